/*
 * Shows the details of one room booking, reloaded from the server on each start using the order id
 * passed in the launching intent. The order and pay status decide which of the two bottom buttons
 * are shown and what they say, and onClick later dispatches on that text. A pay button opens a
 * popup to choose Alipay or WeChat. The Alipay path goes create_order, then payV2 on a worker
 * thread, then mHandler on the main thread, then payResult. The WeChat path goes create_order,
 * then payWeixin, then msgApi. Cancel or delete posts a status update, and the refund buttons open
 * the refund screens with this order's id and paid amount.
 */
package com.raldara.activity.room;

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
import com.raldara.activity.ApplicationRefundsActivity;
import com.raldara.activity.ApplicationRefundsProgressActivity;
import com.raldara.activity.AuthResult;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.PayResult;
import com.raldara.bean.RoomOrderDetailsBean;
import com.raldara.contants.AllUrl;
import com.raldara.https.RestTemplate;
import com.raldara.utils.MyTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the header back icon, both bottom buttons and the popup's rows, so every view
 * that is clicked must have this activity set as its listener.
 */
public class RoomOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout header_left;
    RestTemplate mRestTemplate;
    RequestParams params;
    private ImageView iv_left_img, iv_center_order;
    private View ic_match_consultant;
    private TextView header_right;
    private TextView header_center;
    private Context mContext;
    private Intent mIntent;
    private TextView tv_go_pay, tv_cencel_order;
    private RelativeLayout rl_consultant_address;
    private TextView tv_consultant_address, tv_order_price, tv_order_moneny, tv_order_status, tv_order_time
            , tv_order_voucher_money, tv_actual_pay;
    /**
     * Stays empty unless the launching intent carries "orderId". It is sent as "id" by the detail,
     * pay-order and update requests.
     */
    private String orderId = "";
    /**
     * Null until the first detail response with code 2000 arrives. The refund branches in onClick
     * read it, but those button labels are only set inside that same response.
     */
    private RoomOrderDetailsBean mOderListBeen;
    /**
     * Payment choice made in the popup: 1 is Alipay and 2 is WeChat. It starts at 0, and while it
     * is 0 the confirm button does nothing. It is never reset, so a later popup keeps the earlier
     * choice.
     */
    private int payTag;
    private TextView tv_ok_pay;
    private RelativeLayout rl_zhifubao, rl_weixin;
    private ImageView iv_zhifubao, iv_weixin, iv_pay_month;
    /**
     * Message codes for mHandler: the pay result from payV2's thread, and an auth result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Assigned from the create_order response's partnerId, not its prepayId.
     */
    String prepayId = "";
    String serialNumber = "";
    /**
     * Created on the first payPopwindow call and reused after that; only its content view is
     * replaced each time.
     */
    PopupWindow popupWindow;


    /**
     * Built during construction on the main thread, so it handles messages on the main looper.
     * This lets the pay thread's result reach Toasts and OkGo safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 in payV2's runnable.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    Log.d("123", "返回结果：" + payResult.toString());

                    // The dialog opened here is closed by payResult's callbacks. The Toast below
                    // reflects only the local status and does not wait for that request.
                    showDialog(mContext, "");
                    payResult(payResult.getMemo(), payResult.getResult(), payResult.getResultStatus());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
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
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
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
    };
    /**
     * Created as a field initializer with the activity as context. sendPayReq registers the app id
     * again before every request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView calls findViewById, so it must come after setContentView.
        setContentView(R.layout.activity_room_order_details);
        mContext = this;
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The order is fetched in onStart rather than onCreate, so it is reloaded when the user
        // returns from a pay app or a refund screen. getOrderDetails' callbacks close this dialog.
        showDialog(mContext, "");
        getOrderDetails();
    }

    /**
     * Binds the views and reads orderId from the intent. Because onCreate always runs before
     * onStart, orderId is set before the first getOrderDetails.
     */
    private void initView() {
        mIntent = new Intent();
        mRestTemplate = new RestTemplate(mContext);
        params = new RequestParams();

        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        iv_left_img = (ImageView) findViewById(R.id.iv_left_img);
        ic_match_consultant = findViewById(R.id.ic_match_consultant);
        header_right = (TextView) findViewById(R.id.header_right);

        tv_consultant_address = (TextView) findViewById(R.id.tv_consultant_address);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_actual_pay = (TextView) findViewById(R.id.tv_actual_pay);
        tv_order_moneny = (TextView) findViewById(R.id.tv_order_moneny);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);

        tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_go_pay.setOnClickListener(this);
        tv_cencel_order = (TextView) findViewById(R.id.tv_cencel_order);
        tv_cencel_order.setOnClickListener(this);
        rl_consultant_address = (RelativeLayout) findViewById(R.id.rl_consultant_address);
        tv_order_voucher_money = (TextView) findViewById(R.id.tv_order_voucher_money);
        iv_pay_month = (ImageView) findViewById(R.id.iv_pay_month);

        header_left.setVisibility(View.VISIBLE);
        header_right.setVisibility(View.VISIBLE);
        header_right.setText("联系客服");
        header_right.setTextColor(Color.BLACK);
        header_center.setText("订单详情");
        header_center.setTextColor(Color.BLACK);
        ic_match_consultant.setBackgroundResource(R.color.white);

        iv_left_img.setOnClickListener(this);
        getIntentData();
    }

    /**
     * Posts orderId and fills the views from the "data" object when the code is 2000. The status
     * branches below run in order, and the first match decides the buttons.
     */
    private void getOrderDetails() {
        OkGo.<String>post(AllUrl.DEBUG + "/room_order/roomOrderDetail").tag(this)//
                .params("id", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    jsonObject = jsonObject.getJSONObject("data");
                                    Gson gson = new Gson();
                                    // Gson maps the "data" JSON onto RoomOrderDetailsBean, and the
                                    // views below are filled straight from its getters.
                                    mOderListBeen = gson.fromJson(jsonObject.toString(), new TypeToken<RoomOrderDetailsBean>() {
                                    }.getType());
                                    tv_consultant_address.setText(mOderListBeen.getRoomAddress());
                                    tv_order_price.setText(mOderListBeen.getPrice() + "元/小时");
                                    tv_order_moneny.setText("￥" + mOderListBeen.getAmount() + "元");
                                    tv_order_status.setText(mOderListBeen.getStatusName());
                                    tv_order_voucher_money.setText("￥" + mOderListBeen.getDiscount() + "元");
                                    tv_actual_pay.setText(mOderListBeen.getPayCount() + "元");
                                    // Shows the booking day formatted by MyTools followed by the
                                    // start~end time range, for example "<day>  09:00~11:00".
                                    tv_order_time.setText(MyTools.getDateForStr(mOderListBeen.getStartBespeakDay()) + "  " + mOderListBeen.getStartTime() + "~" + mOderListBeen.getEndTime());
                                    // A new order can be paid or cancelled. Paying, pending,
                                    // approved and onhold orders can only be cancelled.
                                    if (mOderListBeen.getOrderStatus().equals("new")) {
                                        tv_cencel_order.setVisibility(View.VISIBLE);
                                        tv_go_pay.setVisibility(View.VISIBLE);
                                        tv_go_pay.setText("立即支付");
                                        tv_cencel_order.setText("取消预定");
                                    } else if ("paying".equals(mOderListBeen.getOrderStatus()) || "pending".equals(mOderListBeen.getOrderStatus()) || "approved".equals(mOderListBeen.getOrderStatus())
                                            || "onhold".equals(mOderListBeen.getOrderStatus())) {
                                        tv_go_pay.setVisibility(View.INVISIBLE);
                                        tv_cencel_order.setVisibility(View.VISIBLE);
                                        tv_cencel_order.setText("取消预定");
                                    } else if (mOderListBeen.getOrderStatus().equals("onestimate")) {
                                        tv_go_pay.setVisibility(View.VISIBLE);
                                        tv_cencel_order.setVisibility(View.INVISIBLE);
                                        tv_go_pay.setText("去评价");
                                    } else if ("cancelled".equals(mOderListBeen.getOrderStatus()) && "unpaid".equals(mOderListBeen.getPayStatus())) {
                                        tv_go_pay.setVisibility(View.INVISIBLE);
                                        tv_cencel_order.setVisibility(View.VISIBLE);
                                        tv_cencel_order.setText("删除订单");
                                    } else if ("cancelled".equals(mOderListBeen.getOrderStatus()) && "paid".equals(mOderListBeen.getPayStatus())
                                            && mOderListBeen.getPayCount() > 0) {
                                        tv_go_pay.setVisibility(View.VISIBLE);
                                        tv_cencel_order.setVisibility(View.INVISIBLE);
                                        tv_go_pay.setText("申请退款");
                                    } else if ("refunding".equals(mOderListBeen.getOrderStatus()) || "refund".equals(mOderListBeen.getOrderStatus()) || "refuse".equals(mOderListBeen.getOrderStatus())) {
                                        tv_go_pay.setVisibility(View.VISIBLE);
                                        tv_cencel_order.setVisibility(View.INVISIBLE);
                                        tv_go_pay.setText("退款进度");
                                    } else {
                                        tv_go_pay.setVisibility(View.INVISIBLE);
                                        tv_cencel_order.setVisibility(View.INVISIBLE);
                                    }

                                } else {
                                    // When the code is not 2000, the server's message is shown and
                                    // the views keep their earlier content.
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
     * Reads the extra twice. When it is absent, orderId keeps its empty default.
     */
    private void getIntentData() {
        if (getIntent().getStringExtra("orderId") != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
    }

    /**
     * Inflates a fresh pop_order_pay view on each call and rebinds the row and icon fields to it.
     * Older popup views therefore stop receiving updates from onClick.
     */
    private void payPopwindow() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_order_pay, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Setting a background drawable together with outside-touchable lets a tap outside the
            // popup dismiss it on older Android versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);// 动画效果
        }

        rl_zhifubao = (RelativeLayout) contentView.findViewById(R.id.rl_zhifubao);
        rl_weixin = (RelativeLayout) contentView.findViewById(R.id.rl_weixin);
        iv_zhifubao = (ImageView) contentView.findViewById(R.id.iv_zhifubao);
        rl_zhifubao.setOnClickListener(this);
        iv_weixin = (ImageView) contentView.findViewById(R.id.iv_weixin);
        rl_weixin.setOnClickListener(this);
        tv_ok_pay = (TextView) contentView.findViewById(R.id.tv_ok_pay);
        tv_ok_pay.setOnClickListener(this);
        iv_center_order = (ImageView) contentView.findViewById(R.id.iv_center_order);
        iv_center_order.setOnClickListener(this);

        // 设置好参数之后再show
        popupWindow.setContentView(contentView);
        // Centred over ll_top_layout. update() applies the settings to the window that is already
        // showing.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_top_layout), Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    /**
     * Set by zhifubaoPay's success callback. info is the signed order string for PayTask, and
     * newOrderId is the id that payResult later reports against.
     */
    private String info;
    private String newOrderId;

    /**
     * Asks the server to create an Alipay order for the current user and orderId. The SDK is
     * started only when the response code is 2000.
     */
    private void zhifubaoPay() {
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        OkGo.<String>post(AllUrl.DEBUG + "/room_order_api_ali_pay/create_order").tag(this)//
                .params("userId", userId)// 会员id
                .params("id", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Closes the dialog that onClick opened before this request.
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    jsonObject = jsonObject.getJSONObject("data");
                                    info = jsonObject.getString("orderStr");
                                    newOrderId = jsonObject.getString("orderId");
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

    /**
     * Sends the SDK's memo, result and status with newOrderId to the server. It is called from
     * mHandler only after an Alipay attempt, so newOrderId comes from the latest successful
     * zhifubaoPay.
     */
    private void payResult(String memo, String result, String resultStatus) {
        OkGo.<String>post(AllUrl.DEBUG + "/room_order_api_ali_pay/client_synchro_notify").tag(this)//
                .params("memo", memo)
                .params("result", result)
                .params("resultStatus", resultStatus)
                .params("orderId", newOrderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // A success response is silent; only a failing code shows the
                                // server's message.
                                if (Integer.parseInt(jsonObject.getString("code")) != 2000) {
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
     * PayTask.payV2 returns only when the pay flow ends, so it runs on a new thread and hands its
     * result map back through mHandler.
     */
    private void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RoomOrderDetailsActivity.this);
                // The true argument lets the SDK show its own loading UI.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("123", "pay---" + result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The message goes to the main thread, where mHandler shows the Toast and calls
                // payResult.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Asks the server to create a WeChat order. The signed fields in the response are passed to
     * payWeixin unchanged.
     */
    private void weixinPay() {
        String userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        OkGo.<String>post(AllUrl.DEBUG + "/room_order_api_wechat_pay/create_order").tag(this)//
                .params("userId", userId)// 会员id
                .params("id", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    jsonObject = jsonObject.getJSONObject("data");
                                    prepayId = jsonObject.getString("partnerId");
                                    serialNumber = jsonObject.getString("serialNumber");
                                    // These values are stored under the "USER_DATE" shared
                                    // preferences so they outlive this request. Nothing in this
                                    // class reads them back.
                                    MyTools.putSharePre(mContext, "USER_DATE", "prepay_id", jsonObject.getString("prepayId"));
                                    MyTools.putSharePre(mContext, "USER_DATE", "serial_number", jsonObject.getString("serialNumber"));
                                    MyTools.putSharePre(mContext, "USER_DATE", "wechat_pay_type", "room");
                                    // The argument order must match payWeixin's signature: appId,
                                    // nonceStr, timeStamp, prepayId, paySign, partnerId.
                                    payWeixin(jsonObject.getString("appId"), jsonObject.getString("nonceStr"), jsonObject.getString("timeStamp")
                                            , jsonObject.getString("prepayId"), jsonObject.getString("paySign"), jsonObject.getString("partnerId"));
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
     * Copies the server's signed fields into a PayReq. packageValue is the fixed "Sign=WXPay". The
     * sign covers these values, so none should be changed on the client.
     */
    protected void payWeixin(String appId, String nonceStr, String timeStamp, String prepayId, String paySign, String partnerId) {
        PayReq request = new PayReq();
        request.appId = appId;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.prepayId = prepayId;
        request.packageValue = "Sign=WXPay";
        request.sign = paySign;
        request.partnerId = partnerId;
        sendPayReq(request);
    }

    /**
     * Registers the app id and sends the request to the WeChat app. The outcome does not return
     * through this method.
     */
    private void sendPayReq(PayReq req) {
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(req);
    }

    /**
     * Chooses the new status from the button's current text: "删除订单" sends "deleted" and "取消预定"
     * sends "cancelled". Any other text sends an empty status.
     */
    private void cencleOrder() {
        String trim = tv_cencel_order.getText().toString().trim();
        String orderStatus = "";
        if ("删除订单".equals(trim)) {
            orderStatus = "deleted";
        } else if ("取消预定".equals(trim)) {
            orderStatus = "cancelled";
        }
        OkGo.<String>post(AllUrl.DEBUG + "/room_order/updateRoomOrder").tag(this)//
                .params("id", orderId)
                .params("orderStatus", orderStatus)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (Integer.parseInt(jsonObject.getString("code")) == 2000) {
                                    // The same "取消成功" Toast appears for both cancel and delete,
                                    // and the displayed order is not reloaded until the next
                                    // onStart.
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

    /**
     * The popup ids are clicked only while the popup is shown, so popupWindow and the icon fields
     * are bound by then.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_img:
                finish();
                break;
            case R.id.iv_center_order:
                popupWindow.dismiss();
                break;
            case R.id.rl_weixin:
                payTag = 2;
                // Only the icons and payTag change; nothing is sent until tv_ok_pay is clicked.
                iv_zhifubao.setImageResource(R.mipmap.icon_orderpay_nochick);
                iv_weixin.setImageResource(R.mipmap.icon_orderpay_chick);
                break;
            case R.id.rl_zhifubao:
                payTag = 1;
                iv_zhifubao.setImageResource(R.mipmap.icon_orderpay_chick);
                iv_weixin.setImageResource(R.mipmap.icon_orderpay_nochick);
                break;
            case R.id.tv_ok_pay:// 弹窗内的立即支付
                // Sets the shared AllUrl.payTag to "2" before either pay path, even when payTag is
                // still 0.
                AllUrl.payTag = "2";
                // With no row chosen (payTag 0), nothing happens and no dialog opens.
                if (payTag == 1) {
                    showDialog(mContext, "");
                    zhifubaoPay();
                } else if (payTag == 2) {
                    showDialog(mContext, "");
                    weixinPay();
                }
                break;
            case R.id.tv_cencel_order:
                // The dialog is closed by cencleOrder's callbacks.
                showDialog(mContext, "");
                cencleOrder();
                break;
            case R.id.tv_go_pay:
                // Dispatches on the label set by getOrderDetails, so changing a label string there
                // means changing the matching string here as well.
                String trim = tv_go_pay.getText().toString().trim();
                if ("立即支付".equals(trim)) {
                    payPopwindow();
                } else if ("去评价".equals(trim)) {
                    // 无操作
                } else if ("申请退款".equals(trim)) {
                    // mIntent is a field that is reused across clicks, so extras put earlier stay
                    // on it. For example, refundsTag 4 set here is still present if "退款进度" is
                    // opened later.
                    mIntent.putExtra("refundsTag", 4);
                    mIntent.putExtra("orderId", orderId);// 订单ID
                    mIntent.putExtra("ordernum", mOderListBeen.getOrderNo());// 订单号码
                    // The paid amount is passed as text, for example a payCount of 30 becomes
                    // "30".
                    mIntent.putExtra("orderMoney", mOderListBeen.getPayCount() + "");
                    mIntent.setClass(mContext, ApplicationRefundsActivity.class);
                    mContext.startActivity(mIntent);
                } else if ("退款进度".equals(trim)) {
                    // The progress screen gets the order id and paid amount but not the order
                    // number.
                    mIntent.putExtra("orderId", orderId);// 订单ID
                    mIntent.putExtra("orderMoney", mOderListBeen.getPayCount() + "");
                    mIntent.setClass(mContext, ApplicationRefundsProgressActivity.class);
                    mContext.startActivity(mIntent);
                }
                break;
        }
    }
}
