/*
 * Lets the user set a nickname. Submit is enabled only while the trimmed input is non-empty.
 * Submitting saves the name into the local user info, then posts the user id and name to the
 * update endpoint. A response code of 2000 broadcasts an update event and closes the screen with
 * RESULT_OK. finish is overridden, so every way of closing, including the back arrow and success,
 * first starts JoinTeamActivity with isNewRegister set to "1".
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.bean.UserInfoBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditNickNameActivity extends BaseActivity {

    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    EditText mTvContent;
    TextView mTvSubmit;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void finish() {
        // Runs on every finish call; it needs mContext, which initView sets.
        startActivity(new Intent(mContext, JoinTeamActivity.class).putExtra("isNewRegister", "1"));
        super.finish();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("给自己取一个昵称");


        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts disabled and gray until afterTextChanged sees non-blank text.
        mTvSubmit.setEnabled(false);
        mTvSubmit.setBackgroundResource(R.drawable.shape_login_button_gray);
        mTvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trimmed, so input made only of spaces, such as "   ", counts as empty and keeps
                // the button disabled.
                if (Utils.isNullAndEmpty(s.toString().trim())) {
                    mTvSubmit.setEnabled(false);
                    mTvSubmit.setBackgroundResource(R.drawable.shape_login_button_gray);
                } else {
                    mTvSubmit.setEnabled(true);
                    mTvSubmit.setBackgroundResource(R.drawable.shape_circle_button_red_20dp);
                }
            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time, so a blank name is never sent even if the button
                // state is out of date.
                if (Utils.isNullAndEmpty(mTvContent.getText().toString().trim())) {
                    Utils.showToast(mContext, "输入昵称不能空");
                    return;
                }
                UserInfoBean userInfo = YeWuBaseUtil.getInstance().getUserInfo();
                // The local copy is changed before the request and keeps the untrimmed text; it is
                // not rolled back if the server rejects the name.
                userInfo.name = mTvContent.getText().toString();
                YeWuBaseUtil.getInstance().setUserInfo(userInfo);

                // Inside the anonymous listener, this is the click listener, not the activity, so
                // that listener instance is the request tag.
                PostRequest postRequest = OkGo.post(AllUrl.DEBUG + "/api_user/update")
                        .tag(this)
                        .params("id", YeWuBaseUtil.getInstance().getUserInfo().id);
                // Sends the untrimmed text, the same value that was stored locally.
                postRequest.params("name", mTvContent.getText().toString());
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // A null body is ignored, leaving the screen open with no message.
                        if (result != null)
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // The code is read as a string and parsed; a non-numeric code
                                // throws NumberFormatException, which the JSONException catch does
                                // not cover.
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {

                                    // Subscribers listening for this key can refresh their copy of
                                    // the user's info.
                                    EventBus.getDefault().post(new SceUpdateInfoEvent("homePageFragmentUpdateSceInfo", ""));

                                    // The result is set before finish so the caller receives
                                    // RESULT_OK; the overridden finish still starts
                                    // JoinTeamActivity.
                                    EditNickNameActivity.this.setResult(RESULT_OK);
                                    EditNickNameActivity.this.finish();

                                } else {
                                    // Shows the server's own message for any code other than 2000.
                                    Utils.showToast(mContext, jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                    }
                });


            }
        });
    }

}
