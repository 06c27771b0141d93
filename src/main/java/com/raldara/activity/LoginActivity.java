/*
 * Runs the login screen, which has three ways in: phone plus SMS code, phone plus password, or a
 * third-party account through ShareSDK. The two phone paths post form fields with OkGo and parse
 * the reply themselves. The third-party path authorizes through ShareSDK, gets the platform
 * profile back in handleMessage, and passes it to otherLogin, which calls AllModel. Each path that
 * succeeds ends the same way: it stores user info in YeWuBaseUtil, calls rongYunLogin, posts a
 * SceUpdateInfoEvent, returns RESULT_OK with an "ok" extra, and finishes. The last login type goes
 * into the "USER_DATE" preferences, and the next visit reads it back to mark the platform or
 * prefill the phone.
 */
package com.raldara.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseWebViewActivity;
import com.raldara.BindCellPhoneActivity;
import com.raldara.R;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.contants.Constants;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.MagicTextViewUtil;
import com.raldara.utils.MyTools;
import com.raldara.utils.TimeTextView;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.mob.tools.utils.UIHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three PlatformActionListener callbacks do no work themselves. Each wraps its result in a
 * Message and sends it through UIHandler to handleMessage, so the follow-up dialog and network
 * work run from there.
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener, Handler.Callback{
    @BindView(R.id.header_left)
    LinearLayout mHeaderLeft;
    @BindView(R.id.header_center)
    TextView mHeaderCenter;
    @BindView(R.id.header_right)
    TextView mHeaderRight;
    @BindView(R.id.tv_iv_header_right)
    TextView mTvIvHeaderRight;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.ll_pingjia)
    LinearLayout mLlPingjia;
    @BindView(R.id.iv_left_img)
    ImageView mIvLeftImg;
    @BindView(R.id.tv_left_text)
    TextView mTvLeftText;
    @BindView(R.id.linearLayout1)
    LinearLayout mLinearLayout1;
    @BindView(R.id.et_user_phone)
    EditText mEtUserName;
    @BindView(R.id.et_user_pswd)
    EditText mEtUserPswd;
    @BindView(R.id.tv_regist_pswd)
    TextView mTvRegistPswd;
    @BindView(R.id.tv_regist)
    TextView mTvRegist;
    @BindView(R.id.bt_login)
    TextView mBtLogin;
    @BindView(R.id.tv_disanfang)
    TextView mTvDisanfang;
    @BindView(R.id.iv_weixin_login)
    ImageView mIvWeixinLogin;
    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;
    @BindView(R.id.iv_qq_login)
    ImageView mIvQqLogin;
    @BindView(R.id.iv_weibo_login)
    ImageView mIvWeiboLogin;
    @BindView(R.id.iv_qq)
    ImageView mIvQq;
    @BindView(R.id.iv_weibo)
    ImageView mIvWeibo;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.tv_get_code)
    TimeTextView tv_get_code;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.ll_layout_code)
    LinearLayout ll_layout_code;
    @BindView(R.id.view_line_code)
    View view_line_code;
    @BindView(R.id.view_line_pwd)
    View view_line_pwd;
    /**
     * Set to "1", "2" or "3" when a third-party button is tapped, then read in handleMessage to
     * choose the otherLogin arguments and the cancel toast.
     */
    private String type;//登录类型（1微信，2QQ，3微博）
    private String userName;//昵称名
    private String userIcon;//头像
    /**
     * Set as msg.what on every callback message, but handleMessage tells the outcomes apart by
     * arg1 alone.
     */
    private static final int MSG_ACTION_CCALLBACK = 0;//在ui线程里第三方的回调方法
    private Context mContext;
    private Intent mIntent;
    private String id;
    private ProgressDialog progressDialog;
    private boolean isPasswordLogin = false; //true 为密码登录，false 为验证码登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Uses the same label as the TongJiBegin call in initView, so the two strings have to stay
        // equal.
        Utils.TongJiEnd(mContext,"万心社登录页面");
        super.onDestroy();
    }

    private void initView() {
        // Assigned before anything else, because the statistics call, the preference reads and
        // every listener below use mContext.
        mContext = this;

        Utils.TongJiBegin(mContext,"万心社登录页面");

        // This launching intent is later reused as the result data that carries the "ok" extra
        // back to the caller.
        mIntent = getIntent();
        mHeaderCenter.setText("");

        mEtUserPswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers pass the edited text and the login button to
                // Utils.ChangeButtonColor, so the button follows whichever field was typed in
                // last.
                Utils.ChangeButtonColor(editable.toString(), mBtLogin);
            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Utils.ChangeButtonColor(editable.toString(), mBtLogin);
            }
        });


        // Reads the login type that the last successful login stored. "1" to "3" are written by
        // otherLogin and "4" by codeLogin and userLogin. The first three show the marker image
        // over the matching platform button. "4" prefills the phone number from the stored user
        // info.
        if ("1".equals(MyTools.getSharePreStr(mContext, "USER_DATE", "user_login_type"))) {
            mIvWeixinLogin.setVisibility(View.VISIBLE);
        } else if ("2".equals(MyTools.getSharePreStr(mContext, "USER_DATE", "user_login_type"))) {

            mIvQqLogin.setVisibility(View.VISIBLE);

        } else if ("3".equals(MyTools.getSharePreStr(mContext, "USER_DATE", "user_login_type"))) {
            mIvWeiboLogin.setVisibility(View.VISIBLE);

        } else if ("4".equals(MyTools.getSharePreStr(mContext, "USER_DATE", "user_login_type"))) {
            mEtUserName.setText(YeWuBaseUtil.getInstance().getUserInfo().cellphone);
            // Puts the cursor after the prefilled number; for example, an 11-digit number leaves
            // the selection at 11.
            mEtUserName.setSelection(mEtUserName.getText().toString().length());
        }

        // Builds the agreement line with two red clickable spans. The first opens
        // NewsConfirmPactActivity with user_pact "register", and the second opens the web view on
        // Constants.yinsixieyi.
        MagicTextViewUtil.getInstance(tv_xieyi)
                .append("登录进入即代表已同意")
                .append("《用户协议》", Color.parseColor("#E60012"), new MagicTextViewUtil.OnTextClickListener() {
                    @Override
                    public void onClick(String uri) {
                        startActivity(new Intent(mContext, NewsConfirmPactActivity.class).putExtra("user_pact", "register"));
                    }
                })
                .append("及")
                .append("《隐私政策》", Color.parseColor("#E60012"), new MagicTextViewUtil.OnTextClickListener() {
                    @Override
                    public void onClick(String s) {
                        startActivity(new Intent(mContext, BaseWebViewActivity.class).putExtra("webUrl", Constants.yinsixieyi));
                    }
                })
                .show();

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The ids read opposite to their effect: rb_pwd_login shows the code field and
                // clears isPasswordLogin, and rb_code_login shows the password field and sets it.
                switch (i){
                    case R.id.rb_pwd_login:   //切换到短信登录
                        view_line_pwd.setVisibility(View.GONE);
                        mEtUserPswd.setVisibility(View.GONE);
                        view_line_code.setVisibility(View.VISIBLE);
                        ll_layout_code.setVisibility(View.VISIBLE);
                        isPasswordLogin = false;
                        break;
                    case R.id.rb_code_login: //切换到密码登录
                        view_line_code.setVisibility(View.GONE);
                        ll_layout_code.setVisibility(View.GONE);
                        view_line_pwd.setVisibility(View.VISIBLE);
                        mEtUserPswd.setVisibility(View.VISIBLE);
                        isPasswordLogin = true;
                        break;
                }
            }
        });
    }

    /**
     * A single ButterKnife click handler serves all eight listed views and branches on the view
     * id.
     */
    @OnClick({R.id.iv_left_img, R.id.tv_regist,R.id.tv_get_code, R.id.tv_regist_pswd, R.id.iv_weixin, R.id.iv_qq, R.id.iv_weibo, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.tv_get_code:
                // The phone number has to pass Utils.isPhoneNumber before a code is requested. If
                // it fails, a toast is shown and no request goes out.
                if (!Utils.isPhoneNumber(mEtUserName.getText().toString().trim())){
                    Utils.showToast(mContext,"请输入正确的手机号码");
                    return;
                }
                getCode(mEtUserName.getText().toString().trim());
                break;
            case R.id.tv_regist:
                // Request codes 80 and 81 are matched in onActivityResult to decide whether this
                // screen closes.
                startActivityForResult(new Intent(mContext, RegistActivity.class), 80);
                break;
            case R.id.tv_regist_pswd:
                startActivityForResult(new Intent(mContext, RegistPswdActivity.class), 81);
                break;
            case R.id.iv_weixin:
                // Each third-party button checks the agreement box first and returns with a toast
                // if it is unticked, so no dialog or authorization starts.
                if (!cb_agree.isChecked()) {
                    Utils.showToast(mContext, "请勾选同意用户协议及隐私政策");
                    return;
                }

                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.removeAccount(true);//先移除
                wechat.setPlatformActionListener(this);
                wechat.SSOSetting(false);
                authorize(wechat, 1);
                // type is assigned after authorize returns, and handleMessage reads it when the
                // platform result arrives.
                type = "1";
                break;
            case R.id.iv_qq:

                if (!cb_agree.isChecked()) {
                    Utils.showToast(mContext, "请勾选同意用户协议及隐私政策");
                    return;
                }
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.SSOSetting(false);
                authorize(qq, 2);
                type = "2";
                break;
            case R.id.iv_weibo:
                if (!cb_agree.isChecked()) {
                    Utils.showToast(mContext, "请勾选同意用户协议及隐私政策");
                    return;
                }
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(this);
                weibo.SSOSetting(false);
                authorize(weibo, 3);
                type = "3";
                break;
            case R.id.bt_login:

                // isPasswordLogin starts false, so the screen begins in SMS-code mode until the
                // radio group changes it.
                if(isPasswordLogin){     //密码登录
                    String userName = mEtUserName.getText().toString().trim();
                    String userPswd = mEtUserPswd.getText().toString().trim();
                    // Checks run in order and only the first failure shows a toast. The phone must
                    // be non-empty, the password non-empty and 6 to 16 characters long, and the
                    // box ticked. For example, a 5-character or a 17-character password stops at
                    // the third check. This path does not call isPhoneNumber.
                    if (Utils.isNullAndEmpty(userName)) {
                        Utils.showToast(mContext, "请输入正确的手机号码");
                    } else if (TextUtils.isEmpty(userPswd)) {
                        Utils.showToast(mContext, "密码不能为空");
                    } else if (userPswd.length()>16||userPswd.length()<6) {
                        Utils.showToast(mContext, "密码不少于6位");
                    } else if (!cb_agree.isChecked()) {
                        Utils.showToast(mContext, "请勾选同意用户协议及隐私政策");
                    } else {
                        // The dialog opened here is closed by closeDialog in both the success and
                        // the error callback of the request.
                        showDialog(mContext, "");
                        userLogin(userName, userPswd);
                    }
                }else{     //短信登录
                    String userName = mEtUserName.getText().toString().trim();
                    String code = mEtCode.getText().toString().trim();
                    // The code path only checks that the phone and code are non-empty and the box
                    // is ticked; the server judges whether the code is valid.
                    if (Utils.isNullAndEmpty(userName)) {
                        Utils.showToast(mContext, "请输入正确的手机号码");
                    } else if (TextUtils.isEmpty(code)) {
                        Utils.showToast(mContext, "请输入正确的验证码");
                    } else if (!cb_agree.isChecked()) {
                        Utils.showToast(mContext, "请勾选同意用户协议及隐私政策");
                    } else {
                        showDialog(mContext,"");
                        codeLogin(userName, code);
                    }
                }
                break;
        }
    }

    /**
     * platformType only chooses the dialog text: 1 WeChat, 2 QQ, 3 Weibo. removeAccount(true)
     * clears any cached authorization, so every tap asks the user again. showUser(null) asks for
     * the user's own profile, and the result comes back through onComplete, onError or onCancel.
     */
    private void authorize(Platform plat, int platformType) {
        if (platformType == 1) {
            showProgressDialog("正在打开微信");
        } else if (platformType == 2) {
            showProgressDialog("正在打开QQ");
        } else if (platformType == 3) {
            showProgressDialog("正在打开微博");
        }
        plat.removeAccount(true);
        plat.showUser(null);
    }

    public void showProgressDialog(final String msg) {
        // Each call makes a new dialog and overwrites the field, so hideProgressDialog dismisses
        // only the most recent one. setCancelable(true) lets the user dismiss it with back.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // The guard covers a result arriving before any progress dialog was created.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    private void codeLogin (String cellphone,String code){

        // deviceToken falls back to the literal "android" when the stored token is empty.
        // userLogin sends the stored token without that fallback.
        OkGo.post(AllUrl.CODE_LOGIN_URL)
                .params("cellphone",cellphone)
                .params("code",code)
                .params("deviceToken", TextUtils.isEmpty(MyTools.getSharePreStr(this, "USER_DATE", "token"))?"android":MyTools.getSharePreStr(this, "USER_DATE", "token"))
                .params("phoneType","ffxl_android_app")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog closes before the body is checked, so it also goes away when
                        // the body is null or fails to parse.
                        closeDialog();
                        try {
                            if (s == null){
                                return;
                            }
                            JSONObject jb = new JSONObject(s);
                            int retError = Integer.parseInt(jb.getString("code"));
                            // Only code 2000 counts as success. The steps are: keep the id, record
                            // login type "4", store the user info, call rongYunLogin, set
                            // RESULT_OK with the "ok" extra, post the home-page update event, then
                            // finish. setResult has to come before finish for the caller to
                            // receive it.
                            if (retError == 2000) {
                                String retMessage = jb.getString("message");
                                JSONObject DataObject = jb.getJSONObject("data");
                                id = DataObject.getString("id");
                                MyTools.putSharePre(mContext, "USER_DATE", "user_login_type", "4");

                                YeWuBaseUtil.getInstance().setUserInfo(GsonUtils.fromJson(jb.getJSONObject("data").toString(), UserInfoBean.class));
                                YeWuBaseUtil.getInstance().rongYunLogin(mContext);
                                // 通知上一页面登录成功
                                mIntent.putExtra("ok", "ok");
                                setResult(RESULT_OK, mIntent);
                                EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
                                finish();
                            } else {
                                // On any other code the server's own message field is shown as the
                                // toast.
                                Utils.showToast(mContext, jb.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged. The dialog is already closed, so the
                            // screen stays usable.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    private void getCode(String cellphone) {

        OkGo.post(AllUrl.SEND_CODE_LOGIN_URL)
                .params("cellphone",cellphone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s == null){
                            return;
                        }
                        try {
                            JSONObject jb = new JSONObject(s);
                            String retError = jb.getString("code");
                            // Here the code is compared as the string "2000", while the login
                            // paths parse it to an int first.
                            if (("2000").equals(retError)) {
                                // Starts the button countdown at the current time plus 60 * 1000
                                // ms, which is 60 seconds, shown in the "ss" format.
                                tv_get_code.setTimes(System.currentTimeMillis() + 60 * 1000,"ss");
                                Utils.showToast(mContext,"短信已发送至您的手机,请注意查收!");
                            } else {
                                Utils.showToast(mContext, "获取失败，请稍后重试！");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 用户登陆
     */
    private void userLogin(String userName, String userPswd) {

        // The URL is AllUrl.DEBUG followed by "/api_user/login". tag(this) marks the request with
        // this activity so OkGo can find it by tag.
        OkGo.post(AllUrl.DEBUG + "/api_user/login")
                .tag(this)
                .params("cellphone", userName)
                .params("password", userPswd)
                .params("deviceToken", MyTools.getSharePreStr(this, "USER_DATE", "token"))
                .params("phoneType", "ffxl_android_app")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        try {
                            // closeDialog runs first inside the try, so a null body or bad JSON
                            // still closes the dialog.
                            closeDialog();
                            if (s == null){
                                return;
                            }
                            JSONObject jb = new JSONObject(s);
                            int retError = Integer.parseInt(jb.getString("code"));
                            if (retError == 2000) {
                                JSONObject DataObject = jb.getJSONObject("data");
                                id = DataObject.getString("id");
                                YeWuBaseUtil.getInstance().setUserInfo(GsonUtils.fromJson(jb.getJSONObject("data").toString(), UserInfoBean.class));
                                YeWuBaseUtil.getInstance().rongYunLogin(mContext);
                                // Records login type "4" just as codeLogin does, so the next visit
                                // prefills the phone number.
                                MyTools.putSharePre(mContext, "USER_DATE", "user_login_type", "4");

                                // 通知上一页面登录成功
                                mIntent.putExtra("ok", "ok");
                                setResult(RESULT_OK, mIntent);
                                EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
                                finish();
                            } else {
                                Utils.showToast(mContext, jb.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }


    /**
     * type is "1", "2" or "3" and chooses the stored login type and the loginType value. gender
     * arrives non-null because handleMessage defaults it to "m", and it is upper-cased here, so
     * "m" becomes "M".
     */
    private void otherLogin(String userName, String userIcon, String gender, final String type, String openId, String unionid) {
        showDialog();
        AllModel.getInstance().third_login(mContext, openId, userName, userIcon, gender.toUpperCase(), type, unionid, new OkGoCallback() {
            @Override
            public void success(String data) throws Exception {
                closeDialog();
                // Everything below reads the nested "data" object of the reply: cellphone, id and
                // the user-info fields.
                JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
                // Stores the platform as the last login type. Only type "3" also reports openId
                // with 1002 through Utils.mtaAccountTongJi.
                if ("1".equals(type)) {
                    MyTools.putSharePre(mContext, "USER_DATE", "user_login_type", "1");
                } else if ("2".equals(type)) {
                    MyTools.putSharePre(mContext, "USER_DATE", "user_login_type", "2");
                } else if ("3".equals(type)) {
                    MyTools.putSharePre(mContext, "USER_DATE", "user_login_type", "3");
                    Utils.mtaAccountTongJi(openId, 1002);
                }

                // An empty cellphone means the account has no phone yet. The platform profile is
                // packed into a map and handed to BindCellPhoneActivity under request 385, and
                // this branch does not store user info. For example, type "2" gives loginType
                // "app_qq", and any type other than "1" or "2" gives "app_sina".
                if (Utils.isNullAndEmpty(jsonObject.getString("cellphone"))) {
                    Map<String, String> userMap = new HashMap<>();
                    userMap.put("openId", openId);
                    userMap.put("name", userName);
                    userMap.put("headUrl", userIcon);
                    if ("1".equals(type)) {
                        userMap.put("loginType", "app_wechat");
                    } else if ("2".equals(type)) {
                        userMap.put("loginType", "app_qq");
                    } else {
                        userMap.put("loginType", "app_sina");
                    }
                    userMap.put("unionid", unionid);
                    userMap.put("sex", gender.toUpperCase());

                    startActivityForResult(new Intent(mContext, BindCellPhoneActivity.class)
                                    .putExtra("changPhoneTag", "3")
                                    .putExtra("id", jsonObject.getString("id"))
                                    .putExtra("userMap", (Serializable) userMap),
                            385);

                } else {
                    // The account already has a phone, so login finishes here. The update event is
                    // posted before setResult, which does not change what the caller receives
                    // because both happen before finish.
                    YeWuBaseUtil.getInstance().setUserInfo(GsonUtils.fromJson(jsonObject.toString(), UserInfoBean.class));
                    YeWuBaseUtil.getInstance().rongYunLogin(mContext);
                    EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
                    mIntent.putExtra("ok", "ok");
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }

            @Override
            public void error(String code, String msg) {
                // On failure the dialog closes and the message from OkGoCallback is shown as it
                // is.
                closeDialog();
                Utils.showToast(mContext, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. For 80 the result is passed up without the "ok" extra and the
        // screen closes. For 81 the result is set but the screen stays open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 80) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 81) {
                setResult(RESULT_OK);
            }
            // 385 is the phone-binding screen started by otherLogin. It returns the "ok" extra the
            // same way a direct login does, then finishes.
            if (requestCode == 385) {
                mIntent.putExtra("ok", "ok");
                setResult(RESULT_OK, mIntent);
                finish();
            }
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Hides the "opening" dialog before any branch, whether authorization completed, failed or
        // was cancelled.
        hideProgressDialog();
        // arg1 carries the outcome set by the listener methods below: 1 from onComplete, 2 from
        // onError, 3 from onCancel.
        switch (msg.arg1) {
            case 1: {
                // 成功
                Platform platform = (Platform) msg.obj;
                // Profile fields are read from the platform's stored data rather than from the map
                // given to onComplete. A null gender becomes "m". Only type "1" passes the stored
                // "unionid"; types "2" and "3" pass an empty string.
                String userId = platform.getDb().getUserId();
                userName = platform.getDb().getUserName();
                userIcon = platform.getDb().getUserIcon();
                String gender;
                if (platform.getDb().getUserGender() != null) {
                    gender = platform.getDb().getUserGender();
                } else {
                    gender = "m";
                }
                if ("1".equals(type)) {
                    otherLogin(userName, userIcon, gender, "1", userId, platform.getDb().get("unionid"));
                } else if ("2".equals(type)) {
                    otherLogin(userName, userIcon, gender, "2", userId, "");
                } else if ("3".equals(type)) {
                    otherLogin(userName, userIcon, gender, "3", userId, "");
                }
            }
            break;
            // On an error the progress dialog is hidden and the error's message is shown.
            case 2: {
                // 失败
                Utils.showToast(mContext, ((Throwable) msg.obj).getMessage());
                if ("2".equals(type)) {

                } else if ("1".equals(type)) {

                } else if ("3".equals(type)) {

                }
            }
            break;
            case 3: {
                // 取消
                if ("2".equals(type)) {
                    Utils.showToast(mContext, "授权取消");
                } else if ("1".equals(type)) {
                    Utils.showToast(mContext, "授权取消");
                } else if ("3".equals(type)) {
                    Utils.showToast(mContext, "授权取消");
                }
            }
            break;
        }
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only the platform is forwarded. handleMessage later reads the user's profile from the
        // platform's stored data.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        // The throwable is forwarded so handleMessage can show its message.
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        // The platform goes into obj here, but the cancel branch only reads arg1.
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }
}
