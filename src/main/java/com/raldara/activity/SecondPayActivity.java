/*
 * Lets the user pay for an activity order with either WeChat Pay or Alipay. onCreate shows the
 * layout, and initView reads the intent extras and wires the header and both payment rows to
 * onClick. A WeChat click posts the order id and current user id to the server, then passes the
 * returned signing fields to the WXPay SDK. An Alipay click posts the same two parameters, then
 * hands the returned order string to the Alipay SDK. Both paths rely on id from the intent, and
 * each SDK's success callback closes the activity.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.PayWeiXinBean;
import com.raldara.bean.PayZhiFuBaoBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：活动详情支付
 */

public class SecondPayActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private Intent mIntent;
    /**
     * Public static handle to the most recently created instance, assigned in onCreate so other
     * classes can reach this screen.
     */
    public static SecondPayActivity instance = null;
    /**
     * Order id taken from the "id" intent extra and sent as the "id" parameter of both order
     * requests.
     */
    private String id = "";
    private PayZhiFuBaoBean.DataEntity mDataBean;
    private PayWeiXinBean.DataEntity mDataEntity;
    /**
     * Holds the last Alipay order string returned by the server, the same value passed to payV2.
     */
    private String info = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_order_pay);
        // Set before initView, so instance is already non-null by the time any click can arrive.
        instance = this;
        initView();
    }

    private void initView() {
        mContext = this;
        mIntent = getIntent();
        // Used only for display; if the extra is missing, the concatenation below shows "￥null".
        String payAmount = mIntent.getStringExtra("payAmount");
        id = mIntent.getStringExtra("id");
        TextView headerCenterText = (TextView) findViewById(R.id.header_center);
        LinearLayout headerLeft = (LinearLayout) findViewById(R.id.header_left);
        View space = findViewById(R.id.ic_audio_paymt);
        headerCenterText.setText("支付方式");
        headerCenterText.setTextColor(Color.BLACK);
        headerLeft.setVisibility(View.VISIBLE);
        headerLeft.setOnClickListener(this);
        space.setBackgroundResource(R.color.white);
        TextView tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        tvPayPrice.setText("￥"+payAmount);
        LinearLayout llWeChatPay = (LinearLayout) findViewById(R.id.ll_we_chat_pay);
        LinearLayout llZhiFuBaoPay = (LinearLayout) findViewById(R.id.ll_zhi_fu_bao_pay);
        llWeChatPay.setOnClickListener(this);
        llZhiFuBaoPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: the header back button closes the screen, and each payment row
        // starts its own server request.
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.ll_we_chat_pay:
                weixinPay();
                break;
            case R.id.ll_zhi_fu_bao_pay:
                zhifubaoPay();
                break;
        }
    }

    /**
     * Tagging the request with this activity lets OkGo cancel it by tag. The userId comes from the
     * cached user info, which must be present or this chain cannot complete.
     */
    private void weixinPay() {
        ((PostRequest) OkGo.post(AllUrl.WE_CHAT_ACTIVE_URL)
                .tag(this)
                .params("id", id)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Parses the whole response body. The payment starts only when the server
                        // flags success and returns a data block; otherwise the server's message
                        // is shown as a toast.
                        PayWeiXinBean payWeiXinBean = new Gson().fromJson(s, PayWeiXinBean.class);
                        if (payWeiXinBean.isSuccess() && payWeiXinBean.getData() != null) {
                            mDataEntity = payWeiXinBean.getData();
                            // Argument order must match payWeixin's signature: appId, nonceStr,
                            // timeStamp, prepayId, paySign, partnerId.
                            payWeixin(
                                    mDataEntity.getAppId(),
                                    mDataEntity.getNonceStr(),
                                    mDataEntity.getTimeStamp(),
                                    mDataEntity.getPrepayId(),
                                    mDataEntity.getPaySign(),
                                    mDataEntity.getPartnerId()
                            );
                        } else {
                            Utils.showToast(mContext, payWeiXinBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Registers the app id with the WXPay SDK, then packs the six server fields into a pay request
     * through Utils and reports the SDK's outcome as toasts.
     */
    protected void payWeixin(String appid, String noncestr,
                             String timestamp, String prepayid,
                             String sign, String partnerid) {
        // init must run before getInstance so the singleton is bound to this app id and context.
        WXPay.init(mContext, appid);
        WXPay.getInstance().doPay(
                Utils.weChatPayParmEncapsulation(appid, noncestr, timestamp, prepayid, sign, partnerid)
                , new WXPay.WXPayResultCallBack() {
                    @Override
                    public void onSuccess() {
                        Utils.showToast(mContext, "支付成功");
                        finish();
                    }

                    @Override
                    public void onError(int error_code) {
                        // Codes 1 to 3 each map to a specific message; any other code shows
                        // nothing.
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
                    }

                    @Override
                    public void onCancel() {
                        Utils.showToast(mContext, "支付取消");
                    }
                });
    }

    /**
     * Same request shape as weixinPay, sent to the Alipay endpoint. A response without success or
     * data is ignored with no toast.
     */
    private void zhifubaoPay() {
        ((PostRequest) OkGo.post(AllUrl.ZHI_FU_BAO_ACTIVE_URL)
                .tag(this)
                .params("id",id)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        PayZhiFuBaoBean payZhiFuBaoBean = new Gson().fromJson(s, PayZhiFuBaoBean.class);
                        if (payZhiFuBaoBean.isSuccess() && payZhiFuBaoBean.getData() != null) {
                            mDataBean = payZhiFuBaoBean.getData();
                            info = mDataBean.getOrderStr();
                            payV2(info);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Closes any progress dialog from the base activity when the request fails
                        // at the network level.
                        closeDialog();
                    }
                });
    }

    /**
     * Posts to the Alipay result endpoint with no parameters and ignores the response body.
     */
    private void payResult() {
        ((PostRequest) OkGo.post(AllUrl.ZHI_FU_BAO_ACTIVE_HUI_DIAO_URL)
                .tag(this))
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }

    /**
     * Wraps the server-signed order string in an Alipay client whose callbacks show the outcome.
     * Only onSuccess closes the screen; a pending or cancelled payment leaves it open.
     */
    private void payV2(String info) {
        Alipay alipay = new Alipay(mContext, info, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                finish();
                Utils.showToast(mContext, "支付成功");
            }

            @Override
            public void onDealing() {
                Utils.showToast(mContext, "支付处理中...");
            }

            @Override
            public void onError(int error_code) {
                // Unlike the WeChat handler, unknown codes still show a generic error toast.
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
            }

            @Override
            public void onCancel() {
                Utils.showToast(mContext, "支付取消");
            }
        });
        // Starts the Alipay payment flow with the order string given to the constructor, so the
        // result arrives only through the callbacks above.
        alipay.doPay();
    }

}
