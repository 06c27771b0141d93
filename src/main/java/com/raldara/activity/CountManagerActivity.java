/*
 * Shows the signed-in user's phone, password and QQ, WeChat and Weibo bindings, and lets the user
 * bind or unbind each social account. initView sets the header from the stored login type, and
 * initData fetches the binding info and, once it arrives, sets every switch and attaches its
 * listener. Turning a switch on starts a ShareSDK authorization whose outcome reaches onComplete,
 * onError or onCancel, which forward it through UIHandler to handleMessage; success there calls
 * bind, while turning a switch off calls removeBind. A successful bind or unbind, or an OK result
 * from a child screen, ends in initData, so the screen is redrawn from the server's state.
 */
package com.raldara.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BindCellPhoneActivity;
import com.raldara.R;
import com.raldara.bean.UserBindInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CountManagerActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    ImageView mIvHeaderRightTwo;
    ImageView mIvHeaderRight;
    TextView mTvTitle;
    TextView mTvPhone;
    TextView mTvAddPhone;
    TextView mTvUpdatePassword;
    TextView mTvUpdatePhone;
    TextView mTvTextBelowPhone1;
    TextView mTvTextBelowPhone2;
    LinearLayout mLlTextBelowPhone;
    Switch mSwitchQq;
    LinearLayout mLlLayoutQq;
    Switch mSwitchWeChat;
    LinearLayout mLlLayoutWechat;
    Switch mSwitchSina;
    LinearLayout mLlLayoutSina;
    private Context mContext;
    private ProgressDialog progressDialog;
    /**
     * Set as "what" on each message the three platform callbacks post; handleMessage branches on
     * arg1 (1 success, 2 error, 3 cancel) and does not read this value.
     */
    private static final int MSG_ACTION_CCALLBACK = 0;
    /**
     * Filled from the platform's stored profile on a successful authorization and only logged
     * afterwards.
     */
    private String userName;
    private String userIcon;
    /**
     * Platform code of the authorization in progress: "1" WeChat, "2" QQ, "3" Weibo. A switch
     * listener sets it, and handleMessage reads it to choose the bind parameter.
     */
    private String type;
    /**
     * Latest binding info from the server; null until the first successful response, which is why
     * the switch listeners are only attached after it is set. removeBind reads the currently bound
     * ids from it.
     */
    private UserBindInfoBean.DataEntity mDataEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView so the views exist, and before initView
        // and initData, which use the bound fields.
        setContentView(R.layout.activity_change_phone_num);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext=CountManagerActivity.this;
        mTvCenter.setText("账号管理");
        // The stored login type picks the header: "1" WeChat, "2" QQ, "3" Weibo, "4" phone; any
        // other value, including a missing one, leaves the title as the layout set it.
        if ("1".equals(MyTools.getSharePreStr(mContext,"USER_DATE","user_login_type"))){
            mTvTitle.setText("您已使用微信登录万心社");
        }else if ("2".equals(MyTools.getSharePreStr(mContext,"USER_DATE","user_login_type"))){
            mTvTitle.setText("您已使用QQ登录万心社");

        }else if ("3".equals(MyTools.getSharePreStr(mContext,"USER_DATE","user_login_type"))){
            mTvTitle.setText("您已使用微博登录万心社");

        }else if ("4".equals(MyTools.getSharePreStr(mContext,"USER_DATE","user_login_type"))){
            // Only a phone login shows the number here; initData later overwrites this text from
            // the server whenever a phone is bound.
            mTvPhone.setText("手机号"+ YeWuBaseUtil.getInstance().getUserInfo().cellphone);
            mTvTitle.setText("您已使用手机号登录万心社");
        }
    }

    private void initData() {
        // Runs again after every bind, unbind and OK child result, so it rebuilds the whole screen
        // and replaces all three switch listeners each time. A failed request or a response whose
        // success flag is false changes nothing.
        OkGo.<String>post(AllUrl.GET_BIND_INFO_URL)
                .params("userId", userId, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UserBindInfoBean bean = new Gson().fromJson(s, UserBindInfoBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                mDataEntity = bean.getData();
                                // Listeners are removed before the setChecked calls below;
                                // otherwise setting a switch from server data would fire its
                                // listener and start an authorization or an unbind request.
                                mSwitchSina.setOnCheckedChangeListener(null);
                                mSwitchWeChat.setOnCheckedChangeListener(null);
                                mSwitchQq.setOnCheckedChangeListener(null);
                                // The server reports "un_bind" for an absent phone, password or
                                // social id; any other value is treated as bound.
                                if ("un_bind".equals(mDataEntity.getCellphone())) {
                                    mTvAddPhone.setVisibility(View.VISIBLE);
                                    mTvUpdatePassword.setVisibility(View.GONE);
                                    mTvUpdatePhone.setVisibility(View.GONE);
                                } else {
                                    mTvAddPhone.setVisibility(View.GONE);
                                    mTvPhone.setText("手机号"+"  " + mDataEntity.getCellphone());
                                    mTvUpdatePassword.setVisibility(View.VISIBLE);
                                    mTvUpdatePhone.setVisibility(View.VISIBLE);
                                }
                                if ("un_bind".equals(mDataEntity.getPassword())) {
                                    // The button label doubles as the mode passed to
                                    // SetPwdActivity below, so changing these texts changes what
                                    // that screen receives.
                                    mTvUpdatePassword.setText("设置密码");
                                } else {
                                    mTvUpdatePassword.setText("修改密码");
                                }

                                mTvUpdatePassword.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Request code 50 is shared with both phone screens;
                                        // onActivityResult reloads for any of them on RESULT_OK.
                                        startActivityForResult(new Intent(mContext, SetPwdActivity.class).putExtra("password", mTvUpdatePassword.getText().toString()), 50);
                                    }
                                });
                                if ("un_bind".equals(mDataEntity.getBindQqId())) {
                                    mSwitchQq.setChecked(false);
                                } else {
                                    mSwitchQq.setChecked(true);
                                }
                                if ("un_bind".equals(mDataEntity.getBindWbId())) {
                                    mSwitchSina.setChecked(false);
                                } else {
                                    mSwitchSina.setChecked(true);
                                }
                                if ("un_bind".equals(mDataEntity.getBindWxId())) {
                                    mSwitchWeChat.setChecked(false);
                                } else {
                                    mSwitchWeChat.setChecked(true);
                                }
                                // Attached only after the switch states above are set, so from
                                // here on just user taps reach these handlers.
                                mSwitchQq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        if (b) {
                                            // Switching on sends the user to QQ's authorization;
                                            // the result comes back asynchronously through the
                                            // platform callbacks, with type telling handleMessage
                                            // which bind parameter to send.
                                            Platform plat = ShareSDK.getPlatform(QQ.NAME);
                                            plat.setPlatformActionListener(CountManagerActivity.this);
                                            plat.SSOSetting(false);
                                            authorize(plat, 2);
                                            type = "2";
                                        } else {
                                            // Unbinding sends the currently bound QQ id as the
                                            // value of "bindQqId" together with type "2".
                                            removeBind("2", "bindQqId", mDataEntity.getBindQqId());

                                        }

                                    }
                                });
                                mSwitchWeChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        if (b) {
                                            Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                                            // authorize clears the stored account again right
                                            // after this call.
                                            plat.removeAccount(true);
                                            plat.setPlatformActionListener(CountManagerActivity.this);
                                            plat.SSOSetting(false);
                                            authorize(plat, 1);
                                            type = "1";
                                        } else {
                                            // WeChat unbinding sends the stored WeChat id as
                                            // "bindWxId" with type "1".
                                            removeBind("1", "bindWxId", mDataEntity.getBindWxId());
                                        }

                                    }
                                });
                                mSwitchSina.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        if (b) {
                                            Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                                            plat.setPlatformActionListener(CountManagerActivity.this);
                                            plat.SSOSetting(false);
                                            authorize(plat, 3);
                                            type = "3";
                                            Log.e("info", "bang");
                                        } else {
                                            // Weibo unbinding sends the stored Weibo id as
                                            // "bindWbId" with type "3".
                                            removeBind("3", "bindWbId", mDataEntity.getBindWbId());
                                        }
                                    }
                                });
                            }


                        }

                    }
                });
    }

    private void showNormalDialog() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);

        normalDialog.setTitle("确定解除绑定");
        normalDialog.setMessage("");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
        normalDialog.setCancelable(false);
    }

    /**
     * Tags 1, 2 and 3 choose the WeChat, QQ and Weibo progress message; any other tag shows no
     * dialog but still starts authorization.
     */
    private void authorize(Platform plat, int tag) {
        switch (tag) {
            case 1:
                showProgressDialog("正在打开微信");
                break;
            case 2:
                showProgressDialog("正在打开QQ");
                break;
            case 3:
                showProgressDialog("正在打开微博");
                break;
        }
        // Clearing the cached account before showUser makes the platform run a fresh authorization
        // rather than reuse an earlier login, so each bind gets the account the user picks now.
        plat.removeAccount(true);
        plat.showUser(null);


    }

    /**
     * Builds a new dialog on each call and keeps only the newest in the field, so
     * hideProgressDialog can dismiss only that one. It stays cancelable so the user can back out
     * while the platform app opens.
     */
    public void showProgressDialog(String msg) {
        progressDialog =
                new ProgressDialog(this,
                        AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Null before any authorization has started; handleMessage calls this for every outcome.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * id is the parameter name such as "bindQqId" and paramsTag its value, the id now bound on the
     * server.
     */
    private void removeBind(String type, String id, String paramsTag) {
        OkGo.<String>post(AllUrl.REMOVE_BIND_USER_URL)
                .params("userId", userId, new boolean[0])
                .params("type", type, new boolean[0])
                .params(id, paramsTag, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null body is ignored; a body that is not JSON or lacks "code" is only
                        // printed, so the switch stays off even if the server still has the
                        // binding.
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Code "2000" means success and triggers a reload; any other code
                                // shows the server's "message" text, and the switch keeps the
                                // state the user set.
                                if ("2000".equals(jsonObject.getString("code"))) {
                                    Utils.showToast(mContext, "取消绑定");
                                    initData();
                                } else {
                                    Utils.showToast(mContext, jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Called from handleMessage after a successful authorization; mirrors removeBind but posts to
     * the bind URL with the platform id as the value.
     */
    private void bind(String type, String id, String tag) {
        YeWuBaseUtil.getInstance().Loge(type + "//" + id + "//" + tag);
        OkGo.<String>post(AllUrl.BIND_USER_URL)
                .params("userId", userId, new boolean[0])
                .params("type", type, new boolean[0])
                .params(id, tag, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // On "2000" the reload redraws the switches from the new binding;
                                // on failure the server's message is shown.
                                if ("2000".equals(jsonObject.getString("code"))) {
                                    initData();
                                    Utils.showToast(mContext, "绑定成功");
                                } else {
                                    Utils.showToast(mContext, jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Wired to the back arrow, the add-phone text and the change-phone text. The extra
     * "changPhoneTag" is "3" when adding a phone and "1" when changing it.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_add_phone:

                startActivityForResult(new Intent(mContext, BindCellPhoneActivity.class).putExtra("changPhoneTag", "3"), 50);
                break;
            case R.id.tv_update_phone:

                startActivityForResult(new Intent(mContext, BindCellPhoneActivity.class).putExtra("changPhoneTag", "1"), 50);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every outcome clears the "opening" dialog shown by authorize before it is handled.
        hideProgressDialog();

        // arg1 is set by the three platform callbacks: 1 success, 2 error, 3 cancel.
        switch (msg.arg1) {
            case 1: {
                // 成功
                Platform plat = (Platform) msg.obj;
                // WeChat is bound by the "unionid" entry from the platform's store, while QQ and
                // Weibo use the store's user id.
                String platformUserId = plat.getDb().getUserId();
                userName = plat.getDb().getUserName();
                userIcon = plat.getDb().getUserIcon();
                if ("1".equals(type)) {
                    String unionId = plat.getDb().get("unionid");
                    bind(type, "bindWxId", unionId);
                } else if ("2".equals(type)) {
                    bind(type, "bindQqId", platformUserId);
                } else if ("3".equals(type)) {
                    bind(type, "bindWbId", platformUserId);
                }
                // Falls back to "m" when the platform returned no gender; the value is only
                // logged.
                String gender = "m";
                if (plat.getDb().getUserGender() != null) {
                    gender = plat.getDb().getUserGender();
                }
                Log.e("info", "用户信息为--用户名：" + userName + "  性别：" + gender + "/" + platformUserId + "/" + userIcon);
            }
            break;
            // Error outcome: msg.obj holds the Throwable here, not a Platform.
            case 2: {
                // Reload so the switch the user turned on returns to the server's state.
                initData();
                Utils.showToast(mContext, "授权失败");
                if ("2".equals(type)) {

                } else if ("1".equals(type)) {

                } else if ("3".equals(type)) {

                }

            }
            break;
            // Cancelling reloads so the switch the user turned on goes back to the server's state.
            case 3: {
                // 取消
                if ("2".equals(type)) {
                    initData();
                    Utils.showToast(mContext, "授权取消");
                } else if ("1".equals(type)) {
                    initData();
                    Utils.showToast(mContext, "授权取消");
                } else if ("3".equals(type)) {
                    initData();
                    Utils.showToast(mContext, "授权取消");
                }


            }
            break;
        }
        // Returning false reports the message as not fully consumed by this callback.
        return false;
    }

    /**
     * Posting through UIHandler hands the result to handleMessage, which changes views and so must
     * not run on the thread that delivered this callback.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // 成功
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);

    }

    /**
     * The throwable rides in msg.obj; handleMessage does not read it.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // 失败
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);

    }

    @Override
    public void onCancel(Platform platform, int i) {
        // 取消
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Only request code 50 with RESULT_OK reloads, so backing out of the password or phone screens
     * leaves the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 50) {
            initData();
        }
    }

}
