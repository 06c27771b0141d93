/*
 * Walks a counsellor's own screens against the stub server as user 1002 (counsellor 3001). The
 * screens covered are the order list and order cancelling, service switches and room binding,
 * paged room and order lists, income, training entries, review replies, and schedule creation,
 * display and deletion. Most tests seed or change the shared store under its lock, drive taps
 * through the shadows, and wait for asynchronous server replies before checking both the views and
 * the stored records. Sub-screens requested for a result are started from the request intent.
 * Their result is fed back with receiveResult so that the form's onActivityResult runs. Several
 * helpers come from CounselorTest, and ownHeader relies on CounselorApplyTest.ownProfile.
 */
package com.raldara;

import static com.raldara.AppTestSupport.record;
import static com.raldara.AppTestSupport.texts;
import static com.raldara.AppTestSupport.toast;
import static com.raldara.CounselorTest.fragmentView;
import static com.raldara.CounselorTest.guardedClick;
import static com.raldara.CounselorTest.layout;
import static com.raldara.CounselorTest.row;
import static com.raldara.CounselorTest.started;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.activity.ConselorOrderDetailActivity;
import com.raldara.activity.ConselorRoomListActivity;
import com.raldara.activity.MoneyPackageActivity;
import com.raldara.activity.NewMyConselorListActivity;
import com.raldara.activity.consultant.AddToTrainActivity;
import com.raldara.activity.consultant.AddToTrainDetailsActivity;
import com.raldara.activity.consultant.AdvisoryTypeManagerActivity;
import com.raldara.activity.consultant.LookScheduleDetailsActivity;
import com.raldara.activity.consultant.MyMoneyActivity;
import com.raldara.activity.consultant.MyScheduleListActivity;
import com.raldara.activity.consultant.MyScheduleMangerListActivity;
import com.raldara.activity.consultant.SetScheduleActivity;
import com.raldara.activity.consultant.SetScheduleForActivity;
import com.raldara.activity.consultant.SetScheduleMethodActivity;
import com.raldara.activity.consultant.VisitorCommentDetailsReplyActivity;
import com.raldara.activity.room.NewAdvisoryRoomMainActivity;
import com.raldara.fragment.PhoneFragment;
import com.raldara.fragment.ToMeConselorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A counsellor's own side, reached from the Me tab (orders, services, rooms, training, reviews, schedule, income). */
@RunWith(RobolectricTestRunner.class)
public class CounselorManageTest {
    /**
     * Fetched before each test; every check against stored data goes through its store.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /**
     * Throws ClassCastException if the id does not name a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The header of the counsellor's own profile (Me tab, 咨询管理). */
    private static View ownHeader() {
        // Logs in as 1002 through ownProfile and returns row 0 of the profile list, the header
        // that holds the management entries.
        ConselorDetailsActivity page = CounselorApplyTest.ownProfile();
        return row(page, R.id.recycler_view_wen_da_list, 0);
    }

    @Test
    public void counsellorAcceptsOrderAndCallsTheClient() {
        // Holding the store lock keeps both inserts invisible to a request the server may be
        // serving on another thread until both are in.
        synchronized (server.store()) {
            // Seeds a paid pending order (周一) for the counsellor to accept, then complete, and a
            // paid approved one (周二) to cancel from its detail page.
            server.store().insert("orders", stubserver.Store.obj("orderType", "consult", "userId", "1001", "counselorId", "3001",
                    "serviceId", "3201", "serviceType", "2", "serviceName", "电话咨询", "startBespeakDay", System.currentTimeMillis(),
                    "startTime", "09:00", "duration", "50", "payAmount", "200.00", "payStatus", "paid", "orderStatus", "pending", "realName", "周一"));
            server.store().insert("orders", stubserver.Store.obj("orderType", "consult", "userId", "1001", "counselorId", "3001",
                    "serviceId", "3201", "serviceType", "2", "startBespeakDay", System.currentTimeMillis(), "startTime", "11:00",
                    "duration", "50", "payAmount", "200.00", "payStatus", "paid", "orderStatus", "approved", "realName", "周二", "createDate", 1L));
        }
        AppTestSupport.login("1002");
        AppTestSupport.meTab().findViewById(R.id.tv_appointment_conselor).performClick();
        NewMyConselorListActivity orders = AppTestSupport.start(NewMyConselorListActivity.class, started(NewMyConselorListActivity.class));
        // The orders shown to the counsellor live in the ToMeConselorFragment inside the list
        // screen.
        RecyclerView list = fragmentView(orders, ToMeConselorFragment.class).findViewById(R.id.recycler_view);
        // an order still to pay is not the counsellor's business yet; 7301, left unpaid too long, reads cancelled
        AppTestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 5);
        // Position 0 is the pending 周一 order, whose status button offers 咨询确认; tapping it asks the
        // server to approve the order.
        TextView accept = layout(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_status);
        assertEquals("咨询确认", accept.getText().toString());
        accept.performClick();
        // The button's text changes only after the server reply, and then reads 可拨通音视频 for a
        // callable order.
        AppTestSupport.waitFor(() -> "可拨通音视频".equals(((TextView) layout(list).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_status)).getText().toString()));
        assertEquals("approved", record("orders", "realName", "周一").get("orderStatus").getAsString());

        // The audio permission is granted before the second tap, which the test then expects to
        // start the call intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        layout(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_status).performClick();
        Intent call = AppTestSupport.nextStarted();
        assertEquals("io.rong.intent.action.voip.SINGLEAUDIO", call.getAction());
        // The call targets the client's user id 1001, taken from the order's userId.
        assertEquals("1001", call.getStringExtra("targetId"));
        // the call connects: the order is in consultation until the counsellor completes it
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.raldara.event.YeWuBaseEvent("rong_onRemoteUserJoined", ""));
        // Posting rong_onRemoteUserJoined stands for the client answering. The wait needs both the
        // stored status approving and the 确认完成 button, since the view and the record update
        // separately.
        AppTestSupport.waitFor(() -> "approving".equals(record("orders", "realName", "周一").get("orderStatus").getAsString())
                && "确认完成".equals(((TextView) layout(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_order)).getText().toString()));
        layout(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_order).performClick();
        // Completing goes through a confirmation dialog; after its confirm button the stored
        // status becomes onestimate.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> "onestimate".equals(record("orders", "realName", "周一").get("orderStatus").getAsString()));

        // the order's page cancels it: a reason of its own needs 10 characters, a preset goes through
        layout(list).findViewHolderForAdapterPosition(4).itemView.performClick();
        // The row at position 4, tapped just before, is the 周二 order, as the record checked at the
        // end shows.
        Activity detail = AppTestSupport.start(ConselorOrderDetailActivity.class, started(ConselorOrderDetailActivity.class));
        // The cancel button's text is set once the order has loaded, so the wait makes sure the
        // tap acts on a loaded order.
        AppTestSupport.waitFor(() -> "取消订单".equals(text(detail, R.id.tv_cancel_order)));
        detail.findViewById(R.id.tv_cancel_order).performClick();
        View reasons = CounselorTest.popup().getContentView();
        ((android.widget.EditText) reasons.findViewById(R.id.et_content)).setText("临时有事");
        reasons.findViewById(R.id.tv_submit).performClick();
        // 临时有事 is 4 characters, below the 10 required for a reason of one's own, so nothing is
        // sent.
        assertEquals("至少10个字", toast());
        ((View) reasons.findViewById(R.id.tv_text_2).getParent()).performClick();
        // With the preset under tv_text_2 chosen, its text 身体不适，暂时无法咨询 is stored as
        // cancelledReason.
        reasons.findViewById(R.id.tv_submit).performClick();
        AppTestSupport.waitFor(() -> "cancelled".equals(record("orders", "realName", "周二").get("orderStatus").getAsString()));
        assertEquals("身体不适，暂时无法咨询", record("orders", "realName", "周二").get("cancelledReason").getAsString());
    }

    @Test
    public void counsellorSwitchesServicesOfflineNeedsARoom() {
        ownHeader().findViewById(R.id.tv_conselor_type).performClick();
        // The header's type entry opens the service manager; its list holds three services in this
        // stub data.
        AdvisoryTypeManagerActivity types = AppTestSupport.start(AdvisoryTypeManagerActivity.class, started(AdvisoryTypeManagerActivity.class));
        ListView services = types.findViewById(R.id.lv_consultant_service);
        AppTestSupport.waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() == 3);
        // getView builds a fresh row for position 1, the video service, record 3202 priced
        // 300元/50分钟.
        View video = services.getAdapter().getView(1, null, services);
        assertTrue(texts(video).contains("300元/50分钟"));
        video.findViewById(R.id.rl_layout).performClick();
        AppTestSupport.waitFor(() -> "设置成功".equals(toast()));
        // One tap on an open service turns it off: visable becomes false once the server replies.
        assertEquals(false, record("counselorServices", "id", "3202").get("visable").getAsBoolean());
        // offline goes on with a bound room; without one the room list opens
        ShadowToast.reset();
        // Position 2 is the offline service 3203; while a room bind exists, turning it on
        // succeeds.
        guardedClick(services.getAdapter().getView(2, null, services).findViewById(R.id.rl_layout));
        AppTestSupport.waitFor(() -> "设置成功".equals(toast()));
        assertEquals(true, record("counselorServices", "id", "3203").get("visable").getAsBoolean());
        synchronized (server.store()) {
            // With every room bind removed and 3203 switched back off in the store, the next tap
            // on the offline service is checked against a counsellor without a room.
            server.store().table("roomBinds").clear();
            server.store().find("counselorServices", "id", "3203").addProperty("visable", false);
        }
        guardedClick(services.getAdapter().getView(2, null, services).findViewById(R.id.rl_layout));
        // Without a room, the screen opens the room list with the bindRoomConselor extra set and
        // says a room must be bound first.
        assertEquals("bindRoomConselor", started(ConselorRoomListActivity.class).getStringExtra("bindRoomConselor"));
        assertEquals("开启此服务，请先绑定咨询室！", toast());
    }

    @Test
    public void serviceSwitchTurnsBackWhenTheServerKeepsTheOldState() {
        ownHeader().findViewById(R.id.tv_conselor_type).performClick();
        AdvisoryTypeManagerActivity types = AppTestSupport.start(AdvisoryTypeManagerActivity.class, started(AdvisoryTypeManagerActivity.class));
        ListView services = types.findViewById(R.id.lv_consultant_service);
        // Also waits for repliesIn, so no earlier request is still outstanding when the base URL
        // is swapped.
        AppTestSupport.waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() == 3 && AppTestSupport.repliesIn());
        View video = services.getAdapter().getView(1, null, services);
        String base = com.raldara.contants.AllUrl.DEBUG;
        // Port 1 on the loopback address refuses connections, so the switch request fails without
        // reaching the stub server.
        com.raldara.contants.AllUrl.DEBUG = "http://127.0.0.1:1/ffyy_api"; // nothing answers there
        try {
            video.findViewById(R.id.rl_layout).performClick();
            AppTestSupport.waitFor(AppTestSupport::repliesIn);
        } finally {
            // Restored in finally, so later requests and tests reach the stub server again even if
            // the wait fails.
            com.raldara.contants.AllUrl.DEBUG = base;
        }
        // After the failure the row is drawn back as it was: titled 开启 with the open switch
        // visible.
        assertEquals("开启", ((TextView) video.findViewById(R.id.tv_status_title)).getText().toString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.tb_switcher_open).getVisibility());
        assertEquals("设置失败", toast());
        // The stored service keeps visable true, since the request never arrived.
        assertEquals(true, record("counselorServices", "id", "3202").get("visable").getAsBoolean());
        // a service removed meanwhile is refused by the server: its switch stays as it was too
        synchronized (server.store()) {
            // The list still shows service 3201 after its record is removed, so its tap reaches
            // the server for a service that no longer exists.
            server.store().table("counselorServices").removeIf(s -> "3201".equals(s.get("id").getAsString()));
        }
        View phone = services.getAdapter().getView(0, null, services);
        phone.findViewById(R.id.rl_layout).performClick();
        AppTestSupport.waitFor(() -> "服务不存在".equals(toast()));
        assertEquals("开启", ((TextView) phone.findViewById(R.id.tv_status_title)).getText().toString());
        // The refused change leaves the close switch hidden and the title at 开启.
        assertEquals(View.GONE, phone.findViewById(R.id.tb_switcher_close).getVisibility());
    }

    @Test
    public void counsellorBindsARoomAndViewsIt() {
        ownHeader().findViewById(R.id.tv_conselor_bind_room).performClick();
        ConselorRoomListActivity rooms = AppTestSupport.start(ConselorRoomListActivity.class, started(ConselorRoomListActivity.class));
        AppTestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) rooms.findViewById(R.id.recycler_view)).getAdapter()).getData().size() == 2);
        // Row 1 of the two-room list is room 3402, the one whose bind is checked below.
        row(rooms, R.id.recycler_view, 1).performClick();
        NewAdvisoryRoomMainActivity room = AppTestSupport.start(NewAdvisoryRoomMainActivity.class, started(NewAdvisoryRoomMainActivity.class));
        TextView bind = room.findViewById(R.id.tv_bind_conselor_room);
        // The button reads 绑定咨询室 only once the room has loaded; waiting for that text keeps the
        // tap from acting on an empty page.
        AppTestSupport.waitFor(() -> "绑定咨询室".equals(bind.getText().toString()));
        guardedClick(bind);
        AppTestSupport.waitFor(() -> "解除绑定".equals(bind.getText().toString()));
        assertEquals("绑定成功", toast());
        assertEquals("3001", record("roomBinds", "roomId", "3402").get("counselorId").getAsString());

        // a long room list loads its next page
        synchronized (server.store()) {
            // Adding 11 rooms to the 2 already there makes 13, so the wait for 13 rows shows that
            // a page after the first was appended.
            for (int i = 0; i < 11; i++) server.store().insert("rooms", stubserver.Store.obj("name", "咨询室" + i, "address", "路" + i));
        }
        ConselorRoomListActivity more = AppTestSupport.start(ConselorRoomListActivity.class,
                new Intent().putExtra("bindRoomConselor", "bindRoomConselor"));
        RecyclerView moreList = more.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) layout(moreList).getAdapter()).getData().size() == 13);

        // a bound room shows its reviews and on-duty counsellors; unbinding it
        NewAdvisoryRoomMainActivity first = AppTestSupport.start(NewAdvisoryRoomMainActivity.class,
                new Intent().putExtra("id", "3401").putExtra("bindRoomConselor", "bindRoomConselor"));
        // Room 3401 is bound in the stub data. The wait needs both the single row and the reviewer
        // 李华 to be present before the texts are read.
        AppTestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) first.findViewById(R.id.recycler_view)).getAdapter()).getData().size() == 1
                && texts(row(first, R.id.recycler_view, 0)).contains("李华"));
        // Rows 0 and 1 are joined so one check covers the room name, the reviewer and the review
        // text, wherever each is drawn.
        String shown = texts(row(first, R.id.recycler_view, 0)) + texts(row(first, R.id.recycler_view, 1));
        assertTrue(shown, shown.contains("朝阳心语咨询室") && shown.contains("李华") && shown.contains("环境安静"));
        guardedClick(first.findViewById(R.id.tv_bind_conselor_room));
        // Unbinding is checked in the store: the roomBinds entry for 3401 disappears.
        AppTestSupport.waitFor(() -> record("roomBinds", "roomId", "3401") == null);
    }

    @Test
    public void counsellorTapsBookOnARoomThatDidNotLoad() {
        AppTestSupport.login("1002");
        // Room 3499 has no record, so loading it ends in the 咨询室不存在 toast.
        com.raldara.activity.room.AdvisoryRoomMainActivity room = AppTestSupport.start(com.raldara.activity.room.AdvisoryRoomMainActivity.class,
                new Intent().putExtra("roomId", "3499"));
        AppTestSupport.waitFor(() -> "咨询室不存在".equals(toast()));
        room.findViewById(R.id.tv_booked).performClick();
        // nextStarted returns null here, meaning the booking tap started no calendar screen for
        // the unloaded room.
        assertEquals(null, AppTestSupport.nextStarted(com.raldara.activity.room.ConselorRoomCalendarActivity.class));
    }

    @Test
    public void counsellorLoadsMoreOrdersToBookARoom() {
        synchronized (server.store()) {
            // Eleven extra orders for counsellor 3001 with order numbers CO0 to CO10 and equal
            // times, enough to need a second page.
            for (int i = 0; i < 11; i++) server.store().insert("orders", stubserver.Store.obj("orderType", "consult", "userId", "1001",
                    "counselorId", "3001", "orderNo", "CO" + i, "startBespeakDay", System.currentTimeMillis(), "startTime", "09:00", "endTime", "09:50"));
        }
        AppTestSupport.login("1002");
        Activity orders = AppTestSupport.start(com.raldara.activity.room.MathOrderListActivity.class, new Intent().putExtra("roomId", "3401"));
        ListView rows = orders.findViewById(R.id.all_order);
        // The first page shows 10 rows; scrolling the pull-to-refresh view far past its end asks
        // for the next page.
        AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
        ((com.raldara.pulltorefresh.PullToRefreshScrollView) orders.findViewById(R.id.attention_scroll)).getRefreshableView().scrollTo(0, 100000);
        AppTestSupport.waitFor(() -> rows.getAdapter().getCount() > 10);
        assertEquals(14, rows.getAdapter().getCount()); // the 3 seeded orders and 11 more, each once
    }

    @Test
    public void counsellorIncomeByMonth() {
        AppTestSupport.login("1002");
        // The Me tab's money entry opens the wallet, whose counsellor button leads to the income
        // screen.
        AppTestSupport.meTab().findViewById(R.id.ll_layout_money).performClick();
        MoneyPackageActivity wallet = AppTestSupport.start(MoneyPackageActivity.class, started(MoneyPackageActivity.class));
        wallet.findViewById(R.id.btn_conselor_money).performClick();
        MyMoneyActivity income = AppTestSupport.start(MyMoneyActivity.class, started(MyMoneyActivity.class));
        // tv_all_money is set after the server reply, so waiting for 300.00 makes sure the other
        // fields are filled too.
        AppTestSupport.waitFor(() -> "300.00".equals(text(income, R.id.tv_all_money)));
        assertEquals("0.00|50分钟", text(income, R.id.tv_money) + "|" + text(income, R.id.tv_all_time));
        assertTrue(texts(income.getWindow().getDecorView()).contains("视频咨询"));
    }

    /** Picks the date in the date dialog the click opened. */
    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(dialog.getDatePicker(), year, month - 1, day);
    }

    /** Writes a text in the sub-screen the row opens and hands it back. */
    private static void editText(Activity form, int row, String value) {
        form.findViewById(row).performClick();
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity editor = AppTestSupport.start(AddToTrainDetailsActivity.class, asked);
        ((EditText) editor.findViewById(R.id.et_all_add_to_train_details)).setText(value);
        editor.findViewById(R.id.iv_header_right).performClick();
        if (editor.isFinishing()) {
            shadowOf(form).receiveResult(asked, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        }
    }

    @Test
    public void counsellorAddsTrainingAndRepliesToReview() {
        View head = ownHeader();
        head.findViewById(R.id.tv_conselor_add_train).performClick();
        AddToTrainActivity train = AppTestSupport.start(AddToTrainActivity.class, started(AddToTrainActivity.class));
        train.findViewById(R.id.bt_save).performClick();
        // Saving with nothing filled in stops at the missing training content.
        assertEquals("培训内容不能为空", toast());
        editText(train, R.id.rl_to_train_content, "  ");
        // A text of two spaces is refused by the editor itself, with its own message, and the form
        // stays unchanged.
        assertEquals("添加内容不能为空", toast());
        editText(train, R.id.rl_to_train_content, "沙盘治疗培训");
        editText(train, R.id.rl_to_train_name, "上海心理协会");
        assertEquals("请选择", text(train, R.id.tv_time_before));
        pickDate(train.findViewById(R.id.tv_time_before), 2019, 3, 1);
        // Start 2019-3-1 and end 2018-3-1 put the start after the end, so saving is refused.
        pickDate(train.findViewById(R.id.tv_time_now), 2018, 3, 1);
        train.findViewById(R.id.bt_save).performClick();
        assertEquals("开始时间不能大于结束时间", toast());
        pickDate(train.findViewById(R.id.tv_time_now), 2019, 9, 30);
        train.findViewById(R.id.bt_save).performClick();
        AppTestSupport.waitFor(train::isFinishing);
        // Dates are stored as the screen writes them, unpadded: 2019-3-1 and 2019-9-30.
        assertEquals("上海心理协会|2019-3-1|2019-9-30", String.join("|", record("experiences", "content", "沙盘治疗培训").get("organization").getAsString(),
                record("experiences", "content", "沙盘治疗培训").get("startDate").getAsString(), record("experiences", "content", "沙盘治疗培训").get("endDate").getAsString()));

        // the profile's own review gets a reply
        ConselorDetailsActivity page = (ConselorDetailsActivity) head.getContext();
        // The profile page reloads after the save, and its header row then lists the new training.
        AppTestSupport.waitFor(() -> texts(row(page, R.id.recycler_view_wen_da_list, 0)).contains("沙盘治疗培训"));
        // Row 1 is the counsellor's review, record 3901, whose reply button reads 回复.
        View review = row(page, R.id.recycler_view_wen_da_list, 1);
        assertEquals("回复", ((TextView) review.findViewById(R.id.tv_reply_button)).getText().toString());
        review.findViewById(R.id.tv_reply_button).performClick();
        Activity reply = AppTestSupport.start(VisitorCommentDetailsReplyActivity.class, started(VisitorCommentDetailsReplyActivity.class));
        reply.findViewById(R.id.tv_comment_ok).performClick();
        // An empty reply is refused before any request is made.
        assertEquals("回复内容不能为空", toast());
        ((EditText) reply.findViewById(R.id.et_comment_content)).setText("谢谢你的信任");
        reply.findViewById(R.id.tv_comment_ok).performClick();
        AppTestSupport.waitFor(reply::isFinishing);
        assertEquals("谢谢你的信任", record("counselorComments", "id", "3901").get("replyText").getAsString());
        // The reply then shows under the review after the 咨询师回复： prefix and a line break.
        AppTestSupport.waitFor(() -> texts(row(page, R.id.recycler_view_wen_da_list, 1)).contains("咨询师回复：\n谢谢你的信任"));
    }

    /** Starts the sub-screen the form asked for with a result, lets the test act on it, and hands its result back. */
    private static <T extends Activity> T subScreen(Activity form, Class<T> type) {
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), asked.getComponent().getClassName());
        return AppTestSupport.start(type, asked);
    }

    @Test
    public void scheduleTabShowsOneListAfterRotation() {
        ownHeader().findViewById(R.id.tv_conselor_time_manage).performClick();
        // Built as a controller rather than through AppTestSupport.start so the test can recreate
        // the screen, as a rotation would.
        org.robolectric.android.controller.ActivityController<MyScheduleListActivity> screen =
                org.robolectric.Robolectric.buildActivity(MyScheduleListActivity.class, started(MyScheduleListActivity.class)).setup();
        screen.recreate();
        // After recreation the phone tab is chosen again. Exactly one fragment must be visible, so
        // fragments restored from before the recreation do not show alongside the new ones.
        screen.get().findViewById(R.id.tv_all_phone).performClick();
        AppTestSupport.advance(100);
        int shown = 0;
        for (android.support.v4.app.Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void phoneScheduleGridMarksTheOpenQuarters() {
        ownHeader().findViewById(R.id.tv_conselor_time_manage).performClick();
        MyScheduleListActivity schedule = AppTestSupport.start(MyScheduleListActivity.class, started(MyScheduleListActivity.class));
        android.widget.GridView phone = fragmentView(schedule, PhoneFragment.class).findViewById(R.id.gv);
        // More than 144 children means the rows for day 1 are on the grid.
        AppTestSupport.waitFor(() -> phone.getAdapter() != null && phone.getChildCount() > 144);
        // tomorrow (day 1) opens 09:00-12:00, quarters 36-47: cells 36 + 1 + 96 to 47 + 1 + 96
        StringBuilder marked = new StringBuilder();
        // Scans 130 to 147, three cells on either side of the expected run 133 to 144. The check
        // proves both where the marks start and where they stop.
        for (int cell = 130; cell < 148; cell++) {
            if (phone.getChildAt(cell).findViewById(R.id.tv_begin_time).getBackground() != null) marked.append(cell).append(' ');
        }
        assertEquals("133 134 135 136 137 138 139 140 141 142 143 144 ", marked.toString());
        // a marked cell that a grid hands back for an empty quarter is drawn plain, on the video tab too (09:00-12:00 alike)
        for (Class<?> tab : new Class<?>[]{PhoneFragment.class, com.raldara.fragment.VideoFragment.class}) {
            android.widget.GridView grid = fragmentView(schedule, tab).findViewById(R.id.gv);
            AppTestSupport.waitFor(() -> grid.getAdapter() != null);
            // The view built for marked cell 133 is passed as convertView for cell 130, as a
            // recycling grid would. The reused view must lose its background.
            View reused = grid.getAdapter().getView(130, grid.getAdapter().getView(133, null, grid), grid);
            assertEquals(tab.getSimpleName(), null, reused.findViewById(R.id.tv_begin_time).getBackground());
        }
    }

    /** The form's mode screen, once its modes have loaded, with phone switched on. */
    private static Activity modesWithPhoneOn(SetScheduleActivity form) {
        // The mode screen is a sub-screen requested for a result, and it is returned without its
        // result being handed back.
        form.findViewById(R.id.rl_set_methods).performClick();
        Activity modes = subScreen(form, SetScheduleMethodActivity.class);
        // until the modes have loaded a tap only says the mode is off
        AppTestSupport.waitFor(() -> {
            ShadowToast.reset();
            modes.findViewById(R.id.rl_phone).performClick();
            return ShadowToast.getLatestToast() == null;
        });
        return modes;
    }

    @Test
    public void scheduleModeTheCounsellorLacksTakesNoOtherService() {
        synchronized (server.store()) {
            // Removing service 3202 leaves this counsellor without a video consultation service.
            server.store().table("counselorServices").removeIf(s -> "3202".equals(s.get("id").getAsString()));
        }
        ownHeader().findViewById(R.id.tv_conselor_time_manage).performClick();
        MyScheduleListActivity schedule = AppTestSupport.start(MyScheduleListActivity.class, started(MyScheduleListActivity.class));
        schedule.findViewById(R.id.ll_pingjia).performClick();
        // The schedule screen's ll_pingjia opens a popup menu, whose new-schedule entry opens the
        // form.
        CounselorTest.popup().getContentView().findViewById(R.id.ll_new_schedule).performClick();
        SetScheduleActivity form = AppTestSupport.start(SetScheduleActivity.class, started(SetScheduleActivity.class));
        Activity modes = modesWithPhoneOn(form);
        // this counsellor offers no video consultation: phone's service is not taken for it
        modes.findViewById(R.id.rl_video).performClick();
        // Video is refused with the same toast that an off service gets.
        assertEquals("未开启服务无法设置,请至咨询管理中开启", toast());
        modes.findViewById(R.id.iv_left_img).performClick();
        Intent chosen = shadowOf(modes).getResultIntent();
        // Going back returns phoneStr 3201 and a videoStr that concatenates as nothing, so video
        // carries an empty string rather than null or phone's id.
        assertEquals("3201|", chosen.getStringExtra("phoneStr") + "|" + chosen.getStringExtra("videoStr"));
    }

    @Test
    public void counsellorAddsScheduleThenDeletesIt() {
        View head = ownHeader();
        head.findViewById(R.id.tv_conselor_time_manage).performClick();
        MyScheduleListActivity schedule = AppTestSupport.start(MyScheduleListActivity.class, started(MyScheduleListActivity.class));
        android.widget.GridView phone = fragmentView(schedule, PhoneFragment.class).findViewById(R.id.gv);
        AppTestSupport.waitFor(() -> phone.getAdapter() != null);
        schedule.findViewById(R.id.ll_pingjia).performClick();
        CounselorTest.popup().getContentView().findViewById(R.id.ll_new_schedule).performClick();
        SetScheduleActivity form = AppTestSupport.start(SetScheduleActivity.class, started(SetScheduleActivity.class));
        form.findViewById(R.id.tv_commit).performClick();
        // Committing an empty form stops first at the missing consultation mode.
        assertEquals("至少选择一种咨询方式", toast());

        // modes: offline is switched off, phone is on
        Activity modes = modesWithPhoneOn(form);
        modes.findViewById(R.id.rl_face).performClick();
        // Offline is off for this counsellor, so its row is refused while phone stays on.
        assertEquals("未开启服务无法设置,请至咨询管理中开启", toast());
        modes.findViewById(R.id.iv_left_img).performClick();
        // The mode screen was started from the request intent, so its getIntent is the intent
        // receiveResult expects.
        shadowOf(form).receiveResult(modes.getIntent(), shadowOf(modes).getResultCode(), shadowOf(modes).getResultIntent());
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择开始日期", toast());

        form.findViewById(R.id.rl_set_start_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January in the date callback, so this picks 2030-01-07, the key of the stored
        // schedule.
        shadowOf(date).getOnDateSetListenerCallback().onDateSet(date.getDatePicker(), 2030, 0, 7);
        for (int id : new int[]{R.id.rl_set_start_time, R.id.rl_set_end_time}) {
            form.findViewById(id).performClick();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // The start row gets 14:00 and the end row 16:00; the positive button delivers the
            // time, and advance lets the form take it before the next dialog opens.
            time.updateTime(id == R.id.rl_set_start_time ? 14 : 16, 0);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppTestSupport.advance(10);
        }
        form.findViewById(R.id.rl_set_start_for).performClick();
        Activity days = subScreen(form, SetScheduleForActivity.class);
        // Monday and Wednesday are chosen; the schedule stores them as MO,WE.
        days.findViewById(R.id.rl_monday).performClick();
        days.findViewById(R.id.rl_wednesday).performClick();
        days.findViewById(R.id.iv_left_img).performClick();
        shadowOf(form).receiveResult(days.getIntent(), shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());
        // the repetition ends on a date the screen writes unpadded (2030-3-5); the schedule keeps it as a date
        form.findViewById(R.id.rl_set_end_for).performClick();
        Activity end = subScreen(form, com.raldara.activity.consultant.SetScheduleEndForActivity.class);
        // Month 3 here is 1-based, so the end date is 5 March 2030, stored padded as 2030-03-05.
        pickDate(end.findViewById(R.id.rl_end_for), 2030, 3, 5);
        end.findViewById(R.id.iv_header_right).performClick();
        shadowOf(form).receiveResult(end.getIntent(), shadowOf(end).getResultCode(), shadowOf(end).getResultIntent());
        form.findViewById(R.id.tv_commit).performClick();
        AppTestSupport.waitFor(form::isFinishing);
        com.google.gson.JsonObject made = record("schedules", "startBespeakDay", "2030-01-07");
        assertEquals("3201|14:00|16:00|MO,WE|2030-03-05", String.join("|", made.get("serviceIds").getAsString(),
                made.get("startTime").getAsString(), made.get("endTime").getAsString(), made.get("days").getAsString(), made.get("endDate").getAsString()));

        // the schedule list shows it; its page deletes it
        schedule.findViewById(R.id.ll_pingjia).performClick();
        CounselorTest.popup().getContentView().findViewById(R.id.ll_manger_schedule).performClick();
        Activity manage = AppTestSupport.start(MyScheduleMangerListActivity.class, started(MyScheduleMangerListActivity.class));
        ListView rows = manage.findViewById(R.id.all_order);
        // Four rows once loaded; row 3 holds the new schedule, as the details screen's date and
        // times confirm.
        AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        rows.performItemClick(null, 3, 0);
        Activity look = AppTestSupport.start(LookScheduleDetailsActivity.class, started(LookScheduleDetailsActivity.class));
        assertEquals("2030-01-07|14:00|16:00", text(look, R.id.tv_set_start_date) + "|" + text(look, R.id.tv_set_start_time)
                + "|" + text(look, R.id.tv_set_end_time));
        look.findViewById(R.id.tv_delete).performClick();
        // Deleting from the details page removes the stored schedule for 2030-01-07.
        AppTestSupport.waitFor(() -> record("schedules", "startBespeakDay", "2030-01-07") == null);
    }
}
