/*
 * Offers payment of a cash record through two SDKs, WXPay and Alipay, in a centered, full-screen
 * dialog. Tapping an option closes the dialog and asks Model3010Version to create an order for
 * cashId and totalAmount. The signed fields are then read from the response's data object and
 * handed to the matching SDK. Both success paths show a toast and post the same MainEventBean
 * through EventBus; cancels and SDK errors only show toasts. builder() must run before show() or
 * cancle(), since it creates the dialog.
 */
package com.raldara.dialog.alertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.R;
import com.raldara.event.MainEventBean;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.Model3010Version;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertDialogPay implements View.OnClickListener {
    private Context mContext;
    private AlertDialog alertDialog;
    private String totalAmount;//价格
    private String cashId;
    private CurrencyDialogCallBack callBack;//回调


    public AlertDialogPay(Context context, String cashId, String totalAmount, CurrencyDialogCallBack callBack) {
        this.mContext = context;
        this.cashId = cashId;
        this.totalAmount = totalAmount;
        this.callBack = callBack;
    }

    public AlertDialogPay builder() {
        alertDialog = new AlertDialog.Builder(mContext, R.style.DialogStyle_1).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setContentView(R.layout.pop_view_pay_red_packet);
        ImageView ivDelete = (ImageView) window.findViewById(R.id.iv_img_delete);//返回
        TextView tvZhifubao = (TextView) window.findViewById(R.id.tv_zhi_fu_bao);//阿里
        TextView tvWechat = (TextView) window.findViewById(R.id.tv_we_chat);//微信
        // A third payment option exists in the layout but is hidden, leaving two.
        TextView tvWanxinshe = (TextView) window.findViewById(R.id.tv_wan_xin_she);
        tvWanxinshe.setVisibility(View.GONE);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });

        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before the order request starts, so results appear only
                // as toasts and the posted event.
                alertDialog.cancel();
                weixinPay();
            }
        });

        tvZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                zhifubaoPay();
            }
        });
        return this;
    }

    public void show() {
        alertDialog.show();
    }

    public void cancle() {
        alertDialog.cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                cancle();
                break;
        }
    }

    public interface ZhanDuiClickListener {
        public void zhanDui(String type);
    }

    private ZhanDuiClickListener zhanDuiClickListener;

    public void setShareClickListener(ZhanDuiClickListener zhanDuiClickListener) {
        this.zhanDuiClickListener = zhanDuiClickListener;
    }


    //获取微信支付orderNo
    private void weixinPay() {
        // The response's data object must hold appId, nonceStr, timeStamp, prepayId, paySign and
        // partnerId. A missing key makes getString throw JSONException, which success() declares,
        // and payWeixin is then never reached.
        Model3010Version.create_order(mContext, cashId, totalAmount, new OkGoCallback() {
            @Override
            public void success(String data) throws JSONException, Exception {
                JSONObject jsonObject = new JSONObject(data);
                payWeixin(jsonObject.getJSONObject("data").getString("appId"),
                        jsonObject.getJSONObject("data").getString("nonceStr"),
                        jsonObject.getJSONObject("data").getString("timeStamp"),
                        jsonObject.getJSONObject("data").getString("prepayId"),
                        jsonObject.getJSONObject("data").getString("paySign"),
                        jsonObject.getJSONObject("data").getString("partnerId"));
            }

            @Override
            public void error(String errorCode, String errorStr) {

            }
        });
    }

    //订单充值(微信)
    protected void payWeixin(String appId, String nonceStr, String timeStamp, String prepayId, String paySign, String partnerId) {
        WXPay.init(mContext, appId);//要在支付前调用
        // Utils.weChatPayParmEncapsulation receives the six order-response fields in the same
        // order they were read and builds the request WXPay pays with.
        WXPay.getInstance().doPay(Utils.weChatPayParmEncapsulation(appId, nonceStr, timeStamp, prepayId, paySign, partnerId), new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Utils.showToast(mContext, "支付成功");
                // Subscribers to MainEventBean learn of the completed payment from this post; the
                // Alipay path posts the same text.
                EventBus.getDefault().post(new MainEventBean("充值支付成功"));
            }

            @Override
            public void onError(int error_code) {
                // Codes 1, 2 and 3 each map to their own toast; no other code is handled here.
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
            }

            @Override
            public void onCancel() {
                Utils.showToast(mContext, "支付取消");
            }
        });
    }

    //获得阿里支付串
    private void zhifubaoPay() {
        // Unlike the WXPay path, this order response carries a single orderStr that Alipay takes
        // whole.
        Model3010Version.create_ali_order(mContext, cashId, totalAmount, new OkGoCallback() {
            @Override
            public void success(String data) throws JSONException, Exception {
                JSONObject jsonObject = new JSONObject(data);
                String orderStr = jsonObject.getJSONObject("data").getString("orderStr");
                payV2(orderStr);
            }

            @Override
            public void error(String errorCode, String errorStr) {

            }
        });
    }

    private void payV2(String orderStr) {
        // Building the Alipay object only stores the order string and callbacks; payment starts at
        // doPay() below.
        Alipay alipay = new Alipay(mContext, orderStr, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new MainEventBean("充值支付成功"));
                Utils.showToast(mContext, "支付成功");
            }

            @Override
            public void onDealing() {
                Utils.showToast(mContext, "支付处理中...");
            }

            @Override
            public void onError(int error_code) {
                // Unlike the WXPay handler, unknown codes fall through to a generic error toast.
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
        alipay.doPay();
    }
}
