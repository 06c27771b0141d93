/*
 * Lets the user pay for an activity enrollment with wallet balance, Alipay or WeChat, with an
 * optional coupon. onCreate reads the enrollment details from the launching intent, asks the
 * server for a suitable coupon and shows the reduced price. A tap then posts the same enrollment
 * parameters, plus the chosen vouchersId, to one payment endpoint. The server either reports the
 * order as already paid, which opens the success screen at once, or returns order data that is
 * handed to the Alipay or WeChat SDK. The SDK callbacks then open the success screen or cancel the
 * order on the server.
 */
package com.raldara.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.add_activity.Order_payment_successActivity;
import com.raldara.bean.PayZhiFuBaoBean;
import com.raldara.bean.YouHuiQuanPaySelectorBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.Model3010Version;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付方式
 */

public class NewActiveOrderPayActivity extends Activity implements View.OnClickListener {


    private Context mContext;
    private TextView price1;//需要支付的金额
    private ImageView iv_zhi_fu_bao;/** 支付宝对勾 */
    private ImageView iv_we_chat;/** 微信对勾 */
    private Button btnSubmit; //确认支付按钮
    private Dialog dialog;
    /**
     * These statics are shared by every instance. Each onCreate and onResume sets them, and the WeChat
     * callback reads them after the request, so a second instance opened in between changes what
     * that callback sends on.
     */
    public static NewActiveOrderPayActivity instance;
    public static String id = ""; //活动id
    public static String price = ""; //活动金额
    public static String activeImg = "";
    public static String activeName = "";
    public static String desc = "";//活动描述
    /**
     * Holds the order string from the last Alipay order reply, which payV2 passes to the SDK.
     */
    private String info;
    /**
     * Amount still to pay after any coupon, as text. The coupon code writes it together with
     * price, and onResume copies it back into price.
     */
    private String ownPrice = "";
    private String programmeId = "";//方案id
    private String sellerId = "";
    private String programmePriceId = "";
    private String cellphone = "";
    private String realName = "";
    private String enrollType = "";
    /**
     * Number of places booked. It is -1 when the intent has no "count" extra, and it is sent as
     * "quantity" in every payment request.
     */
    private int count = 0;
    /**
     * Set from the server reply before the WeChat SDK starts, because payWeixin's success callback
     * reads it from here and not from its parameter.
     */
    public static String orderId = "";

    private TextView textView8;
    private LinearLayout yj_zfblyt;
    private LinearLayout yj_wxblyt;
    private LinearLayout f_price_payyhj;
    /**
     * Id of the coupon to apply. An empty value means no coupon, and it is sent as is in every
     * payment request and order cancellation.
     */
    private String vouchersId = "";
    /**
     * Coupon value as text. It starts at "0" so the coupon picker has a value to show before any
     * coupon is chosen.
     */
    private String couponAmount = "0";
    /**
     * Set to true in onStop, whenever the activity leaves the screen.
     */
    private boolean flag = false;//判断用户是否在使用支付时出现应用跳转行为
    private LinearLayout ll_layout_money_packet;//钱包余额支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_price_pay);
        /** 初始化数据 */
        instance = this;
        mContext = this;
        /** 初始化控件 */
        TextView title = (TextView) findViewById(R.id.header_center);
        ll_layout_money_packet=(LinearLayout) findViewById(R.id.ll_layout_money_packet);
        ll_layout_money_packet.setOnClickListener(this);
        LinearLayout header_left = (LinearLayout) findViewById(R.id.header_left);
        View ic_audio_paymt =  findViewById(R.id.ic_audio_paymt);
        title.setText("活动支付");
        title.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);

        ic_audio_paymt.setBackgroundResource(R.color.white);

        // These statics are filled from this instance's intent so that the WeChat success callback
        // can read them.
        id = getIntent().getStringExtra("id"); //获得活动id
        activeImg = getIntent().getStringExtra("activeImg");
        activeName = getIntent().getStringExtra("activeName");
        desc = getIntent().getStringExtra("desc");

        programmeId = getIntent().getStringExtra("programmeId");
        sellerId = getIntent().getStringExtra("sellerId");
        programmePriceId = getIntent().getStringExtra("programmePriceId");
        cellphone = getIntent().getStringExtra("cellphone");
        realName = getIntent().getStringExtra("realName");
        enrollType = getIntent().getStringExtra("enrollType");
        // The -1 default is what gets sent as quantity when the launcher passes no count.
        count = getIntent().getIntExtra("count", -1);

        // price and ownPrice both start at the intent's price. The coupon reply and
        // onActivityResult may lower both later, and onResume then restores price from ownPrice.
        price = ownPrice = getIntent().getStringExtra("price");//初始金额
        textView8 = (TextView) findViewById(R.id.textView8);
        yj_zfblyt = (LinearLayout) findViewById(R.id.yj_zfblyt);
        yj_zfblyt.setOnClickListener(this);
        price1 = (TextView) findViewById(R.id.price1);
        iv_zhi_fu_bao = (ImageView) findViewById(R.id.iv_zhi_fu_bao);
        iv_we_chat = (ImageView) findViewById(R.id.iv_we_chat);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        // The submit button is hidden from the start, so the Alipay row is the visible way to call
        // zhifubaoPay.
        btnSubmit.setVisibility(View.GONE);
        yj_wxblyt = (LinearLayout) findViewById(R.id.yj_wxblyt);
        yj_wxblyt.setOnClickListener(this);
        /** 初始化支付方式 */
        price1.setText("￥" + price);
        f_price_payyhj = (LinearLayout) findViewById(R.id.f_price_payyhj);
        f_price_payyhj.setOnClickListener(this);
        // Enrollment types "gratis", "sce_active" and "crowdfunding" hide the coupon row, so no
        // coupon can be picked by hand for them. The automatic coupon request below still runs for
        // every type.
        if ("gratis".equals(enrollType) || "sce_active".equals(enrollType) || "crowdfunding".equals(enrollType)) {
            f_price_payyhj.setVisibility(View.GONE);
        } else {
            f_price_payyhj.setVisibility(View.VISIBLE);
        }
        // Only "sce_active" hides the wallet balance option. Every other enrollment type,
        // including null, shows it.
        if("sce_active".equals(enrollType)){
            ll_layout_money_packet.setVisibility(View.GONE);
        }else {
            ll_layout_money_packet.setVisibility(View.VISIBLE);
        }

        // Asks the server for a suitable "underline" coupon for the current user. The reply can
        // set vouchersId, couponAmount and the reduced price before any payment button is tapped.
        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_coupon/suitable_coupon").params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).params("categoryType", "underline").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                YouHuiQuanPaySelectorBean youHuiQuanPaySelectorBean = new Gson().fromJson(s, YouHuiQuanPaySelectorBean.class);
                if (youHuiQuanPaySelectorBean.isSuccess()) {
                    if (youHuiQuanPaySelectorBean.getData() != null) {
                        vouchersId = youHuiQuanPaySelectorBean.getData().getId();
                        couponAmount = String.valueOf(youHuiQuanPaySelectorBean.getData().getCouponAmount());
                        textView8.setText("已优惠" + youHuiQuanPaySelectorBean.getData().getCouponAmount());
                        // The total is parsed again from the intent, not from price, so applying a
                        // coupon always starts from the original amount.
                        double totalPrice = Double.parseDouble(getIntent().getStringExtra("price"));
                        // Example: price "100" and coupon 30 give BigDecimal("100.0") minus
                        // BigDecimal("30.0"), which is 70.0, so price and ownPrice become "70.0".
                        // BigDecimal keeps decimal amounts such as 0.1 exact in the subtraction.
                        if (totalPrice - youHuiQuanPaySelectorBean.getData().getCouponAmount() > 0) {
                            BigDecimal bigDecimalZhiFuJinE = new BigDecimal("" + totalPrice);//总支付价格
                            BigDecimal bigDecimal = new BigDecimal("" + youHuiQuanPaySelectorBean.getData().getCouponAmount());//优惠劵钱数
                            price = ownPrice = bigDecimalZhiFuJinE.subtract(bigDecimal).doubleValue() + "";
                            price1.setText("￥" + price);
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

    /**
     * Runs whenever the activity leaves the screen, for example while a payment app is in front.
     */
    @Override
    protected void onStop() {
        super.onStop();
        flag = true;
    }

    /**
     * The statics are shared across instances, so each time this screen comes back it rewrites
     * them from its own intent. price is also reset to the coupon-adjusted ownPrice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        id = getIntent().getStringExtra("id");
        price = ownPrice;
        activeImg = getIntent().getStringExtra("activeImg");
        activeName = getIntent().getStringExtra("activeName");
        desc = getIntent().getStringExtra("desc");
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Each clickable row registered in onCreate is routed here by its view id.
        switch (view.getId()) {
            case R.id.header_left: //返回
                finish();
                break;
            case R.id.ll_layout_money_packet:
                // Wallet payment runs only after the user confirms in the dialog. Closing the
                // dialog does nothing.
                Utils.showNormalDialog(mContext, "是否使用钱包余额支付", "取消", "立即支付", new CurrencyDialogCallBack() {
                    @Override
                    public void confirm() {
                        moneyPacketPay();
                    }

                    @Override
                    public void close() {

                    }
                });
                break;
            case R.id.yj_zfblyt: //支付宝
            // The Alipay row and the hidden submit button both start an Alipay payment.
            case R.id.btn_submit: //确认支付
                zhifubaoPay();
                break;
            case R.id.yj_wxblyt: //微信
                // A static field in AllUrl is set to the WeChat tag before the WeChat request is
                // sent.
                AllUrl.payTag = "微信";
                weixinPay();
                break;
            case R.id.f_price_payyhj://优惠卷支付

                // Opens the coupon picker with the current coupon id and amount. Request code 257
                // is what onActivityResult matches to read the picked coupon back.
                startActivityForResult(new Intent(mContext, PayUseCouponActivity.class)
                        .putExtra("id", vouchersId).putExtra("price", couponAmount).putExtra("categoryType", "underline"), 257);

                break;
        }
    }

    /**
     * Pays from the wallet balance in a single request, with no payment SDK involved. It sends the
     * same enrollment parameters as the Alipay and WeChat requests.
     */
    private void moneyPacketPay() {


        OkGo.<String>post(AllUrl.DEBUG + "/amount_pay/pay_active")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("activeId", id) //活动id
                .params("vouchersId", vouchersId) //优惠卷id
                .params("quantity", count) //活动数量
                .params("sellerId", sellerId)
                .params("enrollType", enrollType)
                .params("programmeId", programmeId)
                .params("programmePriceId", programmePriceId)
                .params("cellphone", cellphone)
                .params("realName", realName)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject o = new JSONObject(s);
                            Log.e("info", o.toString());
                            // Code "2000" opens the success screen with the order id from "data".
                            // Code "3113" shows the low-balance toast and opens RechargeActivity.
                            // Any other code shows the server's message.
                            if ("2000".equals(o.getString("code"))) {
                                Intent intent = new Intent(NewActiveOrderPayActivity.this, Order_payment_successActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("payTag", "钱包支付");
                                intent.putExtra("id", o.getJSONObject("data").getString("orderId"));
                                intent.putExtra("activeId", id);
                                intent.putExtra("activeName", getIntent().getStringExtra("activeName"));
                                intent.putExtra("activeImg", getIntent().getStringExtra("activeImg"));
                                intent.putExtra("desc", getIntent().getStringExtra("desc"));
                                intent.putExtra("price", price);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                                //如果支付成功则代表优惠劵已经使用 检查是否需要更新 优惠劵页面
                                EventBus.getDefault().post(new YeWuBaseEvent("collectCouponsSuccess", ""));
                                Utils.showToast(mContext, "支付成功");
                            } else if ("3113".equals(o.getString("code"))) {
                                Utils.showToast(mContext, "余额不足,去充值");
                                startActivity(new Intent(mContext, RechargeActivity.class));
                            } else {
                                Utils.showToast(mContext, o.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of the coupon picker keeps the current coupon
        // and price.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 257://优惠卷返回
                        // data is read only for RESULT_OK. The picker's extras fully replace
                        // vouchersId and couponAmount.
                        vouchersId = data.getStringExtra("id");
                        couponAmount = data.getStringExtra("price");
                        if (!TextUtils.isEmpty(vouchersId)) {
                            textView8.setText("已优惠" + couponAmount);
                            // Uses the same subtraction as the coupon request in onCreate. For
                            // example, total "50" and picked coupon "10" give price "40.0", and a
                            // coupon of "60" only shows ￥0.00.
                            double totalPrice = Double.parseDouble(getIntent().getStringExtra("price"));
                            if (totalPrice - Double.parseDouble(couponAmount) > 0) {
                                BigDecimal bigDecimalZhiFuJinE = new BigDecimal("" + totalPrice);//总支付价格
                                BigDecimal bigDecimal = new BigDecimal("" + couponAmount);//优惠劵钱数
                                price = ownPrice = bigDecimalZhiFuJinE.subtract(bigDecimal).doubleValue() + "";
                                price1.setText("￥" + price);
                            } else {
                                price1.setText("￥0.00");
                            }

                        } else {
                            textView8.setText("未使用优惠券");
                            price1.setText("￥" + Double.parseDouble(getIntent().getStringExtra("price")));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 判断微信是否可用
     */
    private boolean isWXAppInstalledAndSupported() {
        // Returns true only when WeChat is installed and its installed version supports the API.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        boolean sIsWXAppInstalledAndSupported = iwxapi.isWXAppInstalled()

                && iwxapi.isWXAppSupportAPI();

        return sIsWXAppInstalledAndSupported;

    }

    /**
     * Creates the loading dialog once and then reuses it. While it exists, a new message is
     * ignored until closeDialog clears it.
     */
    protected void showDialog(Context context, String message) {
        if (dialog == null) {
            dialog = MyTools.createLoadingDialog(context, message);
        }
        dialog.show();
    }

    /**
     * Setting dialog to null after dismissing it makes the next showDialog build a new dialog with
     * its new message.
     */
    protected void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    protected Dialog returnDialog() {
        return dialog;
    }

    /**
     * Creates an Alipay order on the server. The request is tagged with this activity so OkGo can
     * find it by that tag.
     */
    private void zhifubaoPay() {
        OkGo.<String>post(AllUrl.ZHI_FU_BAO_ACTIVE_URL).tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("activeId", id) //活动id
                .params("vouchersId", vouchersId) //优惠卷id
                .params("quantity", count) //活动数量
                .params("sellerId", sellerId)
                .params("enrollType", enrollType)
                .params("programmeId", programmeId)
                .params("programmePriceId", programmePriceId)
                .params("cellphone", cellphone)
                .params("realName", realName)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PayZhiFuBaoBean payZhiFuBaoBean = new Gson().fromJson(s, PayZhiFuBaoBean.class);
                        // A failed reply, or one with no data, only shows the server message. No
                        // order is opened or cancelled.
                        if (payZhiFuBaoBean.isSuccess() && payZhiFuBaoBean.getData() != null) {
                            PayZhiFuBaoBean.DataEntity data = payZhiFuBaoBean.getData();
                            // A "paid" status skips the SDK and opens the success screen at once.
                            // This is the only Alipay branch that stores the static orderId.
                            if ("paid".equals(data.getPayStatus())) {
                                orderId = data.getOrderId();
                                Intent intent = new Intent(NewActiveOrderPayActivity.this, Order_payment_successActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("payTag", "支付宝");
                                intent.putExtra("id", data.getOrderId());
                                intent.putExtra("activeId", id);
                                intent.putExtra("activeName", getIntent().getStringExtra("activeName"));
                                intent.putExtra("activeImg", getIntent().getStringExtra("activeImg"));
                                intent.putExtra("desc", getIntent().getStringExtra("desc"));
                                intent.putExtra("price", price);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                NewActiveOrderPayActivity.this.finish();
                                Toast.makeText(NewActiveOrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any status other than "paid" hands the signed order string and
                                // order id to the Alipay SDK.
                                info = data.getOrderStr();
                                payV2(info, data.getOrderId());
                            }
                        } else {
                            Utils.showToast(mContext, payZhiFuBaoBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * The parameter id is the order id and hides the static activity id. That is why the success
     * intent reads NewActiveOrderPayActivity.id for "activeId".
     */
    private void payV2(String info, final String id) {
        Alipay alipay = new Alipay(mContext, info, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                //支付成功
                Utils.showToast(mContext, "支付成功");

                Intent intent = new Intent(NewActiveOrderPayActivity.this, Order_payment_successActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("payTag", "支付宝");
                intent.putExtra("id", id);
                intent.putExtra("activeId", NewActiveOrderPayActivity.id);
                intent.putExtra("activeName", getIntent().getStringExtra("activeName"));
                intent.putExtra("activeImg", getIntent().getStringExtra("activeImg"));
                intent.putExtra("desc", getIntent().getStringExtra("desc"));
                intent.putExtra("price", price);
                intent.putExtras(bundle);
                startActivity(intent);
                // The coupon refresh event is posted only when a coupon was part of this payment.
                if (!Utils.isNullAndEmpty(vouchersId)) {
                    EventBus.getDefault().post(new YeWuBaseEvent("collectCouponsSuccess", ""));
                }
                finish();
            }

            @Override
            public void onDealing() {
                Utils.showToast(mContext, "支付处理中...");
            }

            @Override
            public void onError(int error) {
                // Codes 1 to 3 each get their own toast, and any other code shows a general error.
                // Every error then cancels the order.
                switch (error) {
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
                // Cancels the order and releases the coupon id on the server. Both callbacks are
                // empty, so whether the cancel worked is not shown to the user.
                Model3010Version.order_cancel(mContext, vouchersId, id, new OkGoCallback() {
                    @Override
                    public void success(String data) throws JSONException, Exception {

                    }

                    @Override
                    public void error(String message, String detail) {

                    }
                });
            }

            @Override
            public void onCancel() {
                Utils.showToast(mContext, "支付取消");
                // A cancel in the Alipay app also cancels the server order, the same way as an
                // error.
                Model3010Version.order_cancel(mContext, vouchersId, id, new OkGoCallback() {
                    @Override
                    public void success(String data) throws JSONException, Exception {

                    }

                    @Override
                    public void error(String message, String detail) {

                    }
                });
            }
        });
        alipay.doPay();
    }

    /**
     * Posts to the Alipay callback URL with no parameters. It shows the server message only when
     * the code is not "2000".
     */
    private void payResult() {
        OkGo.<String>post(AllUrl.ZHI_FU_BAO_ACTIVE_HUI_DIAO_URL).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null body is skipped. A body that is not JSON is only logged.
                        if (s != null) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                if (!obj.getString("code").equals("2000")) {
                                    Toast.makeText(NewActiveOrderPayActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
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
     * Creates a WeChat order on the server with the same parameters as the Alipay and wallet
     * requests.
     */
    private void weixinPay() {
        OkGo.<String>post(AllUrl.WE_CHAT_ACTIVE_URL).tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("activeId", id) //活动id
                .params("vouchersId", vouchersId) //优惠卷id
                .params("quantity", count) //活动数量
                .params("sellerId", sellerId)
                .params("enrollType", enrollType)
                .params("programmeId", programmeId)
                .params("programmePriceId", programmePriceId)
                .params("cellphone", cellphone)
                .params("realName", realName)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                // Any code other than "2000" only shows the server's message.
                                if (obj.getString("code").equals("2000")) {
                                    JSONObject jsonObject = obj.getJSONObject("data");
                                    // A "paid" status means no WeChat step is needed. The activity
                                    // finishes and then starts the success screen from the
                                    // finishing instance.
                                    if ("paid".equals(jsonObject.getString("payStatus"))) {
                                        orderId = jsonObject.getString("orderId");
                                        finish();
                                        Utils.showToast(mContext, "支付成功");
                                        Intent intent = new Intent(NewActiveOrderPayActivity.this, Order_payment_successActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("payTag", "微信");
                                        intent.putExtra("id", jsonObject.getString("orderId"));
                                        intent.putExtra("activeId", id);
                                        intent.putExtra("activeName", getIntent().getStringExtra("activeName"));
                                        intent.putExtra("activeImg", getIntent().getStringExtra("activeImg"));
                                        intent.putExtra("desc", getIntent().getStringExtra("desc"));
                                        intent.putExtra("price", price);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {
                                        // The static orderId must be set before payWeixin runs,
                                        // because its success callback reads the static field and
                                        // not its parameter.
                                        orderId = jsonObject.getString("orderId");
                                        // getString throws JSONException if any of these seven
                                        // keys is missing. The catch below then only logs it and
                                        // no payment starts.
                                        payWeixin(jsonObject.getString("orderId"),
                                                jsonObject.getString("appId"),
                                                jsonObject.getString("nonceStr"),
                                                jsonObject.getString("timeStamp"),
                                                jsonObject.getString("prepayId"),
                                                jsonObject.getString("paySign"),
                                                jsonObject.getString("partnerId")
                                        );
                                    }

                                } else {
                                    Utils.showToast(mContext, obj.getString("message"));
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
     * Starts the WeChat payment with the server's signed fields. The final orderId parameter is
     * used only for cancellation, while success reads the static fields.
     */
    protected void payWeixin(final String orderId, String appId, String nonceStr, String timeStamp, String prepayId, String paySign, String partnerId) {
        WXPay.init(mContext, appId);  //要在支付前调用
        WXPay.getInstance().doPay(Utils.weChatPayParmEncapsulation(appId, nonceStr, timeStamp, prepayId, paySign, partnerId), new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                // The extras come from the statics, so they reflect whichever instance last ran
                // onCreate or onResume.
                Intent intent = new Intent(mContext, Order_payment_successActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("payTag", "微信");
                intent.putExtra("id", NewActiveOrderPayActivity.orderId);

                intent.putExtra("activeId", id);
                intent.putExtra("activeName", activeName);
                intent.putExtra("activeImg", activeImg);
                intent.putExtra("desc", desc);
                intent.putExtra("price", price);
                intent.putExtras(bundle);
                startActivity(intent);
                Utils.showToast(mContext, "支付成功");
                // The coupon refresh event is posted only when a coupon was part of this payment.
                if (!Utils.isNullAndEmpty(vouchersId)) {
                    EventBus.getDefault().post(new YeWuBaseEvent("collectCouponsSuccess", ""));
                }

                finish();

            }

            @Override
            public void onError(int error) {
                // Codes 1 to 3 show a toast. Any other code shows nothing but still cancels the
                // order below.
                switch (error) {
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
                // Cancels using the orderId parameter and the current vouchersId, and both results
                // are ignored.
                Model3010Version.order_cancel(mContext, vouchersId, orderId, new OkGoCallback() {
                    @Override
                    public void success(String data) throws JSONException, Exception {

                    }

                    @Override
                    public void error(String message, String detail) {

                    }
                });
            }

            @Override
            public void onCancel() {
                Utils.showToast(mContext, "支付取消");
                // A user cancel in WeChat also cancels the server order.
                Model3010Version.order_cancel(mContext, vouchersId, orderId, new OkGoCallback() {
                    @Override
                    public void success(String data) throws JSONException, Exception {

                    }

                    @Override
                    public void error(String message, String detail) {

                    }
                });
            }
        });
    }
}
