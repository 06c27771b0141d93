/*
 * Exercises the Home tab, today's reminders, team reviews and tests, the check-in card, QR
 * scanning, topic replies and the older home page under Robolectric against the shared StubServer.
 * Tests seed the store under its lock, log in, build MenuActivity or start a screen from the
 * intent the last click fired, and wait for server replies before asserting on views and stored
 * records. The package-level helpers here (started, text, rows, shown, clickRow, homeTab,
 * openEntry) are also used by the birthday and blessing tests. Most list checks go through shown,
 * which lays a list out so that its rows exist. Intents fired while the menu starts are drained
 * before any click whose intent a test reads.
 */
package com.raldara;

import static com.raldara.AppTestSupport.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldara.activity.ActiveDetailActivity;
import com.raldara.activity.ActiveOrderDetailActivity;
import com.raldara.activity.BookDetailActivity;
import com.raldara.activity.HomePageTuiJianTestActivity;
import com.raldara.activity.add_activity.Taste_test_Activity;
import com.raldara.activity.LoginActivity;
import com.raldara.activity.MenuActivity;
import com.raldara.activity.NewMessageCenterActivity;
import com.raldara.activity.NewRiQianActivity;
import com.raldara.activity.NewMyConselorListActivity;
import com.raldara.activity.ShouXListActivity;
import com.raldara.activity.TodayRemindActivity;
import com.raldara.activity.WanXinStudyActivity;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.fragment.HomePageFragment;
import com.raldara.fragment.MainFragment2;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/** The Home tab, today's reminders, team reviews and recommended tests. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The shared server, seeded and read under its store's lock.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    static String started() {
        // Pops the next started intent and returns its class name. nextStarted gives null when
        // nothing is left, so this throws a NullPointerException if no screen was started.
        return AppTestSupport.nextStarted().getComponent().getClassName();
    }

    static String text(View root, int id) {
        // Throws ClassCastException when the id belongs to a view that is not a TextView, and
        // NullPointerException when root has no such id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The Home tab's view in a started MenuActivity. */
    static View homeTab(MenuActivity menu) {
        // Returns the view of the first HomePageFragment found. That view is null if the
        // fragment's view has not yet been created.
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Home tab");
    }

    /** The data rows of a list (its adapter may add a load-more row). */
    static int rows(RecyclerView list) {
        // Counts the adapter's data list, so header, footer and load-more rows are left out. This
        // works only for BaseQuickAdapter lists; any other adapter throws ClassCastException.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The texts of the list's rows, laid out on a tall screen. */
    static String shown(RecyclerView list) {
        // An exact 1080-pixel width and up to 8000 pixels of height make the list bind every row
        // that fits, so getChildAt and the text checks can see them. A list longer than that still
        // exposes only its first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        return AppTestSupport.texts(list);
    }

    /** Clicks the row of the list whose texts hold the given text. */
    static void clickRow(RecyclerView list, String text) {
        shown(list);
        // Matches by substring and clicks the first row that matches, so a search for "a" also
        // hits a row whose text is "ab".
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                // Advancing 10 ms runs work the click posted, such as starting a screen or showing
                // a popup, before the caller looks for it.
                AppTestSupport.advance(10);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppTestSupport.texts(list));
    }

    @Test
    public void homeTabShowsGuestThenUserTeamRedPointRemindersAndEntries() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View home = homeTab(menu);
        RecyclerView entries = home.findViewById(R.id.recycler_view);
        // A guest sees the not-logged-in name, the plain title, no reminder list and two entries.
        // Both the bell and the study entry lead to login.
        assertEquals("未登录", text(home, R.id.tv_user_name_home_page));
        assertEquals("首页", text(home, R.id.tv_title));
        assertEquals(View.GONE, home.findViewById(R.id.rl_layout_remind_list).getVisibility());
        assertEquals(2, entries.getAdapter().getItemCount());
        home.findViewById(R.id.iv_img_notify).performClick();
        assertEquals(LoginActivity.class.getName(), started());
        // Runs posted work so the next click starts from a settled state.
        AppTestSupport.advance(10);
        clickRow(entries, "学习");
        assertEquals(LoginActivity.class.getName(), started());

        synchronized (server.store()) {
            // Gives user 1001 25 of series time and 40 of book time, which the study and reading
            // entries show after login.
            server.store().insert("seriesLogs", Store.obj("userId", "1001", "seriesId", "5001", "totalTime", 25));
            server.store().insert("bookLogs", Store.obj("userId", "1001", "bookId", "8403", "totalTime", 40));
        }
        AppTestSupport.login("1001");
        // Posting this event makes the tab reload team data for the user who is now logged in. The
        // red point, the five entries, the name and the title all come from that reload.
        EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
        AppTestSupport.waitFor(() -> "2".equals(text(home, R.id.tv_service_red_point)));
        AppTestSupport.waitFor(() -> shown(entries).startsWith("学习\n25\n阅读\n40\n活动体验\n"));
        assertEquals("张小明", text(home, R.id.tv_user_name_home_page));
        assertEquals("晴天读书会", text(home, R.id.tv_title));
        assertEquals(5, entries.getAdapter().getItemCount());
        clickRow(entries, "学习");
        Intent study = AppTestSupport.nextStarted();
        assertEquals(WanXinStudyActivity.class.getName(), study.getComponent().getClassName());
        // The study screen is opened for user 1001's team, 2001.
        assertEquals("2001", study.getStringExtra("sceId"));
        clickRow(entries, "近期寿星");
        assertEquals(ShouXListActivity.class.getName(), started());
        home.findViewById(R.id.iv_img_notify).performClick();
        assertEquals(NewMessageCenterActivity.class.getName(), started());

        synchronized (server.store()) {
            // Marking every notice and message as read is what lets the refresh event hide the red
            // point.
            for (String t : new String[]{"notices", "viciMessages"}) {
                for (com.google.gson.JsonObject o : server.store().table(t)) o.addProperty("read", true);
            }
        }
        EventBus.getDefault().post(new SceUpdateInfoEvent("messageRedPointUpdate", ""));
        AppTestSupport.waitFor(() -> home.findViewById(R.id.tv_service_red_point).getVisibility() == View.GONE);

        synchronized (server.store()) {
            // Logging in again after the rename refreshes the cached user, and the change event
            // then shows the new team name as the title.
            server.store().find("users", "id", "1001").addProperty("sceName", "阳光心理社");
        }
        AppTestSupport.login("1001");
        EventBus.getDefault().post(new SceUpdateInfoEvent("changeSceUpdateHomePageFragment", ""));
        AppTestSupport.waitFor(() -> "阳光心理社".equals(text(home, R.id.tv_title)));
    }

    @Test
    public void todayRemindRowsOpenTheirScreensAndEmptyDayShowsNote() {
        AppTestSupport.login("1001");
        java.util.Calendar at = java.util.Calendar.getInstance();
        // Today at 19:00, with the current seconds and milliseconds kept. Both seeded items fall
        // on today's date.
        at.set(java.util.Calendar.HOUR_OF_DAY, 19);
        at.set(java.util.Calendar.MINUTE, 0);
        synchronized (server.store()) { // today's session of the event 1001 has paid for, and a booking for today
            server.store().find("activeProgrammes", "id", "9102").addProperty("beginTime", at.getTimeInMillis());
            server.store().insert("orders", Store.obj("orderType", "consult", "userId", "1001", "counselorId", "3001",
                    "startBespeakDay", at.getTimeInMillis(), "startTime", "10:00", "payStatus", "paid", "orderStatus", "pending"));
        }
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View home = homeTab(menu);
        // Both reminders must reach the Home tab before the reminder screen is opened.
        AppTestSupport.waitFor(() -> ((RecyclerView) home.findViewById(R.id.recycler_view_remind)).getAdapter().getItemCount() == 2);
        home.findViewById(R.id.rl_layout_today_remind_home_page).performClick();
        Activity remind = AppTestSupport.start(TodayRemindActivity.class, AppTestSupport.nextStarted());
        RecyclerView list = remind.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> rows(list) == 2);
        // The 10:00 consultation comes before the 19:00 event, and only the consultation row has a
        // detail link.
        assertEquals("你预约了与咨询师：李华的咨询服务\n10:00\n查看详情>\n您要去参加：正念减压工作坊\n19:00\n", shown(list));
        // The detail link opens order 8001. A click elsewhere in the consultation row opens the
        // counselor list instead.
        clickRow(list, "查看详情>");
        Intent order = AppTestSupport.nextStarted();
        assertEquals(ActiveOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("8001", order.getStringExtra("id"));
        clickRow(list, "李华");
        assertEquals(NewMyConselorListActivity.class.getName(), started());

        AppTestSupport.login("1003");
        // User 1003 has nothing today: the empty note is shown and R.id.view is gone.
        Activity empty = AppTestSupport.start(TodayRemindActivity.class, new Intent());
        AppTestSupport.waitFor(() -> AppTestSupport.texts(empty.getWindow().getDecorView()).contains("今日暂无安排"));
        assertEquals(View.GONE, empty.findViewById(R.id.view).getVisibility());
    }

    /** Opens the Home tab of user 1001 and the screen of the named entry row. */
    static Activity openEntry(String row, Class<? extends Activity> type) {
        // Logs in user 1001 and waits for five entries, the logged-in count where a guest sees
        // two. Draining the menu's own intents means the intent read after the click is the
        // entry's. type only picks the activity class that intent is started as.
        AppTestSupport.login("1001");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView entries = homeTab(menu).findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> entries.getAdapter().getItemCount() == 5);
        while (AppTestSupport.nextStarted() != null) {
            // what the menu itself started
        }
        clickRow(entries, row);
        return AppTestSupport.start(type, AppTestSupport.nextStarted());
    }

    @Test
    public void teamReviewsShowVerdictHideAnonymousNameAndOpenSource() {
        synchronized (server.store()) {
            // One review in team 2001 with see set and two stars, and one in team 2002 that must
            // not appear.
            server.store().insert("estimates", Store.obj("sceId", "2001", "content", "一般般", "estimateDatetime",
                    1714657600000L, "see", true, "uName", "王芳", "selected", "0", "starNum", "2",
                    "sourceName", "好书", "sourceType", "baidu_book", "sourceId", "7001"));
            server.store().insert("estimates", Store.obj("sceId", "2002", "content", "别的团体", "starNum", "4"));
        }
        AppTestSupport.login("1001"); // a review written on a book's page, as its 写评论 opens the form
        Activity push = AppTestSupport.start(com.raldara.activity.PushPingLunActivity.class,
                new Intent().putExtra("sourceType", "baidu_book").putExtra("sceId", "2001").putExtra("id", "8402"));
        ((TextView) push.findViewById(R.id.et_content)).setText("值得一读");
        // The form finishes only after the server has accepted the review. The review then appears
        // in the list under its book's name.
        push.findViewById(R.id.tv_publish).performClick();
        AppTestSupport.waitFor(push::isFinishing);
        Activity reviews = openEntry("活动体验", HomePagePingLunListActivity.class);
        RecyclerView list = reviews.findViewById(R.id.recycler_view);
        // Three rows: the seeded review, one the store already holds for event 9001, and the one
        // just published.
        AppTestSupport.waitFor(() -> rows(list) == 3);
        assertEquals("活动体验", text(reviews.getWindow().getDecorView(), R.id.tv_center));
        String shown = shown(list);
        // The seeded review shows the anonymous label instead of its writer, its source, a
        // yyyy.MM.dd date, its content and the verdict for two stars.
        assertTrue(shown, shown.contains("匿名用户\n好书 >>\n2024.05.02\n一般般\n一般\n"));
        assertTrue(shown, shown.contains("张小明\n读书分享会 >>\n2024.05.01\n活动组织得很好，收获很多\n非常赞！\n"));
        // The anonymous writer's name never appears, team 2002's review is left out, no row offers
        // deletion, and the comment bar is hidden.
        assertTrue(!shown.contains("王芳") && !shown.contains("别的团体") && !shown.contains("删除"));
        assertTrue(!reviews.findViewById(R.id.rl_layout_comment).isShown());
        assertTrue(shown, shown.contains("\n关系的艺术 >>\n"));
        // An event-sourced row opens ActiveDetailActivity with the event id and team. The
        // book-sourced row opens BookDetailActivity.
        clickRow(list, "读书分享会");
        Intent active = AppTestSupport.nextStarted();
        assertEquals(ActiveDetailActivity.class.getName(), active.getComponent().getClassName());
        assertEquals("9001", active.getStringExtra("id"));
        assertEquals("2001", active.getStringExtra("sceId"));
        clickRow(list, "好书");
        assertEquals(BookDetailActivity.class.getName(), started());
    }

    @Test
    public void teamTestsShowPriceAndCountAndOpenTest() {
        synchronized (server.store()) {
            // A paid test with a 9.9 discount price and seven purchases, listed beside an existing
            // free test with 128.
            server.store().insert("tests", Store.obj("sceId", "2001", "sclName", "压力测试", "summary", "测压力",
                    "extFree", false, "discountPrice", "9.9", "testTimes", "", "buyCount", "7", "categoryName", "压力"));
        }
        Activity tests = openEntry("专属测试", HomePageTuiJianTestActivity.class);
        RecyclerView list = tests.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> rows(list) == 2);
        String shown = shown(list);
        assertTrue(shown, shown.contains("焦虑自评量表") && shown.contains("限时免费") && shown.contains("已测: 128"));
        assertTrue(shown, shown.contains("压力测试") && shown.contains("¥9.9") && shown.contains("已测: 7"));
        assertTrue(!tests.findViewById(R.id.rl_layout_comment).isShown());
        // Opening a test passes its testId and the team.
        clickRow(list, "焦虑自评量表");
        Intent test = AppTestSupport.nextStarted();
        assertEquals(Taste_test_Activity.class.getName(), test.getComponent().getClassName());
        assertEquals("9201", test.getStringExtra("testId"));
        assertEquals("2001", test.getStringExtra("sceId"));
    }

    /** The content of the latest dialog (the app's pickers fill it through its window). */
    private static View latestDialog() {
        // Decor view of the dialog Robolectric saw shown last; null dialogs throw, so callers wait
        // for one first.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String today(String pattern) {
        // Formats the current time in the default zone. Used for today's mood-log date and for
        // today's cell in the grid.
        return new java.text.SimpleDateFormat(pattern).format(new java.util.Date());
    }

    @Test
    public void moodCheckInPicksOncePerDayShowsMonthGridAndSharesCard() {
        synchronized (server.store()) {
            // An earlier log makes the day count read 1 before today's pick and 2 after it.
            server.store().insert("moodLogs", Store.obj("userId", "1001", "date", "2024-05-03", "moodLvl", "5"));
        }
        Activity study = openEntry("学习", WanXinStudyActivity.class);
        assertTrue(shown(study.findViewById(R.id.recycler_view)).startsWith("我的学习\n排行榜\n宣传列表\n打卡\n"));
        study.findViewById(R.id.tv_article).performClick();
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(NewRiQianActivity.class.getName(), intent.getComponent().getClassName());
        Activity card = AppTestSupport.start(NewRiQianActivity.class, intent);
        View root = card.getWindow().getDecorView();
        // The author line comes from one of two quotes, so either one is accepted.
        AppTestSupport.waitFor(() -> "——  培根".equals(text(root, R.id.tv_author)) || "——  伏尔泰".equals(text(root, R.id.tv_author)));
        assertEquals("我在晴天读书会完成打卡", text(root, R.id.tv_sce_name));
        assertEquals("1", text(root, R.id.tv_day_num));
        // 300 ms is long enough for the mood picker dialog to appear.
        AppTestSupport.advance(300);
        RecyclerView moods = latestDialog().findViewById(R.id.recycler_view_mood);
        // Laid out so its children exist. The seventh child, index 6, is mood 7.
        shown(moods);
        moods.getChildAt(6).performClick(); // mood 7
        AppTestSupport.waitFor(() -> "2".equals(text(root, R.id.tv_day_num)));
        // Today's record holds the picked level, 7.
        JsonObject log = AppTestSupport.record("moodLogs", "date", today("yyyy-MM-dd"));
        assertEquals("7", log.get("moodLvl").getAsString());
        RecyclerView grid = card.findViewById(R.id.recycler_view_mood);
        // today's cell shows the mood icon instead of its number
        AppTestSupport.waitFor(() -> !shown(grid).contains("\n" + today("d") + "\n"));

        // Clears the latest dialog so that the null check below refers only to the second card.
        org.robolectric.shadows.ShadowDialog.reset();
        Activity again = AppTestSupport.start(NewRiQianActivity.class, new Intent());
        AppTestSupport.advance(300);
        // Today's mood has already been picked, so the second card opens no picker.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        RecyclerView may = again.findViewById(R.id.recycler_view_mood);
        // Seven weekday headers plus at most six blank cells give 13. Any count above that means
        // day cells have arrived.
        AppTestSupport.waitFor(() -> rows(may) > 7 + 6); // this month's days have arrived
        AppTestSupport.waitFor(() -> { // the months arrive with the page
            // A click made before the months have loaded opens nothing, so the click is retried
            // until a dialog shows.
            again.findViewById(R.id.tv_selector_date).performClick();
            return org.robolectric.shadows.ShadowDialog.getLatestDialog() != null;
        });
        RecyclerView months = latestDialog().findViewById(R.id.recycler_view);
        assertTrue(shown(months).contains("2024-05"));
        // Choosing the month reloads the grid for May 2024: 7 + 2 + 31 = 40 cells.
        clickRow(months, "2024-05");
        AppTestSupport.waitFor(() -> "2024-05".equals(((TextView) again.findViewById(R.id.tv_selector_date)).getText().toString()));
        AppTestSupport.waitFor(() -> rows(may) == 7 + 2 + 31); // weekdays, blanks before Wednesday, days
        assertTrue(shown(may).contains("\n2\n4\n")); // the 3rd shows its mood icon instead of its number

        AppTestSupport.waitFor(() -> { // sharing waits for the card's data
            again.findViewById(R.id.iv_header_right).performClick();
            return shown(latestDialog().findViewById(R.id.recycler_view)).contains("保存手机");
        });
        // Saving writes the shared card image to the external cache as WanXinShePhotoShare.jpg,
        // and the toast confirms it.
        clickRow(latestDialog().findViewById(R.id.recycler_view), "保存手机");
        assertEquals("保存成功", toast());
        assertTrue(new java.io.File(again.getExternalCacheDir(), "WanXinShePhotoShare.jpg").length() > 0);
    }

    /** Taps the scan icon and hands the capture screen's text back to the menu. */
    private static void scan(MenuActivity menu, String content) {
        // The capture screen is not run here. Its result, carrying the text under ZXing's scan
        // result key, goes straight back to the menu.
        homeTab(menu).findViewById(R.id.iv_img_sao_sao).performClick();
        AppTestSupport.advance(10);
        Intent capture = AppTestSupport.nextStarted();
        assertEquals(com.raldara.activity.SaoYiSaoActivity.class.getName(), capture.getComponent().getClassName());
        org.robolectric.Shadows.shadowOf(menu).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, content));
    }

    @Test
    public void scanJoinsTeamActivatesCardChecksTicketAndRejectsOtherCodes() {
        AppTestSupport.login("1001");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View home = homeTab(menu);
        while (AppTestSupport.nextStarted() != null) {
            // what the menu itself started
        }
        // Starts the capture screen once, only to check that it holds the ZXing scanner view. The
        // later scans skip the screen entirely.
        homeTab(menu).findViewById(R.id.iv_img_sao_sao).performClick();
        AppTestSupport.advance(10);
        Activity capture = AppTestSupport.start(com.raldara.activity.SaoYiSaoActivity.class, AppTestSupport.nextStarted());
        assertTrue(capture.findViewById(com.google.zxing.client.android.R.id.zxing_barcode_scanner) != null);
        // Plain text is rejected as an invalid code, and a URL without the expected query is
        // reported as a failed scan.
        scan(menu, "晴天读书会");
        assertEquals("无效的二维码", toast());
        scan(menu, "https://qr.example/join");
        assertEquals("扫描失败，此码无效", toast());

        // The join code moves user 1001 to team 2002. The card code binds CARD0002 to that user
        // and changes the title to the card's service.
        scan(menu, "https://qr.example/join?YG2002,sce");
        AppTestSupport.waitFor(() -> "阳光心理社".equals(text(home, R.id.tv_title)));
        assertEquals("加入场景成功", toast());
        assertEquals("2002", AppTestSupport.record("users", "id", "1001").get("sceId").getAsString());
        scan(menu, "https://qr.example/card?CARD0002,card");
        AppTestSupport.waitFor(() -> "星河企业服务".equals(text(home, R.id.tv_title)));
        assertEquals("服务卡激活成功", toast());
        assertEquals("1001", AppTestSupport.record("cards", "cardNo", "CARD0002").get("userId").getAsString());

        // A ticket needs a manager: user 1001 is refused, user 1003 is accepted and detail screen
        // 8001 opens. Scanning the same ticket again is refused.
        scan(menu, "https://qr.example/ticket?8001,active");
        AppTestSupport.waitFor(() -> "您还不是管理者，没有权限".equals(toast()));
        AppTestSupport.login("1003");
        scan(menu, "https://qr.example/ticket?8001,active");
        AppTestSupport.waitFor(() -> "扫描成功".equals(toast()));
        Intent detail = AppTestSupport.nextStarted();
        assertEquals(com.raldara.activity.CodeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8001", detail.getStringExtra("id"));
        scan(menu, "https://qr.example/ticket?8001,active");
        AppTestSupport.waitFor(() -> "已验证或二维码有误".equals(toast()));
    }

    /** A topic of 李华's with twelve answers of his, "答案1" the oldest; its detail screen opened by 张小明. */
    private Activity topicWithTwelveAnswers() {
        JsonObject topic;
        synchronized (server.store()) {
            // Each answer is one minute newer than the previous one, so 答案12 is the newest and is
            // listed first. The first page holds ten answers.
            topic = server.store().insert("circleTopics", Store.obj("id", "7101", "userId", "1002", "nickName", "李华",
                    "content", "周末一起去爬山吗", "createDate", "1714600000000", "praises", "0", "answers", "12", "isPraise", "0", "img", ""));
            for (int i = 1; i <= 12; i++) {
                server.store().insert("circleAnswers", Store.obj("topicId", "7101", "userId", "1002", "content", "答案" + i,
                        "parentId", "", "createDate", 1714600000000L + i * 60000L));
            }
        }
        AppTestSupport.login("1001");
        // The stored JSON is converted to the topic bean the screen reads from its intent.
        Activity detail = AppTestSupport.start(com.raldara.activity.ActivityDetailsQuanzi.class, new Intent()
                .putExtra("mTopicBean", new com.google.gson.Gson().fromJson(topic, com.raldara.bean.CircleTopicListBean.class)));
        android.widget.ListView list = detail.findViewById(R.id.all_order);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        return detail;
    }

    /** Types the reply into the open reply popup and sends it; waits for the list to reload. */
    private static void sendReply(String content) {
        // The reply popup is the latest popup shown, so the caller must have just opened it.
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) pop.getContentView().findViewById(R.id.et_commint_content)).setText(content);
        pop.getContentView().findViewById(R.id.iv_commint_ok).performClick();
        // Waits until the popup has closed and AppTestSupport.repliesIn holds, so the list has
        // reloaded before the caller asserts.
        AppTestSupport.waitFor(() -> !pop.isShowing() && AppTestSupport.repliesIn());
    }

    static String answer(android.widget.ListView list, int position) {
        // Content of the answer bean at position in the list's adapter.
        return ((com.raldara.bean.ArticleCommintListBean) list.getAdapter().getItem(position)).getContent();
    }

    @Test
    public void topicReplyAfterLoadingMoreShowsFirstPageWithTheReply() {
        Activity detail = topicWithTwelveAnswers();
        android.widget.ListView list = detail.findViewById(R.id.all_order);
        assertEquals("答案12", answer(list, 0));
        ((com.raldara.pulltorefresh.PullToRefreshScrollView) detail.findViewById(R.id.attention_scroll)).getRefreshableView().scrollTo(0, 100000);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 12);
        detail.findViewById(R.id.tv_article_commint).performClick();
        sendReply("我也去");
        // After a reply the list returns to its first page: the reply, then 答案12 down to 答案4,
        // which is 1 + 9 = 10 rows.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("我也去", answer(list, 0));
        assertEquals("答案4", answer(list, 9));
    }

    @Test
    public void topicReplyAfterAnAnswerReplyAnswersTheTopic() {
        Activity detail = topicWithTwelveAnswers();
        android.widget.ListView list = detail.findViewById(R.id.all_order);
        // Laid out so that child 0, the newest answer, exists to be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        // That answer's count button starts a reply to the answer, so the stored reply's parentId
        // is 答案12's id.
        list.getChildAt(0).findViewById(R.id.tv_commint_num).performClick();
        sendReply("几点出发");
        String answerId = AppTestSupport.record("circleAnswers", "content", "答案12").get("id").getAsString();
        assertEquals(answerId, AppTestSupport.record("circleAnswers", "content", "几点出发").get("parentId").getAsString());
        // The topic's own comment button then replies to the topic with an empty parentId, so the
        // earlier answer target is not carried over.
        detail.findViewById(R.id.tv_article_commint).performClick();
        sendReply("算我一个");
        assertEquals("", AppTestSupport.record("circleAnswers", "content", "算我一个").get("parentId").getAsString());
    }

    @Test
    public void circleTopicReplyAfterLoadingMoreShowsFirstPageWithTheCount() {
        synchronized (server.store()) {
            // Twelve topics one minute apart in circle 7001. 话题12 is the newest, and the first
            // page shows ten.
            server.store().insert("circles", Store.obj("id", "7001", "name", "登山圈", "img", "", "description", "周末去爬山"));
            for (int i = 1; i <= 12; i++) {
                server.store().insert("circleTopics", Store.obj("circleId", "7001", "userId", "1002", "content", "话题" + i,
                        "img", "", "createDate", 1714600000000L + i * 60000L));
            }
        }
        AppTestSupport.login("1001");
        Activity circle = AppTestSupport.start(com.raldara.activity.ActivityDetailsMysteriousCircle.class, new Intent().putExtra("cricleId", "7001"));
        android.widget.ListView list = circle.findViewById(R.id.all_order);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        ((com.raldara.pulltorefresh.PullToRefreshScrollView) circle.findViewById(R.id.attention_scroll)).getRefreshableView().scrollTo(0, 100000);
        // Scrolling to the bottom loads the remaining two topics.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 12);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 8000);
        // The comment button of the first row, the newest topic, opens the reply popup for it.
        list.getChildAt(0).findViewById(R.id.tv_commint).performClick();
        sendReply("我报名");
        // The list returns to its first page of ten. The newest topic stays first, and its answer
        // count reads 1.
        assertEquals(10, list.getAdapter().getCount());
        com.raldara.bean.CircleTopicListBean first = (com.raldara.bean.CircleTopicListBean) list.getAdapter().getItem(0);
        assertEquals("话题12", first.getContent());
        assertEquals("1", first.getAnswers());
    }

    /** The home page with the banner and the recommended events, opened in the menu's frame. */
    static MainFragment2 openOldHome(MenuActivity menu) {
        // Fresco is initialized only once per JVM, because the tests share one process.
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) { // as the app's start screen does
            com.facebook.drawee.backends.pipeline.Fresco.initialize(menu.getApplication());
        }
        MainFragment2 page = new MainFragment2();
        // commitNow adds the fragment synchronously, so its view exists by the time the caller
        // gets it.
        menu.getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, page).commitNow();
        return page;
    }

    @Test
    public void oldHomeLeftAtOnceOpensNoPopupAndDropsItsReplies() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        synchronized (server.store()) { // the user leaves before the page's replies come in
            MainFragment2 page = openOldHome(menu);
            menu.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        }
        Thread.sleep(1300); // the page's login check comes 1.2 s after its view
        // The pending replies are then allowed to arrive while the page is already gone.
        AppTestSupport.waitFor(AppTestSupport::repliesIn);
        assertEquals(1.0f, menu.getWindow().getAttributes().alpha, 0f); // no login popup dimmed it
    }

    @Test
    public void oldHomeBannerMadeAgainKeepsOneImageEach() {
        synchronized (server.store()) {
            server.store().insert("banners", Store.obj("type", "home_page", "hrefImg", "http://img.example/banner/home.png",
                    "mediaType", "active", "hrefUrl", "9002", "urlType", "inner"));
        }
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        MainFragment2 page = openOldHome(menu);
        // The seeded banner gives exactly one page.
        AppTestSupport.waitFor(() -> bannerPages(page) == 1);
        android.support.v4.app.FragmentManager fm = menu.getSupportFragmentManager();
        // Detaching and attaching destroys and rebuilds the page's view, which loads the banner
        // again.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow(); // the view comes back, as from the back stack
        AppTestSupport.waitFor(() -> bannerPages(page) > 0);
        AppTestSupport.waitFor(AppTestSupport::repliesIn);
        // Once every reply is in, there is still one page: the rebuilt banner replaced its images
        // instead of adding to them.
        assertEquals(1, bannerPages(page));
        fm.beginTransaction().remove(page).commitNow(); // its login check is then dropped
    }

    private static int bannerPages(MainFragment2 page) {
        // The pager is the banner view's first child. Until its adapter is set there are no pages,
        // so the count is 0.
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager)
                ((ViewGroup) page.getView().findViewById(R.id.banner)).getChildAt(0);
        return pages.getAdapter() == null ? 0 : pages.getAdapter().getCount();
    }

    @Test
    public void oldHomeRecommendedEventsShowTheirPriceAlsoWithoutEnrollType() {
        synchronized (server.store()) {
            // Event 9002 loses its enrollType field.
            server.store().find("actives", "id", "9002").remove("enrollType");
        }
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        MainFragment2 page = openOldHome(menu);
        RecyclerView events = page.getView().findViewById(R.id.ffgv_view);
        // Four recommended events.
        AppTestSupport.waitFor(() -> rows(events) == 4);
        String shown = shown(events); // the most viewed first, one row a screen
        assertTrue(shown, shown.startsWith("正念减压工作坊\n210\n￥80.0起\n"));
        menu.getSupportFragmentManager().beginTransaction().remove(page).commitNow(); // its login check is then dropped
    }

    @Test
    public void oldHomeCoursesNoLongerPickedGoOnResumeAndRefresh() {
        org.robolectric.android.controller.ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MainFragment2 page = openOldHome(controller.get());
        android.widget.GridView courses = page.getView().findViewById(R.id.fxf_gv_excellent_course);
        // One course is picked at first.
        AppTestSupport.waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 1);
        synchronized (server.store()) { // no event is picked now, so the list comes without data
            server.store().find("actives", "id", "9002").remove("recommendDate");
        }
        controller.pause().stop().restart().start().resume(); // the page fetches again after a stop
        AppTestSupport.waitFor(() -> courses.getAdapter().getCount() == 0);
        // The current adapter is kept so the wait below can tell when the refresh has installed a
        // new one.
        android.widget.ListAdapter shown = courses.getAdapter();
        page.onRefresh();
        AppTestSupport.waitFor(() -> courses.getAdapter() != shown);
        // The refreshed list is still empty, since no event is picked.
        assertEquals(0, courses.getAdapter().getCount());
        controller.get().getSupportFragmentManager().beginTransaction().remove(page).commitNow(); // its login check is then dropped
    }
}
