/*
 * Shows the amount due for an order and lets the user pay it through WeChat or Alipay. Both
 * options post the order id from the launching intent to a server endpoint that creates a payment
 * order. For WeChat, the returned fields are saved to shared preferences and sent to the WeChat
 * SDK as a PayReq, and the screen closes without waiting for that request's response. For Alipay,
 * the returned order string is run through PayTask on a worker thread. The result map then goes
 * back through mHandler, which notifies the server and either opens the success screen or shows a
 * failure toast.
 */
package com.raldara.activity.add_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.PayResult;
import com.raldara.activity.PayResultErrorActivity;
import com.raldara.activity.PayResultOkActivity;
import com.raldara.bean.PayWeiXinBean;
import com.raldara.bean.PayZhiFuBaoBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.google.gson.Gson;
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
 * 活动支付界面
 */
public class ActiveOrderPayActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_we_chat_pay;
    private LinearLayout ll_zhi_fu_bao_pay;
    /**
     * Filled from the Alipay create_order response; its order string and order id are copied into
     * info and orderId.
     */
    private PayZhiFuBaoBean.DataEntity mDataBean;

    /**
     * The what code that ties the message built in payV2 to the single case in mHandler; messages
     * with any other what are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String id = "";
    private String payAmount = "";//价格
    /**
     * A no-argument Handler binds to the looper of the thread that constructs it, which is the
     * main thread for an activity, so the toasts and startActivity below run on the UI thread.
     */
    private Handler mHandler = new Handler() {  // 接收支付宝支付结果
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // Called before the status is checked, so the server notify is posted for
                    // every SDK result, successful or not.
                    payResult();//访问接口
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only the status "9000" counts as success; any other value, including null,
                    // falls to the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功

                        // The pay screen finishes before the success screen starts, so pressing
                        // back there does not return to it.
                        finish();
                        Intent intent = new Intent(ActiveOrderPayActivity.this, PayResultOkActivity.class);
                        startActivity(intent);

                        Toast.makeText(ActiveOrderPayActivity.this, "亲，已支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ActiveOrderPayActivity.this, "支付失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };
    /**
     * Created when the activity is constructed, with the activity as context; sendPayReq registers
     * the server-returned app id on this instance before each send.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null); // 微信支付

    /**
     * Kept so payResult can reuse the launching intent, with its payAmount and id extras, to open
     * the error screen.
     */
    private Intent mIntent;
    private String info = "";
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_order_pay);
        initView();
    }

    private void initView() {
        mIntent = getIntent();
        // Both extras are read without a default; if payAmount is missing, the concatenation below
        // shows "￥null".
        payAmount = mIntent.getStringExtra("payAmount");
        id = mIntent.getStringExtra("id");

        /**
         * header
         */
        TextView center = (TextView) findViewById(R.id.header_center);
        LinearLayout left = (LinearLayout) findViewById(R.id.header_left);
        View ic_audio = findViewById(R.id.ic_audio_paymt);
        center.setText("支付方式");
        center.setTextColor(Color.BLACK);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);

        TextView tv_price = (TextView) findViewById(R.id.tv_pay_price);
        tv_price.setText("￥" + payAmount);
        ll_we_chat_pay = (LinearLayout) findViewById(R.id.ll_we_chat_pay);
        ll_zhi_fu_bao_pay = (LinearLayout) findViewById(R.id.ll_zhi_fu_bao_pay);

        ll_we_chat_pay.setOnClickListener(this);
        ll_zhi_fu_bao_pay.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;

            case R.id.ll_we_chat_pay:
                if (isWXAppInstalledAndSupported()) {//判断是否安装微信客户端
                    AllUrl.payTag = "SecondPayActivity";//标记当前支付界面
                    // The notify path is stored under wechat_pay_type, and the pay tag is set,
                    // before weixinPay starts; finish() then runs at once, without waiting for the
                    // create_order reply.
                    MyTools.putSharePre(ActiveOrderPayActivity.this, "USER_DATE", "wechat_pay_type", "/active_order_wechat/wechat_async_notify");//记录支付类型
                    weixinPay();
                    finish();
                } else {
                    Toast.makeText(ActiveOrderPayActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ll_zhi_fu_bao_pay:
                // Unlike WeChat, no installed-app check comes first; the create_order request is
                // sent directly.
                zhifubaoPay();
                break;
        }
    }

    /**
     * 微信支付方式
     */
    private boolean isWXAppInstalledAndSupported() {
        // A separate local instance, registered under the literal id shown here, while sendPayReq
        // registers the id the server returns. It returns true only when the app is both installed
        // and supports the API.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Assigned in the WeChat create_order callback; sendPayReq reads its app id, so payWeixin must
     * only run after this is set.
     */
    private PayWeiXinBean.DataEntity mDataEntity;

    private void weixinPay() {
        OkGo.<String>post(AllUrl.DEBUG + "/active_order_wechat/create_order")
                .tag(this)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        PayWeiXinBean mWeiXinBean = gson.fromJson(s, PayWeiXinBean.class);
                        // If success is false or data is null, nothing happens and the user gets
                        // no message.
                        if (mWeiXinBean.isSuccess()) {
                            if (mWeiXinBean.getData() != null) {
                                mDataEntity = mWeiXinBean.getData();//获取服务器返回的关键参数，进行微信支付
                                // The prepay id, serial number and order id go to the USER_DATE
                                // preferences file, while the app id goes to a separate APP_ID
                                // file.
                                MyTools.putSharePre(ActiveOrderPayActivity.this, "USER_DATE", "prepay_id", mDataEntity.getPrepayId());//记录预付单号
                                MyTools.putSharePre(ActiveOrderPayActivity.this, "USER_DATE", "serial_number", mDataEntity.getSerialNumber());//记录交易流水号
                                MyTools.putSharePre(ActiveOrderPayActivity.this, "USER_DATE", "order_id", mDataEntity.getOrderId());//交易单号
                                MyTools.putSharePre(ActiveOrderPayActivity.this, "APP_ID", "app_id", mDataEntity.getAppId());//微信 客户端标记

                                payWeixin(mDataEntity.getAppId(), mDataEntity.getNonceStr(), mDataEntity.getTimeStamp(), mDataEntity.getPrepayId(),
                                        mDataEntity.getPaySign(), mDataEntity.getPartnerId());
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors only reach the superclass handler, and no toast is shown.
                        super.onError(call, response, e);
                    }
                });
    }

    // 微信支付
    protected void payWeixin(String weixinAppId, String noncestr, String timestamp, String prepay_id, String sign, String partnerid) {
        // Copies the server-signed fields into the SDK request as they were returned; only
        // packageValue is fixed here.
        PayReq req = new PayReq();
        req.appId = weixinAppId;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.prepayId = prepay_id;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        req.partnerId = partnerid;

        sendPayReq(req);
    }

    private void sendPayReq(PayReq req) {
        // Registers the server-returned app id on the field instance just before sending.
        msgApi.registerApp(mDataEntity.getAppId());
        msgApi.sendReq(req);
    }


    /**
     * 支付宝支付方式
     */
    private void zhifubaoPay() {
        OkGo.<String>post(AllUrl.DEBUG + "/active_order_ali/create_order")
                .tag(this)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        PayZhiFuBaoBean mZhiFuBaoBean = gson.fromJson(s, PayZhiFuBaoBean.class);
                        if (mZhiFuBaoBean.isSuccess()) {
                            if (mZhiFuBaoBean.getData() != null) {
                                mDataBean = mZhiFuBaoBean.getData();
                                // The order string is passed to payV2 unchanged, and the order id
                                // is persisted under order_id, the same key the WeChat path uses.
                                info = mDataBean.getOrderStr();
                                orderId = mDataBean.getOrderId();
                                MyTools.putSharePre(ActiveOrderPayActivity.this, "USER_DATE", "order_id", orderId);//交易单号
                                payV2(info);//支付宝支付
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure, any progress dialog from the base activity is closed.
                        closeDialog();
                    }
                });
    }

    /**
     * 通知服务器支付结果
     */
    private void payResult() {
        // Sends no parameters, only the endpoint. It runs separately from the status check in
        // mHandler, so a reply without code 2000 opens the error screen even after a "9000" status
        // has already opened the success screen.
        OkGo.<String>post(AllUrl.DEBUG + "/active_order_ali/ali_async_notify")
                .tag(this)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                                // The code field is read as a string and parsed; a non-numeric
                                // value throws NumberFormatException, which the JSONException
                                // catch does not handle.
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    Toast.makeText(ActiveOrderPayActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // setClass retargets the stored launching intent, so the error
                                    // screen receives the original extras plus payTag "zhifubao".
                                    mIntent.setClass(ActiveOrderPayActivity.this, PayResultErrorActivity.class);
                                    mIntent.putExtra("payTag", "zhifubao");
                                    startActivity(mIntent);
                                    Toast.makeText(ActiveOrderPayActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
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

    /**
     * 支付宝支付业务
     */
    private void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the
        // result map is handed back to the main thread through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ActiveOrderPayActivity.this);
                //支付的结果sdk返回的
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
