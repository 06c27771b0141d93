/*
 * Robolectric tests that drive the order screens against a stub server and check both what the
 * screens show and what the server's store records. Before each test, setUp takes the shared
 * server and calls login with 1001. Each test then starts an activity through AppTestSupport,
 * clicks views, and polls with waitFor until a UI or store condition holds. Activities launched by
 * the app are taken one at a time from nextStarted, so each check reads the launch that followed
 * the action before it. Reads and writes of store records in this class run inside a block
 * synchronized on the store object.
 */
package com.raldara;

import static com.raldara.AppTestSupport.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.raldara.activity.ApplicationRefundsActivity;
import com.raldara.activity.ApplicationRefundsProgressActivity;
import com.raldara.activity.CommentOrderActivity;
import com.raldara.activity.FfxlTestActivity;
import com.raldara.activity.MenuActivity;
import com.raldara.activity.MyOrderListActivity;
import com.raldara.activity.MyOrderListDetailsActivity;
import com.raldara.activity.PayResultErrorActivity;
import com.raldara.activity.PayResultLoadingActivity;
import com.raldara.activity.PayResultOkActivity;
import com.raldara.activity.room.BookedRoomErrorActivity;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import stubserver.Store;
import stubserver.StubServer;

/** Consultation orders, their detail and payment, review, refund and the payment result pages. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Assigned again before every test, so one test's store edits are reached only through this
     * reference.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.login("1001");
    }

    /**
     * Returns one field of the order whose "id" matches, reading it while holding the store's
     * monitor.
     */
    private String order(String id, String field) {
        synchronized (server.store()) {
            return Store.str(server.store().find("orders", "id", id), field);
        }
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Every click here is followed by advance(10), so callers check state only after that advance
     * has run.
     */
    private static void click(View v) {
        v.performClick();
        AppTestSupport.advance(10);
    }

    /**
     * Throws NullPointerException when nothing was started, because nextStarted can return null.
     */
    private static String started() {
        return AppTestSupport.nextStarted().getComponent().getClassName();
    }

    /** The order row showing the text, once the list shows it. */
    private static View row(ViewGroup list, String text) {
        // Polls until a matching row appears, then searches again and returns that row.
        AppTestSupport.waitFor(() -> find(list, text) != null);
        return find(list, text);
    }

    /**
     * Scans only the list's current child views, so rows not laid out are not found. It returns
     * the first child whose joined texts contain the text as a substring, or null if none do.
     */
    private static View find(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void orderListFiltersByTabAndItsButtonsActOnTheOrder() {
        // Adds a fresh unpaid order, so the all-orders tab starts with four rows, and keeps its id
        // for the store checks.
        String booked = AppTestSupport.unpaidOrder("");
        ActivityController<MyOrderListActivity> controller = Robolectric.buildActivity(MyOrderListActivity.class).setup();
        MyOrderListActivity orders = controller.get();
        ViewGroup list = orders.findViewById(R.id.all_order);
        String unpaid = AppTestSupport.texts(row(list, "去支付"));
        // The texts of a row come back joined by newlines. That is why status and name are matched
        // with a trailing "\n".
        assertTrue(unpaid, unpaid.contains("待付款\n") && unpaid.contains("李华\n") && unpaid.contains("200.0元"));
        assertEquals(4, list.getChildCount());

        // The unpaid tab narrows the list to the one new order. The next tab shows the empty-list
        // title instead, and the last click goes back to all orders.
        click(orders.findViewById(R.id.tv_all_daifukuan));
        AppTestSupport.waitFor(() -> list.getChildCount() == 1);
        click(orders.findViewById(R.id.tv_all_daizixun));
        AppTestSupport.waitFor(() -> "您还沒有订单哦!".equals(text(orders, R.id.tv_title_null)));
        click(orders.findViewById(R.id.tv_all_order));

        // tv_one is the row's first button, and its action depends on the row's state. On the
        // reviewable row it opens the review page for order 7302 and counselor 3001.
        click(row(list, "去评价").findViewById(R.id.tv_one));
        Intent review = AppTestSupport.nextStarted();
        assertEquals(CommentOrderActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("7302", review.getStringExtra("orderId"));
        assertEquals("3001", review.getStringExtra("counselorId"));
        // On the refundable row the same button opens the refund form with refundsTag 2 and the
        // order number.
        click(row(list, "申请退款").findViewById(R.id.tv_one));
        Intent refund = AppTestSupport.nextStarted();
        assertEquals(ApplicationRefundsActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(2, refund.getIntExtra("refundsTag", 0));
        assertEquals("CO202512120001", refund.getStringExtra("ordernum"));

        // tv_two on the cancellable row cancels it. The wait needs both the store status and the
        // vanished button, so the list has refreshed.
        click(row(list, "取消订单").findViewById(R.id.tv_two));
        AppTestSupport.waitFor(() -> "cancelled".equals(order(booked, "orderStatus")) && find(list, "取消订单") == null);
        click(row(list, "删除订单").findViewById(R.id.tv_two)); // the newest: the one just cancelled
        AppTestSupport.waitFor(() -> "deleted".equals(order(booked, "orderStatus")));
        // Deleting drops the row, taking the list from four rows back to three.
        AppTestSupport.waitFor(() -> list.getChildCount() == 3);

        // A plain item click on a row opens its detail page, unlike the row's buttons.
        View reviewRow = row(list, "去评价");
        ((ListView) list).performItemClick(reviewRow, list.indexOfChild(reviewRow), 0);
        assertEquals(MyOrderListDetailsActivity.class.getName(), started());
        // The status is changed directly in the store. The lifecycle cycle below must then make
        // the list fetch again, or "已完成" would never appear.
        synchronized (server.store()) {
            server.store().find("orders", "id", "7302").addProperty("orderStatus", "completed");
        }
        controller.pause().stop().restart().start().resume();
        AppTestSupport.waitFor(() -> find(list, "已完成") != null);
        assertEquals(3, list.getChildCount());

        // The permission is granted first, so confirming the dialog starts the dial intent for the
        // service number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(orders.findViewById(R.id.header_right));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("tel:4000000000", AppTestSupport.nextStarted().getDataString());
    }

    private MyOrderListDetailsActivity detail(String id) {
        return AppTestSupport.start(MyOrderListDetailsActivity.class, new Intent().putExtra("orderId", id));
    }

    /**
     * Takes the latest popup window, so it must run after the go-pay click opens it. It picks the
     * channel row and then confirms.
     */
    private static void pay(Activity detail, int channel) {
        click(detail.findViewById(R.id.tv_go_pay));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(popup.findViewById(channel));
        click(popup.findViewById(R.id.tv_ok_pay));
    }

    @Test
    public void orderDetailShowsTheOrderAndPaysItOnlyWhenThePaymentSays() {
        String id = AppTestSupport.unpaidOrder(""), no = order(id, "orderNo");
        MyOrderListDetailsActivity detail = detail(id);
        AppTestSupport.waitFor(() -> no.equals(text(detail, R.id.tv_order_details_num)));
        assertEquals("李华", text(detail, R.id.tv_order_consultant_name));
        assertEquals("待付款", text(detail, R.id.tv_order_status));
        assertEquals("去支付", text(detail, R.id.tv_go_pay));

        // Paying through WeChat records the channel in the store. It also saves the order number
        // as the prepay_id preference.
        pay(detail, R.id.rl_weixin);
        AppTestSupport.waitFor(() -> "app_wechat".equals(order(id, "payChannel")));
        AppTestSupport.waitFor(() -> no.equals(MyTools.getSharePreStr(detail, "USER_DATE", "prepay_id")));

        // With no preset result, the Alipay task does not report success, so the order stays
        // unpaid.
        pay(detail, R.id.rl_zhifubao);
        AppTestSupport.waitFor(() -> "支付失败".equals(toast()));
        assertEquals("unpaid", order(id, "payStatus"));

        // Presets the next PayTask result to resultStatus 9000. With that result the payment is
        // marked paid and the order moves to pending, after which a further payment is refused.
        PayTask.setNextResult(Collections.singletonMap("resultStatus", "9000"));
        pay(detail, R.id.rl_zhifubao);
        AppTestSupport.waitFor(() -> "paid".equals(order(id, "payStatus")));
        assertEquals("支付成功", toast());
        assertEquals("pending", order(id, "orderStatus"));
        pay(detail, R.id.rl_weixin);
        AppTestSupport.waitFor(() -> "订单待确认，不能支付".equals(toast()));
    }

    @Test
    public void reviewNeedsTextThenCompletesTheOrder() {
        // commentTag "1" and the ids match order 7302 from the list test.
        CommentOrderActivity comment = AppTestSupport.start(CommentOrderActivity.class, new Intent()
                .putExtra("orderId", "7302").putExtra("serviceId", "3202").putExtra("counselorId", "3001").putExtra("commentTag", "1"));
        // An empty comment is rejected with a toast, so the assertion needs no waitFor.
        click(comment.findViewById(R.id.bt_commint));
        assertEquals("评价内容不能为空", toast());

        ((RatingBar) comment.findViewById(R.id.ratingbar)).setRating(4);
        ((EditText) comment.findViewById(R.id.et_comment_text)).setText("咨询师很耐心");
        click(comment.findViewById(R.id.bt_commint));
        AppTestSupport.waitFor(() -> "评价成功".equals(toast()));
        assertEquals(MyOrderListActivity.class.getName(), started());
        assertEquals("completed", order("7302", "orderStatus"));
        // The saved comment keeps the text and the rating, with 4 stored as the string "4".
        synchronized (server.store()) {
            JsonObject c = server.store().find("counselorComments", "orderId", "7302");
            assertEquals("咨询师很耐心", Store.str(c, "content"));
            assertEquals("4", Store.str(c, "serviceLevel"));
        }
        // Order 7302 is now completed, so a second review is refused.
        click(comment.findViewById(R.id.bt_commint));
        AppTestSupport.waitFor(() -> "该订单现在不能评价".equals(toast()));
    }

    @Test
    public void refundNeedsAReasonAndItsProgressShowsTheApplication() {
        // The form shows the passed order number and rejects an empty reason before submitting.
        ApplicationRefundsActivity refund = AppTestSupport.start(ApplicationRefundsActivity.class, new Intent()
                .putExtra("refundsTag", 2).putExtra("orderId", "7303").putExtra("ordernum", "CO202512120001")
                .putExtra("orderMoney", "200.0"));
        assertEquals("订单编号:CO202512120001", text(refund, R.id.tv_order_num));
        click(refund.findViewById(R.id.tv_refunds_ok));
        assertEquals("退款理由不能为空", toast());
        ((EditText) refund.findViewById(R.id.et_refunds_content)).setText("时间冲突");
        click(refund.findViewById(R.id.tv_refunds_ok));
        AppTestSupport.waitFor(() -> "申请成功".equals(toast()));
        assertEquals(MyOrderListActivity.class.getName(), started());
        // A successful application moves order 7303 to refunding and opens the order list.
        assertEquals("refunding", order("7303", "orderStatus"));

        Activity progress = AppTestSupport.start(ApplicationRefundsProgressActivity.class,
                new Intent().putExtra("orderId", "7303").putExtra("orderMoney", "200.0"));
        AppTestSupport.waitFor(() -> "申请中".equals(text(progress, R.id.tv_refunds_status)));
        assertEquals("退款申请已提交", text(progress, R.id.tv_four_platform_name));
        assertEquals("支付宝支付", text(progress, R.id.tv_pay_status));

        // Order 7302 has no refund record, so the progress page only shows a toast.
        AppTestSupport.start(ApplicationRefundsProgressActivity.class, new Intent().putExtra("orderId", "7302"));
        AppTestSupport.waitFor(() -> "该订单没有退款记录".equals(toast()));
    }

    @Test
    public void payResultPagesLeadToOrdersOrHomeAndStartTheBoughtCall() {
        // Both result pages share the same two buttons. Going home also finishes the page.
        for (Class<? extends Activity> type : new Class[]{PayResultOkActivity.class, PayResultErrorActivity.class}) {
            Activity page = AppTestSupport.start(type, new Intent());
            click(page.findViewById(R.id.tv_look_order));
            assertEquals(MyOrderListActivity.class.getName(), started());
            click(page.findViewById(R.id.tv_go_main));
            assertEquals(MenuActivity.class.getName(), started());
            assertTrue(page.isFinishing());
        }
        assertEquals("支付成功", text(AppTestSupport.start(PayResultOkActivity.class, new Intent()), R.id.header_center));

        // The buy type, service type and audio permission select the branch taken when the success
        // page opens. payTag then decides the outcome: "1" gives a toast and
        // "Test_payment_Activity" opens FfxlTestActivity.
        MyTools.putSharePre(RuntimeEnvironment.getApplication(), "USER_DATE", "user_buy_type", "jike");
        MyTools.putSharePre(RuntimeEnvironment.getApplication(), "USER_DATE", "user_service_type", "2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AllUrl.payTag = "1";
        try {
            AppTestSupport.start(PayResultOkActivity.class, new Intent());
            assertEquals("Calls are not available here", toast());
            AllUrl.payTag = "Test_payment_Activity";
            AppTestSupport.start(PayResultOkActivity.class, new Intent());
            assertEquals(FfxlTestActivity.class.getName(), started());
        } finally {
            AllUrl.payTag = "";
        }
    }

    /**
     * Stores the pay type preference and starts the loading page with baseCode. It then waits
     * until the page finishes itself.
     */
    private Activity loading(String payType, int baseCode) {
        MyTools.putSharePre(RuntimeEnvironment.getApplication(), "USER_DATE", "wechat_pay_type", payType);
        Activity page = AppTestSupport.start(PayResultLoadingActivity.class, new Intent().putExtra("baseCode", baseCode));
        AppTestSupport.waitFor(page::isFinishing);
        return page;
    }

    @Test
    public void weChatResultPageOpensTheResultOfItsPayment() {
        // baseCode -1 with type "room" opens the room error page. Code 0 only shows the success
        // toast and starts nothing, and -2 shows the failure toast.
        loading("room", -1);
        assertEquals(BookedRoomErrorActivity.class.getName(), started());
        loading("zheng_nian_order", 0);
        assertEquals("支付成功", toast());
        assertNull(AppTestSupport.nextStarted());
        loading("shou_x_send_red_packet", -2);
        assertEquals("支付失败，请稍后重试", toast());
    }
}
