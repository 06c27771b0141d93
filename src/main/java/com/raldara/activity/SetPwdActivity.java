/*
 * Lets the user set a new password by entering a phone number, an SMS code and the new password,
 * with requests sent to the server under AllUrl.DEBUG. ButterKnife.bind fills the view fields and
 * routes clicks on the back icon, the get-code control and the submit button to onViewClicked. A
 * get-code tap posts the phone number to /api_user/password_code and, on API code "2000", starts
 * the countdown on mTvGetCode. Submit checks the inputs, shows a progress dialog and posts to
 * /api_user/update_password. The reply closes the dialog, and code 2000 returns RESULT_OK and
 * finishes.
 */
package com.raldara.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.utils.TimeTextView;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import cz.msebera.android.httpclient.util.TextUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPwdActivity extends BaseActivity {


    /**
     * These fields are package-private so SetPwdActivity_ViewBinding can assign them; they are
     * null before binding and after unbind.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    TextView mTvName;
    EditText mEtUserPhone;
    EditText mEtCode;
    TimeTextView mTvGetCode;
    LinearLayout mLlLayoutCode;
    View mViewLineCode;
    EditText mEtUserPswd;
    View mViewLinePwd;
    TextView mBtLogin;
    private Context mContext;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        // bind must come after setContentView so the views exist, and before initView, which
        // writes to mTvCenter and mTvName.
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initView() {
        mContext = this;

        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        // The title and the name label both show the caller's "password" extra.
        mTvCenter.setText(getIntent().getStringExtra("password"));
        mTvName.setText(getIntent().getStringExtra("password"));
    }

    private void initData() {


    }


    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.iv_header_left:
                finish();
                break;
            case R.id.bt_login:

                // Only the phone number is trimmed, so spaces in the code or the password are sent
                // as typed and count toward the password length.
                String phone = mEtUserPhone.getText().toString().trim();
                String code = mEtCode.getText().toString();
                String password = mEtUserPswd.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!Utils.isPhoneNumber(phone)) {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Accepted lengths are 6 to 16 inclusive: 5 or 17 characters are rejected, while 6
                // and 16 pass.
                if (password.length() > 16 || password.length() < 6) {
                    Toast.makeText(mContext, "密码应大于6位且小于16位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog opened here is closed by closeDialog in both onSuccess and onError of
                // the request.
                showDialog(mContext, "");
                userModificaitonPswd(phone, password, code);

                break;
            case R.id.tv_get_code:
                // Only the number format is checked here; if it passes, the trimmed number is sent
                // in the code request.
                if (!Utils.isPhoneNumber(mEtUserPhone.getText().toString().trim())) {
                    Utils.showToast(mContext, "请输入正确的手机号码");
                    return;
                } else {
                    getCode(mEtUserPhone.getText().toString().trim());
                }

                break;
            default:
                break;
        }
    }


    private void getCode(String phone) {
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/api_user/password_code")//
                .params("cellphone", phone);


        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // Only a non-null body is parsed. A JSON parse failure is printed, and the user
                // sees no message.
                if (s != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String apiCode = jsonObject.getString("code");

                        if ("2000".equals(apiCode)) {
                            // The end time is 60000 ms after now, so a tap at time t ms passes t +
                            // 60000, with the format "ss".
                            mTvGetCode.setTimes(System.currentTimeMillis() + 60000, "ss");
                            Utils.showToast(mContext, "短信已发送至您的手机,请注意查收!");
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
     * 通过短信验证码修改密码
     */
    private void userModificaitonPswd(String userPhone, String userPwd, String userCode) {

        // The request is tagged with the activity, which lets OkGo address it by that tag.
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/api_user/update_password")//
                .tag(this)//
                .params("cellphone", userPhone)
                .params("password", userPwd)
                .params("code", userCode);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // The dialog closes before parsing, so it goes away whatever the reply holds.
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Here the code is parsed to an int and compared with 2000, while getCode
                        // compares the string "2000".
                        int apiCode = Integer.parseInt(jsonObject.getString("code"));

                        if (apiCode == 2000) {
                            Utils.showToast(mContext, "修改成功");
                            // RESULT_OK tells the calling screen that the password changed, and
                            // finish returns the user to it.
                            setResult(RESULT_OK);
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
                // The progress dialog is also closed on a network or HTTP failure, so it does not
                // stay on screen.
                super.onError(call, response, e);

                closeDialog();
            }

        });
    }


}
