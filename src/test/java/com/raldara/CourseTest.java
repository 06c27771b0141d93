/*
 * Robolectric tests that drive the app's course screens against a stub server. Each test logs in
 * as a user id, starts an activity from an intent, and waits until the window shows the expected
 * text. It then clicks rows and buttons and checks the next started intent, the toast, or records
 * in the stub server's store. The static helpers find rows and read screen text. The test methods
 * share those helpers and the server field.
 */
package com.raldara;

import static com.raldara.AppTestSupport.texts;
import static com.raldara.AppTestSupport.toast;
import static com.raldara.AppTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.raldara.activity.AllLineCourseActivity;
import com.raldara.activity.CourseSearchActivity;
import com.raldara.activity.NewOnlineCourseTrainDetailActivity;
import com.raldara.activity.WanXinStudyActivity;
import com.raldara.fragment.OnlineCourseOrderActivity;
import com.raldara.fragment.ZhengNianDetailActivity;
import com.raldara.fragment.ZhengNianListActivity;
import com.raldara.fragment.ZhengNianMinThinkActivity;
import com.raldara.fragment.ZhengNianPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

/** Course orders, the catalogue, search, a course's detail and buying it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp") // a tall screen, so that lists show every row
public class CourseTest {
    /**
     * Only the last test uses this directly, to change the store's data while a screen is open.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Set before every test, so a test can reach the store through this field.
        server = AppTestSupport.server();
    }

    /** The screen's text once it holds the expected text. */
    static String shows(Activity a, String expected) {
        // The decor view is the root of the whole window, so text from any part of the layout
        // counts.
        View root = a.getWindow().getDecorView();
        try {
            // A failed wait is rethrown with both the expected text and what the screen held,
            // which shows what was missing.
            waitFor(() -> texts(root).contains(expected));
        } catch (AssertionError e) {
            throw new AssertionError("no " + expected + " in " + texts(root));
        }
        // The text is read again after the wait, so callers get the screen as it was once the
        // expected text appeared.
        return texts(root);
    }

    /** Clicks the first list row under the view whose text holds the given text. */
    static void clickRow(View root, String text) {
        View row = row(root, text);
        if (row == null) throw new AssertionError("no row " + text + " in " + texts(root));
        row.performClick();
        // Advancing the clock by 10 after the click lets the work the click posted run before the
        // caller checks its result.
        AppTestSupport.advance(10);
    }

    static View row(View v, String text) {
        // Hidden views and plain leaf views end the search, so rows in gone or invisible panels
        // never match.
        if (v.getVisibility() != View.VISIBLE || !(v instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            // A child is a row only when its direct parent is a RecyclerView. Otherwise the search
            // goes depth-first into the child, and the first match in child order wins.
            if (v instanceof RecyclerView && texts(c).contains(text)) return c;
            View found = row(c, text);
            if (found != null) return found;
        }
        return null;
    }

    static String started() {
        Intent next = AppTestSupport.nextStarted();
        // Gives the class name relative to the package, with its leading dot, and the "id" extra.
        // The text is "null" when there is no id, as in ".activity.AppointmentSuccess null". It
        // returns null when nothing was started.
        return next == null ? null : next.getComponent().getShortClassName() + " " + next.getStringExtra("id");
    }

    @Test
    public void myOrdersListCourseAndMindfulnessPurchasesAndOpenThem() {
        AppTestSupport.login("1001");
        OnlineCourseOrderActivity courses = AppTestSupport.start(OnlineCourseOrderActivity.class, new Intent());
        String text = shows(courses, "亲子沟通");
        assertTrue(text, text.contains("MD176400000001") && text.contains("¥19.90") && text.contains("永久有效"));
        // Mindfulness purchases are kept off the course order list; the screen started below lists
        // them.
        assertTrue(text, !text.contains("正念呼吸七日"));
        clickRow(courses.getWindow().getDecorView(), "亲子沟通");
        // The intent is taken as is rather than through started(), because it is then used to open
        // the bought course's detail.
        Intent bought = AppTestSupport.nextStarted();
        assertEquals("3603", bought.getStringExtra("id"));
        shows(AppTestSupport.start(NewOnlineCourseTrainDetailActivity.class, bought), "第二讲 说出感受"); // its lessons

        ZhengNianMinThinkActivity fm = AppTestSupport.start(ZhengNianMinThinkActivity.class, new Intent());
        shows(fm, "正念呼吸七日");
        clickRow(fm.getWindow().getDecorView(), "正念呼吸七日");
        assertEquals(".fragment.ZhengNianDetailActivity 3801", started());
    }
    /** Clicks the view and lets the click guard of butterknife reset. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppTestSupport.advance(10);
    }

    /** Clicks the confirm button of the latest dialog. */
    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.advance(10);
    }

    @Test
    public void catalogueShowsTagsBestFirstAndSearchFiltersAsTyped() {
        AppTestSupport.login("1001");
        AllLineCourseActivity all = AppTestSupport.start(AllLineCourseActivity.class, new Intent().putExtra("sceId", ""));
        String text = shows(all, "睡个好觉");
        assertTrue(text, text.contains("精选") && text.contains("亲子关系") && text.contains("情绪急救课") && text.contains("免费"));
        // Before any tag is picked, the catalogue shows the featured list, so these courses are
        // absent.
        assertTrue(text, !text.contains("亲子沟通") && !text.contains("团队心理必修"));
        clickRow(all.getWindow().getDecorView(), "亲子关系");
        text = shows(all, "亲子沟通");
        assertTrue(text, text.contains("已购") && !text.contains("睡个好觉"));
        // The search is limited to the course list, so a matching view elsewhere in the window is
        // not clicked first.
        clickRow(all.findViewById(R.id.recycler_view), "亲子沟通");
        assertEquals(".activity.NewOnlineCourseTrainDetailActivity 3603", started());
        assertTrue(((android.widget.ImageButton) all.findViewById(R.id.ib_select)).getDrawable() != null); // 选择分类标签 shows an image
        click(all, R.id.ib_select); // the tag panel picks a tag and closes
        View grid = all.findViewById(R.id.recycler_view_grid_tag);
        // The tag grid fills in only after the panel opens, so the test waits for the tag row
        // first.
        waitFor(() -> row(grid, "情绪管理") != null);
        row(grid, "情绪管理").findViewById(R.id.cb_tag).performClick();
        shows(all, "睡个好觉");
        // Picking a tag must also close the panel.
        assertTrue(!grid.isShown());

        click(all, R.id.iv_header_right);
        // Robolectric does not launch started activities, so the test starts the recorded intent
        // itself.
        CourseSearchActivity search = AppTestSupport.start(CourseSearchActivity.class, AppTestSupport.nextStarted());
        ((EditText) search.findViewById(R.id.et_search)).setText("睡");
        text = shows(search, "睡个好觉");
        assertTrue(text, !text.contains("情绪急救课"));
        ((EditText) search.findViewById(R.id.et_search)).setText("");
        shows(search, "情绪急救课");
        clickRow(search.getWindow().getDecorView(), "情绪急救课");
        assertEquals(".activity.NewOnlineCourseTrainDetailActivity 3601", started());

        ZhengNianListActivity coupon = AppTestSupport.start(ZhengNianListActivity.class, new Intent()
                .putExtra("sceId", "").putExtra("userId", "1001").putExtra("lineCourse", "lineCourse"));
        text = shows(coupon, "亲子沟通");
        assertTrue(text, text.contains("线上宣传") && text.contains("已购") && text.contains("睡个好觉") && !text.contains("团队心理必修"));

        // a team member's study hub (Home tab 学习) lists public genres too, and 更多 opens their courses
        Activity hub = AppTestSupport.start(WanXinStudyActivity.class, new Intent().putExtra("sceId", "2001"));
        shows(hub, "亲子沟通");
        // The "more" button is taken from inside the row whose text holds the genre name, not from
        // the first such button on screen.
        row(hub.getWindow().getDecorView(), "情绪管理").findViewById(R.id.tv_look_more).performClick();
        // Asking for the next intent of this class skips any other intents started in between.
        AllLineCourseActivity genre = AppTestSupport.start(AllLineCourseActivity.class, AppTestSupport.nextStarted(AllLineCourseActivity.class));
        text = shows(genre, "情绪急救课");
        assertTrue(text, text.contains("睡个好觉") && !text.contains("亲子沟通"));
        click(genre, R.id.iv_header_right); // the team member's search finds the public courses too
        search = AppTestSupport.start(CourseSearchActivity.class, AppTestSupport.nextStarted());
        ((EditText) search.findViewById(R.id.et_search)).setText("亲子");
        shows(search, "亲子沟通");
    }

    @Test
    public void courseDetailShowsIntroReviewsAndPriceAndLikesAReview() {
        AppTestSupport.login("1001");
        NewOnlineCourseTrainDetailActivity detail = AppTestSupport.start(NewOnlineCourseTrainDetailActivity.class,
                new Intent().putExtra("id", "3601").putExtra("sceId", ""));
        shows(detail, "29.90元/5节");
        // The intro tab is a list row, so clickRow finds and clicks it by its label.
        clickRow(detail.getWindow().getDecorView(), "宣传介绍");
        shows(detail, "睡个好觉");
        String text = shows(detail, "讲得清楚，练习很实用");
        assertTrue(text, text.contains("情绪急救课") && text.contains("4.0")
                && text.contains("四节课带你认识情绪") && text.contains("睡个好觉")
                && text.contains("写评价") && text.contains("换一换") && !text.contains("抢沙发"));
        View review = row(detail.getWindow().getDecorView(), "讲得清楚");
        ((View) review.findViewById(R.id.iv_img_praise).getParent()).performClick(); // the heart is the like button
        // The count is checked only once the store holds the like record for review 6702, so the
        // UI update has had its reply.
        waitFor(() -> AppTestSupport.record("estimatePraises", "sourceId", "6702") != null);
        assertEquals("1", ((TextView) review.findViewById(R.id.tv_praise_count)).getText().toString());

        click(detail, R.id.tv_pay);
        Intent pay = AppTestSupport.nextStarted();
        // The pay screen gets the course's price as a string, with the merchandise type that the
        // order records use.
        assertEquals("29.90", pay.getStringExtra("discountPrice"));
        assertEquals("on_course", pay.getStringExtra("mdseType"));
        click(detail, R.id.iv_header_right_two);
        // This user has not bought the course, so downloading is refused with a toast.
        assertEquals("购买成功后即可去下载", toast());
        click(detail, R.id.iv_header_right);
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the end of the link is checked: the share page path with this course's id.
        assertTrue(clip.getText().toString().endsWith("/jsp/ffxl/share/videoClass.html?id=3601"));

        // As user 1003 the page offers no "write a review" item, and the review shows a delete
        // button.
        AppTestSupport.login("1003");
        detail = AppTestSupport.start(NewOnlineCourseTrainDetailActivity.class, new Intent().putExtra("id", "3601").putExtra("sceId", ""));
        shows(detail, "29.90元/5节");
        clickRow(detail.getWindow().getDecorView(), "宣传介绍");
        View page = detail.getWindow().getDecorView();
        // The reviews arrive separately, so the test waits for the review row rather than for the
        // price.
        waitFor(() -> row(page, "讲得清楚") != null); // the reviews come in a reply of their own
        assertTrue(!texts(page).contains("写评价")); // one review a user
        row(page, "讲得清楚").findViewById(R.id.tv_delete).performClick();
        confirmDialog();
        // The review counts as deleted once its record is gone from the store.
        waitFor(() -> AppTestSupport.record("estimates", "id", "6702") == null);
    }

    @Test
    public void joinFreeCourseAndPayWithWalletCouponOrSdk() {
        AppTestSupport.login("1001");
        NewOnlineCourseTrainDetailActivity free = AppTestSupport.start(NewOnlineCourseTrainDetailActivity.class,
                new Intent().putExtra("id", "3602").putExtra("sceId", ""));
        shows(free, "加入学习");
        click(free, R.id.tv_pay);
        // The toast is polled, not read once, because it appears only after the server's reply.
        waitFor(() -> "加入学习成功".equals(toast())); // shown once the server has answered
        waitFor(() -> AppTestSupport.record("courseJoins", "seriesId", "3602") != null);

        AppTestSupport.login("1003");
        // The same purchase intent is used for two different users below.
        Intent buy = new Intent().putExtra("id", "3601").putExtra("name", "情绪急救课").putExtra("mdseType", "on_course")
                .putExtra("categoryType", "online").putExtra("discountPrice", "29.90");
        ZhengNianPayActivity pay = AppTestSupport.start(ZhengNianPayActivity.class, buy);
        // A coupon is preselected: 29.90 less 10.0 gives the ￥19.9 shown.
        String text = shows(pay, "已选1张，省10.0");
        assertTrue(text, text.contains("￥19.9") && text.contains("情绪急救课") && text.contains("立即支付"));
        click(pay, R.id.tv_pay);
        // Paying by the default method ends with order 3601 marked cancelled. Coupon 7004 stays
        // unused, so a failed payment does not use up the coupon.
        waitFor(() -> "cancelled".equals(Store.str(AppTestSupport.record("orders", "mdseId", "3601"), "payStatus")));
        assertEquals("unused", Store.str(AppTestSupport.record("coupons", "id", "7004"), "status"));

        // Picking the option behind ll_layout_wan_xin_she and confirming the dialog pays from the
        // balance. This moves coupon 7004 to used and opens the success screen.
        click(pay, R.id.ll_layout_wan_xin_she);
        click(pay, R.id.tv_pay);
        confirmDialog();
        waitFor(() -> "支付成功".equals(toast()));
        assertEquals("180.10", Store.str(AppTestSupport.record("users", "id", "1003"), "amount"));
        assertEquals("used", Store.str(AppTestSupport.record("coupons", "id", "7004"), "status"));
        assertEquals(".activity.AppointmentSuccess null", started());

        AppTestSupport.login("1002");
        ZhengNianPayActivity poor = AppTestSupport.start(ZhengNianPayActivity.class, buy);
        // User 1002 has no coupon, and the balance payment is refused, which sends them to
        // recharge.
        shows(poor, "没有可用的优惠券");
        click(poor, R.id.ll_layout_wan_xin_she);
        click(poor, R.id.tv_pay);
        confirmDialog();
        waitFor(() -> "余额不足,去充值".equals(toast()));
        assertEquals(".activity.RechargeActivity null", started());
    }

    @Test
    public void joinThatTheServerRefusesKeepsTheJoinButton() {
        AppTestSupport.login("1001");
        NewOnlineCourseTrainDetailActivity free = AppTestSupport.start(NewOnlineCourseTrainDetailActivity.class,
                new Intent().putExtra("id", "3602").putExtra("sceId", ""));
        shows(free, "加入学习");
        // The removal is made under the store's monitor, so other code that locks the same store
        // sees the change whole.
        synchronized (server.store()) { // the course is taken down while its page is open
            server.store().table("courses").remove(server.store().find("courses", "id", "3602"));
        }
        click(free, R.id.tv_pay);
        waitFor(() -> "宣传不存在或已下架".equals(toast()));
        // After a refused join, the join button stays visible so the user can try again.
        assertEquals(View.VISIBLE, free.findViewById(R.id.tv_pay).getVisibility());
    }
}
