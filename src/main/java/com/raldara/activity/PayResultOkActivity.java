/*
 * Shows the payment-success screen and, depending on the global AllUrl.payTag, either starts an
 * audio or video call to a consultant or opens a test screen. onCreate calls initView, which wires
 * the two buttons and makes the branch choice once. inVideo reads the buy type, service type and
 * consultant id from the "USER_DATE" preferences. If RECORD_AUDIO is not yet granted, inVideo
 * requests it with code 1 for audio or 2 for video, and onRequestPermissionsResult uses that code
 * to start the matching call with the stored consultantId. Utils.TongJiBegin in onCreate and
 * Utils.TongJiEnd in onDestroy bracket the activity's life with the same label.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.globals.ActivityCollector;
import com.raldara.https.RestTemplate;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.loopj.android.http.RequestParams;

import io.rong.callkit.RongCallKit;
import io.rong.calllib.RongCallSession;

public class PayResultOkActivity extends BaseActivity implements View.OnClickListener {
    private TextView header_center, tv_look_order, tv_go_main;
    private View ic_match_consultant;
    private Context mContext;
    private String payTag = "";
    /**
     * Request codes passed to requestPermissions. onRequestPermissionsResult switches on them to
     * choose between an audio and a video call, so the two values must stay distinct.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private static final int MY_PERMISSIONS_REQUEST_CALL_VIDEO = 2;
    Intent mIntent;
    RestTemplate mRestTemplate;
    RequestParams params;

    RongCallSession callSession;
    /**
     * inVideo sets this before any permission request, so the later permission callback can call
     * the same consultant without reading the preferences again.
     */
    String consultantId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result_ok);

        // mContext must be set before initView, because the test-screen branch there builds its
        // intent, reads preferences and shows its toast through it.
        mContext = this;
        initView();
        Utils.TongJiBegin(mContext, "预定咨询室成功页");
    }

    @Override
    protected void onDestroy() {

        Utils.TongJiEnd(mContext, "预定咨询室成功页");
        super.onDestroy();
    }

    private void initView() {
        // One Intent serves both buttons; onClick only swaps its target class with setClass before
        // each startActivity.
        mIntent = new Intent();
        params = new RequestParams();
        mRestTemplate = new RestTemplate(this);
        header_center = (TextView) findViewById(R.id.header_center);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);

        tv_look_order = (TextView) findViewById(R.id.tv_look_order);
        tv_go_main = (TextView) findViewById(R.id.tv_go_main);
        header_center.setText("支付成功");
        header_center.setTextColor(0xffffffff);
        ic_match_consultant.setBackgroundColor(0xff2fccab);
        tv_look_order.setOnClickListener(this);
        tv_go_main.setOnClickListener(this);

        // This runs once per creation. A payTag of "1" enters the call flow.
        // "Test_payment_Activity" opens FfxlTestActivity, passing the "sclId" value from the
        // "SCI_ID" preferences as its testId. Any other tag just leaves the success screen
        // showing.
        if (AllUrl.payTag.equals("1")) {
//           跳转视频链接
            inVideo();

        } else if ("Test_payment_Activity".equals(AllUrl.payTag)) {
//            支付成功后跳转测试页面
            startActivity(
                    new Intent(mContext, FfxlTestActivity.class)
                            .putExtra("testId", MyTools.getSharePreStr(mContext, "SCI_ID", "sclId"))
            );
            Toast.makeText(mContext, "亲，支付成功，开始测试吧", Toast.LENGTH_SHORT).show();
        }
    }

    private void videoRecordingInfo(int i) {


    }


    private void inVideo() {
        String user_buy_type = MyTools.getSharePreStr(PayResultOkActivity.this, "USER_DATE"
                , "user_buy_type");
        //user_service_type  2语音  3视频
        String user_service_type = MyTools.getSharePreStr(PayResultOkActivity.this, "USER_DATE"
                , "user_service_type");
        consultantId = MyTools.getSharePreStr(PayResultOkActivity.this, "USER_DATE", "user_av_consultantId");
        MyTools.getSharePreInt(PayResultOkActivity.this, "USER_DATE"
                , "user_buy_time");
        // Only a buy type of "jike" can lead to a call. Within it, service type "2" picks the
        // audio path and "3" the video path; any other value does nothing.
        if (user_buy_type.equals("jike")) {
            if ("2".equals(user_service_type)) {
                //语音
                if (ContextCompat.checkSelfPermission(PayResultOkActivity.this,
                        android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // If the platform says a rationale should be shown, this branch shows a toast
                    // and opens the app's system details page instead of asking again. No call is
                    // started from here.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(PayResultOkActivity.this,
                            android.Manifest.permission.RECORD_AUDIO)) {
                        Toast.makeText(PayResultOkActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                        // 打开应用详情
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this app's package name points
                        // ACTION_APPLICATION_DETAILS_SETTINGS at this app's own details page.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        //申请权限，字符串数组内是一个或多个要申请的权限，1是申请权限结果的返回参数
                        ActivityCompat.requestPermissions(PayResultOkActivity.this,
                                new String[]{android.Manifest.permission.RECORD_AUDIO},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }
                } else {
                    //直接拨打电话
                    RongCallKit.startSingleCall(PayResultOkActivity.this, consultantId,
                            RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);

                }

            } else if ("3".equals(user_service_type)) {
                //视频
                if (ContextCompat.checkSelfPermission(PayResultOkActivity.this,
                        android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // The same permission handling as the voice branch. Only the request code (2)
                    // and the call media type differ.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(PayResultOkActivity.this,
                            android.Manifest.permission.RECORD_AUDIO)) {
                        Toast.makeText(PayResultOkActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                        // 打开应用详情
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        //申请权限，字符串数组内是一个或多个要申请的权限，2是申请权限结果的返回参数
                        ActivityCompat.requestPermissions(PayResultOkActivity.this,
                                new String[]{android.Manifest.permission.RECORD_AUDIO},
                                MY_PERMISSIONS_REQUEST_CALL_VIDEO);
                    }
                } else {
                    //直接拨打视频
                    RongCallKit.startSingleCall(PayResultOkActivity.this, consultantId,
                            RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);

                }


            }

        }
    }


    @Override
    public void onClick(View view) {
        // tv_look_order opens MyOrderListActivity and keeps this screen on the back stack.
        // tv_go_main first calls AppExit on the collector, then starts MenuActivity and finishes
        // this activity, so Back cannot return here.
        switch (view.getId()) {
            case R.id.tv_look_order:
                mIntent.setClass(mContext, MyOrderListActivity.class);
                startActivity(mIntent);

                break;
            case R.id.tv_go_main:
                ActivityCollector.getAppManager().AppExit(mContext);
                mIntent.setClass(mContext, MenuActivity.class);
                startActivity(mIntent);
                finish();
                break;
        }

    }

    //权限判断回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // An empty grantResults means the request was cancelled. It is handled like a denial: the
        // failure toast shows and no call starts.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 获取到权限，作相应处理
                    RongCallKit.startSingleCall(PayResultOkActivity.this, consultantId,
                            RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);

                } else {
                    // Permission Denied
                    Toast.makeText(PayResultOkActivity.this, "授权失败！", Toast.LENGTH_LONG).show();
                }

                break;
            }

            // The video request gets the same result handling as the audio one, but starts a video
            // call when the permission is granted.
            case MY_PERMISSIONS_REQUEST_CALL_VIDEO: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 获取到权限，作相应处理
                    RongCallKit.startSingleCall(PayResultOkActivity.this, consultantId,
                            RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                } else {
                    // Permission Denied
                    Toast.makeText(PayResultOkActivity.this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
            }


        }
    }
}
