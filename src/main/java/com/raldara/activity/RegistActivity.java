/*
 * Registration screen that takes a phone number, an SMS code and a password. Tapping the code
 * label posts the number to register_code; a "2000" reply starts a 60-second countdown on that
 * label. While the countdown runs, the label's text acts as its state: a new code can be requested
 * only when the text is back to "获取验证码". Tapping register checks the fields and the agreement box
 * and then posts to user_register. A "2000" reply stores the user, runs rongYunLogin, posts an
 * update event and opens the nickname screen before finishing with RESULT_OK.
 */
package com.raldara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseWebViewActivity;
import com.raldara.R;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.https.RestTemplate;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.utils.MagicTextViewUtil;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import cz.msebera.android.httpclient.util.TextUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_regist_phone, et_yanzhenga, et_regist_pswd;
    private TextView tv_xieyi, tv_get_yazhengma, tv_existing_login, tv_user_pact, header_center;
    private Button vt_regist;
    private Context mContext;
    private LinearLayout header_left;
    private ImageView iv_left_img;
    private CheckBox rb_huodao1, cb_agree;
    private View ic_match_consultant;
    /**
     * Last countdown label shown, quoted back in the "please wait" toast.
     */
    private String msgContent;//倒计时文字

    Intent mIntent;//Intent跳转
    RequestParams params;
    RestTemplate mRestTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // 声明全局上下文
        mContext = RegistActivity.this;
        Utils.TongJiBegin(mContext, "注册页");
        initView();
    }

    @Override
    protected void onDestroy() {
        Utils.TongJiEnd(mContext, "注册页");
        super.onDestroy();
    }

    /**
     * Must run after setContentView, because every view is looked up from the registration layout.
     */
    private void initView() {
        //初始化网络
        mRestTemplate = new RestTemplate(mContext);
        params = new RequestParams();
        mIntent = new Intent();
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        rb_huodao1 = (CheckBox) findViewById(R.id.rb_huodao1);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        //输入框的初始化
        et_regist_phone = (EditText) findViewById(R.id.et_regist_phone);
        et_yanzhenga = (EditText) findViewById(R.id.et_yanzhenga);
        et_regist_pswd = (EditText) findViewById(R.id.et_regist_pswd);
        //验证码获取
        tv_get_yazhengma = (TextView) findViewById(R.id.tv_get_yazhengma);
        tv_get_yazhengma.setOnClickListener(this);
        //注册
        vt_regist = (Button) findViewById(R.id.vt_regist);
        vt_regist.setOnClickListener(this);
        //已有账号
        tv_existing_login = (TextView) findViewById(R.id.tv_existing_login);
        tv_existing_login.setOnClickListener(this);
        //注册协议
        tv_user_pact = (TextView) findViewById(R.id.tv_user_pact);
        tv_user_pact.setOnClickListener(this);
        //头左边图标初始化
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        //标题
        header_center.setText("注册");
        // The title text is set, but the title view is hidden.
        header_center.setVisibility(View.GONE);
        //字体颜色
        header_center.setTextColor(Color.WHITE);
        tv_user_pact.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_user_pact.getPaint().setAntiAlias(true);//抗锯齿
        // Builds the agreement line from plain and clickable red spans: one opens the agreement
        // screen with "user_pact"="register", the other opens a web page at Constants.yinsixieyi.
        MagicTextViewUtil.getInstance(tv_xieyi)
                .append("登录进入即代表已同意")
                .append("《用户协议》", Color.parseColor("#E60012"), new MagicTextViewUtil.OnTextClickListener() {
                    @Override
                    public void onClick(String tag) {
                        startActivity(new Intent(mContext, NewsConfirmPactActivity.class).putExtra("user_pact", "register"));
                    }
                }).append("及")
                .append("《隐私政策》", Color.parseColor("#E60012"), new MagicTextViewUtil.OnTextClickListener() {
                    @Override
                    public void onClick(String tag) {
                        startActivity(new Intent(mContext, BaseWebViewActivity.class).putExtra("webUrl", Constants.yinsixieyi));
                    }
                }).show();
    }
    // 获取验证码
    private void getCode(String telphone) {
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/register_code")
                .params("cellphone", telphone)//手机号码
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        if (data != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(data);
                                // The countdown starts only on code "2000"; any other code shows
                                // the server's "message" text instead.
                                if ("2000".equals(jsonObj.getString("code"))) {
                                    startCounter(60);
                                    Utils.showToast(mContext, "短信已发送至您的手机,请注意查收!");
                                } else {
                                    Utils.showToast(mContext, jsonObj.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Runs the countdown on a new thread and posts each label through a Handler tied to the
     * calling thread's looper, so the TextView is changed on that thread. With countTime 60, the
     * labels go "59秒", "58秒" … "0秒", one per second. After the last sleep the label goes back to
     * "获取验证码".
     */
    private void startCounter(final int countTime) {
        final Handler handler = new Handler();
        new Thread(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < countTime; ++i) {
                    // Showing countTime - i - 1 makes the first label one below countTime and the
                    // last one 0.
                    updateMsg(handler, String.format("%d秒", countTime - i - 1));
                    try {
                        Thread.sleep(1 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // This reset posts a runnable that calls updateMsg, which posts again, so the
                // reset reaches the label after two passes through the handler.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        updateMsg(handler, "获取验证码");
                    }
                });
            }
        }).start();
    }

    /**
     * Records the text in msgContent as well as on the label, and both writes happen on the
     * handler's thread.
     */
    void updateMsg(final Handler handler, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                msgContent = msg;
                tv_get_yazhengma.setText(msg);
            }
        });
    }

    // 用户注册接口
    private void userRegister(String uName, String pswd, String yanZhenMa) {
        if (!cb_agree.isChecked()){
            Utils.showToast(mContext, "请勾选同意用户协议及隐私政策");
            return;
        }
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/user_register")
                .tag(this)
                .params("cellphone", uName)//手机号码
                .params("password", pswd)//密码
                .params("name", "去设置昵称")//昵称
                .params("code", yanZhenMa)//验证码
                .params("deviceToken", MyTools.getSharePreStr(this, "USER_DATE", "token"))//点击注册时候的token
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // closeDialog runs on both the success and error paths.
                        closeDialog();
                        if (data != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(data);
                                if ("2000".equals(jsonObj.getString("code"))) {
                                    // The "data" object is parsed into UserInfoBean and stored
                                    // before rongYunLogin runs.
                                    String string = jsonObj.getJSONObject("data").toString();
                                    UserInfoBean userInfosBean = GsonUtils.fromJson(string, UserInfoBean.class);
                                    YeWuBaseUtil.getInstance().setUserInfo(userInfosBean);
                                    YeWuBaseUtil.getInstance().rongYunLogin(mContext);
                                    // The "homePageFragmentUpdateSceInfo" key is posted so
                                    // EventBus subscribers can refresh after registration.
                                    EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));

                                    startActivity(new Intent(mContext, EditNickNameActivity.class));
                                    // The result is set before finish, so the screen that opened
                                    // this one receives RESULT_OK.
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                } else {
                                    Utils.showToast(mContext, jsonObj.getString("message"));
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
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        // Request 100 returning OK closes this screen with OK as well, passing the success back to
        // its caller.
        if (resultCode==RESULT_OK&&requestCode==100){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // All three inputs are read and trimmed on every click, whichever view was tapped.
        String uName = et_regist_phone.getText().toString().trim();
        String yanZhenMa = et_yanzhenga.getText().toString().trim();
        String pswd = et_regist_pswd.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_left_img:
                // 返回
                finish();
                break;
            case R.id.tv_get_yazhengma:
                //获取验证码
                if (MyTools.isFastDoubleClick(this)) {
                    return;
                }
                // When the label shows anything but the reset text, a countdown is running, so the
                // request is refused, for example with "请稍等42秒后重试".
                if ("获取验证码".equals(tv_get_yazhengma.getText().toString())) {
                    // Only a null or empty number is rejected here.
                    if (Utils.isNullAndEmpty(uName)) {
                        Utils.showToast(mContext, "请输入正确的手机号");
                    } else getCode(uName);
                } else {
                    Utils.showToast(mContext, "请稍等" + msgContent + "后重试");
                }
                break;
            case R.id.vt_regist:
                //注册
                if (Utils.isNullAndEmpty(uName)) {
                    Utils.showToast(mContext, "请输入正确的手机号");
                }else if (TextUtils.isEmpty(yanZhenMa)) {
                    Utils.showToast(mContext, "验证码不能为空");
                } else if (TextUtils.isEmpty(pswd)) {
                    Utils.showToast(mContext, "密码不能为空");
                } else if (pswd.length() > 16 || pswd.length() < 6) {
                    Utils.showToast(mContext, "密码应大于6位且小于16位");
                } else {
                    userRegister(uName, pswd, yanZhenMa);
                }
                break;
            case R.id.tv_existing_login:
                // 已有账号登入
                finish();
                break;
            case R.id.tv_user_pact:
                // 注册协议
                mIntent.putExtra("user_pact", "register");
                mIntent.setClass(mContext, NewsConfirmPactActivity.class);
                startActivity(mIntent);
                break;
        }

    }
}
