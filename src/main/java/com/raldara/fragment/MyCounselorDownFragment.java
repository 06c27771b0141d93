/*
 * Shows the signed-in user's consultation orders as a paged, pull-to-refresh list loaded by POST
 * from GET_MY_CONSULT_ORDER_LIST with type 4. getData loads the first page, getMoreData appends
 * later pages, and getUpdateData reloads page one after a cancel or refund succeeds or on resume.
 * Each row's convert call picks its status text and buttons from the order status. The buttons
 * lead to detail screens, a cancel-reason popup, a refund popup or a delete dialog. The pageNo,
 * mDataEntityList, msg and popup fields are shared between these paths. The host activity must
 * implement FragmentInteractionDown, and it receives processDown("") after each successful load
 * that carries data.
 */
package com.raldara.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.ApplicationRefundsProgressActivity;
import com.raldara.activity.AppointmentInfoConfirm;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.activity.MyConselorOrderDetailActivity;
import com.raldara.activity.PingJiaCounselorActivity;
import com.raldara.bean.MyCounselorListBean;
import com.raldara.contants.AllUrl;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.utils.TimeTextView;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getLayoutId, initView and initData are overrides of BaseFragment hooks. initView must run before
 * any load, because getData reads mSwipeRefreshLayout, userId and noDataView, and those are all
 * set up there. This class is both the pull-to-refresh listener and the adapter's load-more
 * listener.
 */
public class MyCounselorDownFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Pull-to-refresh container whose listener is this fragment. getData and getMoreData disable
     * it while they send a request and enable it again as soon as execute returns.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Holds mBaseQuickAdapter with a vertical LinearLayoutManager. The adapter's load-more
     * listener is bound to it in initView.
     */
    RecyclerView mRecyclerView;

    /**
     * One-based page index sent as pageNo. onRefresh, getUpdateData and an empty load-more page
     * set it to 1. onLoadMoreRequested raises it before getMoreData sends, and a failed load-more
     * lowers it again.
     */
    private int pageNo = 1;
    /**
     * Read once in initView from YeWuBaseUtil's user info and sent with every list request.
     */
    private String userId;
    /**
     * Built as a new list each time page one returns rows, then handed to setNewData. It stays
     * null until the first non-empty page-one load. The delete dialog removes a row from it by
     * index.
     */
    private List<MyCounselorListBean.DataEntity.DataListEntity> mDataEntityList;

    /**
     * Host activity callback, set in onAttach and cleared in onDetach. Every list success path
     * calls it without a null check, so responses must arrive while the fragment is attached.
     */
    private FragmentInteractionDown listterner;

    /**
     * Fails fast with IllegalArgumentException when the host does not implement
     * FragmentInteractionDown. Because of this, later code can use listterner without type checks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentInteractionDown)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listterner = (FragmentInteractionDown) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listterner = null;
    }

    /**
     * Callback to the host activity. This fragment calls processDown only with an empty string,
     * and only after a successful list response whose data object is non-null.
     */
    public interface FragmentInteractionDown {
        void processDown(String status);
    }

    /**
     * Reloads page one without touching the refresh spinner. It is called from onResume while flag
     * is set, and after a cancel or refund request returns code 2000.
     */
    private void updateData() {
        getUpdateData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Starts false. It is set to true when a row opens order details, when the payment countdown
     * opens AppointmentInfoConfirm, or when the re-appointment button opens
     * ConselorDetailsActivity. No code here sets it back to false, so after the first such tap
     * every onResume reloads page one.
     */
    private boolean flag = false;

    /**
     * On the first resume flag is false, so initData's getData is the only load. Later resumes
     * reload page one through updateData once flag has been set.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (flag) {
            updateData();
        }
    }

    /**
     * Binds each order to item_my_counselor_list. Rows are recycled, so the status branches set
     * button visibility explicitly before attaching listeners. Click listeners capture the bound
     * item, so each tap acts on the order shown when the row was last bound.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<MyCounselorListBean.DataEntity.DataListEntity, BaseViewHolder>
            (R.layout.item_my_counselor_list) {
        @Override
        protected void convert(BaseViewHolder helper, final MyCounselorListBean.DataEntity.DataListEntity item) {

            final LinearLayout llGoOrderDetail = helper.getView(R.id.ll_layout_go_order_detail);
            final LinearLayout llButton = helper.getView(R.id.ll_layout_button);
            // A tap anywhere on the row opens the order detail screen with the order id. It also
            // sets flag, so the list reloads when this screen resumes.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     * 咨询订单详情
                     */
                    startActivity(new Intent(mContext, MyConselorOrderDetailActivity.class)
                            .putExtra("id", item.getId()));
                    flag = true;
                }
            });
            final LinearLayout llGoHomePage = helper.getView(R.id.ll_layout_go_home_page);
            LinearLayout llSce = helper.getView(R.id.ll_layout_sce);
            CircleImageView ivImg = helper.getView(R.id.iv_img);
            TextView tvSceName = helper.getView(R.id.tv_sce_name);
            // The sce block is hidden when getSceName is null or empty. When it is shown, the
            // default head drawable replaces getSceImg if that URL is null or empty.
            if (Utils.isNullAndEmpty(item.getSceName())) {
                llSce.setVisibility(View.GONE);
            } else {
                llSce.setVisibility(View.VISIBLE);
                tvSceName.setText(item.getSceName());
                if (Utils.isNullAndEmpty(item.getSceImg())) {
                    Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(ivImg);
                } else {
                    Glide.with(mContext).load(item.getSceImg()).into(ivImg);
                }
            }
            final CircleImageView clvImg = helper.getView(R.id.clv_img);

            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvOrderState = helper.getView(R.id.tv_order_state);
            TextView tvCounselorType = helper.getView(R.id.tv_counselor_type);
            TextView tvPrice = helper.getView(R.id.tv_price);
            final TimeTextView tvGoPayTime = helper.getView(R.id.tv_go_pay_time);

            TextView tvCancle = helper.getView(R.id.tv_cancle);
            TextView tvReAppointment = helper.getView(R.id.tv_re_appointment);
            TextView tvRemind = helper.getView(R.id.tv_remind);
            TextView tvPingJia = helper.getView(R.id.tv_ping_jia);
            TextView tvDelete = helper.getView(R.id.tv_delete);
            TextView tvTime = helper.getView(R.id.tv_time);
            final TextView tvApplyRefund = helper.getView(R.id.tv_apply_refund);

            // The counselor avatar and name are written only when a counselor object is present. A
            // null head URL loads the default drawable. Both loads use the same Glide options from
            // Utils.glideLoadApplyYuanJiao.
            if (item.getCounselor() != null) {
                if (item.getCounselor().getHeadUrl() == null) {
                    Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img)
                            .apply(Utils.glideLoadApplyYuanJiao())
                            .into(clvImg);
                } else {
                    Glide.with(mContext).load(item.getCounselor().getHeadUrl())
                            .apply(Utils.glideLoadApplyYuanJiao())
                            .into(clvImg);
                }
                if (item.getCounselor().getName() != null) {
                    tvName.setText(item.getCounselor().getName());
                }
            }
            // The amount is concatenated as it comes after a yuan sign, with no rounding or
            // formatting.
            tvPrice.setText("¥" + item.getTotalAmount());
            // getStartBespeakDay is passed to new Date, so it is read as epoch milliseconds. The
            // same instant gives both the MM-dd text and the weekday below.
            SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd");
            String time = timeFormat.format(new Date(item.getStartBespeakDay()));

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(item.getStartBespeakDay()));
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the number is
            // matched as a string. For example, a Wednesday gives 4, which becomes 星期三. The line
            // then reads as the MM-dd date, two spaces, the weekday, two spaces, then
            // startTime-endTime.
            String dayWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
            if ("7".equals(dayWeek)) {
                dayWeek = "星期六";
            } else if ("1".equals(dayWeek)) {
                dayWeek = "星期日";
            } else if ("2".equals(dayWeek)) {
                dayWeek = "星期一";
            } else if ("3".equals(dayWeek)) {
                dayWeek = "星期二";
            } else if ("4".equals(dayWeek)) {
                dayWeek = "星期三";
            } else if ("5".equals(dayWeek)) {
                dayWeek = "星期四";
            } else if ("6".equals(dayWeek)) {
                dayWeek = "星期五";
            }
            tvTime.setText(time + "  " + dayWeek + "  " + item.getStartTime() + "-" + item.getEndTime());
            // The service-type label text is filled in by YeWuUtil.showServiceType from
            // getServiceType.
            YeWuUtil.showServiceType(tvCounselorType, item.getServiceType());

            // Ten status strings are matched: new, pending, approved, onestimate, completed,
            // cancelled, approving, refunding, refund and refuse. A status that matches none of
            // them leaves the state text and buttons as the recycled view last had them.
            final String orderStatus = item.getOrderStatus();

            if ("new".equals(orderStatus)) {
                llButton.setVisibility(View.VISIBLE);
                /**
                 * 待付款
                 */
                tvOrderState.setText("待付款");
                tvGoPayTime.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.GONE);
                tvApplyRefund.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvPingJia.setVisibility(View.GONE);
                tvReAppointment.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                // The countdown target is getCreateDate plus the fixed 1800000 offset.
                // TimeTextView shows it as minutes and seconds.
                tvGoPayTime.setTimes(item.getCreateDate() + 1800000L, "mm分:ss秒");
                // Opens the payment confirmation screen with the order id and a marker extra. It
                // sets flag, so the list reloads when the user comes back.
                tvGoPayTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(mContext, AppointmentInfoConfirm.class)
                                .putExtra("id", item.getId())
                                .putExtra("MyAllCounselorFragment", "MyAllCounselorFragment"));
                        flag = true;
                    }
                });
            } else if ("pending".equals(orderStatus)) {
                /**
                 * 待确认
                 */
                llButton.setVisibility(View.VISIBLE);
                tvOrderState.setText("待确认");
                tvCancle.setVisibility(View.VISIBLE);
                tvRemind.setVisibility(View.VISIBLE);
                tvGoPayTime.setVisibility(View.GONE);
                tvApplyRefund.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvPingJia.setVisibility(View.GONE);
                tvReAppointment.setVisibility(View.GONE);
                // Sends a reminder for this order. Response code 2000 shows a success toast, 5000
                // shows a try-again-tomorrow toast, and any other code is silent. A reply that
                // cannot be parsed as JSON only prints the exception.
                tvRemind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OkGo.<String>post(AllUrl.DEBUG + "/fxf_order/sendMsgForOrder")
                                .params("orderId", item.getId())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {

                                        if (s != null) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                if ("2000".equals(jsonObject.getString("code"))) {
                                                    Utils.showToast(mContext, "提醒TA成功");
                                                } else if ("5000".equals(jsonObject.getString("code"))) {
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
                // Cancelling an order waiting for confirmation opens the reason popup for this
                // order id.
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setPopupWindow(view, item.getId());
                    }
                });

            } else if ("approved".equals(orderStatus)) {
                /**
                 * 待咨询
                 */
                tvOrderState.setText("待咨询");
                llButton.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.VISIBLE);
                tvRemind.setVisibility(View.GONE);
                tvGoPayTime.setVisibility(View.GONE);
                tvApplyRefund.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvPingJia.setVisibility(View.GONE);
                tvReAppointment.setVisibility(View.GONE);
                // Orders waiting for the consultation use the same cancel popup as pending ones.
                // The remind button is hidden for them.
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setPopupWindow(view, item.getId());
                    }
                });

            } else if ("onestimate".equals(orderStatus)) {
                /**
                 * 待评价
                 */
                tvOrderState.setText("待评价");
                tvPingJia.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                llButton.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                tvGoPayTime.setVisibility(View.GONE);
                tvApplyRefund.setVisibility(View.GONE);
                tvReAppointment.setVisibility(View.GONE);
                // getAdapterPosition is read when the button is tapped, not when the row is bound.
                // The index handed to the delete dialog therefore matches the row's current place
                // in the adapter.
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteOrderNormalDialog(item.getId(), helper.getAdapterPosition());
                    }
                });
                // Opens the evaluation screen. A missing counselor sends a null head URL and an
                // empty name. This path does not set flag, so returning here does not by itself
                // trigger a reload.
                tvPingJia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(mContext, PingJiaCounselorActivity.class)
                                .putExtra("id", item.getId())
                                .putExtra("headUrl", item.getCounselor() == null ? null : item.getCounselor().getHeadUrl())
                                .putExtra("name", item.getCounselor() == null ? "" : item.getCounselor().getName())
                                .putExtra("serviceType", item.getServiceType())
                                .putExtra("serviceId", item.getServiceId())
                                .putExtra("counselorId", item.getCounselorId()));
                    }
                });
            } else if ("completed".equals(orderStatus)) {
                /**
                 * 已完成的
                 */
                tvOrderState.setText("已完成");
                llButton.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                tvPingJia.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                tvGoPayTime.setVisibility(View.GONE);
                tvApplyRefund.setVisibility(View.GONE);
                tvReAppointment.setVisibility(View.GONE);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteOrderNormalDialog(item.getId(), helper.getAdapterPosition());
                    }
                });
            } else if ("cancelled".equals(orderStatus)) {
                /**
                 * 已经取消的订单
                 */
                tvOrderState.setText("已取消");
                tvReAppointment.setVisibility(View.GONE);
                llButton.setVisibility(View.VISIBLE);
                tvPingJia.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                tvGoPayTime.setVisibility(View.GONE);
                // The refund button of a cancelled order opens the refund popup with the order id
                // and the amount as text. The button is shown only when the pay status is paid.
                tvApplyRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setApplyRefundPopupWindow(view, item.getId(), String.valueOf(item.getTotalAmount()));
                    }
                });
                // The re-appointment screen opens only when counselor data exists. A missing head
                // URL or name is sent as an empty string, and flag is set so the list reloads on
                // return.
                tvReAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getCounselor() != null) {
                            /**
                             * 重新预约
                             */
                            startActivity(new Intent(mContext, ConselorDetailsActivity.class)
                                    .putExtra("id", item.getCounselorId())
                                    .putExtra("headUrl", item.getCounselor().getHeadUrl() == null ? "" : item.getCounselor().getHeadUrl())
                                    .putExtra("counselorName", item.getCounselor().getName() != null ? item.getCounselor().getName() : ""));
                            flag = true;
                        }

                    }
                });
                // Only cancelled orders with pay status paid may request a refund. For any other
                // pay status the button is hidden.
                if ("paid".equals(item.getPayStatus())) {
                    tvApplyRefund.setVisibility(View.VISIBLE);
                    tvApplyRefund.setText("申请退款");
                } else {
                    tvApplyRefund.setVisibility(View.GONE);
                }
            } else if ("approving".equals(orderStatus)) {
                /**
                 * 审批中
                 */
                tvOrderState.setText(item.getStatusName());
                llButton.setVisibility(View.GONE);

            } else if ("refunding".equals(orderStatus)) {
                /**
                 * 退款中
                 */
                tvOrderState.setText("退款中");
                tvApplyRefund.setVisibility(View.VISIBLE);
                tvApplyRefund.setText("退款进度");
                tvReAppointment.setVisibility(View.GONE);
                llButton.setVisibility(View.VISIBLE);
                tvPingJia.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                tvGoPayTime.setVisibility(View.GONE);
                // Refunding, refunded and refused orders all open the same refund-progress screen.
                // It gets the order id and the amount converted to a string.
                tvApplyRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                .putExtra("orderId", item.getId())
                                .putExtra("orderMoney", item.getTotalAmount() + ""));
                    }
                });
            } else if ("refund".equals(orderStatus)) {
                /**
                 * 退款已经完成
                 */
                tvOrderState.setText("退款已完成");
                tvApplyRefund.setVisibility(View.VISIBLE);
                tvApplyRefund.setText("退款进度");
                tvReAppointment.setVisibility(View.GONE);
                llButton.setVisibility(View.VISIBLE);
                tvPingJia.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                tvGoPayTime.setVisibility(View.GONE);
                tvApplyRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                .putExtra("orderId", item.getId())
                                .putExtra("orderMoney", item.getTotalAmount() + ""));
                    }
                });
            } else if ("refuse".equals(orderStatus)) {
                /**
                 * 退款被拒绝
                 */
                tvOrderState.setText("退款：拒绝");
                tvApplyRefund.setVisibility(View.VISIBLE);
                tvApplyRefund.setText("退款进度");
                tvReAppointment.setVisibility(View.GONE);
                llButton.setVisibility(View.VISIBLE);
                tvPingJia.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                tvGoPayTime.setVisibility(View.GONE);
                tvApplyRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                .putExtra("orderId", item.getId())
                                .putExtra("orderMoney", item.getTotalAmount() + ""));
                    }
                });
            }
        }
    };

    /**
     * The popups are held in fields so their submit and dismiss handlers can reach them. Each call
     * to setPopupWindow or setApplyRefundPopupWindow replaces the held instance.
     */
    private PopupWindow mPopupWindow;
    private PopupWindow applyRefundPopupWindow;
    /**
     * The cancel reason shared by the cancel popup's listeners and sent as msg on submit. Nothing
     * clears it when a new popup opens, so a new popup starts with the last value set.
     */
    private String msg;

    /**
     * Shows a bottom popup with the refund amount and a reason box. The reason must be 5 to 50
     * characters long. On success, it posts /api_order/order_cancelled with the order id and
     * reason. Response code 2000 shows a toast and reloads page one. Any other code, or an
     * unparseable reply, changes nothing on screen.
     */
    private void setApplyRefundPopupWindow(View view, final String id, String price) {
        final View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_apply_refund, null);
        final  TextView tvSubmit = popupWindowView.findViewById(R.id.tv_submit);
        final EditText et_content = popupWindowView.findViewById(R.id.et_content);
        TextView tvPrice = popupWindowView.findViewById(R.id.tv_price);
        tvPrice.setText("退款金额： ￥" + price + "\n退款原因：");
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: empty, under 5, over 50. For example, a 4-character
                // reason gets the at-least-5 toast, 5 or 50 characters are sent, and 51 characters
                // get the limit toast. Failed checks keep the popup open.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    Utils.showToast(mContext, "请描述原因");
                } else if (et_content.getText().toString().length() < 5) {
                    Utils.showToast(mContext, "至少5个字");
                } else if (et_content.getText().toString().length() > 50) {
                    Utils.showToast(mContext, "限制50字以内");
                } else {
                    // The popup is dismissed before sending. This fires the dismiss listener,
                    // which restores the background before the response arrives.
                    applyRefundPopupWindow.dismiss();
                    OkGo.<String>post(AllUrl.DEBUG + "/api_order/order_cancelled")
                            .params("id", id)
                            .params("msg", et_content.getText().toString())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    try {
                                        if (s != null) {
                                            JSONObject jsonObject = new JSONObject(s);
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
        // The popup is created focusable and full width. It is shown at the bottom of the window
        // that holds the tapped view.
        applyRefundPopupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        applyRefundPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        applyRefundPopupWindow.setAnimationStyle(R.style.AnimBottom);
        applyRefundPopupWindow.setTouchable(true);//设置PopupWindow可触摸
        applyRefundPopupWindow.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
        //设置背景颜色
        Utils.beijing(((Activity) mContext), 0.60f);
        applyRefundPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                applyRefundPopupWindow.dismiss();
                Utils.beijing(((Activity) mContext), 1f);
            }
        });
    }

    /**
     * Shows a cancel popup with six options. Options 1 to 5 use their label text as the reason,
     * and option 6 uses the text box. Option 6 starts checked. Submitting posts
     * /fxf_order/order_cancelled, and code 2000 reloads page one.
     */
    private void setPopupWindow(View view, final String id) {

        final View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_cancle_order, null);
        final LinearLayout llLayout1 = popupWindowView.findViewById(R.id.ll_layout_1);
        final LinearLayout llLayout2 = popupWindowView.findViewById(R.id.ll_layout_2);
        final LinearLayout llLayout3 = popupWindowView.findViewById(R.id.ll_layout_3);
        final LinearLayout llLayout4 = popupWindowView.findViewById(R.id.ll_layout_4);
        final LinearLayout llLayout5 = popupWindowView.findViewById(R.id.ll_layout_5);
        final LinearLayout llLayout6 = popupWindowView.findViewById(R.id.ll_layout_6);
        final CheckBox cb_1 = popupWindowView.findViewById(R.id.cb_1);
        final CheckBox cb_2 = popupWindowView.findViewById(R.id.cb_2);
        final CheckBox cb_3 = popupWindowView.findViewById(R.id.cb_3);
        final CheckBox cb_4 = popupWindowView.findViewById(R.id.cb_4);
        final CheckBox cb_5 = popupWindowView.findViewById(R.id.cb_5);
        final CheckBox cb_6 = popupWindowView.findViewById(R.id.cb_6);
        final TextView tv_text_1 = popupWindowView.findViewById(R.id.tv_text_1);
        final TextView tv_text_2 = popupWindowView.findViewById(R.id.tv_text_2);
        final TextView tv_text_3 = popupWindowView.findViewById(R.id.tv_text_3);
        final TextView tv_text_4 = popupWindowView.findViewById(R.id.tv_text_4);
        final TextView tv_text_5 = popupWindowView.findViewById(R.id.tv_text_5);
        final TextView et_content = popupWindowView.findViewById(R.id.et_content);
        final TextView tvSubmit = popupWindowView.findViewById(R.id.tv_submit);

        // The free-text option starts selected, but msg is not filled from the box until the user
        // types or picks an option.
        cb_6.setChecked(true);


        // Each edit copies the whole box into msg, whichever option is checked. For example,
        // picking option 2 and then typing replaces msg with the typed text while option 2 stays
        // checked.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                msg = et_content.getText().toString();
            }
        });

        // Each row and each checkbox checks exactly its own box, clears the other five and copies
        // that option's text into msg. Checkboxes get their own listeners because a tap on a
        // checkbox is handled by the checkbox, not the row.
        llLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_1.setChecked(true);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(false);
                msg = tv_text_1.getText().toString();
            }
        });
        llLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_1.setChecked(false);
                cb_2.setChecked(true);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(false);
                msg = tv_text_2.getText().toString();
            }
        });
        llLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(true);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(false);
                msg = tv_text_3.getText().toString();
            }
        });
        llLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(true);
                cb_5.setChecked(false);
                cb_6.setChecked(false);
                msg = tv_text_4.getText().toString();
            }
        });
        llLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(true);
                cb_6.setChecked(false);
                msg = tv_text_5.getText().toString();
            }
        });
        llLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(true);
                // Choosing option 6 reloads msg from the box. A reason typed earlier is kept even
                // after the user has picked a preset option in between.
                msg = et_content.getText().toString();
            }
        });
        cb_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
                cb_1.setChecked(false);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(true);
                msg = et_content.getText().toString();
            }
        });


        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: empty reason, then more than 50 characters, then the
                // ten-character minimum for the free-text option 6. For example, a 51-character
                // reason reports the 50-character limit even when option 3 is chosen.
                if (TextUtils.isEmpty(msg)) {
                    Utils.showToast(mContext, "请选择或描述原因");
                } else if (msg.length() > 50) {
                    Utils.showToast(mContext, "限制50字以内");
                } else if (et_content.getText().toString().length() < 10 && cb_6.isChecked()) {
                    Utils.showToast(mContext, "至少10个字");
                } else {
                    // After validation passes, the popup is dismissed and the cancel request is
                    // sent with the reason. Only response code 2000 gives feedback and reloads the
                    // list. Other codes and JSON errors leave the rows unchanged.
                    mPopupWindow.dismiss();
                    OkGo.<String>post(AllUrl.DEBUG + "/fxf_order/order_cancelled")
                            .params("id", id)
                            .params("msg", msg)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    try {
                                        if (s != null) {
                                            JSONObject jsonObject = new JSONObject(s);
                                            if ("2000".equals(jsonObject.getString("code"))) {
                                                Utils.showToast(mContext, "取消订单成功");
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
        // The cancel popup is shown and dims the background the same way as the refund popup. Its
        // dismiss listener restores the background value to 1f.
        mPopupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setTouchable(true);//设置PopupWindow可触摸
        mPopupWindow.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
        //设置背景颜色
        Utils.beijing(((Activity) mContext), 0.60f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
                Utils.beijing(((Activity) mContext), 1f);

            }
        });
    }

    /**
     * Asks for confirmation, then posts /fxf_order/delOrderById. On code 2000 it removes the row
     * at pos locally instead of reloading from the server. Closing the dialog does nothing.
     */
    private void showDeleteOrderNormalDialog(final String orderId, final int pos) {

        Utils.showNormalDialog(mContext, "确定删除这个订单吗？", "关闭", "确定", new CurrencyDialogCallBack() {
            @Override
            public void confirm() {
                OkGo.<String>post(AllUrl.DEBUG + "/fxf_order/delOrderById")
                        .params("id", orderId)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                                try {
                                                    if (s != null) {
                                                        JSONObject jsonObject = new JSONObject(s);
                                                        if ("2000".equals(jsonObject.getString("code"))) {
                                                            // Removing by index means pos must fall inside
                                                            // mDataEntityList, the list last given to the
                                                            // adapter by a page-one load. The whole adapter is
                                                            // then redrawn.
                                                            mDataEntityList.remove(pos);
                                                            mBaseQuickAdapter.notifyDataSetChanged();
                                                            Utils.showToast(mContext, "订单删除成功");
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


    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_all_counselor;
    }


    /**
     * The host activity, set in initView. The popups cast it to Activity to dim and restore the
     * window.
     */
    private Context mContext;
    /**
     * Inflated once in initView and reused as the adapter's empty view by every load path.
     */
    private View noDataView;

    /**
     * Sets up context, user id, refresh listener and colour, empty view and layout manager before
     * attaching the adapter. The load-more listener is tied to mRecyclerView so the adapter can
     * detect when the list is scrolled to its end.
     */
    @Override
    protected void initView() {
        mContext = getActivity();
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * Loads with the current pageNo, which is 1 unless something has already changed it.
     */
    @Override
    protected void initData() {
        getData();
    }

    /**
     * 更新数据
     */
    private void getUpdateData() {
        // Always requests page 1 with a literal value, and resets pageNo to match. Unlike getData,
        // it neither turns off the refresh spinner nor reattaches the adapter. A response whose
        // isSuccess is false leaves the current rows in place.
        pageNo = 1;
        OkGo.<String>post(AllUrl.GET_MY_CONSULT_ORDER_LIST)
                .tag(this)
                .params("pageNo", 1)
                .params("userId", userId)
                .params("type", 4)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        MyCounselorListBean bean = new Gson().fromJson(s, MyCounselorListBean.class);
                        // Rows replace the list. An empty list or missing data clears the rows and
                        // shows noDataView. Gson parses the raw body, so a body that is not a
                        // valid list response fails at fromJson before any of these branches run.
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {

                                listterner.processDown("");

                                if (bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                                    mDataEntityList = new ArrayList<>();
                                    mDataEntityList.addAll(bean.getData().getDataList());
                                    mBaseQuickAdapter.setNewData(mDataEntityList);
                                    mBaseQuickAdapter.notifyDataSetChanged();

                                } else {
                                    mBaseQuickAdapter.setNewData(new ArrayList<>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        }
                    }
                });
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The spinner is stopped and refresh is disabled while the request is built. execute
        // returns before the response arrives, so setEnabled(true) at the end runs right after the
        // request is queued.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);

        OkGo.<String>post(AllUrl.GET_MY_CONSULT_ORDER_LIST)
                .tag(this)
                .params("pageNo", pageNo)
                .params("userId", userId)
                .params("type", 4)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MyCounselorListBean bean = new Gson().fromJson(s, MyCounselorListBean.class);
                        // The spinner is turned off once the response is parsed, whatever the
                        // result.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {

                                // The host is notified on every success with non-null data, even
                                // when the page has no rows.
                                listterner.processDown("");

                                if (bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                                    mDataEntityList = new ArrayList<>();
                                    mDataEntityList.addAll(bean.getData().getDataList());
                                    mBaseQuickAdapter.setNewData(mDataEntityList);
                                    // The adapter is set again after new data.
                                    // disableLoadMoreIfNotFullPage asks it to turn off load-more
                                    // when the rows do not fill the RecyclerView.
                                    mRecyclerView.setAdapter(mBaseQuickAdapter);
                                    mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);

                                } else {
                                    // An empty page clears the rows and shows noDataView. The same
                                    // happens when the data object is missing.
                                    mBaseQuickAdapter.setNewData(new ArrayList<>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }


                        }
                    }

                    // A network or server error stops the spinner and sets noDataView as the empty
                    // view. pageNo is not changed.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }

                    }
                });
        mSwipeRefreshLayout.setEnabled(true);
    }


    /**
     * A pull-down refresh starts again from page 1. It goes through getData, so the list and the
     * adapter are both replaced.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is raised before the request is sent. A failed page steps it back.
        pageNo++;
        getMoreData();
    }

    /**
     * Appends page pageNo to the adapter. The refresh gesture is turned off only while the request
     * is being sent, as in getData.
     */
    private void getMoreData() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.<String>post(AllUrl.GET_MY_CONSULT_ORDER_LIST)
                .tag(this)
                .params("pageNo", pageNo)
                .params("userId", userId)
                .params("type", 4)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        MyCounselorListBean bean = new Gson().fromJson(s, MyCounselorListBean.class);
                        if (bean.isSuccess()) {
                            // A page with rows is appended and the load-more footer is marked
                            // complete, so the next scroll to the end asks for pageNo + 1.
                            if (bean.getData() != null && bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                                if (mBaseQuickAdapter != null) {
                                    mBaseQuickAdapter.addData(bean.getData().getDataList());
                                    mBaseQuickAdapter.loadMoreComplete();
                                    mBaseQuickAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // 最后一页
                                if (mBaseQuickAdapter != null) {
                                    // A page with no rows ends load-more and sets pageNo back to
                                    // 1. For example, if page 3 comes back empty, pageNo becomes 1
                                    // and the footer shows no more data.
                                    mBaseQuickAdapter.loadMoreEnd();

                                }
                                pageNo = 1;
                            }
                        } else {
                            if (mBaseQuickAdapter != null) {
                                // When isSuccess is false, pageNo goes back one and the footer
                                // shows the failure. For example, if page 3 fails, pageNo returns
                                // to 2, so a retry asks for page 3 again.
                                pageNo--;
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);

                        }
                        if (mBaseQuickAdapter != null) {
                            // On an error, noDataView is also set as the empty view and pageNo is
                            // stepped back. The rows already shown stay in the adapter.
                            mBaseQuickAdapter.setEmptyView(noDataView);
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }
                });

        mSwipeRefreshLayout.setEnabled(true);

    }
}
