/*
 * Lets the counselor write a reply to one comment and send it to the server. getIntentData stores
 * the estimateId, counselorId and commentTag extras. A tap on the submit text trims the input,
 * rejects an empty reply with a toast, shows a progress dialog and calls feedBack. feedBack posts
 * the ids and text with OkGo, closes the dialog on either outcome, and on a success code posts two
 * EventBus events before finishing. The right header text and the permission callback both lead to
 * Utils.callPhone.
 */
package com.raldara.activity.consultant;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.SceUpdateInfoEvent;
import com.raldara.contants.AllUrl;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitorCommentDetailsReplyActivity extends BaseActivity implements View.OnClickListener {


    private Context mContext;
    private LinearLayout header_left;
    private TextView header_center;
    private ImageView iv_left_img;
    private TextView header_right;
    /**
     * Request code matched in onRequestPermissionsResult to decide whether callPhone runs.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private View ic_match_consultant;
    private TextView tv_comment_ok;
    private EditText et_comment_content;
    Intent mIntent;
    private int commentTag;
    /**
     * The ids start as empty strings but are overwritten in getIntentData, where getStringExtra
     * yields null if the extra is absent.
     */
    private String estimateId = "";
    private String counselorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_comment_detials_reply);
        mContext = this;
        initView();
    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);

        tv_comment_ok = (TextView) findViewById(R.id.tv_comment_ok);
        tv_comment_ok.setOnClickListener(this);

        et_comment_content = (EditText) findViewById(R.id.et_comment_content);

        header_right = (TextView) findViewById(R.id.header_right);

        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(Color.WHITE);
        header_right.setOnClickListener(this);

        header_left.setVisibility(View.VISIBLE);
        header_center.setText("回复评论");
        header_center.setTextColor(Color.WHITE);
        // The header gets a solid colour background here, which is why the title and right text
        // are set to white.
        ic_match_consultant.setBackgroundColor(0xFF2FCCAB);

        iv_left_img.setOnClickListener(this);
        getIntentData();
    }

    private void getIntentData() {
        estimateId = getIntent().getStringExtra("estimateId");
        counselorId = getIntent().getStringExtra("counselorId");
        // commentTag becomes -1 when the launching Intent has no commentTag extra.
        commentTag = getIntent().getIntExtra("commentTag", -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            //提交回复
            case R.id.tv_comment_ok:
                String reply_content = et_comment_content.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input also counts as empty and no
                // request is sent.
                if ("".equals(reply_content) || reply_content == null) {
                    Utils.showToast(mContext, "回复内容不能为空");
                    return;
                }
                // The dialog opened here is closed by closeDialog in both the onSuccess and
                // onError callbacks of feedBack.
                showDialog(mContext, "");
                feedBack(reply_content);

                break;
            //联系客服
            case R.id.header_right:
                Utils.callPhone(mContext, null);
                break;
        }
    }

    private void feedBack(final String content) {
        // The request is tagged with this activity and sends the two ids stored by getIntentData
        // along with the reply text.
        OkGo.post(AllUrl.DEBUG + "/api_order/order_reply")
                .tag(this)
                .params("estimateId", estimateId)
                .params("counselorId", counselorId)
                .params("content", content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        // The dialog is closed before the body is checked, so it never stays open,
                        // even when the body is null or parsing fails.
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.getString("code");
                                // Only a code that parses to 2000 counts as success; any other
                                // code shows the server's message field as a toast and keeps the
                                // screen open for another attempt.
                                if (Integer.parseInt(code) == 2000) {
                                    Utils.showToast(mContext, "回复成功");
                                    // Both events are posted before finish so EventBus subscribers
                                    // learn of the reply; the second event carries estimateId and
                                    // the reply text.
                                    EventBus.getDefault().post(new SceUpdateInfoEvent("messageRedPointUpdate", ""));
                                    EventBus.getDefault().post(new ConselorInfoModifyEvent("conselorInfoCommentSuccess", estimateId,content));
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
                        // Closing the dialog after a network or HTTP failure leaves the input in
                        // place so the user can submit again.
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // Reached only from onRequestPermissionsResult after the call permission is granted.
        Utils.callPhone(mContext, "400-000-0000");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // grantResults can be empty when the permission request is interrupted, so its
                // length is checked before the first entry is read. Any other outcome shows a
                // toast instead of calling.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    Utils.showToast(mContext, "请授权！");
                }
                return;
            }
        }
    }
}
