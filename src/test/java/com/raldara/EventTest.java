/*
 * Robolectric tests that drive the app's event screens against an in-memory stub server. They
 * check results both on screen and in the server's store tables. Each test logs a user in, starts
 * or opens screens, and waits for replies by polling with `waitFor`. It then asserts view texts,
 * toasts, started intents and store rows. The shared helpers do the common work: `opened` turns
 * the app's next requested intent into a started screen, `row` and `tap` find and touch list rows,
 * and `rows`/`field` read store rows while holding the store object's monitor. Some tests change
 * store rows before a screen loads or while it is shown, to set up the case they check.
 */
package com.raldara;

import static com.raldara.AppTestSupport.advance;
import static com.raldara.AppTestSupport.nextStarted;
import static com.raldara.AppTestSupport.start;
import static com.raldara.AppTestSupport.texts;
import static com.raldara.AppTestSupport.toast;
import static com.raldara.AppTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.activity.ActiveDetailActivity;
import com.raldara.activity.ActiveOrderDetailActivity;
import com.raldara.activity.ActiveBaoMinManager;
import com.raldara.activity.BecomeSponsorActivity;
import com.raldara.activity.MenuActivity;
import com.raldara.activity.add_activity.I_posted_the_eventActivity;
import com.raldara.fragment.MeFragment;
import org.robolectric.shadows.ShadowAlertDialog;
import com.raldara.activity.PayResultErrorActivity;
import com.raldara.activity.PayResultLoadingActivity;
import com.raldara.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.raldara.activity.add_activity.ActiveOrderPayActivity;
import com.raldara.activity.add_activity.Active_ordersActivity;
import com.raldara.activity.add_activity.Order_detailsActivity;
import com.raldara.activity.add_activity.electronic_ticketActivity;
import com.raldara.view_window.SimpleCardFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import android.widget.ListView;
import com.raldara.activity.NewActiveOrderPayActivity;
import com.raldara.activity.PayUseCouponActivity;
import com.raldara.activity.RechargeActivity;
import com.raldara.activity.SecondPayActivity;
import com.raldara.activity.CrowdFundingRecordActivity;
import com.raldara.activity.INeedSignUpActivity;
import com.raldara.activity.IWantToJoinActivity;
import com.raldara.activity.JinQiActiveActivity;
import com.raldara.activity.JinQiActiveListActivity;
import com.raldara.bean.JinQiActiveBean;
import com.raldara.fragment.ActiveFragment;
import com.raldara.activity.LoginActivity;
import com.raldara.activity.MyActiveOrderActivity;
import com.raldara.activity.add_activity.Order_payment_successActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/** Event detail, sign-up, paying event orders, my event orders, the tabbed orders, sponsors. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
    /**
     * Replaced before every test by `setUp`; all reads of `server.store()` in this class lock that
     * store object before touching it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Taken per test, so each test reads and changes the store of the server returned here
        // rather than one left by an earlier test.
        server = serverAndImages();
    }

    /** The stub server afresh, and the image library set up as the app's start screen does. */
    static StubServer serverAndImages() {
        StubServer server = AppTestSupport.server();
        // Fresco keeps a process-wide initialized flag; checking it lets tests running in one
        // process initialize the image pipeline only once.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        return server;
    }

    static String text(Activity a, int id) {
        // The cast needs the view to be a `TextView`, and the view must be in the current layout;
        // a missing id gives null here and a NullPointerException on `getText`.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Rows of a table whose fields equal the given pairs. */
    private List<JsonObject> rows(String table, String... kv) {
        // Holds the store's monitor for the whole scan, and `deepCopy` hands back independent
        // copies, so a returned row does not change when the store does after the lock is
        // released.
        synchronized (server.store()) {
            List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject o : server.store().table(table)) {
                boolean all = true;
                // `kv` holds key/value pairs at even/odd indices, compared as strings, so a stored
                // number 2 matches "2". A row lacking a key never matches, an empty `kv` matches
                // every row, and an odd-length `kv` throws on `kv[i + 1]`. Example:
                // `rows("activeOrders", "userId", "1003")` keeps rows whose `userId` reads "1003".
                for (int i = 0; i < kv.length; i += 2) all &= o.has(kv[i]) && kv[i + 1].equals(o.get(kv[i]).getAsString());
                if (all) out.add(o.deepCopy());
            }
            return out;
        }
    }

    /** Starts the screen that the app has just asked for, checking its class. */
    static <T extends Activity> T opened(Class<T> type) {
        // A one-slot array because the lambda cannot assign a local; the first non-null intent
        // from `nextStarted` is kept.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        // Compares the component's class name, so a screen of the wrong class fails here before
        // anything is started.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // The screen is started with the app's own intent, so the extras it set reach the new
        // screen unchanged.
        return start(type, next[0]);
    }

    /** Lets the replies under way arrive. */
    private static void settle() {
        // Waits 600 ms of wall-clock time rather than for a condition, for steps whose outcome has
        // nothing to poll for, such as a reload or a refresh that must leave the list as it was.
        long until = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    static RecyclerView list(Activity a) {
        // Several screens in these tests use the same `recycler_view` id, so this one helper
        // serves the near list, the event's comments, crowdfunding records, coupons, orders and
        // sponsor lists.
        return a.findViewById(R.id.recycler_view);
    }

    @Test
    public void eventDetailFavouriteShareCommentsAndCrowdfunding() {
        // The favourite and praise rows checked below are stored under this user id.
        AppTestSupport.login("1001");
        JinQiActiveActivity near = start(JinQiActiveActivity.class, new Intent().putExtra("sceId", "").putExtra("userId", "1001"));
        // Four events nearby; the one at position 1 is the workshop whose id, 9002, shows up below
        // in the favourite rows and the shared link.
        waitFor(() -> list(near).getChildCount() == 4);
        assertTrue(texts(list(near)).contains("正念减压工作坊"));
        list(near).getChildAt(1).performClick();
        ActiveDetailActivity detail = opened(ActiveDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_active_name).contains("正念减压工作坊"));
        assertEquals("￥80.0起", text(detail, R.id.tv_money));
        assertEquals("杭州市西湖区文三路90号", text(detail, R.id.tv_site));
        ListView nearby = detail.findViewById(R.id.hdlst);
        waitFor(() -> nearby.getAdapter().getCount() == 4);
        // Clicks the nearby list's first row and reads the intent directly instead of starting it,
        // so only the event id passed on is checked.
        nearby.performItemClick(null, 0, 0);
        assertEquals("9001", nextStarted().getStringExtra("id"));

        detail.findViewById(R.id.ll_layout_collect).performClick();
        // The first tap removes a favourite 1001 already had on 9002, so the wait is for zero rows
        // and the toast 取消收藏.
        waitFor(() -> rows("activeFavorites", "userId", "1001", "sourceId", "9002").isEmpty());
        waitFor(() -> "取消收藏".equals(toast()));
        settle(); // the details load again
        // After `settle` lets the details reload, this second tap adds the favourite back, giving
        // exactly one row.
        detail.findViewById(R.id.ll_layout_collect).performClick();
        waitFor(() -> rows("activeFavorites", "userId", "1001", "sourceId", "9002").size() == 1);

        detail.findViewById(R.id.ll_share_layout).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView targets = share.findViewById(R.id.recycler_view);
        waitFor(() -> targets.getChildCount() == 5);
        // The share dialog shows five targets; the fifth copies the event link, and the assert
        // message is the clipboard text so a failure prints it.
        targets.getChildAt(4).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString(), clip.getText().toString().endsWith("/jsp/ffxl/share/welfare.jsp?id=9002"));

        detail.findViewById(R.id.tv_site).performClick();
        // Tapping the site opens a popup; its map option starts an intent whose data carries the
        // event's destination coordinates.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gao_de_map).performClick();
        assertTrue(nextStarted().getData().toString().contains("dlat=30.28&dlon=120.13"));

        // the team event's comment list, praised once
        ActiveDetailActivity team = start(ActiveDetailActivity.class, new Intent().putExtra("id", "9001").putExtra("sceId", "2001"));
        waitFor(() -> "读书会活动攻略".equals(text(team, R.id.tv_title)));
        waitFor(() -> list(team).getAdapter().getItemCount() > 1);
        // A RecyclerView only binds rows near the visible range, so scrolling to position 1 is
        // what makes the comment's text appear among the children.
        list(team).scrollToPosition(1);
        waitFor(() -> texts(list(team)).contains("活动组织得很好，收获很多"));
        team.findViewById(R.id.cb_love).performClick();
        // The praise is keyed by the comment's id, 6701, not by the event.
        waitFor(() -> rows("estimatePraises", "sourceId", "6701", "userId", "1001").size() == 1);

        ActiveDetailActivity fund = start(ActiveDetailActivity.class, new Intent().putExtra("id", "9004"));
        waitFor(() -> "众筹".equals(text(fund, R.id.tv_tag_enrollType)));
        assertEquals("24%", text(fund, R.id.tv_sign_up_progress));
        CrowdFundingRecordActivity record = start(CrowdFundingRecordActivity.class, new Intent().putExtra("id", "9004"));
        waitFor(() -> list(record).getChildCount() == 2);
        // The two records must include both a named backer and the anonymous label 匿名.
        assertTrue(texts(list(record)).contains("李华") && texts(list(record)).contains("匿名"));
    }

    @Test
    public void hotAndNewestTabsListAndPageTheirOwnOrder() {
        AppTestSupport.login("1001");
        synchronized (server.store()) {
            // Six extra events with `viewCount` falling 10..5 and `createDate` rising by 1 ms
            // each. In hot order 小组活动0 ranks highest of them and 小组活动5 lowest; in newest order
            // 小组活动5 comes first of them.
            for (int i = 0; i < 6; i++) {
                server.store().insert("actives", stubserver.Store.obj("activeName", "小组活动" + i, "viewCount", 10 - i, "createDate", 1700000000000L + i));
            }
        }
        JinQiActiveListActivity near = start(JinQiActiveListActivity.class, new Intent().putExtra("sceId", ""));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list(near).getAdapter();
        // The default tab shows the four open events nearby before the hot tab is chosen.
        waitFor(() -> adapter.getData().size() == 4); // the open events nearby
        near.findViewById(R.id.rb_hot).performClick();
        // One page holds ten rows, and scrolling to the last row loads the next page, which here
        // adds one more, so the eleventh and last row is the least-viewed 小组活动5.
        waitFor(() -> adapter.getData().size() == 10);
        assertEquals("春季心理沙龙", ((JinQiActiveBean.DataEntity) adapter.getData().get(0)).getActiveName()); // most viewed
        list(near).scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 11);
        assertEquals("小组活动5", ((JinQiActiveBean.DataEntity) adapter.getData().get(10)).getActiveName());

        near.findViewById(R.id.rb_new).performClick();
        // The condition checks the tenth row as well as the size, so the wait cannot pass on the
        // hot tab's page of ten still being shown.
        waitFor(() -> adapter.getData().size() == 10 && "小组活动1".equals(((JinQiActiveBean.DataEntity) adapter.getData().get(9)).getActiveName()));
        ((ActiveFragment) near.getSupportFragmentManager().findFragmentByTag("active")).onRefresh(); // pull to refresh
        // Refreshing must replace the first page, not append to it; after `settle` the size is
        // still 10 and the tenth row unchanged.
        settle();
        assertEquals(10, adapter.getData().size());
        assertEquals("小组活动1", ((JinQiActiveBean.DataEntity) adapter.getData().get(9)).getActiveName());
    }

    /**
     * Forgets the last guarded tap: the guard keeps the app clock's time of it, and that clock
     * starts afresh in each test.
     */
    private static void forgetLastTap() throws Exception {
        // Reaches the guard's private field `pre` on the `YeWuBaseUtil` singleton by reflection;
        // zeroing it, then advancing the clock past 2 s, makes the next guarded tap count as a new
        // one.
        java.lang.reflect.Field last = YeWuBaseUtil.class.getDeclaredField("pre");
        last.setAccessible(true);
        last.setLong(YeWuBaseUtil.getInstance(), 0);
    }

    /** Clicks 报名 once the details are in; the screen it opens, or null. */
    private <T extends Activity> T signUpFrom(ActiveDetailActivity detail, Class<T> next) throws Exception {
        // Waits for the event name so the tap acts on loaded details.
        waitFor(() -> text(detail, R.id.tv_active_name).trim().length() > 0);
        forgetLastTap();
        advance(2100); // past the 2 s anti-double-tap window
        // The button must read 立即报名 when tapped, which the sign-up checks below need.
        assertEquals("立即报名", text(detail, R.id.tv_sign_up));
        detail.findViewById(R.id.tv_sign_up).performClick();
        // Passing null means the caller checks a toast instead, and no started screen is consumed.
        return next == null ? null : opened(next);
    }

    @Test
    public void signUpChecksLoginTeamPhoneThenFreeOrderIsPaid() throws Exception {
        Intent teamEvent = new Intent().putExtra("id", "9001").putExtra("sceId", "2001");
        // With no user logged in, sign-up sends the user to `LoginActivity`.
        signUpFrom(start(ActiveDetailActivity.class, teamEvent), LoginActivity.class);
        AppTestSupport.login("1002");
        // User 1002 is logged in but may not join the team event with `sceId` 2001, so only a
        // toast follows and no screen is opened.
        signUpFrom(start(ActiveDetailActivity.class, teamEvent), null);
        assertEquals("你没有权限参加此活动", toast());

        INeedSignUpActivity form = signUpFrom(start(ActiveDetailActivity.class, new Intent().putExtra("id", "9003")), INeedSignUpActivity.class);
        waitFor(() -> text(form, R.id.tv_enroll_count).contains("还剩余49个名额"));
        // One tap on add gives a count of 1 here, with 49 places left on event 9003.
        form.findViewById(R.id.iv_add_img).performClick();
        assertEquals("1", text(form, R.id.tv_count));
        EditText phone = form.findViewById(R.id.et_phone1);
        // The phone checks run in this order: empty, then a short number, then a full 11-digit
        // number that passes.
        phone.setText("");
        form.findViewById(R.id.btn_next_submit).performClick();
        assertEquals("手机号码不能为空", toast());
        phone.setText("1380000");
        form.findViewById(R.id.btn_next_submit).performClick();
        assertEquals("请填写正确的手机号码", toast());
        phone.setText("13900000002");
        form.findViewById(R.id.btn_next_submit).performClick();
        // A free event is ordered without a pay screen: the order row is already `paid`, with the
        // count and phone from the form.
        waitFor(() -> rows("activeOrders", "userId", "1002", "activeId", "9003").size() == 1);
        JsonObject order = rows("activeOrders", "userId", "1002", "activeId", "9003").get(0);
        assertEquals("paid", order.get("payStatus").getAsString());
        assertEquals("1", order.get("quantity").getAsString());
        assertEquals("13900000002", order.get("cellphone").getAsString());
        Order_payment_successActivity done = opened(Order_payment_successActivity.class);
        assertEquals("免费支付", text(done, R.id.f_py15));
        // From the success screen, `imageView7` leads to the user's event orders, and the header's
        // right button finishes the sign-up form as well.
        done.findViewById(R.id.imageView7).performClick();
        assertEquals(MyActiveOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        done.findViewById(R.id.tv_iv_header_right).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void eventPayScreenLeftUnderAnotherPaysForItsOwnEvent() {
        AppTestSupport.login("1003");
        INeedSignUpActivity form = start(INeedSignUpActivity.class, new Intent(WORKSHOP));
        waitFor(() -> text(form, R.id.tv_enroll_count).contains("还剩余"));
        form.findViewById(R.id.iv_add_img).performClick();
        form.findViewById(R.id.btn_next_submit).performClick();
        // Built through a controller rather than `start` so the screen can be paused, stopped and
        // later brought back, as when another screen covers it.
        org.robolectric.android.controller.ActivityController<NewActiveOrderPayActivity> first =
                org.robolectric.Robolectric.buildActivity(NewActiveOrderPayActivity.class, nextStarted()).setup();
        waitFor(() -> text(first.get(), R.id.textView8).startsWith("已优惠"));
        first.pause().stop();
        // A second sign-up, for crowdfunding event 9004, opens its own pay screen on top of the
        // first.
        INeedSignUpActivity camp = start(INeedSignUpActivity.class, new Intent().putExtra("id", "9004")
                .putExtra("activeName", "亲子自然营").putExtra("sellerId", "1003").putExtra("enrollType", "crowdfunding"));
        waitFor(() -> text(camp, R.id.tv_enroll_count).contains("还剩余"));
        camp.findViewById(R.id.iv_add_img).performClick();
        camp.findViewById(R.id.btn_next_submit).performClick();
        NewActiveOrderPayActivity second = start(NewActiveOrderPayActivity.class, nextStarted());
        waitFor(() -> text(second, R.id.textView8).startsWith("已优惠"));
        second.findViewById(R.id.header_left).performClick(); // back to the first, unpaid
        // The first pay screen comes back after the second is left unpaid; its wallet payment must
        // create a single order for 9002, its own event, not 9004.
        first.restart().resume();
        first.get().findViewById(R.id.ll_layout_money_packet).performClick();
        confirmDialog();
        waitFor(() -> rows("activeOrders", "userId", "1003").size() == 1);
        assertEquals("9002", rows("activeOrders", "userId", "1003").get(0).get("activeId").getAsString());
    }

    /**
     * Tests copy this with `new Intent(WORKSHOP)`, so extras added to a copy never change the
     * shared template.
     */
    private static final Intent WORKSHOP = new Intent().putExtra("id", "9002").putExtra("activeName", "正念减压工作坊")
            .putExtra("sellerId", "1003").putExtra("enrollType", "normal");

    private String field(String table, String id, String name) {
        synchronized (server.store()) {
            // Returns null both for a missing row and for a missing field; a test waits on a null
            // `id` to see that a row was deleted.
            JsonObject o = server.store().find(table, "id", id);
            return o == null || !o.has(name) ? null : o.get(name).getAsString();
        }
    }

    /** The list row whose texts contain all the texts, scrolled into view. */
    static View row(RecyclerView list, String... text) {
        // `found` and `next` are one-slot arrays so the polling lambda can update them across
        // polls.
        View[] found = new View[1];
        int[] next = {0};
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                String shown = texts(list.getChildAt(i));
                // Every visible match overwrites `found[0]`, so with several matches the last
                // visible one is returned.
                if (java.util.Arrays.stream(text).allMatch(shown::contains)) found[0] = list.getChildAt(i);
            }
            int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            // When no visible row matches, each poll scrolls to the next position modulo the item
            // count. For 14 items it visits 0..13 and wraps to 0, so rows beyond the screen get
            // bound and checked. With no adapter or no items nothing scrolls, and the wait depends
            // only on `waitFor` giving up.
            if (found[0] == null && n > 0) list.scrollToPosition(next[0]++ % n);
            return found[0] != null;
        });
        return found[0];
    }

    private static void confirmDialog() {
        // Confirms whichever dialog opened last, so it must follow directly on the tap that opened
        // the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void couponNotUsableForTheOrderCannotBePicked() {
        AppTestSupport.login("1003");
        INeedSignUpActivity form = start(INeedSignUpActivity.class, new Intent(WORKSHOP));
        // Without tapping add, one place is ordered, and 17 places are left in the workshop's
        // session.
        waitFor(() -> text(form, R.id.tv_enroll_count).contains("还剩余17个名额"));
        form.findViewById(R.id.btn_next_submit).performClick();
        NewActiveOrderPayActivity pay = start(NewActiveOrderPayActivity.class, nextStarted());
        // The pay screen applies a 20.0 discount by itself.
        waitFor(() -> "已优惠20.0".equals(text(pay, R.id.textView8)));
        pay.findViewById(R.id.f_price_payyhj).performClick();
        Intent pick = nextStarted();
        PayUseCouponActivity coupons = start(PayUseCouponActivity.class, pick);
        row(list(coupons), "测评抵用券").performClick();
        coupons.findViewById(R.id.tv_confirm).performClick();
        // Feeds the coupon picker's result back to the pay screen as the reply to the request that
        // opened it.
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // Choosing 测评抵用券 leaves the 20.0 discount in place, so the price stays at 80.0 (100.0 −
        // 20.0).
        assertEquals("已优惠20.0", text(pay, R.id.textView8));
        assertEquals("￥80.0", text(pay, R.id.price1));
    }

    @Test
    public void payEventOrderWithChosenCouponByWalletAndAlipayNotPaid() {
        AppTestSupport.login("1003");
        INeedSignUpActivity form = start(INeedSignUpActivity.class, new Intent(WORKSHOP));
        waitFor(() -> text(form, R.id.tv_enroll_count).contains("还剩余17个名额"));
        form.findViewById(R.id.iv_add_img).performClick();
        // Two places at 100.0 each give 200.0.
        assertEquals("￥200.0", text(form, R.id.tv_all_price));
        form.findViewById(R.id.btn_next_submit).performClick();
        Intent payIntent = nextStarted();
        NewActiveOrderPayActivity pay = start(NewActiveOrderPayActivity.class, payIntent);
        waitFor(() -> "已优惠20.0".equals(text(pay, R.id.textView8)));
        // 200.0 less the automatic 20.0 discount is 180.0.
        assertEquals("￥180.0", text(pay, R.id.price1));
        pay.findViewById(R.id.f_price_payyhj).performClick();
        Intent pick = nextStarted();
        PayUseCouponActivity coupons = start(PayUseCouponActivity.class, pick);
        row(list(coupons), "活动体验券").performClick();
        coupons.findViewById(R.id.tv_confirm).performClick();
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // The chosen coupon takes 10.0 off, so 200.0 − 10.0 = 190.0.
        assertEquals("￥190.0", text(pay, R.id.price1));
        pay.findViewById(R.id.ll_layout_money_packet).performClick();
        confirmDialog();
        // Waits until the wallet balance reads 10.00 after the 190.00 payment; the paid order then
        // carries coupon 7012 as used.
        waitFor(() -> "10.00".equals(field("users", "1003", "amount")));
        JsonObject paid = rows("activeOrders", "userId", "1003").get(0);
        assertEquals("paid", paid.get("payStatus").getAsString());
        assertEquals("190.00", paid.get("payAmount").getAsString());
        assertEquals("used", field("coupons", "7012", "status"));
        Intent done = opened(Order_payment_successActivity.class).getIntent();
        assertEquals("钱包支付", done.getStringExtra("payTag"));
        assertEquals(paid.get("id").getAsString(), done.getStringExtra("id"));

        // the SDK answers not paid: the order is cancelled and the coupon it took comes back
        NewActiveOrderPayActivity again = start(NewActiveOrderPayActivity.class, payIntent);
        waitFor(() -> "已优惠20.0".equals(text(again, R.id.textView8)));
        again.findViewById(R.id.yj_zfblyt).performClick();
        waitFor(() -> "支付取消".equals(toast()));
        // The SDK answering "not paid" cancels the order and puts 7011 back to `unused`.
        waitFor(() -> rows("activeOrders", "userId", "1003", "orderStatus", "cancel").size() == 1);
        waitFor(() -> "unused".equals(field("coupons", "7011", "status")));
        again.findViewById(R.id.ll_layout_money_packet).performClick();
        confirmDialog();
        // The wallet now holds 10.00, less than the 180.0 due, so paying by wallet shows a toast
        // and opens `RechargeActivity`.
        waitFor(() -> "余额不足,去充值".equals(toast()));
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signUpCountKeepsToTheQuotaOfTheSessionSwitchedTo() {
        synchronized (server.store()) {
            // Set before the form loads, so the session with price 9303 allows only two sign-ups.
            server.store().find("activePrices", "id", "9303").addProperty("enrollLimit", 2);
        }
        AppTestSupport.login("1003");
        INeedSignUpActivity form = start(INeedSignUpActivity.class, new Intent(WORKSHOP));
        waitFor(() -> text(form, R.id.tv_enroll_count).contains("还剩余17个名额"));
        // The count starts at 1 on this form, so three taps on add give 4.
        for (int i = 0; i < 3; i++) form.findViewById(R.id.iv_add_img).performClick();
        assertEquals("4", text(form, R.id.tv_count));
        android.view.ViewGroup sessions = form.findViewById(R.id.fxf_grid_view_chang_ci);
        assertTrue(texts(sessions.getChildAt(1)).contains("4月8日"));
        // Switching to the second session cuts the count to its quota of 2, and the total becomes
        // 2 × 100.0 = 200.0.
        sessions.getChildAt(1).findViewById(R.id.rb_chang_ci).performClick();
        waitFor(() -> text(form, R.id.tv_enroll_count).contains("还剩余2个名额"));
        assertEquals("2", text(form, R.id.tv_count));
        assertEquals("￥200.0", text(form, R.id.tv_all_price));
        form.findViewById(R.id.btn_next_submit).performClick();
        Intent pay = nextStarted();
        assertEquals(2, pay.getIntExtra("count", 0));
        // The pay intent carries the clamped count and the chosen session's price id.
        assertEquals("9303", pay.getStringExtra("programmePriceId"));
    }

    @Test
    public void myEventOrdersPayAgainCancelRefundAndCheckIn() {
        AppTestSupport.login("1001");
        synchronized (server.store()) {
            // An unpaid 200.00 order for 1001, found below by its `orderNo` AC1.
            server.store().insert("activeOrders", stubserver.Store.obj("userId", "1001", "activeId", "9002", "programmeId", "9103",
                    "programmePriceId", "9303", "enrollType", "normal", "quantity", 2, "price", 100, "payAmount", "200.00",
                    "couponId", "", "payChannel", "app_ali", "payStatus", "unpaid", "orderStatus", "new", "orderNo", "AC1"));
        }
        MyActiveOrderActivity orders = start(MyActiveOrderActivity.class, new Intent());
        View unpaid = row(list(orders), "待支付");
        assertTrue(texts(unpaid).contains("总金额：200.00"));
        unpaid.findViewById(R.id.btn_at_once_pay).performClick();
        SecondPayActivity second = opened(SecondPayActivity.class);
        assertEquals("￥200.00", text(second, R.id.tv_pay_price));
        // The Alipay row; paying there is answered as cancelled, so the order stays unpaid and can
        // still be cancelled from the list row.
        second.findViewById(R.id.ll_zhi_fu_bao_pay).performClick();
        waitFor(() -> "支付取消".equals(toast()));
        unpaid.findViewById(R.id.btn_cancel_order).performClick();
        waitFor(() -> "亲，取消订单成功".equals(toast()));
        assertEquals(1, rows("activeOrders", "orderNo", "AC1", "orderStatus", "cancel").size());
        // After cancelling, the same order's row shows 已取消 with its amount.
        row(list(orders), "已取消", "总金额：200.00");

        View paidRow = row(list(orders), "已支付", "正念减压工作坊");
        paidRow.findViewById(R.id.ll_go_to_order_detail).performClick();
        ActiveOrderDetailActivity paidDetail = opened(ActiveOrderDetailActivity.class);
        // The detail screen is only waited on until its refund button is shown; the refund itself
        // is asked for from the list row.
        waitFor(() -> "申请退款\n".equals(texts(paidDetail.findViewById(R.id.btn_apply_refund))));
        clickText(paidRow, "申请退款");
        Dialog reasons = ShadowDialog.getLatestDialog();
        clickText(reasons.getWindow().getDecorView(), "确定");
        // Confirming the reasons dialog moves paid order 8001 to `wait_refund` and stores the
        // reason.
        waitFor(() -> "wait_refund".equals(field("activeOrders", "8001", "orderStatus")));
        assertEquals("报名信息填写有误", field("activeOrders", "8001", "refundMsg"));

        ActiveOrderDetailActivity free = start(ActiveOrderDetailActivity.class, new Intent().putExtra("id", "8002"));
        waitFor(() -> text(free, R.id.tv_title).contains("心理健康公益讲座"));
        EditText code = free.findViewById(R.id.et_qian_dao_code);
        // A wrong code is refused at once with a toast; the right code checks the free order in
        // and sets it to `down`.
        code.setText("000000");
        code.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals("请核实签到码输入是否正确", toast());
        code.setText("615204");
        code.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "签到成功".equals(toast()));
        assertEquals("down", field("activeOrders", "8002", "orderStatus"));
    }

    @Test
    public void checkInWithinTheLastDayStopsTheSignInCountdown() throws Exception {
        AppTestSupport.login("1001");
        synchronized (server.store()) {
            // Moves the free event's start to one hour ahead, so the order screen shows a
            // countdown to the end of check-in.
            server.store().find("actives", "id", "9003").addProperty("beginTime", System.currentTimeMillis() + 3600000L);
        }
        ActiveOrderDetailActivity free = start(ActiveOrderDetailActivity.class, new Intent().putExtra("id", "8002"));
        waitFor(() -> text(free, R.id.tv_thank_you).startsWith("签到截止时间还剩"));
        EditText code = free.findViewById(R.id.et_qian_dao_code);
        code.setText("615204");
        code.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "感谢您的参与".equals(text(free, R.id.tv_thank_you)));
        // Real time has to pass for the once-a-second countdown to tick, and `advance(50)` then
        // runs any tick that is due; the text must still be the thank-you text.
        Thread.sleep(1500); // the countdown ticks once a second
        advance(50);
        assertEquals("感谢您的参与", text(free, R.id.tv_thank_you));
    }

    @Test
    public void signUpAndShareOnAnEventThatDidNotLoadDoNothing() {
        AppTestSupport.login("1001");
        // No event 9999 exists, so its details never arrive.
        ActiveDetailActivity gone = start(ActiveDetailActivity.class, new Intent().putExtra("id", "9999"));
        waitFor(AppTestSupport::repliesIn);
        gone.findViewById(R.id.tv_sign_up).performClick();
        gone.findViewById(R.id.ll_share_layout).performClick();
        // Neither tap opens the sign-up form.
        assertNull(nextStarted(INeedSignUpActivity.class));
    }

    @Test
    public void withFriendPlacesLeftCountTheFormingGroupNotTheEnrollTypes() {
        AppTestSupport.login("1001");
        // as the event details' sign-up opens it; 9002 has two enroll types, its with-friend groups take 3 and have 1 forming
        Activity join = start(IWantToJoinActivity.class, new Intent().putExtra("activeId", "9002")
                .putExtra("name", "正念减压工作坊").putExtra("imgurl", "http://img.example/active/9002.png"));
        waitFor(() -> !text(join, R.id.f_iwanttojoin).isEmpty());
        // The places left on screen and in the with-friend popup must both read 2.
        assertEquals("2", text(join, R.id.f_iwanttojoin));
        join.findViewById(R.id.yueban_llt).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("2", ((TextView) pop.findViewById(R.id.f_texviw)).getText().toString());
    }

    /** Clicks the first visible TextView under the view with exactly this text. */
    private static void clickText(View view, String text) {
        // Matches only the view's full text, so a TextView with extra characters around the wanted
        // text is not clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            // Walks the view tree depth first through every child group.
            for (int i = 0; i < g.getChildCount(); i++) clickText(g.getChildAt(i), text);
        }
    }

    /** A tap on the row, as the lists that listen for touches see it. */
    static void tap(RecyclerView list, View child) {
        // The tap point is the child's centre in the list's coordinates, as `getX`/`getY` give the
        // child's position within its parent.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Sends a down and, 50 ms later, an up at the same point through the list itself, so item
        // touch listeners on the list see the tap.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** 1001's event order 8100, one ticket of 9002 for 100.00, still to pay. */
    private void unpaidEventOrder() {
        // Java monitors are reentrant, so this can also be called from a block that already holds
        // the store's lock, as the tests below do.
        synchronized (server.store()) {
            server.store().insert("activeOrders", stubserver.Store.obj("id", "8100", "userId", "1001", "activeId", "9002", "programmeId", "9103",
                    "programmePriceId", "9303", "enrollType", "normal", "quantity", 1, "price", 100, "payAmount", "100.00",
                    "couponId", "", "payChannel", "app_ali", "payStatus", "unpaid", "orderStatus", "new", "orderNo", "AC2"));
        }
    }

    @Test
    public void tabbedOrdersLoadMorePagesAndOpenTicketPayAndDelete() {
        AppTestSupport.login("1001");
        synchronized (server.store()) {
            for (int i = 0; i < 10; i++) {
                // Ten paid, finished orders with rising `createDate`, enough to fill the first
                // page of the tabbed list.
                server.store().insert("activeOrders", stubserver.Store.obj("userId", "1001", "activeId", "9005", "programmeId", "9106",
                        "programmePriceId", "9307", "enrollType", "normal", "quantity", 1, "price", 50, "payAmount", "50.00",
                        "payChannel", "app_ali", "payStatus", "paid", "orderStatus", "down", "orderNo", "OLD" + i, "createDate", 1700000000000L + i));
            }
            unpaidEventOrder();
        }
        MyActiveOrderActivity mine = start(MyActiveOrderActivity.class, new Intent());
        assertEquals("活动订单", text(mine, R.id.tv_look));
        mine.findViewById(R.id.tv_look).performClick();
        Active_ordersActivity tabs = opened(Active_ordersActivity.class);
        RecyclerView all = null;
        // Uses the view of the last `SimpleCardFragment` found; it is copied into `list` below
        // because the lambdas need an effectively final local.
        for (android.support.v4.app.Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof SimpleCardFragment) all = f.getView().findViewById(R.id.recycler_view);
        }
        RecyclerView list = all;
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 10);
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the last row loads the next page, bringing the list to 14 rows.
        waitFor(() -> adapter.getData().size() == 14);

        list.scrollToPosition(0);
        // Rows here react to touches, so `tap` is used rather than `performClick`.
        tap(list, row(list, "待支付"));
        Order_detailsActivity unpaid = opened(Order_detailsActivity.class);
        waitFor(() -> "未支付".equals(text(unpaid, R.id.daiyueban)));
        unpaid.findViewById(R.id.To_pay_for).performClick();
        ActiveOrderPayActivity pay = opened(ActiveOrderPayActivity.class);
        assertEquals("￥100.0", text(pay, R.id.tv_pay_price));
        pay.findViewById(R.id.ll_zhi_fu_bao_pay).performClick();
        // Paying by that channel ends on the pay-error screen, and the order stays unpaid.
        assertEquals(PayResultErrorActivity.class.getName(), opened(PayResultErrorActivity.class).getClass().getName());
        unpaid.findViewById(R.id.cancel_order).performClick();
        waitFor(() -> "cancel".equals(field("activeOrders", "8100", "orderStatus")));
        unpaid.findViewById(R.id.delete_order).performClick();
        // Cancelling and then deleting removes row 8100, so its `id` reads null.
        waitFor(() -> field("activeOrders", "8100", "id") == null);

        tap(list, row(list, "待参与", "正念减压工作坊"));
        Order_detailsActivity paid = opened(Order_detailsActivity.class);
        waitFor(() -> "支付宝".equals(text(paid, R.id.zhifufanshi)));
        // A paid order hides both the pay and the cancel buttons.
        assertTrue(!paid.findViewById(R.id.To_pay_for).isShown() && !paid.findViewById(R.id.cancel_order).isShown());
        ListView tickets = paid.findViewById(R.id.list_tep);
        waitFor(() -> tickets.getChildCount() == 1);
        tickets.getChildAt(0).findViewById(R.id.f_order_details_llt).performClick();
        electronic_ticketActivity ticket = opened(electronic_ticketActivity.class);
        // The ticket screen shows the order's check-in code and receives the event's image URL as
        // an extra.
        assertEquals("482913", text(ticket, R.id.tv_code));
        assertEquals("http://img.example/active/9002.png", ticket.getIntent().getStringExtra("activeImg"));
    }

    @Test
    public void payOnAnOrderWhoseDetailsAreNotInYetOpensNothing() {
        AppTestSupport.login("1001");
        Order_detailsActivity earlier = start(Order_detailsActivity.class, new Intent().putExtra("id", "8001"));
        // Waits for a first order's details to finish loading.
        waitFor(() -> "待参与".equals(text(earlier, R.id.daiyueban)));
        earlier.findViewById(R.id.header_left).performClick();
        Order_detailsActivity unpaid;
        // The insert, the start and the first tap all happen under the store's lock, so the tap
        // comes before the order's details load and must start nothing.
        synchronized (server.store()) { // its details cannot come in before the tap
            unpaidEventOrder();
            unpaid = start(Order_detailsActivity.class, new Intent().putExtra("id", "8100"));
            unpaid.findViewById(R.id.To_pay_for).performClick();
        }
        assertNull(nextStarted(ActiveOrderPayActivity.class));
        waitFor(() -> "未支付".equals(text(unpaid, R.id.daiyueban)));
        unpaid.findViewById(R.id.To_pay_for).performClick();
        // Once the details are in, the same button opens the pay screen for 100.0.
        assertEquals("￥100.0", text(opened(ActiveOrderPayActivity.class), R.id.tv_pay_price));
    }

    @Test
    public void weChatPaysTheOrderThroughTheAppsEntryToTheSuccessScreen() {
        AppTestSupport.login("1001");
        unpaidEventOrder();
        // Makes the WeChat API report the app as installed and makes the next payment return
        // result code 0.
        WXAPIFactory.setAppAvailable(true);
        WXAPIFactory.setNextPayResult(0);
        INeedSignUpActivity.instance = null; // a run that never opened the sign-up form or an event
        ActiveDetailActivity.instance = null;
        Order_detailsActivity unpaid = start(Order_detailsActivity.class, new Intent().putExtra("id", "8100"));
        waitFor(() -> "未支付".equals(text(unpaid, R.id.daiyueban)));
        unpaid.findViewById(R.id.To_pay_for).performClick();
        opened(ActiveOrderPayActivity.class).findViewById(R.id.ll_we_chat_pay).performClick();
        // The WeChat entry screen finishes itself, then the app opens the loading screen and,
        // after it, the success screen.
        assertTrue(opened(WXPayEntryActivity.class).isFinishing());
        opened(PayResultLoadingActivity.class);
        Order_payment_successActivity done = opened(Order_payment_successActivity.class);
        assertEquals("微信", text(done, R.id.f_py15));
        // The success path records exactly one asynchronous pay notice at the WeChat path.
        assertEquals(1, rows("payNotices", "path", "/active_order_wechat/wechat_async_notify").size());
        done.findViewById(R.id.tv_iv_header_right).performClick();
        assertTrue(done.isFinishing());
    }

    private static int rowsShown(Activity a) {
        // Counts the adapter's data rather than child views, so rows not bound on screen are
        // counted too.
        return ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData().size();
    }

    /** MenuActivity's Me tab, as the user opens it. */
    private static View meTab() {
        // `setup` runs the menu through create, start and resume before its Me tab is tapped.
        MenuActivity menu = org.robolectric.Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.rd_my).performClick();
        // Gives the tab switch time to add the fragment before fragments are searched; null comes
        // back if no `MeFragment` is found.
        advance(100);
        for (android.support.v4.app.Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return f.getView();
        }
        return null;
    }

    @Test
    public void applyToBecomeSponsorChecksNameAndPhone() {
        AppTestSupport.login("1001");
        meTab().findViewById(R.id.ll_layout_active_manager).performClick();
        // User 1001 is not a sponsor, so the manager entry shows an alert whose positive button
        // leads to the sponsor application.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        BecomeSponsorActivity form = opened(BecomeSponsorActivity.class);
        // The form checks the contact name first, then the phone number, and only a valid pair
        // closes it and stores one application row.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("联系人不能为空", toast());
        ((EditText) form.findViewById(R.id.et_contact_name)).setText("赵老师");
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("2345");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请检查手机号是否正确", toast());
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("13911112222");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals(1, rows("sponsorApplications", "name", "赵老师", "cellphone", "13911112222").size());
    }

    @Test
    public void sponsorListsFiltersEventsChecksInAndExportsSignUps() {
        AppTestSupport.login("1003");
        meTab().findViewById(R.id.ll_layout_active_manager).performClick();
        I_posted_the_eventActivity mine = opened(I_posted_the_eventActivity.class);
        // Sponsor 1003 goes straight to the events it posted, five in all.
        waitFor(() -> rowsShown(mine) == 5);
        mine.findViewById(R.id.tv_iv_header_right).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("公益", ((TextView) filter.findViewById(R.id.radio_charge)).getText().toString());
        filter.findViewById(R.id.radio_charge).performClick();
        filter.findViewById(R.id.tv_iv_header_right).performClick();
        // The charity filter shows 2 of the 5 and the free filter shows 3; the popup is fetched
        // again after each header tap because each tap opens a new one.
        waitFor(() -> rowsShown(mine) == 2);
        assertTrue(texts(list(mine)).contains("心理健康公益讲座"));
        mine.findViewById(R.id.tv_iv_header_right).performClick();
        filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.radio_gratis).performClick();
        filter.findViewById(R.id.tv_iv_header_right).performClick();
        waitFor(() -> rowsShown(mine) == 3);

        row(list(mine), "正念减压工作坊").performClick();
        ActiveBaoMinManager signUps = opened(ActiveBaoMinManager.class);
        waitFor(() -> "已报名人数：2".equals(text(signUps, R.id.tv_count)));
        TextView checkedIn = signUps.findViewById(R.id.tv_qian_dao_count);
        assertEquals("0人已签到", checkedIn.getText().toString());
        // 张小明 asked for a refund after the list was shown: the server refuses his check-in
        synchronized (server.store()) {
            // Changed after the sign-up list is shown, so the screen still offers check-in, but
            // the server refuses it.
            server.store().find("activeOrders", "id", "8001").addProperty("orderStatus", "wait_refund");
        }
        row(list(signUps), "张小明").findViewById(R.id.tv_qian_dao).performClick();
        waitFor(() -> "签到失败".equals(toast()));
        waitFor(() -> "签到".equals(((TextView) row(list(signUps), "张小明").findViewById(R.id.tv_qian_dao)).getText().toString()));
        // After the refusal, the button reads 签到 again and the count stays at 0.
        assertEquals("0人已签到", checkedIn.getText().toString());
        row(list(signUps), "李华").findViewById(R.id.tv_qian_dao).performClick();
        // The checked-in count rises at once on the tap, before the server's row reads `down` and
        // the toast arrives.
        assertEquals("1人已签到", checkedIn.getText().toString());
        waitFor(() -> "down".equals(field("activeOrders", "8004", "orderStatus")));
        waitFor(() -> "签到成功".equals(toast()));

        signUps.findViewById(R.id.tv_min_dan).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first export option copies the download link for event 9002's sign-ups to the
        // clipboard.
        assertTrue(clip.getText().toString().endsWith("/user_center/download_excel?activeId=9002"));
        for (String mail : new String[]{"not-mail", "wang@mail.example"}) {
            advance(10);
            signUps.findViewById(R.id.tv_min_dan).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
            View email = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) email.findViewById(R.id.et_email)).setText(mail);
            email.findViewById(R.id.btn_submit).performClick();
            // An address without "@" is refused with a toast; a valid one is sent, leaving exactly
            // one `sentEmails` row for this event.
            waitFor(() -> (mail.contains("@") ? "发送成功" : "邮箱不正确或邮箱账号不能为空").equals(toast()));
        }
        assertEquals(1, rows("sentEmails", "emailAccount", "wang@mail.example", "activeId", "9002").size());
    }
}
