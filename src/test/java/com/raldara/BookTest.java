/*
 * Robolectric tests drive the reading screens end to end against the server that AppTestSupport
 * hands out, seeding or editing its store where a case needs it. The screens covered are the
 * shelf, book detail, the book room, category and tag browsing, search, reading with its minute
 * log, reading and study records, and the rank screens. Each test starts screens with
 * AppTestSupport or Robolectric and clicks views. It then calls waitFor with a condition on the
 * lists, texts or store rows before asserting. nextStarted takes the intents that clicks start one
 * at a time. Every test touch of the store happens inside a synchronized block on the store
 * object.
 */
package com.raldara;

import static com.raldara.AppTestSupport.nextStarted;
import static com.raldara.AppTestSupport.record;
import static com.raldara.AppTestSupport.texts;
import static com.raldara.AppTestSupport.waitFor;
import static com.raldara.ArticleTest.data;
import static com.raldara.ArticleTest.tap;
import static com.raldara.ArticleTest.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raldara.activity.AllBookTypeActivity;
import com.raldara.activity.AllBookTypeSecondActivity;
import com.raldara.activity.BookDetailActivity;
import com.raldara.activity.BookHotTuiJianActivity;
import com.raldara.activity.BookSearchActivity;
import com.raldara.activity.H5ReadBookActivity;
import com.raldara.activity.LoginActivity;
import com.raldara.activity.LookMoreStudyRecordActivity;
import com.raldara.activity.ReadBookActivity;
import com.raldara.activity.ReadBookRankActivity;
import com.raldara.activity.ReadBookRecordActivity;
import com.raldara.activity.WanXinBookRoomActivity;
import com.raldara.fragment.DianZiShuActivity;
import com.raldara.utils.MyTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/** The book room, books and the shelf, reading with its log, records and ranks. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {
    /**
     * Assigned before each test. Its store() holds the rows the screens read and write, and the
     * tests lock that store while inserting, editing or counting rows.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /**
     * Class name of the next started intent. Each call takes one intent, so every click that opens
     * a screen needs its own call before the next click's screen is checked.
     */
    private static String started() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void shelfListsMyBooksOpensAndRemovesOne() {
        AppTestSupport.login("1001");
        // The menu is built and set up, then its rd_my tab is clicked. The clock is advanced so
        // the loop below finds a MeFragment. If none is found, me stays null and the findViewById
        // call throws.
        com.raldara.activity.MenuActivity menu = Robolectric.buildActivity(com.raldara.activity.MenuActivity.class).setup().get();
        ((android.widget.RadioButton) menu.findViewById(R.id.rd_my)).performClick();
        AppTestSupport.advance(100);
        View me = null;
        for (android.support.v4.app.Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.raldara.fragment.MeFragment) me = f.getView();
        }
        View books = me.findViewById(R.id.tv_dian_zi_shu);
        // With baiduBookShow at "0", the tv_dian_zi_shu click only shows the toast that waitFor
        // checks. Nothing is started then, which keeps the later nextStarted aligned with the
        // second click.
        synchronized (server.store()) {
            server.store().settings.addProperty("baiduBookShow", "0");
        }
        books.performClick();
        waitFor(() -> "电子书暂未开放".equals(AppTestSupport.toast()));
        synchronized (server.store()) {
            server.store().settings.addProperty("baiduBookShow", "1");
        }
        AppTestSupport.advance(10);
        books.performClick();
        // After the flag becomes "1", the same view starts DianZiShuActivity. The test peeks until
        // an intent exists and only then takes it.
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent open = nextStarted();
        assertEquals(DianZiShuActivity.class.getName(), open.getComponent().getClassName());
        Activity shelf = AppTestSupport.start(DianZiShuActivity.class, open);
        RecyclerView tiles = shelf.findViewById(R.id.recycler_view);
        // Two children: the one book on user 1001's shelf, and a second child carrying the
        // no-more-data text. Waiting on both means the first page has been bound and no further
        // page is pending.
        waitFor(() -> tiles.getChildCount() == 2 && texts(tiles).contains("没有更多数据了"));
        assertEquals("我的书架", text(shelf, R.id.tv_center));
        assertTrue(texts(tiles).contains("关系的艺术"));
        tiles.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tile click passes the book id as the "id" string extra, here 8402 for the first
        // tile.
        assertEquals("8402", detail.getStringExtra("id"));
        // tv_delete inside the tile removes the shelf row for book 8402 from the store.
        // data(tiles) then counts zero items, so the list drops the book rather than only hiding
        // its view.
        tiles.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> record("bookRacks", "bookId", "8402") == null);
        assertEquals(0, data(tiles));
    }

    @Test
    public void shelfLoadsTheBooksAfterTheFirstTen() {
        AppTestSupport.login("1001");
        synchronized (server.store()) {
            // Eleven more books, ids "950" to "959" then "9510", are put on user 1001's shelf with
            // createDate rising by one. With the book already there that makes twelve, more than
            // one page.
            for (int i = 0; i < 11; i++) {
                server.store().insert("books", stubserver.Store.obj("id", "95" + i, "bookName", "书" + i));
                server.store().insert("bookRacks", stubserver.Store.obj("userId", "1001", "bookId", "95" + i, "createDate", 1766000000000L + i));
            }
        }
        Activity shelf = AppTestSupport.start(DianZiShuActivity.class, new Intent());
        RecyclerView tiles = shelf.findViewById(R.id.recycler_view);
        // Ten items is the first page.
        waitFor(() -> data(tiles) == 10);
        // Scrolling to the last item brings in the rest: 10 plus the remaining 2 gives 12.
        tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1);
        waitFor(() -> data(tiles) == 12);
    }

    @Test
    public void rankScreensKeepTheirTwoListsWhenRecreated() {
        AppTestSupport.login("1001");
        ActivityController<ReadBookRankActivity> read = Robolectric.buildActivity(ReadBookRankActivity.class, new Intent().putExtra("sceId", "2001")).setup();
        ActivityController<com.raldara.fragment.MoreRankActivity> more = Robolectric.buildActivity(com.raldara.fragment.MoreRankActivity.class,
                new Intent().putExtra("moreRank", "?sceId=2001").putExtra("flag", "answerRank")).setup();
        ActivityController<com.raldara.activity.WanXinStudyRankActivity> wanXin = Robolectric.buildActivity(com.raldara.activity.WanXinStudyRankActivity.class, new Intent().putExtra("sceId", "2001")).setup();
        waitFor(AppTestSupport::repliesIn);
        // Each of the three screens is recreated and must again hold exactly two fragments in
        // fl_container with one of them visible. Recreation adding a second pair would give four,
        // and showing both would make shown 2.
        for (ActivityController<? extends android.support.v4.app.FragmentActivity> c : java.util.Arrays.asList(read, more, wanXin)) {
            c.recreate();
            waitFor(AppTestSupport::repliesIn);
            int lists = 0, shown = 0;
            for (android.support.v4.app.Fragment f : c.get().getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fl_container) lists++;
                if (f.getId() == R.id.fl_container && f.isVisible()) shown++;
            }
            assertEquals(2, lists);
            assertEquals(1, shown);
        }
    }

    @Test
    public void bookDetailShelfRecommendationsCommentsAndShare() {
        // No login yet, so this is a guest.
        Activity guest = AppTestSupport.start(BookDetailActivity.class, new Intent().putExtra("id", "8401"));
        waitFor(() -> "情绪的力量".equals(text(guest, R.id.tv_title)));
        // A guest tapping join-shelf is sent to LoginActivity instead of a store write.
        guest.findViewById(R.id.tv_join_book_shelf).performClick();
        assertEquals(LoginActivity.class.getName(), started());

        AppTestSupport.login("1001");
        Activity book = AppTestSupport.start(BookDetailActivity.class, new Intent().putExtra("id", "8401"));
        RecyclerView info = book.findViewById(R.id.recycler_view);
        RecyclerView comments = book.findViewById(R.id.recycler_view_ping_lun);
        // Waiting on the title plus 7 info rows and 2 comment rows means both lists have been
        // filled before their texts are read.
        waitFor(() -> "情绪的力量".equals(text(book, R.id.tv_title)) && data(info) == 7 && data(comments) == 2);
        String shown = texts(info);
        assertTrue(shown, shown.contains("王明") && shown.contains("情绪管理") && shown.contains("学会与情绪相处。")
                && shown.contains("第二章写得最好") && shown.contains("王芳"));
        // Adapter item 5 of the info list is the file size, already formatted as "2.10 MB".
        assertEquals("2.10 MB", ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) info.getAdapter()).getData().get(5));
        RecyclerView recommended = book.findViewById(R.id.recycler_view_book);
        waitFor(() -> data(recommended) == 2);
        // The copied share link is checked only for its path and the book id, so the host part may
        // differ.
        assertTrue(ArticleTest.copiedShareLink(book.findViewById(R.id.iv_header_right)).endsWith("/jsp/ffxl/share/bookDetail.html?id=8401"));

        TextView shelfButton = book.findViewById(R.id.tv_join_book_shelf);
        // The label shows the shelf state: "放入书架" while the book is off the shelf, "移出书架" once it
        // is on.
        assertEquals("放入书架", shelfButton.getText().toString());
        shelfButton.performClick();
        // The label changes right on the click. The store row is checked separately by waiting for
        // it to appear.
        assertEquals("移出书架", shelfButton.getText().toString());
        waitFor(() -> record("bookRacks", "bookId", "8401") != null);
        AppTestSupport.advance(10);
        // Taking a book off the shelf asks first. Only the AlertDialog's positive button removes
        // the row and restores the label.
        shelfButton.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> record("bookRacks", "bookId", "8401") == null);
        assertEquals("放入书架", shelfButton.getText().toString());

        // my own comment is deleted from the three shown
        waitFor(() -> comments.getChildCount() == 2);
        // Child 0 is the comment with a delete control. Confirming with tv_confirm removes
        // estimate 8602 and leaves one row, the one naming 王芳.
        comments.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> record("estimates", "id", "8602") == null && data(comments) == 1);
        assertTrue(texts(comments).contains("王芳"));
    }

    @Test
    public void readingLogsWholeMinutesFromTheReadButton() throws Exception {
        AppTestSupport.login("1001");
        Activity book = AppTestSupport.start(BookDetailActivity.class, new Intent().putExtra("id", "8401").putExtra("sceId", "2001"));
        waitFor(() -> "情绪的力量".equals(text(book, R.id.tv_title)));
        book.findViewById(R.id.tv_read).performClick();
        // tv_read opens H5ReadBookActivity and passes the book name as "name".
        Intent read = nextStarted();
        assertEquals(H5ReadBookActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("情绪的力量", read.getStringExtra("name"));

        ActivityController<H5ReadBookActivity> reading = Robolectric.buildActivity(H5ReadBookActivity.class, read).setup();
        // The reading page loads a URL built from the book id, 8401, plus a fixed query.
        assertEquals("https://yd.baidu.com/view/8401?fr=witwx",
                shadowOf((android.webkit.WebView) reading.get().findViewById(R.id.bridge_web_view)).getLastLoadedUrl());
        // Opening the book raises its readCount in the store. The test waits for the value 301.
        waitFor(() -> record("books", "id", "8401").get("readCount").getAsInt() == 301);
        // the reading started 3.5 minutes ago by the clock the screen reads
        MyTools.putSharePre(reading.get(), "USER_DATE", "book_read_time",
                new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date(System.currentTimeMillis() - 210000)));
        // Tearing the screen down writes the reading log. It uses the stored start time, 210000 ms
        // or 3.5 minutes back, and records totalTime 3. Partial minutes are dropped, not rounded.
        reading.pause().stop().destroy();
        waitFor(() -> record("bookLogs", "userId", "1001") != null);
        JsonObject log = record("bookLogs", "userId", "1001");
        assertEquals("8401", log.get("bookId").getAsString());
        assertEquals(3, log.get("totalTime").getAsInt());

        // under a minute is not logged
        book.findViewById(R.id.tv_read).performClick();
        // A second read opened and closed at once lasts under a minute.
        Robolectric.buildActivity(H5ReadBookActivity.class, nextStarted()).setup().pause().stop().destroy();
        // After advancing the clock, the single log row shows the short session added nothing.
        AppTestSupport.advance(500);
        synchronized (server.store()) {
            assertEquals(1, server.store().where("bookLogs", "userId", "1001").size());
        }
    }

    /** Reading sessions logged today (as the reading screen logs them). */
    private void readToday(String userId, String bookId, String bookName, int minutes) {
        // Inserts a bookLogs row with no date field of its own, under the store lock like the
        // other store writes.
        synchronized (server.store()) {
            JsonObject log = new JsonObject();
            log.addProperty("userId", userId);
            log.addProperty("bookId", bookId);
            log.addProperty("bookName", bookName);
            // totalTime counts minutes. 30 and 15 make the record screen's "45", and 1200 makes
            // the book room pass "999+" as s1.
            log.addProperty("totalTime", minutes);
            server.store().insert("bookLogs", log);
        }
    }

    @Test
    public void bookRoomShowsBooksAndCategoriesAndOpensItsScreens() {
        AppTestSupport.login("1001");
        readToday("1001", "8401", "情绪的力量", 1200);
        Activity room = AppTestSupport.start(WanXinBookRoomActivity.class, new Intent().putExtra("sceId", "2001"));
        RecyclerView rows = room.findViewById(R.id.recycler_view);
        RecyclerView three = room.findViewById(R.id.recycler_view_love);
        // Three rows in the main list, and three picks bound in the recycler_view_love strip.
        waitFor(() -> data(rows) == 3 && three.getChildCount() == 3);
        assertEquals("万心书屋", text(room, R.id.tv_center));
        String names = texts(three);
        assertTrue(names, names.contains("情绪的力量") && names.contains("关系的艺术") && names.contains("河边的故事"));
        // tv_huan_huan swaps the picks. The wait checks that three are bound again before one is
        // clicked.
        room.findViewById(R.id.tv_huan_huan).performClick();
        waitFor(() -> three.getChildCount() == 3);
        tap(three, three.getChildAt(0));
        three.getChildAt(0).performClick();
        assertEquals(BookDetailActivity.class.getName(), started());

        // Position 3 is scrolled into view so the "文学" category row is bound. The loop keeps the
        // child whose text starts with that name.
        rows.scrollToPosition(3);
        waitFor(() -> texts(rows).contains("文学"));
        View literature = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).startsWith("文学")) literature = rows.getChildAt(i);
        }
        assertTrue(texts(literature).contains("河边的故事"));
        // The row's tv_look_more opens the second-level category screen, passing the category name
        // as "name".
        literature.findViewById(R.id.tv_look_more).performClick();
        Intent second = nextStarted();
        assertEquals(AllBookTypeSecondActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("文学", second.getStringExtra("name"));

        // buttons[i] must open screens[i], so both arrays keep the same length and order.
        int[] buttons = {R.id.iv_header_right, R.id.tv_zhuan_jia, R.id.tv_test, R.id.tv_jian_ya};
        Class<?>[] screens = {BookSearchActivity.class, AllBookTypeActivity.class, ReadBookRankActivity.class, DianZiShuActivity.class};
        rows.scrollToPosition(0);
        // Back at position 0, the wait ensures tv_article is attached and has its listener before
        // the button clicks start.
        waitFor(() -> room.findViewById(R.id.tv_article) != null && room.findViewById(R.id.tv_article).hasOnClickListeners());
        for (int i = 0; i < buttons.length; i++) {
            room.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started());
        }
        // the banner's book and counsellor links
        java.util.List<View> slides = new java.util.ArrayList<>();
        // The banner's clickable image views are gathered afresh on each poll until at least two
        // exist.
        waitFor(() -> { slides.clear(); collectClickable(room.findViewById(R.id.banner), slides); return slides.size() >= 2; });
        java.util.Set<String> links = new java.util.HashSet<>();
        for (View slide : slides) {
            slide.performClick();
            Intent link = nextStarted();
            // Each slide is keyed by short class name and "id" extra. The set ignores slide order,
            // so only the two expected targets are checked.
            links.add(link.getComponent().getShortClassName() + " " + link.getStringExtra("id"));
        }
        assertTrue(links.toString(), links.contains(".activity.BookDetailActivity 8401") && links.contains(".activity.ConselorDetailsActivity 3001"));

        room.findViewById(R.id.tv_article).performClick();
        Intent record = nextStarted();
        // tv_article opens the reading record. s1 is "999+" for the 1200 minutes logged today, and
        // s2 is "1".
        assertEquals(ReadBookRecordActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("999+", record.getStringExtra("s1"));
        assertEquals("1", record.getStringExtra("s2"));
    }

    /**
     * Walks the tree depth first and keeps only ImageViews with click listeners. Clickable groups
     * and other view types are passed over, but their children are still searched.
     */
    private static void collectClickable(View view, java.util.List<View> out) {
        if (view instanceof android.widget.ImageView && view.hasOnClickListeners()) out.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collectClickable(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void browseByCategoryAndTagRecommendedAndSearch() {
        AppTestSupport.login("1001");
        Activity types = AppTestSupport.start(AllBookTypeActivity.class, new Intent());
        RecyclerView typeRows = types.findViewById(R.id.recycler_view);
        // Two categories in the adapter but three children on screen. Child 0 is not a category,
        // which is why child 1 is the first category, "心理学".
        waitFor(() -> data(typeRows) == 2 && typeRows.getChildCount() == 3);
        // A category row shows its book count, such as "2本书".
        assertTrue(texts(typeRows).contains("2本书"));
        typeRows.getChildAt(1).performClick();
        Intent open = nextStarted();
        assertEquals("心理学", open.getStringExtra("name"));

        Activity second = AppTestSupport.start(AllBookTypeSecondActivity.class, open);
        RecyclerView tags = second.findViewById(R.id.recycler_view_tag);
        RecyclerView books = second.findViewById(R.id.recycler_view);
        waitFor(() -> tags.getChildCount() == 3 && data(books) == 2);
        assertTrue(texts(tags).contains("情绪管理"));
        // Tag child 2 narrows the category's two books to one, "关系的艺术".
        tags.getChildAt(2).performClick();
        waitFor(() -> data(books) == 1 && texts(books).contains("关系的艺术"));
        // typeRows belongs to the earlier, still-live category screen, so its third child can be
        // clicked again here.
        typeRows.getChildAt(2).performClick(); // 文学, which counts one book, lists it
        RecyclerView novels = AppTestSupport.start(AllBookTypeSecondActivity.class, nextStarted()).findViewById(R.id.recycler_view);
        waitFor(() -> data(novels) == 1 && texts(novels).contains("河边的故事"));

        Activity hot = AppTestSupport.start(BookHotTuiJianActivity.class, new Intent());
        RecyclerView hotRows = hot.findViewById(R.id.recycler_view);
        waitFor(() -> data(hotRows) == 2);

        Activity search = AppTestSupport.start(BookSearchActivity.class, new Intent());
        RecyclerView found = search.findViewById(R.id.recycler_view);
        ((TextView) search.findViewById(R.id.et_search)).setText("赵远");
        waitFor(() -> data(found) == 1 && found.getChildCount() == 1);
        assertTrue(texts(found).contains("河边的故事"));
        found.getChildAt(0).performClick();
        // The found row opens the detail of book 8403.
        assertEquals("8403", nextStarted().getStringExtra("id"));
        ((TextView) search.findViewById(R.id.et_search)).setText("没有这本书");
        // A query with no match empties the list instead of keeping old results.
        waitFor(() -> data(found) == 0);
    }

    @Test
    public void searchListsABookThatHasNoSummary() {
        AppTestSupport.login("1001");
        synchronized (server.store()) {
            // Removing summary from book 8403 checks that a row binds with that field absent.
            server.store().find("books", "id", "8403").remove("summary");
        }
        Activity search = AppTestSupport.start(BookSearchActivity.class, new Intent());
        RecyclerView found = search.findViewById(R.id.recycler_view);
        ((TextView) search.findViewById(R.id.et_search)).setText("河边");
        // Both the adapter count and the bound child are awaited, so binding a row with no summary
        // is exercised.
        waitFor(() -> data(found) == 1 && found.getChildCount() == 1);
        assertTrue(texts(found).contains("河边的故事"));
    }

    @Test
    public void recommendedBookWithoutSummaryIsListed() {
        synchronized (server.store()) {
            server.store().find("books", "id", "8403").remove("summary");
        }
        Activity hot = AppTestSupport.start(BookHotTuiJianActivity.class, new Intent());
        RecyclerView hotRows = hot.findViewById(R.id.recycler_view);
        // Two rows, including the one without a summary.
        waitFor(() -> data(hotRows) == 2 && texts(hotRows).contains("河边的故事"));
    }

    @Test
    public void readingRecordShowsWeekListAndMonth() {
        AppTestSupport.login("1001");
        readToday("1001", "8401", "情绪的力量", 30);
        readToday("1001", "8403", "河边的故事", 15);
        Activity record = AppTestSupport.start(ReadBookRecordActivity.class,
                new Intent().putExtra("s1", "45").putExtra("s2", "1").putExtra("s3", "2"));
        RecyclerView week = record.findViewById(R.id.recycler_view_tong_ji);
        RecyclerView days = record.findViewById(R.id.recycler_view);
        // The week chart has seven entries, one per day. The day list shows both books and the
        // 45-minute total.
        waitFor(() -> data(week) == 7 && texts(days).contains("阅读了《河边的故事》") && texts(days).contains("45"));
        assertEquals("阅读记录", text(record, R.id.tv_center));
        String shown = texts(days);
        assertTrue(shown, shown.contains("45") && shown.contains("阅读了《河边的故事》") && shown.contains("阅读了《情绪的力量》"));
        com.raldara.bean.StudyRecordTongJiBean.DataEntity today =
                (com.raldara.bean.StudyRecordTongJiBean.DataEntity) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) week.getAdapter()).getData().get(6);
        assertEquals("45", today.getSumTime());

        // The last adapter position carries the view-all link.
        days.scrollToPosition(days.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(days).contains("查看全部阅读记录"));
        View more = days.getChildAt(days.getChildCount() - 1).findViewById(R.id.tv_look_more);
        while (!more.hasOnClickListeners()) more = (View) more.getParent();
        more.performClick();
        Intent month = nextStarted();
        assertEquals(LookMoreStudyRecordActivity.class.getName(), month.getComponent().getClassName());
        // The month screen gets "read" as its "read" extra.
        assertEquals("read", month.getStringExtra("read"));
        Activity monthly = AppTestSupport.start(LookMoreStudyRecordActivity.class, month);
        RecyclerView monthDays = monthly.findViewById(R.id.recycler_view);
        waitFor(() -> data(monthDays) == 1);
        assertTrue(texts(monthDays).contains("阅读了《情绪的力量》"));
        // tv_previous moves to the month before, which has no logs, so the list empties.
        monthly.findViewById(R.id.tv_previous).performClick();
        waitFor(() -> data(monthDays) == 0);
    }

    /**
     * Casts adapter item i of a rank list to StudyRankBean.DataEntity. Any other item type throws
     * ClassCastException.
     */
    static com.raldara.bean.StudyRankBean.DataEntity rankRow(RecyclerView list, int i) {
        return (com.raldara.bean.StudyRankBean.DataEntity) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(i);
    }

    @Test
    public void readingRankByWeekAndByDays() {
        AppTestSupport.login("1001");
        readToday("1001", "8401", "情绪的力量", 30);
        // 1001 reads 30 minutes and 1003 reads 50, so 1001 ranks second. That gives tv_2 "2" and
        // tv_1 "30".
        readToday("1003", "8403", "河边的故事", 50);
        Activity rank = AppTestSupport.start(ReadBookRankActivity.class, new Intent());
        waitFor(() -> "2".equals(text(rank, R.id.tv_2)));
        assertEquals("30", text(rank, R.id.tv_1));
        RecyclerView week = null, all = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) rank).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.raldara.fragment.QiDayBookRankFragment) week = f.getView().findViewById(R.id.recycler_view);
            if (f instanceof com.raldara.fragment.AllBookStudyRankFragment) all = f.getView().findViewById(R.id.recycler_view);
        }
        RecyclerView weekRows = week, allRows = all;
        // Three rows in the week list. The first bound child contains "第2名", and adapter row 1 is
        // 王芳.
        waitFor(() -> data(weekRows) == 3 && texts(weekRows).contains("第2名"));
        assertTrue(texts(weekRows.getChildAt(0)).contains("第2名"));
        assertEquals("王芳", rankRow(weekRows, 1).getUserName());
        // On the reading rank, rb_admission is the seven-day tab. On the study rank below, the
        // same label sits on rb_out_of_account.
        assertEquals("七日阅读榜单", text(rank, R.id.rb_admission));
        ((android.widget.RadioButton) rank.findViewById(R.id.rb_out_of_account)).performClick();
        // The all-time list has three rows. sumDay counts reading days, 2 for row 1 and 1 for row
        // 2.
        waitFor(() -> data(allRows) == 3);
        assertEquals("王芳", rankRow(allRows, 1).getUserName());
        assertEquals("2", rankRow(allRows, 1).getSumDay());
        assertEquals("1", rankRow(allRows, 2).getSumDay());

        // a user with no reading is not ranked
        AppTestSupport.login("1002");
        Activity none = AppTestSupport.start(ReadBookRankActivity.class, new Intent());
        // User 1002 has no logs and shows "未上榜" instead of a number.
        waitFor(() -> "未上榜".equals(text(none, R.id.tv_2)));
    }

    @Test
    public void teamBookListOpensReadingWithItsStartTime() {
        AppTestSupport.login("1001");
        Activity list = AppTestSupport.start(ReadBookActivity.class, new Intent().putExtra("sceId", "2001"));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() == 2);
        String shown = texts(rows);
        // Each row shows its name and whether it is free or paid.
        assertTrue(shown, shown.contains("情绪的力量") && shown.contains("免费") && shown.contains("河边的故事") && shown.contains("付费"));
        rows.getChildAt(1).performClick();
        Intent read = nextStarted();
        assertEquals(H5ReadBookActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("2001", read.getStringExtra("sceId"));
        // The row click stores the reading start time under USER_DATE/book_read_time. Its first 14
        // characters, "yyyyMMdd HH:mm", must match the current minute.
        String start = MyTools.getSharePreStr(list, "USER_DATE", "book_read_time");
        assertEquals(new SimpleDateFormat("yyyyMMdd HH:mm").format(new Date()), start.substring(0, 14));

        // later pages are of the team the list was opened for, whatever the user's own team
        AppTestSupport.login("1002");
        synchronized (server.store()) {
            // Nine more team 2001 books with the two already listed make 11: a first page of 10,
            // then one more.
            for (int i = 0; i < 9; i++) server.store().insert("books", stubserver.Store.obj("bookName", "团体书" + i, "sceId", "2001"));
        }
        RecyclerView all = AppTestSupport.start(ReadBookActivity.class, new Intent().putExtra("sceId", "2001")).findViewById(R.id.recycler_view);
        waitFor(() -> data(all) == 10);
        all.scrollToPosition(10);
        // Scrolling to position 10 loads the eleventh for sceId 2001, though 1002 is now logged
        // in.
        waitFor(() -> data(all) == 11);
    }

    @Test
    public void studyHubRecordAndTeamRank() {
        AppTestSupport.login("1003");
        synchronized (server.store()) {
            JsonObject log = new JsonObject();
            log.addProperty("userId", "1003");
            log.addProperty("seriesId", "3604");
            log.addProperty("seriesName", "团队心理必修");
            // totalTime is stored as the string "25" here. The screens still show it as 25
            // minutes.
            log.addProperty("totalTime", "25");
            log.addProperty("modifyDate", System.currentTimeMillis());
            server.store().insert("seriesLogs", log);
        }
        Activity hub = AppTestSupport.start(com.raldara.activity.WanXinStudyActivity.class, new Intent().putExtra("sceId", "2001"));
        RecyclerView genres = hub.findViewById(R.id.recycler_view);
        waitFor(() -> data(genres) > 1 && genres.getChildCount() > 1);
        String shown = texts(genres);
        assertTrue(shown, shown.contains("最近学习") && shown.contains("团队心理必修") && shown.contains("我的"));
        // buttons[i] opens screens[i], and each receives the hub's sceId "2001".
        int[] buttons = {R.id.tv_test, R.id.tv_zhuan_jia};
        Class<?>[] screens = {com.raldara.activity.StudyRecordActivity.class, com.raldara.activity.WanXinStudyRankActivity.class};
        Intent[] opened = new Intent[2];
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            opened[i] = nextStarted();
            assertEquals(screens[i].getName(), opened[i].getComponent().getClassName());
            assertEquals("2001", opened[i].getStringExtra("sceId"));
        }

        Activity record = AppTestSupport.start(com.raldara.activity.StudyRecordActivity.class, opened[0]);
        RecyclerView courses = record.findViewById(R.id.recycler_view);
        // tv_time shows the 25 logged minutes, and the course list has the one series.
        waitFor(() -> "25".equals(text(record, R.id.tv_time)) && data(courses) == 1);
        RecyclerView week = record.findViewById(R.id.recycler_view_tong_ji);
        waitFor(() -> data(week) == 7);
        record.findViewById(R.id.tv_all_record).performClick();
        // The intent from tv_all_record is taken at once, before any later click could start
        // another.
        Intent byMonth = nextStarted();
        // Scrolling to position 1 binds the course row whose status text is "学习中".
        courses.scrollToPosition(1);
        waitFor(() -> texts(courses).contains("学习中"));
        assertTrue(texts(courses).contains("团队心理必修"));
        Activity month = AppTestSupport.start(LookMoreStudyRecordActivity.class, byMonth);
        RecyclerView monthDays = month.findViewById(R.id.recycler_view);
        waitFor(() -> data(monthDays) == 1 && texts(monthDays).contains("学习了《团队心理必修》"));

        Activity rank = AppTestSupport.start(com.raldara.activity.WanXinStudyRankActivity.class, opened[1]);
        // User 1003 is first, showing tv_2 "1" and tv_1 "25".
        waitFor(() -> "1".equals(text(rank, R.id.tv_2)));
        assertEquals("25", text(rank, R.id.tv_1));
        RecyclerView weekRows = null;
        android.support.v4.app.Fragment weekList = null, allList = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) rank).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.raldara.fragment.QiDayRankFragment) weekRows = (weekList = f).getView().findViewById(R.id.recycler_view);
            if (f instanceof com.raldara.fragment.AllStudyRankFragment) allList = f;
        }
        RecyclerView rows = weekRows;
        waitFor(() -> data(rows) == 2);
        assertEquals("王芳", rankRow(rows, 1).getUserName());
        // Row 1 is 王芳 with the minutes formatted as "25分钟".
        assertEquals("25分钟", rankRow(rows, 1).getTimeText());
        assertEquals("七日学习榜单", text(rank, R.id.rb_out_of_account));
        // rb_admission shows the all-time fragment and hides the week one. rb_out_of_account
        // switches back, and each switch is advanced before checking visibility.
        rank.findViewById(R.id.rb_admission).performClick();
        AppTestSupport.advance(10);
        assertTrue(allList.isVisible() && !weekList.isVisible());
        rank.findViewById(R.id.rb_out_of_account).performClick();
        AppTestSupport.advance(10);
        assertTrue(weekList.isVisible() && !allList.isVisible());
    }

    @Test
    public void weekStudyRankShowsTheRankOnRowsScrolledIn() {
        AppTestSupport.login("1003");
        synchronized (server.store()) {
            for (int i = 0; i < 8; i++) {
                server.store().insert("users", stubserver.Store.obj("id", "190" + i, "name", "学员" + i));
                server.store().insert("sceMembers", stubserver.Store.obj("sceId", "2001", "userId", "190" + i));
                // Eight members, ids "1900" to "1907", with 90 down to 83 minutes of study each,
                // so they fill the week list past the first page of rows on screen.
                server.store().insert("seriesLogs", stubserver.Store.obj("userId", "190" + i, "totalTime", 90 - i, "modifyDate", System.currentTimeMillis()));
            }
        }
        Activity rank = AppTestSupport.start(com.raldara.activity.WanXinStudyRankActivity.class, new Intent().putExtra("sceId", "2001"));
        RecyclerView rows = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) rank).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.raldara.fragment.QiDayRankFragment) rows = f.getView().findViewById(R.id.recycler_view);
        }
        RecyclerView week = rows;
        waitFor(() -> data(week) == 9);
        // row by row to the end, so that the holders of the first rows, medal row 3 among them, show later rows
        for (int to = 1; to < 9; to++) {
            week.scrollToPosition(to);
            AppTestSupport.advance(10);
            for (int i = 0; i < week.getChildCount(); i++) {
                View row = week.getChildAt(i);
                int at = week.getChildAdapterPosition(row);
                // Positions 0 to 3 are skipped. Every row past 3 must show tv_rank, including rows
                // bound into holders the top rows used before.
                if (at > 3) assertEquals("row " + at, View.VISIBLE, row.findViewById(R.id.tv_rank).getVisibility());
            }
        }
    }

    @Test
    public void teamQuizPageReportsItsEndAndRanksSwitchTabs() throws Exception {
        AppTestSupport.login("1001");
        Activity quiz = AppTestSupport.start(com.raldara.fragment.GoAnswerActivity.class,
                new Intent().putExtra("goAnswerUrl", "answer.html?userId=1001&sceId=2001"));
        android.webkit.WebView page = quiz.findViewById(R.id.bridge_web_view);
        // The relative goAnswerUrl is loaded under the /ffyy_api/jsp/ffxl/webview/ path with its
        // query kept.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/ffyy_api/jsp/ffxl/webview/answer.html?userId=1001&sceId=2001"));
        Object js = shadowOf(page).getJavascriptInterface("android");
        // The bridge method is found and invoked by reflection on the object registered as
        // "android".
        java.lang.reflect.Method finish = js.getClass().getMethod("finishAnswer", String.class);
        finish.setAccessible(true); // what the page's script reaches as android.finishAnswer
        finish.invoke(js, "77");
        // finishAnswer sends a broadcast with action "com.wanxinshe", result "finishAnswer" and
        // the given ansLogId, then finishes the screen.
        Intent done = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.wanxinshe", done.getAction());
        assertEquals("finishAnswer", done.getStringExtra("result"));
        assertEquals("77", done.getStringExtra("ansLogId"));
        assertTrue(quiz.isFinishing());

        android.support.v4.app.FragmentActivity ranks = AppTestSupport.start(com.raldara.fragment.MoreRankActivity.class,
                new Intent().putExtra("moreRank", "?sceId=2001").putExtra("flag", "answerRank"));
        AppTestSupport.advance(10);
        android.support.v4.app.Fragment answers = null, popular = null;
        for (android.support.v4.app.Fragment f : ranks.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.raldara.fragment.DaTiFragment) answers = f;
            if (f instanceof com.raldara.fragment.RenQiFragment) popular = f;
        }
        // With flag "answerRank", the answer fragment starts visible. Both web views have already
        // loaded their pages with the moreRank query appended.
        assertTrue(answers.isVisible() && !popular.isVisible());
        assertTrue(shadowOf((android.webkit.WebView) answers.getView().findViewById(R.id.bridge_web_view)).getLastLoadedUrl()
                .endsWith("/jsp/ffxl/webview/answerRanking.html?sceId=2001"));
        assertTrue(shadowOf((android.webkit.WebView) popular.getView().findViewById(R.id.bridge_web_view)).getLastLoadedUrl()
                .endsWith("/jsp/ffxl/webview/popularRanking.html?sceId=2001"));
        // btn_ren_qi makes the popular fragment the visible one and hides the answer fragment.
        ranks.findViewById(R.id.btn_ren_qi).performClick();
        AppTestSupport.advance(10);
        assertTrue(popular.isVisible() && !answers.isVisible());
    }
}
