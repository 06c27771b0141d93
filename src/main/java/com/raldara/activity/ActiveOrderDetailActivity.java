/*
 * Shows the detail page of one activity order. It posts the order id from the launching intent,
 * parses the reply into the order bean, and fills the views according to the activity's enrollment
 * type and the order's status. For unpaid orders, and for free orders with a sign-in deadline, a
 * background thread posts one message per second to the main-thread handler, which counts down the
 * day, hour, minute and second fields and rewrites the notice text until they reach zero. The
 * buttons and the sign-in field then drive further requests: cancel, pay by opening another
 * screen, apply for a refund with a picked reason, or submit a sign-in code, which on success
 * reloads the order. The order bean, the four countdown fields and the running flag are shared
 * state: the bean must be loaded before any button or tick reads it, and onDestroy stops the loop
 * and cancels the requests tagged with this activity.
 */
package com.raldara.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.ActiveOrderDetailBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动订单
 */
public class ActiveOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Notice line under the sign-in panel; only the free-activity pending-refund, refunded and
     * delisted branches replace its text.
     */
    private TextView tv_remind_text;
    private ImageView iv_active_img;
    private TextView tv_title;
    private TextView tv_chang_ci;
    private TextView tv_sign_up_count;
    private TextView tv_text_order_code;
    private TextView tv_text_create_time;
    private TextView tv_text_pay_time;
    private TextView tv_name;
    private TextView tv_cell_phone;
    /**
     * Status message line: set to the server's leftDocuments text for most statuses, and rewritten
     * every second by timeHandler while a countdown runs.
     */
    private TextView tv_thank_you;
    private TextView tv_text_pay_type;
    private TextView tv_text_order_money;
    private TextView tv_text_discount_money;
    private TextView tv_text_real_pay_money;
    /**
     * Sign-in panel with name, phone and code field; only the free-activity branch shows it, for
     * the wait_partake, wait_refund, refund and down statuses.
     */
    private LinearLayout ll_qian_dao_layout;
    private ImageView iv_order_status_img;
    /**
     * Holds the QR image and the identifying code text; the free-activity branch always hides it.
     */
    private LinearLayout ll_code_layout;
    private ImageView iv_code;
    private TextView tv_code;
    /**
     * Editable for a free order awaiting the activity, where its editor action checks the typed
     * code; disabled and prefilled with the stored code in the later free-order statuses.
     */
    private EditText et_qian_dao_code;
    private TextView tv_address;
    private Button btn_cancel_order;
    private Button btn_at_once_pay;
    private TextView tv_money;
    /**
     * Container for the three action buttons; it is hidden as a whole when no action applies, and
     * nothing in this class makes it visible again.
     */
    private LinearLayout ll_button_layout;
    private Button btn_apply_refund;
    /**
     * Created on the first address tap and kept for later taps, when only its content view is
     * replaced.
     */
    private PopupWindow popupWindow;
    /**
     * Order data from the last successful detail request; null until then, and read by the address
     * listener, the buttons, the sign-in editor action, the refund picker and the countdown
     * handler.
     */
    private ActiveOrderDetailBean.DataEntity mDataEntity;
    /**
     * The four countdown parts are split from remainingTime in milliseconds by the status branches
     * before startRun, then decremented once per tick by computeTime as a day, hour, minute and
     * second clock.
     */
    private long mSecond = 0;
    private long mMin = 0;
    private long mHour = 0;
    private long mDay = 0;
    /**
     * Loop flag read by the worker thread and written on the main thread, hence volatile; it
     * starts true and the shown code only ever clears it, so once cleared any later startRun
     * thread exits at once.
     */
    private volatile boolean isRun = true;

    /**
     * The layout must be set before initView looks up views in it, and the views must be bound
     * before initData's reply tries to fill them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_order_deatil);
        initView();
        initData();
    }

    /**
     * Looks up every view and wires the header back button and the three action buttons to
     * onClick; the address click and sign-in editor listeners are set later, once the order data
     * is known.
     */
    private void initView() {
        Utils.tongJi(ActiveOrderDetailActivity.this, "个人中心-活动订单详情页");
        TextView headerCenter = (TextView) findViewById(R.id.header_center);
        LinearLayout headerLeft = (LinearLayout) findViewById(R.id.header_left);
        View topMenu = findViewById(R.id.include_top_menu);
        headerCenter.setText("活动订单详情");
        headerCenter.setTextColor(Color.BLACK);
        headerLeft.setVisibility(View.VISIBLE);
        headerLeft.setOnClickListener(this);
        //设置toolbar颜色
        topMenu.setBackgroundResource(R.color.white);
        tv_remind_text = (TextView) findViewById(R.id.tv_remind_text);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_cell_phone = (TextView) findViewById(R.id.tv_cell_phone);
        tv_thank_you = (TextView) findViewById(R.id.tv_thank_you);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_chang_ci = (TextView) findViewById(R.id.tv_chang_ci);
        tv_sign_up_count = (TextView) findViewById(R.id.tv_sign_up_count);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_text_order_code = (TextView) findViewById(R.id.tv_text_order_code);
        tv_text_create_time = (TextView) findViewById(R.id.tv_text_create_time);
        tv_text_pay_time = (TextView) findViewById(R.id.tv_text_pay_time);
        tv_text_pay_type = (TextView) findViewById(R.id.tv_text_pay_type);
        tv_text_order_money = (TextView) findViewById(R.id.tv_text_order_money);
        tv_text_discount_money = (TextView) findViewById(R.id.tv_text_discount_money);
        tv_text_real_pay_money = (TextView) findViewById(R.id.tv_text_real_pay_money);
        iv_order_status_img = (ImageView) findViewById(R.id.iv_order_status_img);
        iv_active_img = (ImageView) findViewById(R.id.iv_active_img);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        tv_remind_text = (TextView) findViewById(R.id.tv_remind_text);
        tv_code = (TextView) findViewById(R.id.tv_code);
        ll_code_layout = (LinearLayout) findViewById(R.id.ll_code_layout);
        ll_qian_dao_layout = (LinearLayout) findViewById(R.id.ll_qian_dao_layout);
        ll_button_layout = (LinearLayout) findViewById(R.id.ll_button_layout);
        et_qian_dao_code = (EditText) findViewById(R.id.et_qian_dao_code);
        btn_cancel_order = (Button) findViewById(R.id.btn_cancel_order);
        btn_at_once_pay = (Button) findViewById(R.id.btn_at_once_pay);
        btn_apply_refund = (Button) findViewById(R.id.btn_apply_refund);
        // All three buttons share the activity's onClick, which switches on the view id.
        btn_cancel_order.setOnClickListener(this);
        btn_at_once_pay.setOnClickListener(this);
        btn_apply_refund.setOnClickListener(this);

    }

    /**
     * Loads the order named by the intent's id extra and renders it; refund calls it again after a
     * successful sign-in, so the same view-setting runs over views that may already hold earlier
     * values.
     */
    private void initData() {
        // The same id extra is read again by refund, cancleOrder and applyRefund as the order id.
        String id = getIntent().getStringExtra("id");
        // The id goes as a form parameter; the request is tagged with the activity so onDestroy
        // can cancel it.
        OkGo.<String>post(AllUrl.MY_ACTIVE_ORDER_DETAIL_URL)
                .tag(this)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Gson maps the whole reply string onto the bean class.
                        ActiveOrderDetailBean bean = new Gson().fromJson(s, ActiveOrderDetailBean.class);
                        // Both the success flag and non-null data are required; any other reply,
                        // including success with no data, only toasts the server message and
                        // leaves every view as laid out.
                        if (bean.isSuccess() && bean.getData() != null) {
                            // Stored first so that the address listener, the buttons and the
                            // countdown handler can read it later.
                            mDataEntity = bean.getData();
                            //活动图片
                            YeWuBaseUtil.getInstance().loadPic(mContext, mDataEntity.getActiveImg(), iv_active_img, 5);
                            //活动标题
                            tv_title.setText(mDataEntity.getActiveName());
                            //场次
                            tv_chang_ci.setText("场次：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mDataEntity.getPrograBeginTimeStamp())));
                            //报名人数
                            tv_sign_up_count.setText("报名人数：" + mDataEntity.getQuantity() + "人");
                            //总金额
                            tv_money.setText("总金额：" + mDataEntity.getTotalAmount());
                            //判断是线上还是线下
                            if ("off-line".equals(mDataEntity.getLine())) {
                                //线下显示地址
                                tv_address.setVisibility(View.VISIBLE);
                                // The address line is shown only when the line field is exactly
                                // off-line; any other value, null included, hides it.
                                tv_address.setText(mDataEntity.getAddress());
                                // Tapping the address opens the map chooser popup for this order's
                                // coordinates.
                                tv_address.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The values are read from mDataEntity at tap time, so
                                        // after a reload the popup uses the newer order.
                                        gpsPopwindow(mDataEntity.getLat(), mDataEntity.getLng(), mDataEntity.getAddress());
                                    }
                                });
                            } else {
                                //线上隐藏地址
                                tv_address.setVisibility(View.GONE);
                            }
                            //订单编号
                            tv_text_order_code.setText("订单编号：" + mDataEntity.getOrderNo());
                            //创建时间
                            tv_text_create_time.setText("创建时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mDataEntity.getCreateDate())));
                            //支付时间
                            tv_text_pay_time.setText("支付时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mDataEntity.getPayDatetime())));
                            //支付渠道
                            if ("app_ali".equals(mDataEntity.getPayChannel())) {
                                // Each payChannel code maps to one payment label, compared with
                                // the constant first so a null channel causes no exception.
                                tv_text_pay_type.setText("支付方式：支付宝");
                            } else if ("app_wechat".equals(mDataEntity.getPayChannel())) {
                                tv_text_pay_type.setText("支付方式：微信");
                            } else if ("sce_serve".equals(mDataEntity.getPayChannel())) {
                                tv_text_pay_type.setText("支付方式：团体采购");
                            } else if ("amount".equals(mDataEntity.getPayChannel())) {
                                tv_text_pay_type.setText("支付方式：青禾园钱包");
                            } else {
                                // Any other payChannel, null included, falls to this generic
                                // label.
                                tv_text_pay_type.setText("支付方式：青禾园支付");
                            }
                            //订单金额
                            tv_text_order_money.setText("订单金额：" + mDataEntity.getPayAmount());
                            //优惠抵扣
                            tv_text_discount_money.setText("优惠抵扣：" + (mDataEntity.getPayAmount() - mDataEntity.getTotalAmount()));
                            //实际支付
                            tv_text_real_pay_money.setText("实际支付：" + mDataEntity.getTotalAmount());
                            // Branches on enrollment type; a type matching no case leaves the
                            // status image, code panel and sign-in panel as laid out, while the
                            // button section below still runs.
                            switch (mDataEntity.getEnrollType()) {
                                // This case has no break, so quick-signup orders run exactly the
                                // normal-signup code.
                                case "sce_active":
                                    //快捷报名
                                case "normal":
                                    //普通报名
                                    ll_qian_dao_layout.setVisibility(View.GONE);
                                    // Within each enrollment type the order status picks the
                                    // status image, the notice text and whether the code panel
                                    // shows; a status not listed here leaves them unchanged.
                                    if ("new".equals(mDataEntity.getOrderStatus())) {
                                        //新创建订单
                                        iv_order_status_img.setImageResource(R.mipmap.refund_icon);
                                        //未支付
                                        ll_code_layout.setVisibility(View.GONE);
                                        // remainingTime is in milliseconds; each part is the whole
                                        // count in its unit minus what the larger units took. For
                                        // 90061000 ms: day 90061000/86400000 = 1, hour 25 - 24 =
                                        // 1, minute 1501 - 1440 - 60 = 1, second 90061 - 86400 -
                                        // 3600 - 60 = 1.
                                        long remainingTime = mDataEntity.getRemainingTime();
                                        mDay = remainingTime / (1000 * 60 * 60 * 24);
                                        mHour = (remainingTime / (1000 * 60 * 60)) - mDay * 24;
                                        mMin = ((remainingTime / (1000 * 60)) - (mDay * 24 * 60) - (mHour * 60));
                                        mSecond = (remainingTime / 1000) - mDay * 24 * 60 * 60 - mHour * 60 * 60 - mMin * 60;
                                        // The four fields must be set before this call, since the
                                        // first tick is posted at once and decrements them.
                                        startRun();
                                    } else if ("cancel".equals(mDataEntity.getOrderStatus())) {
                                        //已取消
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        iv_order_status_img.setImageResource(R.mipmap.cancel_pic);
                                        // A cancelled order shows the server text and no code
                                        // panel.
                                        ll_code_layout.setVisibility(View.GONE);
                                    } else if ("wait_partake".equals(mDataEntity.getOrderStatus())) {
                                        //待参加
                                        iv_order_status_img.setImageResource(R.mipmap.paid_icon);
                                        // The order awaits the activity, so the live QR code and
                                        // the identifying code are shown.
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        //展示二维码和签到码
                                        ll_code_layout.setVisibility(View.VISIBLE);
                                        // The QR image is loaded from the order's URL by Glide
                                        // with the request options from Utils.
                                        Glide.with(ActiveOrderDetailActivity.this).load(mDataEntity.getQrCode()).apply(Utils.glideLoadApplyZhiJiao()).into(iv_code);
                                        tv_code.setText(mDataEntity.getIdentifyingCode());
                                    } else if ("wait_refund".equals(mDataEntity.getOrderStatus())) {
                                        //待退款
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        // A pending refund shows the ticket as void: a fixed
                                        // failure image replaces the QR code and the code text is
                                        // struck through and recolored.
                                        iv_order_status_img.setImageResource(R.mipmap.wait_refund_pic);
                                        ll_code_layout.setVisibility(View.VISIBLE);
                                        iv_code.setImageResource(R.mipmap.fail_ticket_pic);
                                        tv_code.setText(mDataEntity.getIdentifyingCode());
                                        // setFlags replaces the paint's whole flag set with the
                                        // strike-through flag rather than adding to it.
                                        tv_code.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        tv_code.setTextColor(getResources().getColor(R.color.all_nice));
                                    } else if ("refund".equals(mDataEntity.getOrderStatus())) {
                                        //已退款
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        iv_order_status_img.setImageResource(R.mipmap.refund_pic);
                                        ll_code_layout.setVisibility(View.VISIBLE);
                                        // A refunded order gets the same void-ticket treatment as
                                        // a pending refund, with its own status image.
                                        iv_code.setImageResource(R.mipmap.fail_ticket_pic);
                                        tv_code.setText(mDataEntity.getIdentifyingCode());
                                        tv_code.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        tv_code.setTextColor(getResources().getColor(R.color.all_nice));
                                    } else if ("down".equals(mDataEntity.getOrderStatus())) {
                                        //已下架
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        iv_order_status_img.setImageResource(R.mipmap.down_pic);
                                        ll_code_layout.setVisibility(View.VISIBLE);
                                        // A delisted activity shows the success ticket image yet
                                        // still strikes the code through.
                                        iv_code.setImageResource(R.mipmap.success_ticket_pic);
                                        tv_code.setText(mDataEntity.getIdentifyingCode());
                                        tv_code.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        tv_code.setTextColor(getResources().getColor(R.color.all_nice));
                                    }
                                    // Without this break the crowdfunding code below would also
                                    // run.
                                    break;
                                // Crowdfunding orders follow the same status steps, but in
                                // wait_partake, wait_refund and down the code panel appears only
                                // when teamStatus is finish_team; the refund status shows it
                                // regardless.
                                case "crowdfunding":
                                    //众筹活动
                                    ll_qian_dao_layout.setVisibility(View.GONE);
                                    if ("new".equals(mDataEntity.getOrderStatus())) {
                                        //新创建订单
                                        iv_order_status_img.setImageResource(R.mipmap.refund_icon);
                                        //未支付
                                        ll_code_layout.setVisibility(View.GONE);
                                        // Same millisecond split and countdown start as the normal
                                        // branch.
                                        long remainingTime = mDataEntity.getRemainingTime();
                                        mDay = remainingTime / (1000 * 60 * 60 * 24);
                                        mHour = (remainingTime / (1000 * 60 * 60)) - mDay * 24;
                                        mMin = ((remainingTime / (1000 * 60)) - (mDay * 24 * 60) - (mHour * 60));
                                        mSecond = (remainingTime / 1000) - mDay * 24 * 60 * 60 - mHour * 60 * 60 - mMin * 60;
                                        startRun();
                                    } else if ("cancel".equals(mDataEntity.getOrderStatus())) {
                                        //已取消
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        iv_order_status_img.setImageResource(R.mipmap.cancel_pic);
                                        ll_code_layout.setVisibility(View.GONE);
                                    } else if ("wait_partake".equals(mDataEntity.getOrderStatus())) {
                                        //待参加
                                        iv_order_status_img.setImageResource(R.mipmap.paid_icon);
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        //判断是否有团队管理 是否显示二维码和签到码
                                        if ("finish_team".equals(mDataEntity.getTeamStatus())) {
                                            //有团队管理展示二维码和签到码
                                            ll_code_layout.setVisibility(View.VISIBLE);
                                            // With a complete team the live QR code and
                                            // identifying code are shown.
                                            Glide.with(ActiveOrderDetailActivity.this).load(mDataEntity.getQrCode()).apply(Utils.glideLoadApplyZhiJiao()).into(iv_code);
                                            tv_code.setText(mDataEntity.getIdentifyingCode());
                                        } else {
                                            //没有团队管理不展示
                                            ll_code_layout.setVisibility(View.GONE);
                                        }
                                    } else if ("wait_refund".equals(mDataEntity.getOrderStatus())) {
                                        //待退款
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        iv_order_status_img.setImageResource(R.mipmap.wait_refund_pic);
                                        //判断是否有团队管理，是否显示二维码和签到码
                                        if ("finish_team".equals(mDataEntity.getTeamStatus())) {
                                            //有团队管理展示二维码和签到码
                                            ll_code_layout.setVisibility(View.VISIBLE);
                                            // The void ticket image and struck-through code appear
                                            // only for a complete team.
                                            iv_code.setImageResource(R.mipmap.fail_ticket_pic);
                                            tv_code.setText(mDataEntity.getIdentifyingCode());
                                            tv_code.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                            tv_code.setTextColor(getResources().getColor(R.color.all_nice));
                                        } else {
                                            //没有团队管理不展示
                                            ll_code_layout.setVisibility(View.GONE);
                                        }
                                    } else if ("refund".equals(mDataEntity.getOrderStatus())) {
                                        //已退款
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        iv_order_status_img.setImageResource(R.mipmap.refund_pic);
                                        // Unlike the other crowdfunding statuses, the refunded one
                                        // shows the void ticket without checking teamStatus.
                                        ll_code_layout.setVisibility(View.VISIBLE);
                                        iv_code.setImageResource(R.mipmap.fail_ticket_pic);
                                        tv_code.setText(mDataEntity.getIdentifyingCode());
                                        tv_code.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        tv_code.setTextColor(getResources().getColor(R.color.all_nice));
                                    } else if ("down".equals(mDataEntity.getOrderStatus())) {
                                        //已下架
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        iv_order_status_img.setImageResource(R.mipmap.down_pic);
                                        //判断是否有团队管理， 是否显示二维码和签到码
                                        if ("finish_team".equals(mDataEntity.getTeamStatus())) {
                                            //有团队管理展示二维码和签到码
                                            ll_code_layout.setVisibility(View.VISIBLE);
                                            // Here the delisted code text is recolored but not
                                            // struck through.
                                            iv_code.setImageResource(R.mipmap.success_ticket_pic);
                                            tv_code.setText(mDataEntity.getIdentifyingCode());
                                            tv_code.setTextColor(getResources().getColor(R.color.all_nice));
                                        } else {
                                            //没有团队管理不展示
                                            ll_code_layout.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                // Free activities never show the QR panel; they use the sign-in
                                // panel, whose code field lets the user submit the identifying
                                // code through refund.
                                case "gratis":
                                    //免费活动
                                    ll_code_layout.setVisibility(View.GONE);
                                    if ("new".equals(mDataEntity.getOrderStatus())) {
                                        //新创建订单
                                        iv_order_status_img.setImageResource(R.mipmap.refund_icon);
                                        // Same millisecond split; the wording each tick shows is
                                        // chosen in timeHandler from gratisRefundCodeTime.
                                        long remainingTime = mDataEntity.getRemainingTime();
                                        mDay = remainingTime / (1000 * 60 * 60 * 24);
                                        mHour = (remainingTime / (1000 * 60 * 60)) - mDay * 24;
                                        mMin = ((remainingTime / (1000 * 60)) - (mDay * 24 * 60) - (mHour * 60));
                                        mSecond = (remainingTime / 1000) - mDay * 24 * 60 * 60 - mHour * 60 * 60 - mMin * 60;
                                        startRun();
                                        ll_qian_dao_layout.setVisibility(View.GONE);
                                    } else if ("cancel".equals(mDataEntity.getOrderStatus())) {
                                        //已取消
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        // A cancelled free order hides the sign-in panel as well.
                                        iv_order_status_img.setImageResource(R.mipmap.cancel_pic);
                                        ll_qian_dao_layout.setVisibility(View.GONE);
                                    } else if ("wait_partake".equals(mDataEntity.getOrderStatus())) {
                                        //待参加
                                        iv_order_status_img.setImageResource(R.mipmap.paid_icon);
                                        // gratisRefundCodeTime is nullable and held as a general
                                        // object; only a non-null true starts the sign-in deadline
                                        // countdown, while false or null shows leftDocuments
                                        // instead.
                                        if (mDataEntity.getGratisRefundCodeTime() != null) {
                                            if ((Boolean) mDataEntity.getGratisRefundCodeTime()) {
                                                // Here remainingTime counts down to the sign-in
                                                // deadline, which timeHandler shows with its
                                                // deadline wording.
                                                long remainingTime = mDataEntity.getRemainingTime();
                                                mDay = remainingTime / (1000 * 60 * 60 * 24);
                                                mHour = (remainingTime / (1000 * 60 * 60)) - mDay * 24;
                                                mMin = ((remainingTime / (1000 * 60)) - (mDay * 24 * 60) - (mHour * 60));
                                                mSecond = (remainingTime / 1000) - mDay * 24 * 60 * 60 - mHour * 60 * 60 - mMin * 60;
                                                startRun();
                                            }else {
                                                tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                            }
                                        } else {
                                            tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        }
                                        //显示签到信息
                                        ll_qian_dao_layout.setVisibility(View.VISIBLE);
                                        // String concatenation prints a null realName as "null".
                                        tv_name.setText("姓名：" + mDataEntity.getRealName());
                                        // The labelled name and phone are only set in this status;
                                        // the later free statuses show them without labels.
                                        tv_cell_phone.setText("号码：" + mDataEntity.getCellphone());
                                        // Each editor action compares the typed code with
                                        // identifyingCode on the device; only an exact match is
                                        // sent to the server through refund, and a mismatch shows
                                        // a prompt to check the code.
                                        et_qian_dao_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                            @Override
                                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                if (et_qian_dao_code.getText().toString().equals(mDataEntity.getIdentifyingCode())) {
                                                    refund(et_qian_dao_code.getText().toString());
                                                } else {
                                                    Toast.makeText(ActiveOrderDetailActivity.this, "请核实签到码输入是否正确", Toast.LENGTH_SHORT).show();
                                                }
                                                // Returning true marks every editor action as
                                                // handled, whatever its action id.
                                                return true;
                                            }
                                        });
                                    } else if ("wait_refund".equals(mDataEntity.getOrderStatus())) {
                                        //待退款
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        iv_order_status_img.setImageResource(R.mipmap.wait_refund_pic);
                                        // A free order past sign-in shows the panel read-only: the
                                        // field is disabled and filled with the stored code.
                                        ll_qian_dao_layout.setVisibility(View.VISIBLE);
                                        et_qian_dao_code.setEnabled(false);
                                        et_qian_dao_code.setText(mDataEntity.getIdentifyingCode());
                                        tv_name.setText(mDataEntity.getRealName() + "");
                                        tv_cell_phone.setText(mDataEntity.getCellphone() + "");
                                        // The same fixed reminder replaces the notice text in the
                                        // wait_refund, refund and down statuses.
                                        tv_remind_text.setText("*签到成功，活动定金将在7日内退还到原账户");
                                    } else if ("refund".equals(mDataEntity.getOrderStatus())) {
                                        //已退款
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        iv_order_status_img.setImageResource(R.mipmap.refund_pic);
                                        ll_qian_dao_layout.setVisibility(View.VISIBLE);
                                        et_qian_dao_code.setEnabled(false);
                                        et_qian_dao_code.setText(mDataEntity.getIdentifyingCode());
                                        tv_name.setText(mDataEntity.getRealName() + "");
                                        tv_cell_phone.setText(mDataEntity.getCellphone() + "");
                                        tv_remind_text.setText("*签到成功，活动定金将在7日内退还到原账户");
                                    } else if ("down".equals(mDataEntity.getOrderStatus())) {
                                        //已下架
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        iv_order_status_img.setImageResource(R.mipmap.down_pic);
                                        ll_qian_dao_layout.setVisibility(View.VISIBLE);
                                        et_qian_dao_code.setEnabled(false);
                                        et_qian_dao_code.setText(mDataEntity.getIdentifyingCode());
                                        tv_name.setText(mDataEntity.getRealName() + "");
                                        tv_cell_phone.setText(mDataEntity.getCellphone() + "");
                                        tv_remind_text.setText("*签到成功，活动定金将在7日内退还到原账户");
                                    }
                                    // Without this break the presell code below would also run.
                                    break;
                                // Presell orders mirror crowdfunding, except that the refunded
                                // status here also depends on finish_team and leaves the code text
                                // color as is.
                                case "presell":
                                    //预售活动
                                    ll_qian_dao_layout.setVisibility(View.GONE);
                                    // Presell uses the same unpaid countdown as the other paid
                                    // types.
                                    if ("new".equals(mDataEntity.getOrderStatus())) {
                                        //新建订单状态显示支付倒计时
                                        iv_order_status_img.setImageResource(R.mipmap.refund_icon);
                                        ll_code_layout.setVisibility(View.GONE);
                                        long remainingTime = mDataEntity.getRemainingTime();
                                        mDay = remainingTime / (1000 * 60 * 60 * 24);
                                        mHour = (remainingTime / (1000 * 60 * 60)) - mDay * 24;
                                        mMin = ((remainingTime / (1000 * 60)) - (mDay * 24 * 60) - (mHour * 60));
                                        mSecond = (remainingTime / 1000) - mDay * 24 * 60 * 60 - mHour * 60 * 60 - mMin * 60;
                                        startRun();
                                    } else if ("cancel".equals(mDataEntity.getOrderStatus())) {
                                        //已取消
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        iv_order_status_img.setImageResource(R.mipmap.cancel_pic);
                                        ll_code_layout.setVisibility(View.GONE);
                                    } else if ("wait_partake".equals(mDataEntity.getOrderStatus())) {
                                        //待参加
                                        iv_order_status_img.setImageResource(R.mipmap.paid_icon);
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        //判断是否有团队管理 是否显示二维码和签到码
                                        if ("finish_team".equals(mDataEntity.getTeamStatus())) {
                                            //有团队管理展示二维码和签到码
                                            ll_code_layout.setVisibility(View.VISIBLE);
                                            // With a complete team the live QR code and
                                            // identifying code are shown, as in crowdfunding.
                                            Glide.with(ActiveOrderDetailActivity.this).load(mDataEntity.getQrCode()).apply(Utils.glideLoadApplyZhiJiao()).into(iv_code);
                                            tv_code.setText(mDataEntity.getIdentifyingCode());
                                        } else {
                                            //没有团队管理不展示
                                            ll_code_layout.setVisibility(View.GONE);
                                        }
                                    } else if ("wait_refund".equals(mDataEntity.getOrderStatus())) {
                                        //待退款
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        iv_order_status_img.setImageResource(R.mipmap.wait_refund_pic);
                                        //判断是否有团队管理，是否显示二维码和签到码
                                        if ("finish_team".equals(mDataEntity.getTeamStatus())) {
                                            //有团队管理展示二维码和签到码
                                            ll_code_layout.setVisibility(View.VISIBLE);
                                            // The void ticket and struck-through, recolored code
                                            // appear only for a complete team.
                                            iv_code.setImageResource(R.mipmap.fail_ticket_pic);
                                            tv_code.setText(mDataEntity.getIdentifyingCode());
                                            tv_code.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                            tv_code.setTextColor(getResources().getColor(R.color.all_nice));
                                        } else {
                                            //没有团队管理不展示
                                            ll_code_layout.setVisibility(View.GONE);
                                        }
                                    } else if ("refund".equals(mDataEntity.getOrderStatus())) {
                                        //已退款
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        // A refunded presell order shows the struck-through void
                                        // ticket only when the team is complete, without
                                        // recoloring the code.
                                        iv_order_status_img.setImageResource(R.mipmap.refund_pic);
                                        //判断是否有团队管理，是否显示二维码和签到码
                                        if ("finish_team".equals(mDataEntity.getTeamStatus())) {
                                            //有团队管理展示二维码和签到码
                                            ll_code_layout.setVisibility(View.VISIBLE);
                                            iv_code.setImageResource(R.mipmap.fail_ticket_pic);
                                            tv_code.setText(mDataEntity.getIdentifyingCode());
                                            tv_code.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        } else {
                                            //没有团队管理不展示
                                            ll_code_layout.setVisibility(View.GONE);
                                        }
                                    } else if ("down".equals(mDataEntity.getOrderStatus())) {
                                        //已下架
                                        tv_thank_you.setText(mDataEntity.getLeftDocuments());
                                        iv_order_status_img.setImageResource(R.mipmap.down_pic);
                                        //判断是否有团队管理， 是否显示二维码和签到码
                                        if ("finish_team".equals(mDataEntity.getTeamStatus())) {
                                            //有团队管理展示二维码和签到码
                                            ll_code_layout.setVisibility(View.VISIBLE);
                                            // A delisted presell order with a complete team shows
                                            // the success image and a recolored code that is not
                                            // struck through.
                                            iv_code.setImageResource(R.mipmap.success_ticket_pic);
                                            tv_code.setText(mDataEntity.getIdentifyingCode());
                                            tv_code.setTextColor(getResources().getColor(R.color.all_nice));
                                        } else {
                                            //没有团队管理不展示
                                            ll_code_layout.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                            }

                            // Chooses the action buttons from the order status alone, except for
                            // wait_partake, which also depends on enrollment type.
                            if (mDataEntity.getOrderStatus().equals("new")) {
                                //未支付
                                btn_cancel_order.setVisibility(View.VISIBLE);
                                // Unpaid orders get cancel and pay; the container's own visibility
                                // is left as laid out.
                                btn_at_once_pay.setVisibility(View.VISIBLE);
                                btn_apply_refund.setVisibility(View.GONE);
                            } else if (mDataEntity.getOrderStatus().equals("wait_partake")) {
                                //待参加
                                if (mDataEntity.getEnrollType().equals("normal")) {
                                    //普通活动
                                    btn_cancel_order.setVisibility(View.GONE);
                                    // Normal orders awaiting the activity always get the refund
                                    // button.
                                    btn_at_once_pay.setVisibility(View.GONE);
                                    btn_apply_refund.setVisibility(View.VISIBLE);
                                } else if (mDataEntity.getEnrollType().equals("crowdfunding") || mDataEntity.getEnrollType().equals("presell")) {
                                    //众筹或预售活动
                                    if (mDataEntity.getPermitRefund()) {
                                        // permitRefund decides whether crowdfunding and presell
                                        // orders get the refund button; without it the whole
                                        // button row is hidden.
                                        btn_cancel_order.setVisibility(View.GONE);
                                        btn_at_once_pay.setVisibility(View.GONE);
                                        btn_apply_refund.setVisibility(View.VISIBLE);
                                    } else {
                                        btn_cancel_order.setVisibility(View.GONE);
                                        btn_at_once_pay.setVisibility(View.GONE);
                                        btn_apply_refund.setVisibility(View.GONE);
                                        ll_button_layout.setVisibility(View.GONE);
                                    }
                                } else if (mDataEntity.getEnrollType().equals("sce_active")) {
                                    //快捷活动
                                    btn_cancel_order.setVisibility(View.VISIBLE);
                                    // Quick-signup orders awaiting the activity can still be
                                    // cancelled but get no refund button.
                                    btn_at_once_pay.setVisibility(View.GONE);
                                    btn_apply_refund.setVisibility(View.GONE);
                                } else {
                                    //免费活动
                                    btn_cancel_order.setVisibility(View.GONE);
                                    // Every other enrollment type, free ones included, gets no
                                    // buttons here.
                                    btn_at_once_pay.setVisibility(View.GONE);
                                    btn_apply_refund.setVisibility(View.GONE);
                                    ll_button_layout.setVisibility(View.GONE);
                                }
                            } else if (mDataEntity.getOrderStatus().equals("cancel")) {
                                //已取消
                                btn_cancel_order.setVisibility(View.GONE);
                                // Closed statuses hide each button and the whole row.
                                btn_at_once_pay.setVisibility(View.GONE);
                                btn_apply_refund.setVisibility(View.GONE);
                                ll_button_layout.setVisibility(View.GONE);
                            } else if (mDataEntity.getOrderStatus().equals("down")) {
                                //已下架
                                btn_cancel_order.setVisibility(View.GONE);
                                btn_at_once_pay.setVisibility(View.GONE);
                                btn_apply_refund.setVisibility(View.GONE);
                                ll_button_layout.setVisibility(View.GONE);
                            } else if (mDataEntity.getOrderStatus().equals("refund")) {
                                //已退款
                                btn_cancel_order.setVisibility(View.GONE);
                                btn_at_once_pay.setVisibility(View.GONE);
                                btn_apply_refund.setVisibility(View.GONE);
                                ll_button_layout.setVisibility(View.GONE);
                            } else if (mDataEntity.getOrderStatus().equals("wait_refund")) {
                                //待退款
                                btn_cancel_order.setVisibility(View.GONE);
                                btn_at_once_pay.setVisibility(View.GONE);
                                btn_apply_refund.setVisibility(View.GONE);
                                ll_button_layout.setVisibility(View.GONE);
                            } else if (mDataEntity.getOrderStatus().equals("fail")) {
                                //失败（业务字段）
                                btn_cancel_order.setVisibility(View.GONE);
                                // fail and wait_team have no branch in the rendering switch above,
                                // so for them only the buttons change.
                                btn_at_once_pay.setVisibility(View.GONE);
                                btn_apply_refund.setVisibility(View.GONE);
                                ll_button_layout.setVisibility(View.GONE);
                            } else if (mDataEntity.getOrderStatus().equals("wait_team")) {
                                //待成团(业务字段)
                                btn_cancel_order.setVisibility(View.GONE);
                                btn_at_once_pay.setVisibility(View.GONE);
                                btn_apply_refund.setVisibility(View.GONE);
                                ll_button_layout.setVisibility(View.GONE);
                            } else {
                                //全部隐藏
                                btn_cancel_order.setVisibility(View.GONE);
                                // Any status not listed hides everything.
                                btn_at_once_pay.setVisibility(View.GONE);
                                btn_apply_refund.setVisibility(View.GONE);
                                ll_button_layout.setVisibility(View.GONE);
                            }
                        } else {
                            // On a failed reply only the server message is toasted.
                            Toast.makeText(ActiveOrderDetailActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Submits the sign-in code for the order in the intent's id extra. Code 2000 counts as
     * success: the countdown is stopped, its queued ticks are dropped and the order is reloaded so
     * the views reflect the new status. Any other code toasts the server's message.
     */
    private void refund(String code) {
        OkGo.<String>post(AllUrl.REFUND_URL)
                .tag(this)
                .params("orderId", getIntent().getStringExtra("id"))
                .params("refundCode", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null body is ignored without any message.
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Success is judged only by the code field matching the string
                                // 2000; getString also returns a numeric code as its text, and a
                                // missing key throws into the catch below.
                                if ("2000".equals(jsonObject.getString("code"))) {
                                    Toast.makeText(ActiveOrderDetailActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
                                    // Clearing isRun ends the worker loop after its current sleep,
                                    // and removeMessages drops ticks already queued, so no old
                                    // tick rewrites the notice after the reload.
                                    isRun = false;
                                    timeHandler.removeMessages(1);
                                    initData();
                                }else {
                                    // A rejected code shows the server's message; the field keeps
                                    // its text so the user can edit and resubmit.
                                    Toast.makeText(ActiveOrderDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A reply lacking code or message, or not valid JSON, is only
                                // logged; the user sees nothing.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Shows a bottom popup offering three navigation helpers for the given coordinates and
     * address. The content view is inflated anew on each call and its listeners capture this
     * call's arguments; the window itself is built once and kept in popupWindow.
     */
    private void gpsPopwindow(String lat, String lng, String address) {
        // A new content view is inflated on every call, even when the window already exists.
        View view = getLayoutInflater().inflate(R.layout.pop_room_gps_list, null);
        // Size, focus, outside touch, background and animation are set only when the window is
        // first created.
        if (popupWindow == null) {
            // 创建PopupWindow对象
            popupWindow = new PopupWindow(this);
            // 设置弹窗的宽度和高度
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹窗外可点击
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // 设置背景
            popupWindow.setBackgroundDrawable(Drawable.createFromPath("#55000000"));
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }
        // These ids belong to the popup layout, so they are looked up in the inflated view, not in
        // the activity.
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_bai_du_map = (TextView) view.findViewById(R.id.tv_bai_du_map);
        TextView tv_google_map = (TextView) view.findViewById(R.id.tv_google_map);
        TextView tv_gao_de_map = (TextView) view.findViewById(R.id.tv_gao_de_map);


        // Each map entry passes the same lat, lng and address to a Utils navigation helper; the
        // listener itself does not dismiss the popup.
        tv_bai_du_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.baiduMapDaoHang(ActiveOrderDetailActivity.this, lat, lng, address);
            }
        });
        tv_google_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.googleMapDaoHang(ActiveOrderDetailActivity.this, lat, lng, address);
            }
        });
        tv_gao_de_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gaodeMapDaoHang(ActiveOrderDetailActivity.this, lat, lng, address);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cancel entry dismisses the popup from inside its content.
                popupWindow.dismiss();
            }
        });
        // 设置弹窗内容
        popupWindow.setContentView(view);
        // Anchored to the root layout at the bottom; update then applies the window's properties
        // to the popup now showing.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_all_layout), Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    /**
     * Subtracts one second with borrowing: a negative second borrows a minute, which may borrow an
     * hour, which may borrow a day. From 1 day 0:00:00 the result is 0 days 23:59:59; from all
     * zeros mDay becomes -1, which timeHandler clamps back to zero.
     */
    private void computeTime() {
        mSecond--;

        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                }
            }
        }

    }

    /**
     * A Handler built with no looper argument binds to the thread that creates the activity, the
     * main thread, so handleMessage may update views. Each message with what 1 is one tick:
     * decrement, clamp, then write the notice text.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what 1 is handled, the only value startRun posts.
            if (msg.what == 1) {
                computeTime();
                // A negative day means the clock ran past zero, so all four fields are pinned at
                // zero and the stop check below then succeeds.
                if (mDay < 0) {
                    mDay = 0;
                    mHour = 0;
                    mMin = 0;
                    mSecond = 0;
                }
                // The wording depends on gratisRefundCodeTime: true gives the sign-in deadline
                // text, while false or null gives the remaining-time text with its auto-cancel
                // warning.
                if (mDataEntity.getGratisRefundCodeTime() != null) {
                    // isRun is cleared, and the worker loop ends, once all four fields are zero.
                    // When gratisRefundCodeTime is null, the outer else does the same.
                    if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
                        if (mDataEntity.getGratisRefundCodeTime() != null) {
                            if ((Boolean) mDataEntity.getGratisRefundCodeTime()) {
                                // At zero the final text is still written, so the notice ends
                                // showing all zeros rather than the previous second.
                                tv_thank_you.setText("签到截止时间还剩" + mDay + "天" + mHour + "时" + mMin + "分" + mSecond + "秒");
                            } else {
                                tv_thank_you.setText("还剩" + mDay + "天" + mHour + "时" + mMin + "分" + mSecond + "秒，逾期订单自动取消");
                            }
                        } else {
                            tv_thank_you.setText("还剩" + mDay + "天" + mHour + "时" + mMin + "分" + mSecond + "秒，逾期订单自动取消");
                        }
                        isRun = false;
                    } else {
                        // Reached only with a non-null value, which the cast reads as a Boolean
                        // flag.
                        if ((Boolean) mDataEntity.getGratisRefundCodeTime()) {
                            tv_thank_you.setText("签到截止时间还剩" + mDay + "天" + mHour + "时" + mMin + "分" + mSecond + "秒");
                        } else {
                            tv_thank_you.setText("还剩" + mDay + "天" + mHour + "时" + mMin + "分" + mSecond + "秒，逾期订单自动取消");
                        }
                    }
                } else {
                    // With a null flag the text is written before the zero check, so the last tick
                    // also shows all zeros.
                    tv_thank_you.setText("还剩" + mDay + "天" + mHour + "时" + mMin + "分" + mSecond + "秒，逾期订单自动取消");
                    if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
                        isRun = false;
                    }
                }
            }
        }
    };

    /**
     * Starts a worker thread that posts one tick to timeHandler and then sleeps a second, for as
     * long as isRun holds. The first tick is posted immediately, so the display shows
     * remainingTime less one second at once. Each call starts a separate thread.
     */
    private void startRun() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // isRun is checked before each tick, so clearing it ends the thread within one
                // sleep.
                while (isRun) {
                    try {
                        // A fresh message is needed for each send, since the handler's queue takes
                        // over every message sent.
                        Message msg = Message.obtain();
                        msg.what = 1; //消息标志
                        timeHandler.sendMessage(msg);

                        // An interrupt or any other exception is logged and the loop goes on,
                        // checking isRun again.
                        Thread.sleep(1000); // sleep 1000ms
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Dispatches the header back button and the three action buttons; the pay case and the refund
     * picker read mDataEntity, so they rely on the detail request having succeeded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_order:
                //取消订单
                cancleOrder();
                break;
            // Pay opens the payment screen with the order's own id and totalAmount as text, not
            // the intent's id extra.
            case R.id.btn_at_once_pay:
                //立即支付
                startActivity(new Intent(ActiveOrderDetailActivity.this, SecondPayActivity.class)
                        .putExtra("id", mDataEntity.getId())
                        .putExtra("payAmount", String.valueOf(mDataEntity.getTotalAmount())));
                break;
            case R.id.btn_apply_refund:
                //申请退款
                applyRefund();
                break;
            case R.id.header_left:
                //关闭当前页面
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 取消订单
     */
    private void cancleOrder() {
        // Posts the intent's order id to the cancel path under AllUrl.DEBUG; code 2000 closes this
        // screen after a toast, any other code shows a generic failure toast, and a null or
        // unparsable reply shows nothing.
        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/order_cancel").
                tag(this)
                .params("id", getIntent().getStringExtra("id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if ("2000".equals(jsonObject.getString("code"))) {
                                    Toast.makeText(ActiveOrderDetailActivity.this, "亲，取消订单成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(ActiveOrderDetailActivity.this, "亲，取消订单失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Lets the user pick one of seven fixed reasons, then posts the order id, the activity id and
     * the chosen reason text to the refund endpoint. On code 2000 the screen closes after a toast;
     * otherwise a generic failure toast is shown.
     */
    private void applyRefund() {
        //选择器
        List<String> options1Items = new ArrayList<>();
        // The list order fixes the indexes the picker reports; the chosen string itself, not its
        // index, is sent.
        options1Items.add("报名信息填写有误");
        options1Items.add("主办方变更了活动信息");
        options1Items.add("实际情况与活动情况不符");
        options1Items.add("无法联系上主办方");
        options1Items.add("有其它事情处理，无法参加");
        options1Items.add("不想参加了");
        options1Items.add("其它");
        OptionsPickerView pvOptions = new OptionsPickerView
                .Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options11, int option2, int options3, View v) {
                // options11 indexes options1Items because that is the only column set on the
                // picker; the other two indexes are not read.
                String content = options1Items.get(options11);
                // orderId comes from the intent while activeId comes from the loaded order data.
                OkGo.<String>post(AllUrl.APPLY_REFUND_URL)
                        .tag(this)
                        .params("orderId", getIntent().getStringExtra("id"))
                        .params("activeId", mDataEntity.getActiveId())
                        .params("refundReson", content)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                if (s != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        if ("2000".equals(jsonObject.getString("code"))) {
                                            Toast.makeText(ActiveOrderDetailActivity.this, "申请退款成功", Toast.LENGTH_SHORT).show();
                                            // Closing the screen on success leaves any list that
                                            // opened it to show the new state on its own.
                                            finish();
                                        } else {
                                            Toast.makeText(ActiveOrderDetailActivity.this, "申请退款失败，请稍后联系客服", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字

                .setTitleText("选择退款原因")//标题
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(0xFF333333)//标题文字颜色
                .setSubmitColor(0xFFBA4547)//确定按钮文字颜色
                .setCancelColor(0xFF666666)//取消按钮文字颜色
                .setTitleBgColor(0xFFF4F4F4)//标题背景颜色
                .setContentTextSize(16)
                .setTextColorCenter(0xFF000000)
                .build();
        // The seven reasons are shown as a single column.
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * Stops the countdown thread, drops pending ticks and cancels the requests tagged with this
     * activity, so the countdown and those requests stop touching views once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        isRun = false;
        // Passing null clears every message and callback still queued on this handler.
        timeHandler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
