/*
 * Exercises the team features reached from the Me tab and the profile. These are a member's team
 * list, manager-only team administration with sign-ups and statistics, member removal, SMS
 * notices, and service cards. Helpers from TeamTest click views, type text, return the next
 * activity and read the latest popup, and record reads one store row. The tests therefore check
 * both what the screens show and what the app's requests changed. teamPage logs in manager 1003
 * and walks Me, team management and the first team, which is where most manager tests start. Tests
 * call member(server, team, user) before opening screens so the lists load the added membership.
 */
package com.raldara;

import static com.raldara.AppTestSupport.record;
import static com.raldara.AppTestSupport.toast;
import static com.raldara.AppTestSupport.waitFor;
import static com.raldara.TeamTest.click;
import static com.raldara.TeamTest.laidOut;
import static com.raldara.TeamTest.member;
import static com.raldara.TeamTest.next;
import static com.raldara.TeamTest.popup;
import static com.raldara.TeamTest.tab;
import static com.raldara.TeamTest.text;
import static com.raldara.TeamTest.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;

import com.raldara.activity.EditShortMessageActivity;
import com.raldara.activity.EditTeamCodeActivity;
import com.raldara.activity.MenuActivity;
import com.raldara.activity.ModificationUserDataActivity;
import com.raldara.activity.MyTeamActivity;
import com.raldara.activity.PeopleManagerActivity;
import com.raldara.activity.PeopleManagerSearchActivity;
import com.raldara.activity.SceActiveBaoMinActivity;
import com.raldara.activity.SearchDataActivity;
import com.raldara.activity.SearchDataDetailActivity;
import com.raldara.activity.SelectNotificationObjectsActivity;
import com.raldara.activity.ShaiSelectActivity;
import com.raldara.activity.ShortMessageNotifyActivity;
import com.raldara.activity.TeamManagerDetailActivity;
import com.raldara.fragment.MeFragment;
import com.raldara.fragment.ServiceCardActivity;
import com.raldara.fragment.TeamManagerActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** My teams, team administration and statistics, members, SMS notices, service cards. */
@RunWith(RobolectricTestRunner.class)
public class TeamAdminTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /**
     * Logs the user in, builds the menu and switches to the Me tab, returning that fragment's
     * view. Its context is the menu activity, which callers cast to Activity to follow the next
     * screen.
     */
    private static View me(String userId) {
        AppTestSupport.login(userId);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        return tab(menu, R.id.rd_my, MeFragment.class);
    }

    /** How many records the list holds (without its load-more row). */
    private static int count(RecyclerView list) {
        // The cast assumes a BaseQuickAdapter; getData counts records only.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String rows(RecyclerView list) {
        // laidOut lays the list out first so its rows exist as children. The assertions below
        // match the text as newline-separated pieces.
        return AppTestSupport.texts(laidOut(list));
    }

    /** The team's page as the team list opens it for manager 1003. */
    private static TeamManagerDetailActivity teamPage() {
        // The team list loads asynchronously, so the test waits for the team's name before tapping
        // the first row. It also waits until the detail page shows its management section, which
        // proves the page loaded.
        View me = me("1003");
        click(me.findViewById(R.id.ll_layout_team_manager));
        TeamManagerActivity teams = next((Activity) me.getContext(), TeamManagerActivity.class);
        RecyclerView list = teams.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list).contains("晴天读书会"));
        click(list.getChildAt(0));
        TeamManagerDetailActivity page = next(teams, TeamManagerDetailActivity.class);
        waitFor(() -> page.findViewById(R.id.rl_layout_manager).getVisibility() == View.VISIBLE);
        return page;
    }

    private static void confirm(AlertDialog dialog) {
        // Presses the dialog's positive button, then advances 10 ms so the work it posts runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.advance(10);
    }

    @Test
    public void myTeamsListCodesAndQrCode() {
        // Adds user 1001 to team 2002 so the list holds two teams.
        member(server, "2002", "1001");
        ModificationUserDataActivity profile = AppTestSupport.start(ModificationUserDataActivity.class,
                new Intent().putExtra("userBean", AppTestSupport.login("1001")));
        click(profile.findViewById(R.id.rl_layout_my_team));
        MyTeamActivity mine = next(profile, MyTeamActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 2);
        // The newly joined team is listed first, each entry with its code and join time.
        assertTrue(rows(list).startsWith("阳光心理社\n团体代码：YG2002\n加入时间："));
        assertTrue(rows(list).contains("晴天读书会\n团体代码：QT2001\n"));
        // Tapping a team's image opens a popup, the QR-code popup, headed by that team's name.
        click(list.getChildAt(0).findViewById(R.id.iv_img));
        assertEquals("阳光心理社", text(popup().getContentView(), R.id.tv_name));
    }

    @Test
    public void teamAdministrationIsForManagersAndShowsStatistics() {
        click(me("1001").findViewById(R.id.ll_layout_team_manager));
        // User 1001 manages no team, so the entry is refused with a toast instead of opening a
        // screen.
        waitFor(() -> "您还不是团体管理者，没有团体管理权限".equals(toast()));

        member(server, "2001", "1002");
        synchronized (server.store()) {
            server.store().find("users", "id", "1003").addProperty("seller", false); // a manager, not a seller
        }
        TeamManagerDetailActivity page = teamPage();
        assertEquals("晴天读书会", text(page.getWindow().getDecorView(), R.id.tv_center));
        click(page.findViewById(R.id.rl_layout_active_bao_ming));
        SceActiveBaoMinActivity signUps = next(page, SceActiveBaoMinActivity.class);
        waitFor(() -> rows(signUps.findViewById(R.id.recycler_view)).contains("读书分享会"));
        assertFalse(rows(signUps.findViewById(R.id.recycler_view)).contains("正念减压工作坊")); // not the team's

        click(page.findViewById(R.id.rl_layout_data_search));
        SearchDataActivity data = next(page, SearchDataActivity.class);
        // The statistics screen counts 3 members in total and 1 new today, and its active-user
        // chart holds 7 entries.
        waitFor(() -> "累计成员：3".equals(text(data.getWindow().getDecorView(), R.id.tv_count)));
        assertEquals("1", text(data.getWindow().getDecorView(), R.id.tv_today_new_user));
        assertEquals(7, laidOut(data.findViewById(R.id.recycler_view_new_login)).getAdapter().getItemCount());
        click(data.findViewById(R.id.rl_layout_new_login));
        SearchDataDetailActivity detail = next(data, SearchDataDetailActivity.class);
        assertEquals("活跃用户", text(detail.getWindow().getDecorView(), R.id.tv_center));
        RecyclerView byDay = detail.findViewById(R.id.recycler_view);
        waitFor(() -> count(byDay) == 7); // the last week's, before a period is picked

        click(detail.findViewById(R.id.iv_header_right));
        // Peeks the for-result intent before next takes the activity. The result from the period
        // screen can then be delivered back against that same request.
        Intent pick = shadowOf(detail).peekNextStartedActivityForResult().intent;
        ShaiSelectActivity period = next(detail, ShaiSelectActivity.class);
        click(period.findViewById(R.id.tv_submit));
        // Submitting without a period is refused with a toast.
        assertEquals("请添加筛选时段", toast());
        // Each pair is a date button and the day of the month to pick. updateDate's month is
        // zero-based, so 4 selects May and the range is May 1 to May 3.
        int[][] days = {{R.id.ll_layout_begin, 1}, {R.id.ll_layout_end, 3}};
        for (int[] d : days) {
            click(period.findViewById(d[0]));
            View pop = popup().getContentView();
            ((DatePicker) pop.findViewById(R.id.date_picker)).updateDate(2026, 4, d[1]);
            click(pop.findViewById(R.id.tv_confirm));
        }
        click(period.findViewById(R.id.tv_submit));
        assertTrue(period.isFinishing());
        // Delivers the period screen's result to the detail screen as if it had returned normally.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(period).getResultIntent());
        // The chart then lists each day in the range with its active-user count.
        waitFor(() -> rows(byDay).equals("2026-05-01\n0\n2026-05-02\n2\n2026-05-03\n1\n"));
    }

    @Test
    public void membersAreListedSearchedAndRemoved() {
        member(server, "2001", "1002");
        TeamManagerDetailActivity page = teamPage();
        click(page.findViewById(R.id.rl_layout_manager));
        PeopleManagerActivity people = next(page, PeopleManagerActivity.class);
        RecyclerView list = people.findViewById(R.id.recycler_view);
        // Adding 1002 makes three members, with 张小明 first and showing a phone number.
        waitFor(() -> count(list) == 3);
        assertTrue(rows(list).startsWith("张小明\n"));
        assertTrue(rows(list).contains("13800000001"));
        // Deleting goes through the app's own confirm dialog. The row then leaves the list, and
        // the user's team id in the store becomes empty.
        click(list.getChildAt(0).findViewById(R.id.iv_img_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> count(list) == 2 && !rows(list).contains("张小明"));
        waitFor(() -> "".equals(record("users", "id", "1001").get("sceId").getAsString()));

        click(people.findViewById(R.id.ll_layout));
        PeopleManagerSearchActivity search = next(people, PeopleManagerSearchActivity.class);
        // Searching 李 finds 李华 but not 王芳; this screen asks for confirmation through a standard
        // AlertDialog.
        type(search, R.id.et_search, "李");
        RecyclerView found = search.findViewById(R.id.recycler_view);
        waitFor(() -> rows(found).startsWith("李华\n"));
        assertFalse(rows(found).contains("王芳"));
        click(found.getChildAt(0).findViewById(R.id.iv_img_delete));
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        waitFor(() -> count(found) == 0);
        // Only one membership of team 2001 remains in the store after the two removals.
        assertEquals(1, server.store().where("sceMembers", "sceId", "2001").size());
    }

    @Test
    public void managerRemovingThemselvesKeepsTheirRow() {
        TeamManagerDetailActivity page = teamPage();
        click(page.findViewById(R.id.rl_layout_manager));
        PeopleManagerActivity people = next(page, PeopleManagerActivity.class);
        RecyclerView list = people.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 2);
        // The manager's own row is deleted here. After the replies come in, the list and the store
        // still hold both members, both here and from the search screen.
        click(rowOf(list, "王芳").findViewById(R.id.iv_img_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(AppTestSupport::repliesIn);
        assertEquals(2, count(list));

        click(people.findViewById(R.id.ll_layout));
        PeopleManagerSearchActivity search = next(people, PeopleManagerSearchActivity.class);
        type(search, R.id.et_search, "王");
        RecyclerView found = search.findViewById(R.id.recycler_view);
        waitFor(() -> rows(found).startsWith("王芳\n"));
        click(found.getChildAt(0).findViewById(R.id.iv_img_delete));
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        waitFor(AppTestSupport::repliesIn);
        assertEquals(1, count(found));
        assertEquals(2, server.store().where("sceMembers", "sceId", "2001").size());
    }

    private static View rowOf(RecyclerView list, String text) {
        // Looks only through the laid-out children and throws an AssertionError naming the text
        // when no row contains it.
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    /** The team's SMS notices, opened from its member management. */
    private static ShortMessageNotifyActivity smsNotices() {
        TeamManagerDetailActivity page = teamPage();
        click(page.findViewById(R.id.rl_layout_manager));
        PeopleManagerActivity people = next(page, PeopleManagerActivity.class);
        // The send-notice button appears only after the page has loaded, so the click waits for
        // it.
        waitFor(() -> people.findViewById(R.id.tv_right_text).getVisibility() == View.VISIBLE);
        click(people.findViewById(R.id.tv_right_text));
        return next(people, ShortMessageNotifyActivity.class);
    }

    @Test
    public void smsNoticeGoesToChosenOrAllMembers() {
        member(server, "2001", "1002");
        ShortMessageNotifyActivity notices = smsNotices();
        // The existing notice is listed with its sender, a count of 2 recipients and its text.
        waitFor(() -> rows(notices.findViewById(R.id.recycler_view)).startsWith("王芳  发送\n"));
        assertTrue(rows(notices.findViewById(R.id.recycler_view)).contains("发送人数：2人\n周六下午读书会改到三楼活动室"));

        click(notices.findViewById(R.id.iv_header_right));
        EditShortMessageActivity edit = next(notices, EditShortMessageActivity.class);
        // The next button stays disabled while the text is empty.
        assertFalse(edit.findViewById(R.id.tv_next).isEnabled());
        // Builds 121 copies of one character, one over the 120 limit the toast names.
        type(edit, R.id.et_text, new String(new char[121]).replace('\0', '字'));
        click(edit.findViewById(R.id.tv_next));
        assertEquals("字数限制120字以内", toast());
        type(edit, R.id.et_text, "明晚七点线上分享");
        click(edit.findViewById(R.id.tv_next));
        // Peeked before next takes the activity, so the same intent can start a second selection
        // screen later.
        Intent chooseIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        SelectNotificationObjectsActivity choose = next(edit, SelectNotificationObjectsActivity.class);
        RecyclerView list = choose.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 3);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_select)).setChecked(true);
        assertEquals("已选中1人", text(choose.getWindow().getDecorView(), R.id.tv_count));
        click(choose.findViewById(R.id.tv_submit));
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        waitFor(() -> "短信通知已发送".equals(toast()));
        // Team 2001 already has one notice, so 2 means exactly one new notice was stored. It went
        // to the single chosen phone with a count of 1.
        waitFor(() -> server.store().where("sceMessages", "sceId", "2001").size() == 2);
        JsonObject sent = record("sceMessages", "pushContent", "明晚七点线上分享");
        assertEquals("13800000001", sent.get("phones").getAsString());
        assertEquals("1", sent.get("pushCount").getAsString());

        // Reuses the selection intent with new text. The right-hand header button sends to every
        // member, so the stored count is 3.
        SelectNotificationObjectsActivity all = AppTestSupport.start(SelectNotificationObjectsActivity.class,
                chooseIntent.putExtra("pushContent", "周日停课"));
        waitFor(() -> all.findViewById(R.id.tv_right_text).getVisibility() == View.VISIBLE);
        click(all.findViewById(R.id.tv_right_text));
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        waitFor(() -> record("sceMessages", "pushContent", "周日停课") != null);
        assertEquals("3", record("sceMessages", "pushContent", "周日停课").get("pushCount").getAsString());
    }

    @Test
    public void smsNoticeToMemberWithoutPhoneIsNotReportedSent() {
        member(server, "2001", "1004");
        ShortMessageNotifyActivity notices = smsNotices();
        click(notices.findViewById(R.id.iv_header_right));
        EditShortMessageActivity edit = next(notices, EditShortMessageActivity.class);
        type(edit, R.id.et_text, "明晚七点线上分享");
        click(edit.findViewById(R.id.tv_next));
        SelectNotificationObjectsActivity choose = next(edit, SelectNotificationObjectsActivity.class);
        RecyclerView list = choose.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 3);
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            // Checks only the row showing "微信用户", the member added as 1004.
            if (AppTestSupport.texts(list.getChildAt(i)).contains("微信用户")) {
                ((CheckBox) list.getChildAt(i).findViewById(R.id.cb_select)).setChecked(true);
            }
        }
        assertEquals("已选中1人", text(choose.getWindow().getDecorView(), R.id.tv_count));
        click(choose.findViewById(R.id.tv_submit));
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        // With that member alone chosen, the send is refused with a toast. The screen stays open,
        // and the store keeps only the earlier notice.
        waitFor(() -> "请选择通知对象".equals(toast()));
        assertFalse(choose.isFinishing());
        assertEquals(1, server.store().where("sceMessages", "sceId", "2001").size());
    }

    @Test
    public void serviceCardsAreAddedReplacedAndShown() {
        View me = me("1001");
        click(me.findViewById(R.id.ll_layout_ka));
        ServiceCardActivity cards = next((Activity) me.getContext(), ServiceCardActivity.class);
        click(cards.findViewById(R.id.tv_add_card));
        View pop = popup().getContentView();
        click(pop.findViewById(R.id.tv_confirm));
        // Empty input and an unknown card number each get their own toast before a valid number is
        // accepted.
        assertEquals("请输入卡号", toast());
        ((android.widget.EditText) pop.findViewById(R.id.tv_code)).setText("NOCARD");
        click(pop.findViewById(R.id.tv_confirm));
        waitFor(() -> "服务卡号无效".equals(toast()));
        ((android.widget.EditText) pop.findViewById(R.id.tv_code)).setText("CARD0001");
        click(pop.findViewById(R.id.tv_confirm));
        RecyclerView list = cards.findViewById(R.id.recycler_view);
        waitFor(() -> rows(list).startsWith("阳光心理服务卡\n"));
        assertTrue(rows(list).contains("卡号：CARD0001"));
        // After a card is added, the list shows it and the entry popup is closed.
        assertFalse(popup().isShowing());

        click(list.getChildAt(0));
        android.app.Dialog info = ShadowDialog.getLatestDialog();
        RecyclerView lines = info.findViewById(R.id.recycler_view_info);
        // Tapping the card opens an info dialog listing its team and the tests it includes.
        waitFor(() -> rows(lines).contains("所属团体：\n阳光心理社\n3套心理测评"));

        // a second card replaces the first after a confirm
        click(cards.findViewById(R.id.tv_add_card));
        pop = popup().getContentView();
        ((android.widget.EditText) pop.findViewById(R.id.tv_code)).setText("CARD0002");
        click(pop.findViewById(R.id.tv_confirm));
        // Waits until a dialog other than the info dialog appears, then confirms the replacement
        // in it.
        waitFor(() -> ShadowDialog.getLatestDialog() != info);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "服务卡替换成功".equals(toast()));
        waitFor(() -> rows(list).contains("卡号：CARD0002") && !rows(list).contains("卡号：CARD0001"));
        assertFalse(popup().isShowing());
        // The old card is marked replaced, and the user's team id moves to 2003.
        assertEquals("replaced", record("cards", "cardNo", "CARD0001").get("status").getAsString());
        assertEquals("2003", record("users", "id", "1001").get("sceId").getAsString());

        // the first card's page takes the user to that card's team
        click(info.findViewById(R.id.rl_layout_go_to_home_page));
        // Going to the home page from the info dialog sets the user's team id to 2002 and finishes
        // the cards screen.
        waitFor(() -> "2002".equals(record("users", "id", "1001").get("sceId").getAsString()));
        assertTrue(cards.isFinishing());
    }

    @Test
    public void manualCardEntryActivatesForAMemberWithATeam() {
        AppTestSupport.login("1001");
        EditTeamCodeActivity manual = AppTestSupport.start(EditTeamCodeActivity.class,
                new Intent().putExtra("editHint", "请输入服务卡号").putExtra("type", "act_code"));
        click(manual.findViewById(R.id.tv_submit));
        assertEquals("请输入服务卡号", toast());
        type(manual, R.id.et_code, "CARD0002");
        click(manual.findViewById(R.id.tv_submit));
        waitFor(() -> "服务卡激活成功".equals(toast()));
        assertTrue(manual.isFinishing());
        // Activation finishes the screen without starting any other activity, and the store marks
        // the card active.
        assertNull(shadowOf(manual).peekNextStartedActivityForResult());
        assertEquals("active", record("cards", "cardNo", "CARD0002").get("status").getAsString());
    }
}
