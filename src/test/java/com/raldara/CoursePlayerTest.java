/*
 * Drives the app's course, download and player screens under Robolectric against the stub server,
 * covering lessons, sign-in, the practice web page, discussion, the lucky draw, PPT slides, bulk
 * and managed downloads, ZhengNian lessons, the audio float bar with its full player, and the
 * zhumian sleep-music tab. Each test logs a user in, opens screens, clicks views found by id or by
 * a row's text, and checks toasts, started intents, dialogs and the records in the server's store.
 * Screens made through open are listed in opened and torn down after the test. Tests that seed
 * data write to server.store() while holding the store's own lock.
 */
package com.raldara;

import static com.raldara.AppTestSupport.record;
import static com.raldara.AppTestSupport.texts;
import static com.raldara.AppTestSupport.toast;
import static com.raldara.AppTestSupport.waitFor;
import static com.raldara.CourseTest.clickRow;
import static com.raldara.CourseTest.row;
import static com.raldara.CourseTest.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.EditText;

import com.androidev.download.DownloadInfo;
import com.androidev.download.DownloadJobListener;
import com.androidev.download.DownloadManager;
import com.raldara.activity.DownloadingActivity;
import com.raldara.activity.FmDetailActivity;
import com.raldara.activity.MenuActivity;
import com.raldara.activity.MoreDownloadOnlineCourseActivity;
import com.raldara.activity.MoreDownloadZhengNianActivity;
import com.raldara.activity.Audio.AudioActivity;
import com.raldara.activity.NewOnlineCourseTrainDetailActivity;
import com.raldara.activity.OnlineCourseExamActivity;
import com.raldara.activity.OnlineCourseLuckDrawActivity;
import com.raldara.activity.PPTActivity;
import com.raldara.customview.MusicFloatBoxView;
import com.raldara.fragment.AudiozhumianFragment;
import com.raldara.fragment.CourseDownloadActivity;
import com.raldara.fragment.PlayZhengNianActivity;
import com.raldara.fragment.ZhengNianDetailActivity;
import com.raldara.fragment.ZhengNianListActivity;
import com.raldara.service.MusicBindService;
import com.raldara.utils.MyTools;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.Store;
import stubserver.StubServer;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Lessons, discussion, lucky draw, PPT, downloads and the players (on a tall screen, so that lists show every row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class CoursePlayerTest {
    /**
     * Taken from AppTestSupport in setUp before each test; media and several tests build media
     * URLs from its base URL, and tests seed or inspect rows through its store.
     */
    private StubServer server;

    /** Screens whose players run timers or threads, closed after the test. */
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned screen is
        // already showing; the controller is kept so tearDown can run the rest of the lifecycle.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes the players, whose timers and threads would run on into the tests that follow. */
    @After
    public void tearDown() {
        // Runs pause, stop and destroy in that lifecycle order for every controller, in the order
        // the screens were opened; screens started through AppTestSupport.start are not in this
        // list.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    /** The media file as the device's player finds it: the server's URL, a minute long. */
    String media(String file) {
        // Media is served beside the API, so the /ffyy_api segment of the base URL becomes
        // /media/; for a base ending in /ffyy_api and file 3701.wav, this yields that base's host
        // followed by /media/3701.wav.
        String url = server.baseUrl().replace("/ffyy_api", "/media/") + file;
        // Without registered info the shadow player cannot prepare this source; MediaInfo(60000,
        // 0) gives a 60000 ms track with no preparation delay, which is why tests advance 61000 ms
        // to reach a track's end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return url;
    }

    /**
     * An empty sceId opens a course on its own; tests pass 2001 for the team course 3604, whose
     * rows carry sign-in and practice.
     */
    static Activity course(String id, String sceId) {
        return AppTestSupport.start(NewOnlineCourseTrainDetailActivity.class,
                new Intent().putExtra("id", id).putExtra("sceId", sceId));
    }

    /** Calls the page script's bridge of the web view, as the page does. */
    static void js(WebView web, String method, String... args) throws Exception {
        // The page sees the bridge under the name android, so that is the registered interface
        // fetched here.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // Every bridge method is looked up with only String parameters, one per argument: two
        // arguments find method(String, String), and a method taking other types would not be
        // found.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, types);
        // The bridge's class may not be public, so reflection access is opened before the call.
        m.setAccessible(true);
        // The cast makes the strings the argument list; passed as a single Object, the whole array
        // would count as one argument.
        m.invoke(bridge, (Object[]) args);
        // Gives work the bridge method posts 10 ms of AppTestSupport's clock before the caller
        // checks the screens.
        AppTestSupport.advance(10);
    }

    /**
     * Covers the user 1001 course 3601 flow for locked and video lessons, then user 1003 in team
     * course 3604 for sign-in, practice and the completion certificate.
     */
    @Test
    public void lessonsLockPlayVideoSignInAndOpenPractice() throws Exception {
        AppTestSupport.login("1001");
        Activity detail = course("3601", "");
        String text = shows(detail, "结课考试");
        // Before any study, the final exam row shows an unlock prompt and the later lessons are
        // listed.
        assertTrue(text, text.contains("解锁") && text.contains("第五讲 放下焦虑"));
        AppTestSupport.advance(1000);
        clickRow(detail.getWindow().getDecorView(), "第五讲 放下焦虑");
        // Tapping a locked lesson starts no screen at all.
        assertEquals(null, AppTestSupport.nextStarted());
        open(MenuActivity.class, new Intent()); // the app's shell, which sends the video's study log
        // The first lesson's media must be registered before its row is tapped, or the video
        // player could not prepare it.
        media("3701.wav");
        clickRow(detail.getWindow().getDecorView(), "第一讲 认识情绪");
        NiceVideoPlayer player = detail.findViewById(R.id.nice_video_player);
        waitFor(player::isPlaying);
        // 61000 ms passes the 60000 ms track length registered by media, so playback reaches its
        // end and the lesson is marked studied.
        AppTestSupport.advance(61000);
        shows(detail, "已学完");
        // Opening the course afresh shows the mark came back from the server, not only from the
        // first screen's state.
        shows(course("3601", ""), "已学完"); // and the lesson stays studied

        AppTestSupport.login("1003");
        detail = course("3604", "2001");
        shows(detail, "课后练习");
        // The sign-in icon is found inside the lesson's row, so the sign-in belongs to that
        // lesson.
        row(detail.getWindow().getDecorView(), "团队第一课").findViewById(R.id.iv_img_sign_in).performClick();
        AppTestSupport.advance(10);
        Dialog sign = ShadowDialog.getLatestDialog();
        sign.findViewById(R.id.tv_submit).performClick();
        // Submitting with an empty name is refused with a toast, and no sign record is written.
        assertEquals("请输入真实姓名", toast());
        ((EditText) sign.findViewById(R.id.et_name)).setText("王芳");
        ((EditText) sign.findViewById(R.id.et_department)).setText("市场部");
        sign.findViewById(R.id.tv_submit).performClick();
        // The sign record is keyed by lesson 3707, the row that was signed.
        waitFor(() -> record("courseSigns", "seriesDetailId", "3707") != null);
        assertEquals("签到成功", toast());
        // The department typed in the dialog is stored for the signing user.
        assertEquals("市场部", record("signInfos", "userId", "1003").get("department").getAsString());

        AppTestSupport.advance(1000);
        clickRow(detail.getWindow().getDecorView(), "课后练习");
        Intent exam = AppTestSupport.nextStarted();
        // The practice row starts the exam screen with practice.html as its page.
        assertEquals("practice.html", exam.getStringExtra("loadUrl"));
        OnlineCourseExamActivity practice = AppTestSupport.start(OnlineCourseExamActivity.class, exam);
        WebView web = practice.findViewById(R.id.bridge_web_view);
        // The loaded URL carries the user 1003 and the practice lesson 3708 as query parameters.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/jsp/ffxl/webview/wxs/practice.html?userId=1003&seriesDetailId=3708"));
        js(web, "startExam");
        practice.findViewById(R.id.iv_header_left).performClick();
        // After startExam the back arrow no longer closes the screen, which keeps a running exam
        // open.
        assertTrue(!practice.isFinishing());
        // examComplete with 1 reaches the course screen too, whose practice row then shows
        // finished.
        js(web, "examComplete", "1");
        shows(detail, "已完成");
        // shareCourseCore passes the result and the score; here 90 is shown on the practice screen
        // as the score.
        js(web, "shareCourseCore", "1", "90");
        shows(practice, "90分");
        practice.findViewById(R.id.iv_header_right).performClick(); // the score card is drawn and shared
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Study logs for both lessons 3707 and 3708 are written under the store's lock, so the
        // reopened course counts every lesson as studied and offers the certificate.
        synchronized (server.store()) {
            for (String lesson : new String[]{"3707", "3708"}) {
                server.store().insert("studyLogs", Store.obj("userId", "1003", "seriesId", "3604", "seriesDetailId", lesson));
            }
        }
        detail = course("3604", "2001");
        shows(detail, "课后练习");
        detail.findViewById(R.id.iv_img_jie_ke).performClick();
        // The certificate dialog names the course and states that all training and assessment was
        // completed.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("学习了【团队心理必修】，并完成全部训练/考核，表现优异。"));
        AppTestSupport.advance(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_jie_ke).performClick(); // the certificate is drawn and shared
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
    /** Types into the latest dialog's text box and sends it. */
    static void send(String text) {
        // Gives the dialog 10 ms to appear, so the latest dialog is the text box just opened.
        AppTestSupport.advance(10);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText(text);
        d.findViewById(R.id.tv_submit).performClick();
    }

    /**
     * User 1001 has not joined course 3604, so discussion is closed; user 1003 has, and can
     * praise, post, reply and delete.
     */
    @Test
    public void discussionNeedsJoiningThenLikesPostsRepliesAndDeletesOwnTalk() {
        AppTestSupport.login("1001");
        Activity detail = course("3604", "2001");
        shows(detail, "讨论2");
        clickRow(detail.getWindow().getDecorView(), "讨论2");
        // Tapping the discussion row without joining only shows a toast.
        assertEquals("请先加入学习", toast());

        AppTestSupport.login("1003");
        detail = course("3604", "2001");
        View root = detail.getWindow().getDecorView();
        shows(detail, "讨论2");
        clickRow(root, "讨论2");
        String text = shows(detail, "这节课很有启发");
        // The existing talk shows its one reply and a delete link, so this user is its author.
        assertTrue(text, text.contains("共1条回复") && text.contains("同感") && text.contains("删除"));
        ((View) row(root, "这节课很有启发").findViewById(R.id.iv_img_praise).getParent()).performClick();
        // The praise is recorded against talk 3761.
        waitFor(() -> record("talkPraises", "sourceId", "3761") != null);

        detail.findViewById(R.id.ll_layout_talk).performClick();
        send("我也来说两句");
        shows(detail, "我也来说两句");
        // The new post raises the discussion count from 2 to 3.
        shows(detail, "讨论3");
        // Tapping an existing talk opens a reply box for that talk rather than a new post.
        clickRow(root, "这节课很有启发");
        send("谢谢分享");
        waitFor(() -> record("courseTalks", "content", "谢谢分享") != null);
        // The reply is stored with the tapped talk 3761 as its parent.
        assertEquals("3761", record("courseTalks", "content", "谢谢分享").get("parentId").getAsString());

        // Only this user's own post is deleted, after the confirm dialog.
        row(root, "我也来说两句").findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> record("courseTalks", "content", "我也来说两句") == null);
    }
    /** The next screen the app starts, once the server has answered. */
    static Intent started() {
        // A one-element array lets the lambda store the intent it found, so the intent that ends
        // the wait is the one returned.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = AppTestSupport.nextStarted()) != null);
        return next[0];
    }

    static PopupWindow popup() {
        // The latest popup the shadow application saw; tests reach popup content views through it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The lucky-draw chance count appears only on the intro tab; each lost draw uses one of three
     * daily chances, and a stored count of 3 for today leaves none.
     */
    @Test
    public void luckyDrawOpensTheWheelCountsChancesAndStopsAtZero() throws Exception {
        AppTestSupport.login("1001");
        Activity detail = course("3601", "");
        shows(detail, "29.90元/5节");
        // The chance text is absent until the intro tab is chosen.
        assertTrue(!texts(detail.getWindow().getDecorView()).contains("次机会"));
        clickRow(detail.getWindow().getDecorView(), "宣传介绍");
        shows(detail, "今日还有3次机会");
        AppTestSupport.advance(1100);
        detail.findViewById(R.id.ll_layout_luck_draw).performClick();
        // started is used here because the wheel screen starts only after the server answers the
        // tap.
        Activity wheel = AppTestSupport.start(OnlineCourseLuckDrawActivity.class, started());
        WebView web = wheel.findViewById(R.id.bridge_web_view);
        // The wheel page gets the course 3601 and user 1001 as query parameters.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/jsp/ffxl/webview/lotteryDraw/lottery.html?seriesId=3601&userId=1001"));
        // A draw result of 0 uses one chance, taking the count from 3 to 2 on the course screen.
        js(web, "luckDraw", "0");
        shows(detail, "今日还有2次机会");
        // A result of 1 marks the course screen as won.
        js(web, "luckDraw", "1");
        shows(detail, "已中奖");

        // A luckDraws record for today with count 3 means every daily chance is spent; the date is
        // formatted yyyy-MM-dd from the device clock, so it must match the day the app checks.
        synchronized (server.store()) {
            server.store().insert("luckDraws", Store.obj("userId", "1001", "seriesId", "3601",
                    "date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "count", 3));
        }
        detail = course("3601", "");
        shows(detail, "29.90元/5节");
        clickRow(detail.getWindow().getDecorView(), "宣传介绍");
        shows(detail, "今日还有0次机会");
        detail.findViewById(R.id.ll_layout_luck_draw).performClick();
        // With no chances left the wheel is not opened; a toast says the draws are used up.
        assertEquals("抽奖次数已用完！", toast());
    }

    @Test
    public void pptSlidesPageSaveAndMailThePpt() {
        AppTestSupport.login("1001");
        Activity detail = course("3601", "");
        shows(detail, "29.90元/5节");
        clickRow(detail.getWindow().getDecorView(), "宣传介绍");
        // The slide counter starts at 1 of 2.
        shows(detail, "1/2");
        detail.findViewById(R.id.iv_img_right).performClick();
        shows(detail, "2/2");
        detail.findViewById(R.id.iv_img_right).performClick();
        // Paging right on the last slide stays put and shows a toast.
        assertEquals("当前已是最后一页", toast());
        // The view pager is looked up beside the page counter, through their shared parent.
        View slides = ((View) detail.findViewById(R.id.tv_page).getParent()).findViewById(R.id.view_pager);
        slides.findViewById(R.id.iv_img).performClick();
        Intent open = AppTestSupport.nextStarted();
        // Tapping a slide opens the PPT screen with type line.
        assertEquals("line", open.getStringExtra("type"));
        PPTActivity ppt = AppTestSupport.start(PPTActivity.class, open);
        shows(ppt, "1/2");
        ppt.findViewById(R.id.iv_img_download).performClick();
        // Saving the slides ends in a toast once the save completes.
        waitFor(() -> "保存完成".equals(toast()));

        ppt.findViewById(R.id.iv_img_send_email).performClick();
        // The first popup is a chooser; its button opens the mail popup, which then becomes the
        // latest popup.
        popup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        View mail = popup().getContentView();
        ((EditText) mail.findViewById(R.id.et_email)).setText("xiaoming@");
        mail.findViewById(R.id.btn_submit).performClick();
        // An address with nothing after the at sign is rejected with a toast.
        waitFor(() -> "请输入正确的邮箱地址！".equals(toast()));
        ppt.findViewById(R.id.iv_img_send_email).performClick();
        popup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        mail = popup().getContentView();
        ((EditText) mail.findViewById(R.id.et_email)).setText(" xiaoming@mail.example ");
        mail.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "发送成功".equals(toast()));
        // The mail record carries the course 3601 as its source.
        assertEquals("3601", record("pptMails", "emailAccount", "xiaoming@mail.example").get("sourceId").getAsString());
        ppt.findViewById(R.id.iv_img_share).performClick(); // the slide is drawn and shared
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
    /** The download manager as the app's start sets it up, with no records left by other tests. */
    static DownloadManager downloads() throws Exception {
        // The manager is a process-wide singleton, so records and listeners from earlier tests
        // would still be there.
        DownloadManager manager = DownloadManager.getInstance();
        manager.initialize(RuntimeEnvironment.getApplication(), 3);
        ((java.util.List<?>) field(manager, DownloadManager.class, "jobListeners")).clear();
        // Deleting every record means counts such as the 8 checked later include only this test's
        // downloads.
        for (DownloadInfo info : manager.getAllInfo()) manager.delete(info);
        return manager;
    }

    static DownloadInfo download(String name) {
        // Returns the first record whose name matches, or null when none does.
        for (DownloadInfo info : DownloadManager.getInstance().getAllInfo()) if (info.name.equals(name)) return info;
        return null;
    }

    /** Ticks rows by their text, selects all, downloads off WiFi, and waits for the files. */
    static void downloadAll(Activity more, String tick, int all, String... files) {
        // Waits for the list screen to load before any tap.
        shows(more, "下载中");
        more.findViewById(R.id.tv_download).performClick();
        // Tapping download with nothing ticked only shows a toast.
        assertEquals("请选择下载资源", toast());
        ((CheckBox) row(more.getWindow().getDecorView(), tick).findViewById(R.id.cb_select)).performClick();
        // The download button shows the ticked count, here one.
        shows(more, "立即下载（1）");
        assertEquals("全选", ((TextView) more.findViewById(R.id.tv_select)).getText().toString());
        // Select all ticks every row, so the count becomes the caller's all, for example 2 for
        // course 3602 and 6 for course 3801.
        more.findViewById(R.id.tv_select).performClick();
        shows(more, "立即下载（" + all + "）");
        more.findViewById(R.id.tv_download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            // The wait ends only when every named file has a record and it is finished; files need
            // not list every download.
            for (String f : files) if (download(f) == null || !download(f).isFinished()) return false;
            return true;
        });
    }

    @Test
    public void bulkDownloadOwnedCourseAndMindfulnessLessons() throws Exception {
        DownloadManager manager = downloads();
        AppTestSupport.login("1001");
        Activity detail = course("3601", "");
        shows(detail, "第一讲 认识情绪");
        // Course 3601 is not bought for user 1001, so downloading is refused with a toast.
        detail.findViewById(R.id.iv_header_right_two).performClick();
        assertEquals("购买成功后即可去下载", toast());

        detail = course("3602", "");
        shows(detail, "入睡引导");
        detail.findViewById(R.id.iv_header_right_two).performClick();
        Activity more = AppTestSupport.start(MoreDownloadOnlineCourseActivity.class, AppTestSupport.nextStarted());
        downloadAll(more, "入睡引导", 2, "放松身体.mp3", "入睡引导.mp4");
        // Each record's type follows the lesson kind: an audio lesson is onlineAudio, a video
        // lesson onlineVideo.
        assertEquals("onlineAudio", download("放松身体.mp3").type);
        assertEquals("onlineVideo", download("入睡引导.mp4").type);
        // The saved file holds all 4044 bytes the stub serves for this lesson.
        assertEquals(4044, new java.io.File(download("放松身体.mp3").path).length());

        Activity fm = AppTestSupport.start(ZhengNianDetailActivity.class, new Intent().putExtra("id", "3801").putExtra("sceId", ""));
        shows(fm, "第1天 觉察呼吸");
        fm.findViewById(R.id.iv_header_right_two).performClick();
        more = AppTestSupport.start(MoreDownloadZhengNianActivity.class, AppTestSupport.nextStarted());
        // Select all ticks six ZhengNian lessons; only the first and last are waited for.
        downloadAll(more, "第2天 数息", 6, "第1天 觉察呼吸", "第6天 情绪");
        assertEquals("ZhengNian", download("第6天 情绪").type);
        // 8 records are the 2 course files plus the 6 ZhengNian lessons.
        assertEquals(8, manager.getAllInfo().size());
    }

    @Test
    public void cancellingTheMobileDataPromptKeepsTheTickedLesson() throws Exception {
        downloads();
        AppTestSupport.login("1001");
        Activity fm = AppTestSupport.start(ZhengNianDetailActivity.class, new Intent().putExtra("id", "3801").putExtra("sceId", ""));
        shows(fm, "第1天 觉察呼吸");
        fm.findViewById(R.id.iv_header_right_two).performClick();
        Activity more = AppTestSupport.start(MoreDownloadZhengNianActivity.class, AppTestSupport.nextStarted());
        shows(more, "下载中");
        ((CheckBox) row(more.getWindow().getDecorView(), "第2天 数息").findViewById(R.id.cb_select)).performClick();
        shows(more, "立即下载（1）");
        more.findViewById(R.id.tv_download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("立即下载（1）", ((TextView) more.findViewById(R.id.tv_download)).getText().toString());
        // The second tap brings the prompt back, this time confirmed, and the lesson is
        // downloaded.
        more.findViewById(R.id.tv_download).performClick(); // asked again, and this time confirmed
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> download("第2天 数息") != null && download("第2天 数息").isFinished());
    }

    @Test
    public void bulkDownloadCancelledOffWifiKeepsTheTickedLessonForLater() throws Exception {
        downloads();
        AppTestSupport.login("1001");
        Activity detail = course("3602", "");
        shows(detail, "入睡引导");
        detail.findViewById(R.id.iv_header_right_two).performClick();
        Activity more = AppTestSupport.start(MoreDownloadOnlineCourseActivity.class, AppTestSupport.nextStarted());
        shows(more, "下载中");
        ((CheckBox) row(more.getWindow().getDecorView(), "入睡引导").findViewById(R.id.cb_select)).performClick();
        more.findViewById(R.id.tv_download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shows(more, "立即下载（1）");
        more.findViewById(R.id.tv_download).performClick();
        // The second tap shows this toast, and the confirm button of the prompt then starts the
        // download.
        assertEquals("已添加至下载列表", toast());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> download("入睡引导.mp4") != null && download("入睡引导.mp4").isFinished());
    }

    @Test
    public void manageDownloadsListsOpensDeletesAndShowsTheUnfinished() throws Exception {
        DownloadManager manager = downloads();
        AppTestSupport.login("1001");
        String media = server.baseUrl().replace("/ffyy_api", "/media/");
        // Collects every record the manager reports as ended, whether it succeeded or failed.
        final java.util.Set<DownloadInfo> ended = new java.util.HashSet<>();
        manager.addDownloadJobListener(new DownloadJobListener() {
            @Override public void onCreated(DownloadInfo info) { }
            @Override public void onStarted(DownloadInfo info) { }
            @Override public void onCompleted(boolean success, DownloadInfo info) { ended.add(info); }
        });
        // Three tasks are started directly: two lessons the stub serves, and gone.wav, which
        // fails.
        manager.newTask(media + "3705.wav", "放松身体.mp3", "12:00", "onlineAudio", "", "3602", "").create().start();
        manager.newTask(media + "3811.wav", "第1天 觉察呼吸", "10:00", "ZhengNian", "", "3801", "").create().start();
        manager.newTask(media + "gone.wav", "已下架", "01:00", "onlineVideo", "", "3602", "").create().start();
        waitFor(() -> download("已下架").state == DownloadInfo.STATE_FAILED && download("放松身体.mp3").isFinished()
                && download("第1天 觉察呼吸").isFinished());
        // The page is opened only after the listener has seen each record end, so its counts match
        // the finished state.
        waitFor(() -> ended.containsAll(manager.getAllInfo())); // the download listeners hear of these ends before the page opens

        CourseDownloadActivity page = AppTestSupport.start(CourseDownloadActivity.class, new Intent());
        // Two downloads are finished; the failed one is counted as unfinished and shown as one
        // item in progress.
        shows(page, "共 2 个下载");
        String text = shows(page, "放松身体.mp3");
        // The size reads 0.0MB for the small stub file.
        assertTrue(text, text.contains("放松身体.mp3") && text.contains("0.0MB") && text.contains("下载中\n（1）"));
        View row = row(page.getWindow().getDecorView(), "放松身体.mp3");
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_img_tag).getVisibility());
        // Tapping a finished course download opens that course's detail screen.
        row.performClick();
        assertEquals(NewOnlineCourseTrainDetailActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());

        // The first delete tap enters selection mode; the second, with a row ticked, asks for
        // confirmation.
        page.findViewById(R.id.download_delete).performClick();
        AppTestSupport.advance(10);
        row(page.getWindow().getDecorView(), "第1天 觉察呼吸").performClick();
        AppTestSupport.advance(10);
        page.findViewById(R.id.download_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shows(page, "共 1 个下载");
        // Confirming removes the ticked record from the manager as well as from the list.
        assertEquals(null, download("第1天 觉察呼吸"));
        page.findViewById(R.id.download_select).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.advance(10);
        // Select all with confirmation removes what is left; the footer hides and the empty hint
        // shows.
        assertEquals(View.GONE, page.findViewById(R.id.download_footer).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.download_hint).getVisibility());

        page.findViewById(R.id.tv_downloading).performClick();
        Activity running = AppTestSupport.start(DownloadingActivity.class, AppTestSupport.nextStarted());
        text = shows(running, "已下架");
        // The failed download is listed on the in-progress screen as one item.
        assertTrue(text, text.contains("下载中（1）"));
    }
    @Test
    public void mindfulnessCourseListsLessonsPlaysFromTheDownloadAndAsksToPayForTheNext() throws Exception {
        // Lesson 3811 is downloaded first, so the player can take the local file instead of the
        // URL.
        downloads().newTask(media("3811.wav"), "第1天 觉察呼吸", "10:00", "ZhengNian", "", "3801", "").create().start();
        waitFor(() -> download("第1天 觉察呼吸") != null && download("第1天 觉察呼吸").isFinished());
        // The next lesson's media is registered so the player can prepare it after the first ends.
        media("3812.wav");
        AppTestSupport.login("1002");
        Activity relax = AppTestSupport.start(ZhengNianListActivity.class,
                new Intent().putExtra("userId", "1002").putExtra("lineCourse", "zhengNianZhouBian"));
        shows(relax, "身体扫描");
        clickRow(relax.getWindow().getDecorView(), "正念呼吸七日");
        Activity detail = AppTestSupport.start(ZhengNianDetailActivity.class, AppTestSupport.nextStarted());
        String text = shows(detail, "第5天 念头");
        // The detail shows title, price for 6 lessons and a review link, but not the sixth lesson,
        // which the unpaid user cannot see.
        assertTrue(text, text.contains("正念呼吸七日") && text.contains("9.90元/6节") && text.contains("写评价") && !text.contains("第6天 情绪"));
        clickRow(detail.findViewById(R.id.recycler_view_course), "第1天 觉察呼吸");
        Intent play = AppTestSupport.nextStarted();
        // Tapping the first lesson passes its position 0 to the player.
        assertEquals(0, play.getIntExtra("position", -1));
        detail.findViewById(R.id.tv_pay).performClick();
        Intent pay = AppTestSupport.nextStarted();
        // The pay screen is told this is an fm item in the relax category.
        assertEquals("fm", pay.getStringExtra("mdseType"));
        assertEquals("relax", pay.getStringExtra("categoryType"));
        detail.findViewById(R.id.tv_edit_ping_lun).performClick();
        shows(AppTestSupport.start(com.raldara.activity.PushPingLunActivity.class, AppTestSupport.nextStarted()), "发布");

        // The local file is registered as a file URL, because the player plays the downloaded
        // copy.
        String file = "file://" + download("第1天 觉察呼吸").path;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayZhengNianActivity player = open(PlayZhengNianActivity.class, play);
        shows(player, "第1天 觉察呼吸");
        // The player records the source it plays under play_music, which here is the downloaded
        // file.
        assertEquals(file, MyTools.getSharePreStr(player, "USER_DATE", "play_music"));
        player.findViewById(R.id.tv_name).performClick(); // the name folds the seek bar and the list away
        assertTrue(!player.findViewById(R.id.seek_bar).isShown());
        // A second tap on the name brings the seek bar and list back.
        player.findViewById(R.id.tv_name).performClick();
        // 61000 ms passes the 60000 ms length, so the lesson ends and a dialog asks to pay for the
        // next.
        AppTestSupport.advance(61000);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming opens payment with the course's 9.90 price.
        assertEquals("9.90", started().getStringExtra("discountPrice"));
    }
    static Object field(Object target, Class<?> type, String name) throws Exception {
        // getDeclaredField searches only the given class, so a field declared on a superclass
        // needs that superclass passed as type.
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void audioLessonPlaysInTheFloatBarAndTheFullPlayer() throws Exception {
        // The float box is a static singleton; clearing instance makes this test build its own
        // box.
        java.lang.reflect.Field box = MusicFloatBoxView.class.getDeclaredField("instance");
        box.setAccessible(true);
        box.set(null, null);
        // the device binds the app's music service for MenuActivity
        MusicBindService service = Robolectric.buildService(MusicBindService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicBindService.class), service.onBind(null));
        media("3702.wav");
        AppTestSupport.login("1001");
        open(MenuActivity.class, new Intent());
        Activity detail = course("3601", "");
        shows(detail, "第二讲 呼吸练习");
        AppTestSupport.advance(1000);
        clickRow(detail.getWindow().getDecorView(), "第二讲 呼吸练习");
        // The float box has no controller until the service is bound, so both checks are needed
        // before isMusicPlaying.
        waitFor(() -> MusicFloatBoxView.getInstance().getMusicController() != null
                && MusicFloatBoxView.getInstance().getMusicController().isMusicPlaying());
        // The float bar's view is private; its lesson label shows what plays.
        View bar = (View) field(MusicFloatBoxView.getInstance(), MusicFloatBoxView.class, "mView");
        assertEquals("第二讲 呼吸练习", ((TextView) bar.findViewById(R.id.tv_lesson_name)).getText().toString());
        // another installed app's broadcast of the notification's action does not reach the player; the
        // notification's own play/pause button does
        android.content.pm.PackageInfo otherApp = new android.content.pm.PackageInfo();
        otherApp.packageName = "com.example.other";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(otherApp);
        RuntimeEnvironment.getApplication().createPackageContext("com.example.other", 0)
                .sendBroadcast(new Intent("musicNotificationOP").putExtra("result", "op_play_and_pause"));
        AppTestSupport.advance(10);
        assertTrue(MusicFloatBoxView.getInstance().getMusicController().isMusicPlaying());
        // FLAG_NO_CREATE returns the PendingIntent the app already made with request code 2 and
        // this action, or null, so this only works if the app's notification created it.
        android.app.PendingIntent playPause = android.app.PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 2,
                new Intent("musicNotificationOP"), android.app.PendingIntent.FLAG_NO_CREATE);
        // Each send of the notification's intent toggles playback: first pause, then play again.
        playPause.send();
        AppTestSupport.advance(10);
        assertFalse(MusicFloatBoxView.getInstance().getMusicController().isMusicPlaying());
        playPause.send();
        AppTestSupport.advance(10);
        assertTrue(MusicFloatBoxView.getInstance().getMusicController().isMusicPlaying());
        // Advancing 60000 ms lets the track play to its end before the stop button is tapped.
        AppTestSupport.advance(60000);
        bar.findViewById(R.id.iv_img_play_stop).performClick();
        // Stopping writes a series log for lesson 3702 under course 3601.
        waitFor(() -> record("seriesLogs", "seriesDetailId", "3702") != null);
        assertEquals("3601", record("seriesLogs", "seriesDetailId", "3702").get("seriesId").getAsString());
        bar.findViewById(R.id.iv_img_play_stop).performClick();

        // Tapping the bar opens the full player.
        bar.performClick();
        FmDetailActivity full = open(FmDetailActivity.class, AppTestSupport.nextStarted());
        shows(full, "第二讲 呼吸练习");
        full.findViewById(R.id.iv_collect).performClick(); // the playlist opens over the player and closes again
        assertTrue(full.findViewById(R.id.recycler_view_list).isShown());
        full.findViewById(R.id.tv_close).performClick();
        assertTrue(!full.findViewById(R.id.recycler_view_list).isShown());
        full.findViewById(R.id.tv_edit_ping_lun).performClick();
        assertEquals("3601", AppTestSupport.nextStarted().getStringExtra("id"));
        full.findViewById(R.id.iv_share).performClick();
        AppTestSupport.advance(10);
        // The share dialog's copy row puts the course's share link on the clipboard.
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        ClipboardManager clip = (ClipboardManager) full.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().endsWith("/jsp/ffxl/share/audioClass.html?id=3601"));
        // Going back from the first lesson reaches the intro lesson, already played, so the app
        // asks to pay instead.
        full.findViewById(R.id.iv_last).performClick();
        AppTestSupport.advance(10);
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(texts(locked.getWindow().getDecorView()).contains("试用宣传已经播完，是否立刻付费"));
        locked.findViewById(R.id.tv_confirm).performClick();
        // Confirming opens payment with the course's 29.90 price.
        assertEquals("29.90", AppTestSupport.nextStarted().getStringExtra("discountPrice"));
        full.finish();
        // Closing the full player removes the float bar's view.
        assertEquals(null, field(MusicFloatBoxView.getInstance(), MusicFloatBoxView.class, "mView"));

        media("3705.wav"); // a lesson played to its end stays studied when the player starts it again
        detail = course("3602", "");
        shows(detail, "放松身体");
        AppTestSupport.advance(1000);
        clickRow(detail.getWindow().getDecorView(), "放松身体");
        AppTestSupport.advance(61000);
        // extDown 1 marks a lesson played to its end; the next line closes the float bar.
        waitFor(() -> "1".equals(record("seriesLogs", "seriesDetailId", "3705").get("extDown").getAsString()));
        ((View) field(MusicFloatBoxView.getInstance(), MusicFloatBoxView.class, "mView")).findViewById(R.id.iv_img_delete).performClick();
        // Waits until the server has answered, so the reopened course reflects the log.
        waitFor(AppTestSupport::repliesIn);
        shows(course("3602", ""), "已学完");
    }

    @Test
    public void sleepMusicTabKeepsItsPlayerWhenItsViewIsMadeAgain() throws Exception {
        // audioTag 3 opens the audio screen on its zhumian tab.
        AudioActivity audio = open(AudioActivity.class, new Intent().putExtra("audioTag", 3));
        android.support.v4.app.FragmentManager fm = audio.getSupportFragmentManager();
        AudiozhumianFragment sleep = (AudiozhumianFragment) fm.findFragmentByTag("zhumian");
        android.media.MediaPlayer player = sleep.mediaPlayer;
        // Detaching and attaching drops and remakes the fragment's view while the fragment itself
        // lives on.
        fm.beginTransaction().detach(sleep).commitNow();
        fm.beginTransaction().attach(sleep).commitNow(); // the view comes back, as from the back stack
        assertTrue(sleep.getView() != null);
        // The same player object survives, so remaking the view does not start a second player.
        assertTrue(player != null && player == sleep.mediaPlayer);
    }

    @Test
    public void sleepMusicTrackLoadsWithoutHoldingTheScreen() {
        String url = server.baseUrl().replace("/ffyy_api", "/media/") + "3901.wav";
        // The 3000 ms preparation delay makes the track take that long to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 3000)); // a slow network
        AudioActivity audio = open(AudioActivity.class, new Intent().putExtra("audioTag", 3));
        AudiozhumianFragment sleep = (AudiozhumianFragment) audio.getSupportFragmentManager().findFragmentByTag("zhumian");
        shows(audio, "雨夜");
        android.widget.ListView tracks = sleep.getView().findViewById(R.id.all_order);
        // uptimeMillis follows Robolectric's clock, so the gap measures how long the tap held the
        // main thread.
        long tapped = android.os.SystemClock.uptimeMillis();
        tracks.performItemClick(tracks.getChildAt(0), 0, 0);
        // The tap returns before the 3000 ms preparation, so loading does not block it.
        assertTrue(android.os.SystemClock.uptimeMillis() - tapped < 3000); // the tap returns while the track still loads
        assertFalse(sleep.mediaPlayer.isPlaying());
        AppTestSupport.advance(3000);
        // Once the delay has passed, the prepared track plays.
        assertTrue(sleep.mediaPlayer.isPlaying());
        // Playing the track raises its read count by one on the server.
        waitFor(() -> record("fmTracks", "id", "3901").get("readNum").getAsInt() == 1);
    }

    @Test
    public void sleepMusicControlsDoNothingWithoutTracks() {
        synchronized (server.store()) {
            // With the table empty the list has no tracks.
            server.store().table("fmTracks").clear();
        }
        AudioActivity audio = open(AudioActivity.class, new Intent().putExtra("audioTag", 3));
        shows(audio, "抱歉暂无相关结果!");
        // Next, previous, play all and share each run with no track; the screen must stay open.
        for (int id : new int[] {R.id.iv_zhumian_next, R.id.iv_zhumian_last, R.id.ll_start_all, R.id.ll_time_switch2}) {
            audio.findViewById(id).performClick();
        }
        AppTestSupport.advance(10);
        assertFalse(audio.isFinishing());
    }

    /** The finger pulls the list up at its end. */
    static void pullUp(View list) {
        ((android.widget.ScrollView) ((com.raldara.pulltorefresh.PullToRefreshScrollView) list).getRefreshableView()).fullScroll(View.FOCUS_DOWN);
        // step is 30 dp in pixels; at density 1, ten moves drag 300 px up from mid-height.
        float y = list.getHeight() / 2f, step = 30 * list.getResources().getDisplayMetrics().density;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_MOVE, 10, y - i * step, 0));
        }
        // The final up event sits at the last move's position, so the gesture ends without a jump.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, y - 10 * step, 0));
    }

    @Test
    public void sleepMusicPullsUpThePageAfterTheOnesShownWhenAPlayReloadsTheFirst() {
        // Store rows 3 to 23 plus the seeded ones fill three pages; each title is the track number
        // and each media name is built from it.
        synchronized (server.store()) { // 3 pages of 10
            for (int i = 3; i <= 23; i++) server.store().insert("fmTracks", Store.obj("type", "3", "title", "曲" + i, "media", "39" + i + ".wav", "readNum", 0));
        }
        media("3901.wav");
        AudioActivity audio = open(AudioActivity.class, new Intent().putExtra("audioTag", 3));
        AudiozhumianFragment sleep = (AudiozhumianFragment) audio.getSupportFragmentManager().findFragmentByTag("zhumian");
        android.widget.ListView tracks = sleep.getView().findViewById(R.id.all_order);
        shows(audio, "雨夜");
        // The pull loads page 2, so the list holds 20 tracks.
        pullUp(sleep.getView().findViewById(R.id.audio_scroll));
        waitFor(() -> tracks.getCount() == 20);
        // Playing the first track reports the play, and that report reloads only page 1, leaving
        // 10 tracks.
        tracks.performItemClick(tracks.getChildAt(0), 0, 0); // the play report reloads page 1
        waitFor(() -> record("fmTracks", "id", "3901").get("readNum").getAsInt() == 1 && AppTestSupport.repliesIn() && tracks.getCount() == 10);
        // The next pull must fetch page 2, not page 3: the list grows to 20 and track 12 is shown.
        pullUp(sleep.getView().findViewById(R.id.audio_scroll));
        waitFor(AppTestSupport::repliesIn);
        AppTestSupport.advance(10);
        assertEquals(20, tracks.getCount());
        shows(audio, "曲12");
    }

    @Test
    public void sleepMusicSharesTheFirstTrackAfterTheListHasEnded() {
        AudioActivity audio = open(AudioActivity.class, new Intent().putExtra("audioTag", 3));
        AudiozhumianFragment sleep = (AudiozhumianFragment) audio.getSupportFragmentManager().findFragmentByTag("zhumian");
        shows(audio, "雨夜");
        // With one page the pull finds nothing more and a toast says the list has ended.
        pullUp(sleep.getView().findViewById(R.id.audio_scroll));
        waitFor(() -> "已经结束了哦".equals(toast()));
        // Sharing still uses the first track after the end of the list is reached, and the
        // device's share toast shows.
        audio.findViewById(R.id.ll_time_switch2).performClick();
        assertEquals("Sharing is not available here", toast());
    }
}
