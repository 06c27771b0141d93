package com.raldara;

import static com.raldara.AppTestSupport.nextStarted;
import static com.raldara.AppTestSupport.record;
import static com.raldara.AppTestSupport.texts;
import static com.raldara.AppTestSupport.waitFor;
import static com.raldara.ArticleTest.data;
import static com.raldara.ArticleTest.tap;
import static com.raldara.ArticleTest.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

/** R5-R7, R11-R14, R17: the book room, books and the shelf, reading with its log, records and ranks. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    private static String started() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void shelfListsMyBooksOpensAndRemovesOne() {
        AppTestSupport.login("1001");
        Activity shelf = AppTestSupport.start(DianZiShuActivity.class, new Intent());
        RecyclerView tiles = shelf.findViewById(R.id.recycler_view);
        waitFor(() -> tiles.getChildCount() == 1);
        assertEquals("我的书架", text(shelf, R.id.tv_center));
        assertTrue(texts(tiles).contains("关系的艺术"));
        tiles.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8402", detail.getStringExtra("id"));
        tiles.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> record("bookRacks", "bookId", "8402") == null);
        assertEquals(0, data(tiles));
    }

    @Test
    public void bookDetailShelfRecommendationsCommentsAndShare() {
        Activity guest = AppTestSupport.start(BookDetailActivity.class, new Intent().putExtra("id", "8401"));
        waitFor(() -> "情绪的力量".equals(text(guest, R.id.tv_title)));
        guest.findViewById(R.id.tv_join_book_shelf).performClick();
        assertEquals(LoginActivity.class.getName(), started());

        AppTestSupport.login("1001");
        Activity book = AppTestSupport.start(BookDetailActivity.class, new Intent().putExtra("id", "8401"));
        RecyclerView info = book.findViewById(R.id.recycler_view);
        waitFor(() -> "情绪的力量".equals(text(book, R.id.tv_title)) && data(info) == 7);
        String shown = texts(info);
        assertTrue(shown, shown.contains("王明") && shown.contains("情绪管理") && shown.contains("学会与情绪相处。")
                && shown.contains("第二章写得最好") && shown.contains("王芳"));
        assertEquals("2.10 MB", ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) info.getAdapter()).getData().get(5));
        RecyclerView recommended = book.findViewById(R.id.recycler_view_book);
        waitFor(() -> data(recommended) == 2);
        assertTrue(ArticleTest.copiedShareLink(book.findViewById(R.id.iv_header_right)).endsWith("/jsp/ffxl/share/bookDetail.html?id=8401"));

        TextView shelfButton = book.findViewById(R.id.tv_join_book_shelf);
        assertEquals("放入书架", shelfButton.getText().toString());
        shelfButton.performClick();
        assertEquals("移出书架", shelfButton.getText().toString());
        waitFor(() -> record("bookRacks", "bookId", "8401") != null);
        AppTestSupport.advance(10);
        shelfButton.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> record("bookRacks", "bookId", "8401") == null);
        assertEquals("放入书架", shelfButton.getText().toString());

        // my own comment is deleted from the three shown
        RecyclerView comments = book.findViewById(R.id.recycler_view_ping_lun);
        waitFor(() -> comments.getChildCount() == 2);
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
        Intent read = nextStarted();
        assertEquals(H5ReadBookActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("情绪的力量", read.getStringExtra("name"));

        ActivityController<H5ReadBookActivity> reading = Robolectric.buildActivity(H5ReadBookActivity.class, read).setup();
        assertEquals("https://yd.baidu.com/view/8401?fr=witwx",
                shadowOf((android.webkit.WebView) reading.get().findViewById(R.id.bridge_web_view)).getLastLoadedUrl());
        waitFor(() -> record("books", "id", "8401").get("readCount").getAsInt() == 301);
        // the reading started 3.5 minutes ago by the clock the screen reads
        MyTools.putSharePre(reading.get(), "USER_DATE", "book_read_time",
                new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date(System.currentTimeMillis() - 210000)));
        reading.pause().stop().destroy();
        waitFor(() -> record("bookLogs", "userId", "1001") != null);
        JsonObject log = record("bookLogs", "userId", "1001");
        assertEquals("8401", log.get("bookId").getAsString());
        assertEquals(3, log.get("totalTime").getAsInt());

        // under a minute is not logged
        book.findViewById(R.id.tv_read).performClick();
        Robolectric.buildActivity(H5ReadBookActivity.class, nextStarted()).setup().pause().stop().destroy();
        AppTestSupport.advance(500);
        synchronized (server.store()) {
            assertEquals(1, server.store().where("bookLogs", "userId", "1001").size());
        }
    }
}
