/*
 * Lets the user rate an order and write a comment, posts both to the order estimate endpoint, and
 * on success moves on to the order list. onCreate calls initView, which sets up the header,
 * attaches the click listeners, copies the order ids and commentTag from the launching Intent, and
 * keeps serviceLevel in step with the rating bar. A tap on the submit view checks the text, shows
 * a progress dialog and calls getCommentOrder, whose callbacks close that dialog. The header-right
 * and ll_pingjia views start a phone-call flow that first checks the CALL_PHONE permission.
 */
package com.raldara.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.globals.ActivityCollector;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论订单
 */

public class CommentOrderActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private LinearLayout ll_pingjia, header_left;
    private ImageView iv_left_img;
    private TextView header_center, header_right, bt_commint;
    private View ic_match_consultant;
    private RatingBar ratingbar;
    private EditText et_comment_text;
    /**
     * The empty-string defaults do not last: getIntentData overwrites all four with
     * getStringExtra, so an extra the caller did not send leaves its field null. The first three
     * are sent as request params, and commentTag only picks which screens are finished after
     * success.
     */
    private String orderId = "", serviceId = "", counselorId = "", commentTag = "";

    /**
     * Sent as the serviceLevel param. It starts at 5, so 5 is sent if the user never moves the
     * bar, whatever the bar shows. Each change truncates the float rating, so 3.5 becomes 3.
     */
    private int serviceLevel = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_order);
        mContext = this;
        initView();
    }

    /**
     * One Intent shared by two paths: getCommentOrder's success branch sets its class to open the
     * order list, and callPhone replaces it with a call Intent.
     */
    Intent mIntent;
    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        et_comment_text = (EditText) findViewById(R.id.et_comment_text);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);

        header_right = (TextView) findViewById(R.id.header_right);
        bt_commint = (TextView) findViewById(R.id.bt_commint);
        bt_commint.setOnClickListener(this);
        header_left.setVisibility(View.VISIBLE);
        header_center.setText("评论");
        header_center.setTextColor(Color.WHITE);
        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundResource(R.color.app_color);
        ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);
        ll_pingjia.setOnClickListener(this);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        iv_left_img.setOnClickListener(this);
        header_right.setOnClickListener(this);

        getIntentData();

        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast drops the fraction rather than rounding, so half-star ratings are
                // rounded down.
                serviceLevel = (int) rating;
            }
        });
    }

    /**
     * Must run before any submit, because getCommentOrder reads these fields when it builds the
     * request.
     */
    private void getIntentData() {
        orderId = getIntent().getStringExtra("orderId");
        serviceId = getIntent().getStringExtra("serviceId");
        counselorId = getIntent().getStringExtra("counselorId");
        commentTag = getIntent().getStringExtra("commentTag");
    }

    /**
     * Posts the form with the user id from YeWuBaseUtil's user info and the current serviceLevel.
     * Tagging the request with this activity lets OkGo requests be looked up or cancelled by that
     * tag. The caller has already shown the progress dialog, and both callbacks close it.
     */
    private void getCommentOrder(String commentContent) {
        String id = YeWuBaseUtil.getInstance().getUserInfo().id;
        OkGo.post(AllUrl.DEBUG + "/api_order/estimate").tag(this)
                .params("type","info")
                .params("orderId", orderId)
                .params("serviceId", serviceId)
                .params("userId", id)
                .params("serviceLevel", serviceLevel)
                .params("content", commentContent)
                .params("counselorId", counselorId)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The dialog is closed before any parsing, so it goes away even when the
                        // body is null or not valid JSON.
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jo = new JSONObject(s);
                                // getString throws JSONException when "code" is absent, which
                                // lands in the catch below. Only the exact string "2000" counts as
                                // success.
                                String code = jo.getString("code");

                                if ("2000".equals(code)) {
                                    Toast.makeText(mContext, "评价成功", Toast.LENGTH_SHORT).show();

                                    // With commentTag "0", both the order detail and order list
                                    // screens are asked to finish; any other value, including
                                    // null, finishes only the list. A new list is then started and
                                    // this screen finishes.
                                    if ("0".equals(commentTag)) {
                                        ActivityCollector.getAppManager().finishActivity(MyOrderListDetailsActivity.class);
                                        ActivityCollector.getAppManager().finishActivity(MyOrderListActivity.class);
                                    } else {
                                        ActivityCollector.getAppManager().finishActivity(MyOrderListActivity.class);
                                    }

                                    mIntent.setClass(mContext, MyOrderListActivity.class);

                                    startActivity(mIntent);
                                    finish();
                                } else {
                                    // Shows the server's message on failure. If "message" is
                                    // missing, the lookup throws, the catch takes over and no
                                    // toast appears.
                                    Toast.makeText(mContext, jo.getString("message"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // Parse failures are only logged; the user sees no feedback,
                                // though the dialog is already closed.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network or HTTP error the dialog closes and no message is shown
                        // beyond what the parent callback does.
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    /**
     * Request code passed with the CALL_PHONE permission request in onClick.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * Asks for confirmation before dialing. Because the dialog cannot be cancelled, only its two
     * buttons close it. The confirm button fires ACTION_CALL, which needs CALL_PHONE, so callPhone
     * is only reached from onClick once that permission is held.
     */
    private void callPhone() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("4000000000");
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Overwrites the shared mIntent, so it no longer holds the order-list target set
                // elsewhere.
                mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                startActivity(mIntent);
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commint:
                // Trimmed so that whitespace-only input is rejected as empty by the check below.
                String commentText = et_comment_text.getText().toString().trim();

                if ("".equals(commentText) || commentText == null) {
                    Toast.makeText(mContext, "评价内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog is shown before the request and is closed only in getCommentOrder's
                // callbacks.
                showDialog(mContext, "");
                getCommentOrder(commentText);
                break;

            case R.id.iv_left_img:
                finish();
                break;
            // Both views fall through to the same call flow.
            case R.id.header_right:
            case R.id.ll_pingjia:
                // Three paths: with the permission held, callPhone runs at once. If the system
                // says a rationale should be shown, a toast appears and the app's settings page
                // opens. Otherwise the runtime permission request is made.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                        //提示用户去设置页面进行授权。
                        Toast.makeText(mContext, "请授权！", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    callPhone();
                }
                break;
        }
    }
}
