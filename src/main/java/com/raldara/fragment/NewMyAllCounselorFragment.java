/*
 * Shows the user's consultation orders in a list with pull-to-refresh and paging, and turns each
 * order's status into a label and a set of action buttons. getData loads the first page and
 * replaces the adapter data, while onLoadMoreRequested and getMoreData append later pages; all of
 * them send the shared type, serviceType and pageNo values. onMessageEvent rewrites those two
 * filters from a comma-separated pair of labels and reloads. Actions that change an order on the
 * server, such as confirming a cancel or submitting a refund reason, call updateData, which ends
 * in onRefresh. Other row actions open detail, payment, review or refund-progress screens, or post
 * a reminder request.
 */
package com.raldara.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.raldara.dialog.dialogFragment.CancleConselorOrderDialogFragment;
import com.raldara.event.ConselorInfoModifyEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.TimeTextView;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类注释：我的-个人信息 全部咨询订单
 */

@BindEventBus
public class NewMyAllCounselorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Both views must be non-null before initView runs, because it attaches the refresh listener,
     * layout manager and adapter to them.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    /**
     * Page index for the order list, starting at 1; onRefresh resets it to 1 and
     * onLoadMoreRequested advances it before each load-more request.
     */
    private int pageNo = 1;

    /**
     * Holds the entries of the most recent non-empty first page; showDeleteOrderNormalDialog
     * removes entries from it by adapter position.
     */
    private List<MyCounselorListBean.DataEntity.DataListEntity> mDataEntityList;

    /**
     * Binds one item_my_counselor_list row per order; initView sets up load-more and the empty
     * view for this adapter.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<MyCounselorListBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_my_counselor_list) {

        @Override
        protected void convert(BaseViewHolder helper, MyCounselorListBean.DataEntity.DataListEntity item) {

            LinearLayout ll_layout_button = helper.getView(R.id.ll_layout_button);

            LinearLayout ll_layout_sce = helper.getView(R.id.ll_layout_sce);
            CircleImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_sce_name = helper.getView(R.id.tv_sce_name);
            // The sce block is hidden when the sce name is null or empty; when it is shown, a null
            // or empty sce image falls back to the bundled default head icon.
            if (Utils.isNullAndEmpty(item.getSceName())) {
                ll_layout_sce.setVisibility(View.GONE);
            } else {
                ll_layout_sce.setVisibility(View.VISIBLE);
                tv_sce_name.setText(item.getSceName());
                if (Utils.isNullAndEmpty(item.getSceImg())) {
                    Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(iv_img);
                } else {
                    Glide.with(mContext).load(item.getSceImg()).into(iv_img);
                }
            }
            // A tap anywhere on the row opens the order detail screen, keyed by the order id.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, MyConselorOrderDetailActivity.class)
                            .putExtra("id", item.getId()));
                    // Records that this row launched another screen; onResume reads the flag.
                    flag = true;
                }
            });
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_order_state = helper.getView(R.id.tv_order_state);
            TextView tv_counselor_type = helper.getView(R.id.tv_counselor_type);
            TextView tv_price = helper.getView(R.id.tv_price);
            TimeTextView tv_go_pay_time = helper.getView(R.id.tv_go_pay_time);
            TextView tv_cancle = helper.getView(R.id.tv_cancle);
            TextView tv_Re_appointment = helper.getView(R.id.tv_re_appointment);
            TextView tv_remind = helper.getView(R.id.tv_remind);
            TextView tv_ping_jia = helper.getView(R.id.tv_ping_jia);
            TextView tv_delete = helper.getView(R.id.tv_delete);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_apply_refund = helper.getView(R.id.tv_apply_refund);
            // With no counselor, the name is blanked, a null picture is loaded and the avatar's
            // listener is removed, so a recycled avatar cannot open the previous row's counselor.
            if (item.getCounselor() != null) {
                if (item.getCounselor().getName() != null) {
                    tv_name.setText(item.getCounselor().getName());
                } else {
                    tv_name.setText("");
                }
                //顾问头像
                YeWuBaseUtil.getInstance().loadPic(mContext, item.getCounselor().getHeadUrl(), clv_img);
                clv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a counselor id there is nothing to open, so the tap is ignored.
                        if (Utils.isNullAndEmpty(item.getCounselorId())) {
                            return;
                        }
                        startActivity(new Intent(mContext, ConselorDetailsActivity.class)
                                .putExtra("id", item.getCounselorId()));
                    }
                });
            } else {
                tv_name.setText("");
                //顾问头像
                YeWuBaseUtil.getInstance().loadPic(mContext, null, clv_img);
                clv_img.setOnClickListener(null);
            }
            //价格
            tv_price.setText("¥" + item.getTotalAmount());
            // startBespeakDay is read as epoch milliseconds; it gives the month-day text here and,
            // through Calendar, the weekday below.
            String time = new SimpleDateFormat("MM-dd").format(new Date(item.getStartBespeakDay()));
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(item.getStartBespeakDay()));
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and is compared as a
            // string; for example, 4 becomes 星期三 (Wednesday), and all seven values have a branch.
            String week = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
            if ("7".equals(week)) {
                week = "星期六";
            } else if ("1".equals(week)) {
                week = "星期日";
            } else if ("2".equals(week)) {
                week = "星期一";
            } else if ("3".equals(week)) {
                week = "星期二";
            } else if ("4".equals(week)) {
                week = "星期三";
            } else if ("5".equals(week)) {
                week = "星期四";
            } else if ("6".equals(week)) {
                week = "星期五";
            }

            // The row time reads month-day, two spaces, weekday, two spaces, then
            // startTime-endTime.
            tv_time.setText(time + "  " + week + "  " + item.getStartTime() + "-" + item.getEndTime());
            YeWuUtil.showServiceType(tv_counselor_type, item.getServiceType());
            // orderStatus selects one branch below, and that branch sets the status label and
            // which action buttons appear; a status with no matching branch changes neither.
            String orderStatus = item.getOrderStatus();
            if ("new".equals(orderStatus)) {//新创建（未支付）
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_order_state.setText("待付款");
                // The countdown deadline set below is createDate + 1,800,000 ms, which is 30 × 60
                // × 1000, or 30 minutes after the order was created; it is shown in minutes and
                // seconds.
                tv_go_pay_time.setVisibility(View.VISIBLE);
                tv_cancle.setVisibility(View.VISIBLE);
                tv_apply_refund.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_Re_appointment.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPopupWindow(v, item.getId());
                    }
                });
                //时间倒计时
                tv_go_pay_time.setTimes(item.getCreateDate() + 1800000L, "mm分:ss秒");
                // A tap on the countdown opens the appointment confirmation screen to continue
                // this unpaid order; the date is reformatted as yyyy-MM-dd, the duration gets a
                // minutes suffix, the quantity is fixed at "1", and the last extra marks this
                // fragment as the caller.
                tv_go_pay_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, AppointmentInfoConfirm.class)
                                .putExtra("id", item.getId())
                                .putExtra("serviceType", item.getServiceType())
                                .putExtra("startDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getStartBespeakDay())))
                                .putExtra("startTime", item.getStartTime())
                                .putExtra("serviceTime", item.getDuration() + "分钟")
                                .putExtra("address", "" + item.address)
                                .putExtra("name", item.getCounselor() == null ? "" : item.getCounselor().getName())
                                .putExtra("realName", item.getRealName())
                                .putExtra("cellphone", item.getCellphone())
                                .putExtra("price", "" + item.getTotalAmount())
                                .putExtra("quantity", "1")
                                .putExtra("payChannel", item.getPayChannel())
                                .putExtra("MyAllCounselorFragment", "MyAllCounselorFragment")
                        );
                        flag = true;
                    }
                });
            } else if ("pending".equals(orderStatus)) {//已付款，待确定提醒
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_order_state.setText("待确认");
                tv_cancle.setVisibility(View.VISIBLE);
                tv_remind.setVisibility(View.VISIBLE);
                tv_go_pay_time.setVisibility(View.GONE);
                tv_apply_refund.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_Re_appointment.setVisibility(View.GONE);
                // Posts sendMsgForOrder with this order's id. Code 2000 shows the once-a-day
                // reminder notice, 5000 shows a toast asking the user to remind tomorrow, and any
                // other code or a null body does nothing.
                tv_remind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OkGo.<String>post(AllUrl.DEBUG + "/fxf_order/sendMsgForOrder").params("orderId", item.getId()).execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                if (s != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        // If "code" is missing, getString throws JSONException,
                                        // which is caught below and only printed.
                                        if ("2000".equals(jsonObject.getString("code"))) {
                                            showNormalDialog();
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
                // Pending orders can still be cancelled through the same dialog that unpaid and
                // approved orders use; a confirmed cancel refreshes the list.
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPopupWindow(v, item.getId());
                    }
                });
            } else if ("approved".equals(orderStatus)) {//已确认待咨询
                // Approved orders show the waiting-for-consultation label and only the cancel
                // button.
                tv_order_state.setText("待咨询");
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_cancle.setVisibility(View.VISIBLE);
                tv_remind.setVisibility(View.GONE);
                tv_go_pay_time.setVisibility(View.GONE);
                tv_apply_refund.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_Re_appointment.setVisibility(View.GONE);
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPopupWindow(v, item.getId());
                    }
                });
            } else if ("onestimate".equals(orderStatus)) {//已结束待评价
                // Finished orders awaiting a review show only the review button.
                tv_order_state.setText("待评价");
                tv_ping_jia.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.GONE);
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_cancle.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_go_pay_time.setVisibility(View.GONE);
                tv_apply_refund.setVisibility(View.GONE);
                tv_Re_appointment.setVisibility(View.GONE);
                //重新约
                tv_Re_appointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-appointment opens the counselor details with price, head URL and
                        // name, using empty strings for null values; nothing happens when the
                        // order has no counselor.
                        if (item.getCounselor() != null) {
                            startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", item.getCounselorId()).putExtra("price", String.valueOf(item.getTotalAmount())).putExtra("headUrl", item.getCounselor().getHeadUrl() == null ? "" : item.getCounselor().getHeadUrl()).
                                    putExtra("counselorName", item.getCounselor().getName() == null ? "" : item.getCounselor().getName()));
                            flag = true;
                        }
                    }
                });
                //评价
                tv_ping_jia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The review screen gets the order id, the counselor head URL and name
                        // (null and "" when there is no counselor), the service type, the service
                        // id and the counselor id.
                        startActivity(new Intent(mContext, PingJiaCounselorActivity.class).putExtra("id", item.getId()).
                                putExtra("headUrl", item.getCounselor() == null ? null : item.getCounselor().getHeadUrl()).putExtra("name", item.getCounselor() == null ? "" : item.getCounselor().getName())
                                .putExtra("serviceType", item.getServiceType()).putExtra("serviceId", item.getServiceId())
                                .putExtra("counselorId", item.getCounselorId()));
                    }
                });

            } else if ("completed".equals(orderStatus)) {//已完成
                // Completed orders hide every action button and keep only the status label.
                tv_order_state.setText("已完成");
                tv_delete.setVisibility(View.GONE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_go_pay_time.setVisibility(View.GONE);
                tv_apply_refund.setVisibility(View.GONE);
                tv_Re_appointment.setVisibility(View.GONE);
                tv_Re_appointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getCounselor() != null) {
                            startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("price", String.valueOf(item.getTotalAmount())).putExtra("id", item.getCounselorId()).putExtra("headUrl", item.getCounselor().getHeadUrl() == null ? "" : item.getCounselor().getHeadUrl()).
                                    putExtra("counselorName", item.getCounselor().getName() == null ? "" : item.getCounselor().getName()));
                            flag = true;
                        }
                    }
                });

            } else if ("cancelled".equals(orderStatus)) {//取消
                tv_order_state.setText("已取消");
                // The refund button appears only when payStatus is "paid" and payChannel is
                // neither sce_serve nor app_mdiscount; for example, a paid order with channel
                // app_mdiscount shows no refund button.
                if ("paid".equals(item.getPayStatus()) && !("sce_serve".equals(item.getPayChannel())) && !("app_mdiscount".equals(item.getPayChannel()))) {
                    tv_apply_refund.setVisibility(View.VISIBLE);
                    tv_apply_refund.setText("申请退款");
                } else {
                    tv_apply_refund.setVisibility(View.GONE);
                }
                tv_Re_appointment.setVisibility(View.GONE);
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_go_pay_time.setVisibility(View.GONE);
                //申请退款
                tv_apply_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the refund-reason popup for this order and shows its total amount.
                        setApplyRefundPopupWindow(v, item.getId(), item.getTotalAmount());
                    }
                });
                //重新约
                tv_Re_appointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getCounselor() != null) {
                            startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("price", item.getTotalAmount()).putExtra("id", item.getCounselorId()).putExtra("headUrl", item.getCounselor().getHeadUrl() == null ? "" : item.getCounselor().getHeadUrl()).
                                    putExtra("counselorName", item.getCounselor().getName() == null ? "" : item.getCounselor().getName()));
                            flag = true;
                        }
                    }
                });

            } else if ("approving".equals(orderStatus)) {//审核中
                // While approving, the label comes from the server's status name and the whole
                // action row is hidden.
                tv_order_state.setText(item.getStatusName());
                ll_layout_button.setVisibility(View.GONE);
            } else if ("refunding".equals(orderStatus)) {//退款中
                // Refunding, refunded and refused orders all reuse the refund button, relabelled
                // as refund progress, to open the progress screen with the order id and amount.
                tv_order_state.setText("退款中");
                tv_apply_refund.setVisibility(View.VISIBLE);
                tv_apply_refund.setText("退款进度");
                tv_Re_appointment.setVisibility(View.GONE);
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_go_pay_time.setVisibility(View.GONE);
                tv_apply_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class).putExtra("orderId", item.getId()).putExtra("orderMoney", "" + item.getTotalAmount()));
                    }
                });
            } else if ("refund".equals(orderStatus)) {//退款完成
                tv_order_state.setText("退款已完成");
                tv_apply_refund.setVisibility(View.VISIBLE);
                tv_apply_refund.setText("退款进度");
                tv_Re_appointment.setVisibility(View.GONE);
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_go_pay_time.setVisibility(View.GONE);
                tv_apply_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class).putExtra("orderId", item.getId()).putExtra("orderMoney", "" + item.getTotalAmount()));
                    }
                });
            } else if ("refuse".equals(orderStatus)) {
                // A refused refund still lets the user open the progress screen.
                tv_order_state.setText("退款：拒绝");
                tv_apply_refund.setVisibility(View.VISIBLE);
                tv_apply_refund.setText("退款进度");
                tv_Re_appointment.setVisibility(View.GONE);
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_go_pay_time.setVisibility(View.GONE);
                tv_apply_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class).putExtra("orderId", item.getId()).putExtra("orderMoney", "" + item.getTotalAmount()));
                    }
                });
            }
        }
    };
    /**
     * Set to true whenever a row action starts another activity; onResume checks it.
     */
    private boolean flag = false;
    /**
     * The refund popup currently shown. The submit handler and the dismiss listener both reach it
     * through this field, which is assigned before the popup is shown.
     */
    private PopupWindow applyRefundPopupWindow;
    /**
     * Status filter code sent with every list request; "0" means all statuses, following the
     * mapping in onMessageEvent.
     */
    private String type = "0";
    /**
     * Service-type filter sent with every list request; null means all service types.
     */
    private String serviceType = null;

    /**
     * Runs on the main thread. For "updateMyConselor", t.msg must hold two comma-separated labels,
     * or data[1] throws ArrayIndexOutOfBoundsException. A label that no case matches leaves that
     * filter as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConselorInfoModifyEvent t) {
        if ("updateMyConselor".equals(t.type)) {
            String data[] = t.msg.split(",");
            String serviceLabel = data[0];
            String statusLabel = data[1];
            // For example, "视频咨询,待确认" sets serviceType to "3" and type to "5", and onRefresh then
            // reloads page 1 with both.
            switch (serviceLabel) {
                case "全部":
                    serviceType = null;
                    break;
                case "电话咨询":
                    serviceType = "2";
                    break;
                case "线下咨询":
                    serviceType = "4";
                    break;
                case "视频咨询":
                    serviceType = "3";
                    break;

            }

            switch (statusLabel) {
                case "全部":
                    type = "0";
                    break;
                case "待付款":
                    type = "1";
                    break;
                case "待确认":
                    type = "5";
                    break;
                case "待评价":
                    type = "3";
                    break;
                case "待咨询":
                    type = "2";
                    break;
                case "已完成":
                    type = "4";
                    break;
                case "已取消":
                    type = "7";
                    break;
                case "咨询中":
                    type = "6";
                    break;
            }
            onRefresh();
        } else if ("updateNewMyConselorOrderList".equals(t.type)) {
            onRefresh();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shown after a reminder request returns code 2000; its single button only closes it.
     */
    private void showNormalDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        normalDialog.setMessage("我们已经发送短信给TA,提醒TA\n响应您的预约，请耐心等待，\n每天只能提醒一次");
        normalDialog.setPositiveButton("知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * updateData and getUpdateData both end in onRefresh, so any change made on the server reloads
     * from page 1 with the current filters.
     */
    private void updateData() {
        getUpdateData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (flag) {

        }
    }

    /**
     * Builds a bottom popup that asks for a refund reason. money is only displayed; the request
     * sends the order id and the reason text.
     */
    private void setApplyRefundPopupWindow(View v, String id, String money) {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.pop_view_apply_refund, null);
        TextView tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        final EditText et_content = view.findViewById(R.id.et_content);
        TextView tv_price = view.findViewById(R.id.tv_price);
        tv_price.setText("退款金额： ￥" + money + "\n" + "退款原因：");
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason length is counted in characters. Empty text, fewer than 5 characters
                // (for example 4) or more than 50 (for example 51) shows a toast and keeps the
                // popup open; 5 to 50 characters are accepted.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    Utils.showToast(mContext, "请描述原因");
                    return;
                } else {
                    if (et_content.getText().toString().length() < 5) {
                        Utils.showToast(mContext, "至少5个字");
                        return;
                    }
                    if (et_content.getText().toString().length() > 50) {
                        Utils.showToast(mContext, "限制50字以内");
                        return;
                    }
                    // The popup closes before the request is sent; only a response with code 2000
                    // shows the submitted toast and refreshes the list.
                    applyRefundPopupWindow.dismiss();
                    OkGo.<String>post(AllUrl.DEBUG + "/api_order/order_cancelled").params("id", id).params("msg", et_content.getText().toString()).execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                if (s != null) {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Any other code is ignored, and a body without "code" throws
                                    // JSONException, which is caught and printed.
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
        // The fourth constructor argument makes the popup focusable, so the reason EditText can
        // receive keyboard input; the popup spans the full width and is anchored to the bottom of
        // the window that holds v.
        applyRefundPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        applyRefundPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        applyRefundPopupWindow.setAnimationStyle(R.style.AnimBottom);
        applyRefundPopupWindow.setTouchable(true);
        applyRefundPopupWindow.setOutsideTouchable(true);
        // 设置背景颜色变暗
        Utils.beijing(((Activity) mContext), 0.6f);
        // Every dismissal, whether by submit or an outside touch, calls Utils.beijing with 1.0f,
        // undoing the 0.6f set when the popup opened.
        applyRefundPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                applyRefundPopupWindow.dismiss();
                // 设置背景颜色变亮
                Utils.beijing(((Activity) mContext), 1.0f);
            }
        });

    }

    /**
     * Shows the cancel dialog as a child fragment and passes it orderId; its confirm callback
     * refreshes the list, and close does nothing.
     */
    private void setPopupWindow(View v, String orderId) {
        CancleConselorOrderDialogFragment fragments = new CancleConselorOrderDialogFragment();
        fragments.show(getChildFragmentManager(), "CancleConselorOrderDialogFragment");
        fragments.setParms(orderId, new CurrencyDialogCallBack() {
            @Override
            public void confirm() {
                updateData();
            }

            @Override
            public void close() {

            }
        });

    }

    /**
     * After the user confirms, posts delOrderById for orderId. On code 2000 it removes the entry
     * at position from mDataEntityList and redraws the whole list, so position must still index
     * that list when the response arrives.
     */
    private void showDeleteOrderNormalDialog(String orderId, final int position) {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        normalDialog.setMessage("确定删除这个订单吗？");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        OkGo.<String>post(AllUrl.DEBUG + "/fxf_order/delOrderById").params("id", orderId).execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    if (s != null) {
                                        JSONObject jsonObject = new JSONObject(s);
                                        if ("2000".equals(jsonObject.getString("code"))) {
                                            mDataEntityList.remove(position);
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
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Links pull-to-refresh to onRefresh and scrolling to onLoadMoreRequested. include_data_null
     * is shown whenever the adapter has no data, and load-more stays off while the first page does
     * not fill the screen.
     */
    @Override
    protected void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mBaseQuickAdapter.setEmptyView(emptyView);
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * The first load uses the field defaults: all statuses, all service types and page 1.
     */
    @Override
    protected void initData() {
        getData();
    }

    private void getUpdateData() {
        onRefresh();
    }

    /**
     * Shows the progress dialog, requests page pageNo with the current filters and replaces the
     * adapter data with the result.
     */
    private void getData() {
        showProgressDialog();
        AllModel.getInstance().my_order(mContext, type, serviceType, pageNo, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                MyCounselorListBean entity = GsonUtils.fromJson(result, MyCounselorListBean.class);
                // A non-empty page becomes a new list that is kept in mDataEntityList and handed
                // to the adapter; a null or empty list gives the adapter an empty list, which
                // brings up the empty view.
                if (entity.getData().getDataList() != null && entity.getData().getDataList().size() > 0) {
                    mDataEntityList = new ArrayList<>();
                    mDataEntityList.addAll(entity.getData().getDataList());
                    mBaseQuickAdapter.setNewData(mDataEntityList);
                } else {
                    mBaseQuickAdapter.setNewData(new ArrayList<MyCounselorListBean.DataEntity.DataListEntity>());
                }
                mSwipeRefreshLayout.setRefreshing(false);
                dismissDialog();
            }

            @Override
            public void error(String code, String msg) {
                // The error path touches views only while the host activity exists and is not
                // finishing; it clears the list and stops the spinners.
                if (null != getActivity() && !getActivity().isFinishing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mBaseQuickAdapter.setNewData(new ArrayList<MyCounselorListBean.DataEntity.DataListEntity>());
                    dismissDialog();
                }
            }
        });
        // Runs as soon as the request is queued, not when the response arrives.
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        // The page resets before loading, so a refresh after several load-more calls asks for page
        // 1 and does not replace the list with a later page.
        pageNo = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request. A failed load steps it back.
        pageNo++;
        getMoreData();
    }

    /**
     * Requests page pageNo with the same filters and appends the result to what the adapter
     * already shows.
     */
    private void getMoreData() {
        AllModel.getInstance().my_order(mContext, type, serviceType, pageNo, new OkGoCallback() {
            @Override
            public void success(String result) throws Exception {
                MyCounselorListBean entity = GsonUtils.fromJson(result, MyCounselorListBean.class);
                // A non-empty page is appended and the load-more footer resets for the next page;
                // an empty or null page calls loadMoreEnd, which stops further load-more requests
                // until the data is replaced.
                if (entity.getData().getDataList() != null && entity.getData().getDataList().size() > 0) {
                    mBaseQuickAdapter.addData(entity.getData().getDataList());
                    mBaseQuickAdapter.loadMoreComplete();
                } else {
                    mBaseQuickAdapter.loadMoreEnd();
                }
            }

            @Override
            public void error(String code, String msg) {
                // For example, if loading page 3 fails, pageNo goes back to 2, so the retry
                // triggered by loadMoreFail asks for page 3 again.
                pageNo--;
                mBaseQuickAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Supplies the layout resource that holds the refresh layout and the order list.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_all_counselor;
    }
}
