/*
 * Sells one item named in the launching intent: it reads the price, name, id, mdseType and
 * categoryType extras, asks the server for a matching coupon, and shows the amount still to pay.
 * The user can swap the coupon through PayUseCouponActivity and pick one of three payment methods,
 * tracked in payTag. Paying creates an order on the server and either settles it from the wallet
 * balance or hands it to the Alipay or WeChat SDK. Success opens AppointmentSuccess, while SDK
 * failure or cancel asks the server to cancel the order. vouchersId, couponAmount, discountPrice
 * and orderId are shared by all these steps.
 */
package com.raldara.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.AppointmentSuccess;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.PayUseCouponActivity;
import com.raldara.activity.RechargeActivity;
import com.raldara.bean.YouHuiQuanPaySelectorBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.Model3010Version;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields and intent extras rather than a model, so every request re-reads
 * the intent extras such as id, mdseType and name.
 */
public class ZhengNianPayActivity extends BaseActivity {

    /**
     * View fields are filled by ButterKnife.bind in onCreate and must not be touched before it.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    LinearLayout mLlLayoutQuan;
    ImageView mIvImgWanXinShe;
    LinearLayout mLlLayoutWanXinShe;
    ImageView mIvImgZhiFuBao;
    LinearLayout mLlLayoutZhiFuBao;
    ImageView mIvImgWeChat;
    LinearLayout mLlLayoutWeChat;
    LinearLayout mLlLayoutPay;
    TextView mTvJinE;
    TextView mTvMoney;
    TextView mTvPay;
    private Context mContext;
    /**
     * Registered in initView and unregistered in onDestroy, so the two calls must stay paired for
     * each activity instance.
     */
    private ReceiveBroadCast receiveBroadCast;
    TextView mTvName;
    TextView mTvQuan;

    /**
     * An empty string means no coupon; the value is sent as the vouchersId parameter on every
     * order, wallet and cancel request.
     */
    private String vouchersId="";
    /**
     * Coupon value as text, handed to PayUseCouponActivity as "price" and replaced by that
     * screen's result.
     */
    private String couponAmount="0";

    /**
     * One of "wechat", "zhiFuBao" or "wanXinShe"; the pay button branches on it, and any value
     * other than the first two falls through to the wallet branch.
     */
    private String payTag = "wechat";
    @Override
    protected void onDestroy() {
        // Balances the registerReceiver in initView; leaving it registered would leak this
        // activity through the receiver.
        unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zheng_nian_pay);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        initView();
        // initData runs after initView because its callback subtracts the coupon from
        // discountPrice, which initView parses.
        initData();
    }

    /**
     * Fetches the best coupon for this user and categoryType and pre-applies it. A missing coupon
     * or a failed response disables the coupon row, so the chooser cannot be opened.
     */
    private void initData() {
        PostRequest params = OkGo.post(AllUrl.DEBUG + "/ffxl_coupon/suitable_coupon").params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).params("categoryType", getIntent().getStringExtra("categoryType"));
        params.execute(new StringCallback() {


            @Override
            public void onSuccess(String s, Call call, Response response) {
                YouHuiQuanPaySelectorBean mYouHuiQuanPaySelectorBean = new Gson().fromJson(s, YouHuiQuanPaySelectorBean.class);
                if (mYouHuiQuanPaySelectorBean.isSuccess()) {
                    if (mYouHuiQuanPaySelectorBean.getData() != null) {
                        vouchersId = mYouHuiQuanPaySelectorBean.getData().getId();
                        // Kept as text so it can be passed back to the coupon chooser unchanged.
                        couponAmount= String.valueOf(mYouHuiQuanPaySelectorBean.getData().getCouponAmount());
                        mTvQuan.setText("已选1张，省" + mYouHuiQuanPaySelectorBean.getData().getCouponAmount());
                        // Subtracting through BigDecimal built from strings avoids binary
                        // rounding: with a price of 0.3 and a coupon of 0.1, double subtraction
                        // gives 0.19999999999999998, but this path shows ￥0.2.
                        if (discountPrice - mYouHuiQuanPaySelectorBean.getData().getCouponAmount() > 0) {
                            mTvMoney.setText("￥"+new BigDecimal(discountPrice+"").subtract(new BigDecimal(mYouHuiQuanPaySelectorBean.getData().getCouponAmount()+"")).doubleValue());
                        }else {
                            // A coupon worth at least the price sets the text to exactly "￥0.00",
                            // which the wallet branch of the pay button checks for.
                            mTvMoney.setText("￥0.00");
                        }
                    } else {
                        mTvQuan.setText("没有可用的优惠券");
                        mTvQuan.setTextColor(getResources().getColor(R.color.all_nice));
                        mTvQuan.setEnabled(false);
                    }
                }else{
                    mTvQuan.setText("没有可用的优惠券");
                    mTvQuan.setTextColor(getResources().getColor(R.color.all_nice));
                    mTvQuan.setEnabled(false);
                }
            }


        });
    }


    /**
     * Price from the "discountPrice" extra; it stays the base amount, and coupon changes never
     * overwrite it.
     */
    private double discountPrice;

    /**
     * Sets the static texts, parses the price and registers the broadcast receiver that can close
     * this screen.
     */
    private void initView() {
        mContext = this;
        Utils.tongJi(mContext, "宣传支付页");
        mTvCenter.setText("支付");
        // Throws if the extra is missing or not a number, so callers must always pass it as a
        // numeric string.
        discountPrice = Double.parseDouble(getIntent().getStringExtra("discountPrice"));
        mTvName.setText(getIntent().getStringExtra("name"));
        mTvJinE.setText("￥" + discountPrice);
        // Amount to pay starts at the full price until initData's callback applies a coupon.
        mTvMoney.setText("￥" + discountPrice);

        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        // Only this action reaches ReceiveBroadCast; other components finish this screen by
        // sending it.
        intentFilter.addAction("com.wanxinshe.pay");
        registerReceiver(receiveBroadCast, intentFilter);
    }

    /**
     * One handler for all clickable views, dispatched by view id.
     */
    @OnClick({R.id.iv_header_left, R.id.ll_layout_quan, R.id.ll_layout_wan_xin_she, R.id.ll_layout_zhi_fu_bao, R.id.ll_layout_we_chat, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.ll_layout_quan:
                // Request code 257 is matched in onActivityResult, which reads back the chosen
                // coupon id and amount.
                startActivityForResult(new Intent(mContext, PayUseCouponActivity.class).putExtra("id", vouchersId).putExtra("price", couponAmount).putExtra("categoryType",getIntent().getStringExtra("categoryType")),257);
                break;
            case R.id.ll_layout_wan_xin_she:
                // Each method branch sets payTag and moves the selected icon to its own row, so
                // exactly one row looks chosen.
                payTag = "wanXinShe";
                mIvImgWanXinShe.setImageResource(R.mipmap.icon_pay_selector);
                mIvImgZhiFuBao.setImageResource(R.mipmap.icon_not_selector_gender);
                mIvImgWeChat.setImageResource(R.mipmap.icon_not_selector_gender);
                break;
            case R.id.ll_layout_we_chat:
                payTag = "wechat";
                mIvImgWanXinShe.setImageResource(R.mipmap.icon_not_selector_gender);
                mIvImgZhiFuBao.setImageResource(R.mipmap.icon_not_selector_gender);
                mIvImgWeChat.setImageResource(R.mipmap.icon_pay_selector);
                break;
            case R.id.ll_layout_zhi_fu_bao:
                payTag = "zhiFuBao";
                mIvImgWanXinShe.setImageResource(R.mipmap.icon_not_selector_gender);
                mIvImgZhiFuBao.setImageResource(R.mipmap.icon_pay_selector);
                mIvImgWeChat.setImageResource(R.mipmap.icon_not_selector_gender);
                break;
            case R.id.tv_pay:
                // 立即支付
                if ("wechat".equals(payTag)) {
                    // Stored before the order request starts, so both values are in place by the
                    // time the WeChat SDK reports back.
                    MyTools.putSharePre(this, "USER_DATE", "wechat_pay_type", "zheng_nian_order");
                    MyTools.putSharePre(this, "USER_DATE", "vouchersId", vouchersId);
                    weixinPay();
                } else if ("zhiFuBao".equals(payTag)) {
                    zhifubaoPay();
                } else {
                    // 应付金额为 0 时直接用余额支付，否则先确认
                    if ("￥0.00".equals(mTvMoney.getText().toString())) {
                        moneyPacketPay();
                    } else {
                        // Payment from the balance only happens on confirm; close does nothing,
                        // leaving the screen as it was.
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
                }
                break;

        }
    }

    /**
     * Pays the item from the user's wallet balance in a single request, with no SDK step and no
     * separate order id.
     */
    private void moneyPacketPay() {
        PostRequest params = OkGo.post(AllUrl.DEBUG + "/amount_pay/pay_mdse").
                params("mdseId", getIntent().getStringExtra("id")).
                params("mdseType", getIntent().getStringExtra("mdseType")).
                params("vouchersId", vouchersId).
                params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).
                params("mdseName", getIntent().getStringExtra("name"));
        params.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Code "2000" means paid; "3113" sends the user to top up; any other code
                    // leaves the screen unchanged with no message.
                    if ("2000".equals(jsonObject.getString("code"))) {
                        // Request code 256 lets onActivityResult close this screen with RESULT_OK
                        // when the success screen returns OK.
                        startActivityForResult(new Intent(mContext,AppointmentSuccess.class).putExtra("zhengNianCourse","zhengNianCourse"),256);
                        // Unlike the SDK paths, this event is posted whether or not a coupon was
                        // used.
                        EventBus.getDefault().post(new YeWuBaseEvent("collectCouponsSuccess", ""));
                        // Only online-course items (mdseType "on_course") also trigger the course
                        // refresh event.
                        if("on_course".equals(getIntent().getStringExtra("mdseType"))){
                            EventBus.getDefault().post(new OnlineCourseEvent("onlineCoursePaySuccess",""));
                        }
                        Utils.showToast(mContext, "支付成功");
                    } else if ("3113".equals(jsonObject.getString("code"))) {
                        Utils.showToast(mContext, "余额不足,去充值");
                        startActivity(new Intent(mContext, RechargeActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates an Alipay order on the server, then either treats it as already paid or starts the
     * Alipay SDK with the returned order string.
     */
    private void zhifubaoPay() {
        // Tagged with this activity so OkGo can look the request up by tag.
        PostRequest params = OkGo.post(AllUrl.DEBUG + "/ali_mdse_order/save_mdse").tag(this).
                params("mdseId", getIntent().getStringExtra("id")).
                params("mdseType", getIntent().getStringExtra("mdseType")).
                params("vouchersId", vouchersId).
                params("userId", YeWuBaseUtil.getInstance().getUserInfo().id).
                params("mdseName", getIntent().getStringExtra("name"));
        params.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Runs on every success, before parsing, so the dialog is closed even if the JSON
                // is unreadable.
                closeDialog();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        Utils.loge(jsonObject.toString());
                        if ("2000".equals(jsonObject.getString("code"))) {
                            jsonObject = jsonObject.getJSONObject("data");
                            // A payStatus of "paid" means the server settled the order itself, so
                            // the SDK step is skipped.
                            if ("paid".equals(jsonObject.getString("payStatus"))) {
                                startActivityForResult(new Intent(mContext,AppointmentSuccess.class).putExtra("zhengNianCourse","zhengNianCourse"),256);
                            }else{
                                info = jsonObject.getString("orderStr");
                                // Kept in the field because payResult reads orderId from there
                                // rather than from a parameter.
                                orderId = jsonObject.getString("orderId");
                                payV2(info, orderId);
                            }
                        } else {
                            // Any code other than "2000" shows the server's message text.
                            Utils.showToast(mContext, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                // The dialog is closed on failure as well, matching the success path.
                closeDialog();
            }
        });
    }

    String prepayId = "";
    String serialNumber = "";
    /**
     * Alipay order string from the last order response, passed on to payV2.
     */
    private String info;

    /**
     * Closes this screen when a "com.wanxinshe.pay" broadcast carries result "pay" or
     * "goHomePage". Any other result value, or an intent without extras, is ignored.
     */
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                String result = intent.getExtras().getString("result");
                if ("pay".equals(result)) {
                    Utils.loge("正念支付刷新");
                    finish();
                } else if ("goHomePage".equals(result)) {
                    finish();
                }
            }
        }
    }

    /**
     * Forwards the SDK's memo, result and resultStatus for the stored orderId to the server's
     * client notify endpoint. Only a non-"2000" reply is visible, as a toast with the server
     * message.
     */
    private void payResult(final String memo, String result, String resultStatus) {
        PostRequest params = OkGo.post(AllUrl.DEBUG + "/ali_mdse_order/client_synchro_notify").tag(this).
                params("orderId", orderId).
                params("memo", memo).
                params("result", result).
                params("resultStatus", resultStatus);
        params.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Success needs no UI change here.
                        if ("2000".equals(jsonObject.getString("code"))) {
                            //支付结果成功
                        } else {
                            Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
            }
        });
    }

    /**
     * Set from the Alipay order response and read by payResult; payV2 gets its own copy as a
     * parameter.
     */
    private String orderId;

    /**
     * Runs the Alipay SDK on the order string. Only onSuccess advances the flow; error and cancel
     * both ask the server to cancel the order, releasing the coupon by vouchersId.
     */
    private void payV2(final String orderInfo, final String orderId) {
        new Alipay(mContext, orderInfo,
                new Alipay.AlipayResultCallBack() {
                    @Override
                    public void onSuccess() {
                        // Same request code 256 as the wallet path, so returning OK from the
                        // success screen also closes this one.
                        startActivityForResult(new Intent(mContext,AppointmentSuccess.class).putExtra("zhengNianCourse","zhengNianCourse"),256);
                        Utils.showToast(mContext, "支付成功");//支付成功
                        // The coupon-refresh event is posted only when a coupon was attached to
                        // the order.
                        if(!Utils.isNullAndEmpty(vouchersId)){
                            EventBus.getDefault().post(new YeWuBaseEvent("collectCouponsSuccess", ""));
                        }

                        if("on_course".equals(getIntent().getStringExtra("mdseType"))){
                            EventBus.getDefault().post(new OnlineCourseEvent("onlineCoursePaySuccess",""));
                        }
                    }

                    @Override
                    public void onDealing() {
                        // Still being processed: no cancel request is sent and the order is left
                        // as it is.
                        Utils.showToast(mContext, "支付处理中...");//支付处理中
                    }

                    @Override
                    public void onError(int error) {
                        // Codes 1 to 3 get specific messages; any other code falls to the generic
                        // one, and every code then cancels the order.
                        switch (error) {
                            case 1:
                                Utils.showToast(mContext, "支付失败:支付结果解析错误");//支付失败:支付结果解析错误
                                break;
                            case 2:
                                Utils.showToast(mContext, "支付错误:支付码支付失败");//支付错误:支付码支付失败
                                break;
                            case 3:
                                Utils.showToast(mContext, "支付失败:网络连接错误");//支付失败:网络连接错误
                                break;
                            default:
                                Utils.showToast(mContext, "支付错误");//支付错误
                                break;
                        }
                        // The orderId used here is this method's parameter, which shadows the
                        // field of the same name; both callbacks are empty, so the cancel result
                        // is ignored.
                        Model3010Version.order_cancel(mContext, vouchersId, orderId, new OkGoCallback() {
                            @Override
                            public void error(String code, String msg) {

                            }

                            @Override
                            public void success(String data) throws JSONException, Exception {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        Utils.showToast(mContext, "支付取消");//支付取消
                        // Cancelling in the SDK also cancels the server order, same as an error.
                        Model3010Version.order_cancel(mContext, vouchersId, orderId, new OkGoCallback() {
                            @Override
                            public void error(String code, String msg) {

                            }

                            @Override
                            public void success(String data) throws JSONException, Exception {

                            }
                        });
                    }
                }).doPay();
    }



    /**
     * Creates a WeChat order on the server and, unless it is already paid, passes the returned
     * signing fields to payWeixin.
     */
    private void weixinPay() {
        // Logs every parameter of the request below, separated by "/=".
        Utils.loge(getIntent().getStringExtra("id") + "/=" + getIntent().getStringExtra("mdseType") + "/=" + vouchersId + "/=" + YeWuBaseUtil.getInstance().getUserInfo().id + "/=" + getIntent().getStringExtra("name"));
        PostRequest params = OkGo.post(AllUrl.DEBUG + "/wechat_mdse_order/save_mdse")
                .params("mdseId", getIntent().getStringExtra("id"))
                .params("mdseType", getIntent().getStringExtra("mdseType"))
                .params("vouchersId", vouchersId)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("mdseName", getIntent().getStringExtra("name"));

        params.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if ("2000".equals(jsonObject.getString("code"))) {
                            jsonObject = jsonObject.getJSONObject("data");
                            if ("paid".equals(jsonObject.getString("payStatus"))) {
                                // A server-side "paid" status skips the WeChat SDK, as on the
                                // Alipay path.
                                startActivityForResult(new Intent(mContext,AppointmentSuccess.class).putExtra("zhengNianCourse","zhengNianCourse"),256);
                            }else{

                                // All seven fields must be present in data; a missing one throws
                                // JSONException, which is only printed, so the SDK never starts.
                                payWeixin(jsonObject.getString("orderId"), jsonObject.getString("appId"), jsonObject.getString("nonceStr"), jsonObject.getString("timeStamp"), jsonObject.getString("prepayId"), jsonObject.getString("paySign"), jsonObject.getString("partnerId"));
                            }
                        } else {
                            Utils.showToast(mContext, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                // Only the error path closes the dialog here; the success path does not call
                // closeDialog.
                closeDialog();
            }
        });
    }

    /**
     * Runs the WeChat SDK with the server-signed parameters. WXPay.init must run with the appId
     * before getInstance is used, and error or cancel cancels the server order by orderId and
     * vouchersId.
     */
    protected void payWeixin(final String orderId, String appId, String nonceStr, String timeStamp, String prepayId, String paySign, String partnerId) {
        WXPay.init(mContext, appId);
        WXPay.getInstance().doPay(Utils.weChatPayParmEncapsulation(appId, nonceStr, timeStamp, prepayId, paySign, partnerId), new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {//支付成功
                // Opened with startActivity, not for a result, so onActivityResult never sees
                // request 256 from this path and this screen stays open underneath.
                startActivity(new Intent(mContext,AppointmentSuccess.class).putExtra("zhengNianCourse","zhengNianCourse"));
                Utils.showToast(mContext, "支付成功");//支付成功
                if(!Utils.isNullAndEmpty(vouchersId)){
                    EventBus.getDefault().post(new YeWuBaseEvent("collectCouponsSuccess", ""));
                }
                if("on_course".equals(getIntent().getStringExtra("mdseType"))){
                    EventBus.getDefault().post(new OnlineCourseEvent("onlineCoursePaySuccess",""));
                }
            }

            @Override
            public void onError(int error) {
                // Codes 1 to 3 show a message; any other code shows nothing but still falls
                // through to the cancel request.
                switch (error) {
                    case 1:
                        Utils.showToast(mContext, "未安装微信或微信版本过低");
                        break;
                    case 2:
                        Utils.showToast(mContext, "参数错误");
                        break;
                    case 3://支付失败
                        Utils.showToast(mContext, "支付失败");
                        break;
                }
                // Cancel result is ignored; both callbacks are empty.
                Model3010Version.order_cancel(mContext, vouchersId, orderId, new OkGoCallback() {
                    @Override
                    public void error(String code, String msg) {

                    }

                    @Override
                    public void success(String data) throws JSONException, Exception {

                    }
                });
            }

            @Override
            public void onCancel() {
                Utils.showToast(mContext, "支付取消");
                Model3010Version.order_cancel(mContext, vouchersId, orderId, new OkGoCallback() {
                    @Override
                    public void error(String code, String msg) {

                    }

                    @Override
                    public void success(String data) throws JSONException, Exception {

                    }
                });
            }
        });
    }

    /**
     * Handles the success screen (256) and the coupon chooser (257); any result other than
     * RESULT_OK (-1) is ignored, so backing out of the chooser keeps the current coupon.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            switch (requestCode) {
                case 256:
                    // Passes RESULT_OK on to whoever started this screen before closing it.
                    setResult(-1);
                    finish();
                    break;
                case 257:
                    // Both values are replaced by the chooser's result; an empty id means the user
                    // chose no coupon.
                    vouchersId = data.getStringExtra("id");
                    couponAmount = data.getStringExtra("price");
                    if (!TextUtils.isEmpty(vouchersId)) {
                        mTvQuan.setText("已优惠" + couponAmount);
                        // Same BigDecimal subtraction as in initData, e.g. price 50 and coupon
                        // "20" give ￥30.0.
                        if (discountPrice - Double.parseDouble(couponAmount) > 0) {
                            mTvMoney.setText("￥"+new BigDecimal(discountPrice+"").subtract(new BigDecimal(couponAmount+"")).doubleValue());
                            // The pay row is made visible only when some amount is still due.
                            mLlLayoutPay.setVisibility(View.VISIBLE);
                        }else {
                            mTvMoney.setText("￥0.00");
                        }
                    } else {
                        // With no coupon the amount goes back to the full price, in the same "￥"
                        // plus double format used by initView.
                        mTvQuan.setText("未使用优惠券");
                        mTvMoney.setText("￥"+discountPrice);
                    }
                    break;
            }

        }
    }
}
