/*
 * Robolectric tests that drive the account screens against a StubServer and check both what the
 * screen shows and what the server's store holds. Each test logs in as a seeded user and moves
 * between screens by clicking, then starting the intent that the click produced. It waits for
 * asynchronous replies with AppTestSupport.waitFor and checks toast messages in order. Reads of
 * the stub store are wrapped in synchronized blocks on the store object.
 */
package com.raldara;

import static com.raldara.AppTestSupport.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.activity.ActiveOrderDetailActivity;
import com.raldara.activity.CountManagerActivity;
import com.raldara.activity.HuDongMessageActivity;
import com.raldara.activity.NewMessageCenterActivity;
import com.raldara.activity.SetActivity;
import com.raldara.activity.SetPwdActivity;
import com.raldara.activity.add_activity.Notification_centerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Linked accounts, phone binding, password setting and the message centre. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Each test gets the server from AppTestSupport in setUp.
        server = AppTestSupport.server();
    }


    /**
     * Waits until the latest toast shows exactly this text. It then clears the shadow toast
     * record, so the next waitToast cannot match an old toast.
     */
    private static void waitToast(String text) {
        AppTestSupport.waitFor(() -> text.equals(toast()));
        ShadowToast.reset();
    }

    /**
     * Reads one field of the user record with this id from the stub store, holding the store's
     * lock.
     */
    private String user(String id, String field) {
        synchronized (server.store()) {
            return Store.str(server.store().find("users", "id", id), field);
        }
    }

    /** SetActivity "绑定" opens the account screen; it shows the server's bind state. */
    private CountManagerActivity accounts() {
        // Starts at the settings screen, so the account screen is reached through the real row
        // click and its intent rather than started directly.
        Activity set = AppTestSupport.start(SetActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        set.findViewById(R.id.rl_bind).performClick();
        Intent next = AppTestSupport.nextStarted();
        assertEquals(CountManagerActivity.class.getName(), next.getComponent().getClassName());
        return AppTestSupport.start(CountManagerActivity.class, next);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void linkedAccountsBindIsUnavailableAndRemoveUnbinds() {
        AppTestSupport.login("1002");
        CountManagerActivity screen = accounts();
        Switch qq = screen.findViewById(R.id.switch_qq);
        Switch wechat = screen.findViewById(R.id.switch_we_chat);
        // The switch state arrives asynchronously, so the test waits for QQ to show as bound. User
        // 1002 must show QQ on and WeChat off.
        AppTestSupport.waitFor(qq::isChecked);
        assertFalse(wechat.isChecked());
        assertEquals("QQ 微信 微博", qq.getText() + " " + wechat.getText() + " " + ((Switch) screen.findViewById(R.id.switch_sina)).getText());
        assertTrue(AppTestSupport.texts(screen.getWindow().getDecorView()).contains("13800000002"));

        // binding needs the platform's authorisation, which is not available here
        wechat.performClick();
        // A failed bind must leave the switch off and the server's WeChat id empty.
        waitToast("授权失败");
        AppTestSupport.waitFor(() -> !wechat.isChecked());
        assertEquals("", user("1002", "bindWxId"));

        // Tapping a bound switch unbinds it: the server's QQ id is cleared and the switch turns
        // off.
        qq.performClick();
        waitToast("取消绑定");
        assertEquals("", user("1002", "bindQqId"));
        assertFalse(qq.isChecked());
    }

    /**
     * Waits until the row is visible before clicking it. Then it checks the screen that was
     * started and the changPhoneTag extra.
     */
    private Activity bindPhoneScreen(CountManagerActivity screen, int rowId, String tag) {
        View row = screen.findViewById(rowId);
        AppTestSupport.waitFor(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        Intent next = AppTestSupport.nextStarted();
        assertEquals(BindCellPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tag, next.getStringExtra("changPhoneTag"));
        return AppTestSupport.start(BindCellPhoneActivity.class, next);
    }

    @Test
    public void changePhoneNumberChecksCodeAndStoresUser() {
        AppTestSupport.login("1001");
        // On the change-number path, the tv_update_phone row must send changPhoneTag "1".
        Activity bind = bindPhoneScreen(accounts(), R.id.tv_update_phone, "1");
        assertEquals("更换手机号", ((TextView) bind.findViewById(R.id.tv_center)).getText().toString());
        // A seven-digit number is rejected on the screen before any code is sent.
        type(bind, R.id.et_phone, "1390000");
        bind.findViewById(R.id.tv_get_code).performClick();
        waitToast("请输入正确的手机号码");

        type(bind, R.id.et_phone, "13900000009");
        bind.findViewById(R.id.tv_get_code).performClick();
        waitToast("短信验证码已发送,请注意查收!");
        // Submitting with no code entered fails the form's check.
        bind.findViewById(R.id.bt_login).performClick();
        waitToast("请输入正确的验证码");
        String code = server.lastSmsCode("13900000009");
        // Chooses a six-digit code sure to differ from the one sent, so the server, not the form,
        // must reject it. The stored number must stay unchanged.
        type(bind, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        bind.findViewById(R.id.bt_login).performClick();
        waitToast("验证码错误");
        assertEquals("13800000001", user("1001", "cellphone"));

        // With the right code, the server stores the number and the cached user info is updated.
        // The screen then finishes with RESULT_OK and the new number in edPhone.
        type(bind, R.id.et_code, code);
        bind.findViewById(R.id.bt_login).performClick();
        waitToast("修改成功");
        assertEquals("13900000009", user("1001", "cellphone"));
        assertEquals("13900000009", YeWuBaseUtil.getInstance().getUserInfo().cellphone);
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13900000009", shadowOf(bind).getResultIntent().getStringExtra("edPhone"));
    }

    @Test
    public void addPhoneNumberToWeChatAccountNeedsPassword() {
        AppTestSupport.login("1004");
        // For user 1004, the add-phone row sends tag "3" and the screen shows the password block.
        Activity bind = bindPhoneScreen(accounts(), R.id.tv_add_phone, "3");
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_layout_pwd).getVisibility());
        type(bind, R.id.et_phone, "13900000004");
        bind.findViewById(R.id.tv_get_code).performClick();
        waitToast("短信验证码已发送,请注意查收!");
        type(bind, R.id.et_code, server.lastSmsCode("13900000004"));
        // Five characters; the password-length check fails here because six is the minimum.
        type(bind, R.id.et_pwd, "12345");
        bind.findViewById(R.id.bt_login).performClick();
        waitToast("密码不少于6位");

        type(bind, R.id.et_pwd, "123456");
        bind.findViewById(R.id.bt_login).performClick();
        waitToast("修改成功");
        assertEquals("13900000004", user("1004", "cellphone"));
        // The stub store holds the password exactly as typed.
        assertEquals("123456", user("1004", "password"));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void changePasswordChecksFieldsAndStoresIt() {
        AppTestSupport.login("1001");
        CountManagerActivity screen = accounts();
        TextView row = screen.findViewById(R.id.tv_update_password);
        // The row must have both a click listener and its label before it is clicked.
        AppTestSupport.waitFor(() -> row.hasOnClickListeners() && "修改密码".equals(row.getText().toString()));
        row.performClick();
        Intent next = AppTestSupport.nextStarted();
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        Activity pwd = AppTestSupport.start(SetPwdActivity.class, next);
        assertEquals("修改密码", ((TextView) pwd.findViewById(R.id.tv_center)).getText().toString());

        View submit = pwd.findViewById(R.id.bt_login);
        // Each empty or bad field is reported in turn: phone first, then code, then password
        // length.
        submit.performClick();
        waitToast("手机号码不能为空");
        type(pwd, R.id.et_user_phone, "1380000");
        submit.performClick();
        waitToast("请输入正确的手机号");
        type(pwd, R.id.et_user_phone, "13800000001");
        pwd.findViewById(R.id.tv_get_code).performClick();
        waitToast("短信已发送至您的手机,请注意查收!");
        submit.performClick();
        waitToast("验证码不能为空");
        type(pwd, R.id.et_code, server.lastSmsCode("13800000001"));
        // Seventeen characters is over the 16 that the message names.
        type(pwd, R.id.et_user_pswd, "12345678901234567");
        submit.performClick();
        waitToast("密码应大于6位且小于16位");

        // Eight characters passes, and the server stores the new password.
        type(pwd, R.id.et_user_pswd, "newpass1");
        submit.performClick();
        waitToast("修改成功");
        assertEquals("newpass1", user("1001", "password"));
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void messageCentreShowsCountsAndListsAndMarksNoticesRead() {
        AppTestSupport.login("1001");
        synchronized (server.store()) {
            // Notice 6102 is forced to unread so the test can watch it change to read.
            server.store().find("notices", "id", "6102").addProperty("read", false);
        }
        Activity centre = AppTestSupport.start(NewMessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMessageCenterActivity.class));
        TextView hdNum = centre.findViewById(R.id.tv_hu_dong_num);
        TextView serviceNum = centre.findViewById(R.id.tv_service_remind_num);
        // The counts load asynchronously. The test waits for the service count first, then checks
        // the interaction count.
        AppTestSupport.waitFor(() -> "2".equals(serviceNum.getText().toString()));
        assertEquals("1", hdNum.getText().toString());
        assertEquals(View.VISIBLE, hdNum.getVisibility());

        centre.findViewById(R.id.rl_layout_hu_dong).performClick();
        Intent next = AppTestSupport.nextStarted();
        assertEquals(HuDongMessageActivity.class.getName(), next.getComponent().getClassName());
        Activity hd = AppTestSupport.start(HuDongMessageActivity.class, next);
        RecyclerView hdList = hd.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> hdList.getChildCount() > 0);
        String shown = AppTestSupport.texts(hdList);
        assertTrue(shown, shown.contains("王芳") && shown.contains("回答了你的提问") && shown.contains("可以试试每天冥想十分钟。"));

        centre.findViewById(R.id.rl_layout_service_remind).performClick();
        next = AppTestSupport.nextStarted();
        assertEquals(Notification_centerActivity.class.getName(), next.getComponent().getClassName());
        Activity notices = AppTestSupport.start(Notification_centerActivity.class, next);
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        // Exactly two notices are expected in the list.
        AppTestSupport.waitFor(() -> list.getChildCount() == 2);
        assertTrue(AppTestSupport.texts(list).contains("您报名的读书分享会明天开始"));

        // Opening the first notice starts the order detail screen and marks notice 6101 read on
        // the server, but leaves 6102 unread.
        list.getChildAt(0).performClick();
        assertEquals(ActiveOrderDetailActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        AppTestSupport.waitFor(() -> notice("6101"));
        assertFalse(notice("6102"));
        // The header's right button then marks the remaining notice read.
        notices.findViewById(R.id.tv_iv_header_right).performClick();
        AppTestSupport.waitFor(() -> notice("6102"));
    }

    /**
     * Reads a notice's read flag from the stub store, holding the store's lock.
     */
    private boolean notice(String id) {
        synchronized (server.store()) {
            return server.store().find("notices", "id", id).get("read").getAsBoolean();
        }
    }
}
