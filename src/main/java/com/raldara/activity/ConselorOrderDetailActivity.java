/*
 * Shows one consultation order for the counselor side. onCreate binds the layout, then initData
 * posts the order id from the launching intent to /api_order/detail. When the response parses as
 * successful with data, initData stores it in mDataEntity and fills the labels from it. The
 * orderStatus string picks one branch that colors the progress steps, sets the status text and
 * attaches that state's handlers, such as paying, reminding, cancelling, evaluating, deleting,
 * requesting a refund or viewing refund progress. The cancel popup, refund popup and delete dialog
 * each post to the server, then either finish the screen or call updateData to reload it.
 */
package com.raldara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.raldara.R;
import com.raldara.bean.MyCounselorOrderBean;
import com.raldara.contants.AllUrl;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.utils.TimeTextView;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, whose showDialog and closeDialog bracket the detail request in initData.
 */
public class ConselorOrderDetailActivity extends BaseActivity {
    /**
     * Cancel-reason popup built by setPopupWindow. Its submit handler and dismiss listener are
     * created before this field is assigned, so they read the field when clicked rather than
     * capturing a local.
     */
    private PopupWindow mPopupWindow;
    /**
     * Cancel reason that submit sends, shared by all listeners of the cancel popup. A row or
     * checkbox click copies that row's text in, and edits to the free-text box copy the typed text
     * in. It is never cleared when a new popup is built, so a value from an earlier popup carries
     * over until something writes it.
     */
    private String msg;
    /**
     * Set to this activity in onCreate. Anonymous listeners and network callbacks use it as a
     * Context and cast it to Activity for Utils.beijing.
     */
    private Context mContext;

    /**
     * Set to true when the evaluation screen is opened from the onestimate branch, and stays true
     * for the rest of this activity's life.
     */
    private boolean flag = false;
    ImageView iv_jian_tou;
    TextView tv_counselor;
    /**
     * Used as the payment countdown in the new state and as the main action button elsewhere; its
     * label, visibility and click handler change per status branch.
     */
    TimeTextView mTvPay;
    //订单号
    TextView mTvOrderCode;
    TextView tv_confirm;
    ImageView mIv1;
    ImageView mIv2;
    /**
     * Status branches that set bottom-bar visibility show either this layout or
     * mLlLayoutCircleButton and hide the other.
     */
    LinearLayout mLlLayoutGrayYellow;
    LinearLayout mLlLayoutProgress;
    LinearLayout mLlLayoutProgressText;
    //订单状态
    TextView mTvText;
    LinearLayout mLlLayoutCircleButton;
    /**
     * Refund-reason popup built by setApplyRefundPopupWindow. Its submit and dismiss handlers read
     * this field at click time, after the popup has been assigned.
     */
    private PopupWindow applyRefundPopupWindow;
    //下单时间
    TextView mTvCreateDate;
    //头像
    CircleImageView mClvImg;
    //日期
    TextView mTvCounselorDate;
    TextView mTvCounselorName;
    TextView mTvCounselorType;
    //订单金额
    TextView mTvOrderMoney;
    //状态内容
    TextView tv_state_content;
    LinearLayout mLlGoCounselorHomePage;
    /**
     * Order data from the latest successful detail load; null before the first one. Each
     * order-specific click handler reads this field when clicked, so a reload changes the data
     * those handlers act on.
     */
    private MyCounselorOrderBean.DataEntity mDataEntity;
    TextView tv_yu_yue;
    TextView tv_fu_kuan;
    //姓名
    TextView mTvName;
    //手机号
    TextView mTvPhone;
    //性别
    TextView mTvGender;
    //问题内容
    TextView mTvQuestionContent;
    //咨询地址
    TextView mTvCounselorAddress;
    TextView mTvCallPhone;
    TextView mTvPayTime;
    TextView mTvYouHuiQuan;
    TextView mTvRealPay;
    TextView mTvPayType;
    ImageView mIvHeaderLeft;
    TextView mTvDeleteOrder;
    TextView mTvCancelOrder;
    LinearLayout ll_layout_bottom;
    ImageView mIv3;
    ImageView mIv4;
    ImageView mIv5;
    ImageView mIv6;
    ImageView mIv7;
    ImageView mIv8;
    ImageView mIv9;
    TextView tv_pin;
    LinearLayout mLlLayoutPayInfo;
    RelativeLayout mRlBg;
    /**
     * Address row, made visible only for service type "4".
     */
    LinearLayout mLlLayoutConselorAddress;

    /**
     * The layout must be set and bound before initView and initData touch the view fields.
     * mContext must be assigned before initData passes it to showDialog and the listeners use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        ButterKnife.bind(this);
        mContext = this;
        // Paired with the Utils.TongJiEnd call in onDestroy, which passes the same page label
        // string.
        Utils.TongJiBegin(mContext, "个人中心-咨询订单详情页");
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        Utils.TongJiEnd(mContext, "个人中心-咨询订单详情页");
        super.onDestroy();
    }

    /**
     * Hides the payment-info block and the bottom layout at start-up; no later code in this class
     * makes either of them visible again.
     */
    private void initView() {
        mLlLayoutPayInfo.setVisibility(View.GONE);
        ll_layout_bottom.setVisibility(View.GONE);
        // The contact button does not read the order data, so it works before the detail request
        // returns or even after it fails.
        mTvCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNormalDialog();
            }
        });
    }

    /**
     * Only forwards to super. The order is loaded once from onCreate and reloaded only through
     * updateData, not each time the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reload hook used after a refund request is accepted and by the rebook handler. It reruns the
     * whole detail request, which disables mTvDeleteOrder again and reapplies the state branch
     * that matches the new status.
     */
    private void updateData() {
        initData();
    }

    /**
     * Disables mTvDeleteOrder and shows the loading dialog, then posts the intent's id with
     * userType counselor. The button is re-enabled only as the last step of a successful parse
     * with data. A failed request, an unsuccessful response or a null data field therefore leaves
     * it disabled.
     */
    private void initData() {
        mTvDeleteOrder.setEnabled(false);
        showDialog(mContext, "");
        // Logs the order id from the intent extra "id", the same extra that is sent below as the
        // id parameter.
        Utils.loge(getIntent().getStringExtra("id") + "==orderId");
        OkGo.post(AllUrl.DEBUG + "/api_order/detail")
                .tag(this)
                .params("id", getIntent().getStringExtra("id"))
                .params("userType", "counselor")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, okhttp3.Response response1) {
                        // Closes the loading dialog before parsing, so it goes away even when the
                        // response is unsuccessful or carries no data.
                        closeDialog();
                        // Gson maps the whole body onto MyCounselorOrderBean. The status, amounts,
                        // dates and people shown below all come from its data entity.
                        MyCounselorOrderBean mData = new Gson().fromJson(response, MyCounselorOrderBean.class);
                        // An unsuccessful response or a null data field returns without touching
                        // any view. The layout keeps its earlier content and mTvDeleteOrder stays
                        // disabled.
                        if (mData.isSuccess()) {
                            if (mData.getData() == null) {
                                return;
                            }
                            // Stored in the field because the handlers attached below read it when
                            // they are clicked, not when they are attached.
                            mDataEntity = mData.getData();
                            // Compared below with equals called on the constant, so a null or
                            // unlisted status matches no branch and only the common fields after
                            // the branches are filled.
                            String orderStatus = mDataEntity.getOrderStatus();
                            // 支付时间
                            long payDatetime = mDataEntity.getPayDatetime();
                            // A pay time of 0 is shown as unpaid. Any other value is read as
                            // milliseconds since the epoch, as new Date(long) expects, and
                            // formatted as yyyy-MM-dd HH:mm.
                            if (Utils.isNullAndEmpty(payDatetime + "") || mDataEntity.getPayDatetime() == 0) {
                                mTvPayTime.setText("未支付");
                            } else {
                                mTvPayTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mDataEntity.getPayDatetime())));
                            }
                            // When Utils.isNullAndEmpty reports the coupon amount's text empty,
                            // the label shows 0.00 with no currency sign. Otherwise the amount
                            // gets a ¥ prefix, so 20 becomes ¥20.
                            if (Utils.isNullAndEmpty(mDataEntity.getCardAmount() + "")) {
                                mTvYouHuiQuan.setText("0.00");
                            } else {
                                mTvYouHuiQuan.setText("¥" + mDataEntity.getCardAmount());
                            }
                            // The paid amount shows ¥ plus its text unless that text is empty or
                            // equals "0". In that case it shows ¥0.0, so an amount of 198.00 gives
                            // ¥198.00.
                            if (Utils.isNullAndEmpty(mDataEntity.getTotalAmount() + "") == false && ("0".equals(mDataEntity.getTotalAmount()) == false)) {
                                mTvRealPay.setText("¥" + mDataEntity.getTotalAmount());
                            } else {
                                mTvRealPay.setText("¥" + "0.0");
                            }
                            // Maps the server channel code to a label. The combined codes with a
                            // discount suffix show the same label as the plain ali and wechat
                            // codes, and any unlisted code shows 未知. When Utils.isNullAndEmpty
                            // reports the channel empty, the switch is skipped and the label keeps
                            // its earlier text.
                            if (Utils.isNullAndEmpty(mDataEntity.getPayChannel()) == false) {
                                String str = "";
                                switch (mDataEntity.getPayChannel()) {
                                    case "app_ali":
                                        str = "支付宝支付";
                                        break;
                                    case "app_wechat":
                                        str = "微信支付";
                                        break;
                                    case "app_mdiscount":
                                        str = "优惠券抵扣";
                                        break;
                                    case "app_ali_mdiscount":
                                        str = "支付宝支付";
                                        break;
                                    case "app_wechat_mdiscount":
                                        str = "微信支付";
                                        break;
                                    case "amount":
                                        str = "万心社支付";
                                        break;
                                    case "sce_serve":
                                        str = "团体采购";
                                        break;
                                    case "iap":
                                        str = "苹果支付";
                                        break;
                                    default:
                                        str = "未知";
                                        break;
                                }
                                mTvPayType.setText(str);
                            }
                            // Defaults to empty, so branches that write it into tv_state_content
                            // clear that view when the server gives no reason.
                            String cancelledReason = "";
                            if (Utils.isNullAndEmpty(mDataEntity.getCancelledReason()) == false) {
                                cancelledReason = mDataEntity.getCancelledReason();   // 取消订单原因
                            }
                            // At most one branch below runs. Each branch changes only the views it
                            // names, so after a reload through updateData, settings from an
                            // earlier pass stay unless the new branch overrides them. Progress
                            // images fill from mIv1 onward: new fills mIv1, pending to mIv3,
                            // approved to mIv5, approving and onestimate to mIv7, and completed
                            // all nine.
                            if ("new".equals(orderStatus)) {// 待支付
                                mIv1.setImageResource(R.mipmap.icon_cirlce_yellow);
                                tv_yu_yue.setTextColor(getResources().getColor(R.color.all_three));
                                mTvDeleteOrder.setText("取消订单");
                                // 下单后30分钟的支付倒计时
                                mTvPay.setTimes((mDataEntity.getCreateDate() + 30 * 60 * 1000), "mm分:ss秒");
                                mTvText.setText("等待付款");
                                tv_state_content.setText(cancelledReason);
                                iv_jian_tou.setVisibility(View.GONE);

                                // Cancelling an unpaid order opens the reason popup with this
                                // order's id. A successful cancel there finishes the screen.
                                mTvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setPopupWindow(view, mDataEntity.getId());
                                    }
                                });
                                // Paying passes the order details to AppointmentInfoConfirm and
                                // then finishes this screen, so back navigation from there does
                                // not return to this detail view.
                                mTvPay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // startDate is the booked day as yyyy-MM-dd, and
                                        // serviceTime is the duration plus 分钟, so a duration of 50
                                        // gives 50分钟. quantity is always "1". name uses the nested
                                        // counselor's name, falling back to the order's
                                        // counselorName when that object is null.
                                        startActivity(new Intent(mContext, AppointmentInfoConfirm.class)
                                                .putExtra("id", mDataEntity.getId())
                                                .putExtra("serviceType", mDataEntity.getServiceType())
                                                .putExtra("startDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(mDataEntity.getStartBespeakDay())))
                                                .putExtra("startTime", mDataEntity.getStartTime())
                                                .putExtra("serviceTime", mDataEntity.getDuration() + "分钟")
                                                .putExtra("address", mDataEntity.address + "")
                                                .putExtra("name", mDataEntity.getCounselor() != null ? mDataEntity.getCounselor().getName() : mDataEntity.getCounselorName())
                                                .putExtra("realName", mDataEntity.getRealName())
                                                .putExtra("cellphone", mDataEntity.getCellphone())
                                                .putExtra("price", mDataEntity.getTotalAmount() + "")
                                                .putExtra("quantity", "1")
                                                .putExtra("payChannel", mDataEntity.getPayChannel())
                                        );
                                        finish();
                                    }
                                });
                            } else if ("pending".equals(orderStatus)) {// 待确认
                                // Awaiting counselor confirmation: steps mIv1 to mIv3 are filled,
                                // mTvDeleteOrder cancels through the reason popup, and mTvPay
                                // becomes a reminder button.
                                mIv1.setImageResource(R.mipmap.icon_cirlce_yellow);
                                mIv2.setImageResource(R.mipmap.icon_dian_yellow);
                                mIv3.setImageResource(R.mipmap.icon_cirlce_yellow);
                                tv_yu_yue.setTextColor(getResources().getColor(R.color.all_three));
                                tv_fu_kuan.setTextColor(getResources().getColor(R.color.all_three));
                                mTvDeleteOrder.setText("取消订单");
                                mTvPay.setText("提醒TA响应");
                                mTvText.setText("等待咨询师确认");
                                tv_state_content.setText(cancelledReason);
                                // An empty handler, so tapping the counselor header does nothing
                                // in this state; it also replaces any handler set by an earlier
                                // load.
                                mLlGoCounselorHomePage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                                mTvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setPopupWindow(view, mDataEntity.getId());
                                    }
                                });
                                mTvPay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Asks the server to notify the counselor about this
                                        // order. Only codes "2000" and "5000" produce a toast. Any
                                        // other code, a null body or unparsable JSON shows
                                        // nothing, and the last only prints the stack trace.
                                        OkGo.post(AllUrl.DEBUG + "/fxf_order/sendMsgForOrder")
                                                .params("orderId", mDataEntity.getId())
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onSuccess(String response, Call call, okhttp3.Response response1) {
                                                        if (response != null) {
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response);
                                                                if ("2000".equals(jsonObject.getString("code"))) {
                                                                    Utils.showToast(mContext, "提醒TA成功");

                                                                } else if ("5000".equals(jsonObject.getString("code"))) {
                                                                    //超出当日次数
                                                                    Utils.showToast(mContext, "明天再提醒TA吧");
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                });
                                    }
                                });
                            } else if ("approved".equals(orderStatus)) {// 待咨询
                                // Awaiting the consultation: steps up to mIv5 are filled and the
                                // gray/yellow bar gives way to the circle-button bar. Its
                                // mTvCancelOrder opens the same cancel-reason popup as the earlier
                                // states.
                                mIv1.setImageResource(R.mipmap.icon_cirlce_yellow);
                                mIv2.setImageResource(R.mipmap.icon_dian_yellow);
                                mIv3.setImageResource(R.mipmap.icon_cirlce_yellow);
                                mIv4.setImageResource(R.mipmap.icon_dian_yellow);
                                tv_yu_yue.setTextColor(getResources().getColor(R.color.all_three));
                                tv_fu_kuan.setTextColor(getResources().getColor(R.color.all_three));
                                mIv5.setImageResource(R.mipmap.icon_cirlce_yellow);
                                tv_confirm.setTextColor(getResources().getColor(R.color.all_three));
                                mLlLayoutGrayYellow.setVisibility(View.GONE);
                                mLlLayoutCircleButton.setVisibility(View.VISIBLE);
                                mTvCancelOrder.setText("取消订单");
                                mTvText.setText("待咨询");
                                tv_state_content.setText(cancelledReason);
                                mLlGoCounselorHomePage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", mDataEntity.getCounselorId()));
                                    }
                                });
                                mTvCancelOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        setPopupWindow(view, mDataEntity.getId());
                                    }
                                });
                            } else if ("approving".equals(orderStatus)) {// 咨询中
                                // In progress: steps up to mIv7 are filled, and the bottom bar and
                                // state text are hidden. No cancel or pay handler is attached
                                // here, so the only new action is opening the counselor's page.
                                mIv1.setImageResource(R.mipmap.icon_cirlce_yellow);
                                mIv2.setImageResource(R.mipmap.icon_dian_yellow);
                                mIv3.setImageResource(R.mipmap.icon_cirlce_yellow);
                                mIv4.setImageResource(R.mipmap.icon_dian_yellow);
                                tv_yu_yue.setTextColor(getResources().getColor(R.color.all_three));
                                tv_fu_kuan.setTextColor(getResources().getColor(R.color.all_three));
                                mIv5.setImageResource(R.mipmap.icon_cirlce_yellow);
                                mIv6.setImageResource(R.mipmap.icon_dian_yellow);
                                tv_confirm.setTextColor(getResources().getColor(R.color.all_three));
                                mIv7.setImageResource(R.mipmap.icon_cirlce_yellow);
                                mLlLayoutGrayYellow.setVisibility(View.GONE);
                                tv_state_content.setVisibility(View.GONE);
                                mTvText.setText("咨询中");
                                mLlGoCounselorHomePage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", mDataEntity.getCounselorId()));
                                    }
                                });
                            } else if ("onestimate".equals(orderStatus)) {// 待评价
                                // Same progress as the in-progress state, plus the counselor step
                                // label turned active. mTvPay and mTvDeleteOrder are hidden, and
                                // mTvCancelOrder is relabeled to open the evaluation screen.
                                mIv1.setImageResource(R.mipmap.icon_cirlce_yellow);
                                mIv2.setImageResource(R.mipmap.icon_dian_yellow);
                                mIv3.setImageResource(R.mipmap.icon_cirlce_yellow);
                                mIv4.setImageResource(R.mipmap.icon_dian_yellow);
                                tv_yu_yue.setTextColor(getResources().getColor(R.color.all_three));
                                tv_fu_kuan.setTextColor(getResources().getColor(R.color.all_three));
                                mIv5.setImageResource(R.mipmap.icon_cirlce_yellow);
                                mIv6.setImageResource(R.mipmap.icon_dian_yellow);
                                tv_confirm.setTextColor(getResources().getColor(R.color.all_three));
                                mIv7.setImageResource(R.mipmap.icon_cirlce_yellow);
                                tv_counselor.setTextColor(getResources().getColor(R.color.all_three));
                                mLlLayoutGrayYellow.setVisibility(View.GONE);
                                mLlLayoutCircleButton.setVisibility(View.VISIBLE);
                                // 显示(去评价)按钮
                                mTvPay.setVisibility(View.GONE);
                                mTvDeleteOrder.setVisibility(View.GONE);
                                mTvCancelOrder.setText("去评价");
                                mTvText.setText("待评价");
                                tv_state_content.setText(cancelledReason);
                                mLlGoCounselorHomePage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", mDataEntity.getCounselorId()));
                                    }
                                });
                                mTvCancelOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The evaluation screen gets the order id plus the
                                        // counselor's head image, name and id from the nested
                                        // counselor object (the order's own name and id when it
                                        // has none), along with the service type and service id.
                                        startActivity(new Intent(mContext, PingJiaCounselorActivity.class)
                                                .putExtra("id", mDataEntity.getId())
                                                .putExtra("headUrl", mDataEntity.getCounselor() != null ? mDataEntity.getCounselor().getHeadUrl() : null)
                                                .putExtra("name", mDataEntity.getCounselor() != null ? mDataEntity.getCounselor().getName() : mDataEntity.getCounselorName())
                                                .putExtra("serviceType", mDataEntity.getServiceType())
                                                .putExtra("serviceId", mDataEntity.getServiceId())
                                                .putExtra("counselorId", mDataEntity.getCounselor() != null ? mDataEntity.getCounselor().getId() : mDataEntity.getCounselorId())
                                        );
                                        flag = true;
                                    }
                                });
                            } else if ("completed".equals(orderStatus)) {// 已完成
                                // All nine progress images are filled. mTvPay is relabeled and
                                // then hidden, leaving mTvDeleteOrder as the visible bottom
                                // action, which asks for confirmation before deleting. The status
                                // text comes from the server's statusName rather than a fixed
                                // string.
                                mIv1.setImageResource(R.mipmap.icon_cirlce_yellow);
                                mIv2.setImageResource(R.mipmap.icon_dian_yellow);
                                mIv3.setImageResource(R.mipmap.icon_cirlce_yellow);
                                mIv4.setImageResource(R.mipmap.icon_dian_yellow);
                                tv_yu_yue.setTextColor(getResources().getColor(R.color.all_three));
                                tv_fu_kuan.setTextColor(getResources().getColor(R.color.all_three));
                                mIv5.setImageResource(R.mipmap.icon_cirlce_yellow);
                                mIv6.setImageResource(R.mipmap.icon_dian_yellow);
                                tv_confirm.setTextColor(getResources().getColor(R.color.all_three));
                                mIv7.setImageResource(R.mipmap.icon_cirlce_yellow);
                                mIv8.setImageResource(R.mipmap.icon_dian_yellow);
                                mIv9.setImageResource(R.mipmap.icon_cirlce_yellow);
                                tv_counselor.setTextColor(getResources().getColor(R.color.all_three));
                                tv_pin.setTextColor(getResources().getColor(R.color.all_three));
                                mLlLayoutGrayYellow.setVisibility(View.VISIBLE);
                                mLlLayoutCircleButton.setVisibility(View.GONE);
                                mTvCancelOrder.setVisibility(View.GONE);
                                mTvPay.setText("再次预约");
                                mTvPay.setVisibility(View.GONE);
                                mTvDeleteOrder.setText("删除订单");
                                mTvText.setText(mDataEntity.getStatusName());
                                tv_state_content.setText(cancelledReason);
                                mLlGoCounselorHomePage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", mDataEntity.getCounselorId()));
                                    }
                                });
                                mTvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showDeleteOrderNormalDialog(mDataEntity.getId());
                                    }
                                });
                            } else if ("cancelled".equals(orderStatus)) {// 已取消
                                //隐藏进度条和进度文字
                                mLlLayoutProgress.setVisibility(View.GONE);
                                mLlLayoutProgressText.setVisibility(View.GONE);
                                // Cancelled, refunding, refund and refuse all drop the progress
                                // rows and switch the header to the gray background. In these
                                // states the text shown in mTvText comes from statusName.
                                mRlBg.setBackgroundResource(R.mipmap.icon_order_bg_gray);
                                mTvText.setText(mDataEntity.getStatusName());
                                tv_state_content.setText(cancelledReason);
                                // A refund request is offered only when the pay status is "paid"
                                // and the channel is not sce_serve. A paid app_wechat order shows
                                // 申请退款, while a paid sce_serve order or an unpaid one takes the
                                // delete branch instead.
                                if ("paid".equals(mDataEntity.getPayStatus()) && ("sce_serve".equals(mDataEntity.getPayChannel()) == false)) {
                                    // 申请退款
                                    mLlLayoutGrayYellow.setVisibility(View.GONE);
                                    mLlLayoutCircleButton.setVisibility(View.VISIBLE);
                                    mTvCancelOrder.setText("申请退款");
                                    mTvCancelOrder.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The amount is passed as text through String.valueOf,
                                            // and the popup only displays it; the refund request
                                            // itself sends just the order id and the reason.
                                            setApplyRefundPopupWindow(view, mDataEntity.getId(), String.valueOf(mDataEntity.getTotalAmount()));
                                        }
                                    });
                                } else {
                                    mLlLayoutGrayYellow.setVisibility(View.VISIBLE);
                                    mLlLayoutCircleButton.setVisibility(View.GONE);
                                    mTvDeleteOrder.setText("删除订单");
                                    mTvPay.setText("再次预约");
                                    mTvPay.setVisibility(View.GONE);
                                    // Deleting a cancelled order goes through the same
                                    // confirmation dialog as a completed one, and it finishes the
                                    // screen when the server answers with code 2000.
                                    mTvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showDeleteOrderNormalDialog(mDataEntity.getId());
                                        }
                                    });
                                    // Opens AppointmentCounselorActivity with the order amount as
                                    // price, then calls updateData right away, so this screen
                                    // reloads while the new one opens.
                                    mTvPay.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(mContext, AppointmentCounselorActivity.class)
                                                    .putExtra("price", mDataEntity.getTotalAmount()));
                                            updateData();
                                        }
                                    });
                                }
                                mLlGoCounselorHomePage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", mDataEntity.getCounselorId()));
                                    }
                                });
                            } else if ("refunding".equals(orderStatus)) {// 退款中
                                // The refunding, refund and refuse branches are identical. Each
                                // hides the progress rows and state text, grays the header, and
                                // relabels mTvCancelOrder to open
                                // ApplicationRefundsProgressActivity with the order id and the
                                // amount as text.
                                mLlLayoutProgress.setVisibility(View.GONE);
                                mLlLayoutProgressText.setVisibility(View.GONE);
                                mRlBg.setBackgroundResource(R.mipmap.icon_order_bg_gray);
                                mTvText.setText(mDataEntity.getStatusName());
                                tv_state_content.setVisibility(View.GONE);
                                mLlLayoutGrayYellow.setVisibility(View.GONE);
                                mLlLayoutCircleButton.setVisibility(View.VISIBLE);
                                mTvCancelOrder.setText("退款进度");
                                mTvCancelOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                                .putExtra("orderId", mDataEntity.getId())
                                                .putExtra("orderMoney", mDataEntity.getTotalAmount() + "")
                                        );
                                    }
                                });
                                mLlGoCounselorHomePage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", mDataEntity.getCounselorId()));
                                    }
                                });
                            } else if ("refund".equals(orderStatus)) {
                                // Same layout and handlers as the refunding branch above.
                                mLlLayoutProgress.setVisibility(View.GONE);
                                mLlLayoutProgressText.setVisibility(View.GONE);
                                mRlBg.setBackgroundResource(R.mipmap.icon_order_bg_gray);
                                mTvText.setText(mDataEntity.getStatusName());
                                tv_state_content.setVisibility(View.GONE);
                                mLlLayoutGrayYellow.setVisibility(View.GONE);
                                mLlLayoutCircleButton.setVisibility(View.VISIBLE);
                                mTvCancelOrder.setText("退款进度");
                                mTvCancelOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                                .putExtra("orderId", mDataEntity.getId())
                                                .putExtra("orderMoney", mDataEntity.getTotalAmount() + "")
                                        );
                                    }
                                });
                                mLlGoCounselorHomePage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", mDataEntity.getCounselorId()));
                                    }
                                });
                            } else if ("refuse".equals(orderStatus) == true) {//拒绝退款
                                // Same layout and handlers as the refunding branch above.
                                mLlLayoutProgress.setVisibility(View.GONE);
                                mLlLayoutProgressText.setVisibility(View.GONE);
                                mRlBg.setBackgroundResource(R.mipmap.icon_order_bg_gray);
                                mTvText.setText(mDataEntity.getStatusName());
                                tv_state_content.setVisibility(View.GONE);
                                mLlLayoutGrayYellow.setVisibility(View.GONE);
                                mLlLayoutCircleButton.setVisibility(View.VISIBLE);
                                mTvCancelOrder.setText("退款进度");
                                mTvCancelOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                                .putExtra("orderId", mDataEntity.getId())
                                                .putExtra("orderMoney", mDataEntity.getTotalAmount() + "")
                                        );
                                    }
                                });
                                mLlGoCounselorHomePage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", mDataEntity.getCounselorId()));
                                    }
                                });
                            }
                            // Builds the appointment line as MM月dd日（weekday）start-end, reading
                            // startBespeakDay as epoch milliseconds. Both the formatter and the
                            // Calendar use the device's default time zone.
                            SimpleDateFormat s = new SimpleDateFormat("MM月dd日");
                            String date = s.format(new java.util.Date(mDataEntity.getStartBespeakDay()));
                            Calendar c = Calendar.getInstance();
                            c.setTime(new java.util.Date(mDataEntity.getStartBespeakDay()));
                            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a
                            // booked day that falls on a Wednesday gives "4" and the chain below
                            // turns it into 星期三.
                            String dayForWeek = c.get(Calendar.DAY_OF_WEEK) + "";
                            if ("7".equals(dayForWeek)) {
                                dayForWeek = "星期六";
                            } else if ("1".equals(dayForWeek)) {
                                dayForWeek = "星期日";
                            } else if ("2".equals(dayForWeek)) {
                                dayForWeek = "星期一";
                            } else if ("3".equals(dayForWeek)) {
                                dayForWeek = "星期二";
                            } else if ("4".equals(dayForWeek)) {
                                dayForWeek = "星期三";
                            } else if ("5".equals(dayForWeek)) {
                                dayForWeek = "星期四";
                            } else if ("6".equals(dayForWeek)) {
                                dayForWeek = "星期五";
                            }
                            mTvCounselorDate.setText(date + "（" + dayForWeek + "）" + mDataEntity.getStartTime() + "-" + mDataEntity.getEndTime());
                            // The head image loads only when the nested counselor object exists;
                            // otherwise mClvImg keeps its earlier image. The name below always
                            // comes from the order's own counselorName.
                            if (mDataEntity.getCounselor() != null) {
                                Glide.with(mContext).load(mDataEntity.getCounselor().getHeadUrl()).apply(Utils.glideLoadApplyYuanJiao()).into(mClvImg);
                            }
                            mTvCounselorName.setText(mDataEntity.getCounselorName());
                            // Only service types "2" and "3" get a label and a left icon; any
                            // other type keeps the text already in the view.
                            if ("2".equals(mDataEntity.getServiceType())) {
                                mTvCounselorType.setText("电话咨询");
                                Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_call_phone);
                                // setCompoundDrawables draws with the drawable's existing bounds,
                                // so they are set to its minimum size first; without bounds the
                                // icon would not appear.
                                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                                mTvCounselorType.setCompoundDrawables(drawableLeft, null, null, null);
                            } else if ("3".equals(mDataEntity.getServiceType())) {
                                mTvCounselorType.setText("视频咨询");
                                Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_shi_pin);
                                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                                mTvCounselorType.setCompoundDrawables(drawableLeft, null, null, null);
                            }
                            // Unlike the paid-amount label above, this shows ¥ followed by the raw
                            // amount even when it is empty or 0.
                            mTvOrderMoney.setText("¥" + mDataEntity.getTotalAmount());
                            // Each optional field is set only when it is non-null, so a missing
                            // value leaves the text already in the view.
                            if (mDataEntity.getRealName() != null) {
                                mTvName.setText(mDataEntity.getRealName());
                            }
                            if (mDataEntity.getCellphone() != null) {
                                mTvPhone.setText(mDataEntity.getCellphone());
                            }
                            if (mDataEntity.getSex() != null) {
                                mTvGender.setText(mDataEntity.getSex());
                            }
                            if (mDataEntity.getProblemReason() != null) {
                                mTvQuestionContent.setText(mDataEntity.getProblemReason());
                            }
                            if (mDataEntity.getOrderNo() != null) {
                                mTvOrderCode.setText(mDataEntity.getOrderNo());
                            }
                            // The creation time is read as epoch milliseconds; it is also the base
                            // of the 30-minute countdown in the new state.
                            mTvCreateDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mDataEntity.getCreateDate())));
                            // The address row shows only for service type "4". An address that
                            // Utils.isNullAndEmpty reports empty is shown as 未选择.
                            if ("4".equals(mDataEntity.getServiceType())) {// 咨询地址
                                mLlLayoutConselorAddress.setVisibility(View.VISIBLE);
                                if (Utils.isNullAndEmpty(mDataEntity.address) == false) {
                                    mTvCounselorAddress.setText(mDataEntity.address);
                                } else {
                                    mTvCounselorAddress.setText("未选择");
                                }
                            } else {
                                mLlLayoutConselorAddress.setVisibility(View.GONE);
                            }
                            // Last step of a successful load. By now mDataEntity is set and the
                            // state handlers are attached, so the button can safely act on this
                            // order.
                            mTvDeleteOrder.setEnabled(true);
                        }
                    }

                    // Only closes the loading dialog. Views keep their earlier content and
                    // mTvDeleteOrder stays disabled, so nothing can act on a half-loaded order.
                    @Override
                    public void onError(Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                    }
                });
    }

    /**
     * Finishes the screen when the tapped view has id iv_header_left; any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
        }
    }

    /**
     * Builds and shows a bottom popup that displays the refund amount and collects a reason.
     * Submit accepts 5 to 50 characters: 4 characters shows 至少5个字, and 51 shows 限制50字以内. A valid
     * reason dismisses the popup and posts the order id and reason to /api_order/order_cancelled.
     * On code 2000 it shows a toast and reloads through updateData, so the screen moves to the new
     * status.
     */
    private void setApplyRefundPopupWindow(View view, String orderId, final String price) {
        View pop_view = LayoutInflater.from(mContext).inflate(R.layout.pop_view_apply_refund, null);
        TextView tv_submit = (TextView) pop_view.findViewById(R.id.tv_submit);
        final EditText et_content = (EditText) pop_view.findViewById(R.id.et_content);
        TextView tv_price = (TextView) pop_view.findViewById(R.id.tv_price);
        tv_price.setText("退款金额： ￥" + price + "\n" + "退款原因：");

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    Utils.showToast(mContext, "请描述原因");
                } else if (et_content.getText().toString().length() < 5) {
                    Utils.showToast(mContext, "至少5个字");
                } else if (et_content.getText().toString().length() > 50) {
                    Utils.showToast(mContext, "限制50字以内");
                } else {
                    // The popup is dismissed before the request is sent. A failed or non-2000
                    // response therefore leaves no popup and shows no message.
                    applyRefundPopupWindow.dismiss();
                    OkGo.post(AllUrl.DEBUG + "/api_order/order_cancelled")
                            .params("id", orderId)
                            .params("msg", et_content.getText().toString())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String response, Call call, okhttp3.Response response1) {
                                    try {
                                        if (response != null) {
                                            JSONObject jsonObject = new JSONObject(response);
                                            if ("2000".equals(jsonObject.getString("code"))) {
                                                Utils.showToast(mContext, "申请退款已提交");
                                                updateData();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        });

        // The fourth argument makes the popup focusable, which its EditText needs to receive
        // keyboard input. The field is assigned here, before any tap on submit can read it.
        applyRefundPopupWindow = new PopupWindow(pop_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        applyRefundPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        applyRefundPopupWindow.setAnimationStyle(R.style.AnimBottom);
        applyRefundPopupWindow.setTouchable(true);
        applyRefundPopupWindow.setOutsideTouchable(true);
        // Called with 0.6f when the popup appears and with 1.0f from the dismiss listener. Every
        // way of closing the popup, including a touch outside it, runs that second call.
        Utils.beijing((Activity) mContext, 0.6f);
        applyRefundPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                applyRefundPopupWindow.dismiss();
                Utils.beijing((Activity) mContext, 1.0f);
            }
        });
    }

    /**
     * Builds the cancel-reason popup. Five preset rows and a sixth free-text row act as a single
     * choice, and each writes its text into msg. Submit checks msg, posts it with the order id to
     * /fxf_order/order_cancelled, and finishes the screen on code 2000.
     */
    private void setPopupWindow(View view, final String orderId) {
        View pop_view = LayoutInflater.from(mContext).inflate(R.layout.pop_view_cancle_order, null);
        LinearLayout bt_1 = (LinearLayout) pop_view.findViewById(R.id.ll_layout_1);
        LinearLayout bt_2 = (LinearLayout) pop_view.findViewById(R.id.ll_layout_2);
        LinearLayout bt_3 = (LinearLayout) pop_view.findViewById(R.id.ll_layout_3);
        LinearLayout bt_4 = (LinearLayout) pop_view.findViewById(R.id.ll_layout_4);
        LinearLayout bt_5 = (LinearLayout) pop_view.findViewById(R.id.ll_layout_5);
        LinearLayout bt_6 = (LinearLayout) pop_view.findViewById(R.id.ll_layout_6);
        final CheckBox cb_1 = (CheckBox) pop_view.findViewById(R.id.cb_1);
        final CheckBox cb_2 = (CheckBox) pop_view.findViewById(R.id.cb_2);
        final CheckBox cb_3 = (CheckBox) pop_view.findViewById(R.id.cb_3);
        final CheckBox cb_4 = (CheckBox) pop_view.findViewById(R.id.cb_4);
        final CheckBox cb_5 = (CheckBox) pop_view.findViewById(R.id.cb_5);
        final CheckBox cb_6 = (CheckBox) pop_view.findViewById(R.id.cb_6);

        final TextView tv_text_1 = (TextView) pop_view.findViewById(R.id.tv_text_1);
        final TextView tv_text_2 = (TextView) pop_view.findViewById(R.id.tv_text_2);
        final TextView tv_text_3 = (TextView) pop_view.findViewById(R.id.tv_text_3);
        final TextView tv_text_4 = (TextView) pop_view.findViewById(R.id.tv_text_4);
        final TextView tv_text_5 = (TextView) pop_view.findViewById(R.id.tv_text_5);
        final TextView et_content = (TextView) pop_view.findViewById(R.id.et_content);
        // The free-text option starts selected, but msg is not set here. Until the user picks a
        // row or types, msg holds whatever an earlier popup left, or null on first use.
        cb_6.setChecked(true);
        // Copies the typed text into msg after every edit, even while a preset row is checked.
        // Typing after picking a preset therefore replaces the preset reason in msg, though the
        // checkboxes do not change.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                msg = et_content.getText().toString();
            }
        });
        // Each row click checks only its own box, unchecks the other five and copies its label
        // into msg. The six row handlers differ only in which box they check and which text they
        // copy.
        bt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_1.setChecked(true);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(false);
                msg = tv_text_1.getText().toString();
            }
        });
        bt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_1.setChecked(false);
                cb_2.setChecked(true);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(false);
                msg = tv_text_2.getText().toString();
            }
        });
        bt_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(true);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(false);
                msg = tv_text_3.getText().toString();
            }
        });
        bt_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(true);
                cb_5.setChecked(false);
                cb_6.setChecked(false);
                msg = tv_text_4.getText().toString();
            }
        });
        bt_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(true);
                cb_6.setChecked(false);
                msg = tv_text_5.getText().toString();
            }
        });
        bt_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(true);
                // The free-text row copies the current typed text, so choosing it after typing
                // restores that text into msg.
                msg = et_content.getText().toString();
            }
        });
        // A direct tap toggles the checkbox before this handler runs. The handler forces it back
        // to checked and clears the others, so tapping the already-checked box never leaves all
        // six unchecked.
        cb_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_1.setChecked(true);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(false);
                msg = tv_text_1.getText().toString();
            }
        });
        cb_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_1.setChecked(false);
                cb_2.setChecked(true);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(false);
                msg = tv_text_2.getText().toString();
            }
        });
        cb_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(true);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(false);
                msg = tv_text_3.getText().toString();
            }
        });
        cb_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(true);
                cb_5.setChecked(false);
                cb_6.setChecked(false);
                msg = tv_text_4.getText().toString();
            }
        });
        cb_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(true);
                cb_6.setChecked(false);
                msg = tv_text_5.getText().toString();
            }
        });
        cb_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(true);
                msg = et_content.getText().toString();
            }
        });
        // 提交
        TextView mTvSubmit = (TextView) pop_view.findViewById(R.id.tv_submit);
        // Checks run in order: empty msg, msg over 50 characters, then fewer than 10 typed
        // characters while the free-text box is checked. With the sixth box checked and 8
        // characters typed, msg passes the first two checks and fails the third; a preset reason
        // skips the 10-character rule.
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(msg)) {
                    Utils.showToast(mContext, "请选择或描述原因");
                } else if (msg.length() > 50) {
                    Utils.showToast(mContext, "限制50字以内");
                } else if (et_content.getText().toString().length() < 10 && cb_6.isChecked()) {
                    // 自填原因时至少10个字
                    Utils.showToast(mContext, "至少10个字");
                } else {
                    // Dismissed before the request is sent. Code 2000 shows a toast and finishes
                    // the screen; any other result leaves this screen open in its old state.
                    mPopupWindow.dismiss();
                    OkGo.post(AllUrl.DEBUG + "/fxf_order/order_cancelled")
                            .params("id", orderId)
                            .params("msg", msg)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String response, Call call, okhttp3.Response response1) {
                                    try {

                                        if (response != null) {
                                            JSONObject jsonObject = new JSONObject(response);
                                            if ("2000".equals(jsonObject.getString("code"))) {
                                                Utils.showToast(mContext, "取消订单成功");
                                                finish();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        });

        // Focusable like the refund popup so its text box can take input, and assigned before any
        // tap on submit reads the field.
        mPopupWindow = new PopupWindow(pop_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Called with 0.6f while the popup shows and with 1.0f from the dismiss listener,
        // whichever way the popup closes.
        Utils.beijing((Activity) mContext, 0.6f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
                Utils.beijing((Activity) mContext, 1.0f);
            }
        });
    }

    /**
     * Asks for confirmation, then posts the id to /fxf_order/delOrderById. Code 2000 shows a toast
     * and finishes the screen, and other codes do nothing. Closing the dialog sends no request.
     */
    private void showDeleteOrderNormalDialog(final String id) {
        Utils.showNormalDialog(mContext, "确定删除这个订单吗？", "关闭", "确定", new CurrencyDialogCallBack() {
            @Override
            public void confirm() {
                OkGo.post(AllUrl.DEBUG + "/fxf_order/delOrderById")
                        .params("id", id)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                                try {
                                    if (response != null) {
                                        JSONObject jsonObject = new JSONObject(response);
                                        if ("2000".equals(jsonObject.getString("code"))) {
                                            Utils.showToast(mContext, "订单删除成功");
                                            finish();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            }

            @Override
            public void close() {

            }
        });
    }

    //联系客服
    private void showNormalDialog() {
        // Despite the method's name, no dialog is shown here; a fixed number is passed straight to
        // Utils.callPhone.
        Utils.callPhone(mContext, "400-000-0000");
    }
}
