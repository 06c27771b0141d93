/*
 * Checks the app's launch path under Robolectric: the splash consent dialog, the index screen's
 * choice of next screen, and the menu's start-up work, tab switching and back handling. The
 * consent answer is read back from shared preferences through MyTools. The StubServer's store is
 * edited before a launch to steer which route the index takes: no ad and no team, a start-page ad,
 * or a logged-in user with a team. routeFromIndex returns the intent the index started, and later
 * tests build the following activity from it so the chain runs step by step.
 */
package com.raldara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raldara.activity.LoadingActivity;
import com.raldara.activity.MenuActivity;
import com.raldara.activity.SceLoadingActivity;
import com.raldara.fragment.HomePageFragment;
import com.raldara.fragment.MeFragment;
import com.raldara.fragment.TeamCreateFragment;
import com.raldara.fragment.ZhouBianFragment;
import com.raldara.utils.MyTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

/** The first launch, the launch routing and the main shell. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /**
     * Reads the stored consent through MyTools. The agree test expects "agreed"; the disagree test
     * accepts null or empty.
     */
    private String consent() {
        return MyTools.getSharePreStr(RuntimeEnvironment.getApplication(), "USER_DATE_FIRST", "agreeZC329");
    }

    /**
     * The array is an out-parameter that hands the splash activity back for a finishing check. The
     * return value is the dialog shown at launch, or null when none was shown.
     */
    private Dialog launchSplash(Activity[] splash) {
        splash[0] = Robolectric.buildActivity(SplashIndexActivity.class).setup().get();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchAgreeStoresConsentAndOpensIndex() {
        Activity[] splash = new Activity[1];
        Dialog dialog = launchSplash(splash);
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Confirming stores the consent, starts IndexActivity and finishes the splash.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("agreed", consent());
        assertEquals(IndexActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        assertTrue(splash[0].isFinishing());

        // a later launch skips the dialog
        ShadowDialog.reset();
        Activity later = Robolectric.buildActivity(SplashIndexActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(IndexActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void firstLaunchDisagreeClosesAndAsksAgain() {
        Activity[] splash = new Activity[1];
        // Declining finishes the splash without starting anything or storing consent, so the next
        // launch asks again.
        launchSplash(splash).findViewById(R.id.tv_cancle).performClick();
        assertTrue(splash[0].isFinishing());
        assertNull(AppTestSupport.nextStarted());
        assertTrue(consent() == null || consent().isEmpty());
        ShadowDialog.reset();
        Dialog again = launchSplash(splash);
        assertNotNull(again);
        assertTrue(again.isShowing());
    }

    private Intent routeFromIndex() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        // Advances the clock 2100 ms to pass the index screen's timed routing, then waits for the
        // intent it starts.
        AppTestSupport.advance(2100);
        Intent[] next = new Intent[1];
        AppTestSupport.waitFor(() -> (next[0] = AppTestSupport.nextStarted()) != null);
        return next[0];
    }

    @Test
    public void launchWithoutAdOrTeamOpensMenu() {
        // With no start-page ad in the store and no login, the index routes straight to the menu.
        assertEquals(MenuActivity.class.getName(), routeFromIndex().getComponent().getClassName());
    }

    @Test
    public void launchWithStartAdOpensLoadingActivity() {
        // A start-page ad with status "on" makes the index route through LoadingActivity. The
        // insert holds the store's lock.
        synchronized (server.store()) {
            server.store().insert("ads", Store.obj("adType", "start_page", "adImg", "http://img.example/ad/start.png",
                    "urlType", "outer", "adUrl", "http://web.example/a.html", "name", "开屏", "status", "on"));
        }
        Intent next = routeFromIndex();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LoadingActivity.class, next).setup();
        // Advances 4000 ms so the loading screen's timer runs out and it moves on to the menu.
        AppTestSupport.advance(4000);
        Intent[] after = new Intent[1];
        AppTestSupport.waitFor(() -> (after[0] = AppTestSupport.nextStarted()) != null);
        assertEquals(MenuActivity.class.getName(), after[0].getComponent().getClassName());
    }

    @Test
    public void launchWithTeamShowsTeamThenMenu() {
        AppTestSupport.login("1001");
        Intent next = routeFromIndex();
        // A logged-in user 1001 has a team, so the index routes to the team screen. That screen
        // shows the team's name, and after 1100 ms it opens the menu.
        assertEquals(SceLoadingActivity.class.getName(), next.getComponent().getClassName());
        Activity sce = Robolectric.buildActivity(SceLoadingActivity.class, next).setup().get();
        assertEquals("晴天读书会", ((TextView) sce.findViewById(R.id.tv_sce_name)).getText().toString());
        AppTestSupport.advance(1100);
        assertEquals(MenuActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void menuLoadsUserOffersUpdateSwitchesTabsAndLeavesOnSecondBack() {
        AppTestSupport.login("1001");
        synchronized (server.store()) {
            // Before launch, the test renames the user, raises the first app version to 9.9.9 and
            // adds a blessing for team 2001. The menu must then refresh the name, offer the update
            // and show the blessing.
            server.store().find("users", "id", "1001").addProperty("name", "新名字");
            server.store().table("appVersions").get(0).addProperty("appVersion", "9.9.9");
            server.store().insert("blessings", Store.obj("sceId", "2001", "img", "http://img.example/b.png",
                    "content", "生日快乐", "backgrounpImg", "http://img.example/bg.png", "buttonImg", "http://img.example/btn.png"));
        }
        Activity sce = Robolectric.buildActivity(SceLoadingActivity.class, routeFromIndex()).setup().get();
        AppTestSupport.advance(1100);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, AppTestSupport.nextStarted()).setup().get();
        // The menu reloads the user from the server into the YeWuBaseUtil singleton, which is
        // where the new name appears.
        AppTestSupport.waitFor(() -> "新名字".equals(com.raldara.BaseUtil.YeWuBaseUtil.getInstance().getUserInfo().name));
        // The update offer is a PopupWindow and the blessing is a Dialog; both are checked, then
        // the popup is dismissed before the tabs are used.
        AppTestSupport.waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        PopupWindow update = latestPopup();
        Dialog blessing = ShadowDialog.getLatestDialog();
        assertTrue(blessing.isShowing());
        assertNotNull(blessing.findViewById(R.id.iv_img_background));
        assertTrue(AppTestSupport.texts(update.getContentView()).contains("9.9.9"));
        update.dismiss();

        ((RadioButton) menu.findViewById(R.id.rd_my)).performClick();
        // After each tab click, the clock advances 100 ms so the fragment show and hide
        // transactions run before assertVisible reads them.
        AppTestSupport.advance(100);
        assertVisible(menu, MeFragment.class);
        ((RadioButton) menu.findViewById(R.id.rd_active)).performClick();
        AppTestSupport.advance(100);
        assertVisible(menu, TeamCreateFragment.class);
        ((RadioButton) menu.findViewById(R.id.rd_zhou_bian)).performClick();
        AppTestSupport.advance(100);
        assertVisible(menu, ZhouBianFragment.class);
        ((RadioButton) menu.findViewById(R.id.rd_shouye)).performClick();
        AppTestSupport.advance(100);
        assertVisible(menu, HomePageFragment.class);

        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press starts nothing; only the second starts an intent with the home
        // category.
        assertNull(AppTestSupport.nextStarted());
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = AppTestSupport.nextStarted();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The given tab's fragment shows and the other tabs' fragments are hidden. */
    private static void assertVisible(MenuActivity menu, Class<? extends Fragment> type) {
        // Only the four tab fragment types are checked; other fragments are ignored. Each checked
        // fragment must be hidden exactly when it is not of the given type, and the assertion
        // message names the fragment's class. Counting the shown ones then requires exactly one of
        // the given type, so a missing tab fragment also fails.
        int shown = 0;
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment || f instanceof TeamCreateFragment
                    || f instanceof ZhouBianFragment || f instanceof MeFragment) {
                assertEquals(f.getClass().getSimpleName(), !type.isInstance(f), f.isHidden());
                shown += type.isInstance(f) ? 1 : 0;
            }
        }
        assertEquals(1, shown);
    }
}
