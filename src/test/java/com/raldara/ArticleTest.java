/*
 * Drives the app's article, serial, strategy-list and comment screens under Robolectric against
 * the shared stub server, checking both what the screens show and which records the server ends up
 * holding. Before each test, setUp calls AppTestSupport.server(), which seeds the records afresh,
 * so ids such as 8301, 8312, 1001 or 8401 name seeded rows, and a test's inserts or edits do not
 * reach the next test. A test starts a screen, acts on its views, then calls waitFor to run the
 * main looper until the server's replies have been handled, and only then asserts. The small
 * helpers here are shared by the tests, and WalletTest and NearbyQaTest supply the coupon row
 * lookup and the photo upload steps.
 */
package com.raldara;

import static com.raldara.AppTestSupport.nextStarted;
import static com.raldara.AppTestSupport.texts;
import static com.raldara.AppTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldara.activity.ArticleActivity;
import com.raldara.activity.ArticleDetailsActivity;
import com.raldara.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Articles and serials, and the comments and reviews written on them. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * Lets a test edit or read the store directly; each such access below locks the store object,
     * as AppTestSupport's own readers do.
     */
    private StubServer server;

    /**
     * Runs before every test: server() waits for earlier requests to end, reseeds the records and
     * resets the app's shared guards, so the serialId edits of one test cannot leak into another.
     */
    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the screen has no such view.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a list row the way a finger does (the rows' touch listener reads the tap). */
    static void tap(RecyclerView list, View row) {
        // getLeft and getTop are relative to the row's parent, the list itself, so this is the
        // row's centre in the list's coordinates; for example, a row at top 120 with height 80 is
        // touched at y = 160.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // DOWN and UP fall on the same point with a 50 ms gap, so the pair reads as a plain tap,
        // with no drag in between.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Counts the adapter's data and not the list's children, so it sees a deletion as soon as the
     * data changes, before the rows are laid out again; the adapter must be a BaseQuickAdapter, or
     * the cast fails.
     */
    static int data(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Opens the share sheet with the button and copies the link ("复制链接", the fifth entry). */
    static String copiedShareLink(View shareButton) {
        shareButton.performClick();
        // The share sheet is the dialog shown last, so any dialog opened after the click would be
        // picked up here instead.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView entries = sheet.findViewById(R.id.recycler_view);
        // A RecyclerView lays out its entries only when the looper runs, so the test waits for all
        // five children before it clicks index 4.
        waitFor(() -> entries.getChildCount() == 5);
        entries.getChildAt(4).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns whatever the copy entry put on the clipboard; if nothing was copied, getText
        // gives null and this line throws.
        return clip.getText().toString();
    }

    @Test
    public void pushOpensArticleOverListFilteredByCategory() {
        // Starting the list with an articleId opens that article on top at once, so the first
        // started intent is the details screen for 8302.
        ArticleActivity list = AppTestSupport.start(ArticleActivity.class, new Intent().putExtra("articleId", "8302"));
        Intent pushed = nextStarted();
        assertEquals(ArticleDetailsActivity.class.getName(), pushed.getComponent().getClassName());
        assertEquals("8302", pushed.getStringExtra("articleId"));
        ListView rows = list.findViewById(R.id.all_order);
        // The first page holds seven rows. Scrolling the pull-to-refresh view far down asks for
        // the next page, and the "已经结束了哦" toast shows there is none, so the count stays 7.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 7);
        View scroll = list.findViewById(R.id.article_scroll);
        ((com.raldara.pulltorefresh.PullToRefreshScrollView) scroll).getRefreshableView().scrollTo(0, 100000);
        waitFor(() -> "已经结束了哦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, rows.getAdapter().getCount());

        waitFor(AppTestSupport::repliesIn); // the categories come in a reply of their own
        list.findViewById(R.id.rl_img_change).performClick();
        // The category picker is a PopupWindow, found as the latest one the application shadow
        // recorded.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView categories = pop.getContentView().findViewById(R.id.lv_article_item);
        assertEquals(4, categories.getAdapter().getCount());
        // Position 3 of the four categories has no articles: the empty-result layout shows and the
        // scroll view is hidden.
        categories.performItemClick(null, 3, 3);
        waitFor(() -> list.findViewById(R.id.include_article_list_data_null).getVisibility() == View.VISIBLE);
        assertEquals("抱歉暂无相关结果!", text(list, R.id.tv_title_null));
        assertEquals(View.GONE, scroll.getVisibility());
        list.findViewById(R.id.rl_img_change).performClick();
        // The picker is looked up again because the click above may have dismissed the earlier
        // window.
        categories = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_article_item);
        categories.performItemClick(null, 1, 1);
        // The header title changes on the click itself, before the filtered list arrives, which is
        // why it is asserted before the wait.
        assertEquals("职场心理", text(list, R.id.header_center));
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // texts gathers only visible TextViews, so the category label "文章" must be shown on a row
        // to pass.
        String shown = texts(rows);
        assertTrue(shown, shown.contains("读书会活动攻略") && shown.contains("如何面对职场压力") && shown.contains("文章"));

        // Clicking position 1 of the filtered list opens article 8301.
        rows.performItemClick(null, 1, 1);
        assertEquals("8301", nextStarted().getStringExtra("articleId"));
    }

    @Test
    public void likeAfterLoginSerialStepsAndShareLink() {
        // Opened on 8312, the middle chapter of its serial, so the previous and next links name
        // the neighbouring chapters.
        ArticleDetailsActivity detail = AppTestSupport.start(ArticleDetailsActivity.class, new Intent().putExtra("articleId", "8312"));
        waitFor(() -> "第二篇：接纳情绪".equals(text(detail, R.id.tv_article_details_title)));
        assertEquals("第一篇：认识情绪", text(detail, R.id.tv_qian));
        assertEquals("第三篇：表达情绪", text(detail, R.id.tv_hou));
        // both of the screen's detail calls count a read
        waitFor(() -> AppTestSupport.record("articles", "id", "8312").get("readCount").getAsInt() == 22);

        // Liking while logged out sends the login screen first. The test then stores user 1001 and
        // hands RESULT_OK back, and the screen sends the like itself, as the wait for a support
        // record shows.
        detail.findViewById(R.id.ll_article_love).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        AppTestSupport.login("1001");
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, new Intent());
        waitFor(() -> AppTestSupport.record("articleSupports", "articleId", "8312") != null);
        assertEquals("1001", AppTestSupport.record("articleSupports", "articleId", "8312").get("userId").getAsString());
        assertEquals("已喜欢", text(detail, R.id.tv_article_love));

        // Moving to the last chapter, 8313, turns the next link into "即将更新" and disables it.
        detail.findViewById(R.id.ll_hou).performClick();
        waitFor(() -> "第三篇：表达情绪".equals(text(detail, R.id.tv_article_details_title)));
        assertEquals("即将更新", text(detail, R.id.tv_hou));
        assertFalse(detail.findViewById(R.id.ll_hou).isEnabled());
        // The copied link carries the chapter now shown, 8313, and not the article the screen was
        // opened with.
        assertTrue(copiedShareLink(detail.findViewById(R.id.iv_header_right)).endsWith("/jsp/ffxl/share/articleDetail.jsp?id=8313"));

        // "查看全部" lists the serial's chapters; picking one reads it
        detail.findViewById(R.id.ll_lian_zai_look_all).performClick();
        // The chapter list is a popup with a grid of three chapters; ticking the first chapter's
        // check box loads 8311 into the same screen.
        View all = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.GridView grid = all.findViewById(R.id.gv_look_all);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals("情绪三部曲", ((TextView) all.findViewById(R.id.tv_title)).getText().toString());
        grid.getChildAt(0).findViewById(R.id.cb_look).performClick();
        waitFor(() -> "第一篇：认识情绪".equals(text(detail, R.id.tv_article_details_title)));
        assertEquals("当前已是第一篇", text(detail, R.id.tv_qian));

        // liking again takes the like back
        detail.findViewById(R.id.ll_article_love).performClick();
        // The like is recorded against the chapter shown now, 8311.
        waitFor(() -> AppTestSupport.record("articleSupports", "articleId", "8311") != null);
        assertEquals("已喜欢", text(detail, R.id.tv_article_love));

        // an article names counsellors to consult
        ArticleDetailsActivity named = AppTestSupport.start(ArticleDetailsActivity.class, new Intent().putExtra("articleId", "8301"));
        // Article 8301 names one counsellor. Its row opens the counsellor screen with id 3001, and
        // the detail layout is visible.
        ListView counselors = named.findViewById(R.id.my_lv_order);
        waitFor(() -> counselors.getAdapter() != null && counselors.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, named.findViewById(R.id.ll_detail_layout).getVisibility());
        counselors.performItemClick(null, 0, 0);
        Intent counselor = nextStarted();
        assertEquals(com.raldara.activity.ConselorDetailsActivity.class.getName(), counselor.getComponent().getClassName());
        assertEquals("3001", counselor.getStringExtra("id"));
    }

    @Test
    public void loneSerialChapterHasNoNextAndShareWaitsForDetails() {
        // Blanking serialId on the other two chapters leaves 8311 with no serial neighbours, so
        // both links show their end texts and next is disabled.
        synchronized (server.store()) {
            server.store().find("articles", "id", "8312").addProperty("serialId", "");
            server.store().find("articles", "id", "8313").addProperty("serialId", "");
        }
        ArticleDetailsActivity detail = AppTestSupport.start(ArticleDetailsActivity.class, new Intent().putExtra("articleId", "8311"));
        waitFor(() -> "第一篇：认识情绪".equals(text(detail, R.id.tv_article_details_title)));
        assertEquals("当前已是第一篇", text(detail, R.id.tv_qian));
        assertEquals("即将更新", text(detail, R.id.tv_hou));
        assertFalse(detail.findViewById(R.id.ll_hou).isEnabled());

        // an article that is gone brings no details, and its share button does nothing
        ArticleDetailsActivity gone = AppTestSupport.start(ArticleDetailsActivity.class, new Intent().putExtra("articleId", "8399"));
        // No title is ever expected for the missing article 8399, so the test waits until no
        // request is under way. After the share click, the title is still empty.
        waitFor(AppTestSupport::repliesIn);
        gone.findViewById(R.id.iv_header_right).performClick();
        assertEquals("", text(gone, R.id.tv_article_details_title));
    }

    @Test
    public void strategyListShowsTheKindItWasOpenedFor() {
        // The event screen is opened with a user logged in; the strategy link's intent carries the
        // article kind and the session id.
        AppTestSupport.login("1001");
        Activity event = AppTestSupport.start(com.raldara.activity.ActiveDetailActivity.class,
                new Intent().putExtra("id", "9001").putExtra("sceId", "2001"));
        View more = event.findViewById(R.id.rl_more_gong_lue);
        // Waits until the link is both shown and has a click listener, so the click below reaches
        // a live handler.
        waitFor(() -> more.getVisibility() == View.VISIBLE && more.hasOnClickListeners());
        assertTrue(more.isEnabled()); // the event's kind has more than one strategy
        more.performClick();
        Intent strategies = nextStarted();
        assertEquals("consult", strategies.getStringExtra("articleType"));
        assertEquals("2001", strategies.getStringExtra("sceId"));
        // The intent the app started is reused as is, so the list gets exactly the extras the
        // event screen sent.
        Activity list = AppTestSupport.start(com.raldara.activity.ArticleTypeListActivity.class, strategies);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() == 2);
        assertTrue(texts(rows).contains("读书会活动攻略"));
        assertTrue(texts(rows).contains("提前读完第一章。"));
        // These rows react to touch and not to performClick, so the test uses tap; the first row
        // opens article 8303.
        tap(rows, rows.getChildAt(0));
        Intent open = nextStarted();
        assertEquals(ArticleDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("8303", open.getStringExtra("articleId"));

        // Opening the list with the "article" kind and no sceId also gives two rows.
        Activity articles = AppTestSupport.start(com.raldara.activity.ArticleTypeListActivity.class,
                new Intent().putExtra("articleType", "article"));
        RecyclerView all = articles.findViewById(R.id.recycler_view);
        waitFor(() -> all.getChildCount() == 2);
    }

    @Test
    public void serialFromCouponListsChaptersLikesAndReadsOne() {
        AppTestSupport.login("1002");
        Activity coupons = AppTestSupport.start(com.raldara.activity.YouHuiQuanActivity.class, new Intent());
        // WalletTest.row finds the coupon row by its title; its use button starts the serial
        // screen, and the test starts the same intent.
        WalletTest.row(coupons.findViewById(R.id.recycler_view), "连载阅读券").findViewById(R.id.btn_use).performClick();
        Activity serial = AppTestSupport.start(com.raldara.fragment.MoreLianZaiArticleActivity.class, nextStarted());
        RecyclerView rows = serial.findViewById(R.id.recycler_view);
        // the serial's head (which arms its like box) and its chapters come in replies of their own
        waitFor(() -> rows.getChildCount() == 2 && texts(rows).contains("作者：李华"));
        String shown = texts(rows);
        assertTrue(shown, shown.contains("情绪三部曲") && shown.contains("作者：李华") && shown.contains("已更新3章") && shown.contains("第一篇"));
        // The sort control flips the chapter order: after one tap "第三篇" shows, and after a second
        // tap "第一篇" shows again.
        serial.findViewById(R.id.tv_sort).performClick();
        waitFor(() -> texts(rows).contains("第三篇"));
        serial.findViewById(R.id.tv_sort).performClick();
        waitFor(() -> texts(rows).contains("第一篇"));

        // The like count on the screen reads 1, and a support record for serial 8351 appears.
        serial.findViewById(R.id.tv_love_count).performClick();
        waitFor(() -> AppTestSupport.record("articleSupports", "articleId", "8351") != null);
        assertEquals("1", ((TextView) serial.findViewById(R.id.tv_love_count)).getText().toString());
        assertTrue(copiedShareLink(serial.findViewById(R.id.iv_header_right)).endsWith("serializeArticle.html?id=8351"));

        // The second child is a chapter row; its intent carries the serial id 8351 as articleId
        // and the chapter id 8311 as id.
        rows.getChildAt(1).performClick();
        Intent read = nextStarted();
        assertEquals("8351", read.getStringExtra("articleId"));
        assertEquals("8311", read.getStringExtra("id"));
        Activity chapter = AppTestSupport.start(com.raldara.fragment.ReadLianZaiArticleActivity.class, read);
        android.webkit.WebView page = chapter.findViewById(R.id.bridge_web_view);
        // The chapter screen reads its page in a WebView, so the loaded URL names the chapter
        // shown.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("serializeArticleDetail.html?id=8311"));
        chapter.findViewById(R.id.tv_look_list).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 3);
        // Picking the third chapter from the popup loads 8313 in the same WebView, and the share
        // link then names both the serial and that chapter.
        list.getChildAt(2).performClick();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("serializeArticleDetail.html?id=8313"));
        assertTrue(copiedShareLink(chapter.findViewById(R.id.iv_header_right)).endsWith("?articleId=8351&id=8313"));
    }

    @Test
    public void commentsPraiseDeleteOwnAndWriteForTheSameKind() {
        AppTestSupport.login("1001");
        Activity list = AppTestSupport.start(com.raldara.activity.MorePingLunListActivity.class,
                new Intent().putExtra("id", "8401").putExtra("type", "baidu_book"));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Both conditions are needed: the data may hold two items before the row texts are bound.
        waitFor(() -> data(rows) == 2 && texts(rows).contains("第二章写得最好"));
        assertEquals("电子书评价", text(list, R.id.tv_center));
        // The first row is the logged-in user's own comment, shown as "匿名用户", and it is the only
        // row with a delete button.
        String mine = texts(rows.getChildAt(0));
        assertTrue(mine, mine.contains("匿名用户") && mine.contains("第二章写得最好") && mine.contains("非常赞！"));
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deletion goes through a confirm dialog. The record 8602 leaves the store first, and then
        // the list drops to one row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> AppTestSupport.record("estimates", "id", "8602") == null);
        waitFor(() -> data(rows) == 1 && texts(rows).contains("王芳") && !texts(rows).contains("第二章写得最好"));

        View theirs = rows.getChildAt(0);
        String shown = texts(theirs);
        assertTrue(shown, shown.contains("王芳") && shown.contains("不错！") && shown.contains("内容实用"));
        assertEquals(View.GONE, theirs.findViewById(R.id.tv_delete).getVisibility());
        theirs.findViewById(R.id.ll_layout_praise).performClick();
        // The praise count is raised on the tap itself, before the server's praise record exists.
        assertEquals("1", ((TextView) theirs.findViewById(R.id.tv_praise_count)).getText().toString());
        waitFor(() -> AppTestSupport.record("estimatePraises", "sourceId", "8601") != null);

        // The comment bar's only visible text is its label.
        assertEquals("写评价\n", texts(list.findViewById(R.id.rl_layout_comment)));
        list.findViewById(R.id.rl_layout_comment).performClick();
        Intent write = nextStarted();
        assertEquals(com.raldara.activity.NewPushPingLunActivity.class.getName(), write.getComponent().getClassName());
        // The write screen receives the list's type as sourceType, so a review is filed under the
        // same kind.
        assertEquals("baidu_book", write.getStringExtra("sourceType"));
    }

    @Test
    public void commentNeedsContentAndIsStored() {
        AppTestSupport.login("1002");
        Activity push = AppTestSupport.start(com.raldara.activity.PushPingLunActivity.class,
                new Intent().putExtra("sourceType", "baidu_book").putExtra("id", "8401"));
        push.findViewById(R.id.tv_publish).performClick();
        // An empty comment is refused with a toast before any request is made.
        assertEquals("请输入内容", AppTestSupport.toast());
        ((TextView) push.findViewById(R.id.et_content)).setText("很有启发");
        // After ticking the anonymous box, the test runs the looper briefly before publishing.
        push.findViewById(R.id.cb_public_ni_ming).performClick();
        AppTestSupport.advance(10);
        push.findViewById(R.id.tv_publish).performClick();
        // A successful publish finishes the screen with RESULT_OK; the stored record is then found
        // by its content.
        waitFor(push::isFinishing);
        assertEquals("评论发布成功", AppTestSupport.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(push).getResultCode());
        com.google.gson.JsonObject saved = AppTestSupport.record("estimates", "content", "很有启发");
        assertEquals("1002", saved.get("userId").getAsString());
        assertEquals("8401", saved.get("sourceId").getAsString());
        assertEquals("baidu_book", saved.get("sourceType").getAsString());
    }

    @Test
    public void reviewChecksLengthAndTagThenSaves() {
        AppTestSupport.login("1001");
        Intent open = new Intent().putExtra("sourceType", "on_course").putExtra("id", "8401");
        Activity review = AppTestSupport.start(com.raldara.activity.NewPushPingLunActivity.class, open);
        RecyclerView tags = review.findViewById(R.id.recycler_view_tag);
        // The three review tags come from the server, so the test waits for them before typing.
        waitFor(() -> tags.getChildCount() == 3);
        TextView content = review.findViewById(R.id.edit_content);
        // The checks run in this order: at least 10 characters, at most 300, then a tag. "太短" has
        // 2 characters, and the accepted text has 12.
        content.setText("太短");
        review.findViewById(R.id.tv_submit).performClick();
        assertEquals("评论不少于10个字", AppTestSupport.toast());
        // new char[301] is 301 NUL characters; replacing them gives 301 copies of 好, and the
        // counter shows 301/300.
        content.setText(new String(new char[301]).replace('\0', '好'));
        assertEquals("301/300", text(review, R.id.tv_count));
        review.findViewById(R.id.tv_submit).performClick();
        assertEquals("限制300字以内", AppTestSupport.toast());
        content.setText("讲得清楚，练习也很有用处");
        review.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择评价标签", AppTestSupport.toast());

        // The second tag is "讲解清楚", the name the saved record later holds.
        tags.getChildAt(1).performClick();
        View stars = review.findViewById(R.id.rb_star_one);
        long now = SystemClock.uptimeMillis();
        // A touch at 70% of the rating bar's width sets the rating that is stored as starNum 4 and
        // shown as "不错！".
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.7f, stars.getHeight() / 2f, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, stars.getHeight() / 2f, 0));
        assertEquals("不错！", text(review, R.id.tv_ping_jia_text));
        review.findViewById(R.id.cb_is_ni_ming).performClick();
        // The saved review also holds see as true after the anonymous box was ticked.
        review.findViewById(R.id.tv_submit).performClick();
        waitFor(review::isFinishing);
        assertEquals("评价发布成功", AppTestSupport.toast());
        com.google.gson.JsonObject saved = AppTestSupport.record("estimates", "content", "讲得清楚，练习也很有用处");
        assertEquals("讲解清楚", saved.get("estimateTagNames").getAsString());
        assertEquals("4", saved.get("starNum").getAsString());
        assertTrue(saved.get("see").getAsBoolean());

        // the server refuses a review that names nothing to review
        Activity orphan = AppTestSupport.start(com.raldara.activity.NewPushPingLunActivity.class, new Intent().putExtra("sourceType", "on_course"));
        RecyclerView orphanTags = orphan.findViewById(R.id.recycler_view_tag);
        waitFor(() -> orphanTags.getChildCount() == 3);
        orphanTags.getChildAt(0).performClick();
        orphan.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "缺少评论对象".equals(AppTestSupport.toast()));
        // The server's refusal only shows a toast; the screen stays open.
        assertFalse(orphan.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = NearbyQaTest.KeyboardUp.class)
    public void eventCommentUploadsEachPhotoOnce() throws Exception {
        AppTestSupport.login("1001");
        // NearbyQaTest.uploadsAllowed and uploadPhoto supply the upload credential and the picked
        // photo; exactly one stored object shows that the photo was uploaded once.
        NearbyQaTest.uploadsAllowed();
        Activity push = AppTestSupport.start(com.raldara.activity.PushPingLunActivity.class,
                new Intent().putExtra("sourceType", "active").putExtra("id", "9001").putExtra("sceId", "2001"));
        NearbyQaTest.uploadPhoto(push, R.id.iv_img_upload);
        synchronized (server.store()) {
            assertEquals(1, server.store().table("ossObjects").size());
        }
        ((TextView) push.findViewById(R.id.et_content)).setText("活动很棒");
        push.findViewById(R.id.tv_publish).performClick();
        waitFor(push::isFinishing);
        String img = AppTestSupport.record("estimates", "content", "活动很棒").get("img").getAsString();
        // The image URL is the server's base URL with its prefix swapped for the image path.
        // Having no comma means a single photo was saved.
        assertTrue(img, img.startsWith(server.baseUrl().replace(StubServer.PREFIX, "/ffxl/android/img/")) && !img.contains(","));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = NearbyQaTest.KeyboardUp.class)
    public void commentPhotoPickedFromDownloadsIsUploaded() throws Exception {
        AppTestSupport.login("1001");
        NearbyQaTest.uploadsAllowed();
        // the Downloads provider of Android 10 and later names a file by its path ("raw:/storage/...")
        String downloads = "com.android.providers.downloads.documents";
        // Registers a documents provider under the Downloads authority, so the package manager
        // resolves that authority when the app checks the picked URI.
        android.content.pm.ResolveInfo provider = new android.content.pm.ResolveInfo();
        provider.providerInfo = new android.content.pm.ProviderInfo();
        provider.providerInfo.authority = downloads;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(android.provider.DocumentsContract.PROVIDER_INTERFACE), provider);
        Activity push = AppTestSupport.start(com.raldara.activity.PushPingLunActivity.class,
                new Intent().putExtra("sourceType", "active").putExtra("id", "9001").putExtra("sceId", "2001"));
        // The photo's URI is a document URI whose id is "raw:" followed by the file path.
        NearbyQaTest.uploadPhoto(push, R.id.iv_img_upload,
                f -> android.provider.DocumentsContract.buildDocumentUri(downloads, "raw:" + f.getPath()));
        synchronized (server.store()) {
            assertEquals(1, server.store().table("ossObjects").size());
        }
    }

    /** The resource that the image view's picture was made from. */
    static int picture(View image) {
        // Reads, through the drawable's shadow, the resource id the picture was made from; the
        // view must be an ImageView.
        return shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void featuredArticleLikeHoldsOnRebindAndTheNextTapTakesItBack() {
        AppTestSupport.login("1001");
        // A bare Activity hosts the adapter, so the row is tested without any screen of the app
        // around it.
        Activity home = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        com.raldara.adapter.ArticleMainFragmentAdapter adapter = new com.raldara.adapter.ArticleMainFragmentAdapter(home);
        java.util.List<com.raldara.bean.ExquisiteArticleBean.DataEntity> articles = new java.util.ArrayList<>();
        // The adapter's bean is parsed from the store's record of 8302, so its fields match what
        // the server sends.
        articles.add(new com.google.gson.Gson().fromJson(AppTestSupport.record("articles", "id", "8302"),
                com.raldara.bean.ExquisiteArticleBean.DataEntity.class));
        adapter.setDatas(articles);
        ListView list = new ListView(home);
        // A null convertView makes the adapter inflate a new row; later calls pass the row back in
        // to test reuse.
        View row = adapter.getView(0, null, list);
        row.findViewById(R.id.iv_love).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1001", AppTestSupport.record("articleSupports", "articleId", "8302").get("userId").getAsString());
        // the row drawn again still shows the like, and a second tap takes it back
        row = adapter.getView(0, row, list);
        // The rebound row shows the filled like icon; after the second tap and another rebind, it
        // shows R.mipmap.love again.
        assertEquals(R.mipmap.icon_consultant_detials_zan_chick, picture(row.findViewById(R.id.iv_love)));
        row.findViewById(R.id.iv_love).performClick();
        waitFor(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, AppTestSupport.record("articleSupports", "articleId", "8302"));
        assertEquals(R.mipmap.love, picture(adapter.getView(0, row, list).findViewById(R.id.iv_love)));
    }
}
