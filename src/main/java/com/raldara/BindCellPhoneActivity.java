/*
 * Lets the user bind or change the account's phone number with an SMS code. changPhoneTag from the
 * intent picks the mode ("1" change, "3" bind with password), initView adapts the title and
 * fields, and onViewClicked validates input before calling one of two network paths. getCode
 * requests the code and starts a 60-second countdown. bindPhoneNum uses a "userMap" extra when
 * present and otherwise falls back to changePhoneNum. Both success paths store the returned user
 * info, call rongYunLogin, and return the phone number to the caller with setResult before
 * finishing.
 */
package com.raldara;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.JoinTeamActivity;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.TimeTextView;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindCellPhoneActivity extends BaseActivity {
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TimeTextView mTvGetCode;
    @BindView(R.id.ll_layout_code)
    LinearLayout mLlLayoutCode;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.bt_login)
    TextView mBtLogin;
    @BindView(R.id.ll_layout_pwd)
    LinearLayout mLlLayoutPwd;
    @BindView(R.id.view_line_pwd)
    View mViewLinePwd;
    /**
     * Kept so the same launching intent, with "edPhone" added, is returned as the activity result.
     */
    private Intent mIntent;
    private String changPhoneTag;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_cell_phone);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mIntent = getIntent();
        // userId is overwritten from the "id" extra only when the cached user info has no id.
        // Otherwise it keeps whatever value it already held, and changePhoneNum sends that value
        // as "id".
        if (Utils.isNullAndEmpty(YeWuBaseUtil.getInstance().getUserInfo().id)) {
            userId = getIntent().getStringExtra("id");
        }
        changPhoneTag = getIntent().getStringExtra("changPhoneTag");//1更改手机号 3 绑定手机号
        // Any other tag leaves the title and password row as the layout defines them, and the
        // submit button then does nothing.
        if ("1".equals(changPhoneTag)) {
            mTvCenter.setText("更换手机号");
            mEtPhone.setHint("请输入新手机号码");
        } else if ("3".equals(changPhoneTag)) {
            mTvCenter.setText("绑定手机号");
            // Only bind mode shows the password row, since only that mode sends a password.
            mLlLayoutPwd.setVisibility(View.VISIBLE);
            mViewLinePwd.setVisibility(View.VISIBLE);
        }

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code and password watchers both feed the same button, so its look follows
                // whichever of the two fields was edited last, not both together.
                Utils.ChangeButtonColor(s.toString(), mBtLogin);
            }
        });
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Utils.ChangeButtonColor(s.toString(), mBtLogin);
            }
        });
    }

    @OnClick({R.id.iv_header_left, R.id.tv_get_code, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_get_code:
                // The phone is validated before any request, so an invalid number never starts the
                // countdown.
                if (Utils.isPhoneNumber(mEtPhone.getText().toString().trim())) {
                    getCode(mEtPhone.getText().toString().trim());
                } else {
                    Utils.showToast(mContext, "请输入正确的手机号码");
                }
                break;
            case R.id.bt_login:
                String edPhone = mEtPhone.getText().toString().trim();
                String edCode = mEtCode.getText().toString().trim();
                // Unlike phone and code, the password is not trimmed, so spaces count toward its
                // length.
                String edPwd = mEtPwd.getText().toString();
                if ("3".equals(changPhoneTag)) {
                    if (!Utils.isPhoneNumber(edPhone)) {
                        Utils.showToast(mContext, "请输入正确的手机号码");
                    } else if (TextUtils.isEmpty(edCode)) {
                        Utils.showToast(mContext, "请输入正确的验证码");
                    } else if (TextUtils.isEmpty(edPwd)) {
                        Utils.showToast(mContext, "请输入正确的密码");
                    } else if (edPwd.length() >= 6) {
                        showDialog(mContext, "");
                        bindPhoneNum(edPhone, edCode, edPwd);
                    } else {
                        Utils.showToast(mContext, "密码不少于6位");
                    }
                } else if ("1".equals(changPhoneTag)) {
                    if (!Utils.isPhoneNumber(edPhone)) {
                        Utils.showToast(mContext, "请输入正确的手机号码");
                    } else if (TextUtils.isEmpty(edCode)) {
                        Utils.showToast(mContext, "请输入正确的验证码");
                    } else {
                        showDialog(mContext, "");
                        // Change mode passes null as the password.
                        changePhoneNum(edPhone, edCode, null);
                    }
                }
                break;
        }
    }

    /**
     * Requests an SMS code for the number, with "bind" sent as a fixed value. No progress dialog
     * is shown, so neither callback has one to close.
     */
    private void getCode(String edPhone) {
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/register_code")
                .params("bind", "bind")
                .params("cellphone", edPhone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The server's code field arrives as a string and is parsed to
                                // compare with 2000, the same success value changePhoneNum checks.
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    // The countdown end is an absolute time: now plus 60000 ms.
                                    // For example, a click at 1,000,000 ms counts down until
                                    // 1,060,000 ms.
                                    mTvGetCode.setTimes(System.currentTimeMillis() + 60000, "ss");
                                    Utils.showToast(mContext, "短信验证码已发送,请注意查收!");
                                } else {
                                    Utils.showToast(mContext, jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only logged, and the user sees no toast.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void bindPhoneNum(String edPhone, String edCode, String edPwd) {
        // Social-login details are read from the intent, and the keys below must match the ones
        // the caller put in the map, or null is passed for that field.
        HashMap<String, String> userMap = (HashMap<String, String>) this.getIntent().getSerializableExtra("userMap");
        // Only LoginActivity passes it; the logged-in callers bind the phone, with its password, through the change path.
        if (userMap == null) { changePhoneNum(edPhone, edCode, edPwd); return; }
        // Request sending and response checks are left to AllModel and OkGoCallback: success
        // receives the raw body, error a code and message.
        AllModel.getInstance().update_cellphone(mContext, edPhone, edCode, edPwd, userMap.get("openId"), userMap.get("name"),
                userMap.get("headUrl"), userMap.get("sex"), userMap.get("loginType"), userMap.get("unionid"), new OkGoCallback() {
                    @Override
                    public void success(String result) throws Exception {
                        // The dialog opened in onViewClicked is closed first, so it goes away even
                        // if parsing below throws.
                        closeDialog();
                        Utils.showToast(mContext, "绑定成功");
                        JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
                        YeWuBaseUtil.getInstance().setUserInfo(GsonUtils.fromJson(jsonObject.toString(), UserInfoBean.class));
                        YeWuBaseUtil.getInstance().rongYunLogin(mContext);
                        // Unlike changePhoneNum, this path also posts an update event so that
                        // subscribers can refresh account info.
                        EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));
                        mIntent.putExtra("edPhone", edPhone);
                        // The result must be set before finish for the caller to receive the phone
                        // number.
                        setResult(RESULT_OK, mIntent);
                        finish();
                        // finish only marks the activity as finishing, so this start still runs
                        // after it. It happens only when the server marks a newly created user
                        // with "1".
                        if ("1".equals(jsonObject.getString("newLoginUser"))) {
                            startActivity(new Intent(mContext, JoinTeamActivity.class).putExtra("isNewRegister", "1"));
                        }
                    }

                    @Override
                    public void error(String code, String message) {
                        closeDialog();
                        Utils.showToast(mContext, message);
                    }
                });
    }

    private void changePhoneNum(String edPhone, String edCode, String edPwd) {
        // The request is tagged with the activity so that pending requests can be cancelled by
        // that tag through OkGo.
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/update_cellphone")
                .tag(this)
                .params("id", userId)//用户id
                .params("changePhone", edPhone)//新的手机号码
                .params("code", edCode)
                .params("password", edPwd)//绑定手机号时的密码, 更换手机号时为空
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Closing first dismisses the dialog on every response, including error
                        // codes and unparsable bodies.
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    Utils.showToast(mContext, "修改成功");
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    YeWuBaseUtil.getInstance().setUserInfo(GsonUtils.fromJson(data.toString(), UserInfoBean.class));
                                    YeWuBaseUtil.getInstance().rongYunLogin(mContext);
                                    // The caller gets the new number as "edPhone" on the returned
                                    // intent.
                                    mIntent.putExtra("edPhone", edPhone);
                                    setResult(RESULT_OK, mIntent);
                                    finish();
                                } else {
                                    Utils.showToast(mContext, jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure also closes the dialog, so a failed request does not
                        // leave it open.
                        closeDialog();
                    }
                });
    }

    /**
     * Empty, because all setup happens in initView.
     */
    private void initData() {

    }
}
