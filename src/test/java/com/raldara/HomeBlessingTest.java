/*
 * Drives the birthday list, the blessing page and the team greeting screens under Robolectric
 * against the shared StubServer, then checks both the screens and the records the server stored.
 * Each test seeds the store under its lock, logs a user in, starts each screen from the intent the
 * previous click fired, and waits for asynchronous replies before asserting. setUp must run first:
 * it mounts external storage, grants camera, storage and audio permissions, and blocks until the
 * upload credential has arrived, because the avatar and voice flows upload files. Popups and
 * dialogs are looked up as the latest ones shown, so every lookup depends on the order of the
 * clicks before it.
 */
package com.raldara;

import static com.raldara.AppTestSupport.toast;
import static com.raldara.HomeTest.clickRow;
import static com.raldara.HomeTest.rows;
import static com.raldara.HomeTest.shown;
import static com.raldara.HomeTest.started;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.activity.AdmissionActivity;
import com.raldara.activity.ShouXListActivity;
import com.raldara.fragment.ShouXHomePageActivity;

import com.google.gson.JsonObject;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Recent birthdays, the blessing page and greetings to team members. */
@RunWith(RobolectricTestRunner.class)
public class HomeBlessingTest {
    /**
     * The shared server whose store every test seeds beforehand and reads back afterwards.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Mounted storage lets the picked photo, the cropped photo and the voice file be written
        // under the external storage directory, and the three permissions let the photo and
        // recording flows run without a permission prompt.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
        // the app fetches the upload credential at its start
        YeWuBaseUtil.getInstance().initOssStsToken();
        // An upload started before accessKeyId is filled would have no credential, so each test
        // starts only after the fetch has completed.
        AppTestSupport.waitFor(() -> YeWuBaseUtil.getInstance().getOssSTSInfo().accessKeyId != null);
    }

    /**
     * Counts the objects uploaded to the server's storage table, reading under the same lock the
     * tests hold while writing to the store. Both upload tests expect exactly 1, so a file
     * uploaded twice would show up here as 2.
     */
    private int ossObjects() {
        synchronized (server.store()) {
            return server.store().table("ossObjects").size();
        }
    }

    @Test
    public void birthdaysTickerOwnAvatarUploadedOnceAndRowsOpenBlessingPage() throws Exception {
        // User 1001 gets an avatar before the test begins, and one text wish to user 1003 in team
        // 2001 becomes the ticker's first line.
        synchronized (server.store()) {
            server.store().find("users", "id", "1001").addProperty("headUrl", "http://oss.example/wechat/static/head.jpg");
            server.store().insert("wishes", stubserver.Store.obj("sceId", "2001", "toUserId", "1003", "wishType", "text",
                    "wishContent", "王芳生日快乐", "sendDate", System.currentTimeMillis()));
        }
        ShouXListActivity list = (ShouXListActivity) HomeTest.openEntry("近期寿星", ShouXListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Two rows, one for user 1001 and one for user 1003.
        AppTestSupport.waitFor(() -> rows(rows) == 2);
        AppTestSupport.waitFor(() -> list.findViewById(R.id.ll_layout_jda).getVisibility() == View.VISIBLE);
        assertEquals("王芳生日快乐\n", AppTestSupport.texts(list.findViewById(R.id.jda_view)));
        AppTestSupport.advance(4100); // the ticker starts after a second and moves on every three
        // At 4100 ms the ticker has moved once, since 1000 + 3000 = 4000, so its second line is
        // now shown.
        assertEquals("生日快乐，天天开心！\n", AppTestSupport.texts(list.findViewById(R.id.jda_view)));
        String text = shown(rows);
        assertTrue(text, text.contains("张小明\n") && text.contains("天后是你生日") && text.contains("王芳\n"));

        // Picks out the logged-in user's row by its name. If several rows match, the last one is
        // kept. If none matches, own stays null and the click below throws a NullPointerException.
        View own = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppTestSupport.texts(rows.getChildAt(i)).contains("张小明")) own = rows.getChildAt(i);
        }
        own.findViewById(R.id.clv_img).performClick();
        // Choosing the first entry of the avatar dialog makes the list fire a pick intent, which
        // the test answers with a file.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = AppTestSupport.nextStarted();
        // A real JPEG is written so the list has image data to hand on to the crop step.
        File picked = MeTest.jpeg(new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/bd.jpg"));
        // Returning the picked file as the result makes the list start a crop intent next.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = AppTestSupport.nextStarted();
        // The crop result is written to the path the crop intent named in EXTRA_OUTPUT, which is
        // where the list reads it back.
        File cropped = MeTest.jpeg(new File(((Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(list).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The expected avatar address is the server's base URL with its prefix replaced by the
        // image folder, followed by the cropped file's name. For a crop named x.jpg it ends in
        // /ffxl/android/img/x.jpg.
        String headUrl = server.baseUrl().replace(StubServer.PREFIX, "/ffxl/android/img/") + cropped.getName();
        AppTestSupport.waitFor(() -> headUrl.equals(AppTestSupport.record("users", "id", "1001").get("headUrl").getAsString()));
        // Only one object is stored, even though user 1001 already had an avatar: the cropped
        // photo is uploaded a single time.
        assertEquals(1, ossObjects());
        AppTestSupport.waitFor(() -> "上传成功".equals(toast()));
        // The cached user info now holds the new address too, not only the server record.
        assertEquals(headUrl, YeWuBaseUtil.getInstance().getUserInfo().headUrl);

        list.findViewById(R.id.tv_right_text).performClick();
        assertEquals(AdmissionActivity.class.getName(), started());
        // Clicking the avatar image in user 1003's row opens that user's blessing page. The intent
        // carries the user id, the team and the birthday.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppTestSupport.texts(rows.getChildAt(i)).contains("王芳")) rows.getChildAt(i).findViewById(R.id.iv_img).performClick();
        }
        Intent page = AppTestSupport.nextStarted();
        assertEquals(ShouXHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1003", page.getStringExtra("id"));
        assertEquals("2001", page.getStringExtra("sceId"));
        // The expected day is formatted here in the JVM's default time zone rather than written
        // out, because the calendar day an instant falls on depends on that zone.
        assertEquals(new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date(596030400000L)), page.getStringExtra("birthday"));
    }

    /**
     * Logs userId in and opens ownerId's blessing page in team 2001 with a fixed birthday. Passing
     * the same id twice gives the owner's own page, which has a different title and no voice
     * section.
     */
    private static ShouXHomePageActivity blessingPage(String userId, String ownerId) {
        AppTestSupport.login(userId);
        return AppTestSupport.start(ShouXHomePageActivity.class, new Intent().putExtra("id", ownerId)
                .putExtra("sceId", "2001").putExtra("birthday", "11-20"));
    }

    /** The page's header: the first row of its list. */
    private static View header(ShouXHomePageActivity page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Laying the list out is what creates its child views; without this step getChildAt(0)
        // returns null.
        shown(list);
        return list.getChildAt(0);
    }

    private JsonObject wish(String field, String value) {
        // Returns the first wishes record whose field has this value, or null while there is none.
        // The waits poll on that null.
        return AppTestSupport.record("wishes", field, value);
    }

    private static PopupWindow popup() {
        // The popup most recently shown anywhere in the app, so right after a click that opens a
        // popup this returns the new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void blessingPageSendsTagTextAndVoiceAndSharesLink() throws Exception {
        // User 1001 visits user 1003's page.
        ShouXHomePageActivity page = blessingPage("1001", "1003");
        View head = header(page);
        AppTestSupport.waitFor(() -> "王芳".equals(HomeTest.text(head, R.id.tv_name)));
        assertEquals("送文字祝福", HomeTest.text(head, R.id.tv_wen_zi_title));
        assertEquals(View.VISIBLE, head.findViewById(R.id.ll_layout_audio).getVisibility());
        RecyclerView tags = head.findViewById(R.id.recycler_view_shou_x);
        // The two ready-made tags load asynchronously. Clicking one sends it straight away as wish
        // 6402 to the page owner, with no input dialog.
        AppTestSupport.waitFor(() -> rows(tags) == 2);
        clickRow(tags, "愿你所求皆如愿");
        AppTestSupport.waitFor(() -> wish("wishId", "6402") != null);
        assertEquals("1003", wish("wishId", "6402").get("toUserId").getAsString());
        AppTestSupport.waitFor(() -> popup() != null && AppTestSupport.texts(popup().getContentView()).contains("祝福成功"));
        // Dismissed so that later popup() lookups cannot find the success popup again.
        popup().dismiss();

        head.findViewById(R.id.tv_custom_text).performClick();
        // Lets the fragment transaction run so the input dialog can be found by its tag.
        AppTestSupport.advance(10);
        android.app.DialogFragment input = (android.app.DialogFragment) page.getFragmentManager().findFragmentByTag("InputDialogFragment");
        View dialog = input.getDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_submit).performClick();
        // An empty submit only shows a toast and sends nothing. The dialog stays open, so the same
        // submit view is reused once text has been entered.
        assertEquals("输入内容不能为空", toast());
        ((android.widget.EditText) dialog.findViewById(R.id.et_content)).setText("一起去看海");
        dialog.findViewById(R.id.tv_submit).performClick();
        AppTestSupport.waitFor(() -> wish("wishContent", "一起去看海") != null);

        View record = head.findViewById(R.id.iv_img_audio);
        record.performClick();
        AppTestSupport.advance(3100);
        // After 3100 ms the counter shows three whole seconds out of the 180-second limit.
        assertEquals("3秒/180秒", HomeTest.text(head, R.id.tv_time));
        record.performClick();
        // The recorder writes nothing under Robolectric. The test therefore reads the private path
        // the page records to and fills that file itself before sending.
        java.lang.reflect.Field path = ShouXHomePageActivity.class.getDeclaredField("audioPathString");
        path.setAccessible(true);
        File voice = new File((String) path.get(page));
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[64]); // what the microphone would have captured
        }
        head.findViewById(R.id.tv_send).performClick();
        // Sending uploads the file and then stores a voice wish that carries the recorded seconds,
        // here 3.
        AppTestSupport.waitFor(() -> wish("wishType", "voice") != null);
        assertEquals("3", wish("wishType", "voice").get("voiceTime").getAsString());
        String key = "ffxl/android/media/" + voice.getName();
        // The media URL is the server's base URL with its prefix replaced by "/", followed by the
        // upload key. Exactly one object is stored, because this test uploads nothing else.
        assertEquals(server.baseUrl().replace(StubServer.PREFIX, "/") + key, wish("wishType", "voice").get("wishMediaUrl").getAsString());
        assertEquals(1, ossObjects());
        assertEquals(key, AppTestSupport.record("ossObjects", "path", key).get("path").getAsString());

        // The header's right icon opens the share dialog. "Copy link" then puts the owner's share
        // page, ending in beUserId=1003, on the clipboard.
        page.findViewById(R.id.iv_header_right).performClick();
        View share = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickRow(share.findViewById(R.id.recycler_view), "复制链接");
        assertEquals("复制成功", toast());
        android.content.ClipboardManager clip = (android.content.ClipboardManager) page.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/jsp/ffxl/share/birthDayBlessing.html?beUserId=1003"));

        // On one's own page the text section is titled for making a wish, and the voice section is
        // hidden.
        View own = header(blessingPage("1001", "1001"));
        assertEquals("许下心愿", HomeTest.text(own, R.id.tv_wen_zi_title));
        assertEquals(View.GONE, own.findViewById(R.id.ll_layout_audio).getVisibility());
    }

    private String amount(String userId) {
        // The wallet balance as the server stores it, read as a string so decimal places can be
        // compared exactly.
        return AppTestSupport.record("users", "id", userId).get("amount").getAsString();
    }

    /** Opens the red-packet popup of the page and picks the first ready amount. */
    private static PopupWindow redPacketPopup(ShouXHomePageActivity page) {
        // iv_img_send opens the red-packet popup. Its two amount choices load asynchronously, so
        // callers get the popup only after both are bound.
        header(page).findViewById(R.id.iv_img_send).performClick();
        PopupWindow send = popup();
        RecyclerView amounts = send.getContentView().findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> rows(amounts) == 2);
        return send;
    }

    @Test
    public void redPacketChecksAmountPaysFromWalletAndIsOpenedByRecipient() {
        // User 1003 sends a packet to user 1001 from user 1001's page.
        ShouXHomePageActivity page = blessingPage("1003", "1001");
        PopupWindow send = redPacketPopup(page);
        android.widget.EditText money = send.getContentView().findViewById(R.id.et_money);
        View put = send.getContentView().findViewById(R.id.tv_send_red_packet);
        // 300 is over the 200 cap and 0 is refused. Both only show a toast and leave the popup
        // open for the next try.
        money.setText("300");
        put.performClick();
        assertEquals("红包不能设置大于200的金额", toast());
        money.setText("0");
        put.performClick();
        assertEquals("红包金额不能设置为0", toast());
        // Picking a ready amount fills in the money. Here it is 6.66, as the stored wish shows
        // further on.
        clickRow(send.getContentView().findViewById(R.id.recycler_view), "一点心意");
        put.performClick();
        // The payment popup, which shows the sender's balance of 200.0 once it arrives.
        View pay = popup().getContentView();
        AppTestSupport.waitFor(() -> HomeTest.text(pay, R.id.tv_wan_xin_she).contains("200.0"));
        // tv_zhi_fu_bao only creates an unpaid red-packet order. Paying from the wallet takes the
        // other button plus the confirm dialog.
        pay.findViewById(R.id.tv_zhi_fu_bao).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.record("orders", "orderType", "redPacket") != null);
        assertEquals("unpaid", AppTestSupport.record("orders", "orderType", "redPacket").get("payStatus").getAsString());
        pay.findViewById(R.id.tv_wan_xin_she).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> wish("wishType", "redPacket") != null);
        // 200.00 − 6.66 leaves 193.34 in user 1003's wallet.
        assertEquals("193.34", amount("1003"));
        assertEquals("6.66", wish("wishType", "redPacket").get("wishAmount").getAsString());

        ShouXHomePageActivity poor = blessingPage("1002", "1001");
        // User 1002 sends without picking an amount. The wallet cannot cover it, so a toast
        // appears and the recharge screen starts instead of a wish being stored.
        redPacketPopup(poor).getContentView().findViewById(R.id.tv_send_red_packet).performClick();
        popup().getContentView().findViewById(R.id.tv_wan_xin_she).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppTestSupport.waitFor(() -> "余额不足，请先充值".equals(toast()));
        assertEquals(com.raldara.activity.RechargeActivity.class.getName(), started());

        ShouXHomePageActivity own = blessingPage("1001", "1001");
        RecyclerView list = own.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> rows(list) == 2);
        shown(list);
        View packet = null;
        // Row 0 is the page header, so the search starts at 1. It keeps the last row whose
        // red-packet box is visible; if there is none, packet stays null and the click throws.
        for (int i = 1; i < list.getChildCount(); i++) {
            View box = list.getChildAt(i).findViewById(R.id.rl_layout_red_packet);
            if (box != null && box.getVisibility() == View.VISIBLE) packet = box.findViewById(R.id.iv_img_red_packet);
        }
        packet.performClick();
        View open = popup().getContentView();
        assertEquals("匿名用户", HomeTest.text(open, R.id.tv_name)); // sent without "public"
        open.findViewById(R.id.iv_img_open).performClick();
        AppTestSupport.waitFor(() -> open.findViewById(R.id.ll_layout_opened).getVisibility() == View.VISIBLE);
        assertEquals("6.66", HomeTest.text(open, R.id.tv_money));
        // The recipient's balance rises by the packet's 6.66, so it was 50.00 before opening.
        assertEquals("56.66", amount("1001"));
    }

    @Test
    public void greetingsFromMenuPopupNeedSomeoneTickedAndReachMembers() {
        synchronized (server.store()) {
            // Blessing 6502 is added to team 2001, and user 1002 becomes a member, so the greeting
            // list has two people besides the user.
            server.store().insert("blessings", stubserver.Store.obj("id", "6502", "sceId", "2001", "img", "http://img.example/b.png",
                    "content", "中秋快乐", "backgrounpImg", "http://img.example/bg.png", "buttonImg", "http://img.example/btn.png"));
            server.store().insert("sceMembers", stubserver.Store.obj("sceId", "2001", "userId", "1002", "role", "member"));
        }
        AppTestSupport.login("1001");
        // Starting the menu eventually shows a dialog with a submit button. The intents the menu
        // fired while starting are drained so that nextStarted afterwards returns the greeting
        // screen.
        org.robolectric.Robolectric.buildActivity(com.raldara.activity.MenuActivity.class).setup();
        AppTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit) != null);
        while (AppTestSupport.nextStarted() != null) {
            // what the menu itself started
        }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        Activity zhuFu = AppTestSupport.start(com.raldara.activity.ZhuFuActivity.class, AppTestSupport.nextStarted());
        RecyclerView people = zhuFu.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> rows(people) == 2);
        // the list is laid over the notice that nobody is left to greet, which shows once the list hides
        View list = zhuFu.findViewById(R.id.ll_layout), empty = zhuFu.findViewById(R.id.include_data_null);
        android.view.ViewGroup frame = (android.view.ViewGroup) list.getParent();
        // A later child of the same frame draws on top, so a higher index and enough height mean
        // the list fully covers the empty notice until the list is hidden.
        assertTrue(list.isShown() && zhuFu.findViewById(R.id.tv_title_null).getParent() == empty
                && frame.indexOfChild(list) > frame.indexOfChild(empty) && list.getHeight() >= empty.getBottom());
        // Two clicks leave nobody ticked, as the refused submit shows. Ticking user 1003 again
        // then selects exactly one person.
        clickRow(people, "王芳");
        clickRow(people, "李华");
        zhuFu.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择您要送祝福的TA", toast());
        clickRow(people, "王芳");
        ((android.widget.CheckBox) zhuFu.findViewById(R.id.cb_ni_ming)).setChecked(true);
        zhuFu.findViewById(R.id.tv_submit).performClick();
        AppTestSupport.waitFor(() -> "成功为TA们送上了祝福".equals(toast()));
        AppTestSupport.waitFor(() -> wish("blessId", "6502") != null);
        AppTestSupport.waitFor(() -> rows(people) == 1); // the greeted member leaves the list
        // The greeting goes to user 1003 and uses the blessing's content as its text.
        JsonObject sent = wish("blessId", "6502");
        assertEquals("1003", sent.get("toUserId").getAsString());
        assertEquals("中秋快乐", sent.get("wishContent").getAsString());
        assertTrue(sent.get("extSee").getAsBoolean());

        zhuFu.findViewById(R.id.tv_look_more).performClick();
        // The look-more screen lists both members with their state: greeted, or still to greet.
        // Its greet button sends blessing 6502 to user 1002 directly.
        Activity more = AppTestSupport.start(com.raldara.activity.LookMoreZhuFuActivity.class, AppTestSupport.nextStarted());
        RecyclerView all = more.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> rows(all) == 2);
        String text = shown(all);
        assertTrue(text, text.contains("已祝福\n王芳") && text.contains("祝福TA\n李华"));
        for (int i = 0; i < all.getChildCount(); i++) {
            if (AppTestSupport.texts(all.getChildAt(i)).contains("李华")) all.getChildAt(i).findViewById(R.id.tv_zhu_fu).performClick();
        }
        AppTestSupport.waitFor(() -> AppTestSupport.record("wishes", "toUserId", "1002") != null);
        assertEquals("6502", AppTestSupport.record("wishes", "toUserId", "1002").get("blessId").getAsString());
    }
}
