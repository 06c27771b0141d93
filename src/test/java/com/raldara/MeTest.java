/*
 * Exercises the agreement pages, the Me tab of MenuActivity, profile editing, avatar picking,
 * cropping and upload, settings, feedback and the fans list under Robolectric against a
 * StubServer. Tests seed or change the server's tables inside synchronized (server.store()) blocks
 * and drive screens by clicking views. They then poll with AppTestSupport.waitFor until the app's
 * reply shows up as a toast, a view text or a changed store record. Screens the app starts are
 * taken from AppTestSupport.nextStarted() and started explicitly, and results from child screens
 * are passed back by hand with receiveResult.
 */
package com.raldara;

import static com.raldara.AppTestSupport.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.activity.ContactUsActivity;
import com.raldara.activity.FeedBackActivity;
import com.raldara.activity.LoginActivity;
import com.raldara.activity.MenuActivity;
import com.raldara.activity.ModificationUserDataActivity;
import com.raldara.activity.ModificationUserDataDetailsActivity;
import com.raldara.activity.MyFansListActivity;
import com.raldara.activity.MoneyPackageActivity;
import com.raldara.activity.NewsConfirmPactActivity;
import com.raldara.activity.SetActivity;
import com.raldara.activity.UploadHeadImgActivity;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.pulltorefresh.PullToRefreshScrollView;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import stubserver.StubServer;

/** Agreement pages, the Me tab, profile editing, avatar upload, settings and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /**
     * Looks up a user record while holding the store's lock, the same lock the tests hold while
     * they edit the store.
     */
    private JsonObject user(String id) {
        synchronized (server.store()) {
            return server.store().find("users", "id", id);
        }
    }

    /**
     * Reads one user property as a string, or null when the user or the property is missing;
     * numbers come back as text, so a birthdayChanges of 0 reads as "0".
     */
    private String field(String id, String name) {
        synchronized (server.store()) {
            JsonObject u = server.store().find("users", "id", id);
            return u == null || !u.has(name) ? null : u.get(name).getAsString();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    /**
     * Class name of the next Intent the app started; each call is made right after the click that
     * should have started it.
     */
    private static String started() {
        return AppTestSupport.nextStarted().getComponent().getClassName();
    }

    @Test
    public void agreementPagesLoadBundledPagesAndPolicy() throws Exception {
        // user_pact picks the bundled page: register loads RegisterPact.html and pay loads
        // Agreement.html.
        Activity pact = AppTestSupport.start(NewsConfirmPactActivity.class,
                new Intent().putExtra("user_pact", "register"));
        assertEquals("万心社用户协议", text(pact, R.id.header_center));
        assertEquals("file:///android_asset/RegisterPact.html",
                shadowOf((android.webkit.WebView) pact.findViewById(R.id.webview)).getLastLoadedUrl());
        Activity pay = AppTestSupport.start(NewsConfirmPactActivity.class, new Intent().putExtra("user_pact", "pay"));
        assertEquals("file:///android_asset/Agreement.html",
                shadowOf((android.webkit.WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl());
        for (String page : new String[]{"RegisterPact.html", "Agreement.html"}) {
            // read() returns -1 on an empty file, so a positive first byte shows that each bundled
            // page exists and has content.
            try (InputStream in = pact.getAssets().open(page)) {
                assertTrue(in.read() > 0);
            }
        }
        // The privacy policy is a remote URL opened in BaseWebViewActivity, checked through the
        // title and the WebView's last loaded URL.
        Activity policy = AppTestSupport.start(BaseWebViewActivity.class,
                new Intent().putExtra("webUrl", com.raldara.contants.Constants.yinsixieyi));
        assertEquals("晴川苑隐私政策", text(policy, R.id.tv_center));
        assertEquals(com.raldara.contants.Constants.yinsixieyi,
                shadowOf((android.webkit.WebView) policy.findViewById(R.id.bridge_web_view)).getLastLoadedUrl());
    }

    private MeFragmentHost openMeTab() {
        // setup() takes the activity through create, start and resume before the Me tab button is
        // clicked.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ((RadioButton) menu.findViewById(R.id.rd_my)).performClick();
        // Lets the looper run the tab switch so the Me fragment's view exists before it is
        // searched for.
        AppTestSupport.advance(100);
        return new MeFragmentHost(menu);
    }

    /** The Me tab's views (other tabs reuse some ids, so they are looked up in the tab's own view). */
    private static class MeFragmentHost {
        final View view;

        MeFragmentHost(MenuActivity menu) {
            // Keeps the view of the last MeFragment among the menu's fragments; it stays null if
            // there is none.
            View found = null;
            for (android.support.v4.app.Fragment f : menu.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.raldara.fragment.MeFragment) {
                    found = f.getView();
                }
            }
            view = found;
        }

        String text(int id) {
            return ((TextView) view.findViewById(id)).getText().toString();
        }

        void click(int id) {
            view.findViewById(id).performClick();
            AppTestSupport.advance(10); // butterknife lets the next click through after a looper turn
        }
    }

    @Test
    public void meTabAsksLoginFirstThenShowsUserAndAssets() {
        MeFragmentHost me = openMeTab();
        // When logged out, the name row shows the login prompt, and both the wallet row and the
        // profile row open LoginActivity.
        assertEquals("登录/注册", me.text(R.id.tv_name));
        me.click(R.id.ll_layout_money);
        assertEquals(LoginActivity.class.getName(), started());
        me.click(R.id.rl_layout_personal);
        assertEquals(LoginActivity.class.getName(), started());

        AppTestSupport.login("1001");
        // Posting this event with the homePageFragmentUpdateSceInfo tag makes the tab reload for
        // the new login; the wait ends once the balance of 50.00 is shown.
        EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
        AppTestSupport.waitFor(() -> "¥50.00".equals(me.text(R.id.tv_money)));
        assertEquals("张小明", me.text(R.id.tv_name));
        // Account 1001 has one coupon and no cards on the server.
        assertEquals("1", me.text(R.id.tv_you_hui_count));
        assertEquals("0", me.text(R.id.tv_ka_count));
        me.click(R.id.ll_layout_money);
        assertEquals(MoneyPackageActivity.class.getName(), started());
        me.click(R.id.iv_header_right);
        assertEquals(SetActivity.class.getName(), started());
        me.click(R.id.rl_layout_personal);
        Intent edit = AppTestSupport.nextStarted();
        assertEquals(ModificationUserDataActivity.class.getName(), edit.getComponent().getClassName());
        // The profile row hands the current user to the editor as the serializable userBean extra.
        assertNotNull(edit.getSerializableExtra("userBean"));
    }

    /** Opens the details screen that the row starts, types the text and saves it back. */
    private void editRow(ModificationUserDataActivity edit, int row, String value) {
        edit.findViewById(row).performClick();
        Intent detailsIntent = AppTestSupport.nextStarted();
        Activity details = AppTestSupport.start(ModificationUserDataDetailsActivity.class, detailsIntent);
        ((EditText) details.findViewById(R.id.et_all_modification_details)).setText(value);
        details.findViewById(R.id.iv_header_right).performClick();
        // An empty value is refused with a toast and the details screen stays open, so there is no
        // result to pass back.
        if (value.isEmpty()) {
            assertEquals("修改内容不能为空", toast());
            return;
        }
        assertTrue(details.isFinishing());
        // The two screens were started separately, so the details screen's result code and Intent
        // are handed to the editor's onActivityResult by hand.
        shadowOf(edit).receiveResult(detailsIntent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
    }

    private ModificationUserDataActivity openEdit(String userId) {
        return AppTestSupport.start(ModificationUserDataActivity.class,
                new Intent().putExtra("userBean", AppTestSupport.login(userId)));
    }

    @Test
    public void editProfileSavesFieldsAndBirthdayAtMostThreeTimes() {
        ModificationUserDataActivity noAge = openEdit("1004");
        // User 1004 has no age, so saving is refused with the choose-age toast.
        assertEquals("保存", text(noAge, R.id.tv_userinfo_data));
        noAge.findViewById(R.id.tv_userinfo_data).performClick();
        assertEquals("请选择年龄", toast());

        synchronized (server.store()) {
            // birthdayChanges counts the changes left; a value of 1 allows exactly one more
            // birthday change below.
            user("1001").addProperty("birthdayChanges", 1);
        }
        ModificationUserDataActivity edit = openEdit("1001");
        assertEquals("张小明", text(edit, R.id.tv_user_name));
        // The empty name is refused and changes nothing; the next three rows set the name, the age
        // and the address.
        editRow(edit, R.id.rl_name, "");
        editRow(edit, R.id.rl_name, "小明同学");
        editRow(edit, R.id.rl_age, "29");
        editRow(edit, R.id.rl_details, "杭州市西湖区");
        // Choosing the girl option is saved as sex F.
        edit.findViewById(R.id.ll_girl_layout).performClick();
        edit.findViewById(R.id.tv_userinfo_data).performClick();
        // Saving runs asynchronously, so the store is polled, and the success toast is awaited
        // separately.
        AppTestSupport.waitFor(() -> "小明同学".equals(field("1001", "name")));
        assertEquals("F", field("1001", "sex"));
        assertEquals("29", field("1001", "age"));
        assertEquals("杭州市西湖区", field("1001", "address"));
        AppTestSupport.waitFor(() -> "资料修改成功".equals(toast()));

        // Waits until the stored birthday, which begins with 1992, is shown before it is changed.
        AppTestSupport.waitFor(() -> text(edit, R.id.tv_birthday).startsWith("1992"));
        edit.findViewById(R.id.rl_layout_set_birthday).performClick();
        PopupWindow born = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(born.isShowing());
        // Confirming the picker without moving it keeps its default, today's date as yyyy-MM-dd.
        born.getContentView().findViewById(R.id.tv_confirm).performClick();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        AppTestSupport.waitFor(() -> today.equals(text(edit, R.id.tv_birthday)));
        // One change is used, so birthdayChanges goes from 1 to 0 and the next attempt is refused
        // with the at-most-three-times toast.
        assertEquals("0", field("1001", "birthdayChanges"));
        edit.findViewById(R.id.rl_layout_set_birthday).performClick();
        assertEquals("最多修改三次生日", toast());
    }

    static File jpeg(File file) throws Exception {
        // Creates the parent folders, then writes an 8×8 ARGB bitmap compressed as JPEG at quality
        // 90, giving the app a real image file to read.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void editProfileAvatarPickedCroppedUploadedAndSaved() throws Exception {
        // Mounted external storage and granted camera and storage permissions let the photo flow
        // reach the picker.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ModificationUserDataActivity edit = openEdit("1001");
        // The upload uses the storage credential that the editor fetches, so the test waits until
        // its accessKeyId is set.
        AppTestSupport.waitFor(() -> YeWuBaseUtil.getInstance().getOssSTSInfo().accessKeyId != null);
        edit.findViewById(R.id.rl_photo).performClick();
        // Confirms the dialog, then picks item 0 of the choice list, which starts an ACTION_PICK
        // gallery request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = jpeg(new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/me.jpg"));
        // Returns the JPEG as the picked image; the app answers with a crop request.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = AppTestSupport.nextStarted();
        // The crop request asks for an output 480 pixels wide.
        assertEquals(480, crop.getIntExtra("outputX", 0));
        // The test writes a JPEG at the crop's EXTRA_OUTPUT path itself, then reports success with
        // an empty result Intent.
        File cropped = jpeg(new File(((Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        AppTestSupport.waitFor(() -> "头像修改成功".equals(toast()));
        // The saved URL is the server's base URL with PREFIX replaced by /ffxl/android/img/,
        // followed by the cropped file's name; the cached user must carry the same URL.
        assertEquals(server.baseUrl().replace(StubServer.PREFIX, "/ffxl/android/img/") + cropped.getName(), field("1001", "headUrl"));
        assertEquals(field("1001", "headUrl"), YeWuBaseUtil.getInstance().getUserInfo().headUrl);
    }

    /** The older crop flow: the crop returns its picture in the result, which is uploaded and saved. */
    static void returnCrop(Activity edit) {
        // A gallery result for request code 0 with a content URI leads to a
        // com.android.camera.action.CROP request.
        shadowOf(edit).callOnActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = AppTestSupport.nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // This crop returns its picture as a Bitmap in the data extra rather than as a file.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data",
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void editProfileReturnedCropIsSavedAndTheLoadingCloses() {
        ModificationUserDataActivity edit = openEdit("1001");
        returnCrop(edit);
        AppTestSupport.waitFor(() -> "头像修改成功".equals(toast()));
        // The URL itself is the assertion message, so a failure shows what was saved.
        assertTrue(field("1001", "headUrl"), field("1001", "headUrl").endsWith(".jpg"));
        assertEquals(field("1001", "headUrl"), YeWuBaseUtil.getInstance().getUserInfo().headUrl);
        // The loading dialog shown for the upload must be closed once the upload completes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editProfileChangesTheServerRejectsAreNotKept() {
        ModificationUserDataActivity edit = openEdit("1001");
        // The cached avatar URL before any change, compared at the end.
        String head = YeWuBaseUtil.getInstance().getUserInfo().headUrl;
        AppTestSupport.waitFor(AppTestSupport::repliesIn); // the screen's own loads
        synchronized (server.store()) {
            server.store().table("users").remove(user("1001")); // the account was closed on another phone
        }
        editRow(edit, R.id.rl_name, "小明同学");
        edit.findViewById(R.id.tv_userinfo_data).performClick();
        // Saving for the removed account gets the user-not-found toast, and the cached name keeps
        // its old value.
        AppTestSupport.waitFor(() -> "用户不存在".equals(toast()));
        assertEquals("张小明", YeWuBaseUtil.getInstance().getUserInfo().name);
        // Cleared so that the wait below sees the avatar attempt's toast rather than the save's.
        org.robolectric.shadows.ShadowToast.reset();
        returnCrop(edit);
        AppTestSupport.waitFor(() -> "用户不存在".equals(toast()));
        // The rejected avatar upload also leaves the cached headUrl unchanged.
        assertEquals(head, YeWuBaseUtil.getInstance().getUserInfo().headUrl);
    }

    @Test
    public void defaultAvatarPromptAndUploadSaveHeadUrl() throws Exception {
        AppTestSupport.login("1004");
        openMeTab();
        // With user 1004 logged in, opening the Me tab shows a prompt; confirming it opens the
        // profile editor.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tv_confirm).performClick();
        Intent edit = AppTestSupport.nextStarted();
        assertEquals(ModificationUserDataActivity.class.getName(), edit.getComponent().getClassName());
        // the profile screen fetches the storage credential that the upload then uses
        AppTestSupport.start(ModificationUserDataActivity.class, edit);
        AppTestSupport.waitFor(() -> YeWuBaseUtil.getInstance().getOssSTSInfo().accessKeyId != null);

        // Started with an empty Intent, the upload screen starts a picker at once, and the
        // picker's result carries the JPEG.
        UploadHeadImgActivity upload = AppTestSupport.start(UploadHeadImgActivity.class, new Intent());
        Intent picker = AppTestSupport.nextStarted();
        File img = jpeg(new File(upload.getCacheDir(), "head1004.jpg"));
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // The store's headUrl changes first, and the screen closes after that, as the existing
        // comment notes.
        AppTestSupport.waitFor(() -> field("1004", "headUrl") != null && field("1004", "headUrl").endsWith("head1004.jpg"));
        AppTestSupport.waitFor(upload::isFinishing); // the app keeps the new avatar once the server has saved it
        assertTrue(YeWuBaseUtil.getInstance().getUserInfo().headUrl.endsWith("head1004.jpg"));
        assertEquals("头像修改成功", toast());
        synchronized (server.store()) {
            // The first entry in the server's ossObjects table holds the uploaded path
            // ffxl/android/img/head1004.jpg.
            assertEquals("ffxl/android/img/head1004.jpg", server.store().table("ossObjects").get(0).get("path").getAsString());
        }
    }

    @Test
    public void firstUploadAfterStartFromBirthdayPageIsServedBack() throws Exception {
        synchronized (server.store()) {
            user("1004").addProperty("headUrl", com.raldara.contants.Constants.mo_ren_netWork_head_img);
        }
        AppTestSupport.login("1004");
        // the app's start fetched the upload credential itself
        AppTestSupport.waitFor(() -> YeWuBaseUtil.getInstance().getOssSTSInfo().accessKeyId != null);
        // The page for user 1004 sets the avatar's click listener only after it loads, which is
        // why the test waits for hasOnClickListeners.
        Activity page = AppTestSupport.start(com.raldara.fragment.ShouXHomePageActivity.class, new Intent().putExtra("id", "1004"));
        AppTestSupport.waitFor(() -> page.findViewById(R.id.clv_img) != null && page.findViewById(R.id.clv_img).hasOnClickListeners());
        page.findViewById(R.id.clv_img).performClick();
        Intent next = AppTestSupport.nextStarted();
        assertEquals(UploadHeadImgActivity.class.getName(), next.getComponent().getClassName());
        UploadHeadImgActivity upload = AppTestSupport.start(UploadHeadImgActivity.class, next);
        File img = jpeg(new File(upload.getCacheDir(), "first1004.jpg"));
        // The picker Intent that the upload screen started is answered with the JPEG.
        shadowOf(upload).receiveResult(AppTestSupport.nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        AppTestSupport.waitFor(() -> field("1004", "headUrl").endsWith("first1004.jpg"));
        String url = field("1004", "headUrl");
        // Expected: the base URL with PREFIX replaced by /ffxl/android/img/first1004.jpg.
        assertEquals(server.baseUrl().replace(StubServer.PREFIX, "/ffxl/android/img/first1004.jpg"), url);
        // Fetching that URL must return exactly the bytes of the uploaded file.
        try (InputStream in = new java.net.URL(url).openStream()) {
            org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(img.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void settingsRowsLogoutAndDeleteAccount() {
        AppTestSupport.login("1001");
        SetActivity set = AppTestSupport.start(SetActivity.class, new Intent());
        assertEquals("13800000001", text(set, R.id.tv_set_phone));
        assertTrue(text(set, R.id.tv_version_name).length() > 0);
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], checked in
        // order.
        int[] rows = {R.id.rl_feed_back, R.id.rl_contact_us, R.id.rl_about_us, R.id.tv_user_xy, R.id.tv_ys_zc};
        String[] screens = {FeedBackActivity.class.getName(), ContactUsActivity.class.getName(),
                com.raldara.activity.AboutUsActivity.class.getName(), NewsConfirmPactActivity.class.getName(),
                BaseWebViewActivity.class.getName()};
        for (int i = 0; i < rows.length; i++) {
            set.findViewById(rows[i]).performClick();
            assertEquals(screens[i], started());
        }
        Activity contact = AppTestSupport.start(ContactUsActivity.class, new Intent());
        assertEquals("联系我们", text(contact, R.id.header_center));

        set.findViewById(R.id.tv_exit_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Logging out empties the cached user id and closes settings, but the server keeps the
        // record.
        assertEquals("", YeWuBaseUtil.getInstance().getUserInfo().id);
        assertTrue(set.isFinishing());
        assertNotNull(user("1001"));

        AppTestSupport.login("1003");
        SetActivity set2 = AppTestSupport.start(SetActivity.class, new Intent());
        // Deleting account 1003 removes its record from the server, and then the cached id is
        // cleared.
        set2.findViewById(R.id.rl_zhuxiao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> user("1003") == null);
        AppTestSupport.waitFor(() -> "".equals(YeWuBaseUtil.getInstance().getUserInfo().id));
    }

    @Test
    public void rateRowWithoutAppStoreLeavesSettingsOpen() {
        AppTestSupport.login("1001");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app store installed
        SetActivity set = AppTestSupport.start(SetActivity.class, new Intent());
        // With checkActivities on, starting an Intent that no activity resolves fails; the rate
        // row must still leave settings open and showing the phone.
        set.findViewById(R.id.rl_guli).performClick();
        assertEquals("13800000001", text(set, R.id.tv_set_phone));
        assertTrue(!set.isFinishing());
    }

    @Test
    public void feedbackChecksFieldsThenIsStored() {
        AppTestSupport.login("1001");
        FeedBackActivity fb = AppTestSupport.start(FeedBackActivity.class, new Intent());
        EditText email = fb.findViewById(R.id.et_feed_back_email);
        EditText content = fb.findViewById(R.id.et_feed_back_content);
        View ok = fb.findViewById(R.id.tv_feed_back_ok);
        // Checks run in this order: email empty, email format, content empty; each click shows the
        // first check that fails.
        ok.performClick();
        assertEquals("邮箱不能为空", toast());
        email.setText("not-an-email");
        ok.performClick();
        assertEquals("邮箱格式不对", toast());
        email.setText("ming@mail.example");
        ok.performClick();
        assertEquals("反馈内容不能为空", toast());
        content.setText("播放页希望能调速");
        ok.performClick();
        // A valid form is sent and the screen closes; the stored feedback carries user 1001 and
        // the email.
        AppTestSupport.waitFor(fb::isFinishing);
        assertEquals("意见反馈成功", toast());
        synchronized (server.store()) {
            JsonObject stored = server.store().find("feedbacks", "content", "播放页希望能调速");
            assertEquals("1001", stored.get("userId").getAsString());
            assertEquals("ming@mail.example", stored.get("email").getAsString());
        }
    }

    /** Drags the pull-to-refresh view from one height to another and lets go. */
    private static void pull(PullToRefreshScrollView view, float fromY, float toY) {
        // Down at fromY, a move to toY 10 ms later, then up at toY 10 ms after that, with x fixed
        // at 10.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void fansListShowsCollectorsAndEndsEachPull() {
        synchronized (server.store()) {
            // A follow from user 1001 to counselor 3001 is what puts 1001's name into user 1002's
            // fans list.
            server.store().insert("counselorFollows", stubserver.Store.obj("userId", "1001", "counselorId", "3001"));
        }
        AppTestSupport.login("1002");
        MyFansListActivity fans = AppTestSupport.start(MyFansListActivity.class, new Intent());
        ListView list = fans.findViewById(R.id.all_order);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(AppTestSupport.texts(list).contains("张小明"));
        PullToRefreshScrollView scroll = fans.findViewById(R.id.attention_scroll);
        // The scroll view's child 0 is the refresh header and child 2 is the load-more footer.
        TextView header = (TextView) scroll.getChildAt(0);
        TextView footer = (TextView) scroll.getChildAt(2);
        // Dragging down from 10 to 700 starts a refresh, shown by the header text.
        pull(scroll, 10, 700);
        assertTrue(header.getText().toString().startsWith("正在刷新..."));
        AppTestSupport.waitFor(() -> AppTestSupport.repliesIn() && list.getAdapter() != null);
        // After the reply, the header returns to its pull-to-refresh label with the last-update
        // time and collapses to height 0.
        assertTrue(header.getText().toString(), header.getText().toString().startsWith("下拉可以刷新\n最后更新："));
        assertEquals(0, header.getLayoutParams().height);
        // Dragging up starts a load-more; with no more rows an end-of-list toast shows, the footer
        // resets and collapses, and the count stays 1.
        pull(scroll, 700, 10);
        assertEquals("正在加载...", footer.getText().toString());
        AppTestSupport.waitFor(() -> "已经结束了哦".equals(toast()));
        assertEquals("上拉加载更多", footer.getText().toString());
        assertEquals(0, footer.getLayoutParams().height);
        assertEquals(1, list.getAdapter().getCount());
    }
}
