/*
 * Exercises the wallet screens against the stub server, with user 1001 logged in by setUp before
 * every test. Tests seed or change rows in the server's store while holding its lock, open a
 * screen, and reach list rows through row, which scrolls a RecyclerView until a child holding the
 * wanted text is bound. Results are checked on screen through texts, toasts and the next started
 * intent, and in the store through field and direct queries. Server replies arrive asynchronously,
 * so most checks are waitFor polls rather than immediate assertions.
 */
package com.raldara;

import static com.raldara.AppTestSupport.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldara.activity.ActiveDetailActivity;
import com.raldara.activity.AdmissionActivity;
import com.raldara.activity.LingQuanCenterActivity;
import com.raldara.activity.YouHuiQuanActivity;
import com.raldara.activity.add_activity.consulting_Activity;
import com.raldara.fragment.CollectActivity;
import com.raldara.fragment.MyActiveCollectFragment;
import com.raldara.activity.BalanceOfPaymentsActivity;
import com.raldara.activity.MoneyPackageActivity;
import com.raldara.activity.RechargeActivity;
import com.raldara.activity.consultant.MyMoneyActivity;
import com.raldara.event.MainEventBean;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.Store;
import stubserver.StubServer;

/** The wallet balance, recharge, the gift ledger, income and expense, coupons and collected events. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Every test runs as user 1001 unless it logs in again, as the first test does for 1002.
        AppTestSupport.login("1001");
    }

    /**
     * Reads one field of the row with that id as a string while holding the store lock; once such
     * a row has been deleted, the tests expect "" here.
     */
    private String field(String table, String id, String name) {
        synchronized (server.store()) {
            return Store.str(server.store().find(table, "id", id), name);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A bare explicit intent from the application context, carrying no extras.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return AppTestSupport.start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The row of the list whose texts contain the text, scrolled into view. */
    static View row(RecyclerView list, String text) {
        // next counts scroll targets across polls and wraps modulo the item count, so the list is
        // walked one position at a time until the row is bound; with 15 items the scrolls go 0, 1,
        // …, 14, 0.
        int[] next = {0};
        AppTestSupport.waitFor(() -> {
            // Without an adapter or items there is nothing to scroll, and the poll just waits for
            // data.
            int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (find(list, text) == null && n > 0) list.scrollToPosition(next[0]++ % n);
            return find(list, text) != null;
        });
        // Looked up once more because waitFor keeps only the predicate's true or false.
        return find(list, text);
    }

    /**
     * Sees only the children bound now, so rows scrolled off screen are not found.
     */
    private static View find(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private void click(View v) {
        v.performClick();
        AppTestSupport.advance(10);
    }

    @Test
    public void walletShowsBalanceReloadsAfterTopUpAndOpensItsPages() {
        MoneyPackageActivity wallet = open(MoneyPackageActivity.class);
        // The starting 50.00 comes from the seeded data, and the counselor money button stays
        // hidden for user 1001.
        AppTestSupport.waitFor(() -> "50.00".equals(text(wallet, R.id.tv_money)));
        assertEquals(View.GONE, wallet.findViewById(R.id.btn_conselor_money).getVisibility());

        // Adds 30 to the balance in the store, then posts the event the app sends after a paid
        // recharge, which makes the wallet reload and show 50.00 + 30 = 80.00.
        synchronized (server.store()) {
            server.store().changeBalance(server.store().find("users", "id", "1001"), 30, "recharge", "充值");
        }
        EventBus.getDefault().post(new MainEventBean("充值支付成功"));
        AppTestSupport.waitFor(() -> "80.00".equals(text(wallet, R.id.tv_money)));

        click(wallet.findViewById(R.id.btn_human_account_book));
        assertEquals(AdmissionActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        click(wallet.findViewById(R.id.btn_balance_of_payments));
        assertEquals(BalanceOfPaymentsActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        click(wallet.findViewById(R.id.tv_qu_chong_zhi));
        assertEquals(RechargeActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());

        // As user 1002, a newly opened wallet shows the counselor money button, and it leads to
        // MyMoneyActivity.
        AppTestSupport.login("1002");
        MoneyPackageActivity expert = open(MoneyPackageActivity.class);
        click(expert.findViewById(R.id.btn_conselor_money));
        assertEquals(MyMoneyActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
    }

    /**
     * Returns a deep copy of the first recharge order for that pay channel, so callers read it
     * outside the lock without seeing later changes; null when there is none.
     */
    private JsonObject rechargeOrder(String channel) {
        synchronized (server.store()) {
            for (JsonObject o : server.store().where("orders", "orderType", "recharge")) {
                if (channel.equals(Store.str(o, "payChannel"))) return o.deepCopy();
            }
        }
        return null;
    }

    @Test
    public void rechargeMakesAnUnpaidOrderForThePickedPackageAndTheBalanceStays() {
        RechargeActivity recharge = open(RechargeActivity.class);
        RecyclerView grid = recharge.findViewById(R.id.recycler_view);
        // row scrolls the package grid until the wanted package is bound.
        click(row(grid, "300万心币"));
        click(recharge.findViewById(R.id.tv_pay));
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog for a recharge hides its tv_wan_xin_she option.
        assertEquals(View.GONE, pay.findViewById(R.id.tv_wan_xin_she).getVisibility());
        // WeChat is missing on the test device, so paying ends in a toast, but the unpaid order
        // for package 7102 at 30.00 is already in the store.
        click(pay.findViewById(R.id.tv_we_chat));
        AppTestSupport.waitFor(() -> "未安装微信或微信版本过低".equals(toast()));
        JsonObject order = rechargeOrder("app_wechat");
        assertEquals("7102", Store.str(order, "cashId"));
        assertEquals("30.00", Store.str(order, "payAmount"));
        assertEquals("unpaid", Store.str(order, "payStatus"));

        click(row(grid, "60万心币"));
        click(recharge.findViewById(R.id.tv_pay));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_zhi_fu_bao));
        // The tv_zhi_fu_bao path ends in the waited-for toast; its order records 6.00, and the
        // balance stays at the seeded 50.00.
        AppTestSupport.waitFor(() -> "支付取消".equals(toast()));
        assertEquals("6.00", Store.str(rechargeOrder("app_ali"), "payAmount"));
        assertEquals("50.00", field("users", "1001", "amount"));
    }

    /**
     * Builds a wish row whose content and media URL come from the id; it copies the sender's name
     * from the sender's user row, starts unopened, and is dated now.
     */
    private void addWish(String id, String from, String to, String type, String amount) {
        synchronized (server.store()) {
            server.store().insert("wishes", Store.obj("id", id, "fromUserId", from, "toUserId", to,
                    "fromUserName", Store.str(server.store().find("users", "id", from), "name"), "wishType", type,
                    "wishContent", "祝你幸福" + id, "wishMediaUrl", "http://media.example/" + id + ".mp3", "voiceTime", "12",
                    "wishAmount", amount, "isopen", "0", "extSee", false, "sendDate", System.currentTimeMillis()));
        }
    }

    @Test
    public void ledgerThanksOpensRedPacketPlaysAndDeletesVoiceWish() {
        // A red packet to 1001 and a voice wish from 1001 give the incoming and the sent lists one
        // row each to act on.
        addWish("9501", "1003", "1001", "redPacket", "5.00");
        addWish("9502", "1001", "1003", "voice", "");
        AdmissionActivity book = open(AdmissionActivity.class);
        RecyclerView list = book.findViewById(R.id.recycler_view);

        // Thanking seeded wish 6301 sets its extBless to true and adds a thx_blessing wish back to
        // its sender, 1003.
        click(row(list, "生日快乐，天天开心！").findViewById(R.id.iv_img_text));
        AppTestSupport.waitFor(() -> "感谢成功".equals(toast()));
        assertEquals("true", field("wishes", "6301", "extBless"));
        synchronized (server.store()) {
            JsonObject thanks = server.store().where("wishes", "wishType", "thx_blessing").get(0);
            assertEquals("张小明感谢了你", Store.str(thanks, "wishContent"));
            assertEquals("1003", Store.str(thanks, "toUserId"));
        }

        click(row(list, "送上红包祝福").findViewById(R.id.iv_img_red_packet));
        // The red packet popup is the latest one the application showed.
        PopupWindow packet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(packet.getContentView().findViewById(R.id.iv_img_open));
        TextView opened = packet.getContentView().findViewById(R.id.tv_money);
        AppTestSupport.waitFor(() -> "5.00".equals(opened.getText().toString()));
        // Opening the packet credits its 5.00 to the 50.00 balance: 55.00.
        assertEquals("55.00", field("users", "1001", "amount"));
        packet.dismiss();

        // rb_out_of_account switches the list to the wishes 1001 sent, where voice wish 9502 is.
        click(book.findViewById(R.id.rb_out_of_account));
        View voice = row(list, "送上语音祝福");
        // voiceTime "12" is shown as 12 followed by two single quotes.
        assertEquals("12''", ((TextView) voice.findViewById(R.id.tv_audio_duration)).getText().toString());
        // Registers a 12000 ms entry for the wish's URL so the shadow media player can prepare it;
        // while it plays, the progress control is disabled.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(book, android.net.Uri.parse("http://media.example/9502.mp3")),
                new ShadowMediaPlayer.MediaInfo(12000, 0));
        click(voice.findViewById(R.id.rl_layout_progress));
        assertFalse(voice.findViewById(R.id.rl_layout_progress).isEnabled());

        click(voice.findViewById(R.id.tv_delete));
        // Cancelling the dialog leaves the row in place.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle));
        assertTrue(AppTestSupport.texts(list).contains("送上语音祝福"));
        // The row is looked up again because the list may have rebound its views since.
        click(row(list, "送上语音祝福").findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // the server drops the wish before its reply takes the row off the list
        AppTestSupport.waitFor(() -> field("wishes", "9502", "id").isEmpty() && !AppTestSupport.texts(list).contains("送上语音祝福"));
    }

    @Test
    public void incomeAndExpenseListsTheWalletFlowsSigned() {
        synchronized (server.store()) {
            JsonObject u = server.store().find("users", "id", "1001");
            server.store().changeBalance(u, 12.5, "redPacket", "收到生日红包");
            // A debit of 100 against the current balance is refused with false, and the list's two
            // rows show it added no entry.
            assertFalse(server.store().changeBalance(u, -100, "redPacket", "生日红包"));
            server.store().changeBalance(u, -8, "redPacket", "生日红包");
        }
        BalanceOfPaymentsActivity detail = open(BalanceOfPaymentsActivity.class);
        assertEquals("收入明细", text(detail, R.id.tv_center));
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        assertEquals("+12.50", ((TextView) row(list, "收到生日红包").findViewById(R.id.tv_money)).getText().toString());
        // The debit row shows -8.00 with a minus sign and two decimals, and the credit of 12.5
        // shows as +12.50.
        View out = row(list, "支出");
        assertEquals("-8.00", ((TextView) out.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(2, list.getChildCount());
    }

    /**
     * Scrolls to the coupon's row and returns its action button.
     */
    private static Button use(RecyclerView list, String coupon) {
        return row(list, coupon).findViewById(R.id.btn_use);
    }

    @Test
    public void couponCentreLoadsTheNextPageAndAnEmptyRefreshTakesTheOldOffersOff() {
        synchronized (server.store()) {
            // Twelve extra offers, couponIds "761" to "7612", so the offers run past the first
            // page.
            for (int i = 1; i <= 12; i++) {
                server.store().insert("couponSales", Store.obj("couponId", "76" + i, "couponName", "加量券" + i,
                        "couponAmount", "5", "category", "relax", "labelId", "1", "validityDays", 30, "total", 100, "received", 0));
            }
        }
        NearbyQaTest.nearbyTab().findViewById(R.id.tv_ling_quan).performClick();
        LingQuanCenterActivity centre = AppTestSupport.start(LingQuanCenterActivity.class, AppTestSupport.nextStarted(LingQuanCenterActivity.class));
        RecyclerView offers = centre.findViewById(R.id.recycler_view);
        // Scrolling on through row makes the list load its next page until offer 12 is bound.
        use(offers, "加量券12"); // the 15th offer is on page 2
        synchronized (server.store()) {
            server.store().table("couponSales").clear();
        }
        // onRefresh is called directly after the table is emptied; the wait ends once at most one
        // item is left and no coupon text shows.
        centre.onRefresh(); // pull to refresh
        AppTestSupport.waitFor(() -> offers.getAdapter().getItemCount() <= 1 && !AppTestSupport.texts(offers).contains("券"));
    }

    @Test
    public void couponCentreClaimsAndMyCouponsShowEachStateAndLeadToUse() {
        // The coupon centre is reached through the nearby tab's claim button and then started from
        // the app's queue.
        NearbyQaTest.nearbyTab().findViewById(R.id.tv_ling_quan).performClick();
        LingQuanCenterActivity centre = AppTestSupport.start(LingQuanCenterActivity.class, AppTestSupport.nextStarted(LingQuanCenterActivity.class));
        RecyclerView offers = centre.findViewById(R.id.recycler_view);
        // A sold-out offer's button is disabled and shows its sold-out label.
        assertFalse(use(offers, "限量咨询券").isEnabled());
        assertEquals("已领完", use(offers, "限量咨询券").getText().toString());
        // Claiming relabels the button once the reply is in and adds a coupons row for sale 7202;
        // a second click is answered with a toast.
        click(use(offers, "周边活动券"));
        AppTestSupport.waitFor(() -> "已领取".equals(use(offers, "周边活动券").getText().toString()));
        AppTestSupport.waitFor(() -> {
            synchronized (server.store()) {
                return !server.store().where("coupons", "saleId", "7202").isEmpty();
            }
        });
        click(use(offers, "周边活动券"));
        assertEquals("您已领取过", toast());

        YouHuiQuanActivity mine = open(YouHuiQuanActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // On my coupons, using the consultation coupon opens consulting_Activity.
        click(use(list, "咨询优惠券"));
        assertEquals(consulting_Activity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        // Each tab filters by state: used coupons are disabled, and expired ones show their
        // expired label.
        click(mine.findViewById(R.id.rb_used));
        assertFalse(use(list, "正念课程券").isEnabled());
        assertEquals("已使用", use(list, "正念课程券").getText().toString());
        click(mine.findViewById(R.id.rb_always_not_use));
        assertEquals("已过期", use(list, "测评优惠券").getText().toString());
        click(mine.findViewById(R.id.rb_not_use));
        assertTrue(use(list, "咨询优惠券").isEnabled());
        // Using the nearby-event coupon shows a toast and finishes this screen.
        click(use(list, "周边活动券"));
        assertEquals("快去周边使用吧", toast());
        assertTrue(mine.isFinishing());
    }

    @Test
    public void collectedEventsOpenAndUncollect() {
        // rb_out_of_account here selects the events tab; its fragment's view is found by scanning
        // the fragment manager for MyActiveCollectFragment.
        CollectActivity collect = open(CollectActivity.class);
        click(collect.findViewById(R.id.rb_out_of_account));
        View page = null;
        for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyActiveCollectFragment) page = f.getView();
        }
        assertEquals(View.VISIBLE, page.getVisibility());
        RecyclerView list = page.findViewById(R.id.recycler_view);
        click(row(list, "读书分享会"));
        Intent detail = AppTestSupport.nextStarted();
        assertEquals(ActiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the event id 9001 as its id extra.
        assertEquals("9001", detail.getStringExtra("id"));
        click(row(list, "正念减压工作坊").findViewById(R.id.iv_img_delete));
        // the reply removes the row and toasts; the list shows it gone at its next layout
        AppTestSupport.waitFor(() -> "取消收藏".equals(toast()) && !AppTestSupport.texts(list).contains("正念减压工作坊"));
        // Favourite row 7402 is gone from the store.
        assertEquals("", field("activeFavorites", "7402", "id"));
    }

    @Test
    public void collectedEventsRefreshThatFindsNoneShowsTheEmptyView() {
        CollectActivity collect = open(CollectActivity.class);
        click(collect.findViewById(R.id.rb_out_of_account));
        // fragmentOf from CounselorTest finds the attached fragment by its class.
        MyActiveCollectFragment page = (MyActiveCollectFragment) CounselorTest.fragmentOf(collect, MyActiveCollectFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // Waits for the seeded list first, so that the refresh after the table is emptied is what
        // clears it.
        row(list, "读书分享会");
        synchronized (server.store()) {
            server.store().table("activeFavorites").clear();
        }
        page.onRefresh();
        AppTestSupport.waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // The empty view iv_img_mull is now part of the list's view tree.
        assertTrue(list.findViewById(R.id.iv_img_mull) != null);
    }

    @Test
    public void uncollectingTwoEventsBeforeTheRepliesRemovesBoth() throws Exception {
        CollectActivity collect = open(CollectActivity.class);
        click(collect.findViewById(R.id.rb_out_of_account));
        View page = null;
        for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyActiveCollectFragment) page = f.getView();
        }
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Both rows are bound first, and both deletes are clicked with no advance in between, so
        // both requests go out before either reply.
        View first = row(list, "读书分享会"), second = row(list, "正念减压工作坊");
        first.findViewById(R.id.iv_img_delete).performClick();
        second.findViewById(R.id.iv_img_delete).performClick();
        while (!AppTestSupport.repliesIn()) Thread.sleep(10);
        // Once repliesIn reports true, the adapter's data must end up empty, and rows 7401 and
        // 7402 must both be gone, so their two ids joined give "".
        AppTestSupport.waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertEquals("", field("activeFavorites", "7401", "id") + field("activeFavorites", "7402", "id"));
    }
}
