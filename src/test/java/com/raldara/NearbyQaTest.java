/*
 * Robolectric tests drive the app's Nearby tab, place search, question and answer screens, the My
 * Q&A screen and the two search screens against a stub server, whose store holds every record the
 * screens read or write. setUp gets the server, logs user 1001 in and writes a place into the
 * "USER_DATE" preferences, which the tab's list and the question form then use. A test opens each
 * screen from the intent the previous screen started, polls with waitFor until the server's reply
 * has reached the views, then checks both the views and the store. Static helpers such as
 * nearbyTab, uploadPhoto, uploadsAllowed and search are package-visible so that other test classes
 * can reuse them.
 */
package com.raldara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.JsonObject;
import com.raldara.activity.MenuActivity;
import com.raldara.activity.SearchSiteActivity;
import com.raldara.fragment.ZhouBianFragment;
import com.raldara.utils.MyTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServer;
import stubserver.Store;

/** The Nearby tab, choosing its place, the combined search and the neighbourhood Q&A. */
@RunWith(RobolectricTestRunner.class)
public class NearbyQaTest {
    /**
     * The stub server shared with the app's requests; its store is read and written under a lock
     * on store() because the server answers on threads of its own.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        AppTestSupport.login("1001");
        // This point is the default place for every test; the seeded questions at 31.24, 121.38
        // count as near it, as the first test shows.
        place("31.2351", "121.3790");
    }

    @After
    public void tearDown() {
        // PoiSearch keeps its places in static state, so they are emptied after each test;
        // otherwise a later place search would still offer what an earlier test set.
        PoiSearch.setPlaces(Collections.<PoiInfo>emptyList());
    }

    private static void place(String lat, String lng) {
        // Values are kept as strings in the "USER_DATE" file, and pref reads them back from the
        // same file, so the assertions compare strings such as "31.2351".
        MyTools.putSharePre(RuntimeEnvironment.getApplication(), "USER_DATE", "lat", lat);
        MyTools.putSharePre(RuntimeEnvironment.getApplication(), "USER_DATE", "lng", lng);
    }

    private static String pref(String key) {
        return MyTools.getSharePreStr(RuntimeEnvironment.getApplication(), "USER_DATE", key);
    }

    /** The Nearby tab's view, opened from the main screen. */
    static View nearbyTab() {
        // setup() takes the main screen through create, start and resume; the radio click swaps in
        // the Nearby fragment, and the short advance lets that transaction commit before the
        // fragments are searched.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ((RadioButton) menu.findViewById(R.id.rd_zhou_bian)).performClick();
        AppTestSupport.advance(100);
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZhouBianFragment) return f.getView();
        }
        // Fails the test when no fragment of that class is attached after the click.
        throw new AssertionError("no Nearby tab");
    }

    private static int rows(View view) {
        RecyclerView list = view.findViewById(R.id.recycler_view);
        // getData() counts only the loaded records and not any load-more, header or empty views
        // that the adapter's item count may include, so the waits below compare against numbers of
        // questions.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private JsonObject addQuestion(String userId, String title, String lat, String lng, long date) {
        // The store assigns the id on insert; deepCopy hands back a snapshot, so later changes the
        // server makes to the record do not show through it.
        synchronized (server.store()) {
            return server.store().insert("viciQuestions", Store.obj("userId", userId, "title", title, "content", "内容",
                    "type", "life", "img", "", "see", false, "lat", lat, "lng", lng, "lookCount", "0", "createDate", date)).deepCopy();
        }
    }

    @Test
    public void nearbyTabListsQuestionsNearThePlaceAPageAtATime() {
        // The creation times fall by one per index, so 问题0 is the newest and 问题9 the oldest of the
        // ten added.
        for (int i = 0; i < 10; i++) addQuestion("1002", "问题" + i, "31.24", "121.38", 1765000000000L - i);
        View tab = nearbyTab();
        // The first page holds ten rows; the seeded question checked next is among them, so not
        // all ten added ones fit.
        AppTestSupport.waitFor(() -> rows(tab) == 10);
        String first = AppTestSupport.texts(tab);
        assertTrue(first, first.contains("孩子晚上总睡不着怎么办？") && first.contains("距离"));
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // Scrolling to the end loads the next page: two more rows make twelve, the ten added plus
        // the two seeded near ones.
        list.scrollToPosition(10);
        AppTestSupport.waitFor(() -> rows(tab) == 12);
        list.scrollToPosition(11);
        AppTestSupport.advance(100);
        // the last of the near questions; the one in another city is not listed
        assertTrue(AppTestSupport.texts(list).contains("问题9"));
        // Row 11 is the last near question, the oldest one added; clicking it starts the detail
        // screen.
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent detail = AppTestSupport.nextStarted();
        assertEquals(com.raldara.activity.WenDaDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id extra must equal the id the store assigned to 问题9, looked up again by its title.
        assertEquals(AppTestSupport.record("viciQuestions", "title", "问题9").get("id").getAsString(), detail.getStringExtra("id"));
    }

    @Test
    public void choosePlaceThroughThePlaceSearchStoresItAndReloadsTheTab() {
        // The one place the place search can offer in this test, in another city from the place
        // set up.
        PoiInfo wangjing = new PoiInfo();
        wangjing.name = "望京SOHO";
        wangjing.address = "北京市朝阳区望京街";
        wangjing.city = "北京市";
        wangjing.location = new LatLng(39.9965, 116.4805);
        PoiSearch.setPlaces(Collections.singletonList(wangjing));
        View tab = nearbyTab();
        // Two rows near the default place come before any change, so the later count of one shows
        // a reload.
        AppTestSupport.waitFor(() -> rows(tab) == 2);
        tab.findViewById(R.id.tv_site).performClick();
        Intent open = AppTestSupport.nextStarted();
        // The tab passes the city "上海市" to the place search screen.
        assertEquals("上海市", open.getStringExtra("city"));
        SearchSiteActivity site = AppTestSupport.start(SearchSiteActivity.class, open);
        site.findViewById(R.id.tv_confirm).performClick();
        // Confirming before any search has found a place only toasts and leaves the screen open.
        assertEquals("请选择地址", AppTestSupport.toast());

        EditText search = site.findViewById(R.id.et_search);
        search.setText("望京");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(site.findViewById(R.id.recycler_view)).contains("望京SOHO"));
        search.setText("外滩"); // no results: the place found before is no longer the chosen one
        AppTestSupport.waitFor(() -> !AppTestSupport.texts(site.findViewById(R.id.recycler_view)).contains("望京SOHO"));
        site.findViewById(R.id.tv_confirm).performClick();
        // With no place chosen the screen stays open and the stored latitude keeps its default.
        assertTrue(!site.isFinishing());
        assertEquals("31.2351", pref("lat"));

        search.setText("望京");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(site.findViewById(R.id.recycler_view)).contains("望京SOHO"));
        // The found place is confirmed without a row being clicked; the screen finishes, stores
        // its coordinates and renames the tab's place label.
        site.findViewById(R.id.tv_confirm).performClick();
        assertTrue(site.isFinishing());
        assertEquals("39.9965", pref("lat"));
        assertEquals("116.4805", pref("lng"));
        assertEquals("望京SOHO", ((TextView) tab.findViewById(R.id.tv_site)).getText().toString());
        // The reloaded tab lists the one question near Wangjing.
        AppTestSupport.waitFor(() -> rows(tab) == 1);
        assertTrue(AppTestSupport.texts(tab).contains("望京附近有推荐的心理咨询室吗？"));
    }

    /** Clicks a view of the screen and lets the main looper run (ButterKnife lets one click through a frame). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Fifty milliseconds of the main looper let the deferred click run.
        AppTestSupport.advance(50);
    }

    private static java.io.File jpeg(java.io.File file) throws Exception {
        // Creates the parent folders first, since the gallery folder and the crop output folder
        // may not exist under Robolectric's storage.
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // An 8 by 8 bitmap compressed as JPEG at quality 90 gives a small but readable image
            // file.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Picks a photo from the gallery through the screen's upload icon, crops it and waits for its upload. */
    static void uploadPhoto(Activity screen, int icon) throws Exception {
        // By default the gallery answers with a file Uri.
        uploadPhoto(screen, icon, android.net.Uri::fromFile);
    }

    /** As above, the gallery answering with the Uri that it gives the picked file. */
    static void uploadPhoto(Activity screen, int icon, java.util.function.Function<java.io.File, android.net.Uri> uri) throws Exception {
        // The upload icon opens a popup; its photo item starts the gallery pick that nextStarted
        // then returns.
        click(screen, icon);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = AppTestSupport.nextStarted();
        java.io.File picked = jpeg(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/q.jpg"));
        // The pick is answered with the picked file's Uri; the screen answers that by starting a
        // crop intent.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri.apply(picked)));
        Intent crop = AppTestSupport.nextStarted();
        // No crop app runs, so the test writes the JPEG to the path the crop intent names in
        // EXTRA_OUTPUT, where the screen reads the cropped image.
        jpeg(new java.io.File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Done once the screen toasts "上传成功" after its upload.
        AppTestSupport.waitFor(() -> "上传成功".equals(AppTestSupport.toast()));
    }

    static void uploadsAllowed() {
        // Mounted external storage and the read permission are both needed before the gallery path
        // is offered.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // the app's start fetches the upload credential
        RuntimeEnvironment.getApplication().onCreate();
        // Polls until the credential fetched at start has a non-null access key id; uploads before
        // that point would have no credential.
        AppTestSupport.waitFor(() -> com.raldara.BaseUtil.YeWuBaseUtil.getInstance().getOssSTSInfo().accessKeyId != null);
    }

    /** The soft keyboard is up, as on a device after typing (Robolectric's answers that none is). */
    @org.robolectric.annotation.Implements(android.view.inputmethod.InputMethodManager.class)
    public static class KeyboardUp extends org.robolectric.shadows.ShadowInputMethodManager {
        /**
         * Registered only for the question-asking test, through its Config shadows; every other
         * test keeps Robolectric's default answer.
         */
        @org.robolectric.annotation.Implementation
        protected boolean isActive() {
            return true;
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = KeyboardUp.class)
    public void askAQuestionWithAPhotoAndATagShowsItInTheNearbyTab() throws Exception {
        // The upload credential must be present before the photo step.
        uploadsAllowed();
        View tab = nearbyTab();
        AppTestSupport.waitFor(() -> rows(tab) == 2);
        tab.findViewById(R.id.tv_ti_wen).performClick();
        Activity ask = AppTestSupport.start(com.raldara.fragment.YouLinTiWenActivity.class, AppTestSupport.nextStarted());
        RecyclerView tags = ask.findViewById(R.id.recycler_view_tag);
        // The form loads three tags from the server before the waits go on.
        AppTestSupport.waitFor(() -> tags.getChildCount() == 3);
        click(ask, R.id.tv_publish);
        // Checks run title first: an empty title toasts before the missing content is reported.
        assertEquals("请输入正确的标题", AppTestSupport.toast());
        ((EditText) ask.findViewById(R.id.et_title)).setText("附近哪里能学游泳？");
        click(ask, R.id.tv_publish);
        assertEquals("请输入提问内容", AppTestSupport.toast());
        EditText content = ask.findViewById(R.id.et_content);
        // Six hundred characters are typed; the field keeps 500, and the stored content is checked
        // below to be 500 long too.
        content.setText(new String(new char[600]).replace('\0', '游'));
        assertEquals(500, content.length());

        uploadPhoto(ask, R.id.iv_img_upload);
        // The test expects the record's type to be "life" after the second tag is clicked.
        tags.getChildAt(1).performClick();
        ((android.widget.CheckBox) ask.findViewById(R.id.cb_public_ni_ming)).setChecked(false);
        // With title, content, photo and tag set, publishing saves the question and closes the
        // form.
        click(ask, R.id.tv_publish);
        AppTestSupport.waitFor(ask::isFinishing);
        assertEquals("提问发布成功", AppTestSupport.toast());
        JsonObject q = AppTestSupport.record("viciQuestions", "title", "附近哪里能学游泳？");
        assertEquals("life", q.get("type").getAsString());
        assertEquals(500, q.get("content").getAsString().length());
        // The unchecked anonymity box is stored as see false.
        assertEquals(false, q.get("see").getAsBoolean());
        // The question takes its latitude from the place stored in setUp.
        assertEquals("31.2351", q.get("lat").getAsString());
        // The image address is the stub server's base with its prefix swapped for the image path,
        // so the picture is served from the store's uploaded objects.
        assertTrue(q.get("img").getAsString().startsWith(server.baseUrl().replace(StubServer.PREFIX, "/ffxl/android/img/")));
        synchronized (server.store()) {
            // Exactly one uploaded object shows that the upload ran once.
            assertEquals(1, server.store().table("ossObjects").size());
        }
        // The tab reloads after publishing and shows the two seeded questions plus the new one.
        AppTestSupport.waitFor(() -> rows(tab) == 3);
        assertTrue(AppTestSupport.texts(tab).contains("附近哪里能学游泳？"));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Scrolling first makes the adapter bind the row and the advance lets layout run; the lookup
     * returns null for a position that is still not laid out.
     */
    private static RecyclerView.ViewHolder row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        AppTestSupport.advance(50);
        return list.findViewHolderForAdapterPosition(position);
    }

    private int count(String table, String field, String value) {
        synchronized (server.store()) {
            // Counts matching records under the store's lock, as the server may be writing at the
            // same time.
            return server.store().where(table, field, value).size();
        }
    }

    /** Opens the answer or comment form, publishes it empty (its toast), then with the text; the record saved. */
    private static JsonObject publish(Class<? extends Activity> form, Intent open, String emptyToast, String content) {
        // Answers and comments share this flow: an empty publish gives the form's own toast, and
        // both save into viciAnswers, found again by their text.
        Activity editor = AppTestSupport.start(form, open);
        click(editor, R.id.tv_publish);
        assertEquals(emptyToast, AppTestSupport.toast());
        ((EditText) editor.findViewById(R.id.et_content)).setText(content);
        click(editor, R.id.tv_publish);
        AppTestSupport.waitFor(editor::isFinishing);
        // The form finishes with RESULT_OK; Robolectric does not hand that result to the opener,
        // so the tests pass it on with receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        return AppTestSupport.record("viciAnswers", "content", content);
    }

    @Test
    public void questionPageLikesInvitesSharesAnswersAndDeletes() {
        // Question 8001 is a seeded record with one answer, which the page shows as its count and
        // single row.
        Activity page = AppTestSupport.start(com.raldara.activity.WenDaDetailActivity.class, new Intent().putExtra("id", "8001"));
        AppTestSupport.waitFor(() -> "全部回答（1）".equals(text(page, R.id.tv_all_answer_count)) && rows(page.getWindow().getDecorView()) == 1);
        assertEquals("小区附近有安静的自习室吗？", text(page, R.id.tv_title));
        assertEquals("距离0m", text(page, R.id.tv_distance));
        assertEquals("4人浏览", text(page, R.id.tv_liu_lan));
        assertEquals("李华", text(page, R.id.tv_nick_name));
        assertTrue(!page.findViewById(R.id.tv_not_ping_lun_name).isShown());
        // The single answer sits at adapter position 1; position 0 holds a view placed before it.
        android.widget.CheckBox like = row(page, 1).itemView.findViewById(R.id.cb_love);
        like.performClick();
        // The like updates the count and disables the box at once, before the server has stored
        // the praise that the wait below finds.
        assertEquals("1", like.getText().toString());
        assertTrue(!like.isEnabled());
        AppTestSupport.waitFor(() -> count("viciPraises", "userId", "1001") == 1);

        click(page, R.id.iv_header_right);
        RecyclerView share = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The fifth item of the share dialog copies the question's share link.
        share.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("复制成功", AppTestSupport.toast());
        android.content.ClipboardManager clip = (android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().endsWith("/jsp/ffxl/share/questionDetail.html?id=8001"));

        page.findViewById(R.id.rl_answer).performClick();
        Intent answer = AppTestSupport.nextStarted();
        // The answer form gets the question's title as its "content" extra.
        assertEquals("小区附近有安静的自习室吗？", answer.getStringExtra("content"));
        JsonObject mine = publish(com.raldara.activity.RichTextActivity.class, answer, "请输入回答内容", "楼下咖啡馆也可以");
        assertEquals("1001", mine.get("userId").getAsString());
        // Passing on the form's result makes the page reload, and the count becomes two.
        shadowOf(page).receiveResult(answer, Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> "全部回答（2）".equals(text(page, R.id.tv_all_answer_count)) && rows(page.getWindow().getDecorView()) == 2);

        // my answer is the newest: deleting it takes it off the page and the server, and the count down
        row(page, 1).itemView.findViewById(R.id.tv_delete).performClick();
        // The count drops at once, before the server has deleted the record that the next wait
        // looks for.
        assertEquals("全部回答（1）", text(page, R.id.tv_all_answer_count));
        AppTestSupport.waitFor(() -> AppTestSupport.record("viciAnswers", "content", "楼下咖啡馆也可以") == null);

        // a question with no answer yet offers people to invite
        Activity open = AppTestSupport.start(com.raldara.activity.WenDaDetailActivity.class, new Intent().putExtra("id", "8002"));
        RecyclerView invite = open.findViewById(R.id.recycler_yao_qing_view);
        // the invite list and the question's detail come in replies of their own
        AppTestSupport.waitFor(() -> invite.getChildCount() == 2 && "匿名用户".equals(text(open, R.id.tv_nick_name)));
        // Inviting the first person turns its button text into "已邀请" once the server has stored
        // the invite.
        invite.getChildAt(0).findViewById(R.id.tv_yao_qing).performClick();
        AppTestSupport.waitFor(() -> "已邀请".equals(((TextView) invite.getChildAt(0).findViewById(R.id.tv_yao_qing)).getText().toString()));
        assertEquals(1, count("viciInvites", "questionId", "8002"));
    }

    @Test
    public void askerDeletesOwnQuestionWhichThenReadsAsDeleted() {
        // User 1002 wrote question 8001, so the page arms the delete button for them.
        AppTestSupport.login("1002");
        Activity page = AppTestSupport.start(com.raldara.activity.WenDaDetailActivity.class, new Intent().putExtra("id", "8001"));
        // the layout shows the button from the start; the detail's reply arms it for the asker
        AppTestSupport.waitFor(() -> page.findViewById(R.id.tv_delete).hasOnClickListeners());
        page.findViewById(R.id.tv_delete).performClick();
        // The page finishes on the click; the question and its answers go from the store
        // afterwards.
        assertTrue(page.isFinishing());
        AppTestSupport.waitFor(() -> AppTestSupport.record("viciQuestions", "id", "8001") == null);
        assertNull(AppTestSupport.record("viciAnswers", "questionId", "8001"));

        Activity gone = AppTestSupport.start(com.raldara.activity.WenDaDetailActivity.class, new Intent().putExtra("id", "8001"));
        // Opening a removed question finishes the page with a toast.
        AppTestSupport.waitFor(gone::isFinishing);
        assertEquals("数据异常，该数据已被删除", AppTestSupport.toast());
    }

    /** Question 8001's answer page, opened from the question's first answer. */
    private static Activity answerOfQuestion8001() {
        Activity page = AppTestSupport.start(com.raldara.activity.WenDaDetailActivity.class, new Intent().putExtra("id", "8001"));
        AppTestSupport.waitFor(() -> rows(page.getWindow().getDecorView()) == 1);
        // Clicking the question's first answer starts the answer page, which lists one comment.
        row(page, 1).itemView.performClick();
        Activity answer = AppTestSupport.start(com.raldara.activity.AnswerActivity.class, AppTestSupport.nextStarted());
        AppTestSupport.waitFor(() -> rows(answer.getWindow().getDecorView()) == 1);
        return answer;
    }

    @Test
    public void commentOnAnAnswerAndDeleteTheComment() {
        Activity answer = answerOfQuestion8001();
        assertEquals("全部评论（1）", text(answer, R.id.tv_all_answer_count));
        assertTrue(!answer.findViewById(R.id.tv_not_ping_lun_name).isShown());
        assertTrue(AppTestSupport.texts(answer.findViewById(R.id.recycler_view)).contains("谢谢推荐！"));

        click(answer, R.id.iv_header_right);
        Intent open = AppTestSupport.nextStarted();
        JsonObject saved = publish(com.raldara.activity.AnswerDetailAnswerActivity.class, open, "请输入评论内容", "我也去过，确实安静");
        // The comment is stored as an answer of type "2", with the writer in replyUserId and the
        // answer it replies to, 8101, in replyAnswerId.
        assertEquals("2", saved.get("type").getAsString());
        assertEquals("1001", saved.get("replyUserId").getAsString());
        assertEquals("8101", saved.get("replyAnswerId").getAsString());

        shadowOf(answer).receiveResult(open, Activity.RESULT_OK, null);
        // The count rises as soon as the result arrives, while the list needs the server's reply
        // to reach two rows.
        assertEquals("全部评论（2）", text(answer, R.id.tv_all_answer_count));
        AppTestSupport.waitFor(() -> rows(answer.getWindow().getDecorView()) == 2);
        row(answer, 1).itemView.findViewById(R.id.tv_delete).performClick();
        assertEquals("全部评论（1）", text(answer, R.id.tv_all_answer_count));
        AppTestSupport.waitFor(() -> AppTestSupport.record("viciAnswers", "content", "我也去过，确实安静") == null);
    }

    @Test
    public void commentFormClosesWithItsBackArrowWhileNoKeyboardIsUp() {
        Activity answer = answerOfQuestion8001();
        click(answer, R.id.iv_header_right);
        Activity form = AppTestSupport.start(com.raldara.activity.AnswerDetailAnswerActivity.class, AppTestSupport.nextStarted());
        click(form, R.id.iv_back);
        assertTrue(form.isFinishing());
    }

    /** The visible tab's view in My Q&A. */
    private static View shownTab(android.support.v7.app.AppCompatActivity screen) {
        // Returns the first fragment that is not hidden; the screen hides its other tab instead of
        // removing it.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f.getView();
        }
        throw new AssertionError("no tab shown");
    }

    @Test
    public void myQuestionsAndAnswersShowOneListAfterRotation() {
        AppTestSupport.login("1003");
        org.robolectric.android.controller.ActivityController<com.raldara.fragment.YouLinBangBangActivity> screen =
                Robolectric.buildActivity(com.raldara.fragment.YouLinBangBangActivity.class, new Intent()).setup();
        // recreate() stands in for a rotation; fragments restored from the saved state and any
        // newly added ones would both count below, and only one may be visible.
        screen.recreate();
        AppTestSupport.advance(100);
        int shown = 0;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    public void myQuestionsAndAnswersOpenAndDelete() {
        AppTestSupport.login("1003");
        synchronized (server.store()) {
            // Giving answer 8101 two image addresses makes its row show the picture checked below.
            server.store().find("viciAnswers", "id", "8101").addProperty("img", "http://img.example/a.png,http://img.example/b.png");
        }
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ((RadioButton) menu.findViewById(R.id.rd_my)).performClick();
        AppTestSupport.advance(100);
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            // The Me tab's My Q&A entry starts the screen whose intent is taken next.
            if (f instanceof com.raldara.fragment.MeFragment) f.getView().findViewById(R.id.tv_bang_bang).performClick();
        }
        com.raldara.fragment.YouLinBangBangActivity mine = AppTestSupport.start(
                com.raldara.fragment.YouLinBangBangActivity.class, AppTestSupport.nextStarted());
        assertEquals("我的问答", text(mine, R.id.tv_center));
        View questions = shownTab(mine);
        AppTestSupport.waitFor(() -> rows(questions) == 1);
        assertTrue(AppTestSupport.texts(questions).contains("孩子晚上总睡不着怎么办？"));
        RecyclerView list = questions.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        assertEquals("8002", AppTestSupport.nextStarted().getStringExtra("id"));
        list.getChildAt(0).findViewById(R.id.iv_img_delete).performClick();
        // A question is deleted only after its confirm dialog; the answer below is deleted without
        // one.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> rows(questions) == 0);
        assertNull(AppTestSupport.record("viciQuestions", "id", "8002"));

        ((RadioButton) mine.findViewById(R.id.rb_out_of_account)).setChecked(true);
        AppTestSupport.advance(100);
        View answers = shownTab(mine);
        AppTestSupport.waitFor(() -> rows(answers) == 1);
        View answer = ((RecyclerView) answers.findViewById(R.id.recycler_view)).getChildAt(0);
        // An answer row shows the question's title and the answer's text on two lines.
        assertTrue(AppTestSupport.texts(answer).contains("小区附近有安静的自习室吗？\n社区图书馆三楼很安静。"));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.iv_img).getVisibility());
        answer.performClick();
        assertEquals("8001", AppTestSupport.nextStarted().getStringExtra("id"));
        answer.findViewById(R.id.iv_img_delete).performClick();
        AppTestSupport.waitFor(() -> rows(answers) == 0);
        assertNull(AppTestSupport.record("viciAnswers", "id", "8101"));
    }

    @Test
    public void myAnswersRefreshThatFindsNoneShowsTheEmptyView() {
        AppTestSupport.login("1003");
        com.raldara.fragment.YouLinBangBangActivity mine = AppTestSupport.start(com.raldara.fragment.YouLinBangBangActivity.class, new Intent());
        ((RadioButton) mine.findViewById(R.id.rb_out_of_account)).setChecked(true);
        AppTestSupport.advance(100);
        View answers = shownTab(mine);
        AppTestSupport.waitFor(() -> rows(answers) == 1);
        synchronized (server.store()) {
            // With every answer gone, the refresh below finds none and the list shows its empty
            // view.
            server.store().table("viciAnswers").clear();
        }
        ((com.raldara.fragment.MyAnswerFragment) CounselorTest.fragmentOf(mine, com.raldara.fragment.MyAnswerFragment.class)).onRefresh();
        AppTestSupport.waitFor(() -> rows(answers) == 0);
        assertTrue(answers.findViewById(R.id.iv_img_mull) != null);
    }

    @Test
    public void combinedSearchCountsEachKindAndShowsItsResults() {
        View tab = nearbyTab();
        tab.findViewById(R.id.tv_search).performClick();
        Intent open = AppTestSupport.nextStarted();
        Activity search = AppTestSupport.start(com.raldara.activity.ZhouBianAllSearchActivity.class, open);
        // Hot searches come from the server in this order; the history section stays gone while no
        // search is stored.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(search.findViewById(R.id.labels_view_hot_search)).equals("焦虑\n睡眠\n亲子\n"));
        assertEquals(View.GONE, search.findViewById(R.id.rl_layout_li_shi_search).getVisibility());
        EditText box = search.findViewById(R.id.et_search);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Searching with an empty box only toasts.
        assertEquals("请输入搜索内容", AppTestSupport.toast());

        box.setText("亲子");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView tabs = search.findViewById(R.id.recycler_view_tag);
        // Each tab's text ends with its count of results for the search.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(tabs).contains("咨询师/1"));
        // a team member's course tab holds the public courses and the team's, and its count says so
        assertTrue(AppTestSupport.texts(tabs).contains("宣传/1"));
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // one section a kind found, the counsellors' among them
        AppTestSupport.waitFor(() -> results.getAdapter().getItemCount() > 1);
        StringBuilder sections = new StringBuilder();
        // Each position is scrolled to and laid out before its holder is read; a position still
        // unbound is skipped.
        for (int p = 0; p < results.getAdapter().getItemCount(); p++) {
            results.scrollToPosition(p);
            AppTestSupport.advance(50);
            RecyclerView.ViewHolder h = results.findViewHolderForAdapterPosition(p);
            if (h != null) sections.append(AppTestSupport.texts(h.itemView));
        }
        assertTrue(sections.toString(), sections.toString().contains("咨询师/1\n上海\n3人咨询"));
        // The history is kept in one preference as entries each followed by "|".
        assertEquals("亲子|", pref("user_li_shi_search"));
        // The search raises the hot-search record's count, here to 6.
        assertEquals(6, AppTestSupport.record("hotSearches", "name", "亲子").get("count").getAsInt());

        // the counsellor and event tabs list what the search finds, events with their distance
        openTab(tabs, "咨询师");
        // The counsellor tab shows the one counsellor found.
        AppTestSupport.waitFor(() -> rows(search.getWindow().getDecorView()) == 1);
        assertTrue(AppTestSupport.texts(results).contains("王强"));
        openTab(tabs, "活动");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(results).contains("亲子自然营"));
        assertTrue(AppTestSupport.texts(results).contains("170.6公里"));
        // the mindfulness tab lists only the audio courses the text names; the combined view shows
        // each kind as its tab does (lessons, original price)
        search(box, tabs, "呼吸", "正念/1");
        openTab(tabs, "正念");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(results).contains("正念呼吸七日"));
        assertEquals(1, rows(search.getWindow().getDecorView()));
        openTab(tabs, "综合");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(results).contains("70分钟/6节"));
        search(box, tabs, "焦虑", "心理测评/1");
        AppTestSupport.waitFor(() -> AppTestSupport.texts(results).contains("¥9.90"));
        search(box, tabs, "情绪", "心理测评/0"); // the test tab finds tests by name, and so does its count
        search(box, tabs, "练习", "宣传/0"); // courses by name or tag, books by name or author, as their tabs
        assertTrue(AppTestSupport.texts(tabs).contains("电子书/0"));
    }

    /**
     * Types the text, fires the keyboard's search action and waits until a tab shows the expected
     * name and count.
     */
    static void search(EditText box, RecyclerView tabs, String text, String counted) {
        box.setText(text);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> AppTestSupport.texts(tabs).contains(counted));
    }

    private static void openTab(RecyclerView tabs, String name) {
        // Clicks every tab whose text starts with the name, so a name must not begin another tab's
        // text.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (AppTestSupport.texts(tabs.getChildAt(i)).startsWith(name)) tabs.getChildAt(i).performClick();
        }
    }

    @Test
    public void counsellorSearchByTextOrHotTag() {
        Activity list = AppTestSupport.start(com.raldara.activity.add_activity.consulting_Activity.class, new Intent());
        AppTestSupport.advance(100);
        list.findViewById(R.id.iv_header_right).performClick();
        Activity search = AppTestSupport.start(com.raldara.activity.SearchConsultantListActivity.class, AppTestSupport.nextStarted());
        android.view.ViewGroup tags = search.findViewById(R.id.my_folwlayout);
        // Six hot tags come from the server before the search is tried.
        AppTestSupport.waitFor(() -> tags.getChildCount() == 6);
        EditText box = search.findViewById(R.id.et_consultant_search);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索条件", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        box.setText("王强");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        android.widget.ListView found = search.findViewById(R.id.all_order);
        AppTestSupport.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertTrue(AppTestSupport.texts(found).contains("王强"));
        // A hot tag fills the box with its text and searches for it at once.
        tags.getChildAt(0).performClick();
        assertEquals("情绪管理", box.getText().toString());
        AppTestSupport.waitFor(() -> AppTestSupport.texts(found).contains("李华"));
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getChildAt(0), 0, 0);
        // Clicking the single result opens that counsellor's id.
        assertEquals("3001", AppTestSupport.nextStarted().getStringExtra("id"));
    }

    @Test
    public void onlyTheWriterDeletesAQuestionOrAnswer() {
        // A one-slot array lets the callback record its outcome; null means no reply yet, and
        // success is noted as "2000".
        final String[] code = new String[1];
        com.raldara.okGoUtil.OkGoCallback reply = new com.raldara.okGoUtil.OkGoCallback() {
            @Override
            public void success(String s) {
                code[0] = "2000";
            }

            @Override
            public void error(String c, String message) {
                code[0] = c;
            }
        };
        android.content.Context app = RuntimeEnvironment.getApplication();
        com.raldara.okGoUtil.NetRequest.deleteMyQuestion(app, "1001", "8001", reply);
        AppTestSupport.waitFor(() -> code[0] != null);
        // User 1001 wrote neither question 8001 nor answer 8101, so both deletes are refused with
        // "4006".
        assertEquals("4006", code[0]);
        code[0] = null;
        com.raldara.okGoUtil.NetRequest.deleteMyAnswer(app, "1001", "8101", reply);
        AppTestSupport.waitFor(() -> code[0] != null);
        assertEquals("4006", code[0]);
        // a comment is its writer's (replyUserId), not the answer author's
        code[0] = null;
        com.raldara.okGoUtil.NetRequest.deleteMyAnswer(app, "1003", "8102", reply);
        AppTestSupport.waitFor(() -> code[0] != null);
        assertEquals("4006", code[0]);
        // After the refusals every record is still in the store.
        assertTrue(AppTestSupport.record("viciQuestions", "id", "8001") != null && AppTestSupport.record("viciAnswers", "id", "8102") != null);
    }
}
