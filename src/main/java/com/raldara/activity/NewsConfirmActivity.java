/*
 * Shows a consultation booking passed in through Intent extras, lets the user choose Alipay or
 * WeChat Pay and optionally a voucher, then creates an order on the server and hands it to the
 * chosen payment SDK. initView wires the views, reads the extras, loads the user and staff ids and
 * asks the server how many vouchers match the consultation type. The pay button posts a
 * create-order request. Alipay orders run through payV2 on a worker thread, return through
 * mHandler, are reported to the server by payResult and end on a result page, while WeChat orders
 * go out through msgApi. The order id, voucher id and chosen method live in fields shared by these
 * steps, and one reused mIntent carries extras to every screen started from here.
 */
package com.raldara.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.enterprise.MyAvailableVoucherListActivity;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view registered in initView sends its taps to the single onClick switch below,
 * keyed on the view id.
 */
public class NewsConfirmActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    /**
     * One Intent is reused for every screen started from this activity, so extras put for one
     * target, such as cardType or voucherPosition, are still attached when a later screen is
     * started with it.
     */
    private Intent mIntent;
    private TextView header_center, tv_use_voucher;
    private LinearLayout header_left;
    private ImageView iv_left_img, iv_zhifubao, iv_weixin;
    private View ic_match_consultant;
    private RelativeLayout rl_zhifubao, rl_weixin, rl_use_voucher, rl_consultant_address;
    private TextView header_right, tv_actual_pay, tv_all_money, tv_consultant_times;
    private TextView tv_consultant_type, tv_consultant_date, tv_consultant_name, tv_consultant_address, tv_visitor_name, tv_visitor_phone;
    private View user_line;
    private TextView tv_consultant_pact, tv_go_pay;
    private String consultantType;  //专家类型
    private String consultantName;  //专家姓名
    private String visitorName;     //来访人姓名
    private String visitorPhone;    //来访人手机号
    private String allPrice;        //价格
    private String chickUnit;       //数量
    private String yuyueDate;       //预约日期
    private String yuyueTime;       //预约时间
    private String yuyueAdresss = "";    //预约地址(线下咨询有)
    private String showTime;        //显示时长
    private String serviceId;       //服务Id
    private String advisoryId;      //咨询师Id
    /**
     * Filled in getIntentData from the "patType" extra: "jike" becomes "1" and "yuyue" becomes
     * "2". Any other value leaves it as "". It is sent to the server as consultType.
     */
    private String patType = "";           //首页点击类型   1:即刻    2：预约
    /**
     * Read from the extras and used only to show or hide the voucher row and its divider line.
     */
    private boolean epCounselor = false;  //是否有咨询券支付  true:有
    /**
     * Derived from consultantType in getVoucherNum and again when the voucher row is tapped. A
     * type that matches none of the three strings leaves the previous value, initially "".
     */
    private String cardType = "";   //优惠劵类型     2-电话咨询券，3-视频咨询券，4-面询咨询券
    /**
     * Starts at 1, so Alipay is the default method until the WeChat row is tapped.
     */
    private int payTag = 1;         //1：支付宝，2：微信
    private String accountId = "";        //用户Id
    private String staffId = "";          //员工Id
    /**
     * info holds the server's orderStr, which is passed to payV2 and also read by authV2. orderId
     * is set only by the Alipay create-order response and is sent back in payResult.
     */
    private String info, orderId;
    /**
     * Filled by weixinPay from the response's partnerId and serialNumber keys.
     */
    String prepayId = "", serialNumber = "";

    //优惠卷
    private String cardId = "";  //卡卷id
    /**
     * Voucher amount as a string, returned by the voucher list and subtracted from the price in
     * onActivityResult.
     */
    private String cardMoney = "";  //卡卷金额
    /**
     * -1 means no voucher has been chosen yet. The value is sent to the voucher list and replaced
     * by whatever that list returns.
     */
    private int voucherPosition = -1;  //优惠劵位置


    //支付宝
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Both SDK worker threads post their result Map here as msg.obj. The switch on msg.what picks
     * how that Map is wrapped and reported.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Runs on the main thread because the Handler is created with the activity, so
                    // the dialog and request here are safe after payV2's worker thread posts its
                    // result.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.d("123", "返回结果：" + payResult.toString());
                    // The loading dialog opened here is closed by the success and error callbacks
                    // of payResult.
                    showDialog(mContext, "");
                    // The raw Alipay memo, result and status go to the server whatever the local
                    // outcome. Its callbacks open the single result page: the error screen if the
                    // server's code is not 2000, else the page for the local status.
                    payResult(payResult.getMemo(), payResult.getResult(), payResult.getResultStatus());
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mContext, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Built at field initialisation with this activity as the context. sendPayReq registers the
     * app id before every request it sends.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    /**
     * Matched in onRequestPermissionsResult. It has the same value as SDK_PAY_FLAG, but the two
     * are used on separate channels and never compared with each other.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_confirm);
        // Set before initView because getId reads shared preferences through mContext, and the
        // later network callbacks use it for toasts and intents.
        mContext = this;
        initView();
    }

    private void initView() {
        // The fresh Intent made here is the one reused by the navigation, payment and permission
        // paths below.
        mIntent = new Intent();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        rl_zhifubao = (RelativeLayout) findViewById(R.id.rl_zhifubao);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        rl_use_voucher = (RelativeLayout) findViewById(R.id.rl_use_voucher);
        tv_use_voucher = (TextView) findViewById(R.id.tv_use_voucher);
        user_line = findViewById(R.id.user_line);
        iv_zhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        header_right = (TextView) findViewById(R.id.header_right);
        tv_actual_pay = (TextView) findViewById(R.id.tv_actual_pay);
        tv_consultant_type = (TextView) findViewById(R.id.tv_consultant_type);
        tv_consultant_date = (TextView) findViewById(R.id.tv_consultant_date);
        tv_consultant_name = (TextView) findViewById(R.id.tv_consultant_name);
        tv_consultant_address = (TextView) findViewById(R.id.tv_consultant_address);
        tv_visitor_name = (TextView) findViewById(R.id.tv_visitor_name);
        tv_visitor_phone = (TextView) findViewById(R.id.tv_visitor_phone);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_consultant_times = (TextView) findViewById(R.id.tv_consultant_times);
        rl_consultant_address = (RelativeLayout) findViewById(R.id.rl_consultant_address);
        tv_consultant_pact = (TextView) findViewById(R.id.tv_consultant_pact);
        tv_consultant_pact.setOnClickListener(this);
        tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
        tv_go_pay.setOnClickListener(this);

        header_left.setVisibility(View.VISIBLE);
        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(Color.WHITE);
        header_center.setText("信息确认");
        header_center.setTextColor(Color.WHITE);
        // 设置标题栏颜色
        ic_match_consultant.setBackgroundResource(R.color.app_color);

        //给TextView加了一个下划线
        tv_consultant_pact.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //为TextView加了一个抗锯齿。设置画笔为抗锯齿
        tv_consultant_pact.getPaint().setAntiAlias(true);

        iv_left_img.setOnClickListener(this);
        rl_zhifubao.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_use_voucher.setOnClickListener(this);
        header_right.setOnClickListener(this);

        // The order matters: getIntentData fills consultantType and getId fills staffId, and
        // getVoucherNum needs both to build its request.
        getIntentData();
        getId();
        getVoucherNum();
    }

    //获取咨询者Id和员工Id
    private void getId() {
        accountId = YeWuBaseUtil.getInstance().getUserInfo().id;
        // Staff id comes from the "USER_DATE" preferences, the same store where the payment
        // methods later save order ids.
        staffId = MyTools.getSharePreStr(mContext, "USER_DATE", "user_staffId");
    }

    //获取参数信息
    private void getIntentData() {
        // Without extras every booking field keeps its default and the views keep their layout
        // text. When extras exist, getString returns null for a missing key, which replaces the ""
        // default of yuyueAdresss.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            consultantType = extras.getString("consultantType");
            consultantName = extras.getString("consultantName");
            visitorName = extras.getString("visitorName");
            visitorPhone = extras.getString("visitorPhone");
            allPrice = extras.getString("allPrice");
            chickUnit = extras.getString("chickUnit");
            serviceId = extras.getString("serviceId");
            advisoryId = extras.getString("advisoryId");
            yuyueDate = extras.getString("yuyueDate");
            yuyueTime = extras.getString("yuyueTime");
            yuyueAdresss = extras.getString("yuyueAdresss");
            showTime = extras.getString("showTime");
            epCounselor = extras.getBoolean("epCounselor");  //是否有咨询券支付
            String patTypes = extras.getString("patType");
            // Maps the home-screen entry type to the server's consult type code, for example
            // "yuyue" to "2".
            if ("jike".equals(patTypes)) {
                patType = "1";
            } else if ("yuyue".equals(patTypes)) {
                patType = "2";
            }
            tv_consultant_type.setText(consultantType);
            tv_consultant_name.setText(consultantName);
            tv_visitor_name.setText(visitorName);
            tv_visitor_phone.setText(visitorPhone);
            tv_all_money.setText(allPrice);
            tv_actual_pay.setText(allPrice);
            tv_consultant_date.setText(yuyueDate + " " + yuyueTime);
            tv_consultant_address.setText(yuyueAdresss);
            // The duration is shown in minutes, for example an extra of "50" displays "50分钟".
            tv_consultant_times.setText(showTime + "分钟");
            // The address row appears only for the offline consultation type, the one type that
            // carries an address.
            if ("线下咨询".equals(consultantType)) {
                rl_consultant_address.setVisibility(View.VISIBLE);
            } else {
                rl_consultant_address.setVisibility(View.GONE);
            }
            // The voucher row and its divider line are shown or hidden together, so the layout
            // stays consistent.
            if (epCounselor) {  //有咨询券支付
                rl_use_voucher.setVisibility(View.VISIBLE);
                user_line.setVisibility(View.VISIBLE);
            } else {
                rl_use_voucher.setVisibility(View.GONE);
                user_line.setVisibility(View.GONE);
            }
        }
    }

    //获取咨询券
    private void getVoucherNum() {
        // Maps the consultation type to the voucher card type code that the usable-ticket query
        // expects. The same mapping is repeated in onClick for the voucher row.
        if ("视频咨询".equals(consultantType)) {
            cardType = "3";
        } else if ("电话咨询".equals(consultantType)) {
            cardType = "2";
        } else if ("线下咨询".equals(consultantType)) {
            cardType = "4";
        }
        // tag(this) groups the request under this activity. The reply only changes the voucher
        // count label.
        OkGo.post(AllUrl.DEBUG+"/staff/usable_ticket")
                .tag(this)
                .params("staffId",staffId)
                .params("cardType",cardType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The server's code arrives as a string and is parsed to an int.
                                // Only 2000 counts as success; any other code shows the server
                                // message.
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // For example, a usableCount of 3 makes the label read "3张可用".
                                    tv_use_voucher.setText(data.getString("usableCount")+"张可用");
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
                        // On a network failure the label keeps its layout text and no message is
                        // shown.
                        super.onError(call, response, e);
                    }
                });
    }

    //支付宝支付
    private void zhifubaoPay() {
        // Creates the Alipay order with the booking fields. ticketId is cardId, which is "" until
        // a voucher is chosen in onActivityResult.
        OkGo.post(AllUrl.DEBUG+"/api_ali_pay/create_order")
                .tag(this)
                .params("userId", accountId)
                .params("counselorId", advisoryId)
                .params("serviceId", serviceId)
                .params("quantity", chickUnit)
                .params("realName", visitorName)
                .params("cellphone", visitorPhone)
                .params("startDate", yuyueDate)
                .params("startTime", yuyueTime)
                .params("consultType", patType)
                .params("ticketId", cardId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Closes the dialog opened by the pay button, before the reply is parsed.
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // An order whose status is "pending" needs no payment, so it
                                    // goes straight to the success page without calling the SDK.
                                    if ("pending".equals(data.getString("orderStatus"))) {   //免费咨询
                                        mIntent.setClass(mContext, PayResultOkActivity.class);
                                        startActivity(mIntent);
                                    } else {   //收费咨询
                                        info = data.getString("orderStr");
                                        orderId = data.getString("orderId");
                                        // The order id is kept both in the field, for payResult,
                                        // and in preferences.
                                        MyTools.putSharePre(mContext, "USER_DATE", "order_id", orderId);
                                        payV2(info);
                                    }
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
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    //支付结果回传
    private void payResult(String memo, String result, final String resultStatus) {
        // Sends the SDK's memo, result and status, together with orderId, back to the server after
        // each Alipay attempt.
        OkGo.post(AllUrl.DEBUG+"/api_ali_pay/client_synchro_notify")
                .tag(this)
                .params("memo", memo)
                .params("result", result)
                .params("resultStatus", resultStatus)
                .params("orderId", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Closes the dialog that mHandler opened before this request.
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (Integer.parseInt(jsonObject.getString("code")) != 2000) {
                                    mIntent.setClass(mContext, PayResultErrorActivity.class);
                                    // The "zhifubao" extra tells the error page which payment
                                    // method failed.
                                    mIntent.putExtra("payTag", "zhifubao");
                                    startActivity(mIntent);
                                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    PayResult.showResultPage(NewsConfirmActivity.this, mIntent, resultStatus);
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
                        // Even when the report cannot reach the server, the user still gets a
                        // result page based on the SDK's own status.
                        PayResult.showResultPage(NewsConfirmActivity.this, mIntent, resultStatus);
                    }
                });
    }

    /**
     * 支付宝支付
     */
    private void payV2(final String orderInfo) {
        // PayTask.payV2 waits until the user leaves the Alipay flow, so it runs on a new thread
        // and posts its result Map to mHandler with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(NewsConfirmActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝账户授权
     */
    public void authV2() {
        // Copies the orderStr from the last Alipay create-order response, so the auth call sends
        // the same string. It is null if no order was created first.
        String info = this.info;

        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(NewsConfirmActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(info, true);
                // Logs the raw auth result before it is posted to mHandler with SDK_AUTH_FLAG.
                Log.i("123", "pay授权---" + result.toString());
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 获取支付宝 SDK 版本号。
     */
    public void getSDKVersion() {
        // Shows the version reported by the Alipay SDK in a short toast.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    //微信支付
    private void weixinPay() {
        // Creates the WeChat order with the same parameters as the Alipay request.
        OkGo.post(AllUrl.DEBUG+"/api_wechat_pay/create_order")
                .tag(this)
                .params("userId", accountId)
                .params("counselorId", advisoryId)
                .params("serviceId", serviceId)
                .params("quantity", chickUnit)
                .params("realName", visitorName)
                .params("cellphone", visitorPhone)
                .params("startDate", yuyueDate)
                .params("startTime", yuyueTime)
                .params("consultType", patType)
                .params("ticketId", cardId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    prepayId = data.getString("partnerId");
                                    serialNumber = data.getString("serialNumber");
                                    // The prepay id, serial number and order id are saved to
                                    // preferences before the status check, so a free order also
                                    // has them recorded.
                                    MyTools.putSharePre(mContext, "USER_DATE", "prepay_id", data.getString("prepayId"));
                                    MyTools.putSharePre(mContext, "USER_DATE", "serial_number", data.getString("serialNumber"));
                                    MyTools.putSharePre(mContext, "USER_DATE", "order_id", data.getString("orderId"));
                                    if ("pending".equals(data.getString("orderStatus"))) {   //免费咨询
                                        mIntent.setClass(mContext, PayResultOkActivity.class);
                                        startActivity(mIntent);
                                    } else {   //收费咨询
                                        // Any missing key makes getString throw a JSONException.
                                        // It is caught below and printed, so nothing is launched.
                                        payWeixin(data.getString("appId"),
                                                data.getString("nonceStr"),
                                                data.getString("timeStamp"),
                                                data.getString("prepayId"),
                                                data.getString("paySign"),
                                                data.getString("partnerId")
                                        );
                                    }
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
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    /**
     * Copies the server's signed fields into a PayReq. packageValue is a fixed string rather than
     * a server value. The payment result does not come back to this activity.
     */
    protected void payWeixin(String appId, String nonceStr, String timeStamp, String prepayId, String sign, String partnerId) {
        final PayReq req = new PayReq();//调起微信支付的实体类
        req.appId = appId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        req.partnerId = partnerId;
        sendPayReq(req);
    }

    private void sendPayReq(PayReq req) {
        // Registers the app id on each send, so the request goes out under that id.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(req);
    }

    //拨打电话
    private void callPhone() {
        // Shows a dialog that cannot be cancelled with the back key, so only its two buttons close
        // it. Confirming replaces mIntent with an ACTION_CALL intent, which needs the CALL_PHONE
        // permission that onClick checks first.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("4001234567");   //设置标题

        builder.setCancelable(false);   //是否屏蔽返回键

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  //设置取消按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  //设置确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"));
                startActivity(mIntent);
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // Branches on the id of the tapped view. Each id here was given this listener in initView.
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.header_right:  //联系客服

                // 检查该权限是否已经获取
                int i = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
                if (i != PackageManager.PERMISSION_GRANTED) {
                    // 如果没有授予该权限，就去提示用户请求
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                        // If the system says a rationale should be shown, the user is sent to the
                        // app's settings page instead of being asked again, and the return skips
                        // the request.
                        Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                        // 跳转到系统设置权限页面
                        Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent2.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent2);
                        return;
                    }
                    // 申请权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                } else {
                    // The permission is already granted, so the dialog opens at once.
                    callPhone();
                }
                break;
            case R.id.rl_use_voucher:
                // Recomputes cardType so the voucher list is filtered by the current consultation
                // type.
                if ("视频咨询".equals(consultantType)) {
                    cardType = "3";
                } else if ("电话咨询".equals(consultantType)) {
                    cardType = "2";
                } else if ("线下咨询".equals(consultantType)) {
                    cardType = "4";
                }
                mIntent.putExtra("cardType", cardType);
                mIntent.putExtra("voucherPosition", voucherPosition);
                mIntent.setClass(mContext, MyAvailableVoucherListActivity.class);
                // Request code 16 is the value onActivityResult checks to accept the chosen
                // voucher.
                startActivityForResult(mIntent, 16);
                break;
            case R.id.rl_zhifubao:    //支付宝支付
                // Selecting a method only flips payTag and swaps the two check icons. Nothing is
                // charged until the pay button is pressed.
                payTag = 1;
                iv_zhifubao.setImageResource(R.mipmap.icon_orderpay_chick);
                iv_weixin.setImageResource(R.mipmap.icon_orderpay_nochick);
                break;
            case R.id.rl_weixin:    //微信支付
                payTag = 2;
                iv_zhifubao.setImageResource(R.mipmap.icon_orderpay_nochick);
                iv_weixin.setImageResource(R.mipmap.icon_orderpay_chick);
                break;
            case R.id.tv_consultant_pact:  //咨询协议
                mIntent.putExtra("user_pact","pay");
                mIntent.setClass(mContext, NewsConfirmPactActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_go_pay:  //前去支付
                // A static value shared through AllUrl is set to "1" before either payment path
                // begins.
                AllUrl.payTag = "1";
                // The loading dialog shown before each request is closed in that request's success
                // or error callback.
                if (payTag == 1) {
                    showDialog(mContext, "");
                    zhifubaoPay();
                } else if (payTag == 2) {
                    showDialog(mContext, "");
                    weixinPay();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code and a non-null data are checked; resultCode is not. Returning
        // without data keeps any previous voucher choice.
        if (requestCode == 16 && data != null) {
            tv_use_voucher.setText("已选");
            cardId = data.getStringExtra("cardId");
            cardMoney = data.getStringExtra("cardMoney");
            voucherPosition = data.getIntExtra("voucherPosition", -1) ;

            // The price is taken from the text before "元". For example, allPrice "100元" with
            // cardMoney "30" gives 70, which is formatted by MyTools.toTwoNum and parsed back, so
            // it shows as "70.0元". A cardMoney of "150" gives -50, which shows "0.0元". This only
            // changes the display; the server receives just the ticketId.
            String[] split = allPrice.split("元");
            double v = Double.parseDouble(MyTools.toTwoNum(Double.parseDouble(split[0]) - Double.parseDouble(cardMoney)));
            if (v > 0) {
                tv_actual_pay.setText(v+"元");
            } else {
                tv_actual_pay.setText("0.0元");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // 如果请求被取消，那么 grantResults 数组为空
                // 权限被授予
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    // 权限被拒绝
                    Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


}
