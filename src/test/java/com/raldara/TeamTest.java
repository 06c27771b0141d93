/*
 * Drives the team screens under Robolectric against an in-process stub server and checks both what
 * the screens show and what ends up in the server's store. A test logs a user in and opens a
 * screen, often the menu's team tab, found by clicking its radio button and then scanning the
 * fragment manager. It then clicks through with click, type and next. next takes the following
 * started intent from a screen's queue, checks its class and starts that activity. bridge calls
 * the web view's registered script interface by reflection, so the paths the page's script
 * triggers run without a page, and store access is wrapped in synchronized blocks on the store
 * object.
 */
package com.raldara;

import static com.raldara.AppTestSupport.nextStarted;
import static com.raldara.AppTestSupport.record;
import static com.raldara.AppTestSupport.toast;
import static com.raldara.AppTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raldara.activity.AfterSearchJoinActivity;
import com.raldara.activity.ApplyTeamJoinActivity;
import com.raldara.activity.GetCodeHelpActivity;
import com.raldara.activity.InfoConfirmActivity;
import com.raldara.activity.JoinTeamActivity;
import com.raldara.activity.PerfectInfoActivity;
import com.raldara.activity.SearchTeamActivity;
import com.raldara.activity.MenuActivity;
import com.raldara.activity.ShareYaoQingFriendActivity;
import com.raldara.fragment.ShareTeamCreatActivity;
import com.raldara.fragment.TeamCreateFragment;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

/** The team tab, joining a team, applying for a new team, the share cards. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {
    /**
     * Set again by setUp before each test; the static helpers take it as a parameter, and idOf
     * reads it directly.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /** The user joins the team now, directly in the records (a test's own set-up). */
    static void member(StubServer server, String sceId, String userId) {
        // Holds the store's monitor for the insert, as every store read and write in these tests
        // does, so the write does not interleave with the stub server's own use of the same store.
        synchronized (server.store()) {
            // pitchOn is seeded as "0"; after the user picks this team, the first test waits for
            // this row's pitchOn to read "1".
            server.store().insert("sceMembers", Store.obj("sceId", sceId, "userId", userId, "role", "member", "pitchOn", "0"));
        }
    }

    /**
     * Robolectric keeps only the most recent popup shown anywhere in the application, so callers
     * read it right after the click that should have opened it.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The list's rows, laid out as on a screen. */
    static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView binds child views only during a measure and layout pass, and nothing
        // triggers one here; the width is fixed at 1080 and the height capped at 4000, and
        // getChildCount and getChildAt then see only the rows this pass bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // Lays out to the measured height, so a short list gives a short view, and rows beyond the
        // 4000 cap stay unbound.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    static void click(View v) {
        // After the click, AppTestSupport.advance(10) gives the work the click schedules a chance
        // to run before the caller checks the screen.
        v.performClick();
        AppTestSupport.advance(10);
    }

    /**
     * Replaces the field's whole text; the callers use it on empty fields and to overwrite earlier
     * input, as with the invitation code.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the tab's radio button, then advances 100 so the fragment switch can take effect, and
     * returns the view of the first attached fragment of the given class; if there is none, the
     * AssertionError names the class.
     */
    static View tab(MenuActivity menu, int button, Class<? extends Fragment> type) {
        ((RadioButton) menu.findViewById(button)).performClick();
        AppTestSupport.advance(100);
        // getFragments lists every fragment the manager holds, so matching by class keeps this
        // independent of the order of the tabs.
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not found");
    }

    /** Starts the screen that the app asked for last, checking its class. */
    static <T extends Activity> T next(Class<T> type) {
        // nextStarted takes the app-wide started intent, and started fails the test on a class
        // mismatch before any activity is built.
        return started(nextStarted(), type);
    }

    /** Starts the next screen of this type that was asked for (the app's queue of started screens). */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-slot array, because the lambda given to waitFor cannot assign a captured local.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains this activity's queue until an intent for the wanted class turns up or the
            // queue runs dry; intents for other screens are dropped on the way, and a dry queue
            // leaves found[0] null, so waitFor polls again.
            for (Intent i; found[0] == null && (i = nextFor(from)) != null; ) {
                found[0] = type.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return started(found[0], type);
    }

    private static Intent nextFor(Activity from) {
        // Robolectric removes the entry it returns, so each call consumes one started intent, and
        // null means the queue is empty.
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        return r == null ? null : r.intent;
    }

    private static <T extends Activity> T started(Intent intent, Class<T> type) {
        // Compares class names rather than Class objects, so a failure reports both names;
        // AppTestSupport.start then builds the activity from that very intent, extras included.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return AppTestSupport.start(type, intent);
    }

    /**
     * Fetches the object registered on the web view under the name "android" and invokes its
     * declared method whose parameters are all Strings, one per argument, the way the page's
     * script calls it; a wrong name or argument count makes getDeclaredMethod throw
     * NoSuchMethodException.
     */
    private static Object bridge(BridgeWebView web, String method, String... args) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = js.getClass().getDeclaredMethod(method, types);
        // setAccessible lets the call reach a method that is not public; exceptions from the
        // invoked method come back wrapped and propagate out of the test.
        m.setAccessible(true);
        return m.invoke(js, (Object[]) args);
    }

    @Test
    public void teamTabShowsSwitchesAndLeavesTeams() throws Exception {
        // Seeded before login, this gives user 1001 a second team, 2002, next to team 2001, which
        // the first title and the sceId=2001 in the URL show to be current.
        member(server, "2002", "1001");
        AppTestSupport.login("1001");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View team = tab(menu, R.id.rd_active, TeamCreateFragment.class);
        waitFor(() -> "晴天读书会".equals(text(team, R.id.tv_title)));
        BridgeWebView web = team.findViewById(R.id.bridge_web_view_new);
        // The team page's URL carries the logged-in user and the current team as query parameters.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/jsp/ffxl/webview/myTeam.html?userId=1001&sceId=2001"));

        click(team.findViewById(R.id.tv_title));
        // The popup lists one row per team the user belongs to: two, after the seeding above.
        RecyclerView list = laidOut(popup().getContentView().findViewById(R.id.recycler_view));
        assertEquals(2, list.getChildCount());
        // Picking the second row switches the current team; waitFor polls the store through idOf
        // until the seeded membership row reads pitchOn "1".
        click(list.getChildAt(1).findViewById(R.id.tv_name));
        waitFor(() -> "1".equals(record("sceMembers", "id", idOf("2002", "1001")).get("pitchOn").getAsString()));
        assertEquals("阳光心理社", text(team, R.id.tv_title));
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("sceId=2002&appBannerId")); // the tab reloaded
        // The switch also updates the user info that the YeWuBaseUtil singleton hands out, not
        // only the store and the tab.
        assertEquals("2002", com.raldara.BaseUtil.YeWuBaseUtil.getInstance().getUserInfo().sceId);

        // leave the current team: the other one becomes current
        click(team.findViewById(R.id.tv_title));
        View pop = popup().getContentView();
        // tv_delete is clicked first so that each row's iv_img_delete can be used; the list is
        // laid out again because its rows change.
        click(pop.findViewById(R.id.tv_delete));
        list = laidOut(pop.findViewById(R.id.recycler_view));
        click(list.getChildAt(1).findViewById(R.id.iv_img_delete));
        // Confirms in the dialog that the delete click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Leaving removes the membership row, so idOf returns null, and moves the user's current
        // team back to 2001, which the tab title then shows.
        waitFor(() -> idOf("2002", "1001") == null
                && "2001".equals(record("users", "id", "1001").get("sceId").getAsString()));
        waitFor(() -> "晴天读书会".equals(text(team, R.id.tv_title)));

        // what the page's script asks for
        bridge(web, "toJoinSce");
        // toJoinSce takes no arguments, so bridge looks it up with an empty parameter list, and it
        // starts the join screen through the app-wide queue.
        assertEquals(JoinTeamActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The second script argument comes through as the invite screen's teamCode extra.
        bridge(web, "inviteFriend", "读书月", "QT2001");
        Intent invite = nextStarted();
        assertEquals(ShareYaoQingFriendActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("QT2001", invite.getStringExtra("teamCode"));
        bridge(web, "answerRank", "?sceId=2001");
        // The rank screen is taken from the menu's own queue, and in its fragment manager only the
        // RenQiFragment may be visible.
        Activity rank = next(menu, com.raldara.fragment.MoreRankActivity.class);
        for (Fragment f : ((android.support.v4.app.FragmentActivity) rank).getSupportFragmentManager().getFragments()) {
            assertEquals(f instanceof com.raldara.fragment.RenQiFragment, f.isHidden());
        }
        // A broadcast with result finishAnswer makes the tab load a javascript: URL that passes
        // the ansLogId, 77 here, to the page's answerReport function.
        menu.sendBroadcast(new Intent("com.wanxinshe").putExtra("result", "finishAnswer").putExtra("ansLogId", "77"));
        AppTestSupport.advance(10);
        assertEquals("javascript:answerReport(\"77\")", shadowOf(web).getLastLoadedUrl());
        // For shareInfo the test only requires that the call does not throw.
        bridge(web, "shareInfo", "", "05-01", "05-07");
        // With no activity bought for the current team, the scan icon answers with a toast.
        click(team.findViewById(R.id.iv_img_sao_sao));
        assertEquals("当前场景未购买活动", toast());
    }

    @Test
    public void joinByCodeThenMenuShowsInvitationPopup() {
        AppTestSupport.login("1001");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View team = tab(menu, R.id.rd_active, TeamCreateFragment.class);
        waitFor(() -> "晴天读书会".equals(text(team, R.id.tv_title)));
        click(team.findViewById(R.id.tv_title));
        // rl_join_new_team in the team popup opens the join screen, which next(Class) reads from
        // the app-wide queue.
        click(popup().getContentView().findViewById(R.id.rl_join_new_team));
        JoinTeamActivity join = next(JoinTeamActivity.class);
        click(join.findViewById(R.id.tv_get_code));
        next(join, GetCodeHelpActivity.class);
        // The submit button starts disabled, yet performClick runs the listener on a disabled view
        // too, so the next click reaches the empty-code toast.
        assertFalse(join.findViewById(R.id.tv_submit).isEnabled());
        click(join.findViewById(R.id.tv_submit));
        assertEquals("请输入邀请码", toast());
        type(join, R.id.et_code, "NOPE99");
        click(join.findViewById(R.id.tv_submit));
        // An unknown code is answered through the server, which is why waitFor is used here rather
        // than an immediate toast check.
        waitFor(() -> "请输入正确邀请码".equals(toast()));
        type(join, R.id.et_code, "YG2002");
        click(join.findViewById(R.id.tv_submit));
        InfoConfirmActivity confirm = next(join, InfoConfirmActivity.class);
        assertEquals("阳光心理社", text(confirm.getWindow().getDecorView(), R.id.tv_name));
        // Team 2002 asks for no card number, so the card field is hidden; the XH2003 test shows
        // the other case.
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_layout_edit_service_card).getVisibility());
        click(confirm.findViewById(R.id.tv_submit));
        waitFor(() -> "加入成功".equals(toast()));
        assertTrue(confirm.isFinishing());
        assertEquals("2002", record("users", "id", "1001").get("sceId").getAsString());
        // After the join, the menu shows a popup that counts the user as the first to join;
        // waitFor polls until the latest popup is the one holding that count view.
        waitFor(() -> popup().getContentView().findViewById(R.id.tv_sce_count) != null);
        assertEquals("你是第1位加入的阳光心理社", text(popup().getContentView(), R.id.tv_sce_count));
    }

    @Test
    public void newMemberJoinsBySearchThenFillsInfoAndScansAnotherTeam() {
        AppTestSupport.login("1002");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The join screen is started directly with an intent from the menu, and the menu is kept
        // so it can receive the scan results later.
        JoinTeamActivity join = AppTestSupport.start(JoinTeamActivity.class, new Intent(menu, JoinTeamActivity.class));
        click(join.findViewById(R.id.iv_header_right_two));
        SearchTeamActivity search = next(join, SearchTeamActivity.class);
        type(search, R.id.et_search, "心理");
        RecyclerView rows = search.findViewById(R.id.recycler_view);
        // Search results come back from the server, so each poll lays the list out again until
        // exactly one matching row is bound.
        waitFor(() -> laidOut(rows).getChildCount() == 1);
        click(rows.getChildAt(0));
        AfterSearchJoinActivity after = next(search, AfterSearchJoinActivity.class);
        // A partial code is refused with a toast that is checked at once, with no wait; the full
        // code goes on to confirmation.
        type(after, R.id.et_code, "YG");
        click(after.findViewById(R.id.tv_submit));
        assertEquals("邀请码不一致", toast());
        type(after, R.id.et_code, "YG2002");
        click(after.findViewById(R.id.tv_submit));
        InfoConfirmActivity confirm = next(after, InfoConfirmActivity.class);
        click(confirm.findViewById(R.id.tv_submit));
        PerfectInfoActivity info = next(confirm, PerfectInfoActivity.class);
        // PerfectInfoActivity gets the team's member count as the string extra sceCount; it is 1
        // because user 1002 is the first to join 2002 in this test.
        assertEquals("1", info.getIntent().getStringExtra("sceCount"));
        type(info, R.id.et_team_name, "李华华");
        assertEquals("男", ((RadioButton) info.findViewById(R.id.cb_male)).getText().toString());
        click(info.findViewById(R.id.cb_male));
        click(info.findViewById(R.id.tv_submit));
        waitFor(() -> "提交成功".equals(toast()));
        assertEquals("李华华", record("users", "id", "1002").get("name").getAsString());
        // Choosing the male radio button is stored as sex "M".
        assertEquals("M", record("users", "id", "1002").get("sex").getAsString());
        assertEquals("2002", record("users", "id", "1002").get("sceId").getAsString());

        // scanning a team's code from the team tab joins it at once; a team with joinLimit shows no popup
        PopupWindow before = popup();
        // The popup is captured first, so the test can show that joining team 2003, which has a
        // join limit, shows no new popup.
        View team = tab(menu, R.id.rd_active, TeamCreateFragment.class);
        click(team.findViewById(R.id.iv_img_notify));
        // peek leaves the scan request in the queue, and its intent is reused as the key for both
        // results sent back below.
        Intent scan = shadowOf(menu).peekNextStartedActivityForResult().intent;
        // The scanned text carries the team code XH2003, and the join makes team 2003 the user's
        // current team; a URL from another host is rejected with a toast.
        shadowOf(menu).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://qr.example/team?XH2003,sce"));
        waitFor(() -> "加入场景成功".equals(toast()));
        assertEquals("2003", record("users", "id", "1002").get("sceId").getAsString());
        // Advances 1500 so that any delayed popup would already have appeared before the
        // comparison.
        AppTestSupport.advance(1500);
        assertEquals(before, popup());
        shadowOf(menu).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://other.example/x"));
        assertEquals("无效的二维码", toast());

        // a code scanned on the join or the confirm page is handed to the menu, which joins its team
        Activity[] pages = {join, confirm};
        // The join page gets code QT2001 and the confirm page YG2002, and each pass waits until
        // the user's current team becomes 2001 or 2002 to match.
        for (int i = 0; i < 2; i++) {
            String sceId = i == 0 ? "2001" : "2002";
            click(pages[i].findViewById(R.id.iv_header_right));
            Intent own = shadowOf(pages[i]).getNextStartedActivityForResult().intent;
            shadowOf(pages[i]).receiveResult(own, Activity.RESULT_OK, new Intent()
                    .putExtra("SCAN_RESULT", "https://qr.example/team?" + (i == 0 ? "QT2001" : "YG2002") + ",sce"));
            waitFor(() -> sceId.equals(record("users", "id", "1002").get("sceId").getAsString()));
        }
    }

    @Test
    public void applyForANewTeamChecksEachFieldThenSends() {
        AppTestSupport.login("1002");
        JoinTeamActivity join = AppTestSupport.start(JoinTeamActivity.class, new Intent());
        click(join.findViewById(R.id.tv_apply_join));
        ApplyTeamJoinActivity apply = next(join, ApplyTeamJoinActivity.class);
        // Each step holds the toast expected when submitting with that field still empty, the
        // field's id name, and the value to type; filling the field moves the check on, so the
        // order follows the form's check order.
        String[][] steps = {{"请输入团体名称", "et_team_name", "明月书社"}, {"请输入联系人姓名", "et_team_contact_name", "李华"},
                {"请输入正确的手机号", "et_team_phone", "13900000021"}, {"请输入验证码", "et_code", "000000"},
                {"请输入团体规模", "et_team_people", "30"}, {"请输入所在城市的地址", "et_city", "苏州"}};
        for (String[] step : steps) {
            click(apply.findViewById(R.id.tv_submit));
            assertEquals(step[0], toast());
            // getIdentifier turns the id name into its R.id value at run time.
            type(apply, apply.getResources().getIdentifier(step[1], "id", apply.getPackageName()), step[2]);
        }
        // Picks whichever of two six-digit codes differs from the last one sent to this phone, so
        // this submit is sure to carry a wrong code; if none was sent, "000000" is used.
        String code = "000000".equals(server.lastSmsCode("13900000021")) ? "111111" : "000000";
        type(apply, R.id.et_code, code);
        click(apply.findViewById(R.id.tv_submit));
        waitFor(() -> "验证码错误".equals(toast()));
        click(apply.findViewById(R.id.tv_get_code));
        waitFor(() -> "短信已发送至您的手机,请注意查收!".equals(toast()));
        // The code the stub server actually sent, read back from it, now passes.
        type(apply, R.id.et_code, server.lastSmsCode("13900000021"));
        click(apply.findViewById(R.id.tv_submit));
        waitFor(() -> "您的申请我们已经收到，将会尽快与你取得联系".equals(toast()));
        assertTrue(apply.isFinishing());
        // The application is found in sceApplies by phone; the city typed into the form is stored
        // in its label field.
        com.google.gson.JsonObject sent = record("sceApplies", "cellphone", "13900000021");
        assertEquals("明月书社", sent.get("sceName").getAsString());
        assertEquals("苏州", sent.get("label").getAsString());
    }

    @Test
    public void inviteCardAndScoreCardAreDrawnSavedAndShared() throws Exception {
        AppTestSupport.login("1001");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View team = tab(menu, R.id.rd_active, TeamCreateFragment.class);
        waitFor(() -> "晴天读书会".equals(text(team, R.id.tv_title)));
        BridgeWebView web = team.findViewById(R.id.bridge_web_view_new);
        bridge(web, "inviteFriend", "读书月", "QT2001");
        ShareYaoQingFriendActivity invite = next(menu, ShareYaoQingFriendActivity.class);
        View card = invite.findViewById(R.id.rl_share_layout);
        // The card's texts must contain the sender's name, the event title and the code line next
        // to each other, in this order.
        assertTrue(AppTestSupport.texts(card).contains("张小明\n读书月\n加入暗号：QT2001"));
        RecyclerView grid = laidOut(invite.findViewById(R.id.recycler_view));
        // In the share grid the fifth cell saves the card as an image and the third shares it;
        // sharing fails here, so the test waits for the failure toast.
        click(grid.getChildAt(4));
        assertEquals("保存成功", toast());
        // The image goes to the external cache directory when there is one, and otherwise to the
        // internal cache, under a fixed file name.
        java.io.File saved = new java.io.File(invite.getExternalCacheDir() != null ? invite.getExternalCacheDir()
                : invite.getCacheDir(), "WanXinShePhotoShare.jpg");
        assertTrue(saved.length() > 0);
        click(grid.getChildAt(2));
        waitFor(() -> "分享失败".equals(toast()));

        // shareAnswer takes one JSON string: sort 3 becomes the station number in the score title,
        // and bannerName goes into the joined-event line.
        bridge(web, "shareAnswer", "{\"uName\":\"张小明\",\"uImg\":\"\",\"sort\":\"3\",\"correctCount\":\"5\","
                + "\"maxScore\":\"5\",\"sumScore\":\"12\",\"bannerName\":\"读书月\",\"actBannerId\":\"88\"}");
        Activity score = next(menu, ShareTeamCreatActivity.class);
        // The score screen receives the logged-in user's id as the userId extra.
        assertEquals("1001", score.getIntent().getStringExtra("userId"));
        assertEquals("第3站得分", text(score.getWindow().getDecorView(), R.id.tv_score_title));
        assertEquals("我正在参加《读书月》活动", text(score.getWindow().getDecorView(), R.id.tv_join_title));
        assertEquals(View.VISIBLE, score.findViewById(R.id.iv_img_team_tag).getVisibility());
        // Passes once any drawable is set on the QR code view.
        assertTrue(((android.widget.ImageView) score.findViewById(R.id.iv_img_er_wei_ma)).getDrawable() != null);
        click(laidOut(score.findViewById(R.id.recycler_view)).getChildAt(4));
        assertEquals("保存成功", toast());
    }

    @Test
    public void teamAskingForACardTakesTheCardNumberOnConfirm() {
        AppTestSupport.login("1002");
        JoinTeamActivity join = AppTestSupport.start(JoinTeamActivity.class, new Intent());
        type(join, R.id.et_code, "XH2003");
        click(join.findViewById(R.id.tv_submit));
        InfoConfirmActivity confirm = next(join, InfoConfirmActivity.class);
        // The team for code XH2003 asks for a card number, so the confirm page shows the card
        // field.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_layout_edit_service_card).getVisibility());
        type(confirm, R.id.et_code, "CARD0001");
        click(confirm.findViewById(R.id.tv_submit));
        next(confirm, PerfectInfoActivity.class);
        // Confirming binds card CARD0001 to user 1002 in the cards table before the info page
        // opens.
        assertEquals("1002", record("cards", "cardNo", "CARD0001").get("userId").getAsString());
        assertEquals("2002", record("users", "id", "1002").get("sceId").getAsString());
    }

    @Test
    public void newMemberMaySkipTheirInfoAfterJoining() {
        AppTestSupport.login("1002");
        // isNewRegister "1" makes the info page hide its back button, and its skip control
        // finishes the page.
        JoinTeamActivity join = AppTestSupport.start(JoinTeamActivity.class, new Intent().putExtra("isNewRegister", "1"));
        type(join, R.id.et_code, "YG2002");
        click(join.findViewById(R.id.tv_submit));
        InfoConfirmActivity confirm = next(join, InfoConfirmActivity.class);
        click(confirm.findViewById(R.id.tv_submit));
        PerfectInfoActivity info = next(confirm, PerfectInfoActivity.class);
        assertEquals(View.INVISIBLE, info.findViewById(R.id.iv_back).getVisibility());
        click(info.findViewById(R.id.tv_jump));
        assertTrue(info.isFinishing());
    }

    /**
     * Returns the id of the membership row that links the user to the team, or null when there is
     * none; the waitFor predicates poll it while the server changes the table.
     */
    private String idOf(String sceId, String userId) {
        synchronized (server.store()) {
            for (com.google.gson.JsonObject m : server.store().where("sceMembers", "sceId", sceId)) {
                if (userId.equals(Store.str(m, "userId"))) {
                    return Store.str(m, "id");
                }
            }
        }
        return null;
    }
}
