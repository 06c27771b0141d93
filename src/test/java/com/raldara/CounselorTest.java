/*
 * Robolectric tests that drive the counsellor screens by clicking, typing and receiving results,
 * the way a user would. Each test runs against a stub server whose store is seeded with
 * counsellors, services, schedules, rooms, coupons and orders. After the clicks, each test checks
 * both the shown text and the records the server saved. Under Robolectric a click only records the
 * intent it starts, so tests take that intent and build the next activity from it. Answers arrive
 * asynchronously, so each step waits on a condition before reading views. Shared helpers lay out
 * lists before their rows are read, search nested fragments, and advance the clock past the app's
 * click guards.
 */
package com.raldara;

import static com.raldara.AppTestSupport.record;
import static com.raldara.AppTestSupport.texts;
import static com.raldara.AppTestSupport.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldara.activity.AdvisoryNewsActivity;
import com.raldara.activity.AppointmentCounselorActivity;
import com.raldara.activity.AppointmentInfoConfirm;
import com.raldara.activity.AppointmentSuccess;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.activity.ModificationAdvisoryNewsDetailsActivity;
import com.raldara.activity.MyConselorOrderDetailActivity;
import com.raldara.activity.NewMyConselorListActivity;
import com.raldara.activity.NewsConfirmActivity;
import com.raldara.activity.PingJiaCounselorActivity;
import com.raldara.activity.RechargeActivity;
import com.raldara.activity.room.NewAdvisoryRoomMainActivity;
import com.raldara.activity.room.SelectRoomListActivity;
import com.raldara.bean.MainConsultantBean;
import com.raldara.bean.MainConsultantBeanMethodsItem;
import com.raldara.fragment.NewMyAllCounselorFragment;
import com.raldara.activity.MatchConsultantActivity;
import com.raldara.activity.MatchConsultantResultActivity;
import com.raldara.activity.add_activity.consulting_Activity;
import com.raldara.fragment.CollectActivity;
import com.raldara.fragment.MyConselorCollectFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** A user browses, matches, views, books and pays counsellors, and handles the consultation orders. */
@RunWith(RobolectricTestRunner.class)
public class CounselorTest {
    /**
     * Stub server handle for the current test; every seeding or editing of its store below is done
     * while holding the store's monitor.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Read again before every test, so each test edits the store of the server current for its
        // own run.
        server = AppTestSupport.server();
    }

    /** How many records the list's adapter holds. */
    static int count(Activity a, int id) {
        // Both casts are unchecked at compile time, so an id naming another view or adapter type
        // throws ClassCastException. The count covers data records only, not header rows. On the
        // profile page the head is row 0 and the single review makes this 1.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter()).getData().size();
    }

    /** Lays out the list so that its rows exist, and returns row i (header rows count). */
    static View row(Activity a, int id, int i) {
        // findViewHolderForAdapterPosition gives null for a position with no bound holder, so the
        // list is laid out first. An index past the laid-out rows ends in a NullPointerException
        // here.
        return layout(a.findViewById(id)).findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Forces a measure and layout pass at 1080 px wide and up to 20000 px tall, so every row that
     * fits in that height gets a bound view holder, not just a first screenful.
     */
    static RecyclerView layout(RecyclerView list) {
        // EXACTLY fixes the width. AT_MOST lets the list take only the height its rows need,
        // capped at 20000.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        // Returned so callers can chain straight into findViewHolderForAdapterPosition or
        // findViewById.
        return list;
    }

    /** Waits for the app to start an activity of this type and returns its intent. */
    static Intent started(Class<?> type) {
        // A one-element array because a lambda can only capture effectively final locals; the
        // condition stores the intent it found here for the return.
        Intent[] found = new Intent[1];
        try {
            // The condition is polled until a start of the given type shows up, and the intent it
            // found is kept.
            AppTestSupport.waitFor(() -> (found[0] = AppTestSupport.nextStarted(type)) != null);
        } catch (AssertionError e) {
            // A timed-out wait surfaces as AssertionError. It is rethrown with the latest toast,
            // because the app often shows a message instead of starting the screen, such as a form
            // error or a refused slot.
            throw new AssertionError("no " + type.getSimpleName() + "; last toast: " + toast(), e);
        }
        return found[0];
    }

    static android.widget.PopupWindow popup() {
        // The latest popup the application shadow recorded. It can be null or an earlier popup
        // already dismissed, which is why callers also check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens a filter tab and picks the grid cell. */
    private static void filter(Activity a, int tab, int cell) {
        // The tab's click shows the filter popup; the wait below holds until that popup is up.
        a.findViewById(tab).performClick();
        AppTestSupport.waitFor(() -> popup() != null
                && popup().isShowing());
        // The grid lives in the popup's content view, not the activity, so it is looked up there.
        GridView grid = popup().getContentView().findViewById(R.id.gd_filter_data);
        // The grid is filled when the filter data arrives, so the wait needs more than cell
        // entries. For cell 2 that means at least three.
        AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > cell);
        // A null view and id 0 are enough here; only the position is used to pick the entry.
        grid.performItemClick(null, cell, 0);
    }

    @Test
    public void browseCounsellorsFiltersByCitySkillAndPrice() {
        AppTestSupport.login("1001");
        // The list screen starts without extras; both the counsellor list and the room list load
        // on their own.
        Activity list = AppTestSupport.start(consulting_Activity.class, new Intent());
        // The seeded store yields two counsellors before any filter is applied.
        AppTestSupport.waitFor(() -> count(list, R.id.recycler_view) == 2);
        assertTrue(texts(row(list, R.id.recycler_view, 0)).contains("李华"));
        // city: 全国, 北京, 上海
        filter(list, R.id.rl_all_national, 2);
        // Picking the third city entry leaves one counsellor.
        AppTestSupport.waitFor(() -> count(list, R.id.recycler_view) == 1);
        assertTrue(texts(row(list, R.id.recycler_view, 0)).contains("王强"));
        // Cell 0 clears the city filter, and the wait confirms both counsellors are back before
        // the next filter.
        filter(list, R.id.rl_all_national, 0);
        AppTestSupport.waitFor(() -> count(list, R.id.recycler_view) == 2);
        // skill 亲子教育 (不限 first), then the price bucket 200-300 finds nobody with it
        filter(list, R.id.rl_all_goodat, 3);
        AppTestSupport.waitFor(() -> count(list, R.id.recycler_view) == 1);
        // The skill filter stays set while the price filter is added, so the two combine and leave
        // no row.
        filter(list, R.id.rl_all_price, 2);
        AppTestSupport.waitFor(() -> count(list, R.id.recycler_view) == 0);
        // Clearing the skill while the price bucket stays brings 李华 back at row 0.
        filter(list, R.id.rl_all_goodat, 0);
        AppTestSupport.waitFor(() -> texts(row(list, R.id.recycler_view, 0)).contains("李华"));
        row(list, R.id.recycler_view, 0).performClick();
        // Read without waiting, since the row click starts the details screen at once.
        Intent next = AppTestSupport.nextStarted();
        assertEquals(ConselorDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The counsellor's id travels as the string extra "id", which details() also uses to open
        // the same screen.
        assertEquals("3001", next.getStringExtra("id"));
    }

    /** Fills the match form as a user does, step by step, and returns the result page. */
    private static MatchConsultantResultActivity match(Activity list, int question, int sex, int mode, int price) {
        // The list's quick-consult button starts the match form; its recorded intent then builds
        // the form.
        list.findViewById(R.id.kuaisuzhixun).performClick();
        MatchConsultantActivity form = AppTestSupport.start(MatchConsultantActivity.class,
                AppTestSupport.nextStarted(MatchConsultantActivity.class));
        // The user's own sex and the third age entry stay fixed in every match; only the problem,
        // counsellor sex, mode and price vary.
        form.findViewById(R.id.tv_user_sex_girl).performClick();
        ((ListView) form.findViewById(R.id.lv_age)).performItemClick(null, 2, 0);
        ListView questions = form.findViewById(R.id.lv_question);
        // The problem list is filled from the server with six entries, and a click before that
        // would land on an empty list.
        AppTestSupport.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 6);
        questions.performItemClick(null, question, 0);
        // sex is the resource id of the counsellor-sex view to tap, for example
        // R.id.tv_consultant_sex_girl.
        form.findViewById(sex).performClick();
        ((ListView) form.findViewById(R.id.lv_mode)).performItemClick(null, mode, 0);
        ((ListView) form.findViewById(R.id.lv_price)).performItemClick(null, price, 0);
        form.findViewById(R.id.tv_match).performClick();
        // The match button starts the result screen, which is built from that recorded intent.
        return AppTestSupport.start(MatchConsultantResultActivity.class, AppTestSupport.nextStarted(MatchConsultantResultActivity.class));
    }

    @Test
    public void matchFindsCounsellorByProblemSexModeAndPrice() {
        AppTestSupport.login("1001");
        Activity list = AppTestSupport.start(consulting_Activity.class, new Intent());
        // 情绪管理, a woman, by phone, 100-300 a hour
        MatchConsultantResultActivity result = match(list, 0, R.id.tv_consultant_sex_girl, 0, 1);
        TextView name = result.findViewById(R.id.tv_match_name);
        AppTestSupport.waitFor(() -> "李华".equals(name.getText().toString()));
        // Tapping the matched counsellor's image opens the same profile the list opens, with id
        // 3001.
        result.findViewById(R.id.my_match_img).performClick();
        assertEquals("3001", AppTestSupport.nextStarted(ConselorDetailsActivity.class).getStringExtra("id"));
        // nobody else: five others at random
        result.findViewById(R.id.tv_next_match).performClick();
        // With no second match, the next-match tap fills the list with two counsellors and shows
        // the no-result layout alongside.
        AppTestSupport.waitFor(() -> count(result, R.id.recycler_view) == 2);
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_no_result_layout).getVisibility());

        // 亲子教育, a man, by phone, within 100 a hour
        MatchConsultantResultActivity cheap = match(list, 2, R.id.tv_consultant_sex_boy, 0, 0);
        AppTestSupport.waitFor(() -> "王强".equals(((TextView) cheap.findViewById(R.id.tv_match_name)).getText().toString()));
    }

    private static ConselorDetailsActivity details(String id) {
        // Opened straight from an intent carrying the id extra, without going through the list.
        ConselorDetailsActivity page = AppTestSupport.start(ConselorDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConselorDetailsActivity.class).putExtra("id", id));
        // The chat button's becoming enabled is taken as the sign that the profile's reply has
        // been bound.
        AppTestSupport.waitFor(() -> page.findViewById(R.id.rl_si_xin).isEnabled());
        return page;
    }

    @Test
    public void profileShowsCounsellorAndFollowsLikesChatsShares() {
        AppTestSupport.login("1001");
        ConselorDetailsActivity page = details("3001");
        // The head row is taken once; the wait below then reads its text until the profile and the
        // one review are bound.
        View head = row(page, R.id.recycler_view_wen_da_list, 0);
        AppTestSupport.waitFor(() -> count(page, R.id.recycler_view_wen_da_list) == 1 && texts(head).contains("专业（1）"));
        String shown = texts(head);
        // The message argument prints the whole head text when a part is missing.
        assertTrue(shown, shown.contains("￥200.0/50分钟") && shown.contains("未提供") && shown.contains("从业十年"));
        assertTrue(shown, shown.contains("朝阳心语咨询室") && shown.contains("北京心理学会"));
        // Row 1 is the first review, below the head.
        assertTrue(texts(row(page, R.id.recycler_view_wen_da_list, 1)).contains("很有帮助"));

        // The first tap on tv_message follows, and tv_send_gift likes.
        head.findViewById(R.id.tv_message).performClick();
        head.findViewById(R.id.tv_send_gift).performClick();
        // the follow and the like go out together and may be answered in either order
        AppTestSupport.waitFor(() -> record("counselors", "id", "3001").get("supportCount").getAsInt() == 9
                && record("counselorFollows", "userId", "1001") != null);
        // After the follow the head shows one fan.
        assertEquals("粉丝/1", ((TextView) head.findViewById(R.id.tv_fans_count)).getText().toString());
        // A second tap on tv_message removes the follow record, so the same view toggles.
        head.findViewById(R.id.tv_message).performClick();
        AppTestSupport.waitFor(() -> record("counselorFollows", "userId", "1001") == null);

        // The chat button asks for confirmation in a dialog first.
        page.findViewById(R.id.rl_si_xin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The header's right button opens a dialog, and the assertion only checks that it shows.
        page.findViewById(R.id.iv_header_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ConselorDetailsActivity other = details("3002");
        // Counsellor 3002 refuses chat with a toast instead of opening a dialog.
        other.findViewById(R.id.rl_si_xin).performClick();
        assertEquals("TA暂不支持聊天", toast());
    }

    @Test
    public void profileScheduleDrawsEachPeriodOnce() {
        // No login here; the profile and its schedule load for a guest too.
        ConselorDetailsActivity page = details("3001");
        // the head row is read afresh: a reply that comes later may bind it anew
        AppTestSupport.waitFor(() -> {
            ListView shown = row(page, R.id.recycler_view_wen_da_list, 0).findViewById(R.id.my_schedule_list);
            // Three children means the schedule list has a row for each of three days.
            return shown.getAdapter() != null && shown.getChildCount() == 3;
        });
        // Read again after the wait, since a later bind may have replaced the list.
        ListView days = row(page, R.id.recycler_view_wen_da_list, 0).findViewById(R.id.my_schedule_list);
        // the list is laid out again, as any scroll or reply does; each day keeps one bar per period
        layout(page.findViewById(R.id.recycler_view_wen_da_list));
        // Totals the bars across all days, so the check below is not passed by days that draw
        // nothing.
        int bars = 0;
        for (int i = 0; i < days.getChildCount(); i++) {
            ViewGroup day = days.getChildAt(i).findViewById(R.id.ll_today);
            // A HashSet of x positions; add returns false for a repeated x, so a period drawn
            // twice at one place fails the assertion with the day's index.
            java.util.Set<Float> at = new java.util.HashSet<>();
            for (int j = 0; j < day.getChildCount(); j++) {
                assertTrue("day " + i + " draws a period twice", at.add(day.getChildAt(j).getX()));
            }
            bars += day.getChildCount();
        }
        // At least one bar must exist, or the loop above would have proved nothing.
        assertTrue(bars > 0);
    }

    /** The fragment of this type in the activity (or inside its fragments). */
    static android.support.v4.app.Fragment fragmentOf(android.support.v4.app.FragmentActivity a, Class<?> type) {
        // A copy of the top-level fragments, which grows as children are appended, so the
        // manager's own list is never changed.
        java.util.List<android.support.v4.app.Fragment> all = new java.util.ArrayList<>(a.getSupportFragmentManager().getFragments());
        // The size is read on each pass, so children appended during the loop are visited too. The
        // search is breadth-first: all top-level fragments, then their children, and so on.
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return all.get(i);
            }
            // Only fragments that do not match have their children queued; the first match ends
            // the search.
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        // Reached when the whole tree holds no fragment of the type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View fragmentView(android.support.v4.app.FragmentActivity a, Class<?> type) {
        // getView is null if the fragment's view has not been created, and callers then fail on
        // findViewById.
        return fragmentOf(a, type).getView();
    }

    @Test
    public void collectedCounsellorsListAndRemove() {
        AppTestSupport.login("1001");
        synchronized (server.store()) {
            // Seeds one follow of counsellor 3002 by user 1001, so the collect list has exactly
            // one row.
            server.store().insert("counselorFollows", stubserver.Store.obj("userId", "1001", "counselorId", "3002"));
        }
        // The Me tab's collect entry starts the collect screen; the list sits in a fragment inside
        // it.
        AppTestSupport.meTab().findViewById(R.id.tv_collect).performClick();
        CollectActivity collect = AppTestSupport.start(CollectActivity.class, AppTestSupport.nextStarted(CollectActivity.class));
        RecyclerView list = fragmentView(collect, MyConselorCollectFragment.class).findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // Laid out directly, since row() works from an activity id and this list belongs to a
        // fragment.
        View row = layout(list).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains("王强"));
        row.performClick();
        // The row opens the profile of 3002, the counsellor seeded above.
        assertEquals("3002", AppTestSupport.nextStarted(ConselorDetailsActivity.class).getStringExtra("id"));
        // The row's delete icon removes the follow; the test then checks the list, the toast and
        // the store.
        row.findViewById(R.id.iv_img_delete).performClick();
        AppTestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertEquals("删除成功", toast());
        assertNull(record("counselorFollows", "userId", "1001"));
    }

    @Test
    public void collectedCounsellorsRefreshThatFindsNoneShowsTheEmptyView() {
        AppTestSupport.login("1001");
        synchronized (server.store()) {
            server.store().insert("counselorFollows", stubserver.Store.obj("userId", "1001", "counselorId", "3002"));
        }
        AppTestSupport.meTab().findViewById(R.id.tv_collect).performClick();
        CollectActivity collect = AppTestSupport.start(CollectActivity.class, AppTestSupport.nextStarted(CollectActivity.class));
        MyConselorCollectFragment page = (MyConselorCollectFragment) fragmentOf(collect, MyConselorCollectFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        synchronized (server.store()) {
            // Clearing the table makes the next fetch return nothing while the screen still shows
            // the one row.
            server.store().table("counselorFollows").clear();
        }
        // onRefresh is called directly, as a pull-to-refresh would call it.
        page.onRefresh();
        AppTestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // The empty view's image is only found once the list is laid out with no data.
        assertNotNull(layout(list).findViewById(R.id.iv_img_mull));
    }

    @Test
    public void leavingCollectedCounsellorsBeforeTheListArrivesIsNoCrash() throws Exception {
        AppTestSupport.login("1001");
        AppTestSupport.meTab().findViewById(R.id.tv_collect).performClick();
        synchronized (server.store()) { // the server answers once the screen is gone
            // Setup sends the list request, and the screen is paused, stopped and destroyed before
            // the lock is released.
            Robolectric.buildActivity(CollectActivity.class, AppTestSupport.nextStarted(CollectActivity.class)).setup().pause().stop().destroy();
        }
        while (!AppTestSupport.repliesIn()) Thread.sleep(10);
        // Advancing the clock runs the late callbacks against the destroyed screen. The test has
        // no assertion and passes if nothing throws.
        AppTestSupport.advance(100);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Throws ClassCastException if id names a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a button behind the app's two-second repeat guard. */
    static void guardedClick(View button) {
        // 2100 ms is past the two-second guard, so an earlier click on the same button does not
        // swallow this one.
        AppTestSupport.advance(2100);
        boundClick(button);
    }

    /** Taps the form's button and returns the toast it gives. */
    private static String submit(Activity form) {
        // Guarded because the form's button is pressed again and again while the booking test
        // fills the form.
        guardedClick(form.findViewById(R.id.tv_appointment));
        // Returns the latest toast, which the booking test compares with each field's error
        // message.
        return toast();
    }

    /** Clicks a view bound by ButterKnife, which lets the next click through after a looper turn. */
    static void boundClick(View v) {
        // A 10 ms turn first lets the previous click's release run, so this click is not ignored.
        AppTestSupport.advance(10);
        v.performClick();
    }

    /** Opens the time picker, picks tomorrow's slot and confirms it. */
    private static void pickTime(Activity form, int slot) {
        // a user taps beside a picker left open (its slot refused) before opening it again
        if (popup() != null && popup().isShowing()) {
            // The popup is read again after this tap, and the picker is opened fresh below.
            popup().getContentView().findViewById(R.id.parent).performClick();
        }
        // The time field is a bound view, so boundClick lets the click through after an earlier
        // one.
        boundClick(form.findViewById(R.id.ll_selector_time));
        View pop = popup().getContentView();
        GridView grid = pop.findViewById(R.id.my_gd_video);
        // The slot grid is filled asynchronously, and clicking before its adapter exists would hit
        // nothing.
        AppTestSupport.waitFor(() -> grid.getAdapter() != null);
        // Switches to tomorrow before picking, so slot numbers count from tomorrow's first slot.
        pop.findViewById(R.id.rl_tomorrow).performClick();
        grid.performItemClick(null, slot, 0);
        // Confirming sends the choice to the form, where a slot that does not fit gives a toast
        // instead of a time.
        pop.findViewById(R.id.tv_ok_date).performClick();
    }

    /** From the profile's 立即预约 to the booking form, on the counsellor's phone service. */
    static AppointmentCounselorActivity bookingForm(String counselorId) {
        ConselorDetailsActivity page = details(counselorId);
        // The profile's book button sits behind the repeat guard too.
        guardedClick(page.findViewById(R.id.tv_appointment));
        AppointmentCounselorActivity form = AppTestSupport.start(AppointmentCounselorActivity.class,
                AppTestSupport.nextStarted(AppointmentCounselorActivity.class));
        // The second condition is always false, since layout returns the list it was given. It
        // lays out the service list on every poll until the price shows.
        AppTestSupport.waitFor(() -> !text(form, R.id.tv_price).isEmpty()
                || layout(form.findViewById(R.id.recycler_view_service_start)) == null);
        return form;
    }

    @Test
    public void bookCounsellorChecksFormAndPaysFromBalance() {
        synchronized (server.store()) {
            // The only coupon is marked used, so the confirm screen offers none.
            server.store().find("coupons", "id", "7001").addProperty("status", "used");
        }
        AppTestSupport.login("1001");
        AppointmentCounselorActivity form = bookingForm("3001");
        assertEquals("50分钟", text(form, R.id.tv_service_time));
        // One tap of tv_add takes the 50-minute service to 100 minutes, and the price from 200.0
        // to 400.0.
        form.findViewById(R.id.tv_add).performClick();
        assertEquals("400.0", text(form, R.id.tv_price));
        // Each submit reports the first missing or wrong field, in order: name, age, phone,
        // question, time.
        assertEquals("请填写姓名", submit(form));
        type(form, R.id.et_name, "王小红");
        assertEquals("请填写年龄", submit(form));
        type(form, R.id.et_age, "28");
        // Seven digits is rejected; the eleven-digit number below passes.
        type(form, R.id.et_phone, "1380000");
        assertEquals("请输入正确的手机号", submit(form));
        type(form, R.id.et_phone, "13800000001");
        assertEquals("请填写问题描述", submit(form));
        type(form, R.id.et_question, "最近总是失眠");
        assertEquals("请选择预约时间", submit(form));
        // 11:00 and 100 minutes ends after the 12:00 the schedule sets
        pickTime(form, 4);
        AppTestSupport.waitFor(() -> "服务时长不在服务范围内".equals(toast()));
        pickTime(form, 0);
        // Slot 0 of tomorrow is 09:00, which the saved order's startTime repeats.
        AppTestSupport.waitFor(() -> text(form, R.id.tv_time).endsWith(" 09:00"));
        submit(form);
        // started() waits for the confirm screen, and on timeout reports the last toast.
        AppointmentInfoConfirm confirm = AppTestSupport.start(AppointmentInfoConfirm.class, started(AppointmentInfoConfirm.class));
        AppTestSupport.waitFor(() -> "没有可用的优惠券".equals(text(confirm, R.id.tv_quan)));
        assertEquals("￥400.0", text(confirm, R.id.tv_money));

        // Chooses the balance payment before paying.
        boundClick(confirm.findViewById(R.id.ll_layout_wan_xin_she));
        guardedClick(confirm.findViewById(R.id.tv_pay));
        // Paying asks for confirmation in a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> "余额不足,去充值".equals(toast()));
        // The low-balance path also starts the recharge screen.
        assertNotNull(AppTestSupport.nextStarted(RechargeActivity.class));
        synchronized (server.store()) {
            // Raising the balance to 500.00 lets the 400.00 order go through, leaving the 100.00
            // checked below.
            server.store().find("users", "id", "1001").addProperty("amount", "500.00");
        }
        guardedClick(confirm.findViewById(R.id.tv_pay));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        started(AppointmentSuccess.class);
        com.google.gson.JsonObject order = record("orders", "realName", "王小红");
        // Joined into one string so a failure shows all five fields at once.
        assertEquals("400.00|paid|pending|100|09:00", String.join("|", order.get("payAmount").getAsString(),
                order.get("payStatus").getAsString(), order.get("orderStatus").getAsString(),
                order.get("duration").getAsString(), order.get("startTime").getAsString()));
        assertEquals("100.00", record("users", "id", "1001").get("amount").getAsString());

        // the slot is taken now
        AppointmentCounselorActivity again = bookingForm("3001");
        pickTime(again, 0);
        AppTestSupport.waitFor(() -> "该时段已被预约".equals(toast()));
    }

    /** The user's order list, as the Me tab's 预约咨询 opens it. */
    static RecyclerView myOrders(String userId) {
        AppTestSupport.login(userId);
        // The Me tab's appointment entry opens the order list, whose rows live in a fragment.
        AppTestSupport.meTab().findViewById(R.id.tv_appointment_conselor).performClick();
        NewMyConselorListActivity orders = AppTestSupport.start(NewMyConselorListActivity.class,
                AppTestSupport.nextStarted(NewMyConselorListActivity.class));
        RecyclerView list = fragmentView(orders, NewMyAllCounselorFragment.class).findViewById(R.id.recycler_view);
        // Waits for the first reply, so callers can read rows right away.
        AppTestSupport.waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        return layout(list);
    }

    /** The row of the order in the list (newest first: 7301 cancelled unpaid, 7302 to rate, 7303 cancelled after paying). */
    static View orderRow(RecyclerView list, int position) {
        // Laid out on every call, since a refresh or a status change can rebind the rows.
        return layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void myOrdersCancelWithReasonRemindAndDelete() {
        // Adds an unpaid order and returns its id, which the store lookups below use.
        String unpaid = AppTestSupport.unpaidOrder("");
        synchronized (server.store()) {
            // A paid, pending order with 3002, starting 86400000 ms (24 hours) from now at 19:00.
            // Being newest, it is row 0.
            server.store().insert("orders", stubserver.Store.obj("orderType", "consult", "userId", "1001", "counselorId", "3002",
                    "serviceId", "3204", "serviceType", "2", "startBespeakDay", System.currentTimeMillis() + 86400000L,
                    "startTime", "19:00", "duration", "30", "payAmount", "80.00", "payStatus", "paid", "orderStatus", "pending"));
        }
        RecyclerView list = myOrders("1001");
        // Five rows: the three seeded orders, the unpaid one and the pending one added here.
        AppTestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 5);
        View pending = orderRow(list, 0);
        assertTrue(texts(pending).contains("待确认"));
        // The first remind tap opens a dialog; the second, straight after, gives a toast.
        pending.findViewById(R.id.tv_remind).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pending.findViewById(R.id.tv_remind).performClick();
        AppTestSupport.waitFor(() -> "明天再提醒TA吧".equals(toast()));
        // 7301, left unpaid for more than 30 minutes, was cancelled by the system, as the app says
        orderRow(list, 2).performClick();
        // Row 2 is 7301, below the two orders added here.
        MyConselorOrderDetailActivity expired = AppTestSupport.start(MyConselorOrderDetailActivity.class, started(MyConselorOrderDetailActivity.class));
        AppTestSupport.waitFor(() -> text(expired, R.id.tv_state_content).equals("系统取消了订单，理由是“超过30分钟未支付”"));

        // cancel the unpaid order: free text needs 10 characters, a preset reason goes through
        orderRow(list, 1).findViewById(R.id.tv_cancle).performClick();
        // Lets the cancel dialog fragment be added before it is looked up by tag.
        AppTestSupport.advance(100);
        android.support.v4.app.Fragment owner = fragmentOf((NewMyConselorListActivity) list.getContext(), NewMyAllCounselorFragment.class);
        View dialog = owner.getChildFragmentManager().findFragmentByTag("CancleConselorOrderDialogFragment").getView();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("不想约了");
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("至少10个字以上", toast());
        // Picks the third preset reason, which the store then holds as cancelledReason.
        layout(dialog.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(2).itemView.performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        AppTestSupport.waitFor(() -> "cancelled".equals(record("orders", "id", unpaid).get("orderStatus").getAsString()));
        assertEquals("想换一个咨询师", record("orders", "id", unpaid).get("cancelledReason").getAsString());

        // its detail tells the reason, and deletes it
        AppTestSupport.waitFor(() -> texts(orderRow(list, 1)).contains("已取消"));
        orderRow(list, 1).performClick();
        MyConselorOrderDetailActivity detail = AppTestSupport.start(MyConselorOrderDetailActivity.class, started(MyConselorOrderDetailActivity.class));
        AppTestSupport.waitFor(() -> text(detail, R.id.tv_state_content).equals("系统取消了订单，理由是“想换一个咨询师”"));
        detail.findViewById(R.id.tv_delete_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Deleting sets orderStatus to deleted; the record stays in the store.
        AppTestSupport.waitFor(() -> "deleted".equals(record("orders", "id", unpaid).get("orderStatus").getAsString()));
    }

    @Test
    public void anOfflineOrderShownAfterARefreshIsLabelledOffline() {
        RecyclerView list = myOrders("1001");
        // Before the insert, row 0 is a seeded phone order.
        assertEquals("电话咨询", ((TextView) orderRow(list, 0).findViewById(R.id.tv_counselor_type)).getText().toString());
        synchronized (server.store()) {
            // An order on the offline service 3203, newest of all, so it becomes row 0 after the
            // refresh.
            server.store().insert("orders", stubserver.Store.obj("orderType", "consult", "userId", "1001", "counselorId", "3001",
                    "serviceId", "3203", "serviceType", "4", "startBespeakDay", System.currentTimeMillis() + 86400000L,
                    "startTime", "19:00", "duration", "60", "payAmount", "400.00", "payStatus", "paid", "orderStatus", "pending"));
        }
        ((NewMyAllCounselorFragment) fragmentOf((NewMyConselorListActivity) list.getContext(), NewMyAllCounselorFragment.class)).onRefresh();
        // Four rows: the three seeded orders plus this one.
        AppTestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 4);
        assertEquals("线下咨询", ((TextView) orderRow(list, 0).findViewById(R.id.tv_counselor_type)).getText().toString());
    }

    @Test
    public void askRefundOfCancelledOrderAndRateFinishedOne() {
        RecyclerView list = myOrders("1001");
        // With only the seeded orders, row 2 is 7303 and row 1 is 7302.
        orderRow(list, 2).performClick(); // cancelled after paying: its detail tells the reason and the pay time
        MyConselorOrderDetailActivity paid = AppTestSupport.start(MyConselorOrderDetailActivity.class, started(MyConselorOrderDetailActivity.class));
        AppTestSupport.waitFor(() -> text(paid, R.id.tv_state_content).equals("系统取消了订单，理由是“临时出差，改天再约”"));
        // The pay time shows a value, since this order was paid before being cancelled.
        assertTrue(!"未支付".equals(text(paid, R.id.tv_pay_time)));
        TextView refund = orderRow(list, 2).findViewById(R.id.tv_apply_refund);
        assertEquals("申请退款", refund.getText().toString());
        refund.performClick();
        // The refund form opens in a popup, not a new screen.
        View form = popup().getContentView();
        ((EditText) form.findViewById(R.id.et_content)).setText("来不了");
        form.findViewById(R.id.tv_submit).performClick();
        // "来不了" has 3 characters, short of 5; the 8-character text below passes.
        assertEquals("至少5个字", toast());
        ((EditText) form.findViewById(R.id.et_content)).setText("时间冲突来不了了");
        form.findViewById(R.id.tv_submit).performClick();
        AppTestSupport.waitFor(() -> "refunding".equals(record("orders", "id", "7303").get("orderStatus").getAsString()));
        // Once the status is refunding, the row's button reads 退款进度.
        AppTestSupport.waitFor(() -> "退款进度".equals(((TextView) orderRow(list, 2).findViewById(R.id.tv_apply_refund)).getText().toString()));

        orderRow(list, 1).findViewById(R.id.tv_ping_jia).performClick();
        PingJiaCounselorActivity rate = AppTestSupport.start(PingJiaCounselorActivity.class, started(PingJiaCounselorActivity.class));
        // Submitting before a label is chosen is refused.
        rate.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择标签", toast());
        ViewGroup labels = rate.findViewById(R.id.labels_view);
        // Three labels load from the server.
        AppTestSupport.waitFor(() -> labels.getChildCount() == 3);
        // The second label is the one stored as tagId 3702.
        labels.getChildAt(1).performClick();
        ((EditText) rate.findViewById(R.id.et_content)).setText("聊完轻松多了");
        rate.findViewById(R.id.tv_submit).performClick();
        // Submitting asks for confirmation; after it, the screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(rate::isFinishing);
        com.google.gson.JsonObject review = record("counselorComments", "orderId", "7302");
        assertEquals("聊完轻松多了|3702", review.get("content").getAsString() + "|" + review.get("tagId").getAsString());
        // Rating moves the order to completed.
        assertEquals("completed", record("orders", "id", "7302").get("orderStatus").getAsString());
    }

    /** Fills the form for 王小红, takes tomorrow's first slot and goes on to the confirm screen. */
    private static AppointmentInfoConfirm confirmBooking(AppointmentCounselorActivity form, String firstSlot) {
        type(form, R.id.et_name, "王小红");
        type(form, R.id.et_age, "28");
        type(form, R.id.et_phone, "13800000001");
        type(form, R.id.et_question, "想聊聊");
        pickTime(form, 0);
        // firstSlot is the ending of tomorrow's first slot, which differs by counsellor: " 19:00"
        // for 3002, " 14:00" for the offline booking.
        AppTestSupport.waitFor(() -> text(form, R.id.tv_time).endsWith(firstSlot));
        submit(form);
        return AppTestSupport.start(AppointmentInfoConfirm.class, started(AppointmentInfoConfirm.class));
    }

    @Test
    public void payUnpaidBookingLaterFromTheList() {
        // This unpaid order's id is kept for the WeChat payment at the end.
        String left = AppTestSupport.unpaidOrder("app_wechat");
        AppTestSupport.login("1001");
        AppointmentCounselorActivity form = bookingForm("3002");
        // One tap of tv_add before confirming; the confirm screen then shows ￥140.0.
        form.findViewById(R.id.tv_add).performClick();
        AppointmentInfoConfirm confirm = confirmBooking(form, " 19:00");
        AppTestSupport.waitFor(() -> "￥140.0".equals(text(confirm, R.id.tv_money)));
        // Chooses Alipay before paying.
        boundClick(confirm.findViewById(R.id.ll_layout_zhi_fu_bao));
        guardedClick(confirm.findViewById(R.id.tv_pay));
        // the payment app answers not paid: the order stays to pay and its coupon comes back
        AppTestSupport.waitFor(() -> "支付取消".equals(toast()));
        com.google.gson.JsonObject order = record("orders", "realName", "王小红");
        // The channel is saved as app_ali even though the payment did not go through.
        assertEquals("app_ali|unpaid|new|140.00", String.join("|", order.get("payChannel").getAsString(),
                order.get("payStatus").getAsString(), order.get("orderStatus").getAsString(), order.get("payAmount").getAsString()));
        AppTestSupport.waitFor(() -> "unused".equals(record("coupons", "id", "7001").get("status").getAsString()));

        RecyclerView list = myOrders("1001");
        // Row 0 is the booking just made, the newest order.
        orderRow(list, 0).findViewById(R.id.tv_go_pay_time).performClick();
        AppointmentInfoConfirm later = AppTestSupport.start(AppointmentInfoConfirm.class, started(AppointmentInfoConfirm.class));
        assertEquals("￥140.0", text(later, R.id.tv_money));
        assertEquals("", text(later, R.id.tv_address)); // where 王强 consults: nowhere given
        // The result set here is the one under which the next payment leaves the order paid.
        com.tsy.sdk.pay.alipay.Alipay.setNextResult("9000");
        guardedClick(later.findViewById(R.id.tv_pay));
        AppTestSupport.waitFor(() -> "paid".equals(record("orders", "realName", "王小红").get("payStatus").getAsString()));
        // A paid order closes the confirm screen.
        assertTrue(later.isFinishing());

        // the order left to pay by WeChat is paid later by WeChat
        orderRow(list, 1).findViewById(R.id.tv_go_pay_time).performClick();
        AppointmentInfoConfirm weChat = AppTestSupport.start(AppointmentInfoConfirm.class, started(AppointmentInfoConfirm.class));
        com.tsy.sdk.pay.weixin.WXPay.setNextResult(com.tsy.sdk.pay.weixin.WXPay.RESULT_SUCCESS);
        guardedClick(weChat.findViewById(R.id.tv_pay));
        AppTestSupport.waitFor(() -> "paid".equals(record("orders", "id", left).get("payStatus").getAsString()));
    }

    @Test
    public void bookOfflineFromARoomOnTheCounsellorsList() {
        synchronized (server.store()) {
            // Sets the visable flag on service 3203 before the list loads.
            server.store().find("counselorServices", "id", "3203").addProperty("visable", true);
        }
        AppTestSupport.login("1001");
        Activity list = AppTestSupport.start(consulting_Activity.class, new Intent());
        // The list screen's room list holds two rooms.
        AppTestSupport.waitFor(() -> count(list, R.id.recycler_view_conselor_room) == 2);
        row(list, R.id.recycler_view_conselor_room, 0).performClick();
        NewAdvisoryRoomMainActivity room = AppTestSupport.start(NewAdvisoryRoomMainActivity.class, started(NewAdvisoryRoomMainActivity.class));
        AppTestSupport.waitFor(() -> texts(row(room, R.id.recycler_view, 0)).contains("李华"));
        // The on-duty list inside the room's first row is laid out, so its first child exists.
        View onDuty = layout(row(room, R.id.recycler_view, 0).findViewById(R.id.recycler_view_on_duty_conselor)).getChildAt(0);
        onDuty.findViewById(R.id.iv_img_appointment).performClick();
        AppointmentCounselorActivity form = AppTestSupport.start(AppointmentCounselorActivity.class, started(AppointmentCounselorActivity.class));
        // Same trick as in bookingForm: the always-false second condition lays out the service
        // list on each poll.
        AppTestSupport.waitFor(() -> "60分钟".equals(text(form, R.id.tv_service_time))
                || layout(form.findViewById(R.id.recycler_view_service_start)) == null);
        assertEquals("北京市朝阳区建国路1号", text(form, R.id.tv_address));
        // the room list offers the counsellor's bound rooms
        boundClick(form.findViewById(R.id.ll_layout_selector_address));
        // The address row starts the room list for a result. Its intent is kept, so the result can
        // be delivered against the same request below.
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity rooms = AppTestSupport.start(SelectRoomListActivity.class, asked);
        AppTestSupport.waitFor(() -> count(rooms, R.id.recycler_view) == 1);
        // Picking the only room sets the screen's result, which is read back from its shadow.
        row(rooms, R.id.recycler_view, 0).performClick();
        shadowOf(form).receiveResult(asked, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        assertEquals("北京市朝阳区建国路1号", text(form, R.id.tv_address));

        AppointmentInfoConfirm confirm = confirmBooking(form, " 14:00");
        assertEquals("线下咨询|北京市朝阳区建国路1号", text(confirm, R.id.tv_style) + "|" + text(confirm, R.id.tv_address));
        // This offline booking costs ￥380.0.
        AppTestSupport.waitFor(() -> "￥380.0".equals(text(confirm, R.id.tv_money)));
        boundClick(confirm.findViewById(R.id.ll_layout_zhi_fu_bao));
        guardedClick(confirm.findViewById(R.id.tv_pay));
        AppTestSupport.waitFor(() -> record("orders", "realName", "王小红") != null);
        // The order records the chosen room 3401 along with the amount.
        assertEquals("3401|380.00", record("orders", "realName", "王小红").get("roomId").getAsString() + "|"
                + record("orders", "realName", "王小红").get("payAmount").getAsString());
    }

    @Test
    public void roomWithoutImagesShowsItsFacilities() {
        // Opened by room id alone, without login.
        NewAdvisoryRoomMainActivity room = AppTestSupport.start(NewAdvisoryRoomMainActivity.class, new Intent().putExtra("id", "3402"));
        AppTestSupport.waitFor(() -> texts(row(room, R.id.recycler_view, 0)).contains("海淀静心咨询室"));
        assertTrue(texts(row(room, R.id.recycler_view, 0)).contains("放松椅"));
    }

    @Test
    public void reopenedTimePickerShowsTheChosenDay() {
        java.util.Calendar later = java.util.Calendar.getInstance();
        later.add(java.util.Calendar.DAY_OF_MONTH, 2);
        // Two days ahead, formatted in the default zone as yyyy-MM-dd, the form that the schedule
        // record and the form's time text share.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(later.getTime());
        synchronized (server.store()) {
            // A one-day schedule for service 3201 from 15:00 to 16:00 on that date, with empty
            // days and endDate.
            server.store().insert("schedules", stubserver.Store.obj("counselorId", "3001", "serviceIds", "3201",
                    "startBespeakDay", day, "startTime", "15:00", "endTime", "16:00", "days", "", "endDate", ""));
        }
        AppTestSupport.login("1001");
        AppointmentCounselorActivity form = bookingForm("3001");
        boundClick(form.findViewById(R.id.ll_selector_time));
        View pop = popup().getContentView();
        GridView grid = pop.findViewById(R.id.my_gd_video);
        AppTestSupport.waitFor(() -> grid.getAdapter() != null);
        // The rl_tues tab shows that day, whose grid has 8 slots; slot 6 is the one that shows as
        // 15:00.
        pop.findViewById(R.id.rl_tues).performClick();
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 6, 0);
        pop.findViewById(R.id.tv_ok_date).performClick();
        AppTestSupport.waitFor(() -> text(form, R.id.tv_time).equals(day + " 15:00"));
        // opened again, the picker shows that day's slots, not today's
        boundClick(form.findViewById(R.id.ll_selector_time));
        GridView again = popup().getContentView().findViewById(R.id.my_gd_video);
        AppTestSupport.waitFor(() -> again.getAdapter() != null);
        // Reopened, the picker still holds 8 slots, the count seen for the chosen day.
        assertEquals(8, again.getAdapter().getCount());
    }

    /** Types into the visitor's edit screen that the row opens and hands its result back. */
    private static void visitor(Activity news, int row, String text) {
        news.findViewById(row).performClick();
        // The row's click also records a plain start, which is taken off here so the next-started
        // queue stays clear for later checks.
        AppTestSupport.nextStarted(ModificationAdvisoryNewsDetailsActivity.class); // the screen reuses this Intent later
        // The intent sent for a result builds the edit screen and later carries its result back.
        Intent asked = shadowOf(news).getNextStartedActivityForResult().intent;
        Activity edit = AppTestSupport.start(ModificationAdvisoryNewsDetailsActivity.class, asked);
        type(edit, R.id.et_all_modification_details, text);
        // The header's right button ends editing and sets the result returned to the booking
        // screen.
        edit.findViewById(R.id.iv_header_right).performClick();
        shadowOf(news).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void serviceCardBookingGoesOnOnlyWhenTheSlotFits() {
        AppTestSupport.login("1001");
        com.google.gson.Gson gson = new com.google.gson.Gson();
        MainConsultantBean counsellor;
        MainConsultantBeanMethodsItem phone;
        synchronized (server.store()) {
            // Both beans are built with Gson from store records, read under the store lock, and
            // passed in as extras.
            counsellor = gson.fromJson(record("counselors", "id", "3001"), MainConsultantBean.class);
            phone = gson.fromJson(record("counselorServices", "id", "3201"), MainConsultantBeanMethodsItem.class);
        }
        Activity news = AppTestSupport.start(AdvisoryNewsActivity.class,
                new Intent().putExtra("mainConsultantBean", counsellor).putExtra("methodsItems", phone));
        visitor(news, R.id.rl_visitor_name, "王小红");
        visitor(news, R.id.r_visitor_phone, "13800000001");
        // tomorrow 11:00 for 50 minutes fits the schedule that ends at 12:00
        news.findViewById(R.id.rl_yuyue_time).performClick();
        View pop = popup().getContentView();
        GridView grid = pop.findViewById(R.id.my_gd_video);
        AppTestSupport.waitFor(() -> grid.getAdapter() != null);
        pop.findViewById(R.id.rl_tomorrow).performClick();
        // Slot 4 of tomorrow is 11:00.
        grid.performItemClick(null, 4, 0);
        pop.findViewById(R.id.tv_ok_date).performClick();
        AppTestSupport.waitFor(() -> text(news, R.id.tv_show_time_and_date).endsWith(" 11:00"));
        // 100 minutes from 11:00 does not: no confirm screen
        news.findViewById(R.id.iv_time_add).performClick();
        news.findViewById(R.id.tv_go_pay).performClick();
        // Also waits for the replies, so the check below comes after the server has answered.
        AppTestSupport.waitFor(() -> "服务时长不在服务范围内".equals(toast()) && AppTestSupport.repliesIn());
        // No confirm screen was started for the slot that does not fit.
        assertNull(AppTestSupport.nextStarted(NewsConfirmActivity.class));
        // iv_time_jian brings the session back to 50 minutes, which fits, and the confirm screen
        // gets showTime "50".
        news.findViewById(R.id.iv_time_jian).performClick();
        news.findViewById(R.id.tv_go_pay).performClick();
        assertEquals("50", started(NewsConfirmActivity.class).getStringExtra("showTime"));
    }
}
