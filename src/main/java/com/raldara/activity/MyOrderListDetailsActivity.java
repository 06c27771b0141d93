/*
 * Shows one order's details and lets the user pay, cancel, delete, review or follow a refund for
 * it. Each time the screen becomes visible, onStart posts the intent's orderId to the detail
 * endpoint. The response fills the views and mOderListBeen, and sets the labels of two action
 * buttons from the order and pay status. onClick and cencleOrder later compare against those
 * labels to pick the action. Payment starts from a popup that records Alipay or WeChat in payTag.
 * The Alipay path goes create-order, payV2 on a worker thread, then mHandler on the main thread,
 * then payResult reporting back to the server. The WeChat path goes create-order, then a PayReq
 * sent through msgApi.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.MyOderListBean;
import com.raldara.contants.AllUrl;
import com.raldara.https.RestTemplate;
import com.raldara.utils.MyTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderListDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values for Message.what, so mHandler can tell a payment result from an authorization result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private RelativeLayout rl_zhifubao, rl_weixin;
    private ImageView iv_left_img, iv_zhifubao, iv_weixin, iv_center_order;
    private Context mContext;
    private TextView header_center;
    private TextView tv_order_details_num, tv_order_details_status, tv_cencel_order,
            tv_order_time, tv_order_consultant_name, tv_order_user_name,
            tv_order_user_phone, tv_order_moneny, tv_consultant_address, tv_order_us_time,
            tv_order_status, tv_go_pay, tv_ok_pay, tv_order_voucher_money,
            tv_order_buytime, tv_order_real_money, header_right, tv_remind_text;
    private LinearLayout header_left;
    private Intent mIntent;
    /**
     * Stays "" when the launching intent has no orderId extra, and that empty id is then posted to
     * every order endpoint.
     */
    private String orderId = "";
    /**
     * Read straight from the intent in getIntentData and may be null; only used to decide whether
     * the remind text shows.
     */
    private String serviceType = "";
    private String orderStatus = "";
    /**
     * 0 until the user taps a payment row in the popup; tv_ok_pay does nothing while it is 0. The
     * value is not reset, so it carries over when the popup is reopened.
     */
    private int payTag;
    private RelativeLayout rl_consultant_address;
    /**
     * Null until the first successful detail response; the review and refund branches of onClick
     * read it, and their button labels are only set after it is filled.
     */
    private MyOderListBean mOderListBeen;
    RestTemplate mRestTemplate;
    RequestParams params;
    PopupWindow popupWindow;
    private ImageView iv_pay_month;
    private View ic_match_consultant;
    /**
     * Filled from the WeChat create-order response; the same values are also written to shared
     * preferences there.
     */
    String prepayId = "";
    String serialNumber = "";
    /**
     * Built when the activity instance is constructed, before onCreate; sendPayReq registers the
     * app id again before each request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    /**
     * Created on the main thread with the activity, so messages posted from the Alipay worker
     * thread are handled on the UI thread, where toasts and dialogs can be shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj carries the map returned by PayTask.payV2 in payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.d("123", "返回结果：" + payResult.toString());

                    // Opens a loading dialog that payResult's callbacks close when the server
                    // answers.
                    showDialog(mContext, "");
                    // The SDK result is reported to the server whatever the status, before the
                    // local success check below.
                    payResult(payResult.getMemo(), payResult.getResult(), payResult.getResultStatus());
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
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
     * Alipay order string from the create-order response, passed to payV2.
     */
    private String info;
    /**
     * Order id returned by the Alipay create-order call; payResult sends this one, not orderId,
     * back to the server.
     */
    private String newOrderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_myorder_list_details);
        mContext = this;
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, so status changes made by payment, review or refund
        // screens show up. The dialog is closed by getOrderDetails's callbacks.
        showDialog(mContext, "");
        getOrderDetails();
    }

    private void initView() {
        // One Intent object is reused by every navigation branch in onClick, so extras from an
        // earlier click stay on it.
        mIntent = new Intent();
        mRestTemplate = new RestTemplate(mContext);
        params = new RequestParams();
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        header_right = (TextView) findViewById(R.id.header_right);
        tv_order_details_num = (TextView) findViewById(R.id.tv_order_details_num);
        tv_order_details_status = (TextView) findViewById(R.id.tv_order_details_status);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_consultant_name = (TextView) findViewById(R.id.tv_order_consultant_name);
        tv_consultant_address = (TextView) findViewById(R.id.tv_consultant_address);
        tv_order_user_name = (TextView) findViewById(R.id.tv_order_user_name);
        tv_order_user_phone = (TextView) findViewById(R.id.tv_order_user_phone);
        tv_order_moneny = (TextView) findViewById(R.id.tv_order_moneny);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
        tv_order_buytime = (TextView) findViewById(R.id.tv_order_buy_time);
        tv_order_us_time = (TextView) findViewById(R.id.tv_order_us_time);
        tv_go_pay.setOnClickListener(this);
        tv_cencel_order = (TextView) findViewById(R.id.tv_cencel_order);
        tv_cencel_order.setOnClickListener(this);
        tv_remind_text = (TextView) findViewById(R.id.tv_remind_text);
        rl_consultant_address = (RelativeLayout) findViewById(R.id.rl_consultant_address);
        tv_order_voucher_money = (TextView) findViewById(R.id.tv_order_voucher_money);
        tv_order_real_money = (TextView) findViewById(R.id.tv_order_real_money);
        iv_pay_month = (ImageView) findViewById(R.id.iv_pay_month);
        header_left.setVisibility(View.VISIBLE);
        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(Color.WHITE);
        header_center.setText("订单详情");
        header_center.setTextColor(Color.WHITE);
        ic_match_consultant.setBackgroundResource(R.color.app_color);
        iv_left_img.setOnClickListener(this);

        //获取传过来的数据
        getIntentData();

    }

    /**
     * Posts orderId and parses the reply as JSON. Its "code" string is parsed as an int, and 2000
     * means success. Any other code shows the server's message. Only JSONException is caught here.
     */
    private void getOrderDetails() {
        OkGo.<String>post(AllUrl.DEBUG + "/api_order/detail")
                .tag(this)
                .params("id", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        closeDialog();
                        if (json != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    Gson gson = new Gson();
                                    mOderListBeen = gson.fromJson(data.toString(), new TypeToken<MyOderListBean>() {
                                    }.getType());

                                    // Consultation time used and time bought are both shown in
                                    // minutes.
                                    tv_order_us_time.setText(mOderListBeen.getRealConsultTime() + "分钟");
                                    tv_order_details_num.setText(mOderListBeen.getOrderNo());
                                    String serviceName = mOderListBeen.getServiceName();
                                    // The consultant address row is shown only for the offline
                                    // consultation service name; every other name hides it.
                                    if ("线下咨询".equals(serviceName)) {
                                        rl_consultant_address.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_consultant_address.setVisibility(View.GONE);
                                    }
                                    tv_order_details_status.setText(serviceName);
                                    tv_order_consultant_name.setText(mOderListBeen.getCounselor().getName());
                                    tv_consultant_address.setText(mOderListBeen.getCounselor().getAddress());
                                    tv_order_user_name.setText(mOderListBeen.getRealName());
                                    tv_order_user_phone.setText(mOderListBeen.getCellphone());
                                    tv_order_moneny.setText(mOderListBeen.getRealAmount() + "元");
                                    tv_order_status.setText(mOderListBeen.getStatusName());
                                    tv_order_buytime.setText(mOderListBeen.getDuration() + "分钟");
                                    // Total amount and card (voucher) amount are shown with a
                                    // currency sign and the yuan suffix. The paid amount at 218
                                    // comes from getRealAmount instead.
                                    tv_order_real_money.setText("￥" + mOderListBeen.getTotalAmount() + "元");
                                    tv_order_voucher_money.setText("￥" + mOderListBeen.getCardAmount() + "元");

                                    String payChannel = mOderListBeen.getPayChannel();

                                    // Combined card-plus-cash channels show the cash provider's
                                    // icon, and a card-only channel shows the voucher icon. An
                                    // unmatched or null channel leaves the image from the layout.
                                    if ("app_wechat".equals(payChannel)) {
                                        iv_pay_month.setImageResource(R.mipmap.icon_orderpay_wexin);
                                    } else if ("app_ali".equals(payChannel)) {
                                        iv_pay_month.setImageResource(R.mipmap.icon_orderpay_zhifubao);
                                    } else if ("app_mdiscount".equals(payChannel)) {
                                        iv_pay_month.setImageResource(R.mipmap.icon_orderpay_kaquan);
                                    } else if ("app_ali_mdiscount".equals(payChannel)) {
                                        iv_pay_month.setImageResource(R.mipmap.icon_orderpay_zhifubao);
                                    } else if ("app_wechat_mdiscount".equals(payChannel)) {
                                        iv_pay_month.setImageResource(R.mipmap.icon_orderpay_wexin);
                                    }

                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    // The start day is treated as epoch milliseconds and formatted
                                    // as yyyy-MM-dd in the device time zone. For example, 0 in a
                                    // UTC zone gives "1970-01-01". The start and end time strings
                                    // are then appended as "start~end".
                                    Long tims = new Long(mOderListBeen.getStartBespeakDay());
                                    tv_order_time.setText(sdf.format(new Date(tims)) + "  " + mOderListBeen.getStartTime() + "~" + mOderListBeen.getEndTime());
                                    // The first matching branch wins. These labels act as state:
                                    // onClick and cencleOrder compare the button text against
                                    // them, so renaming a label needs the same change there.
                                    // Unlike the later checks, these two call equals on the status
                                    // itself.
                                    if (mOderListBeen.getOrderStatus().equals("new")) {
                                        tv_cencel_order.setVisibility(View.VISIBLE);
                                        tv_go_pay.setVisibility(View.VISIBLE);
                                        tv_go_pay.setText("去支付");
                                        tv_cencel_order.setText("取消订单");
                                    } else if (mOderListBeen.getOrderStatus().equals("onestimate")) {
                                        tv_go_pay.setVisibility(View.VISIBLE);
                                        tv_cencel_order.setVisibility(View.INVISIBLE);
                                        tv_go_pay.setText("去评价");
                                    } else if ("cancelled".equals(mOderListBeen.getOrderStatus()) && "unpaid".equals(mOderListBeen.getPayStatus())) {
                                        tv_go_pay.setVisibility(View.INVISIBLE);
                                        tv_cencel_order.setVisibility(View.VISIBLE);
                                        tv_cencel_order.setText("删除订单");
                                    } else if ("cancelled".equals(mOderListBeen.getOrderStatus()) && "paid".equals(mOderListBeen.getPayStatus()) && mOderListBeen.getTotalAmount() > 0) {
                                        tv_go_pay.setVisibility(View.VISIBLE);
                                        tv_cencel_order.setVisibility(View.INVISIBLE);
                                        tv_go_pay.setText("申请退款");
                                    } else if ("refunding".equals(mOderListBeen.getOrderStatus()) || "refund".equals(mOderListBeen.getOrderStatus())||"refuse".equals(mOderListBeen.getOrderStatus())) {
                                        tv_go_pay.setVisibility(View.VISIBLE);
                                        tv_cencel_order.setVisibility(View.INVISIBLE);
                                        tv_go_pay.setText("退款进度");
                                    } else {
                                        tv_go_pay.setVisibility(View.INVISIBLE);
                                        tv_cencel_order.setVisibility(View.INVISIBLE);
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

    private void getIntentData() {
        // Keeps the "" default when the extra is absent.
        if (getIntent().getStringExtra("orderId") != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        serviceType = getIntent().getStringExtra("serviceType");
        orderStatus = getIntent().getStringExtra("orderStatus");
        // Decided from the intent extras, not from the server reply. The remind text shows only
        // when serviceType is not "4" and orderStatus is "approved"; a null serviceType counts as
        // not "4".
        if (!"4".equals(serviceType) && "approved".equals(orderStatus)) {
            tv_remind_text.setVisibility(View.VISIBLE);
        } else {
            tv_remind_text.setVisibility(View.GONE);
        }

    }

    /**
     * A new content view is inflated on each call, but the PopupWindow and its size, focus,
     * outside-touch and animation settings are created once and reused. The row and icon fields
     * are rebound to the new content each time, so onClick always updates the visible popup.
     */
    private void payPopwindow() {
        View inflate = getLayoutInflater().inflate(R.layout.pop_order_pay, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }
        // Both rows, the confirm button and the close icon route their taps to this activity's
        // onClick.
        rl_zhifubao = (RelativeLayout) inflate.findViewById(R.id.rl_zhifubao);
        rl_weixin = (RelativeLayout) inflate.findViewById(R.id.rl_weixin);
        iv_zhifubao = (ImageView) inflate.findViewById(R.id.iv_zhifubao);
        rl_zhifubao.setOnClickListener(this);
        iv_weixin = (ImageView) inflate.findViewById(R.id.iv_weixin);
        rl_weixin.setOnClickListener(this);
        tv_ok_pay = (TextView) inflate.findViewById(R.id.tv_ok_pay);
        tv_ok_pay.setOnClickListener(this);
        iv_center_order = (ImageView) inflate.findViewById(R.id.iv_center_order);
        iv_center_order.setOnClickListener(this);
        popupWindow.setContentView(inflate);
        // Shown centered over the top layout of this screen.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_top_layout),
                Gravity.CENTER, 0, 0);

        popupWindow.update();
    }


    //    支付宝传输数据
    private void zhifubaoPay() {
        // The current user's id comes from the shared user-info singleton and is sent with the
        // order id.
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        OkGo.<String>post(AllUrl.DEBUG + "/api_ali_pay/create_order")
                .tag(this)
                .params("userId", userId)
                .params("id", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        closeDialog();
                        if (json != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // On success, the order string goes straight to payV2. The
                                    // server's order id is kept for the later result report.
                                    info = data.getString("orderStr");
                                    newOrderId = data.getString("orderId");
                                    payV2(info);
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


    //    支付宝支付结果反馈给服务端
    private void payResult(String meno, String result, String resGau) {
        OkGo.<String>post(AllUrl.DEBUG + "/api_ali_pay/client_synchro_notify")
                .tag(this)
                .params("memo", meno)
                .params("result", result)
                .params("resultStatus", resGau)
                .params("orderId", newOrderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        closeDialog();
                        if (json != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {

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
     * 支付宝支付业务
     */
    private void payV2(final String info) {
        // PayTask.payV2 waits for the Alipay flow to return, so it runs on a new thread. The
        // result map goes to mHandler, which handles it on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MyOrderListDetailsActivity.this);
                Map<String, String> result = alipay.payV2(info, true);
                Log.i("123", "pay---" + result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //    微信
    private void weixinPay() {
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        // Same request shape as the Alipay create-order call, but the reply carries the fields
        // WeChat's pay request needs.
        OkGo.<String>post(AllUrl.DEBUG + "/api_wechat_pay/create_order")
                .tag(this)
                .params("userId", userId)
                .params("id", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        closeDialog();
                        if (json != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                if (code == 2000) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    prepayId = data.getString("partnerId");
                                    serialNumber = data.getString("serialNumber");
                                    // The prepay id and serial number are saved in the USER_DATE
                                    // preferences, so they outlive this activity, unlike the
                                    // fields above.
                                    MyTools.putSharePre(mContext, "USER_DATE", "prepay_id", data.getString("prepayId"));
                                    MyTools.putSharePre(mContext, "USER_DATE", "serial_number", data.getString("serialNumber"));
                                    // Arguments follow payWeixin's parameter order: appId,
                                    // nonceStr, timeStamp, prepayId, paySign, partnerId.
                                    payWeixin(data.getString("appId"), data.getString("nonceStr"), data.getString("timeStamp"), data.getString("prepayId"), data.getString("paySign"), data.getString("partnerId"));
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

    //    支付界面跳转
    protected void payWeixin(String appid, String noncestr, String timestamp, String prepayid, String sign, String partnerid) {

        PayReq request = new PayReq();
        request.appId = appid;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.prepayId = prepayid;
        request.packageValue = "Sign=WXPay";
        request.sign = sign;
        request.partnerId = partnerid;
        sendPayReq(request);
    }

    /**
     * Registers the app id, then sends the request to the WeChat client. No pay result is handled
     * in this activity; the next onStart reloads the order status.
     */
    private void sendPayReq(PayReq request) {
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(request);
    }

    /**
     * The new status comes from the cancel button's current label: the delete label sends
     * "deleted" and the cancel label sends "cancelled". Any other label sends an empty status.
     */
    private void cencleOrder() {
        String buttonText = tv_cencel_order.getText().toString().trim();
        String newStatus = "";
        if ("删除订单".equals(buttonText)) {
            newStatus = "deleted";
        } else if ("取消订单".equals(buttonText)) {
            newStatus = "cancelled";
        }

        OkGo.<String>post(AllUrl.DEBUG + "/api_order/update")
                .tag(this)
                .params("id", orderId)
                .params("orderStatus", newStatus)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        closeDialog();
                        if (json != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int code = Integer.parseInt(jsonObject.getString("code"));
                                // The same success toast is shown for delete and cancel, and the
                                // screen is not reloaded here; the updated status appears on the
                                // next onStart.
                                if (code == 2000) {
                                    Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_img: // 返回按钮
                finish();
                break;
            case R.id.rl_zhifubao:
                // 1 selects Alipay and 2 selects WeChat; the two icons switch like radio buttons.
                payTag = 1;
                iv_zhifubao.setImageResource(R.mipmap.icon_orderpay_chick);
                iv_weixin.setImageResource(R.mipmap.icon_orderpay_nochick);
                break;
            case R.id.rl_weixin:
                payTag = 2;
                iv_zhifubao.setImageResource(R.mipmap.icon_orderpay_nochick);
                iv_weixin.setImageResource(R.mipmap.icon_orderpay_chick);
                break;
            case R.id.iv_center_order:
                popupWindow.dismiss();
                break;
            case R.id.tv_ok_pay:
                // Sets the shared static payTag in AllUrl to "2" before either provider starts,
                // whichever is chosen.
                AllUrl.payTag="2";
                // The popup stays open while the create-order request runs. With payTag still 0,
                // the tap does nothing.
                if (payTag == 1) {
                    showDialog(mContext, "");
                    zhifubaoPay();
                } else if (payTag == 2) {
                    showDialog(mContext, "");
                    weixinPay();
                }
                break;
            case R.id.tv_cencel_order:
                // The dialog is closed by cencleOrder's network callbacks.
                showDialog(mContext, "");
                cencleOrder();
                break;
            case R.id.tv_go_pay:
                // The button's label, set by getOrderDetails, decides which action runs.
                String goPay = tv_go_pay.getText().toString().trim();
                if ("去支付".equals(goPay)) {
                    payPopwindow();
                } else if ("去评价".equals(goPay)) {
                    // Opens the review screen with the order, service and counselor ids from the
                    // loaded details; commentTag is "0".
                    mIntent.putExtra("orderId", mOderListBeen.getId());
                    mIntent.putExtra("serviceId", mOderListBeen.getServiceId());
                    mIntent.putExtra("counselorId", mOderListBeen.getCounselor().getId());
                    mIntent.putExtra("commentTag", "0");
                    mIntent.setClass(mContext, CommentOrderActivity.class);
                    startActivity(mIntent);
                } else if ("申请退款".equals(goPay)) {
                    // refundsTag is an int extra; the order total is passed as a string.
                    mIntent.putExtra("refundsTag",1);
                    mIntent.putExtra("orderId", orderId);
                    mIntent.putExtra("ordernum", mOderListBeen.getOrderNo());
                    mIntent.putExtra("orderMoney", mOderListBeen.getTotalAmount() + "");
                    mIntent.setClass(mContext, ApplicationRefundsActivity.class);
                    mContext.startActivity(mIntent);
                } else if ("退款进度".equals(goPay)) {
                    // The refund progress screen gets the intent's orderId and the loaded total as
                    // a string.
                    mIntent.putExtra("orderId", orderId);
                    mIntent.putExtra("orderMoney", mOderListBeen.getTotalAmount() + "");
                    mIntent.setClass(mContext, ApplicationRefundsProgressActivity.class);
                    mContext.startActivity(mIntent);
                }
                break;
            default:
                break;


        }

    }
}
