/*
 * Confirms a counselling appointment whose details arrive as Intent extras, shows the price after
 * any free card or coupon, and takes payment from the wallet balance, Alipay or WeChat Pay.
 * onCreate runs initView, which fills the labels, fixes payChannel and registers a broadcast
 * receiver, and then initData, which may cut the price to zero or apply the first suitable coupon.
 * The payTag, vouchersId, couponAmount and orderId fields carry the user's choices into the pay
 * requests and the SDK callbacks. The coupon picker and the success page both return through
 * onActivityResult, keyed by request codes 257 and 256.
 */
package com.raldara.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.YouHuiQuanPaySelectorBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.AllModel;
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

// 预约信息确认 AppointmentInfoConfirm
public class AppointmentInfoConfirm extends BaseActivity {
    //初始化通用控件
    private Context mContext;

    /**
     * Created and registered in initView and unregistered in onDestroy. While the page is alive it
     * closes the page when a "com.wanxinshe.pay" broadcast says the order is done.
     */
    private  ReceiveBroadCast receiveBroadCast;

    //头部
    ImageView mIvHeaderLeft;
    /**
     * Header title, set to the fixed confirmation text in initView.
     */
    TextView mTvCenter;
    //下滑控件
    TextView mTvMoney;
    TextView mTvTime;
    TextView mTvStyle;
    TextView mTvShiChang;
    TextView mTvAddress;
    TextView mTvCounselorName;
    TextView mTvName;
    TextView mTvPhone;
    // 支付布局
    LinearLayout mLlLayoutPay;
    // 钱包余额支付
    LinearLayout mLlLayoutWanXinShe;
    ImageView mIvImgWanXinShe;
    // 支付宝
    LinearLayout mLlLayoutZhiFuBao;
    ImageView mIvImgZhiFuBao;
    // 微信
    LinearLayout mLlLayoutWeChat;
    ImageView mIvImgWeChat;
    // 支付按钮
    TextView mTvPay;

    /**
     * Selected pay method, one of "wechat", "zhiFuBao" or "wanXinShe". The tv_pay click branches
     * on it, so with no other choice made a press starts the WeChat flow.
     */
    private String payTag = "wechat";

    String prepayId = "";
    String serialNumber = "";
    /**
     * Id of the applied coupon. Empty means no coupon. It is sent with every order request and
     * with the cancel call, and it comes from the auto-selected suitable coupon or from the coupon
     * picker result.
     */
    private String vouchersId = "";
    /**
     * Coupon value as a decimal string, used in BigDecimal subtraction and passed to the coupon
     * picker as "price". Starts at "0" so the picker opens with no discount.
     */
    private String couponAmount = "0";

    //  (支付宝支付)
    private String info;
    /**
     * Set from every create_order response that needs an SDK payment. payResult reads this field,
     * so it must be assigned before an SDK callback fires.
     */
    private String orderId;
    /**
     * Channel passed in by the caller. After initView it is never null ("" when absent). The
     * "app_ali…" and "app_wechat…" values mark an existing consultation that only needs paying.
     */
    private String payChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before initView touches them, and initView must run before
        // initData, because initData reads payChannel and mContext, which initView sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_info_confirm);
        ButterKnife.bind(this);

        initView();
        initData();

    }

    //判断选择普通支付还是优惠券支付
    private void initData() {
        // The pay-only channels skip both the free-card check and the coupon lookup, and hide the
        // coupon row. Every other channel asks the server whether the session is covered.
        if ("app_ali".equals(payChannel) || "app_ali_mdiscount".equals(payChannel) || "app_wechat_mdiscount".equals(payChannel) || "app_wechat".equals(payChannel)) {
            mLlLayoutQuan.setVisibility(View.GONE);
        } else {

            // Asks the server about the session identified by sceId, serviceId and quantity. A
            // "data" value of "0" is read as nothing to pay.
            AllModel.getInstance().selectSceCard(mContext, getIntent().getStringExtra("sceId"), getIntent().getStringExtra("serviceId"), getIntent().getStringExtra("quantity"), new OkGoCallback() {
                @Override
                public void success(String body) throws Exception {
                    JSONObject jsonObject = new JSONObject(body);
                    // Nothing to pay: the pay methods are hidden, the amount reads "￥0.00" and
                    // payTag becomes balance. A later pay press then calls moneyPacketPay directly
                    // without the dialog.
                    if ("0".equals(jsonObject.getString("data"))) {
                        mLlLayoutPay.setVisibility(View.GONE);
                        mTvMoney.setText("￥0.00");
                        payTag = "wanXinShe";

                    } else {
                        // Otherwise fetches the suitable coupon for this user in the "counselor"
                        // category. A returned coupon is applied without asking the user.
                        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_coupon/suitable_coupon")
                                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                                .params("categoryType", "counselor")
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String body1, Call call, Response response) {
                                        // The coupon text is set before the price check. A failed
                                        // response or missing data both end in the disabled "no
                                        // coupon" row.
                                        final YouHuiQuanPaySelectorBean youHuiQuanPaySelectorBean = new Gson().fromJson(body1, YouHuiQuanPaySelectorBean.class);
                                        if (youHuiQuanPaySelectorBean.isSuccess()) {
                                            if (youHuiQuanPaySelectorBean.getData() != null) {
                                                vouchersId = youHuiQuanPaySelectorBean.getData().getId();
                                                couponAmount = String.valueOf(youHuiQuanPaySelectorBean.getData().getCouponAmount());
                                                mTvQuan.setText("已优惠" + youHuiQuanPaySelectorBean.getData().getCouponAmount());
                                                // Worked example: price extra "300" with a coupon of
                                                // 50 gives 300 − 50 = 250 > 0, so the BigDecimal
                                                // subtraction shows "￥250.0". The price extra must
                                                // parse as a number or this throws.
                                                double price = Double.parseDouble(getIntent().getStringExtra("price"));
                                                if (price - youHuiQuanPaySelectorBean.getData().getCouponAmount() > 0) {
                                                    mTvMoney.setText("￥" + new BigDecimal("" + price).subtract(new BigDecimal("" + couponAmount)).doubleValue());
                                                } else {
                                                    // Coupon value at or above the price, for example
                                                    // 300 with a 300 coupon: the difference 0 is not >
                                                    // 0, so the methods are hidden and balance is
                                                    // selected. The amount text is then set to the exact
                                                    // "￥0.00" that the pay click tests.
                                                    freePay();
                                                    mTvMoney.setText("￥0.00");
                                                }
                                            } else {
                                                // Disabling the row stops the coupon picker from
                                                // opening, since the click is bound to this row.
                                                mTvQuan.setText("没有可用的优惠券");
                                                mTvQuan.setTextColor(getResources().getColor(R.color.all_nice));
                                                mTvQuan.setEnabled(false);
                                            }

                                        } else {
                                            mTvQuan.setText("没有可用的优惠券");
                                            mTvQuan.setTextColor(getResources().getColor(R.color.all_nice));
                                            mTvQuan.setEnabled(false);
                                        }

                                    }
                                });

                    }
                }

                // A failed check is ignored, and the page keeps showing the full price set in
                // initView.
                @Override
                public void error(String code, String message) {
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 免费支付
    private void freePay() {
        // Zero-price state: hides the method rows and forces balance payment. The icons are
        // updated so the hidden selection matches payTag if the layout is shown again by isFree.
        mLlLayoutPay.setVisibility(View.GONE);
        payTag = "wanXinShe";
        mIvImgWanXinShe.setImageResource(R.mipmap.icon_pay_selector);
        mIvImgZhiFuBao.setImageResource(R.mipmap.icon_not_selector_gender);
        mIvImgWeChat.setImageResource(R.mipmap.icon_not_selector_gender);
    }

    @Override
    protected void onDestroy() {
        //统计结束时调用此方法
        Utils.TongJiEnd(mContext,"咨询师信息确认页");
        // Safe to call unconditionally because initView always registers this receiver before the
        // activity can be destroyed.
        unregisterReceiver(receiveBroadCast);//   注销广播
        super.onDestroy();
    }

    // 初始化数据
    private void initView() {
        // Must be set first, since every toast, request and intent in this class uses mContext.
        mContext = this;
        //统计开始时调用此方法
        Utils.TongJiBegin(mContext,"咨询师信息确认页");
        mTvCenter.setText("信息确认");
        // Normalising to "" lets the later equals checks run without null tests.
        payChannel = getIntent().getStringExtra("payChannel") == null ? "" : getIntent().getStringExtra("payChannel");
        // An Alipay pay-only channel locks the page to Alipay. The other two method rows are
        // hidden and the Alipay icon is marked selected.
        if("app_ali".equals(payChannel)||"app_ali_mdiscount".equals(payChannel)){
            payTag="zhiFuBao";
            mIvImgWanXinShe.setImageResource(R.mipmap.icon_not_selector_gender);
            mIvImgZhiFuBao.setImageResource(R.mipmap.icon_pay_selector);
            mIvImgWeChat.setImageResource(R.mipmap.icon_not_selector_gender);
            mLlLayoutZhiFuBao.setVisibility(View.VISIBLE);
            mLlLayoutWeChat.setVisibility(View.GONE);
            mLlLayoutWanXinShe.setVisibility(View.GONE);
        }else if("app_wechat".equals(payChannel)||"app_wechat_mdiscount".equals(payChannel)){
            payTag="wechat";
            mIvImgWanXinShe.setImageResource(R.mipmap.icon_not_selector_gender);
            mIvImgZhiFuBao.setImageResource(R.mipmap.icon_not_selector_gender);
            mIvImgWeChat.setImageResource(R.mipmap.icon_pay_selector);
            mLlLayoutWeChat.setVisibility(View.VISIBLE);
            mLlLayoutZhiFuBao.setVisibility(View.GONE);
            mLlLayoutWanXinShe.setVisibility(View.GONE);
        }
        // serviceType "2", "3" or "4" picks the style label. Only "4" (offline) reveals the
        // address row. Any other value leaves the layout's default text.
        if ("2".equals(getIntent().getStringExtra("serviceType"))) {
            mTvStyle.setText("电话咨询");
        } else if ("3".equals(getIntent().getStringExtra("serviceType"))) {
            mTvStyle.setText("视频咨询");
        }else if ("4".equals(getIntent().getStringExtra("serviceType"))) {
            mTvStyle.setText("线下咨询");
            ll_layout_address.setVisibility(View.VISIBLE);
        }

        // Date and start time are joined with a space, for example "2017-05-22 19:00".
        mTvTime.setText(getIntent().getStringExtra("startDate") + " " + getIntent().getStringExtra("startTime"));
        mTvShiChang.setText(getIntent().getStringExtra("serviceTime"));
        mTvAddress.setText(getIntent().getStringExtra("address"));
        mTvCounselorName.setText(getIntent().getStringExtra("name"));
        mTvName.setText(getIntent().getStringExtra("realName"));
        mTvPhone.setText(getIntent().getStringExtra("cellphone"));
        // Precondition: the "price" extra, the whole order's price, must be numeric. The text uses
        // double formatting, so price "300" gives "￥300.0".
        mTvMoney.setText("￥" + Double.parseDouble(getIntent().getStringExtra("price")));

        // Shown by default. initData or isFree may hide it again once the server says nothing is
        // due.
        mLlLayoutPay.setVisibility(View.VISIBLE);
        receiveBroadCast=new ReceiveBroadCast();
        IntentFilter intentFilter=new IntentFilter();
        // The action string must match the sender's broadcast for ReceiveBroadCast to be called.
        intentFilter.addAction("com.wanxinshe.pay");
        registerReceiver(receiveBroadCast,intentFilter);
    }

    // 点击事件
    @OnClick({R.id.iv_header_left, R.id.tv_pay, R.id.ll_layout_we_chat, R.id.ll_layout_zhi_fu_bao, R.id.ll_layout_wan_xin_she,R.id.ll_layout_quan})
    public void onViewClicked(View v) {
        // Each method row sets payTag and switches all three icons, so exactly one shows as
        // selected.
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.ll_layout_quan:
                // Opens the coupon picker with the current coupon id and value. The chosen coupon
                // comes back under request code 257 with "id" and "price" extras.
                startActivityForResult(new Intent(mContext, PayUseCouponActivity.class).putExtra("id",vouchersId).putExtra("price",couponAmount)
                        .putExtra("categoryType","counselor"),257);
                break;
            case R.id.ll_layout_wan_xin_she:
                // 支付类型： 'wechat：微信支付，zhiFuBao：支付宝支付，wanXinShe：余额支付',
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
                //防爆点击
                if(YeWuBaseUtil.getInstance().isNeedFangBaoClick()){
                    return;
                }
                // Stored so the WeChat success callback can read the channel back from preferences
                // when deciding whether to finish or open the success page.
                MyTools.putSharePre(AppointmentInfoConfirm.this,"USER_DATE","pay_channel",payChannel);
                // Dispatch: for WeChat or Alipay, a pay-only channel pays the existing
                // consultation by id, and any other channel creates a new order from the full
                // booking details. Every other payTag value means balance payment.
                if ("wechat".equals(payTag)) {
                    if ("app_wechat".equals(payChannel) || "app_wechat_mdiscount".equals(payChannel)) {
                        secondWeixinPay();
                    }else {
                        weixinPay();
                    }
                } else if("zhiFuBao".equals(payTag)) {
                    if("app_ali".equals(payChannel) || "app_ali_mdiscount".equals(payChannel)){
                        secondZhifubaoPay();
                    }else {
                        zhifubaoPay();
                    }
                } else {
                    // The test is on the displayed text, so only the exact "￥0.00" skips
                    // confirmation. A price shown as "￥300.0", for example, brings up the dialog
                    // first.
                    if ("￥0.00".equals(mTvMoney.getText().toString())) {
                        moneyPacketPay();
                    } else {
                        Utils.showNormalDialog(mContext,"是否使用钱包余额支付","取消","立即支付",new CurrencyDialogCallBack() {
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
    // 使用钱包余额支付
    private void moneyPacketPay(){
        // Books and pays from the wallet in one request. It sends the full booking from the Intent
        // extras plus vouchersId, with consultType fixed to "yuyue".
        OkGo.<String>post(AllUrl.DEBUG +"/amount_pay/pay_consult")
                .params("sex", getIntent().getStringExtra("sex"))//性别
                .params("age", getIntent().getStringExtra("age"))//年龄
                .params("problemReason", getIntent().getStringExtra("problemReason"))//求助原因（1个或多个，用“;”隔开）
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("roomId", getIntent().getStringExtra("roomId"))
                .params("counselorId", getIntent().getStringExtra("id"))//咨询师标识
                .params("serviceId", getIntent().getStringExtra("serviceId"))//服务标识（咨询类型及时长）
                .params("quantity", getIntent().getStringExtra("quantity"))//服务时长
                .params("realName", getIntent().getStringExtra("realName"))//咨询者真实姓名
                .params("cellphone", getIntent().getStringExtra("cellphone"))//咨询者手机号
                .params("startDate", getIntent().getStringExtra("startDate"))//服务起始日期，如：2017-05-22
                .params("startTime", getIntent().getStringExtra("startTime"))//预约时间起始时分（时间起始）， 如：19:00
                .params("consultType", "yuyue")
                .params("vouchersId", vouchersId)//优惠券传入
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // "2000" opens the success page under code 256 and posts the
                            // coupon-refresh event even when no coupon was used. "3113" sends the
                            // user to recharge. Any other code shows the server's message.
                            if ("2000".equals(jsonObject.getString("code"))) {
                                startActivityForResult(new Intent(mContext, AppointmentSuccess.class),256);
                                EventBus.getDefault().post(new YeWuBaseEvent("collectCouponsSuccess", ""));
                                Utils.showToast(mContext, "支付成功");
                            } else if ("3113".equals(jsonObject.getString("code"))) {
                                Utils.showToast(mContext, "余额不足,去充值");
                                startActivity(new Intent(mContext,RechargeActivity.class));
                            } else {
                                Utils.showToast(mContext, jsonObject.getString("message"));
                            }

                        } catch (JSONException e) {
                            // A malformed response is only logged, and the page stays as it is.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //第二套 支付宝
    private void secondZhifubaoPay(){
        // Pays an existing consultation: only the user id and the consultation id are sent, and
        // the server returns the Alipay order string.
        OkGo.<String>post(AllUrl.DEBUG +"/api_ali_pay/create_order")
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)//用户标识
                .params("id", getIntent().getStringExtra("id"))//咨询标识
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (body != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    JSONObject data=jsonObject.getJSONObject("data");
                                    // A "pending" status here closes the page with a success
                                    // toast, unlike the other create_order flows, which open the
                                    // success page.
                                    if("pending".equals(data.getString("orderStatus"))){
                                        finish();
                                        Utils.showToast(mContext, "支付成功");
                                    }else {
                                        info=data.getString("orderStr");
                                        orderId=data.getString("orderId");
                                        // Only this Alipay flow saves orderId to preferences under
                                        // "order_id" before launching the SDK.
                                        MyTools.putSharePre(mContext,"USER_DATE","order_id",orderId);
                                        payV2(info,orderId);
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
                        // Network errors get only the base callback's handling. No toast is shown
                        // and the page stays open.
                        super.onError(call, response, e);

                    }
                });
    }

    //第二套 微信
    private void secondWeixinPay(){
        // WeChat counterpart of secondZhifubaoPay: the same two parameters are sent and the server
        // returns prepay data for the SDK.
        OkGo.<String>post(AllUrl.DEBUG +"/api_wechat_pay/create_order")
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)//用户标识
                .params("id", getIntent().getStringExtra("id"))//咨询标识
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (body != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    JSONObject data=jsonObject.getJSONObject("data");
                                    if("pending".equals(data.getString("orderStatus"))){
                                        // A "pending" status goes to the success page under
                                        // request code 256, whose OK result closes this page too.
                                        startActivityForResult(new Intent(mContext, AppointmentSuccess.class),256);
                                    }else {
                                        orderId=data.getString("orderId");
                                        // orderId is stored in the field first, because payResult
                                        // reads the field when the SDK reports success.
                                        payWeixin(data.getString("orderId"),data.getString("appId"),data.getString("nonceStr"),data.getString("timeStamp"),data.getString("prepayId"),data.getString("paySign"),data.getString("partnerId"));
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
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });

    }

    //支付宝支付接口
    private void zhifubaoPay() {
        // Creates a new Alipay order with the same booking parameters as moneyPacketPay, including
        // any applied coupon.
        OkGo.<String>post(AllUrl.DEBUG +"/api_ali_pay/create_order")
                .tag(this)
                .params("sex", getIntent().getStringExtra("sex"))//性别
                .params("age", getIntent().getStringExtra("age"))//年龄
                .params("problemReason", getIntent().getStringExtra("problemReason"))//求助原因（1个或多个，用“;”隔开）
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("roomId", getIntent().getStringExtra("roomId"))
                .params("counselorId", getIntent().getStringExtra("id"))//咨询师标识
                .params("serviceId", getIntent().getStringExtra("serviceId"))//服务标识（咨询类型及时长）
                .params("quantity", getIntent().getStringExtra("quantity"))//服务时长
                .params("realName", getIntent().getStringExtra("realName"))//咨询者真实姓名
                .params("cellphone", getIntent().getStringExtra("cellphone"))//咨询者手机号
                .params("startDate", getIntent().getStringExtra("startDate"))//服务起始日期，如：2017-05-22
                .params("startTime", getIntent().getStringExtra("startTime"))//预约时间起始时分（时间起始）， 如：19:00
                .params("consultType", "yuyue")
                .params("vouchersId", vouchersId)//优惠券传入
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (body != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    JSONObject data=jsonObject.getJSONObject("data");
                                    // A "pending" status opens the success page. Otherwise the
                                    // order string and id go to payV2.
                                    if("pending".equals(data.getString("orderStatus"))){
                                        startActivityForResult(new Intent(mContext, AppointmentSuccess.class),256);
                                    }else {
                                        info=data.getString("orderStr");
                                        orderId=data.getString("orderId");
                                        payV2(info,orderId);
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
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });

    }

    //支付结果到后台
    private void payResult(String memo,String result,String resultStatus){
        // Reports the client-side payment result to the server against the current orderId. Both
        // SDK success callbacks call it with resultStatus "9000" and an empty memo and result.
        // Only a non-2000 reply is shown to the user.
        OkGo.<String>post(AllUrl.DEBUG +"/api_ali_pay/client_synchro_notify")
                .tag(this)
                .params("memo", memo)
                .params("result", result)
                .params("resultStatus", resultStatus)
                .params("orderId", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (body != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                // Success is silent. Only a failure message reaches a toast.
                                if (code != 2000) {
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

                    }
                });

    }

    // 支付宝支付
    private void payV2(String info,String orderId) {
        // Runs the Alipay SDK with the server's order string. The callbacks report the result,
        // cancel the order on error or cancel, and route the user afterwards.
        new Alipay(mContext, info, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                Utils.showToast(mContext, "支付成功");
                payResult("", "", "9000");
                //支付成功后发事件，我的优惠券刷新列表
                if (!Utils.isNullAndEmpty(vouchersId)) {
                    EventBus.getDefault().post(new YeWuBaseEvent("collectCouponsSuccess", ""));
                }
                // Only plain "app_ali" closes the page. "app_ali_mdiscount" and new orders open
                // the success page, whose OK result then closes this one.
                if("app_ali".equals(payChannel)){
                    finish();
                }else {
                    startActivityForResult(new Intent(mContext, AppointmentSuccess.class),256);
                }
            }

            @Override
            public void onDealing() {
                Utils.showToast(mContext, "支付处理中...");
            }

            @Override
            public void onError(int error_code) {
                // Error codes 1 to 3 get specific toasts and any other code a generic one. In
                // every case the order is then cancelled.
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
               // Uses the orderId argument passed to payV2, not the field.
               setCancelPay(orderId);
            }

            @Override
            public void onCancel() {
                // Cancelling also cancels the order, opens the counsellor list, and returns
                // RESULT_OK so the caller treats this page as finished.
                Utils.showToast(mContext, "支付取消");
                setCancelPay(orderId);
              startActivity(new Intent(mContext, NewMyConselorListActivity.class));
                setResult(RESULT_OK);
                finish();
            }
        }).doPay();
    }

    /**
     * 业务取消支付请求
     */
    private void setCancelPay(String orderId){
        // Fire-and-forget cancellation: it releases the order together with the coupon id, then
        // records a "trade_pay_cancel" event for the order. Both responses are ignored, so a
        // failure leaves no trace on screen.
        Model3010Version.order_cancel(mContext, vouchersId, orderId, new OkGoCallback() {
            @Override
            public void success(String body) throws Exception {
                //不需要处理
            }
            @Override
            public void error(String code, String message) {
                //不需要处理
            }
        });
        AllModel.getInstance().video_record(mContext, orderId, "trade_pay_cancel", new OkGoCallback() {
            @Override
            public void success(String body) throws Exception {
                //不需要处理
            }
            @Override
            public void error(String code, String message) {
                //不需要处理
            }
        });
    }

    //微信支付接口
    private void weixinPay() {
        // Creates a new WeChat order with the same booking parameters as the balance and Alipay
        // flows. The code is compared as a string here.
        OkGo.<String>post(AllUrl.DEBUG +"/api_wechat_pay/create_order")
                .tag(this)
                .params("sex", getIntent().getStringExtra("sex"))//性别
                .params("age", getIntent().getStringExtra("age"))//年龄
                .params("problemReason", getIntent().getStringExtra("problemReason"))//求助原因（1个或多个，用“;”隔开）
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("roomId", getIntent().getStringExtra("roomId"))
                .params("counselorId", getIntent().getStringExtra("id"))//咨询师标识
                .params("serviceId", getIntent().getStringExtra("serviceId"))//服务标识（咨询类型及时长）
                .params("quantity", getIntent().getStringExtra("quantity"))//服务时长
                .params("realName", getIntent().getStringExtra("realName"))//咨询者真实姓名
                .params("cellphone", getIntent().getStringExtra("cellphone"))//咨询者手机号
                .params("startDate", getIntent().getStringExtra("startDate"))//服务起始日期，如：2017-05-22
                .params("startTime", getIntent().getStringExtra("startTime"))//预约时间起始时分（时间起始）， 如：19:00
                .params("consultType", "yuyue")
                .params("vouchersId", vouchersId)//优惠券传入
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (body != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                String code = jsonObject.getString("code");
                                if ("2000".equals(code)) {
                                    JSONObject data=jsonObject.getJSONObject("data");
                                    // A "pending" status opens the success page. Otherwise the
                                    // returned prepay fields are passed to payWeixin in the
                                    // parameter order it expects.
                                    if("pending".equals(data.getString("orderStatus"))){
                                        startActivityForResult(new Intent(mContext, AppointmentSuccess.class),256);
                                    }else {
                                        orderId=data.getString("orderId");
                                        payWeixin(data.getString("orderId"),data.getString("appId"), data.getString("nonceStr"), data.getString("timeStamp"),
                                                data.getString("prepayId"), data.getString("paySign"), data.getString("partnerId"));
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
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });

    }

    //微信支付接口
    protected void payWeixin(final String orderId,final String appId, final String nonceStr,
                             final String timeStamp, final String prepayId, final String paySign,
                             final String partnerId) {

        WXPay.init(mContext, appId);      //要在支付前调用
        // The server-issued fields are packed by the Utils helper into the request the WXPay SDK
        // expects. The outcome arrives in the callback below.
        WXPay.getInstance().doPay(Utils.weChatPayParmEncapsulation(appId, nonceStr, timeStamp, prepayId, paySign, partnerId), new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Utils.showToast(mContext, "支付成功");
                // orderId in this report comes from the field, which both WeChat flows set before
                // calling this method.
                payResult("", "", "9000");
                //支付成功后发事件，我的优惠券刷新列表
                if (!Utils.isNullAndEmpty(vouchersId)) {
                    EventBus.getDefault().post(new YeWuBaseEvent("collectCouponsSuccess", ""));
                }
                // The channel is read back from preferences, where the pay click saved it. Only
                // "app_wechat" closes the page directly, and every other channel opens the success
                // page.
                if("app_wechat".equals(MyTools.getSharePreStr(AppointmentInfoConfirm.this,"USER_DATE","pay_channel"))){
                    finish();
                }else {
                    startActivityForResult(new Intent(mContext, AppointmentSuccess.class),256);
                }
            }
            @Override
            public void onError(int error_code) {
                // Codes 1 to 3 get specific toasts and any other code shows nothing. In every case
                // the order is cancelled afterwards.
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
                    default:
                        break;
                }
                setCancelPay(orderId);
            }
            @Override
            public void onCancel() {
                // Same routing as the Alipay cancel: the order is cancelled, the counsellor list
                // opens, RESULT_OK goes back to the caller and the page closes.
                Utils.showToast(mContext, "支付取消");
                setCancelPay(orderId);
                startActivity(new Intent(mContext, NewMyConselorListActivity.class));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so backing out of the coupon picker keeps the current
        // coupon and price.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                // The success page returned OK: the OK result is passed on to this page's caller
                // and the page closes.
                case 256:
                   setResult(RESULT_OK);
                    finish();
                    break;
                case 257:
                    // The coupon picker returned OK. Its extras replace the coupon id and amount,
                    // and these are then sent with the next order request.
                    vouchersId=data.getStringExtra("id");
                    couponAmount=data.getStringExtra("price");
                    // Worked example: price 300 and coupon "80" gives 300 − 80 = 220 > 0, so the
                    // amount shows "￥220.0" and isFree rechecks the free card. A coupon of "300"
                    // gives 0, so the amount shows "￥0.00" and freePay runs.
                    if(!TextUtils.isEmpty(vouchersId)){
                        mTvQuan.setText("已优惠"+couponAmount);
                        double price = Double.parseDouble(getIntent().getStringExtra("price"));
                        if (price - Double.parseDouble(couponAmount) > 0) {
                            mTvMoney.setText("￥" + new BigDecimal("" + price).subtract(new BigDecimal(couponAmount)).doubleValue());
                            //加个判断页面下滑模块是否展示，设置支付方式为免费支付
                            isFree();
                        } else {
                            mTvMoney.setText("￥0.00");
                            freePay();
                        }
                    }else {
                        // An empty id means the coupon was removed. The full price returns and
                        // isFree decides whether the pay methods show.
                        mTvQuan.setText("未使用优惠券");
                        mTvMoney.setText("￥" + Double.parseDouble(getIntent().getStringExtra("price")));
                        isFree();
                    }
                    break;
            }

        }

    }

    /**
     * Address row, shown only for offline consultations.
     */
    @BindView(R.id.ll_layout_address)
    LinearLayout ll_layout_address;
    /**
     * Coupon label: shows the discount, "no coupon" or "not used".
     */
    @BindView(R.id.tv_quan)
    TextView mTvQuan;
    /**
     * Tapping the coupon row opens the coupon picker. initData hides it for pay-only channels.
     */
    @BindView(R.id.ll_layout_quan)
    LinearLayout mLlLayoutQuan;

    /**
     * Rechecks the free-card status after the coupon changes. "0" hides the methods and selects
     * balance, and anything else shows them again. payTag is not reset when they reappear, so a
     * balance selection made by freePay stays until the user taps another method.
     */
    private void isFree() {
        String sceId,serviceId, quantity;
        sceId=getIntent().getStringExtra("sceId");
        serviceId=getIntent().getStringExtra("serviceId");
        quantity=getIntent().getStringExtra("quantity");
        AllModel.getInstance().selectSceCard(mContext, sceId, serviceId, quantity, new OkGoCallback() {
            @Override
            public void success(String body) throws Exception {
                JSONObject jsonObject = new JSONObject(body);
                if ("0".equals(jsonObject.getString("data"))) {
                    mLlLayoutPay.setVisibility(View.GONE);
                    mTvMoney.setText("￥0.00");
                    payTag = "wanXinShe";
                } else {
                    mLlLayoutPay.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void error(String code, String message) {

            }
        });
    }

    /**
     * Closes the page only when the broadcast's extras carry result "conselor_order". Broadcasts
     * with no extras or another result are ignored.
     */
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getExtras()!=null){
                if("conselor_order".equals(intent.getExtras().getString("result"))){
                    finish();
                }
            }
        }
    }

}
