/*
 * Drives the login, registration, password-reset and phone-binding screens under Robolectric
 * against a StubServer, checking the toast each click produces and the records the server holds
 * afterwards. Each test starts a screen through AppTestSupport, types into fields by id and clicks
 * through click(). click() clears earlier toasts and then waits until a new toast appears or the
 * screen finishes. SMS codes are read back from the server with lastSmsCode, so a test can type
 * either the right code or one that is certain to be wrong. After a successful step, the test
 * takes the next started Intent and starts that screen in turn.
 */
package com.raldara;

import static com.raldara.AppTestSupport.record;
import static com.raldara.AppTestSupport.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.activity.EditNickNameActivity;
import com.raldara.activity.JoinTeamActivity;
import com.raldara.activity.LoginActivity;
import com.raldara.activity.RegistActivity;
import com.raldara.activity.RegistPswdActivity;
import com.raldara.utils.MyTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;


import stubserver.StubServer;

/** Logging in by code, password or a third-party account, registering and resetting the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Stub backend for the current test; tests read sent SMS codes back from it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    private static LoginActivity login() {
        // Starts the login screen from an explicit Intent; every test that begins at login goes
        // through here.
        return AppTestSupport.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Replaces the field's whole text, so a later call for the same id overwrites rather than
     * appends.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and returns the toast it shows (waiting for the server when needed). */
    private static String click(Activity a, int id) {
        // Clears earlier toasts so the value returned below can only come from this click.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // A successful login or save finishes the screen without a toast, so finishing also ends
        // the wait, and the method then returns null.
        AppTestSupport.waitFor(() -> toast() != null || a.isFinishing());
        return toast();
    }



    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void codeLoginCountsDownRefusesWrongCodeAndLogsIn() {
        LoginActivity a = login();
        assertEquals("请输入正确的手机号码", click(a, R.id.bt_login));
        type(a, R.id.et_user_phone, "1380000000");
        // Ten digits fail the phone check, so no code is sent and the server has none recorded for
        // that number.
        assertEquals("请输入正确的手机号码", click(a, R.id.tv_get_code));
        assertNull(server.lastSmsCode("1380000000"));

        type(a, R.id.et_user_phone, "13800000001");
        assertEquals("短信已发送至您的手机,请注意查收!", click(a, R.id.tv_get_code));
        TextView getCode = a.findViewById(R.id.tv_get_code);
        // After a send, the button shows a resend countdown and is disabled; the prefix only pins
        // the first digit, so any count in the fifties passes.
        assertTrue(getCode.getText().toString().startsWith("重新发送（5"));
        assertFalse(getCode.isEnabled());
        // Moving the clock 61 000 ms passes a full minute, after which the plain resend label and
        // the enabled state are back.
        AppTestSupport.advance(61000);
        assertEquals("重新发送", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // With a valid phone, the code format is checked next; the agreement box comes after it,
        // and only then is the code compared on the server.
        assertEquals("请输入正确的验证码", click(a, R.id.bt_login));
        String code = server.lastSmsCode("13800000001");
        // Types a code that cannot match: 111111 if the real code is 000000, otherwise 000000 (a
        // real code of 482913 gives 000000).
        type(a, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("请勾选同意用户协议及隐私政策", click(a, R.id.bt_login));
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        assertEquals("验证码错误", click(a, R.id.bt_login));
        type(a, R.id.et_code, code);
        assertNull(click(a, R.id.bt_login));
        assertTrue(a.isFinishing());
        // 13800000001 is account 1001 on the server, and the logged-in user is now held by
        // YeWuBaseUtil.
        assertEquals("1001", YeWuBaseUtil.getInstance().getUserInfo().id);
        // This login is recorded as type "4" under user_login_type in the USER_DATE preferences.
        assertEquals("4", MyTools.getSharePreStr(a, "USER_DATE", "user_login_type"));
    }

    @Test
    public void passwordLoginChecksThePasswordAndLogsIn() {
        LoginActivity a = login();
        a.findViewById(R.id.rb_code_login).performClick();
        type(a, R.id.et_user_phone, "13800000002");
        // Password checks run in order: empty, fewer than 6 characters (abc12 has 5), agreement,
        // then the server's comparison, where abc123456 is wrong and abc12345 is right for
        // 13800000002.
        assertEquals("密码不能为空", click(a, R.id.bt_login));
        type(a, R.id.et_user_pswd, "abc12");
        assertEquals("密码不少于6位", click(a, R.id.bt_login));
        type(a, R.id.et_user_pswd, "abc123456");
        assertEquals("请勾选同意用户协议及隐私政策", click(a, R.id.bt_login));
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        assertEquals("密码错误", click(a, R.id.bt_login));
        type(a, R.id.et_user_pswd, "abc12345");
        assertNull(click(a, R.id.bt_login));
        assertTrue(a.isFinishing());
        assertEquals("1002", YeWuBaseUtil.getInstance().getUserInfo().id);
    }

    @Test
    public void registerThenNameThenJoinTeam() {
        login().findViewById(R.id.tv_regist).performClick();
        Intent next = AppTestSupport.nextStarted();
        assertEquals(RegistActivity.class.getName(), started(next));
        RegistActivity r = AppTestSupport.start(RegistActivity.class, next);
        // Time moves on 1.1 s before each send-code click on this screen, so successive clicks are
        // more than a second apart.
        AppTestSupport.advance(1100);
        assertEquals("请输入正确的手机号", click(r, R.id.tv_get_yazhengma));
        AppTestSupport.advance(1100);
        type(r, R.id.et_regist_phone, "13800000001");
        // A number that is already registered is refused after it has passed the format check.
        assertEquals("该手机号已注册", click(r, R.id.tv_get_yazhengma));
        AppTestSupport.advance(1100);
        type(r, R.id.et_regist_phone, "13900000009");
        assertEquals("短信已发送至您的手机,请注意查收!", click(r, R.id.tv_get_yazhengma));

        type(r, R.id.et_yanzhenga, server.lastSmsCode("13900000009"));
        type(r, R.id.et_regist_pswd, "abc12");
        // abc12 (5 characters) is refused; abc123 (6 characters) passes.
        assertEquals("密码应大于6位且小于16位", click(r, R.id.vt_regist));
        type(r, R.id.et_regist_pswd, "abc123");
        assertEquals("请勾选同意用户协议及隐私政策", click(r, R.id.vt_regist));
        ((CheckBox) r.findViewById(R.id.cb_agree)).setChecked(true);
        assertNull(click(r, R.id.vt_regist));
        // The server stores the password exactly as typed.
        assertEquals("abc123", record("users", "cellphone", "13900000009").get("password").getAsString());
        next = AppTestSupport.nextStarted();
        assertEquals(EditNickNameActivity.class.getName(), started(next));

        EditNickNameActivity n = AppTestSupport.start(EditNickNameActivity.class, next);
        TextView submit = n.findViewById(R.id.tv_submit);
        // A whitespace-only nickname keeps submit disabled; any visible character enables it.
        type(n, R.id.tv_content, "  ");
        assertFalse(submit.isEnabled());
        type(n, R.id.tv_content, "小明");
        assertTrue(submit.isEnabled());
        assertNull(click(n, R.id.tv_submit));
        assertEquals("小明", record("users", "cellphone", "13900000009").get("name").getAsString());
        next = AppTestSupport.nextStarted();
        assertEquals(JoinTeamActivity.class.getName(), started(next));
        // The join-team screen learns through this extra that the account was just registered.
        assertEquals("1", next.getStringExtra("isNewRegister"));
        AppTestSupport.start(JoinTeamActivity.class, next);
    }

    @Test
    public void forgottenPasswordIsReset() {
        login().findViewById(R.id.tv_regist_pswd).performClick();
        Intent next = AppTestSupport.nextStarted();
        assertEquals(RegistPswdActivity.class.getName(), started(next));
        RegistPswdActivity p = AppTestSupport.start(RegistPswdActivity.class, next);
        type(p, R.id.et_phone, "13900000009");
        // A reset needs an existing account: 13900000009 is refused as unregistered, while
        // 13800000001 (account 1001, checked at the end) gets a code.
        assertEquals("该手机号未注册", click(p, R.id.tv_get_yanzhengma));
        type(p, R.id.et_phone, "13800000001");
        assertEquals("短信已发送至您的手机,请注意查收!", click(p, R.id.tv_get_yanzhengma));
        String code = server.lastSmsCode("13800000001");
        type(p, R.id.et_yanzhengma, code.equals("000000") ? "111111" : "000000");
        type(p, R.id.et_pwsd, "newpass1");
        assertEquals("验证码错误", click(p, R.id.bt_get_pwd));
        type(p, R.id.et_yanzhengma, code);
        assertEquals("修改成功", click(p, R.id.bt_get_pwd));
        assertTrue(p.isFinishing());
        assertEquals("newpass1", record("users", "id", "1001").get("password").getAsString());
    }

    @Test
    public void thirdPartySignInIsNotAvailableAndBindPhoneWorks() {
        LoginActivity a = login();
        assertEquals("请勾选同意用户协议及隐私政策", click(a, R.id.iv_weixin));
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        // The click is made directly here, so toasts are cleared by hand and the dialog can be
        // caught while it is still open.
        ShadowToast.reset();
        a.findViewById(R.id.iv_weixin).performClick();
        Dialog opening = ShadowDialog.getLatestDialog();
        assertTrue(opening.isShowing());
        // The WeChat sign-in ends with a not-available toast, and its dialog is dismissed.
        AppTestSupport.waitFor(() -> toast() != null);
        assertTrue(toast().contains("not available here"));
        assertFalse(opening.isShowing());

        // the bind path as LoginActivity opens it for an account without a phone
        HashMap<String, String> userMap = new HashMap<>();
        userMap.put("openId", "wx-open-1004");
        userMap.put("name", "微信用户");
        userMap.put("headUrl", "");
        userMap.put("loginType", "app_wechat");
        userMap.put("unionid", "wx-union-1004");
        userMap.put("sex", "M");
        BindCellPhoneActivity b = AppTestSupport.start(BindCellPhoneActivity.class,
                new Intent(a, BindCellPhoneActivity.class).putExtra("changPhoneTag", "3").putExtra("id", "1004")
                        .putExtra("userMap", userMap));
        // Nine digits fail the phone check before any code is sent.
        type(b, R.id.et_phone, "139000000");
        assertEquals("请输入正确的手机号码", click(b, R.id.tv_get_code));
        type(b, R.id.et_phone, "13900000007");
        assertEquals("短信验证码已发送,请注意查收!", click(b, R.id.tv_get_code));
        String code = server.lastSmsCode("13900000007");
        type(b, R.id.et_code, code);
        type(b, R.id.et_pwd, "abc12");
        assertEquals("密码不少于6位", click(b, R.id.bt_login));
        type(b, R.id.et_pwd, "abc123");
        assertEquals("绑定成功", click(b, R.id.bt_login));
        assertTrue(b.isFinishing());
        // Binding writes the phone onto record 1004, logs that account in and then opens the
        // join-team screen.
        assertEquals("13900000007", record("users", "id", "1004").get("cellphone").getAsString());
        assertEquals("1004", YeWuBaseUtil.getInstance().getUserInfo().id);
        assertEquals(JoinTeamActivity.class.getName(), started(AppTestSupport.nextStarted()));
    }
}
