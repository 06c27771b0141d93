/*
 * Lets a user reset a password by phone: one tap asks the server to text a verification code,
 * another submits the phone number, that code and the new password. Both requests are OkGo POSTs
 * whose callbacks parse a JSON reply, treat a "code" of 2000 as success and otherwise toast its
 * "message". After a code is sent, startCounter runs a 60-second countdown on a worker thread and
 * posts each label change back through a Handler via updateMsg. The requestingCode flag and the
 * label text, restored to "获取验证码" when the countdown ends, together decide whether another code
 * may be requested.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.https.RestTemplate;
import com.raldara.utils.Utils;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import cz.msebera.android.httpclient.util.TextUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@类名:RegistPswdActivity
 *@介绍:修改密码的界面
 */
public class RegistPswdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, used as the context for toasts, the loading dialog and RestTemplate.
     */
    private Context mContext;
    private LinearLayout header_left;
    private View ic_match_consultant;
    private TextView header_center;
    private EditText et_phone, et_yanzhengma, et_pwsd;
    private TextView bt_get_pwd, tv_get_yanzhengma;
    /**
     * Last text written to the code label by updateMsg, such as "42秒", which onClick splices into
     * the wait toast.
     */
    private String msgContent;
    /**
     * Set on tap before the code request, cleared if the request fails or is refused, and kept
     * true through the countdown until its final posted step clears it.
     */
    private boolean requestingCode;
    private ImageView iv_left_img;
    RestTemplate mRestTemplate;
    RequestParams params;
    Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_pswd);
        mContext = this;
        Utils.tongJi(mContext,"忘记密码页");
        initView();
    }

    private void initView() {
        // Runs after setContentView in onCreate, since every findViewById below needs the inflated
        // layout.
        mRestTemplate = new RestTemplate(mContext);
        params = new RequestParams();
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        et_pwsd = (EditText) findViewById(R.id.et_pwsd);

        tv_get_yanzhengma = (TextView) findViewById(R.id.tv_get_yanzhengma);
        tv_get_yanzhengma.setOnClickListener(this);

        bt_get_pwd = (TextView) findViewById(R.id.bt_get_pwd);
        bt_get_pwd.setOnClickListener(this);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);

        header_left.setVisibility(View.VISIBLE);
        header_center.setVisibility(View.GONE);
        header_center.setTextColor(Color.WHITE);
    }

    // 获取验证码
    private void getCode(String phone) {
        // Only the trimmed phone number is sent; the reply's "code" is read as a string and parsed
        // to an int before it is compared with 2000.
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/password_code")
                .params("cellphone", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Cleared first so that a refused or unparsable reply leaves the label
                        // tappable again.
                        requestingCode = false;
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (Integer.parseInt(object.getString("code")) == 2000) {
                                    // Set again on success so taps stay blocked for the whole
                                    // countdown, not just while the request is pending.
                                    requestingCode = true;
                                    startCounter(60);
                                    Utils.showToast(mContext, "短信已发送至您的手机,请注意查收!");
                                } else {
                                    Utils.showToast(mContext, object.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request unlocks at once; the label never left its default text,
                        // so the next tap can retry.
                        super.onError(call, response, e);
                        requestingCode = false;
                    }
                });
    }

    /**
     * The Handler binds to the looper of the thread that calls this method, so that thread must
     * have one; every label update runs there.
     */
    private void startCounter(final int second) {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With second = 60 the loop posts "59秒" first and "0秒" last, sleeping one second
                // after each, so the countdown lasts about 60 seconds.
                for (int i = 0; i < second; i++) {
                    updateMsg(handler, String.format("%d秒", second - i - 1));
                    try {
                        // An interrupt is only printed; the loop keeps counting.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Posted rather than done here so the flag and label reset on the handler's thread
                // after every queued countdown step; the restored text is exactly what onClick
                // compares against.
                handler.post(new Runnable() {
                    public void run() {
                        requestingCode = false;
                        updateMsg(handler, "获取验证码");
                    }
                });
            }
        }).start();
    }

    /**
     * Posting keeps the worker thread off the view; msgContent and the label change together in
     * one step.
     */
    void updateMsg(Handler handler, final String msg) {
        handler.post(new Runnable() {
            public void run() {
                msgContent = msg;
                tv_get_yanzhengma.setText(msg);
            }
        });
    }

    //找回密码的Post
    private void userModificaitonPswd(String phone, String pwd, String code) {
        // Sends phone, new password and code as form parameters, tagged with this activity.
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/update_password")
                .tag(this)
                .params("cellphone", phone)
                .params("password", pwd)
                .params("code", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Closed before the reply is parsed so the dialog opened in onClick goes
                        // away whatever the outcome.
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (Integer.parseInt(object.getString("code")) == 2000) {
                                    Utils.showToast(mContext, "修改成功");
                                    // RESULT_OK is set before finish so a caller that started this
                                    // screen for a result learns the reset succeeded.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Utils.showToast(mContext, object.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // All three fields are read and trimmed on every click, even for the back button.
        String phone = et_phone.getText().toString().trim();
        String yanzhengma = et_yanzhengma.getText().toString().trim();
        String pws = et_pwsd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_get_yanzhengma:
                // requestingCode and the label work as the lock. A new code is requested only while
                // no request is pending and the label reads exactly "获取验证码", which is also the
                // string the countdown restores.
                if (!requestingCode && "获取验证码".equals(tv_get_yanzhengma.getText().toString())) {
                    if (Utils.isNullAndEmpty(phone)) {
                        Utils.showToast(mContext, "请输入正确的手机号");
                        return;
                    } else {
                        requestingCode = true;
                        // Reads the phone field again, giving the same trimmed value as phone.
                        getCode(et_phone.getText().toString().trim());
                    }
                } else if (!"获取验证码".equals(tv_get_yanzhengma.getText().toString())) {
                    // Example: with the label at "42秒" the toast reads "请稍等42秒后重试".
                    Utils.showToast(mContext, "请稍等" + msgContent + "后重试");
                }
                break;
            case R.id.bt_get_pwd:
                // Checks run in order and stop at the first failure, so at most one toast appears.
                if (Utils.isNullAndEmpty(phone)) {
                    Utils.showToast(mContext, "请输入正确的手机号");
                    return;
                } else if (TextUtils.isEmpty(yanzhengma)) {
                    Utils.showToast(mContext, "验证码不能为空");
                    return;
                } else if (TextUtils.isEmpty(pws)) {
                    Utils.showToast(mContext, "密码不能为空");
                    return;
                } else if (pws.length() > 16 || pws.length() < 6) {
                    Utils.showToast(mContext, "密码应大于6位且小于16位");
                    return;
                } else {
                    // The dialog stays up until one of the request callbacks closes it.
                    showDialog(mContext, "");
                    userModificaitonPswd(phone, pws, yanzhengma);
                }

                break;
            case R.id.iv_left_img:
                finish();
                break;
        }
    }
}
