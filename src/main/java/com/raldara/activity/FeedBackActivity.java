/*
 * Collects a feedback message and an email address and validates them when the submit view is
 * tapped. It then posts them with the current user's id and name to /api_user/send_feedback. A
 * progress dialog opened before the request is closed in both the success and error callbacks. On
 * a server code of 2000 the activity returns RESULT_OK with an "ok" extra to its caller and
 * finishes; any other code shows the server's message and keeps the input for another try.
 */
package com.raldara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  意见反馈页面
 *
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    ///意见反馈输入内容的控件
    private EditText et_feed_back_content;
    ///邮箱输入控件
    private EditText et_feed_back_email;
    ///头部左边的Back
    private ImageView iv_left_img;

    /**
     * Only its background is touched, set to white in initView.
     */
    private View ic_match_consultant;

    private LinearLayout header_left;

    private TextView header_center;
    ///反馈成功后返回给上一页的结果
    Intent mIntent ;
    private Context mContext;

    private TextView tv_feed_back_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        mContext =this;
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        tv_feed_back_ok = (TextView) findViewById(R.id.tv_feed_back_ok);

        // The submit view and the back icon both route to onClick, which dispatches on the view
        // id.
        tv_feed_back_ok.setOnClickListener(this);
        et_feed_back_content = (EditText) findViewById(R.id.et_feed_back_content);
        et_feed_back_email = (EditText) findViewById(R.id.et_feed_back_email);

        header_left.setVisibility(View.VISIBLE);

        header_center.setText("意见反馈");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundResource(R.color.white);

        iv_left_img.setOnClickListener(this);

    }

    /**
     * Reads id and name from the stored user info at call time; the request is tagged with this
     * activity.
     */
    private void feedBack(String message, String email) {
        YeWuBaseUtil baseUtil = YeWuBaseUtil.getInstance();
        String userId = baseUtil.getUserInfo().id; // 用户id
        String userName = baseUtil.getUserInfo().name; // 用户名字
        OkGo.<String>post(AllUrl.DEBUG + "/api_user/send_feedback").tag(this)
                .params("userId", userId)
                .params("name", userName)
                .params("content", message)
                .params("email", email)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        // Closed first so the dialog disappears whatever the reply holds,
                        // including a null body or unparseable JSON.
                        closeDialog();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The code string is parsed to an int, so both "2000" and a
                                // numeric 2000 in the JSON match.
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    Toast.makeText(mContext, "意见反馈成功", Toast.LENGTH_SHORT).show();
                                    // The caller can tell success by RESULT_OK together with the
                                    // extra "ok" set to "ok".
                                    mIntent.putExtra("ok","ok");
                                    FeedBackActivity.this.setResult(Activity.RESULT_OK, mIntent);
                                    finish();
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Beyond the base handling, a failure here only closes the dialog.
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            // Checks run in a fixed order and stop at the first failure: empty email, then email
            // format via MyTools.isEmail, then empty content. For example, a valid email with only
            // spaces as content trims to "" and shows the empty-content toast.
            case R.id.tv_feed_back_ok:
                //获得输入 的邮件地址
                String email = et_feed_back_email.getText().toString().trim();
                //获得意见反馈的内容
                String content = et_feed_back_content.getText().toString().trim();
                ///判断EditText的内容是否为空
                if ("".equals(email) || email == null) {
                    Toast.makeText(mContext, "邮箱不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    boolean emailValid = MyTools.isEmail(email);
                    if (!emailValid) {
                        Toast.makeText(mContext, "邮箱格式不对", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(content) || content == null) {
                        Toast.makeText(mContext, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog opened here is the one both request callbacks close.
                        showDialog(mContext, "");
                        feedBack(content, email);
                    }
                }
                break;
            default:
                break;
        }

    }
}
