/*
 * Shows the amount due for an activity enrollment, lets the user apply a coupon, and pays the
 * order through Alipay or WeChat Pay. On start it asks the server for a suitable coupon and
 * recomputes the shown price from the price and quantity intent extras; the coupon picker can
 * later change that choice through onActivityResult. Tapping either payment row posts a
 * create-order request carrying the chosen vouchersId and enrollment data held in static fields of
 * other screens. A response whose status is "paid" opens the success screen at once. Otherwise the
 * returned order data goes either to the Alipay SDK on a worker thread, whose result comes back
 * through mHandler, or to the WeChat API as a signed PayReq.
 */
package com.raldara.activity.add_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.ActivityDetailsActivity;
import com.raldara.activity.PayResult;
import com.raldara.activity.PayUseCouponActivity;
import com.raldara.adp.ContactPersonAdapter;
import com.raldara.bean.PayZhiFuBaoBean;
import com.raldara.bean.YouHuiQuanPaySelectorBean;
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

public class Original_price_payActivity extends Activity implements View.OnClickListener {
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_audio;
    private Button btnSubmit;
    private LinearLayout f_price_payyhj;
    /**
     * Alipay order string from the last unpaid create-order response, handed to payV2.
     */
    private String info;
    private LinearLayout yj_zfblyt;
    private LinearLayout yj_wxblyt;
    private ImageView iv_we_chat, iv_zhi_fu_bao;
    private TextView textView8, price1;
    /**
     * Loading dialog, created on demand by showDialog and released by closeDialog.
     */
    private Dialog dialog;
    //支付宝支付
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Points at the most recently created instance; it is set in onCreate and not cleared in this
     * class.
     */
    public static Original_price_payActivity instance;
    private boolean flag = false;
    /**
     * Selected coupon id, empty when no coupon is applied; it is sent as vouchersId by both
     * create-order requests and passed to the coupon picker.
     */
    private String vouchersId = "";
    /**
     * Coupon amount kept as text; it is parsed with Double.parseDouble whenever a coupon price is
     * recomputed, so it has to hold a number.
     */
    private String couponAmount = "0";
    /**
     * Order id from the latest create-order response, kept static; mHandler puts it on the success
     * screen intent after an Alipay payment.
     */
    public static String orderId;
    private Context mContext;

    /**
     * Runs on the main thread and receives the result map that payV2's worker thread posts, so the
     * toasts and the screen change happen where UI calls are allowed. Each result is first
     * reported through payResult, whatever its status, before the status decides between the
     * success screen and a failure toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2, which is what payV2 sends
                    // under SDK_PAY_FLAG, so the unchecked cast matches it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    //支付宝返回码和交易信息
                    payResult(payResult.getMemo(), payResult.getResult(), payResult.getResultStatus());
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success screen gets the order id and the Alipay payTag, and this
                        // screen is finished so that back does not return to payment.
                        Intent intent = new Intent(Original_price_payActivity.this, Order_payment_successActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("payTag", "支付宝");
                        intent.putExtra("id", orderId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        Toast.makeText(Original_price_payActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Original_price_payActivity.this, "支付失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    //微信支付
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_price_pay);
        instance = this;
        mContext = this;
        initView();
    }

    private void initView() {
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.ic_audio_paymt);
        header_center.setText("支付方式");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);
        textView8 = (TextView) findViewById(R.id.textView8);
        yj_zfblyt = (LinearLayout) findViewById(R.id.yj_zfblyt);
        yj_zfblyt.setOnClickListener(this);
        price1 = (TextView) findViewById(R.id.price1);
        iv_zhi_fu_bao = (ImageView) findViewById(R.id.iv_zhi_fu_bao);
        iv_we_chat = (ImageView) findViewById(R.id.iv_we_chat);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        btnSubmit.setVisibility(View.GONE);
        yj_wxblyt = findViewById(R.id.yj_wxblyt);
        yj_wxblyt.setOnClickListener(this);
        textView8.setText("未使用优惠券");
        // Until the coupon request answers, the price comes from the static
        // ContactPersonAdapter.price, without the currency sign that the coupon paths add.
        price1.setText(ContactPersonAdapter.price + "");

        f_price_payyhj = (LinearLayout) findViewById(R.id.f_price_payyhj);
        f_price_payyhj.setOnClickListener(this);

        // Asks for the coupon that suits this order, and the same categoryType is later passed to
        // the coupon picker. The callback overrides only onSuccess, so a failed request leaves the
        // "not used" label and the adapter price on screen.
        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_coupon/suitable_coupon")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("categoryType", "underline")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        YouHuiQuanPaySelectorBean gson = new Gson().fromJson(s, YouHuiQuanPaySelectorBean.class);
                        // A failed response, or one without data, leaves vouchersId and
                        // couponAmount as they were, greys the label with the all_nice colour and
                        // disables it.
                        if (gson.isSuccess()) {
                            if (gson.getData() != null) {
                                vouchersId = gson.getData().getId();
                                couponAmount = String.valueOf(gson.getData().getCouponAmount());
                                textView8.setText("已优惠" + gson.getData().getCouponAmount());
                                // The total is the price extra times the quantity extra; both
                                // extras must be present numeric strings, because parsing them has
                                // no fallback.
                                double price = Double.parseDouble(getIntent().getStringExtra("price")) * Integer.parseInt(getIntent().getStringExtra("quantity"));
                                // Worked example: price extra "100", quantity "1", with a coupon of 30 shows
                                // "￥70.0". A coupon of 120, or of exactly 100, shows "￥0.00". The
                                // raw double is concatenated, so the text is not rounded to two
                                // places.
                                if (price - gson.getData().getCouponAmount() > 0) {
                                    price1.setText("￥" + (price - Double.parseDouble(couponAmount)));
                                } else {
                                    price1.setText("￥0.00");
                                }
                            } else {
                                textView8.setText("没有可用的优惠券");
                                textView8.setTextColor(getResources().getColor(R.color.all_nice));
                                textView8.setEnabled(false);
                            }
                        } else {
                            textView8.setText("没有可用的优惠券");
                            textView8.setTextColor(getResources().getColor(R.color.all_nice));
                            textView8.setEnabled(false);
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        flag = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.yj_zfblyt:
                //支付宝支付
                zhifubaoPay();
                break;
            // btn_submit is set to GONE in initView, so this case only fires if that button is
            // made visible again.
            case R.id.btn_submit:
                //支付宝支付
                zhifubaoPay();
                break;
            case R.id.yj_wxblyt:
                //微信支付
                if (isWXAppInstalledAndSupported()) {
                    // Before the order is created, the WeChat label goes into the static
                    // AllUrl.payTag, and the WeChat notify path is saved in shared preferences
                    // under USER_DATE with key wechat_pay_type.
                    AllUrl.payTag = "微信";
                    MyTools.putSharePre(this, "USER_DATE", "wechat_pay_type", "/active_order_wechat/wechat_async_notify");
                    weixinPay();
                } else {
                    Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.f_price_payyhj:
                // The picker receives the current coupon id and amount and the same categoryType
                // as the coupon request; its answer comes back with request code 0x101.
                Intent youhuiquan = new Intent(mContext, PayUseCouponActivity.class)
                        .putExtra("id", vouchersId)
                        .putExtra("price", couponAmount)
                        .putExtra("categoryType", "underline");
                startActivityForResult(youhuiquan, 0x101);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the coupon request code is handled, and data is read directly, so
        // the picker must return an intent carrying id and price extras. An empty id means no
        // coupon: the label resets and the full total shows. Example: price "50", quantity "2" and
        // coupon "30" give "￥70.0". Coupon "100" gives "￥0.00", since 100 minus 100 is not above
        // zero.
        if (resultCode == RESULT_OK && requestCode == 0x101) {
            vouchersId = data.getStringExtra("id");
            couponAmount = data.getStringExtra("price");
            if (!TextUtils.isEmpty(vouchersId)) {
                textView8.setText("已优惠" + couponAmount);
                double price = Double.parseDouble(getIntent().getStringExtra("price")) * Integer.parseInt(getIntent().getStringExtra("quantity"));
                if (price - Double.parseDouble(couponAmount) > 0) {
                    price1.setText("￥" + (price - Double.parseDouble(couponAmount)));
                } else {
                    price1.setText("￥0.00");
                }
            } else {
                textView8.setText("未使用优惠券");
                // The no-coupon total is shown as the raw double without the currency sign, so
                // price "50" and quantity "2" show "100.0".
                price1.setText(Double.parseDouble(getIntent().getStringExtra("price")) * Integer.parseInt(getIntent().getStringExtra("quantity")) + "");
            }
        }
    }

    /**
     * A fresh API instance is registered with the app id, and WeChat counts as usable only when it
     * is installed and also reports API support.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    protected void showDialog(Context context, String message) {
        // An existing dialog is reused, so message only takes effect when the dialog is first
        // built after a closeDialog.
        if (dialog == null) dialog = MyTools.createLoadingDialog(context, message);
        dialog.show();
    }

    protected void closeDialog() {
        if (dialog != null) {
            // Clearing the reference makes the next showDialog build a new dialog with its own
            // message.
            dialog.dismiss();
            dialog = null;
        }
    }

    protected Dialog returnDialog() {
        return dialog;
    }

    /**
     * 支付宝支付
     */
    private void zhifubaoPay() {
        // Creates the Alipay order. Apart from the json extra, the enrollment data comes from
        // static fields of Registration_information_Activity, ContactPersonAdapter and
        // ActivityDetailsActivity, so those must be filled before this screen pays. The request is
        // tagged with this activity, and failures or unsuccessful responses produce no message.
        OkGo.<String>post(AllUrl.DEBUG + "/active_order_ali/create_order")
                .tag(this)
                .params("userId", Registration_information_Activity.userId)
                .params("userInfoJosn", getIntent().getStringExtra("json"))
                .params("activeId", Registration_information_Activity.activeId)
                .params("vouchersId", vouchersId)
                .params("quantity", ContactPersonAdapter.quantity)
                .params("sellerId", ActivityDetailsActivity.sellerId)
                .params("enrollType", Registration_information_Activity.enrollType)
                .params("enrollId", Registration_information_Activity.enrollId)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PayZhiFuBaoBean gson = new Gson().fromJson(s, PayZhiFuBaoBean.class);
                        if (gson.isSuccess()) {
                            if (gson.getData() != null) {
                                PayZhiFuBaoBean.DataEntity data = gson.getData();
                                // A "paid" status skips the SDK entirely and opens the success
                                // screen with the returned order id.
                                if ("paid".equals(data.getPayStatus())) {
                                    orderId = data.getOrderId();
                                    Intent intent = new Intent(Original_price_payActivity.this, Order_payment_successActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("payTag", "支付宝");
                                    intent.putExtra("id", data.getOrderId());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    Original_price_payActivity.this.finish();
                                    Toast.makeText(Original_price_payActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Otherwise the order id is stored in the static field and in
                                    // shared preferences under USER_DATE with key order_id, and
                                    // then orderStr is handed to payV2.
                                    final String orderInfo = data.getOrderStr();
                                    info = orderInfo;
                                    orderId = data.getOrderId();
                                    MyTools.putSharePre(Original_price_payActivity.this, "USER_DATE", "order_id", orderId);
                                    payV2(info);
                                }
                            }
                        }
                    }

                });

    }

    /**
     * 支付宝支付：在子线程中调起支付，结果交给mHandler处理
     */
    private void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread; passing
        // true asks the SDK to show its loading indicator.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(Original_price_payActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //支付宝回调
    private void payResult(String str0, String str, String str2) {
        // Posts to the Alipay notify endpoint without any parameters. A JSON reply is acted on
        // only when its code is not 2000, by toasting the server's message; a JSON parse error is
        // just logged.
        OkGo.<String>post(AllUrl.DEBUG + "/active_order_ali/ali_async_notify")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            JSONObject jsobj = null;
                            try {
                                jsobj = new JSONObject(s);
                                if (Integer.parseInt(jsobj.getString("code")) != 2000) {
                                    Toast.makeText(Original_price_payActivity.this, jsobj.getString("message"), Toast.LENGTH_SHORT).show();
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

    private void weixinPay() {
        // Creates the WeChat order with the same parameters as zhifubaoPay, but reads the reply as
        // raw JSON. Code 2000 with status "paid" opens the success screen, code 2000 otherwise
        // forwards six signed fields from data to payWeixin, and any other code toasts the server
        // message. A missing field raises JSONException, which is only logged, so nothing is
        // shown.
        OkGo.<String>post(AllUrl.DEBUG + "/active_order_wechat/create_order")
                .tag(this)
                .params("userId", Registration_information_Activity.userId)
                .params("userInfoJosn", getIntent().getStringExtra("json"))
                .params("activeId", Registration_information_Activity.activeId)
                .params("vouchersId", vouchersId)
                .params("quantity", ContactPersonAdapter.quantity)
                .params("sellerId", ActivityDetailsActivity.sellerId)
                .params("enrollType", Registration_information_Activity.enrollType)
                .params("enrollId", Registration_information_Activity.enrollId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            JSONObject jsobj = null;
                            try {
                                jsobj = new JSONObject(s);
                                if (Integer.parseInt(jsobj.getString("code")) == 2000) {
                                    JSONObject data = jsobj.getJSONObject("data");
                                    if ("paid".equals(data.getString("payStatus"))) {
                                        orderId = data.getString("orderId");
                                        finish();
                                        Toast.makeText(Original_price_payActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(Original_price_payActivity.this, Order_payment_successActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("payTag", "微信支付");
                                        intent.putExtra("id", data.getString("orderId"));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {
                                        payWeixin(data.getString("appId"),
                                                data.getString("nonceStr"),
                                                data.getString("timeStamp"),
                                                data.getString("prepayId"),
                                                data.getString("paySign"),
                                                data.getString("partnerId"));
                                    }
                                } else {
                                    Toast.makeText(Original_price_payActivity.this, jsobj.getString("message"), Toast.LENGTH_SHORT).show();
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
     * 微信支付
     */
    protected void payWeixin(String appId, String nonceStr, String timeStamp, String prepayId, String sign, String partnerId) {
        // Copies the server-signed fields into a PayReq; sign is the server's signature over these
        // values, so none of them may be altered here.
        PayReq request = new PayReq();
        request.appId = appId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.prepayId = prepayId;
        // Fixed package value that the WeChat app-pay request expects.
        request.packageValue = "Sign=WXPay";
        request.sign = sign;
        request.partnerId = partnerId;
        sendPayReq(request);
    }

    private void sendPayReq(PayReq req) {
        // Registering before each send keeps the field instance bound to the app id even if it was
        // never registered earlier.
        msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        msgApi.sendReq(req);
    }
}
