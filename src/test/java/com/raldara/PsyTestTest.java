/*
 * Drives the psychological-test screens under Robolectric against a StubServer, then reads its
 * in-memory store to check what the app's requests wrote. Each test logs in a user, starts an
 * activity, waits with waitFor for asynchronous replies to reach the views, and then taps rows or
 * buttons. It checks the intent started next, the activity opened, or a record read through field.
 * The tests cover buying a test with a coupon, a search that empties its results, answering pager
 * questions and submitting them, and the bought-tests and reports lists.
 */
package com.raldara;

import static com.raldara.AppTestSupport.nextStarted;
import static com.raldara.AppTestSupport.start;
import static com.raldara.AppTestSupport.texts;
import static com.raldara.AppTestSupport.waitFor;
import static com.raldara.EventTest.list;
import static com.raldara.EventTest.opened;
import static com.raldara.EventTest.text;
import static com.raldara.EventTest.row;
import static com.raldara.EventTest.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.raldara.activity.FfxlTestActivity;
import com.raldara.activity.LookReportActivity;
import com.raldara.activity.MyTestActivity;
import com.raldara.activity.NotLookReportActivity;
import com.raldara.activity.add_activity.Psychological_tests_Activity;
import com.raldara.activity.add_activity.Taste_test_Activity;
import com.raldara.activity.add_activity.TestSearchActivity;
import com.raldara.activity.add_activity.Test_payment_Activity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Browse, search, open and buy a psychological test; take it; my tests and reports. */
@RunWith(RobolectricTestRunner.class)
public class PsyTestTest {
    /**
     * Assigned in setUp before every test; field and the store checks read through it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // The tests reach the server only through this reference, so every store read and edit in
        // the file goes to the server returned here.
        server = EventTest.serverAndImages();
    }

    /**
     * Reads one property of one store record as a string, or null when no record matches or the
     * record lacks the property. An id written as "user:<n>" switches the lookup column to userId
     * and strips the prefix, so field("testOrders", "user:1003", "payStatus") reads the order
     * whose userId is 1003. The lock on the store keeps this read from interleaving with other
     * code that locks the same object.
     */
    private String field(String table, String id, String name) {
        synchronized (server.store()) {
            JsonObject o = server.store().find(table, id.startsWith("user:") ? "userId" : "id", id.replace("user:", ""));
            // getAsString returns the JSON value's string form, so amounts compare as text:
            // "185.10" and "185.1" would not match.
            return o == null || !o.has(name) ? null : o.get(name).getAsString();
        }
    }

    @Test
    public void browseSearchOpenAndPayForTestWithCoupon() {
        AppTestSupport.login("1003");
        Psychological_tests_Activity tests = start(Psychological_tests_Activity.class, new Intent());
        // The list fills in asynchronously, so the wait must come before any row is read; the
        // first tab includes the free anxiety scale.
        waitFor(() -> texts(list(tests)).contains("焦虑自评量表"));
        assertTrue(texts(list(tests)).contains("限时免费"));
        // The second radio tab reloads the list with a different set of tests, which includes the
        // career-interest test.
        tests.findViewById(R.id.f_In_my_testactivity_rbt2).performClick();
        waitFor(() -> texts(list(tests)).contains("职业兴趣测评"));
        tap(list(tests), row(list(tests), "职业兴趣测评"));
        // A tap on a list row starts the detail screen for that row, passing its id 9202 in the
        // testId extra.
        assertEquals("9202", nextStarted().getStringExtra("testId"));

        tests.findViewById(R.id.iv_header_right).performClick();
        TestSearchActivity search = opened(TestSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("职业");
        // The search row is matched by both its name and its price, so the click lands on the
        // 19.90 entry the search produced.
        row(list(search), "职业兴趣测评", "¥19.90").performClick();
        Taste_test_Activity detail = opened(Taste_test_Activity.class);
        waitFor(() -> "¥19.90".equals(text(detail, R.id.tv_discount_price)));
        assertEquals("职业兴趣测评", text(detail, R.id.tv_name));
        detail.findViewById(R.id.ljcs).performClick();
        Test_payment_Activity pay = opened(Test_payment_Activity.class);
        // Before anything is chosen, the payable amount already shows 14.9, which is 5 less than
        // the 19.90 discount price.
        waitFor(() -> "14.9".equals(text(pay, R.id.tv_pay_price)));
        pay.findViewById(R.id.ll_layout_money_packet).performClick();
        // Pays from the wallet. The confirm button lives in the dialog this click opened, so
        // getLatestDialog must be read after the click.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // A one-slot array lets the lambda keep the intent it saw. The intent found during the
        // wait is then the one asserted, and nextStarted is not called a second time.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        Intent test = next[0];
        assertEquals(FfxlTestActivity.class.getName(), test.getComponent().getClassName());
        // The test screen receives the discount price 19.9, not the 14.9 actually paid.
        assertEquals("19.9", test.getStringExtra("discountPrice"));
        // These three reads confirm the server-side effects of the payment: the wallet balance,
        // the coupon's status and the order's payment status.
        assertEquals("185.10", field("users", "1003", "amount"));
        assertEquals("used", field("coupons", "7013", "status"));
        assertEquals("paid", field("testOrders", "user:1003", "payStatus"));
    }

    @Test
    public void searchWithNoMatchDropsTheEarlierResults() {
        AppTestSupport.login("1003");
        start(Psychological_tests_Activity.class, new Intent()).findViewById(R.id.iv_header_right).performClick();
        TestSearchActivity search = opened(TestSearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("职业");
        waitFor(() -> texts(list(search)).contains("职业兴趣测评"));
        // no test is named so: the earlier results go and the no-results view shows
        box.setText("职业规划");
        // Waits until the server replies have come in, then advances the clock 100 ms so posted UI
        // work can replace the earlier rows.
        waitFor(AppTestSupport::repliesIn);
        AppTestSupport.advance(100);
        // The single remaining item is the no-results row, identified by its iv_img_mull view.
        assertEquals(1, list(search).getAdapter().getItemCount());
        assertTrue(list(search).getChildAt(0).findViewById(R.id.iv_img_mull) != null);
    }

    /** The question page showing the text, among the pages the pager holds. */
    private static ListView options(ViewGroup pager, String question) {
        // The pager keeps several pages attached at once, so every child is scanned. The page
        // whose text contains the question supplies its list_view. If more than one page matches,
        // the last match wins; the array lets the polling lambda hand the result out.
        ListView[] found = new ListView[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (texts(pager.getChildAt(i)).contains(question)) found[0] = pager.getChildAt(i).findViewById(R.id.list_view);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the submit button of the page that holds the options. */
    private static void submit(ViewGroup pager, ListView options) {
        // Climbs from the options list to the pager's direct child, which is the page itself. The
        // click then hits that page's own submit button and not one on a neighbouring page.
        View page = options;
        while (page.getParent() != pager) page = (View) page.getParent();
        page.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void takeTestThenReadReportOrHiddenReport() throws Exception {
        AppTestSupport.login("1001");
        // A free test (discount price 0.00) with its result shown (showResult 1) and an empty
        // sceId; later parts of the test copy this intent and change single extras.
        Intent take = new Intent().putExtra("testId", "9201").putExtra("name", "焦虑自评量表")
                .putExtra("discountPrice", "0.00").putExtra("showResult", "1").putExtra("sceId", "");
        FfxlTestActivity test = start(FfxlTestActivity.class, take);
        ViewGroup pager = test.findViewById(R.id.view_pager);
        ListView first = options(pager, "紧张不安");
        String firstPage = texts((View) first.getParent()); // 提交 shows only once the last page is answered
        assertTrue(firstPage, firstPage.contains("上一题") && !firstPage.contains("提交"));
        // Chooses option 2 on the first question and option 0 on the second. The server stores a
        // score of 4 for this pair of answers.
        first.performItemClick(null, 2, 0);
        ListView second = options(pager, "难以入睡");
        second.performItemClick(null, 0, 0);
        submit(pager, second);
        LookReportActivity report = opened(LookReportActivity.class);
        // The report screen's reportId is the key for reading back the stored report, and it is
        // reused later in the H5 call.
        String reportId = report.getIntent().getStringExtra("reportId");
        assertEquals("4", field("testReports", reportId, "score"));
        assertEquals("9201", report.getIntent().getStringExtra("testId"));
        waitFor(() -> "焦虑自评量表".equals(text(report, R.id.tv_center)));
        // The WebView's last URL must end with the same reportId, so the page shows this report.
        assertTrue(shadowOf((WebView) report.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("reportId=" + reportId));

        // a paid test not bought: the branching answer ends the test, the server keeps no report
        FfxlTestActivity unpaid = start(FfxlTestActivity.class, new Intent(take).putExtra("testId", "9202").putExtra("discountPrice", "19.90"));
        ViewGroup pager2 = unpaid.findViewById(R.id.view_pager);
        ListView branch = options(pager2, "打交道");
        // Option 1 is the branching answer on this paid test; submitting it finishes the activity
        // and opens nothing else.
        branch.performItemClick(null, 1, 0);
        submit(pager2, branch);
        waitFor(unpaid::isFinishing);
        synchronized (server.store()) {
            // The store keeps no report whose sclId is 9202; the lock guards the read as in field.
            assertTrue(server.store().where("testReports", "sclId", "9202").isEmpty());
        }
        assertEquals(null, nextStarted());

        // the H5 answering path of a test whose report is hidden
        FfxlTestActivity h5 = start(FfxlTestActivity.class, new Intent(take).putExtra("showResult", "0"));
        // Fetches the object the activity registered as the page's JavaScript interface under the
        // name "android". The test then calls its toTest method directly, standing in for the
        // page.
        Object page5 = shadowOf((WebView) h5.findViewById(R.id.web_view)).getJavascriptInterface("android");
        java.lang.reflect.Method toTest = page5.getClass().getMethod("toTest", String.class, String.class, String.class);
        toTest.setAccessible(true); // the page calls it through the bridge
        // The arguments pass "2000", an empty string and the earlier reportId, and the call opens
        // NotLookReportActivity rather than the report page.
        toTest.invoke(page5, "2000", "", reportId);
        NotLookReportActivity hidden = opened(NotLookReportActivity.class);
        assertTrue(shadowOf((WebView) hidden.findViewById(R.id.web_view)).getLastLoadedUrl().contains("anotherTestResult.jsp"));
    }

    @Test
    public void myTestsListPurchasesAndReports() {
        AppTestSupport.login("1001");
        MyTestActivity mine = start(MyTestActivity.class, new Intent());
        View bought = null;
        // Finds the bought-tests fragment among those the activity's FragmentManager holds and
        // takes its root view.
        for (android.support.v4.app.Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.raldara.fragment.MyBuyRecordFragment) bought = f.getView();
        }
        // The row must show the free test's name, the free label and its order number together, so
        // the assertion targets that one order.
        View row = row(bought.findViewById(R.id.recycler_view), "焦虑自评量表", "免费", "TS202611200001");
        assertEquals("开始测试", ((android.widget.TextView) row.findViewById(R.id.tv_join_test)).getText().toString());
        row.findViewById(R.id.tv_join_test).performClick();
        assertEquals("9201", nextStarted().getStringExtra("testId"));

        // Switches to the reports tab; the 100 ms advance lets the fragment transaction run before
        // its visibility is checked.
        mine.findViewById(R.id.rb_out_of_account).performClick();
        AppTestSupport.advance(100);
        View reports = null;
        for (android.support.v4.app.Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.raldara.fragment.MyReportFragment) reports = f.getView();
        }
        assertEquals(View.VISIBLE, reports.getVisibility());
        View reported = row(reports.findViewById(R.id.recycler_view), "焦虑自评量表", "查看报告", "重新测试");
        // A reported test offers view-report and retest buttons and never the take-now button.
        assertTrue(!texts(reported).contains("立即测试"));
        reported.findViewById(R.id.btn_look).performClick();
        LookReportActivity report = opened(LookReportActivity.class);
        assertEquals("9501", report.getIntent().getStringExtra("reportId"));
        waitFor(() -> "焦虑自评量表".equals(text(report, R.id.tv_center)));
    }

    @Test
    public void myBoughtTestsRefreshThatFindsNoneShowsTheEmptyView() {
        AppTestSupport.login("1001");
        MyTestActivity mine = start(MyTestActivity.class, new Intent());
        com.raldara.fragment.MyBuyRecordFragment page = (com.raldara.fragment.MyBuyRecordFragment) CounselorTest.fragmentOf(mine, com.raldara.fragment.MyBuyRecordFragment.class);
        android.support.v7.widget.RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // Waiting for the order row proves the first load finished, so the later emptiness comes
        // from the refresh and not from the initial load.
        row(list, "焦虑自评量表");
        synchronized (server.store()) {
            // Clears every order straight in the store, under its lock, so the refresh finds none.
            server.store().table("testOrders").clear();
        }
        page.onRefresh();
        // The adapter's data becomes empty, and the list then shows the no-results row.
        waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertTrue(list.findViewById(R.id.iv_img_mull) != null);
    }
}
