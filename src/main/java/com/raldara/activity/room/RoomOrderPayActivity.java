/*
 * Confirms a consultation booking before payment: booking details arrive as intent extras and are
 * shown, the count of usable vouchers is fetched, a chosen voucher lowers the displayed amount
 * due, and the header offers a customer-service call behind the CALL_PHONE permission. The Alipay
 * path runs create_order, then the SDK on a worker thread, then mHandler on the main thread, which
 * posts the client notify whose callbacks open the result page. The WeChat path runs create_order
 * and hands a signed PayReq to the WeChat app. One mIntent is reused for navigation, so extras put
 * on it earlier travel with later starts.
 */
package com.raldara.activity.room;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.AuthResult;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.PayResult;
import com.raldara.activity.PayResultErrorActivity;
import com.raldara.activity.PayResultOkActivity;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so every view that initView registers for clicks is routed
 * through the single onClick switch by view id.
 */
public class RoomOrderPayActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout header_left;
    private TextView header_center;
    private ImageView iv_left_img;
    private View ic_match_consultant;
    private RelativeLayout rl_use_voucher,rl_association_order;
    private TextView tv_use_voucher;
    private View user_line;
    private ImageView iv_zhifubao, iv_weixin;

    private TextView header_right, tv_actual_pay,tv_consultant_date,tv_consultant_address,tv_all_money,tv_consultant_times;
    private TextView tv_go_pay;
    private RelativeLayout rl_consultant_address;
    private Context mContext;
    private Intent mIntent;

    /**
     * Booking values copied from the launching intent's extras; they fill the summary and are sent
     * as request parameters to the voucher and order endpoints. patType stays "" unless the extra
     * is "jike" or "yuyue".
     */
    private String consultantType, allPrice,yuyueAdresss="",
            chickUnit, serviceId, advisoryId,yuyueDate,yuyueTime,showTime,patType="";

    /**
     * Read from the extras and used as the only switch for the voucher row; when false the row is
     * hidden, so no voucher can be picked and cardId stays "".
     */
    private boolean epCounselor = false;//true:显示公司员工使用的抵用券信息；false:隐藏
    /**
     * cardType is the voucher category code derived from consultantType ("3", "2" or "4"); info
     * holds the Alipay order string returned by create_order and passed to payV2.
     */
    private String cardType = "", info;
    private int payTag = 1;
    private String accountId = "", staffId = "";
    /**
     * weixinPay puts the reply's partnerId into prepayId and its serialNumber into serialNumber;
     * the values sent to the WeChat app are taken straight from the reply instead.
     */
    String prepayId = "", serialNumber = "";
    /**
     * Request code for the CALL_PHONE permission dialog; onRequestPermissionsResult acts only on
     * this code.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Selected voucher id and face value, both "" until onActivityResult fills them; cardId is
     * sent as ticketId when an order is created.
     */
    private String cardId="";
    private String cardMoney="";
    /**
     * Set from the Alipay create_order reply and sent back in the client notify, so payResult
     * depends on zhifubaoPay having run first.
     */
    private String orderId;

    /**
     * Index of the voucher chosen last in the list screen, sent back to it on the next open; -1
     * means none chosen yet.
     */
    private int voucherPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_order_pay);
        // Must be set before initView, whose helpers read preferences and show toasts through
        // mContext.
        mContext = RoomOrderPayActivity.this;
        initView();

    }

    private void initView() {
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        rl_use_voucher = (RelativeLayout) findViewById(R.id.rl_use_voucher);
        rl_association_order  = (RelativeLayout) findViewById(R.id.rl_association_order);
        rl_association_order.setOnClickListener(this);
        tv_use_voucher = (TextView) findViewById(R.id.tv_use_voucher);
        user_line = findViewById(R.id.user_line);
        iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        header_right = (TextView) findViewById(R.id.header_right);
        tv_actual_pay = (TextView) findViewById(R.id.tv_actual_pay);
        tv_consultant_date = (TextView) findViewById(R.id.tv_consultant_date);
        tv_consultant_address = (TextView) findViewById(R.id.tv_consultant_address);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_consultant_times =  (TextView) findViewById(R.id.tv_consultant_times);
        rl_consultant_address  = (RelativeLayout) findViewById(R.id.rl_consultant_address);
        tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
        tv_go_pay.setOnClickListener(this);

        header_left.setVisibility(View.VISIBLE);
        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(Color.BLACK);
        header_center.setText("订单确认");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundResource(R.color.white);
        iv_left_img.setOnClickListener(this);
        rl_use_voucher.setOnClickListener(this);
        header_right.setOnClickListener(this);

        // The three loaders must keep this order: getVoucherNum sends cardType, which is derived
        // from consultantType, and staffId, and the two calls before it fill those values.
        getIntentData();
        getId();
        getVoucherNum();
    }

    /**
     * accountId comes from the logged-in user held by YeWuBaseUtil and is sent as userId when an
     * order is created; staffId is read from the USER_DATE preferences and sent to the voucher
     * endpoint.
     */
    private void getId() {
        accountId = YeWuBaseUtil.getInstance().getUserInfo().id;
        staffId = MyTools.getSharePreStr(mContext, "USER_DATE", "user_staffId");
    }

    private void getIntentData() {
        // With no extras nothing is shown and every booking field keeps its initial value, which
        // leaves consultantType null and so cardType "" for the voucher request.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            consultantType = bundle.getString("consultantType");
            allPrice = bundle.getString("allPrice");
            chickUnit = bundle.getString("chickUnit");
            serviceId = bundle.getString("serviceId");
            advisoryId = bundle.getString("advisoryId");
            yuyueDate = bundle.getString("yuyueDate");
            yuyueTime = bundle.getString("yuyueTime");
            yuyueAdresss = bundle.getString("yuyueAdresss");
            showTime = bundle.getString("showTime");
            epCounselor = bundle.getBoolean("epCounselor");
            String patType_item = bundle.getString("patType");
            // Maps the booking kind to the consultType parameter: "jike" gives "1", "yuyue" gives
            // "2"; any other value, or none, leaves patType as "".
            if("jike".equals(patType_item)){
                patType = "1";
            }else if("yuyue".equals(patType_item)){
                patType = "2";
            }

            // Both totals start at the full price; after a voucher is chosen, onActivityResult
            // rewrites only tv_actual_pay.
            tv_all_money.setText("￥" + allPrice);
            tv_actual_pay.setText("￥" + allPrice);

            tv_consultant_date.setText(yuyueDate+" "+yuyueTime);
            tv_consultant_address.setText(yuyueAdresss);
            tv_consultant_times.setText(showTime+"分钟");

            // Shown first and then settled by the branch below, so only a "线下咨询" booking keeps the
            // address row.
            rl_consultant_address.setVisibility(View.VISIBLE);

            if("线下咨询".equals(consultantType)){//线下咨询
                rl_consultant_address.setVisibility(View.VISIBLE);
            }else{
                rl_consultant_address.setVisibility(View.GONE);
            }

            if(epCounselor){
                rl_use_voucher.setVisibility(View.VISIBLE);
                user_line.setVisibility(View.VISIBLE);
            }else{
                rl_use_voucher.setVisibility(View.GONE);
                user_line.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Fetches how many vouchers the staff member can use for this consultation category and shows
     * that count on the voucher row.
     */
    private void getVoucherNum() {

            // consultantType picks the voucher category code; an unmatched or null type keeps the
            // previous cardType, which is "" on the first run. onClick repeats the same mapping.
            if ("视频咨询".equals(consultantType)) {
                //视频咨询
                cardType = "3";
            } else if ("电话咨询".equals(consultantType)) {
                //电话咨询
                cardType = "2";
            } else if ("线下咨询".equals(consultantType)) {
                //线下咨询
                cardType = "4";
            }


            // staffId and cardType are read at this point, so they must already be filled; empty
            // values are still sent as they are.
            PostRequest request = OkGo.post(AllUrl.DEBUG + "/staff/usable_ticket")
                    .tag(this)
                    .params("staffId", staffId)
                    .params("cardType", cardType);
            request.execute(new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (s != null) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(s);
                            // The reply carries code as a string; 2000 is the success value here,
                            // and any other code shows the server's message as a toast.
                            int code = Integer.parseInt(object.getString("code"));
                            if (code == 2000) {
                                JSONObject object2 = object.getJSONObject("data");
                               // usableCount is shown verbatim, followed by the 张可用 suffix.
                               tv_use_voucher.setText(object2.getString("usableCount") + "张可用");
                            } else {
                                Toast.makeText(mContext, object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged; the voucher row keeps whatever
                            // text it already had.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // A network failure changes nothing on screen beyond what the base callback
                    // does.
                    super.onError(call, response, e);
                }
            });

    }


    /**
     * 阿里支付
     */
    private void zhifubaoPay() {
        // Creates the order for the Alipay route; ticketId is cardId, so an order without a chosen
        // voucher sends "". weixinPay sends the same parameter set to its own endpoint.
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/api_ali_pay/create_order")
                .tag(this)
                .params("userId", accountId)
                .params("counselorId", advisoryId)
                .params("serviceId", serviceId)
                .params("quantity", chickUnit)
                .params("startDate", yuyueDate)
                .params("startTime", yuyueTime)
                .params("consultType", patType)
                .params("ticketId", cardId);

        request.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // closeDialog runs before parsing, in both callbacks, so the progress dialog is
                // dismissed whatever the outcome.
                closeDialog();
                if (s != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(s);
                        int code = Integer.parseInt(object.getString("code"));
                        if (code == 2000) {
                            JSONObject object2 = object.getJSONObject("data");
                            String orderStatus = object2.getString("orderStatus");
                            if ("pending".equals(orderStatus)) {//为pending表示不需要第三方支付了。
                                //跳转支付成功页面
                                mIntent.setClass(mContext, PayResultOkActivity.class);
                                // mIntent still carries any extras set on it earlier, such as
                                // cardType and voucherPosition.
                                startActivity(mIntent);
                            } else {
                                info = object2.getString("orderStr");
                                // orderId is kept in the field for payResult and also saved under
                                // order_id in the USER_DATE preferences before the SDK starts.
                                orderId = object2.getString("orderId");
                                MyTools.putSharePre(mContext, "USER_DATE", "order_id", orderId);
                                // Hands off to the SDK on a worker thread; the outcome comes back
                                // later through mHandler, not here.
                                payV2(info);
                            }
                        } else {
                            Toast.makeText(mContext, object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
     * 调用阿里支付返回信息的接口
     *
     * @param memo
     * @param result
     * @param resultStatus
     */
    private void payResult(String memo, String result, final String resultStatus) {
        // Reports the SDK's local result to the server, keyed by the orderId stored by
        // zhifubaoPay.
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/api_ali_pay/client_synchro_notify")
                .tag(this)
                .params("memo", memo)
                .params("result", result)
                .params("resultStatus", resultStatus)
                .params("orderId", orderId);
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(s);
                        int code = Integer.parseInt(object.getString("code"));
                        // A failure reply opens the error page. A success reply opens the page
                        // for the SDK's local status.
                        if (code != 2000) {//代表异常情况
                            mIntent.setClass(mContext, PayResultErrorActivity.class);
                            mIntent.putExtra("payTag", "zhifubao");
                            startActivity(mIntent);
                            Toast.makeText(mContext, object.getString("message"), Toast.LENGTH_SHORT).show();
                        } else {
                            PayResult.showResultPage(RoomOrderPayActivity.this, mIntent, resultStatus);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();
                // A network failure still leads somewhere: the result page is chosen from the
                // SDK's own resultStatus.
                PayResult.showResultPage(RoomOrderPayActivity.this, mIntent, resultStatus);
            }
        });
    }


    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the pay map posted by payV2, and
     * SDK_AUTH_FLAG carries an auth result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2; PayResult wraps it to expose
                    // memo, result and resultStatus.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.d("123", "返回结果：" + payResult.toString());
                    showDialog(mContext, "");
                    // The server notify is sent first, and its callbacks open the single result
                    // page. showDialog here is closed by that request's callbacks. If the server
                    // answers with a code other than 2000, the error page opens.
                    payResult(payResult.getMemo(), payResult.getResult(), payResult.getResultStatus());
                    String resultStatus = payResult.getResult();
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // Both outcomes only show a toast; the authCode is shown even on failure
                        // and nothing is stored.
                        Toast.makeText(mContext,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };


    /**
     * 支付宝支付业务
     *
     * @param payInfo
     */
    private void payV2(final String payInfo) {
        // PayTask.payV2 returns its result map only when the payment flow ends, so it runs on its
        // own thread and the map is posted to mHandler for main-thread handling.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RoomOrderPayActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("123", "pay---" + result.toString());
                // Pairs SDK_PAY_FLAG with the result map; handleMessage casts obj back to
                // Map<String, String>.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 微信支付
     */
    private void weixinPay() {
        //请求接口
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/api_wechat_pay/create_order")
                .tag(this)
                .params("userId", accountId)
                .params("counselorId", advisoryId)
                .params("serviceId", serviceId)
                .params("quantity", chickUnit)
                .params("startDate", yuyueDate)
                .params("startTime", yuyueTime)
                .params("consultType", patType)
                .params("ticketId", cardId);

        request.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (s != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(s);
                        int code = Integer.parseInt(object.getString("code"));
                        if (code == 2000) {
                            JSONObject object2 = object.getJSONObject("data");
                            // The prepayId field receives partnerId, while the prepay_id
                            // preference receives the reply's prepayId; serialNumber goes both to
                            // its field and to the serial_number preference.
                            prepayId = object2.getString("partnerId");
                            serialNumber = object2.getString("serialNumber");
                            MyTools.putSharePre(mContext, "USER_DATE", "prepay_id",
                                    object2.getString("prepayId"));
                            MyTools.putSharePre(mContext, "USER_DATE", "serial_number",
                                    object2.getString("serialNumber"));
                            // order_id is stored under the same key the Alipay route uses, so the
                            // order created most recently by either route overwrites it.
                            MyTools.putSharePre(mContext, "USER_DATE", "order_id",
                                    object2.getString("orderId"));
                            String orderStatus = object2.getString("orderStatus");
                            if ("pending".equals(orderStatus)) {//为pending表示不需要第三方支付了。
                                //跳转支付成功页面
                                mIntent.setClass(mContext, PayResultOkActivity.class);
                                startActivity(mIntent);
                            } else {
                                // All six signing values come straight from the reply; the client
                                // computes none of them.
                                payWeixin(object2.getString("appId"), object2.getString("nonceStr"),
                                        object2.getString("timeStamp"), object2.getString("prepayId"), object2.getString("paySign"),
                                        object2.getString("partnerId"));
                            }
                        } else {
                            Toast.makeText(mContext, object.getString("message"), Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
     * Built while the activity is constructed, using the same app id string that sendPayReq
     * registers before each request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);


    protected void payWeixin(String appid, String noncestr, String timestamp, String prepayid, String sign,
                             String partnerid) {
        PayReq req = new PayReq();
        req.appId = appid;//AppId编号
        req.nonceStr = noncestr;//随机字符串
        req.timeStamp = timestamp;//时间戳
        req.prepayId = prepayid;//预支付交易会话ID
        // A fixed package value for WeChat app payment, not taken from the reply.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;//签名
        req.partnerId = partnerid;
        sendPayReq(req);
    }


    private void sendPayReq(PayReq req) {
        // The app id is registered right before every send rather than once at start-up.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(req);
    }


 //拨打客服电话确认框
    private void callPhone() {

        // Only the positive button dials. It uses ACTION_CALL, which places the call directly and
        // needs CALL_PHONE, hence the permission check in onClick before this dialog opens.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("4000123456");
        builder.setCancelable(false);//点击其他地方不消失
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The dial string puts tel: in front of the same number shown as the dialog title.
                mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000123456"));
                startActivity(mIntent);
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; every case that navigates reuses mIntent, so extras added by
        // earlier cases stay on it.
        switch (v.getId()) {
            case R.id.rl_association_order:
                mIntent.setClass(mContext,AssociationOrderActivity.class);
                startActivity(mIntent);
                break;
            case R.id.header_right:
                // With CALL_PHONE already granted, the confirmation dialog opens at once;
                // otherwise the permission is requested or the user is sent to settings.
                if (ContextCompat.checkSelfPermission(RoomOrderPayActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Returns true after an earlier denial, and the app's system settings page
                    // then opens instead of a new prompt. Otherwise the system dialog is requested
                    // with code 1 and its answer arrives in onRequestPermissionsResult.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(RoomOrderPayActivity.this,
                            Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(RoomOrderPayActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                        // 前往设置界面让用户手动打开权限
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);

                    } else {
                        // 申请授权
                        ActivityCompat.requestPermissions(RoomOrderPayActivity.this,
                                new String[] { Manifest.permission.CALL_PHONE }, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                    }


                } else {
                    callPhone();


                }


                break;
            case R.id.rl_use_voucher:
                // Recomputes cardType the same way getVoucherNum does, so the list screen receives
                // the current category code.
                if ("视频咨询".equals(consultantType)) {//视频咨询
                    cardType = "3";
                } else if ("电话咨询".equals(consultantType)) {//电话咨询
                    cardType = "2";
                } else if ("线下咨询".equals(consultantType)) {//线下咨询
                    cardType = "4";
                }
                mIntent.putExtra("cardType", cardType);
                // Sends the index chosen last, or -1 before any choice.
                mIntent.putExtra("voucherPosition", voucherPosition);
                mIntent.setClass(mContext, MyRoomVoucherListActivity.class);

                // Request code 16 is the value onActivityResult checks.
                startActivityForResult(mIntent, 16);
                break;
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.tv_go_pay:

                // Opens BookedRoomOkActivity with mIntent and the extras it has gathered.
                mIntent.setClass(mContext, BookedRoomOkActivity.class);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // Acts whenever data comes back for request 16, whatever the resultCode; cardMoney
            // must hold a number, since it is parsed below.
            if (16 == requestCode && data != null) {
                tv_use_voucher.setText("已选");
                cardId = data.getStringExtra("cardId");
                cardMoney = data.getStringExtra("cardMoney");
                voucherPosition = data.getIntExtra("voucherPosition", -1);
                // Drops everything from the first 元 in allPrice, subtracts the voucher value and
                // passes the difference through MyTools.toTwoNum before parsing it back: "100元"
                // with cardMoney "30" gives 100 − 30 = 70. A price without 元 is used whole.
                double allPrice_l = Double.parseDouble(MyTools.toTwoNum(Double.parseDouble(allPrice.split("元")[0])
                        - Double.parseDouble(cardMoney)));
                // A voucher worth the price or more gives zero or less, which shows as 0.0元
                // instead of a negative amount.
                if (allPrice_l > 0) {
                    tv_actual_pay.setText(allPrice_l+"元");
                } else {
                    tv_actual_pay.setText("0.0元");
                }
            }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // An interrupted request delivers empty arrays, which fall into the failure toast
                // just like a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    callPhone();

                } else {
                    Toast.makeText(RoomOrderPayActivity.this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
