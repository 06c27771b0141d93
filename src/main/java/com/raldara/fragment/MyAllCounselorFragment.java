/*
 * Shows the user's counselling orders as a paged, pull-to-refresh list, and turns each order's
 * status into a row label and a set of action buttons. Three POST requests to the same list
 * endpoint feed the adapter. getData replaces the list with one page and shows a progress dialog,
 * getMoreData appends the next page, and getUpdateData quietly reloads page 1. A row button either
 * starts another activity and sets flag, so onResume reloads on return, or opens a bottom popup
 * that posts a cancel or refund request and reloads page 1 on success. pageNo, msg, flag and the
 * two popup fields are state shared across these paths, and the host activity must implement
 * FragmentInteraction.
 */
package com.raldara.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.ViewGroup;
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
 * Serves as both the SwipeRefreshLayout listener, which calls onRefresh, and the BaseQuickAdapter
 * load-more listener, which calls onLoadMoreRequested when the list is scrolled to its end.
 */
public class MyAllCounselorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The list that hosts mBaseQuickAdapter. initView dereferences it, so it has to be set before
     * initView runs.
     */
    RecyclerView mRecyclerView;
    /**
     * Refresh container. The load methods disable it while a request is being queued and stop its
     * spinner when a response or error arrives.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The host activity, captured in initView. The popups cast it to Activity for Utils.beijing,
     * so it must be an Activity instance.
     */
    private Context mContext;
    /**
     * Cancel-order popup. setPopupWindow builds a new one on each call, and its submit and dismiss
     * handlers act on whichever instance is current.
     */
    private PopupWindow mPopupWindow;
    /**
     * Refund-reason popup. setApplyRefundPopupWindow creates it anew on each call, in the same way
     * as mPopupWindow.
     */
    private PopupWindow applyRefundPopupWindow;
    /**
     * 1-based page index sent as pageNo. onRefresh and getUpdateData reset it to 1, and
     * onLoadMoreRequested increments it before getMoreData. getMoreData steps it back on failure
     * and resets it to 1 once a page comes back empty.
     */
    private int pageNo = 1;
    /**
     * Rows of the first page. Each successful getData or getUpdateData replaces it with a new
     * list, and the delete dialog removes from it by adapter position.
     */
    private List<MyCounselorListBean.DataEntity.DataListEntity> mDataEntityList;
    /**
     * Binds one order per row from item_my_counselor_list. The order's status decides which label
     * and buttons the row shows.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<MyCounselorListBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_my_counselor_list) {

        // Runs for each row as it is bound. Rows are reused across items, so most status branches
        // set every button's visibility explicitly. A view that a branch leaves untouched keeps
        // the state set by the item the row last showed. An orderStatus that matches no branch
        // leaves the whole button area as it was.
        @Override
        protected void convert(BaseViewHolder helper, final MyCounselorListBean.DataEntity.DataListEntity item) {

            // Container for all action buttons. Each status branch shows it, except approving,
            // which hides it.
            LinearLayout llLayoutButton = helper.getView(R.id.ll_layout_button);

            // Provider block. It is hidden when sceName is null or empty. Otherwise it shows the
            // name and either sceImg or the default head icon when sceImg is null or empty.
            LinearLayout llLayoutSce = helper.getView(R.id.ll_layout_sce);
            CircleImageView ivImg = helper.getView(R.id.iv_img);
            TextView tvSceName = helper.getView(R.id.tv_sce_name);
            if (Utils.isNullAndEmpty(item.getSceName())) {
                llLayoutSce.setVisibility(View.GONE);
            } else {
                llLayoutSce.setVisibility(View.VISIBLE);
                tvSceName.setText(item.getSceName());
                if (Utils.isNullAndEmpty(item.getSceImg()))
                    Glide.with(mContext).load((R.mipmap.icon_mo_ren_head_img)).into(ivImg);
                else
                    Glide.with(mContext).load(item.getSceImg()).into(ivImg);
            }
            // Tapping anywhere on the row opens the order detail screen for this id and sets flag,
            // so onResume reloads page 1 when the user comes back.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, MyConselorOrderDetailActivity.class)
                            .putExtra("id", item.getId()));
                    flag = true;
                }
            });
            CircleImageView clvImg = helper.getView(R.id.clv_img);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvOrderState = helper.getView(R.id.tv_order_state);
            TextView tvCounselorType = helper.getView(R.id.tv_counselor_type);
            TextView tvPrice = helper.getView(R.id.tv_price);
            TimeTextView tvGoPayTime = helper.getView(R.id.tv_go_pay_time);
            TextView tvCancle = helper.getView(R.id.tv_cancle);
            TextView tvReAppointment = helper.getView(R.id.tv_re_appointment);

            TextView tvRemind = helper.getView(R.id.tv_remind);
            TextView tvPing_jia = helper.getView(R.id.tv_ping_jia);
            TextView tvDelete = helper.getView(R.id.tv_delete);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tvApplyRefund = helper.getView(R.id.tv_apply_refund);
            // The counselor's avatar and name are filled only when a counselor object is present.
            // A null headUrl falls back to the default icon, and both cases use the
            // Utils.glideLoadApplyYuanJiao options. A null name leaves whatever text the reused
            // row already held.
            if (item.getCounselor() != null) {
                if (item.getCounselor().getHeadUrl() == null) {
                    Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).apply(Utils.glideLoadApplyYuanJiao()).into(clvImg);
                } else {
                    Glide.with(mContext).load(item.getCounselor().getHeadUrl()).apply(Utils.glideLoadApplyYuanJiao()).into(clvImg);
                }
                if (item.getCounselor().getName() != null) {
                    tvName.setText(item.getCounselor().getName());
                }
            }

            // The amount is concatenated as-is after the yen sign, using its default string form.
            tvPrice.setText("¥" + item.getTotalAmount());

            //星期
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            // startBespeakDay is read as epoch milliseconds and formatted as month-day in the
            // device's default time zone.
            String ymd = format.format(new Date(item.getStartBespeakDay()));
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(new Date(item.getStartBespeakDay()));
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the chain below
            // maps each number to its Chinese weekday name. For example, a day falling on a Monday
            // gives 2, so day becomes 星期一.
            String day = String.valueOf(cal1.get(Calendar.DAY_OF_WEEK));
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
            // Month-day, weekday and time range are joined with two spaces. A Monday row with
            // times 09:00 and 10:00 reads like MM-dd  星期一  09:00-10:00.
            tv_time.setText(ymd + "  " + day + "  " + item.getStartTime() + "-" + item.getEndTime());

            // The service-type text for this row is delegated to YeWuUtil.showServiceType.
            YeWuUtil.showServiceType(tvCounselorType, item.getServiceType());
            // At most one branch below matches. Each comparison puts the literal first, so a null
            // status falls through all of them without an exception.
            String orderStatus = item.getOrderStatus();
            if ("new".equals(orderStatus)) {
                // new: the only action shown is the countdown button, and every other button is
                // hidden.
                llLayoutButton.setVisibility(View.VISIBLE);
                tvOrderState.setText("待付款");
                tvGoPayTime.setVisibility(View.VISIBLE);

                tvCancle.setVisibility(View.GONE);
                tvApplyRefund.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvPing_jia.setVisibility(View.GONE);
                tvReAppointment.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);

                // The countdown target is createDate plus 1,800,000 ms, which is 30 minutes after
                // creation. It is passed to TimeTextView with a minutes:seconds pattern.
                tvGoPayTime.setTimes(item.getCreateDate() + 1800000L, "mm分:ss秒");
                // Tapping the countdown reopens the appointment confirmation screen with this
                // order's details. The start day is reformatted as yyyy-MM-dd, quantity is fixed
                // at "1", and a marker extra names this fragment. address is concatenated with "",
                // so a null address arrives as the text "null".
                tvGoPayTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, AppointmentInfoConfirm.class)
                                .putExtra("id", item.getId())
                                .putExtra("serviceType", item.getServiceType())
                                .putExtra("startDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getStartBespeakDay())))
                                .putExtra("startTime", item.getStartTime())
                                .putExtra("serviceTime", item.getDuration() + "分钟")
                                .putExtra("address", item.address + "")
                                .putExtra("name", item.getCounselor() == null ? "" : item.getCounselor().getName())
                                .putExtra("realName", item.getRealName())
                                .putExtra("cellphone", item.getCellphone())
                                .putExtra("price", item.getTotalAmount() + "")
                                .putExtra("quantity", "1")
                                .putExtra("payChannel", item.getPayChannel())
                                .putExtra("MyAllCounselorFragment", "MyAllCounselorFragment")
                        );
                        // Set so that onResume reloads page 1 after the confirmation screen
                        // closes.
                        flag = true;
                    }
                });
            } else if ("pending".equals(orderStatus)) {
                // pending: cancel and remind are shown, and everything else is hidden.
                llLayoutButton.setVisibility(View.VISIBLE);
                tvOrderState.setText("待确认");

                tvCancle.setVisibility(View.VISIBLE);
                tvRemind.setVisibility(View.VISIBLE);

                tvGoPayTime.setVisibility(View.GONE);
                tvApplyRefund.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvPing_jia.setVisibility(View.GONE);
                tvReAppointment.setVisibility(View.GONE);

                // Remind posts the order id to sendMsgForOrder. Code "2000" opens the confirmation
                // dialog and "5000" shows the try-tomorrow toast. Any other code, a null body or a
                // JSON error shows nothing.
                tvRemind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OkGo.<String>post(AllUrl.DEBUG + "/fxf_order/sendMsgForOrder")
                                .params("orderId", item.getId())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        if (s != null) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                String string = jsonObject.getString("code");
                                                if ("2000".equals(string)) {//提醒成功
                                                    showNormalDialog();
                                                } else if ("5000".equals(string)) {//今天已提醒过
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
                // Cancel opens the reason popup at the bottom of the window, bound to this order's
                // id.
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPopupWindow(v, item.getId());
                    }
                });
            } else if ("approved".equals(orderStatus)) {
                // approved: only cancel is offered, through the same popup as in the pending
                // branch.
                tvOrderState.setText("待咨询");
                llLayoutButton.setVisibility(View.VISIBLE);

                tvCancle.setVisibility(View.VISIBLE);
                tvRemind.setVisibility(View.GONE);
                tvGoPayTime.setVisibility(View.GONE);
                tvApplyRefund.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvPing_jia.setVisibility(View.GONE);
                tvReAppointment.setVisibility(View.GONE);

                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPopupWindow(v, item.getId());
                    }
                });
            } else if ("onestimate".equals(orderStatus)) {
                //待评价
                tvOrderState.setText("待评价");
                // onestimate: the evaluation button is the only visible action.
                tvPing_jia.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.GONE);
                llLayoutButton.setVisibility(View.VISIBLE);

                tvCancle.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                tvGoPayTime.setVisibility(View.GONE);
                tvApplyRefund.setVisibility(View.GONE);
                tvReAppointment.setVisibility(View.GONE);

                // Opens counselor details only when a counselor is present. Price is passed as a
                // String, and empty strings stand in for a missing head URL or name.
                tvReAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getCounselor() != null) {
                            startActivity(new Intent(mContext, ConselorDetailsActivity.class)
                                    .putExtra("id", item.getCounselorId())
                                    .putExtra("price", String.valueOf(item.getTotalAmount()))
                                    .putExtra("headUrl", item.getCounselor().getHeadUrl() == null ? "" : item.getCounselor().getHeadUrl())
                                    .putExtra("counselorName", item.getCounselor().getName() != null ? item.getCounselor().getName() : ""));
                            flag = true;
                        }
                    }
                });

                // Evaluate opens the review screen with the order, service and counselor ids. When
                // no counselor is set, headUrl is passed as null and name as an empty string.
                tvPing_jia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, PingJiaCounselorActivity.class)
                                .putExtra("id", item.getId())
                                .putExtra("headUrl", item.getCounselor() == null ? null : item.getCounselor().getHeadUrl())
                                .putExtra("name", item.getCounselor() == null ? "" : item.getCounselor().getName())
                                .putExtra("serviceType", item.getServiceType())
                                .putExtra("serviceId", item.getServiceId())
                                .putExtra("counselorId", item.getCounselorId())
                        );
                    }
                });

            } else if ("completed".equals(orderStatus)) {
                // completed: every individual action button is hidden.
                tvOrderState.setText("已完成");
                tvDelete.setVisibility(View.GONE);

                tvPing_jia.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                tvGoPayTime.setVisibility(View.GONE);
                tvApplyRefund.setVisibility(View.GONE);
                tvReAppointment.setVisibility(View.GONE);

                // Same counselor-details launch as in the onestimate branch, with the same null
                // guards.
                tvReAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getCounselor() != null) {
                            startActivity(new Intent(mContext, ConselorDetailsActivity.class)
                                    .putExtra("price", String.valueOf(item.getTotalAmount()))
                                    .putExtra("id", item.getCounselorId())
                                    .putExtra("headUrl", item.getCounselor().getHeadUrl() == null ? "" : item.getCounselor().getHeadUrl())
                                    .putExtra("counselorName", item.getCounselor().getName() != null ? item.getCounselor().getName() : ""));
                            flag = true;
                        }
                    }
                });
            } else if ("cancelled".equals(orderStatus)) {
                // cancelled: a refund button appears only for paid orders whose payChannel is
                // neither "sce_serve" nor "app_mdiscount". For example, payStatus "paid" with
                // channel "sce_serve" hides it, and so does any payStatus other than "paid".
                tvOrderState.setText("已取消");
                if ("paid".equals(item.getPayStatus()) &&
                        !"sce_serve".equals(item.getPayChannel()) && !"app_mdiscount".equals(item.getPayChannel())) {
                    tvApplyRefund.setVisibility(View.VISIBLE);
                    tvApplyRefund.setText("申请退款");
                } else {
                    tvApplyRefund.setVisibility(View.GONE);
                }
                tvReAppointment.setVisibility(View.GONE);
                llLayoutButton.setVisibility(View.VISIBLE);

                tvPing_jia.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                tvGoPayTime.setVisibility(View.GONE);

                // Refund opens the refund-reason popup with this order's id and amount.
                tvApplyRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setApplyRefundPopupWindow(v, item.getId(), item.getTotalAmount());
                    }
                });
                // Same counselor-details launch as in the earlier branches, except that price is
                // put in with whatever type getTotalAmount returns rather than as a String.
                tvReAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getCounselor() != null) {
                            startActivity(new Intent(mContext, ConselorDetailsActivity.class)
                                    .putExtra("price", item.getTotalAmount())
                                    .putExtra("id", item.getCounselorId())
                                    .putExtra("headUrl", item.getCounselor().getHeadUrl() == null ? "" : item.getCounselor().getHeadUrl())
                                    .putExtra("counselorName", item.getCounselor().getName() != null ? item.getCounselor().getName() : ""));
                            flag = true;
                        }
                    }
                });
            } else if ("approving".equals(orderStatus)) {
                // approving: the label comes from the server's statusName. Only the whole button
                // area is hidden; the individual buttons are left as they were.
                tvOrderState.setText(item.getStatusName());
                llLayoutButton.setVisibility(View.GONE);
            } else if ("refunding".equals(orderStatus)) {
                // refunding, refund and refuse share one layout. The refund button is relabelled
                // as refund progress and opens the progress screen with the order id and the
                // amount as a string. The three differ only in the status label.
                tvOrderState.setText("退款中");
                tvApplyRefund.setVisibility(View.VISIBLE);
                tvApplyRefund.setText("退款进度");
                tvReAppointment.setVisibility(View.GONE);

                llLayoutButton.setVisibility(View.VISIBLE);

                tvPing_jia.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                tvGoPayTime.setVisibility(View.GONE);

                tvApplyRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                .putExtra("orderId", item.getId())
                                .putExtra("orderMoney", item.getTotalAmount() + "")
                        );
                    }
                });
            } else if ("refund".equals(orderStatus)) {
                // refund: same progress button as refunding, with the completed-refund label.
                tvOrderState.setText("退款已完成");
                tvApplyRefund.setVisibility(View.VISIBLE);
                tvApplyRefund.setText("退款进度");
                tvReAppointment.setVisibility(View.GONE);

                llLayoutButton.setVisibility(View.VISIBLE);

                tvPing_jia.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                tvGoPayTime.setVisibility(View.GONE);

                tvApplyRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                .putExtra("orderId", item.getId())
                                .putExtra("orderMoney", item.getTotalAmount() + "")
                        );
                    }
                });
            } else if ("refuse".equals(orderStatus)) {
                // refuse: same progress button as refunding, with the refused label.
                tvOrderState.setText("退款：拒绝");
                tvApplyRefund.setVisibility(View.VISIBLE);
                tvApplyRefund.setText("退款进度");
                tvReAppointment.setVisibility(View.GONE);

                llLayoutButton.setVisibility(View.VISIBLE);

                tvPing_jia.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemind.setVisibility(View.GONE);
                tvGoPayTime.setVisibility(View.GONE);

                tvApplyRefund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                .putExtra("orderId", item.getId())
                                .putExtra("orderMoney", item.getTotalAmount() + "")
                        );
                    }
                });
            }
        }
    };
    /**
     * Empty-state view, inflated in initView. It is set on the adapter whenever a load yields no
     * rows or fails.
     */
    private View noDataView;
    /**
     * User id sent with every list request. It is read once in initView.
     */
    private String userId;
    /**
     * The host activity as a FragmentInteraction. It is set in onAttach, cleared in onDetach, and
     * called with process("") after successful loads.
     */
    private FragmentInteraction listterner;

    /**
     * Rejects any host that does not implement FragmentInteraction by throwing
     * IllegalArgumentException, so the later cast and calls need no type check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listterner = (FragmentInteraction) activity;
    }

    /**
     * Drops the host reference so the fragment no longer holds the activity after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listterner = null;
    }


    /**
     * Callback that the host activity implements. This fragment only ever passes an empty string,
     * after a successful load.
     */
    public interface FragmentInteraction {
        void process(String text);
    }

    /**
     * Confirmation shown after a successful remind request. Its single button just closes it.
     */
    private void showNormalDialog() {
        // Built on mContext with the holo light theme, so mContext must still be a live activity
        // when the remind response arrives.
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        normalDialog.setMessage("我们已经发送短信给TA,提醒TA\n响应您的预约，请耐心等待，\n每天只能提醒一次");
        normalDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 显示
        normalDialog.show();
    }

    /**
     * Layout resource inflated for this fragment's content.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_all_counselor;
    }

    /**
     * Sets up the list. Context and user id come first, because the adapter's image loading and
     * every request depend on them. Then come the refresh colour, the empty view, a vertical
     * layout and load-more wired to this fragment.
     */
    @Override
    protected void initView() {
        // Every adapter binding, dialog and popup in this fragment uses this context.
        mContext = getActivity();
        // Read once, so a user change while this fragment is alive is not picked up.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));

        // Inflated with no parent; the adapter attaches it only when it is set as the empty view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * The first load goes through getData, which shows the progress dialog.
     */
    @Override
    protected void initData() {
        getData();
    }

    /**
     * The quiet reload path. It is used after returning from a launched screen and after a
     * successful cancel or refund request.
     */
    private void updateData() {
        getUpdateData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Set to true whenever a row action launches another activity. Nothing shown resets it, so
     * once it is set, every later onResume reloads page 1.
     */
    private boolean flag = false;

    /**
     * Before any row action, flag is false and resuming does not reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (flag) {
            updateData();
        }
    }

    /**
     * 设置申请退款弹出框
     *
     * @param view 弹出框的锚点视图
     */
    private void setApplyRefundPopupWindow(View view, final String id, String money) {
        // Builds the refund popup fresh on every call. money appears in the header text exactly as
        // passed in.
        View contentview = LayoutInflater.from(mContext).inflate(R.layout.pop_view_apply_refund, null);
        TextView tv_submit = contentview.findViewById(R.id.tv_submit);
        final EditText et_content = contentview.findViewById(R.id.et_content);
        TextView tv_price = contentview.findViewById(R.id.tv_price);
        tv_price.setText("退款金额： ￥" + money + "\n退款原因：");
        // Submit checks the reason's length. An empty reason, fewer than 5 characters or more than
        // 50 each show a toast and keep the popup open. For example, 4 characters are rejected,
        // while 5 to 50 pass and lead to the request below.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    Utils.showToast(mContext, "请描述原因");
                } else if (et_content.getText().toString().length() < 5) {
                    Utils.showToast(mContext, "至少5个字");
                } else if (et_content.getText().toString().length() > 50) {
                    Utils.showToast(mContext, "限制50字以内");
                } else {
                    // The popup is dismissed before the request goes out. Only code "2000" gives
                    // feedback, a toast followed by a page 1 reload; any other outcome shows
                    // nothing.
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
                                            String code = jsonObject.getString("code");
                                            if ("2000".equals(code)) {//申请退款成功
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
        //显示PopupWindow
        applyRefundPopupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Passing focusable=true to the constructor lets the EditText receive input. The popup is
        // shown at the bottom of the window that holds the anchor view.
        applyRefundPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        applyRefundPopupWindow.setAnimationStyle(R.style.AnimBottom);
        //添加触摸以外的位置关闭的代码
        applyRefundPopupWindow.setTouchable(true);
        applyRefundPopupWindow.setOutsideTouchable(true);

        // Utils.beijing gets 0.6f while the popup is up and 1f from the dismiss listener, so every
        // way of closing it restores the 1f value.
        Utils.beijing((Activity) mContext, 0.6f);
        //添加pop窗口关闭事件
        applyRefundPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                applyRefundPopupWindow.dismiss();
                Utils.beijing((Activity) mContext, 1f);
            }
        });
    }

    /**
     * 设置取消订单弹出框
     *
     * @param view 弹出框的锚点视图
     */
    private void setPopupWindow(View view, final String id) {
        // Builds the cancel-reason popup fresh on each call. It has five preset reasons and a
        // sixth free-text option, and the free-text option starts checked.
        View contentview = LayoutInflater.from(mContext).inflate(R.layout.pop_view_cancle_order, null);
        LinearLayout ll_layout_1 = contentview.findViewById(R.id.ll_layout_1);
        LinearLayout ll_layout_2 = contentview.findViewById(R.id.ll_layout_2);
        LinearLayout ll_layout_3 = contentview.findViewById(R.id.ll_layout_3);
        LinearLayout ll_layout_4 = contentview.findViewById(R.id.ll_layout_4);
        LinearLayout ll_layout_5 = contentview.findViewById(R.id.ll_layout_5);
        LinearLayout ll_layout_6 = contentview.findViewById(R.id.ll_layout_6);
        final CheckBox cb_1 = contentview.findViewById(R.id.cb_1);
        final CheckBox cb_2 = contentview.findViewById(R.id.cb_2);
        final CheckBox cb_3 = contentview.findViewById(R.id.cb_3);
        final CheckBox cb_4 = contentview.findViewById(R.id.cb_4);
        final CheckBox cb_5 = contentview.findViewById(R.id.cb_5);
        final CheckBox cb_6 = contentview.findViewById(R.id.cb_6);

        final TextView tv_text_1 = contentview.findViewById(R.id.tv_text_1);
        final TextView tv_text_2 = contentview.findViewById(R.id.tv_text_2);
        final TextView tv_text_3 = contentview.findViewById(R.id.tv_text_3);
        final TextView tv_text_4 = contentview.findViewById(R.id.tv_text_4);
        final TextView tv_text_5 = contentview.findViewById(R.id.tv_text_5);
        // The free-text field is looked up as a TextView, since only its text is read.
        final TextView et_content = contentview.findViewById(R.id.et_content);
        // msg is not reset here. Until the user picks or types something, it keeps whatever an
        // earlier popup left, or null on first use.
        cb_6.setChecked(true);
        // Any edit copies the typed text into msg, even while a preset is checked. For example,
        // choosing preset 2 and then typing "abc" leaves cb_2 checked but sets msg to "abc".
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
        // Each row checks its own box, unchecks the other five and copies its label into msg. This
        // makes the six boxes behave as a single choice.
        ll_layout_1.setOnClickListener(new View.OnClickListener() {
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
        ll_layout_2.setOnClickListener(new View.OnClickListener() {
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
        ll_layout_3.setOnClickListener(new View.OnClickListener() {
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
        ll_layout_4.setOnClickListener(new View.OnClickListener() {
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
        ll_layout_5.setOnClickListener(new View.OnClickListener() {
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
        // Option 6 takes msg from the typed text. That text may be empty, in which case the submit
        // check catches it.
        ll_layout_6.setOnClickListener(new View.OnClickListener() {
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
        // The checkbox handlers repeat the row handlers because a tap on the box goes to the
        // CheckBox itself. CompoundButton toggles before calling the listener, so forcing
        // setChecked(true) stops a second tap from unchecking the chosen box.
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
        TextView tv_submit = contentview.findViewById(R.id.tv_submit);
        // On submit, the choice is validated, the popup is dismissed, and id plus msg are posted
        // to order_cancelled under /fxf_order. Only code "2000" shows a toast and reloads page 1.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // msg must be non-empty and at most 50 chars. The 10-char minimum is measured on
                // the typed text, not on msg, and applies only to the free-text option cb_6. For
                // example, preset 1 with an empty text field passes.
                if (TextUtils.isEmpty(msg)) {
                    Utils.showToast(mContext, "请选择或描述原因");
                } else if (msg.length() > 50) {
                    Utils.showToast(mContext, "限制50字以内");
                } else if (et_content.getText().toString().length() < 10 && cb_6.isChecked()) {
                    Utils.showToast(mContext, "至少10个字");
                } else {
                    // Dismissing here triggers the dismiss listener, which restores Utils.beijing
                    // to 1f before the response arrives.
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
                                            String code = jsonObject.getString("code");
                                            if ("2000".equals(code)) {//取消成功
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
        //显示PopupWindow
        mPopupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Shown, animated and dimmed in the same way as the refund popup.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        //添加触摸以外的位置关闭的代码
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        Utils.beijing((Activity) mContext, 0.6f);
        //添加pop窗口关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
                Utils.beijing((Activity) mContext, 1f);
            }
        });
    }

    /**
     * The cancel reason last chosen or typed in the cancel popup. All its handlers share it, and
     * submit reads it.
     */
    private String msg;

    /**
     * Asks for confirmation, then posts the id to delOrderById. On code "2000" it removes the row
     * at adapterPosition from mDataEntityList and redraws, so that position must still index the
     * same order when the response arrives.
     */
    private void showDeleteOrderNormalDialog(final String id, final int adapterPosition) {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        normalDialog.setMessage("确定删除这个订单吗？");
        normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OkGo.<String>post(AllUrl.DEBUG + "/fxf_order/delOrderById")
                        .params("id", id)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    if (s != null) {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String code = jsonObject.getString("code");
                                        if ("2000".equals(code)) {//删除成功
                                            mDataEntityList.remove(adapterPosition);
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
        // Close only dismisses the dialog; nothing is sent.
        normalDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 显示
        normalDialog.show();
    }

    /**
     * Pull-to-refresh restarts from page 1 and shows the progress dialog.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        getData();
    }

    /**
     * Reloads page 1 without a progress dialog and replaces the list, so rows from later pages are
     * dropped. pageNo is reset to 1.
     */
    private void getUpdateData() {
        pageNo = 1;
        // Tagged with this fragment like the other two list requests, and sends the same
        // parameters as getData with page 1 and type 0.
        OkGo.<String>post(AllUrl.GET_MY_CONSULT_ORDER_LIST)
                .tag(this)
                .params("pageNo", 1)
                .params("userId", userId)
                .params("type", 0)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Gson parses the body into MyCounselorListBean. A non-success response
                        // changes nothing and leaves the current rows in place.
                        MyCounselorListBean data = new Gson().fromJson(s, MyCounselorListBean.class);
                        if (data.isSuccess()) {
                            if (data.getData() != null) {
                                // process("") fires whenever data is non-null, unlike getData,
                                // which also requires totalRecord to be non-null.
                                listterner.process("");
                                if (data.getData().getDataList() != null && data.getData().getDataList().size() > 0) {
                                    // setNewData followed by notifyDataSetChanged redraws the
                                    // rows. Load-more is not re-checked here, unlike getData's
                                    // disableLoadMoreIfNotFullPage.
                                    mDataEntityList = new ArrayList<>();
                                    mDataEntityList.addAll(data.getData().getDataList());
                                    mBaseQuickAdapter.setNewData(mDataEntityList);
                                    mBaseQuickAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty or missing list clears the rows and shows
                                    // noDataView.
                                    mBaseQuickAdapter.setNewData(new ArrayList<MyCounselorListBean.DataEntity.DataListEntity>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<MyCounselorListBean.DataEntity.DataListEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        }
                    }
                });
    }

    /**
     * Requests page pageNo with a progress dialog and replaces the list. It serves the first load
     * and pull-to-refresh, and onRefresh sets pageNo to 1 before calling it.
     */
    private void getData() {
        // Stops any refresh spinner and disables swiping while the request is being queued.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        showProgressDialog();
        OkGo.<String>post(AllUrl.GET_MY_CONSULT_ORDER_LIST)
                .tag(this)
                .params("pageNo", pageNo)
                .params("userId", userId)
                .params("type", 0)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Dismissed first, so every success path closes the dialog, including the
                        // ones that change nothing.
                        dismissProgressDialog();
                        MyCounselorListBean data = new Gson().fromJson(s, MyCounselorListBean.class);
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (data.isSuccess()) {
                            if (data.getData() != null) {
                                if (data.getData().getTotalRecord() != null) {
                                    // The host is notified only when totalRecord is present.
                                    listterner.process("");
                                }
                                // A non-empty list becomes the new data set. An empty or absent
                                // list clears the rows and shows noDataView.
                                if (data.getData().getDataList() != null && data.getData().getDataList().size() > 0) {
                                    mDataEntityList = new ArrayList<>();
                                    mDataEntityList.addAll(data.getData().getDataList());
                                    mBaseQuickAdapter.setNewData(mDataEntityList);
                                    // The adapter is set again after setNewData.
                                    // disableLoadMoreIfNotFullPage then turns load-more off when
                                    // the page does not fill the RecyclerView, so a short first
                                    // page does not trigger a request for page 2.
                                    mRecyclerView.setAdapter(mBaseQuickAdapter);
                                    mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    mBaseQuickAdapter.setNewData(new ArrayList<MyCounselorListBean.DataEntity.DataListEntity>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<MyCounselorListBean.DataEntity.DataListEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        }
                    }

                    // On a network or HTTP failure, the dialog and spinner are stopped and
                    // noDataView becomes the empty view. BaseQuickAdapter shows that view only
                    // when it has no rows, so rows already listed stay visible.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
        // Runs as soon as execute returns, not when the response arrives, because OkGo's execute
        // with a callback is asynchronous.
        mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * pageNo is raised before the request so getMoreData asks for the next page. Its failure paths
     * undo the increment.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        getMoreData();
    }

    /**
     * Appends the next page. Swiping is disabled and re-enabled around queuing the request, as in
     * getData.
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
                .params("type", 0)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        MyCounselorListBean data = new Gson().fromJson(s, MyCounselorListBean.class);
                        if (data.isSuccess()) {
                            // On a non-empty page, the rows are appended to the adapter and the
                            // load-more footer returns to idle.
                            if (data.getData() != null && data.getData().getDataList() != null && data.getData().getDataList().size() > 0) {
                                if (mBaseQuickAdapter != null) {
                                    mBaseQuickAdapter.addData(data.getData().getDataList());
                                    mBaseQuickAdapter.loadMoreComplete();
                                    mBaseQuickAdapter.notifyDataSetChanged();
                                }
                            } else {//加载到底部
                                if (mBaseQuickAdapter != null) {
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                                // Resets pageNo so the next cycle starts over. For example, after
                                // pages 1 and 2 load, an empty page 3 calls loadMoreEnd and sets
                                // pageNo back to 1.
                                pageNo = 1;
                            }
                        } else {//加载失败
                            // Leaves the load-more footer in its failed state. pageNo steps back
                            // so the retry asks for the same page.
                            if (mBaseQuickAdapter != null) {
                                pageNo--;
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }
                    }

                    // On a network or HTTP error, pageNo steps back and the footer shows failure,
                    // so a retry asks for the same page. noDataView is also set as the empty view.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }
                });
        // Same timing as in getData: swiping is re-enabled once the request is queued.
        mSwipeRefreshLayout.setEnabled(true);
    }
}
