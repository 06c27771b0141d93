/*
 * Lets the user ask for a refund on an order: the order id, amount, number and a refundsTag come
 * from the launching intent, and the typed reason is posted to one of two cancellation endpoints
 * chosen by refundsTag. On a 2000 code it finishes the screen that opened it through
 * ActivityCollector, starts the matching list screen and closes itself; any other code shows the
 * server's message. The header's right button places a customer-service call once the CALL_PHONE
 * runtime permission is granted. The progress dialog opened on submit is closed by both network
 * callbacks.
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
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.activity.room.MyBookedRoomListActivity;
import com.raldara.activity.room.RoomOrderDetailsActivity;
import com.raldara.contants.AllUrl;
import com.raldara.globals.ActivityCollector;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款
 */
public class ApplicationRefundsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private TextView tv_refunds_ok, tv_order_num, tv_order_money;
    private EditText et_refunds_content;
    private Context mContext;
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_match_consultant;
    /**
     * Reused: replaced in the success handler and again in callPhone before each start.
     */
    Intent mIntent;
    /**
     * Overwritten in getIntentData; getStringExtra gives null for an absent extra, not the "" set
     * here.
     */
    private String orderId = "", orderMoney = "", ordernum = "";
    /**
     * Selects the endpoint and the screen opened after success; -1 when the intent has no value.
     */
    private int refundsTag;
    private TextView header_right;
    private ImageView iv_left_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_refunds);
        // Held so toasts and dialogs inside anonymous callbacks can use the activity, where this
        // would mean the callback.
        mContext = this;
        initView();

    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);

        tv_refunds_ok = (TextView) findViewById(R.id.tv_refunds_ok);
        tv_refunds_ok.setOnClickListener(this);
        et_refunds_content = (EditText) findViewById(R.id.et_refunds_content);

        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        header_right = (TextView) findViewById(R.id.header_right);
        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(Color.WHITE);
        header_right.setOnClickListener(this);

        header_left.setVisibility(View.VISIBLE);
        header_center.setText("申请退款");
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundColor(0xFF2FCCAB);
        iv_left_img.setOnClickListener(this);
        // Must run after the lookups above, because it writes into tv_order_num and
        // tv_order_money.
        getIntentData();
    }

    private void getIntentData() {
        orderId = getIntent().getStringExtra("orderId");
        orderMoney = getIntent().getStringExtra("orderMoney");
        ordernum = getIntent().getStringExtra("ordernum");
        refundsTag = getIntent().getIntExtra("refundsTag", -1);
        tv_order_num.setText("订单编号:" + ordernum);
        // For example, an orderMoney of "99" is shown as "￥99元".
        tv_order_money.setText("￥" + orderMoney + "元");
    }

    /**
     * 申请退款
     */
    private void applicationRefunds(String msg) {
        String path = "/api_order/order_cancelled";
        // Example: a tag of 3 or 4 posts to AllUrl.DEBUG + "/room_order/order_cancelled", while 1,
        // 2 or the default -1 keep the /api_order path.
        if (refundsTag == 3 || refundsTag == 4) {
            path = "/room_order/order_cancelled";
        }
        PostRequest request = OkGo.post(AllUrl.DEBUG + path)
                .tag(this)
                .params("id", orderId)
                .params("msg", msg);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String responseData, Call call, Response response) {
                // The dialog is closed before parsing, so it goes away for any response, even one
                // that fails to parse.
                closeDialog();
                if (responseData != null) {
                    try {
                        JSONObject jobj = new JSONObject(responseData);
                        // Read with getString, so a code sent as either the string "2000" or the
                        // number 2000 reaches parseInt as text.
                        int code = Integer.parseInt(jobj.getString("code"));
                        if (code == 2000) {
                            Toast.makeText(mContext, "申请成功", Toast.LENGTH_SHORT).show();
                            // A new intent with no component; only tags 1 to 4 set one below.
                            mIntent = new Intent();
                            if (refundsTag == 1) {
                                // Tag 1 closes the order details screen and opens the order list;
                                // tag 2 closes the open order list and starts a new one in its
                                // place.
                                ActivityCollector.getAppManager().finishActivity(MyOrderListDetailsActivity.class);
                                mIntent.setClass(mContext, MyOrderListActivity.class);
                            } else if (refundsTag == 2) {
                                ActivityCollector.getAppManager().finishActivity(MyOrderListActivity.class);
                                mIntent.setClass(mContext, MyOrderListActivity.class);
                            } else if (refundsTag == 3) {
                                ActivityCollector.getAppManager().finishActivity(MyBookedRoomListActivity.class);
                                mIntent.setClass(mContext, MyBookedRoomListActivity.class);
                            } else if (refundsTag == 4) {
                                ActivityCollector.getAppManager().finishActivity(RoomOrderDetailsActivity.class);
                                mIntent.setClass(mContext, MyBookedRoomListActivity.class);
                            }
                            // For any other tag, such as -1, nothing is started and this screen
                            // only finishes.
                            if (mIntent.getComponent() != null) {
                                startActivity(mIntent);
                            }
                            finish();
                        } else {
                            // The screen stays open on a non-2000 code, so the user can edit the
                            // reason and submit again.
                            String message = jobj.getString("message");
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged; the dialog is already closed and the
                        // screen stays as it was.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The super call keeps the library's default error handling, and closing the
                // dialog gives the screen back to the user.
                super.onError(call, response, e);
                closeDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refunds_ok:
                String refundsContent = et_refunds_content.getText().toString().trim();
                // A reason made only of spaces trims to "" and is rejected before any dialog is
                // shown or request is sent.
                if ("".equals(refundsContent) || refundsContent == null) {
                    Toast.makeText(mContext, "退款理由不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Shown before the request starts; onSuccess and onError each close it.
                showDialog(mContext, "");
                applicationRefunds(refundsContent);
                break;
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.header_right:
                int i = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    // True after an earlier refusal; the user is then sent to this app's system
                    // settings page to grant the permission by hand instead of being asked again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(mContext, "请授权！", Toast.LENGTH_LONG).show();
                        //引导用户到应用设置页
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);//自己应用的包名
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        // The system answers in onRequestPermissionsResult; if the user chose
                        // never to be asked, the request comes back refused at once.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    callPhone();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // An empty grantResults array, as for an interrupted request, is handled as a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void callPhone() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setTitle("400-555-0100");
        // Not cancelable, so the dialog only closes through one of its two buttons.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL dials straight away without the dialer's own confirmation, which is
                // why the CALL_PHONE permission is checked before this dialog is shown.
                mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-555-0100"));
                startActivity(mIntent);
            }
        });
        builder.show();
    }
}
