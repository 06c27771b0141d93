/*
 * Shows the payment screen for a paid test named by the testId extra, lets the user apply a
 * coupon, and takes payment from the wallet balance, WeChat or Alipay; on success it opens
 * FfxlTestActivity for that test. onCreate loads the intent extras into static fields and views,
 * then initData asks the server for a suitable coupon and preselects it. PayUseCouponActivity can
 * replace that choice through onActivityResult. Each payment request sends userId, sclId and the
 * chosen coupon id (vouchersId). For WeChat and Alipay the server first creates an order: an order
 * already marked paid opens the test directly, any other order goes to the payment SDK, and SDK
 * errors or cancels cancel the order through Model3010Version.order_cancel.
 */
package com.raldara.activity.add_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.FfxlTestActivity;
import com.raldara.activity.PayUseCouponActivity;
import com.raldara.activity.RechargeActivity;
import com.raldara.bean.PayWeiXinBean;
import com.raldara.bean.PayZhiFuBaoBean;
import com.raldara.bean.YouHuiQuanPaySelectorBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.Model3010Version;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.MyTools;
import com.raldara.utils.ToastUtils;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心理测试付款
 */
public class Test_payment_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to the current activity in onCreate; because it is public static, it keeps pointing at
     * this screen after it finishes until another instance replaces it.
     */
    public static Test_payment_Activity instance = null;
    /**
     * name, sclId and discountPrice are filled from the launching intent in onCreate; being
     * static, a second instance overwrites the values the first one saw.
     */
    public static String name = "";
    public static String sclId = "";
    /**
     * Price before any coupon, parsed from the discountPrice string extra; a missing or
     * non-numeric extra makes Double.parseDouble throw inside onCreate.
     */
    public static double discountPrice;
    private View ic_audio;
    private String userId = "";
    /**
     * Id of the selected coupon, sent as userCardId with every payment request; it stays an empty
     * string when no coupon is chosen.
     */
    private String vouchersId = "";
    /**
     * Coupon value kept as text; it is handed to PayUseCouponActivity and parsed with
     * Double.parseDouble and BigDecimal when the picker returns.
     */
    private String couponAmount = "0";
    private Button btnSubmit;
    private TextView tvDiscountPrice;
    private TextView tvPayPrice;
    private TextView tv_you_hui_price;
    private LinearLayout ll_layout_you_hui_quan;
    private LinearLayout header_left;
    private ImageView iv_zhi_fu_bao;
    private LinearLayout ll_layout_money_packet;
    private ImageView iv_we_chat;

    private LinearLayout zfblyt;
    private LinearLayout wxblyt;
    private Intent mIntent;
    private Context mContext;

    private boolean flag = false;

    private PayZhiFuBaoBean.DataEntity mDataBean;//返回参数的实体

    /**
     * Holds the Alipay order string from the last order creation before it is passed to payV2.
     */
    private String info = "";
    private String orderId = "";
    private PayWeiXinBean.DataEntity mDataEntity;

    private LinearLayout ll_layout;

    /**
     * Reads the extras (testId, name, discountPrice, sceId, showResult), shows the full price in
     * both price labels, wires the clickable rows to onClick, and then starts the coupon lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_payment_);
        mContext = this;
        Utils.tongJi(mContext, "心理测试支付页面");
        instance = this;
        mIntent = getIntent();
        sclId = mIntent.getStringExtra("testId");
        tv_you_hui_price = findViewById(R.id.tv_you_hui_price);
        ll_layout_you_hui_quan = findViewById(R.id.ll_layout_you_hui_quan);
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        name = getIntent().getStringExtra("name");
        discountPrice = Double.parseDouble(getIntent().getStringExtra("discountPrice"));
        TextView tvTestName = findViewById(R.id.tv_test_name);
        tvDiscountPrice = findViewById(R.id.tv_discount_price);
        tvPayPrice = findViewById(R.id.tv_pay_price);
        tvTestName.setText(name);
        // Both labels start at the full price in Java's default double format, so 9.9 reads "9.9"
        // and 10 reads "10.0"; only the pay label is lowered later.
        tvDiscountPrice.setText(discountPrice + "");
        tvPayPrice.setText(discountPrice + "");
        iv_zhi_fu_bao = (ImageView) findViewById(R.id.iv_zhi_fu_bao);
        ll_layout_money_packet = findViewById(R.id.ll_layout_money_packet);
        iv_we_chat = (ImageView) findViewById(R.id.iv_we_chat);
        TextView header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.ic_audio_paymt);
        header_center.setText(name);
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);
        zfblyt = (LinearLayout) findViewById(R.id.ll_zhi_fu_bao);
        wxblyt = (LinearLayout) findViewById(R.id.wxblyt);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        // The submit button is hidden, so payment normally starts from the Alipay, WeChat or
        // wallet rows.
        btnSubmit.setVisibility(View.GONE);
        wxblyt.setOnClickListener(this);
        zfblyt.setOnClickListener(this);
        ll_layout_money_packet.setOnClickListener(this);
        ll_layout_you_hui_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//优惠券
                // 0x101 is the request code that onActivityResult matches; the current coupon id
                // and amount go along with categoryType scl.
                startActivityForResult(new Intent(mContext, PayUseCouponActivity.class)
                        .putExtra("id", vouchersId).putExtra("price", couponAmount).putExtra("categoryType", "scl"), 0x101);
            }
        });
        // Placeholder text until initData's reply replaces it.
        tv_you_hui_price.setText("没有使用优惠券");
        // sceId and showResult are also saved under USER_DATE because the WeChat success path
        // reads them from there instead of from the intent.
        MyTools.putSharePre(mContext, "USER_DATE", "test_pay_sceId", getIntent().getStringExtra("sceId"));
        MyTools.putSharePre(mContext, "USER_DATE", "test_show_result", getIntent().getStringExtra("showResult"));
        //申请可使用的优惠券
        initData();
    }

    /**
     * 申请可使用的优惠券
     */
    private void initData() {

        // Posts userId and categoryType scl. A successful reply with data preselects that coupon
        // and lowers the pay price. An unsuccessful reply, or one with null data, shows a
        // no-coupon message in a dimmed colour and disables the label. Only onSuccess is
        // overridden here.
        OkGo.post(AllUrl.DEBUG + "/ffxl_coupon/suitable_coupon")//
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("categoryType", "scl")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        YouHuiQuanPaySelectorBean youHuiQuanPaySelectorBean = new Gson().fromJson(s, YouHuiQuanPaySelectorBean.class);
                        if (youHuiQuanPaySelectorBean.isSuccess()) {

                            if (youHuiQuanPaySelectorBean.getData() != null) {
                                vouchersId = youHuiQuanPaySelectorBean.getData().getId();
                                // The amount is stored as String.valueOf of the server value,
                                // which is the text later sent to the picker and parsed in
                                // onActivityResult.
                                couponAmount = String.valueOf(youHuiQuanPaySelectorBean.getData().getCouponAmount());
                                tv_you_hui_price.setText("已选1张，省" + youHuiQuanPaySelectorBean.getData().getCouponAmount());

                                // Example: a price of 9.9 and a coupon of 3 give 6.9 > 0, so the
                                // reduced price is shown. A coupon of 10, or exactly 9.9, takes
                                // the else branch.
                                if (discountPrice - youHuiQuanPaySelectorBean.getData().getCouponAmount() > 0) {
                                    // Subtracting as BigDecimal built from the decimal strings
                                    // avoids binary double error. For example, 9.9 - 3.3 as
                                    // doubles gives 6.6000000000000005, while BigDecimal gives
                                    // 6.6. The result has no currency sign.
                                    tvPayPrice.setText("" + new BigDecimal(discountPrice + "").subtract(new BigDecimal(youHuiQuanPaySelectorBean.getData().getCouponAmount() + "")).doubleValue());

                                } else {
                                    // When the coupon covers the whole price, the label becomes
                                    // exactly "￥0.00", which is the text the wallet row checks to
                                    // skip its confirmation dialog.
                                    tvPayPrice.setText("￥0.00");
                                }

                            } else {
                                tv_you_hui_price.setText("没有可用的优惠券");
                                tv_you_hui_price.setTextColor(getResources().getColor(R.color.all_nice));
                                tv_you_hui_price.setEnabled(false);
                            }

                        } else {

                            tv_you_hui_price.setText("没有可用的优惠券");
                            tv_you_hui_price.setTextColor(getResources().getColor(R.color.all_nice));
                            tv_you_hui_price.setEnabled(false);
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
    public void onResume() {
        super.onResume();

    }

    /**
     * Only RESULT_OK with request code 0x101 is handled; if the picker is cancelled, the earlier
     * coupon and price stay as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0x101) {//使用优惠券
                // An empty or missing id from the picker means no coupon. In that case the label
                // goes back to "￥" plus the full price, e.g. "￥9.9".
                vouchersId = data.getStringExtra("id");
                couponAmount = data.getStringExtra("price");
                if (!TextUtils.isEmpty(vouchersId)) {
                    tv_you_hui_price.setText("已优惠" + couponAmount);
                    // With a non-empty id, couponAmount must be numeric text, or parseDouble
                    // throws. Example: 9.9 and "3" give 6.9 shown as "6.9"; "12" gives "￥0.00".
                    if (discountPrice - Double.parseDouble(couponAmount) > 0) {
                        tvPayPrice.setText("" + new BigDecimal(discountPrice + "").subtract(new BigDecimal(couponAmount)).doubleValue());
                    } else {
                        tvPayPrice.setText("￥0.00");
                    }

                } else {
                    tv_you_hui_price.setText("未使用优惠券");
                    tvPayPrice.setText("￥" + discountPrice);
                }
            }
        }
    }

    /**
     * Dispatches taps from the back header, the two SDK payment rows, the hidden submit button and
     * the wallet row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.ll_zhi_fu_bao:
                //是否需要防爆
                if (YeWuBaseUtil.getInstance().isNeedFangBaoClick()) {
                    return;
                }
                zhifubaoPay();
                break;
            case R.id.wxblyt:
                //是否需要防爆
                if (YeWuBaseUtil.getInstance().isNeedFangBaoClick()) {
                    return;
                }
                weixinPay();
                break;
            // Goes straight to the Alipay order without the isNeedFangBaoClick check.
            case R.id.btn_submit:
                zhifubaoPay();
                break;
            case R.id.ll_layout_money_packet:
                // Only the exact text "￥0.00", set when a coupon covers the whole price, pays at
                // once. Any other label, such as "6.9" or "￥9.9", first asks for confirmation in a
                // dialog.
                if ("￥0.00".equals(tvPayPrice.getText().toString())) {
                    moneyPacketPay();
                } else {
                    Utils.showNormalDialog(mContext, "是否使用钱包余额支付", "取消", "立即支付", new CurrencyDialogCallBack() {
                        @Override
                        public void confirm() {
                            moneyPacketPay();
                        }

                        @Override
                        public void close() {

                        }

                    });
                }
                break;
        }
    }

    /**
     * 钱包支付
     */
    private void moneyPacketPay() {
        // Posts userId, the coupon id as userCardId, and sclId. Reply code "2000" counts as paid
        // and "3113" as insufficient balance. Other codes do nothing, and unparsable JSON is only
        // printed.
        OkGo.post(AllUrl.DEBUG + "/amount_pay/pay_test")//
                .params("userId", userId)
                .params("userCardId", vouchersId)
                .params("sclId", sclId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if ("2000".equals(jsonObject.getString("code"))) {
                                // finish() only schedules closing, so the rest of this callback
                                // still runs and the test screen opens on top.
                                Test_payment_Activity.this.finish();
                                Utils.tongJi(mContext, "心理测试支付成功");
                                //通知卡卷界面刷新
                                EventBus.getDefault().post(new YeWuBaseEvent("collectCouponsSuccess", ""));
                                startActivity(new Intent(mContext, FfxlTestActivity.class)
                                        .putExtra("name", name)
                                        .putExtra("sceId", getIntent().getStringExtra("sceId"))
                                        .putExtra("testId", sclId)
                                        .putExtra("discountPrice", String.valueOf(discountPrice)));
                                Utils.showToast(mContext, "支付成功");
                            } else if ("3113".equals(jsonObject.getString("code"))) {
                                // Insufficient balance opens RechargeActivity; this screen stays
                                // open, so the user can come back and pay again.
                                Utils.showToast(mContext, "余额不足,去充值");
                                startActivity(new Intent(mContext, RechargeActivity.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //微信支付
    private void weixinPay() {
        // Creates a WeChat order with the same userId, userCardId and sclId parameters as the
        // other payment paths. A failed reply, or one with null data, toasts the server message.
        OkGo.post(AllUrl.DEBUG + "/test_order_wechat/create_order")//
                .tag(this)
                .params("userId", userId)
                .params("userCardId", vouchersId)
                .params("sclId", sclId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PayWeiXinBean mWeiXinBean = new Gson().fromJson(s, PayWeiXinBean.class);
                        if (mWeiXinBean.isSuccess() && mWeiXinBean.getData() != null) {
                            mDataEntity = mWeiXinBean.getData();
                            // An order the server already marks "paid" opens the test without
                            // calling the WeChat SDK.
                            if ("paid".equals(mDataEntity.getOrderStatus())) {
                                finish();
                                startActivity(new Intent(mContext, FfxlTestActivity.class)
                                        .putExtra("name", name)
                                        .putExtra("sceId", getIntent().getStringExtra("sceId"))
                                        .putExtra("testId", sclId)
                                        .putExtra("discountPrice", String.valueOf(discountPrice)));
                                Utils.showToast(mContext, "亲，支付成功，开始测试吧");
                            } else {
                                // Every other status hands the signed fields from the reply to the
                                // SDK, together with the order id used later for cancelling.
                                payWeixin(mDataEntity.getOrderId(), mDataEntity.getAppId(), mDataEntity.getNonceStr(), mDataEntity.getTimeStamp(), mDataEntity.getPrepayId(), mDataEntity.getPaySign(), mDataEntity.getPartnerId());
                            }
                        } else {
                            ToastUtils.showInstanceToast(mContext, mWeiXinBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Initialises WXPay with the app id from the order before doPay. The callback then reports
     * success, an error code or a cancel, and every error code and every cancel cancels this
     * order.
     */
    protected void payWeixin(final String orderId, String appId, String nonceStr, String timeStamp, String prePayId, String paySign, String partnerId) {
        WXPay.init(mContext, appId);
        WXPay.getInstance().doPay(Utils.weChatPayParmEncapsulation(appId, nonceStr, timeStamp, prePayId, paySign, partnerId), new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Utils.showToast(mContext, "支付成功");
                // The coupon refresh event is sent only when a coupon was used on this order.
                if (!Utils.isNullAndEmpty(vouchersId)) {
                    //通知卡卷界面刷新
                    EventBus.getDefault().post(new YeWuBaseEvent("collectCouponsSuccess", ""));
                }
                startActivity(new Intent(mContext, FfxlTestActivity.class)
                        .putExtra("name", name)
                        .putExtra("sceId", MyTools.getSharePreStr(mContext, "USER_DATE", "test_pay_sceId"))
                        .putExtra("showResult", MyTools.getSharePreStr(mContext, "USER_DATE", "test_show_result"))
                        .putExtra("testId", sclId)
                        .putExtra("discountPrice", String.valueOf(discountPrice)));
                // Clears the stored showResult once it has been forwarded.
                MyTools.putSharePre(mContext, "USER_DATE", "test_show_result", "");
                finish();
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 each show their own toast; any other code shows none but still
                // cancels the order.
                switch (error_code) {
                    case 1:
                        Utils.showToast(mContext, "未安装微信或微信版本过低");
                        break;
                    case 2:
                        Utils.showToast(mContext, "参数错误");
                        break;
                    case 3:
                        Utils.showToast(mContext, "支付失败");
                        break;
                }
                //微信支付取消,或者失败--关闭订单
                Model3010Version.order_cancel(mContext, vouchersId, orderId, new OkGoCallback() {
                    @Override
                    public void success(String t) throws JSONException, Exception {

                    }

                    @Override
                    public void error(String errorCode, String msg) {

                    }
                });
            }

            @Override
            public void onCancel() {
                Utils.showToast(mContext, "支付取消");
                //微信支付取消,或者失败--关闭订单
                Model3010Version.order_cancel(mContext, vouchersId, orderId, new OkGoCallback() {
                    @Override
                    public void success(String t) throws JSONException, Exception {

                    }

                    @Override
                    public void error(String errorCode, String msg) {

                    }
                });
            }
        });
    }

    /**
     * Creates an Alipay order. An already paid order opens the test directly, and any other
     * order's order string goes to payV2. An unsuccessful reply or null data does nothing, and a
     * request error calls closeDialog.
     */
    private void zhifubaoPay() {
        OkGo.post(AllUrl.DEBUG + "/test_order_ali/create_order")
                .tag(this)
                .params("userId", userId)
                .params("userCardId", vouchersId)
                .params("sclId", sclId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PayZhiFuBaoBean payZhiFuBaoBean = new Gson().fromJson(s, PayZhiFuBaoBean.class);
                        if (payZhiFuBaoBean.isSuccess() && payZhiFuBaoBean.getData() != null) {
                            mDataBean = payZhiFuBaoBean.getData();
                            if ("paid".equals(mDataBean.getOrderStatus())) {
                                finish();
                                startActivity(new Intent(mContext, FfxlTestActivity.class)
                                        .putExtra("sceId", getIntent().getStringExtra("sceId"))
                                        .putExtra("testId", sclId)
                                        .putExtra("discountPrice", String.valueOf(discountPrice)));
                                Utils.showToast(mContext, "已支付，开始测试吧");
                            } else {
                                // The order id goes along with the order string so that a failed
                                // or cancelled payment cancels exactly this order.
                                info = mDataBean.getOrderStr();
                                payV2(info, mDataBean.getOrderId());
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
     * Posts Alipay's memo, result and resultStatus, together with the orderId field, to
     * client_synchro_notify; the reply is not inspected.
     */
    private void payResult(String memo, String result, String resultStatus) {
        OkGo.post(AllUrl.DEBUG + "/test_order_ali/client_synchro_notify")
                .tag(this)
                .params("memo", memo)
                .params("result", result)
                .params("resultStatus", resultStatus)
                .params("orderId", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Builds the Alipay client with the server's order string and registers its callbacks before
     * doPay starts the payment.
     */
    private void payV2(String info, final String orderId) {
        Alipay alipay = new Alipay(mContext, info, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Utils.showToast(mContext, "亲，支付成功，开始测试吧");
                Utils.tongJi(mContext, "心理测试支付成功");
                // As in the WeChat path, the coupon refresh event is sent only when a coupon was
                // applied.
                if (!Utils.isNullAndEmpty(vouchersId)) {
                    //通知卡卷界面刷新
                    EventBus.getDefault().post(new YeWuBaseEvent("collectCouponsSuccess", ""));
                }
                startActivity(new Intent(mContext, FfxlTestActivity.class)
                        .putExtra("name", name)
                        .putExtra("showResult", getIntent().getStringExtra("showResult"))
                        .putExtra("sceId", getIntent().getStringExtra("sceId"))
                        .putExtra("testId", sclId)
                        .putExtra("discountPrice", String.valueOf(discountPrice)));
                finish();
            }

            @Override
            public void onDealing() {
                // A payment still processing only shows a toast; the order is neither cancelled
                // nor treated as paid.
                Utils.showToast(mContext, "支付处理中...");
            }

            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 map to specific toasts and any other code to a general one; all of
                // them then cancel the order.
                switch (error_code) {
                    case 1:
                        Utils.showToast(mContext, "支付失败:支付结果解析错误");
                        break;
                    case 2:
                        Utils.showToast(mContext, "支付错误:支付码支付失败");
                        break;
                    case 3:
                        Utils.showToast(mContext, "支付失败:网络连接错误");
                        break;
                    default:
                        Utils.showToast(mContext, "支付错误");
                        break;
                }
                //支付宝支付取消,或者失败--关闭订单
                Model3010Version.order_cancel(mContext, vouchersId, orderId, new OkGoCallback() {
                    @Override
                    public void success(String t) throws JSONException, Exception {

                    }

                    @Override
                    public void error(String errorCode, String msg) {

                    }
                });
            }

            @Override
            public void onCancel() {
                Utils.showToast(mContext, "支付取消");
                //支付宝支付取消,或者失败--关闭订单
                Model3010Version.order_cancel(mContext, vouchersId, orderId, new OkGoCallback() {
                    @Override
                    public void success(String t) throws JSONException, Exception {

                    }

                    @Override
                    public void error(String errorCode, String msg) {

                    }
                });
            }
        });
        // Started only after every callback is registered, because results are delivered to them.
        alipay.doPay();
    }

}
