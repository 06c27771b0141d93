/*
 * Shows one counseling order and the actions its status allows. onCreate binds the views and wires
 * the hotline button. It then calls initData, which posts the order id from the launching Intent
 * to the order detail endpoint and keeps the Gson-parsed result in mDataEntity. A chain of status
 * branches then lights a nine-step progress strip, sets the status texts and attaches button
 * listeners. Those listeners open the cancel dialog fragment, the refund popup, the delete
 * confirmation or other screens, and a successful cancel or refund calls updateData, which re-runs
 * initData on the same views.
 */
package com.raldara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.raldara.R;
import com.raldara.bean.MyCounselorOrderBean;
import com.raldara.contants.AllUrl;
import com.raldara.dialog.dialogFragment.CancleConselorOrderDialogFragment;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.utils.TimeTextView;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for showDialog and closeDialog, which are called here without being
 * defined in this class.
 */
public class MyConselorOrderDetailActivity extends BaseActivity {

    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.clv_img)
    CircleImageView mClvImg;
    @BindView(R.id.tv_counselor_name)
    TextView mTvCounselorName;
    @BindView(R.id.tv_counselor_type)
    TextView mTvCounselorType;
    @BindView(R.id.ll_go_counselor_home_page)
    LinearLayout mLlGoCounselorHomePage;
    @BindView(R.id.iv_jian_tou)
    ImageView iv_jian_tou;
    /**
     * tv_yu_yue, tv_fu_kuan, tv_confirm, tv_counselor and tv_pin label the progress steps. A
     * status recolours the labels of the steps it has reached with R.color.all_three.
     */
    @BindView(R.id.tv_yu_yue)
    TextView tv_yu_yue;
    @BindView(R.id.tv_fu_kuan)
    TextView tv_fu_kuan;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_counselor)
    TextView tv_counselor;
    @BindView(R.id.tv_pin)
    TextView tv_pin;
    /**
     * mIv1 to mIv9 form the progress strip. The code's own comments mark the odd ones as dots and
     * the even ones as connecting lines. Each status lights a longer run from mIv1: new lights one
     * image, pending three, approved five, approving and onestimate seven, and completed all nine.
     */
    @BindView(R.id.iv_1)
    ImageView mIv1;
    @BindView(R.id.iv_2)
    ImageView mIv2;
    @BindView(R.id.iv_3)
    ImageView mIv3;
    @BindView(R.id.iv_4)
    ImageView mIv4;
    @BindView(R.id.iv_5)
    ImageView mIv5;
    @BindView(R.id.iv_6)
    ImageView mIv6;
    @BindView(R.id.iv_7)
    ImageView mIv7;
    @BindView(R.id.iv_8)
    ImageView mIv8;
    @BindView(R.id.iv_9)
    ImageView mIv9;

    @BindView(R.id.tv_order_money)
    TextView mTvOrderMoney;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_question_content)
    TextView mTvQuestionContent;
    @BindView(R.id.tv_counselor_date)
    TextView mTvCounselorDate;
    /**
     * When a branch touches this bar and mLlLayoutCircleButton, it shows one and hides the other.
     * The new and pending branches leave both as the layout or a previous load set them.
     */
    @BindView(R.id.ll_layout_gray_yellow)
    LinearLayout mLlLayoutGrayYellow;
    @BindView(R.id.ll_layout_circle_button)
    LinearLayout mLlLayoutCircleButton;
    @BindView(R.id.tv_cancel_order)
    TextView mTvCancelOrder;
    /**
     * Serves both as the payment countdown (setTimes in the new branch) and as a plain text button
     * in the other branches.
     */
    @BindView(R.id.tv_pay)
    TimeTextView mTvPay;
    @BindView(R.id.tv_text)
    TextView mTvText;
    @BindView(R.id.rl_bg)
    RelativeLayout mRlBg;
    @BindView(R.id.ll_layout_counselor_address)
    LinearLayout mLlLayoutConselorAddress;
    @BindView(R.id.tv_counselor_address)
    TextView mTvCounselorAddress;
    @BindView(R.id.tv_order_code)
    TextView mTvOrderCode;
    @BindView(R.id.tv_create_date)
    TextView mTvCreateDate;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.ll_layout_progress)
    LinearLayout mLlLayoutProgress;
    @BindView(R.id.tv_pay_time)
    TextView mTvPayTime;
    @BindView(R.id.tv_you_hui_quan)
    TextView mTvYouHuiQuan;
    @BindView(R.id.tv_real_pay)
    TextView mTvRealPay;
    /**
     * Made visible unconditionally in initView, before any order data arrives.
     */
    @BindView(R.id.ll_layout_bottom)
    LinearLayout mLlLayoutBottom;
    @BindView(R.id.tv_call_phone)
    TextView mTvCallPhone;
    @BindView(R.id.tv_state_content)
    TextView tv_state_content;
    /**
     * Disabled at the start of every load and re-enabled only after a successful parse has filled
     * the screen. A failed or empty response therefore leaves it disabled.
     */
    @BindView(R.id.tv_delete_order)
    TextView mTvDeleteOrder;
    @BindView(R.id.ll_layout_progress_text)
    LinearLayout mLlLayoutProgressText;

    /**
     * Holds this activity itself. It is used as the Context for requests, toasts and dialogs, and
     * it is cast back to Activity for Utils.beijing.
     */
    private Context mContext;
    /**
     * Keeps the latest refund popup so the submit handler and the dismiss listener can reach it.
     * It is replaced each time setApplyRefundPopupWindow runs.
     */
    private PopupWindow applyRefundPopupWindow;

    /**
     * The most recently loaded order. Click listeners read it when clicked, not when attached, so
     * after a reload they act on the new data.
     */
    private MyCounselorOrderBean.DataEntity mDataEntity;

    /**
     * ButterKnife.bind must run before initView and initData, because both touch the bound views.
     * mContext is assigned before either of them uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        ButterKnife.bind(this);

        mContext = this;

        // Paired with the TongJiEnd call in onDestroy. Both must use the same page label string,
        // so change them together.
        Utils.TongJiBegin(mContext, "个人中心-咨询订单详情页");

        initView();

        initData();
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, with the same label passed to TongJiBegin in onCreate.
        Utils.TongJiEnd(mContext, "个人中心-咨询订单详情页");
        super.onDestroy();
    }

    /**
     * Shows the bottom bar and wires the customer-service button. Nothing here depends on loaded
     * order data.
     */
    private void initView() {
        mLlLayoutBottom.setVisibility(View.VISIBLE);

        mTvCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNormalDialog();
            }
        });
    }

    private boolean flag = false;

    /**
     * Does not reload the order. After returning from another screen, the data refreshes only when
     * updateData is called.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Re-runs the whole load on the existing views. It is called after a cancel confirmation,
     * after a successful refund request and when the re-book button is pressed.
     */
    private void updateData() {
        initData();
    }

    /**
     * No branch resets views that another status branch changed. A reload therefore starts from
     * whatever the previous run left, plus the layout defaults.
     */
    private void initData() {
        mTvDeleteOrder.setEnabled(false);
        showDialog(mContext,"");
        // Sends the Intent's "id" extra with userType "user" to the detail endpoint under
        // AllUrl.DEBUG. A caller that omits the extra sends a null id.
        PostRequest stringPostRequest = OkGo.post(AllUrl.DEBUG + "/api_order/detail")
                .params("id", getIntent().getStringExtra("id"))
                .params("userType", "user");
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                // The loading dialog is closed first, so it also goes away when the server reports
                // failure or returns no data.
                closeDialog();
                Gson gson = new Gson();
                MyCounselorOrderBean myCounselorOrderBean = gson.fromJson(response, MyCounselorOrderBean.class);
                // If the response is not a success, or its data is null, nothing on screen changes
                // and the delete button stays disabled.
                if (myCounselorOrderBean.isSuccess()) {
                    if (myCounselorOrderBean.getData() != null) {
                        mDataEntity = myCounselorOrderBean.getData();
                        String orderStatus = mDataEntity.getOrderStatus();
                        // A pay time of 0 is treated as not paid and shows the unpaid label. Any
                        // other value is formatted as a local-time "yyyy-MM-dd HH:mm" timestamp.
                        if (!Utils.isNullAndEmpty(mDataEntity.getPayDatetime() + "") && !(mDataEntity.getPayDatetime() == 0)) {
                            mTvPayTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mDataEntity.getPayDatetime())));
                        } else {
                            mTvPayTime.setText("未支付");
                        }
                        // The coupon amount is shown with a ¥ prefix. Only the empty check falls
                        // back to the fixed text 0.00.
                        if (Utils.isNullAndEmpty(mDataEntity.getCardAmount() + "")) {
                            mTvYouHuiQuan.setText("0.00");
                        } else {
                            mTvYouHuiQuan.setText("¥" + mDataEntity.getCardAmount());
                        }
                        // A total reported as "0" shows ¥0.0; any other total is prefixed with ¥
                        // as received.
                        if (Utils.isNullAndEmpty(mDataEntity.getTotalAmount() + "") || "0".equals(mDataEntity.getTotalAmount())) {
                            mTvRealPay.setText("¥0.0");
                        } else {
                            mTvRealPay.setText("¥" + mDataEntity.getTotalAmount());
                        }
                        // Opens the counselor's detail screen with getCounselorId. The listener is
                        // re-attached on every successful load.
                        mLlGoCounselorHomePage.setOnClickListener(new View.OnClickListener() {
                            //咨询详情页
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", mDataEntity.getCounselorId()));
                            }
                        });

                        // Maps the pay channel code to a label. The two discount variants get the
                        // same labels as plain Alipay and WeChat, and an unlisted code keeps the
                        // "未知" default. A null or empty channel leaves the pay type view
                        // untouched.
                        if (!Utils.isNullAndEmpty(mDataEntity.getPayChannel())) {
                            String payType = "未知";
                            switch (mDataEntity.getPayChannel()) {
                                case "app_ali":
                                    payType = "支付宝支付";
                                    break;
                                case "app_wechat":
                                    payType = "微信支付";
                                    break;
                                case "app_ali_mdiscount"://app支付宝支付+优惠券
                                    payType = "支付宝支付";
                                    break;
                                case "app_wechat_mdiscount"://app微信支付+优惠券
                                    payType = "微信支付";
                                    break;
                                case "app_mdiscount"://优惠券支付
                                    payType = "优惠券抵扣";
                                    break;
                                case "sce_serve":
                                    payType = "团体采购";
                                    break;
                                case "amount":
                                    payType = "云帆支付";
                                    break;
                                case "iap":
                                    payType = "苹果支付";
                                    break;
                            }
                            mTvPayType.setText(payType);
                        }
                        // Unpaid order: only the first dot and first label are lit, and the arrow
                        // image is hidden.
                        if ("new".equals(orderStatus)) {//待支付
                            //圆点
                            mIv1.setImageResource(R.mipmap.icon_cirlce_yellow);
                            tv_yu_yue.setTextColor(getResources().getColor(R.color.all_three));
                            mTvDeleteOrder.setText("取消订单");
                            // The deadline is the creation time plus 30 × 60 × 1000 = 1,800,000
                            // ms. For example, an order created at t ms counts down toward t +
                            // 1,800,000, shown in a minutes:seconds pattern. This matches the
                            // 30-minute notice set just below.
                            mTvPay.setTimes(mDataEntity.getCreateDate() + 30 * 60 * 1000, "mm分:ss秒");
                            mTvText.setText("等待付款");
                            tv_state_content.setText("30分钟未支付，系统将自动取消您的预约");
                            iv_jian_tou.setVisibility(View.GONE);

                            // The left button cancels the order through the
                            // CancleConselorOrderDialogFragment flow in setPopupWindow.
                            mTvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setPopupWindow(v, mDataEntity.getId());
                                }
                            });
                            // Paying hands the order fields to AppointmentInfoConfirm. The start
                            // day is formatted as yyyy-MM-dd, the duration gets a minutes suffix
                            // and the quantity is fixed at "1". The name comes from the counselor
                            // object when present, otherwise from getCounselorName.
                            mTvPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
                                    // This screen closes after launching the confirmation screen,
                                    // so returning from it does not land back on stale order
                                    // details.
                                    finish();
                                }
                            });

                        }
                        // 待审核
                        else if ("pending".equals(orderStatus)) {
                            //圆点
                            mIv1.setImageResource(R.mipmap.icon_cirlce_yellow);
                            //直线
                            mIv2.setImageResource(R.mipmap.icon_dian_yellow);
                            //圆点
                            mIv3.setImageResource(R.mipmap.icon_cirlce_yellow);

                            // Pending order: the first two steps are lit and the pay button
                            // becomes a reminder button.
                            tv_yu_yue.setTextColor(getResources().getColor(R.color.all_three));
                            tv_fu_kuan.setTextColor(getResources().getColor(R.color.all_three));

                            mTvDeleteOrder.setText("取消订单");
                            // No countdown is started in this branch; the button only carries the
                            // reminder text.
                            mTvPay.setText("提醒TA响应");
                            mTvText.setText("等待咨询师确认");
                            tv_state_content.setText("咨询师已收到您的预约申请，感谢您的耐心等待");
                            mTvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setPopupWindow(v, mDataEntity.getId());
                                }
                            });
                            mTvPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Asks the server to notify the counselor about this order id.
                                    // The response is handled only in onSuccess, and nothing is
                                    // shown on network errors.
                                    PostRequest stringPostRequest = OkGo.post(AllUrl.DEBUG + "/fxf_order/sendMsgForOrder").params("orderId", mDataEntity.getId());
                                    stringPostRequest.execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String response, Call call, Response response1) {
                                            if (response != null) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    // A code of "2000" shows the success toast and
                                                    // "5000" shows the try-again-tomorrow toast. Any
                                                    // other code is silent.
                                                    if ("2000".equals(jsonObject.getString("code"))) {
                                                        Utils.showToast(mContext, "提醒TA成功");
                                                    } else if ("5000".equals(jsonObject.getString("code"))) {
                                                        Utils.showToast(mContext, "明天再提醒TA吧");
                                                    }
                                                } catch (JSONException e) {
                                                    // Malformed JSON is only logged, and the user sees
                                                    // no message.
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }
                            });

                        }
                        //已预约  待咨询
                        else if ("approved".equals(orderStatus)) {
                            //圆点
                            mIv1.setImageResource(R.mipmap.icon_cirlce_yellow);
                            //直线
                            mIv2.setImageResource(R.mipmap.icon_dian_yellow);
                            //圆点
                            mIv3.setImageResource(R.mipmap.icon_cirlce_yellow);
                            //直线
                            mIv4.setImageResource(R.mipmap.icon_dian_yellow);
                            // Approved order: the first three step labels and five images are lit.
                            tv_yu_yue.setTextColor(getResources().getColor(R.color.all_three));
                            tv_fu_kuan.setTextColor(getResources().getColor(R.color.all_three));
                            //圆点
                            mIv5.setImageResource(R.mipmap.icon_cirlce_yellow);
                            tv_confirm.setTextColor(getResources().getColor(R.color.all_three));

                            // Switches to the single-button bar, whose button cancels the order
                            // through the same dialog flow as the unpaid and pending states.
                            mLlLayoutGrayYellow.setVisibility(View.GONE);
                            mLlLayoutCircleButton.setVisibility(View.VISIBLE);
                            mTvCancelOrder.setText("取消订单");
                            mTvText.setText("待咨询");
                            tv_state_content.setText("咨询师已确认，请合理安排你的时间，准时出席");
                            mTvCancelOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setPopupWindow(v, mDataEntity.getId());
                                }
                            });
                        }
                        //咨询中
                        else if ("approving".equals(orderStatus)) {
                            //圆点
                            mIv1.setImageResource(R.mipmap.icon_cirlce_yellow);
                            //直线
                            mIv2.setImageResource(R.mipmap.icon_dian_yellow);
                            //圆点
                            mIv3.setImageResource(R.mipmap.icon_cirlce_yellow);
                            //直线
                            mIv4.setImageResource(R.mipmap.icon_dian_yellow);
                            // In-progress order: seven images are lit. No button listener is
                            // attached in this branch, and the state message is hidden.
                            tv_yu_yue.setTextColor(getResources().getColor(R.color.all_three));
                            tv_fu_kuan.setTextColor(getResources().getColor(R.color.all_three));
                            //圆点
                            mIv5.setImageResource(R.mipmap.icon_cirlce_yellow);
                            //直线
                            mIv6.setImageResource(R.mipmap.icon_dian_yellow);
                            tv_confirm.setTextColor(getResources().getColor(R.color.all_three));
                            //圆点
                            mIv7.setImageResource(R.mipmap.icon_cirlce_yellow);
                            mLlLayoutGrayYellow.setVisibility(View.GONE);
                            tv_state_content.setVisibility(View.GONE);
                            mTvText.setText("咨询中");
                        }
                        //咨询结束  待评价
                        else if ("onestimate".equals(orderStatus)) {
                            //圆点
                            mIv1.setImageResource(R.mipmap.icon_cirlce_yellow);
                            //直线
                            mIv2.setImageResource(R.mipmap.icon_dian_yellow);
                            //圆点
                            mIv3.setImageResource(R.mipmap.icon_cirlce_yellow);
                            //直线
                            mIv4.setImageResource(R.mipmap.icon_dian_yellow);
                            // Finished but not yet rated: seven images are lit, and the only
                            // action is the rate button.
                            tv_yu_yue.setTextColor(getResources().getColor(R.color.all_three));
                            tv_fu_kuan.setTextColor(getResources().getColor(R.color.all_three));
                            //圆点
                            mIv5.setImageResource(R.mipmap.icon_cirlce_yellow);
                            //直线
                            mIv6.setImageResource(R.mipmap.icon_dian_yellow);
                            tv_confirm.setTextColor(getResources().getColor(R.color.all_three));
                            //圆点
                            mIv7.setImageResource(R.mipmap.icon_cirlce_yellow);

                            // Hides the pay and delete buttons as well as the two-button bar,
                            // leaving only mTvCancelOrder, relabelled to go-rate.
                            mLlLayoutGrayYellow.setVisibility(View.GONE);
                            mLlLayoutCircleButton.setVisibility(View.VISIBLE);
                            mTvPay.setVisibility(View.GONE);
                            mTvDeleteOrder.setVisibility(View.GONE);
                            mTvCancelOrder.setText("去评价");
                            mTvText.setText("待评价");
                            tv_state_content.setText("咨询已结束，来评价下本次咨询的感受吧~");
                            mTvCancelOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the counselor's head URL, name and id. When
                                    // getCounselor is null, the head URL is null and the flat
                                    // getCounselorName and getCounselorId fields are used instead.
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
                        }
                        //已完成  已评价
                        else if ("completed".equals(orderStatus)) {
                            //圆点
                            mIv1.setImageResource(R.mipmap.icon_cirlce_yellow);
                            //直线
                            mIv2.setImageResource(R.mipmap.icon_dian_yellow);
                            //圆点
                            mIv3.setImageResource(R.mipmap.icon_cirlce_yellow);
                            //直线
                            mIv4.setImageResource(R.mipmap.icon_dian_yellow);
                            // Completed and rated: all nine images and all five step labels are
                            // lit.
                            tv_yu_yue.setTextColor(getResources().getColor(R.color.all_three));
                            tv_fu_kuan.setTextColor(getResources().getColor(R.color.all_three));
                            //圆点
                            mIv5.setImageResource(R.mipmap.icon_cirlce_yellow);
                            //直线
                            mIv6.setImageResource(R.mipmap.icon_dian_yellow);
                            tv_confirm.setTextColor(getResources().getColor(R.color.all_three));
                            //圆点
                            mIv7.setImageResource(R.mipmap.icon_cirlce_yellow);

                            //直线
                            mIv8.setImageResource(R.mipmap.icon_dian_yellow);
                            //圆点
                            mIv9.setImageResource(R.mipmap.icon_cirlce_yellow);
                            tv_counselor.setTextColor(getResources().getColor(R.color.all_three));
                            tv_pin.setTextColor(getResources().getColor(R.color.all_three));


                            // Shows the two-button bar but hides the pay button within it, so
                            // delete is the only visible action.
                            mLlLayoutGrayYellow.setVisibility(View.VISIBLE);
                            mLlLayoutCircleButton.setVisibility(View.GONE);

                            mTvCancelOrder.setVisibility(View.GONE);

                            mTvPay.setText("再次预约");
                            mTvPay.setVisibility(View.GONE);
                            mTvDeleteOrder.setText("删除订单");
                            mTvText.setText("你的评价");
                            // The state line shows the user's own comment text from the order
                            // instead of a fixed message.
                            tv_state_content.setText(mDataEntity.getCommentContent());
                            // Deletion asks for confirmation first; on success the screen closes,
                            // as handled in showDeleteOrderNormalDialog.
                            mTvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteOrderNormalDialog(mDataEntity.getId());
                                }
                            });
                        }
                        //已取消
                        else if ("cancelled".equals(orderStatus)) {
                            // Cancelled order: the progress strip and its labels are hidden, and
                            // the header switches to the gray background. The status name from the
                            // server is used as the title.
                            mLlLayoutProgress.setVisibility(View.GONE);
                            mLlLayoutProgressText.setVisibility(View.GONE);
                            mRlBg.setBackgroundResource(R.mipmap.icon_order_bg_gray);
                            mTvText.setText(mDataEntity.getStatusName());
                            // With no reason from the server, the 30-minutes-unpaid reason is
                            // shown. Otherwise the server's reason is placed inside the same
                            // sentence.
                            if (mDataEntity.getCancelledReason() == null) {
                                tv_state_content.setText("系统取消了订单，理由是“超过30分钟未支付”");
                            } else {
                                tv_state_content.setText("系统取消了订单，理由是“" + mDataEntity.getCancelledReason() + "”");
                            }
                            //已支付  不是团购  显示-申请退款
                            if ("paid".equals(mDataEntity.getPayStatus()) && !"sce_serve".equals(mDataEntity.getPayChannel())) {
                                // Reached only when the order is paid and its channel is not
                                // "sce_serve" (labelled group purchase above). Only then is a
                                // refund offered.
                                mLlLayoutGrayYellow.setVisibility(View.GONE);
                                mLlLayoutCircleButton.setVisibility(View.VISIBLE);
                                mTvCancelOrder.setText("申请退款");
                                mTvCancelOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //申请退款弹窗
                                        setApplyRefundPopupWindow(v, mDataEntity.getId(), String.valueOf(mDataEntity.getTotalAmount()));
                                    }
                                });
                            } else {
                                // Unpaid or group-purchase cancellations offer deletion. The
                                // re-book button is given a label and listener but is left hidden.
                                mLlLayoutGrayYellow.setVisibility(View.VISIBLE);
                                mLlLayoutCircleButton.setVisibility(View.GONE);
                                mTvDeleteOrder.setText("删除订单");
                                mTvPay.setText("再次预约");
                                mTvPay.setVisibility(View.GONE);
                                mTvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDeleteOrderNormalDialog(mDataEntity.getId());
                                    }
                                });
                                mTvPay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Starts the booking screen with the order total as the
                                        // price extra, then reloads this order.
                                        startActivity(new Intent(mContext, AppointmentCounselorActivity.class).putExtra("price", mDataEntity.getTotalAmount()));
                                        updateData();
                                    }
                                });
                            }
                        }
                        //退款中
                        else if ("refunding".equals(orderStatus)) {
                            // Refunding, refunded and refused orders (this branch and the two that
                            // follow) share identical handling. They hide the progress strip and
                            // the state message and show a single refund-progress button.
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
                                public void onClick(View v) {
                                    // The refund progress screen gets the order id and the total
                                    // converted to a string.
                                    startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                            .putExtra("orderId", mDataEntity.getId())
                                            .putExtra("orderMoney", "" + mDataEntity.getTotalAmount())
                                    );
                                }
                            });
                        }
                        //已退款
                        else if ("refund".equals(orderStatus)) {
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
                                public void onClick(View v) {
                                    startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                            .putExtra("orderId", mDataEntity.getId())
                                            .putExtra("orderMoney", "" + mDataEntity.getTotalAmount())
                                    );
                                }
                            });
                        }
                        //退款不成功
                        else if ("refuse".equals(orderStatus)) {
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
                                public void onClick(View v) {
                                    startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                            .putExtra("orderId", mDataEntity.getId())
                                            .putExtra("orderMoney", "" + mDataEntity.getTotalAmount())
                                    );
                                }
                            });
                        }
                        // Builds the appointment line as "MM月dd日", a weekday name in full-width
                        // brackets, then the start and end times joined by a dash.
                        String dayText = new SimpleDateFormat("MM月dd日").format(new Date(mDataEntity.getStartBespeakDay()));
                        Calendar c = Calendar.getInstance();
                        c.setTime(new Date(mDataEntity.getStartBespeakDay()));
                        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. For
                        // example, a bespoke day falling on a Wednesday gives 4, which maps to
                        // 星期三.
                        String day = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
                        if ("7".equals(day)) {
                            day = "星期六";
                        } else if ("1".equals(day)) {
                            day = "星期日";
                        } else if ("2".equals(day)) {
                            day = "星期一";
                        } else if ("3".equals(day)) {
                            day = "星期二";
                        } else if ("4".equals(day)) {
                            day = "星期三";
                        } else if ("5".equals(day)) {
                            day = "星期四";
                        } else if ("6".equals(day)) {
                            day = "星期五";
                        }
                        // The start and end times are printed as the server sent them, with no
                        // formatting.
                        mTvCounselorDate.setText(dayText + "（" + day + "）" + mDataEntity.getStartTime() + "-" + mDataEntity.getEndTime());

                        // The avatar loads only when the nested counselor object exists. The name
                        // below always comes from the flat getCounselorName field.
                        if (mDataEntity.getCounselor() != null) {
                            Glide.with(mContext).load(mDataEntity.getCounselor().getHeadUrl()).apply(Utils.glideLoadApplyZhiJiao()).into(mClvImg);
                        }
                        mTvCounselorName.setText(mDataEntity.getCounselorName());
                        // Service type "2" is labelled as a phone consultation and "3" as a video
                        // consultation, each with an icon. Other types leave the type view
                        // unchanged.
                        if ("2".equals(mDataEntity.getServiceType())) {
                            mTvCounselorType.setText("电话咨询");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_call_phone);
                            // setCompoundDrawables draws using the bounds already set on the
                            // drawable. Without these bounds the icon would have zero size.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvCounselorType.setCompoundDrawables(drawable, null, null, null);
                        } else if ("3".equals(mDataEntity.getServiceType())) {
                            mTvCounselorType.setText("视频咨询");
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_shi_pin);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvCounselorType.setCompoundDrawables(drawable, null, null, null);
                        }
                        // The header amount is always the total with a ¥ prefix. It skips the zero
                        // handling used for the real-pay line.
                        mTvOrderMoney.setText("¥" + mDataEntity.getTotalAmount());

                        // Each contact field is set only when non-null, so a missing value keeps
                        // the layout text or the value from an earlier load.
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
                        // The creation time uses the same "yyyy-MM-dd HH:mm" pattern as the pay
                        // time.
                        mTvCreateDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mDataEntity.getCreateDate())));

                        // Only service type "4" shows the address row; every other type hides it.
                        if ("4".equals(mDataEntity.getServiceType())) {
                            mLlLayoutConselorAddress.setVisibility(View.VISIBLE);
                            mTvCounselorAddress.setText(mDataEntity.address);
                        } else {
                            mLlLayoutConselorAddress.setVisibility(View.GONE);
                        }
                        // Reached only after every field above has been filled, so delete and
                        // cancel clicks always see a loaded mDataEntity.
                        mTvDeleteOrder.setEnabled(true);
                    }
                }
            }


            // On network failure the dialog closes but nothing else happens. The delete button
            // stays disabled, and no message is shown here beyond what the superclass callback
            // does.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();
            }
        });
    }

    /**
     * ButterKnife routes only the header back arrow here, and it closes the screen.
     */
    @OnClick({R.id.iv_header_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                //返回
                finish();
                break;
        }
    }

    /**
     * Builds a bottom popup for refund requests. view anchors it, id is the order to refund and
     * price is the amount text shown to the user.
     */
    private void setApplyRefundPopupWindow(View view, String id, String price) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_view_apply_refund, null);
        TextView tv_submit = inflate.findViewById(R.id.tv_submit);
        EditText et_content = inflate.findViewById(R.id.et_content);
        TextView mtv_price = inflate.findViewById(R.id.tv_price);
        // The amount and a reason prompt share one text view, separated by a line break.
        mtv_price.setText("退款金额： ￥" + price + "\n退款原因：");
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason must be 5 to 50 characters inclusive. For example, 4 characters get
                // the at-least-5 toast, 5 and 50 are accepted, and 51 gets the limit toast.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    Utils.showToast(mContext, "请描述原因");
                } else if (et_content.getText().toString().length() < 5) {
                    Utils.showToast(mContext, "至少5个字");
                } else if (et_content.getText().toString().length() > 50) {
                    Utils.showToast(mContext, "限制50字以内");
                } else {
                    // The popup closes before the request is sent, so a failed request leaves no
                    // popup and shows no message.
                    applyRefundPopupWindow.dismiss();
                    PostRequest stringPostRequest = OkGo.post(AllUrl.DEBUG + "/api_order/order_cancelled")
                            .params("id", id)
                            .params("msg", et_content.getText().toString());
                    stringPostRequest.execute(new StringCallback() {
                        @Override
                        public void onSuccess(String response, Call call, Response response1) {
                            try {
                                if (response != null) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Only code "2000" confirms the submission and reloads the
                                    // order, which should then come back in a refund status. Other
                                    // codes and JSON errors are silent.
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
        // The last argument makes the popup focusable, which lets the EditText receive keyboard
        // input.
        applyRefundPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);
        applyRefundPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        applyRefundPopupWindow.setAnimationStyle(R.style.AnimBottom);
        applyRefundPopupWindow.setTouchable(true);
        applyRefundPopupWindow.setOutsideTouchable(true);
        // Called with 0.6f when the popup opens and with 1f in the dismiss listener. The two calls
        // must stay paired.
        Utils.beijing((Activity) mContext, 0.6f);
        // Runs however the popup closes: by submit, by an outside touch or by the back key. It
        // restores the 1f value.
        applyRefundPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                applyRefundPopupWindow.dismiss();
                Utils.beijing((Activity) mContext, 1f);
            }
        });
    }


    /**
     * Shows the cancel dialog fragment for the order id. The view argument is not used.
     */
    private void setPopupWindow(View v, String id) {
        CancleConselorOrderDialogFragment cancleConselorOrderDialogFragment = new CancleConselorOrderDialogFragment();
        cancleConselorOrderDialogFragment.show(getSupportFragmentManager(), "CancleConselorOrderDialogFragment");
        // The id and callback are handed over after show is called. The fragment calls confirm or
        // close later, from the user's choice.
        cancleConselorOrderDialogFragment.setParms(id, new CurrencyDialogCallBack() {
            @Override
            public void confirm() {
                // Posts an event tagged "updateNewMyConselorOrderList" on the default EventBus for
                // subscribers elsewhere. This screen itself refreshes through updateData on the
                // next line.
                EventBus.getDefault().post(new ConselorInfoModifyEvent("updateNewMyConselorOrderList", ""));

                updateData();
            }

            @Override
            public void close() {

            }
        });

    }

    /**
     * Asks for confirmation and then posts the order id to the delete endpoint. Closing the dialog
     * does nothing.
     */
    private void showDeleteOrderNormalDialog(String id) {
        Utils.showNormalDialog(mContext, "确定删除这个订单吗？", "关闭", "确定", new CurrencyDialogCallBack() {
            @Override
            public void confirm() {
                PostRequest stringPostRequest = OkGo.post(AllUrl.DEBUG + "/fxf_order/delOrderById").params("id", id);
                stringPostRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        try {
                            if (response != null) {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only code "2000" shows the deleted toast and closes the screen.
                                // Other codes and JSON errors leave the screen open without a
                                // message.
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

    /**
     * The customer-service dialog shows the hotline number. Confirming passes that same number to
     * Utils.callPhone, so the text and the dialed number must be changed together.
     */
    private void showNormalDialog() {
        Utils.showNormalDialog(mContext, "联系客服-拨打电话:\n\n客服热线：\n400-0000-000", "取消", "拨打", new CurrencyDialogCallBack() {
            @Override
            public void confirm() {
                Utils.callPhone(mContext, "400-0000-000");
            }

            @Override
            public void close() {

            }
        });
    }


}
