/*
 * Shows a paged, pull-to-refresh list of counselling orders for the user id read from
 * YeWuBaseUtil, and gives each row the actions its order status allows. initView wires the adapter
 * and refresh listener, then initData loads page 1 through getData. A swipe reloads page 1,
 * load-more increments pageNo and appends through getMoreData, and getUpdateData reloads page 1
 * after a cancel, a refund request, or a return from a screen that set flag. The cancel and refund
 * popups and the delete dialog post to the server and reload or trim the list on code 2000. The
 * host activity must implement FragmentInteractionPingJia, which is called with an empty string
 * whenever a page-1 load returns data.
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

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own refresh listener and load-more listener, so onRefresh and
 * onLoadMoreRequested below are the entry points for the swipe gesture and for scrolling to the
 * list end.
 */
public class MyWaitPingJiaFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView       mRecyclerView;
    /**
     * Page number sent with the next list request, starting at 1. onRefresh and getUpdateData
     * reset it to 1, and onLoadMoreRequested increments it before calling getMoreData. getMoreData
     * steps it back when a page fails and resets it to 1 when a page comes back empty.
     */
    private int               pageNo             = 1;
    /**
     * Filled in initView and sent as the userId parameter, together with type 3, by each of the
     * three list requests.
     */
    private String            userId;
    /**
     * Set to the hosting activity in initView. Glide, the toasts, the intents and the popups all
     * use it, and the popups cast it to Activity to dim the window.
     */
    private Context           mContext;
    /**
     * Inflated once in initView and installed as the adapter's empty view whenever a load yields
     * no rows or fails.
     */
    private View              noDataView;
    /**
     * Binds one order per row from item_my_counselor_list. Rows are recycled, so each binding has
     * to set every view it touches; otherwise a row would show values left over from an earlier
     * order.
     */
    private BaseQuickAdapter  mBaseQuickAdapter  = new BaseQuickAdapter<MyCounselorListBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_my_counselor_list) {
        @Override
        protected void convert(BaseViewHolder helper, MyCounselorListBean.DataEntity.DataListEntity item) {
            LinearLayout llLayout    = helper.getView(R.id.ll_layout_go_order_detail);
            LinearLayout llButtonLay = helper.getView(R.id.ll_layout_button);

            // Tapping anywhere on the row opens the order detail for this id. Setting flag makes
            // onResume reload page 1 when the user comes back, so any change made on that screen
            // shows up in the list.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext,MyConselorOrderDetailActivity.class).putExtra("id",item.getId()));
                    flag = true;
                }
            });
            LinearLayout llLayoutGoHome = helper.getView(R.id.ll_layout_go_home_page);


            // The sce block is hidden when sceName is null or empty. When it is shown, the default
            // head image stands in for an empty sceImg.
            LinearLayout llLaySce    = helper.getView(R.id.ll_layout_sce);
            CircleImageView civSceImg = helper.getView(R.id.iv_img);
            TextView tvSceName        = helper.getView(R.id.tv_sce_name);
            if (Utils.isNullAndEmpty(item.getSceName())) {
                llLaySce.setVisibility(View.GONE);
            } else {
                llLaySce.setVisibility(View.VISIBLE);
                tvSceName.setText(item.getSceName());
                if (Utils.isNullAndEmpty(item.getSceImg())) {
                    Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(civSceImg);
                } else {
                    Glide.with(mContext)
                            .load(item.getSceImg())
                            .into(civSceImg);
                }
            }

            CircleImageView civImg    = helper.getView(R.id.clv_img);
            TextView        tvName        = helper.getView(R.id.tv_name);
            TextView        tvOrderState  = helper.getView(R.id.tv_order_state);
            TextView        tvSeverType   = helper.getView(R.id.tv_counselor_type);
            TextView        tvPrice       = helper.getView(R.id.tv_price);
            TimeTextView tvGoPay = helper.getView(R.id.tv_go_pay_time);
            TextView tvCancle = helper.getView(R.id.tv_cancle);
            TextView tvMarkServiceTime = helper.getView(R.id.tv_re_appointment);
            TextView tvRemoided = helper.getView(R.id.tv_remind);
            TextView tvPingJia = helper.getView(R.id.tv_ping_jia);
            TextView tvDelete = helper.getView(R.id.tv_delete);
            TextView tvOrderTime = helper.getView(R.id.tv_time);
            TextView tvApplyRefunds =  helper.getView(R.id.tv_apply_refund);
            // The counselor avatar and name are set only when the order carries a counselor. The
            // default head image is used when headUrl is null, and both images load with the
            // rounded-corner options from Utils.
            if (item.getCounselor() != null) {
                if (item.getCounselor().getHeadUrl() == null) {
                    Glide.with(mContext)
                            .load(R.mipmap.icon_mo_ren_head_img)
                            .apply(Utils.glideLoadApplyYuanJiao())
                            .into(civImg);
                } else {
                    Glide.with(mContext)
                            .load(item.getCounselor().getHeadUrl())
                            .apply(Utils.glideLoadApplyYuanJiao())
                            .into(civImg);
                }
                if (item.getCounselor().getName() != null) {
                    tvName.setText(item.getCounselor().getName());
                }
            }
            // totalAmount is concatenated as it is, after a yuan sign, with no number formatting.
            tvPrice.setText(""+"¥" + item.getTotalAmount());

            // startBespeakDay is treated as epoch milliseconds and formatted as month-day in the
            // device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
            //日期
            String date = simpleDateFormat.format(new Date(item.getStartBespeakDay()));
            //星期
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(item.getStartBespeakDay()));
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the chain below
            // maps each value to a Chinese weekday name. For example, a value of 2 becomes 星期一,
            // Monday, and 7 becomes 星期六, Saturday.
            String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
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
            // The row time reads as the MM-dd date, two spaces, the weekday, two spaces, then
            // startTime-endTime joined by a hyphen.
            tvOrderTime.setText(date+" "+" "+week+" "+" "+item.getStartTime()+"-"+item.getEndTime());

            YeWuUtil.showServiceType(tvSeverType, item.getServiceType());
            // Each branch sets the status label and decides which action buttons appear. Every
            // branch except approving sets the visibility of every button; approving hides the
            // whole button row instead.
            String orderStatus = item.getOrderStatus();
            // new means awaiting payment. Only the pay button with its countdown is shown.
            if ("new".equals(orderStatus)) {//待付款
                llButtonLay.setVisibility(View.VISIBLE);
                tvOrderState.setText("待付款");
                tvGoPay.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.GONE);
                tvApplyRefunds.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvPingJia.setVisibility(View.GONE);
                tvMarkServiceTime.setVisibility(View.GONE);
                tvRemoided.setVisibility(View.GONE);

                // The countdown ends 30 minutes after createDate: 30*60*1000L is 1,800,000 ms. The
                // L suffix keeps the sum in long arithmetic. The time is shown in the mm分:ss秒
                // pattern.
                tvGoPay.setTimes(item.getCreateDate()+30*60*1000L,"mm分:ss秒");
                tvGoPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the appointment confirmation for this order. The extra tells that
                        // screen which list it came from, and flag makes onResume reload the list
                        // afterwards.
                        startActivity(new Intent(mContext, AppointmentInfoConfirm.class).putExtra("id",item.getId()).putExtra("MyAllCounselorFragment","MyAllCounselorFragment"));
                        flag = true;
                    }
                });
            } else if ("pending".equals(orderStatus)) {//待确认
                llButtonLay.setVisibility(View.VISIBLE);
                tvOrderState.setText("待确认");
                tvCancle.setVisibility(View.VISIBLE);
                tvRemoided.setVisibility(View.VISIBLE);
                tvGoPay.setVisibility(View.GONE);
                tvApplyRefunds.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvPingJia.setVisibility(View.GONE);
                tvMarkServiceTime.setVisibility(View.GONE);
                // The reminder posts the order id to sendMsgForOrder. Code 2000 shows a success
                // toast, and 5000 shows a toast asking the user to remind again tomorrow. Any
                // other code, or a malformed body, shows nothing, and the list is not reloaded.
                tvRemoided.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OkGo.<String>post(AllUrl.DEBUG+"/fxf_order/sendMsgForOrder")
                                .params("orderId",item.getId())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        if (s!=null){
                                            try {
                                                JSONObject jsonObject = new JSONObject(s);
                                                if ("2000".equals(jsonObject.getString("code"))){
                                                    Utils.showToast(mContext,"提醒TA成功");
                                                }else if ("5000".equals(jsonObject.getString("code"))){
                                                    Utils.showToast(mContext,"明天再提醒TA吧");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    }
                });
                // Cancelling opens the reason picker from setPopupWindow for this order id.
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPopupWindow(v,item.getId());
                    }
                });
            } else if ("approved".equals(orderStatus)) {//待咨询
                tvOrderState.setText("待咨询");
                llButtonLay.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.VISIBLE);
                tvRemoided.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.GONE);
                tvApplyRefunds.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvPingJia.setVisibility(View.GONE);
                tvMarkServiceTime.setVisibility(View.GONE);
               tvCancle.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       setPopupWindow(v,item.getId());
                   }
               });
            } else if ("onestimate".equals(orderStatus)) {//待评价
                tvOrderState.setText("待评价");
                tvPingJia.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                llButtonLay.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.GONE);
                tvRemoided.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.GONE);
                tvApplyRefunds.setVisibility(View.GONE);
                tvMarkServiceTime.setVisibility(View.GONE);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, not at bind time, so the
                        // position stays current even if rows above have moved since this row was
                        // bound.
                        showDeleteOrderNormalDialog(item.getId(),helper.getAdapterPosition());
                    }
                });

                tvPingJia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the order has no counselor, the evaluation screen gets a null
                        // headUrl and an empty name. flag makes onResume reload the list, so the
                        // status change after an evaluation shows up.
                        startActivity(new Intent(mContext, PingJiaCounselorActivity.class).putExtra("id",item.getId())
                                .putExtra("headUrl",item.getCounselor() == null ? null : item.getCounselor().getHeadUrl())
                                .putExtra("name",item.getCounselor() == null ? "" : item.getCounselor().getName())
                                .putExtra("serviceType",item.getServiceType())
                                .putExtra("serviceId",item.getServiceId())
                                .putExtra("counselorId",item.getCounselorId()));
                        flag = true;
                    }
                });

            }else if ("completed".equals(orderStatus)) {
                tvOrderState.setText("已完成");
                llButtonLay.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                tvPingJia.setVisibility(View.GONE);
                tvApplyRefunds.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemoided.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.GONE);
                tvMarkServiceTime.setVisibility(View.GONE);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteOrderNormalDialog(item.getId(),helper.getAdapterPosition());
                    }
                });
            }else if ("cancelled".equals(orderStatus)) {//已取消
                tvOrderState.setText("已取消");
                tvMarkServiceTime.setVisibility(View.GONE);
                llButtonLay.setVisibility(View.VISIBLE);
                tvPingJia.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemoided.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.GONE);
                tvApplyRefunds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The total amount is passed as a string so the refund popup can print it
                        // unchanged.
                        setApplyRefundPopupWindow(v,item.getId(),String.valueOf(item.getTotalAmount()));

                    }
                });
                tvMarkServiceTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getCounselor() != null) {
                            startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id", item.getCounselorId()).putExtra("headUrl", item.getCounselor().getHeadUrl() == null ? "" : item.getCounselor().getHeadUrl()).putExtra("counselorName", item.getCounselor().getName() != null ? item.getCounselor().getName() : ""));
                            flag = true;
                        }
                    }
                });
                // The button text is set here because the refunding, refund and refuse branches
                // relabel the same view as 退款进度 (refund progress) on recycled rows.
                if ("paid".equals(item.getPayStatus())){
                    tvApplyRefunds.setVisibility(View.VISIBLE);
                    tvApplyRefunds.setText("申请退款");
                }else {
                    tvApplyRefunds.setVisibility(View.GONE);
                }

            }else if ("approving".equals(orderStatus)) {
                // approving uses the label supplied by the server in statusName and hides the
                // whole button row.
                tvOrderState.setText(item.getStatusName());
                llButtonLay.setVisibility(View.GONE);
            }else if ("refunding".equals(orderStatus)) {//退款中
                tvOrderState.setText("退款中");
                tvApplyRefunds.setVisibility(View.VISIBLE);
                tvApplyRefunds.setText("退款进度");

                tvMarkServiceTime.setVisibility(View.GONE);



                llButtonLay.setVisibility(View.VISIBLE);
                tvPingJia.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemoided.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.GONE);
                tvApplyRefunds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens refund progress with the order id and the amount as a string. flag
                        // is not set, so returning from that screen does not reload the list.
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class).putExtra("orderId",item.getId()).putExtra("orderMoney",""+item.getTotalAmount()));

                    }
                });
            }else if ("refund".equals(orderStatus)) {//退款完成
                tvOrderState.setText("退款已完成");
                tvApplyRefunds.setVisibility(View.VISIBLE);
                tvApplyRefunds.setText("退款进度");
                tvMarkServiceTime.setVisibility(View.GONE);
                llButtonLay.setVisibility(View.VISIBLE);
                tvPingJia.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemoided.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.GONE);
                tvApplyRefunds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class).putExtra("orderId",item.getId()).putExtra("orderMoney",""+item.getTotalAmount()));

                    }
                });
            }else if ("refuse".equals(orderStatus)) {//拒绝退款
                tvOrderState.setText("退款：拒绝");
                tvMarkServiceTime.setVisibility(View.GONE);
                tvApplyRefunds.setVisibility(View.VISIBLE);
                tvApplyRefunds.setText("退款进度");
                llButtonLay.setVisibility(View.VISIBLE);
                tvPingJia.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                tvRemoided.setVisibility(View.GONE);
                tvGoPay.setVisibility(View.GONE);
                tvApplyRefunds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class).putExtra("orderId",item.getId()).putExtra("orderMoney",""+item.getTotalAmount()));

                    }
                });
            }
        }
    };

    /**
     * The layout must provide the swipeRefreshLayout and recyclerView ids bound at the top of the
     * class.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_all_counselor;
    }

    /**
     * Holds the host activity from onAttach until onDetach; the list loads call it after receiving
     * data.
     */
    private FragmentInteractionPingJia listterner;

    /**
     * Callback into the host activity. Both page-1 loads call processPingJia with an empty string
     * whenever the response carries a data object.
     */
    public interface FragmentInteractionPingJia {
        void processPingJia(String s);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment can only be attached to an activity that implements
        // FragmentInteractionPingJia; any other host makes attach throw IllegalArgumentException.
        if (activity instanceof FragmentInteractionPingJia) {
            listterner = (FragmentInteractionPingJia) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listterner = null;
    }

    /**
     * Reloads page 1. The popups and onResume call this after an action that may change the
     * orders.
     */
    private void updateData(){
        getUpdateData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Set to true whenever a row launches another screen, so that onResume reloads page 1 on
     * return. Nothing here sets it back to false, so after the first such launch every later
     * resume reloads.
     */
    private boolean flag = false;

    @Override
    public void onResume() {
        super.onResume();
        if (flag == true) {
            updateData();
        }
    }

    private PopupWindow applyRefundPopupWindow;
    /**
     * Builds and shows the refund-reason popup for one order. Submit accepts a typed reason of 5
     * to 50 characters, closes the popup, and posts the id and reason to
     * api_order/order_cancelled; code 2000 shows a toast and reloads page 1.
     */
    private void setApplyRefundPopupWindow(View view, String id,String price) {
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_apply_refund, null);

        TextView tvSubmit = contentView.findViewById(R.id.tv_submit);
        EditText etContent = contentView.findViewById(R.id.et_content);
        TextView tvPrice = contentView.findViewById(R.id.tv_price);
        tvPrice.setText("退款金额： ￥"+price+"\n退款原因：");
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty, shorter than 5, longer than 50. For example, a
                // 4-character reason gets the 至少5个字 toast (at least 5 characters), a 51-character
                // one gets 限制50字以内 (limit of 50 characters), and 5 to 50 characters proceed.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    Utils.showToast(mContext, "请描述原因");
                } else if (etContent.getText().toString().length()<5){
                    Utils.showToast(mContext, "至少5个字");
                }else if (etContent.getText().toString().length()>50){
                    Utils.showToast(mContext, "限制50字以内");
                }else {
                    // The popup closes before the request is sent, so it is gone even if the post
                    // fails. Its dismiss listener restores the window brightness.
                    applyRefundPopupWindow.dismiss();
                    OkGo.<String>post(AllUrl.DEBUG+"/api_order/order_cancelled")
                            .params("id",id)
                            .params("msg",etContent.getText().toString())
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

        // Passing true as the focusable argument lets the EditText receive keyboard input and lets
        // a touch outside the popup dismiss it. The popup spans the screen width at the bottom of
        // the window that holds the clicked view.
        applyRefundPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        applyRefundPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        applyRefundPopupWindow.setAnimationStyle(R.style.AnimBottom);
        applyRefundPopupWindow.setTouchable(true);
        applyRefundPopupWindow.setOutsideTouchable(true);
        //变暗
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
     * The cancel popup currently shown. The submit handler dismisses it through this field, so it
     * is assigned before the user can press submit.
     */
    private PopupWindow mPopupWindow;
    /**
     * Builds the cancel-order popup with six reasons that act as a single choice. Options one to
     * five take their label text as the reason, and option six takes the typed text. The chosen
     * reason is kept in the msg field for the submit handler, and option six starts checked.
     */
    private void setPopupWindow(View view, String id) {
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_cancle_order, null);

        LinearLayout llOne = contentView.findViewById(R.id.ll_layout_1);
        LinearLayout llTwo = contentView.findViewById(R.id.ll_layout_2);
        LinearLayout llThree = contentView.findViewById(R.id.ll_layout_3);
        LinearLayout llFour = contentView.findViewById(R.id.ll_layout_4);
        LinearLayout llFive = contentView.findViewById(R.id.ll_layout_5);
        LinearLayout llSix = contentView.findViewById(R.id.ll_layout_6);


        CheckBox cbOne = contentView.findViewById(R.id.cb_1);
        CheckBox cbTwo = contentView.findViewById(R.id.cb_2);
        CheckBox cbnThree = contentView.findViewById(R.id.cb_3);
        CheckBox cbFour = contentView.findViewById(R.id.cb_4);
        CheckBox cbFive = contentView.findViewById(R.id.cb_5);
        CheckBox cbSix = contentView.findViewById(R.id.cb_6);
        TextView tvOne = contentView.findViewById(R.id.tv_text_1);
        TextView tvTwo = contentView.findViewById(R.id.tv_text_2);
        TextView tvnThree = contentView.findViewById(R.id.tv_text_3);
        TextView tvFour = contentView.findViewById(R.id.tv_text_4);
        TextView tvFive = contentView.findViewById(R.id.tv_text_5);
        TextView etContent = contentView.findViewById(R.id.et_content);
        cbSix.setChecked(true);

        // Every edit copies the typed text into msg, whichever option is checked at that moment.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                msg = etContent.getText().toString();
            }
        });
        // Each row click checks its own box, unchecks the other five, and stores that option's
        // reason in msg. Clicking row six stores the current typed text instead of a label.
        llOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbOne.setChecked(true);
                cbTwo.setChecked(false);
                cbnThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                cbSix.setChecked(false);
                msg = tvOne.getText().toString();
            }
        });
        llTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbOne.setChecked(false);
                cbTwo.setChecked(true);
                cbnThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                cbSix.setChecked(false);
                msg = tvTwo.getText().toString();
            }
        });
        llThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbOne.setChecked(false);
                cbTwo.setChecked(false);
                cbnThree.setChecked(true);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                cbSix.setChecked(false);
                msg = tvnThree.getText().toString();
            }
        });
        llFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbOne.setChecked(false);
                cbTwo.setChecked(false);
                cbnThree.setChecked(false);
                cbFour.setChecked(true);
                cbFive.setChecked(false);
                cbSix.setChecked(false);
                msg = tvFour.getText().toString();
            }
        });
        llFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbOne.setChecked(false);
                cbTwo.setChecked(false);
                cbnThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(true);
                cbSix.setChecked(false);
                msg = tvFive.getText().toString();
            }
        });
        llSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbOne.setChecked(false);
                cbTwo.setChecked(false);
                cbnThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                cbSix.setChecked(true);
                msg = etContent.getText().toString();
            }
        });

        // The checkboxes get the same handlers as their rows because a tap on the box itself does
        // not reach the row. Forcing setChecked(true) also keeps a second tap on a checked box
        // from leaving all six unchecked.
        cbOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbOne.setChecked(true);
                cbTwo.setChecked(false);
                cbnThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                cbSix.setChecked(false);
                msg = tvOne.getText().toString();
            }
        });
        cbTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbOne.setChecked(false);
                cbTwo.setChecked(true);
                cbnThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                cbSix.setChecked(false);
                msg = tvTwo.getText().toString();
            }
        });
       cbnThree.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               cbOne.setChecked(false);
               cbTwo.setChecked(false);
               cbnThree.setChecked(true);
               cbFour.setChecked(false);
               cbFive.setChecked(false);
               cbSix.setChecked(false);
               msg = tvnThree.getText().toString();
           }
       });
        cbFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbOne.setChecked(false);
                cbTwo.setChecked(false);
                cbnThree.setChecked(false);
                cbFour.setChecked(true);
                cbFive.setChecked(false);
                cbSix.setChecked(false);
                msg =  tvFour.getText().toString();
            }
        });
        cbFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbOne.setChecked(false);
                cbTwo.setChecked(false);
                cbnThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(true);
                cbSix.setChecked(false);
                msg = tvFive.getText().toString();
            }
        });
       cbSix.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               cbOne.setChecked(false);
               cbTwo.setChecked(false);
               cbnThree.setChecked(false);
               cbFour.setChecked(false);
               cbFive.setChecked(false);
               cbSix.setChecked(true);
               msg = etContent.getText().toString();
           }
       });

        TextView tvSubmit = contentView.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty reason, then over 50 characters, then fewer than 10
                // typed characters when option six (free text) is checked. For example, picking
                // option one with an empty text box passes, because the typed-text check applies
                // only to the free-text option.
                if (TextUtils.isEmpty(msg)) {
                    Utils.showToast(mContext, "请选择或描述原因");
                } else if (msg.length()>50){
                    Utils.showToast(mContext, "限制50字以内");
                }else if (etContent.getText().toString().length()<10&&cbSix.isChecked()){
                    Utils.showToast(mContext, "至少10个字");
                }else {
                    // The popup is dismissed before the post to fxf_order/order_cancelled. Code
                    // 2000 shows a toast and reloads page 1 so the cancelled status appears; other
                    // codes and unparsable bodies are silent.
                    mPopupWindow.dismiss();
                    OkGo.<String>post(AllUrl.DEBUG+"/fxf_order/order_cancelled")
                            .params("id",id)
                            .params("msg",msg)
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

        // Shown and dimmed in the same way as the refund popup, with the brightness restored when
        // it is dismissed.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        //变暗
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
     * The cancellation reason shared between the option listeners, the text watcher and the submit
     * handler in setPopupWindow. It is a field, so it outlives any single popup.
     */
    private String msg;

    /**
     * The list given to the adapter by the page-1 loads. A delete removes the entry at the clicked
     * position from this list and then refreshes the adapter.
     */
    private List<MyCounselorListBean.DataEntity.DataListEntity> mDataEntityList;
    /**
     * Asks for confirmation, then posts the delete. The row is dropped only when the request
     * returns code 2000.
     */
    private void showDeleteOrderNormalDialog(String id,int position){
        Utils.showNormalDialog(mContext, "确定删除这个订单吗？", "关闭", "确定", new CurrencyDialogCallBack() {
            @Override
            public void confirm() {
                OkGo.<String>post(AllUrl.DEBUG+"/fxf_order/delOrderById")
                        .params("id",id)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                                try {
                                                    if (s != null) {
                                                        JSONObject jsonObject = new JSONObject(s);
                                                        if ("2000".equals(jsonObject.getString("code"))) {
                                                            // Removes the entry at the position captured when
                                                            // the delete button was tapped, then redraws the
                                                            // whole list.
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

            @Override
            public void close() {
            }
        });
    }

    @Override
    protected void initView() {
        // mContext is assigned first because the adapter, Glide and the inflater below all read
        // it.
        mContext = getActivity();
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));

        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // The load-more listener is attached together with the RecyclerView before the adapter is
        // set, so scrolling to the end calls onLoadMoreRequested.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * The first load uses pageNo as initialised, which is 1.
     */
    @Override
    protected void initData() {
        getData();
    }

    /**
     * Reloads page 1 after an action such as cancelling, refunding or returning from another
     * screen. It resets pageNo to 1 and does not touch the swipe indicator.
     */
    private void getUpdateData(){
        // Sends a literal page 1 and resets pageNo to match, so a later load-more asks for page 2.
        // A response with success false leaves the list unchanged, and no error handler is
        // registered here.
        pageNo = 1;
        PostRequest request = OkGo.<String>post(AllUrl.GET_MY_CONSULT_ORDER_LIST)
                .tag(this)
                .params("pageNo", 1)
                .params("userId", userId)
                .params("type", 3);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MyCounselorListBean baseBean = new Gson().fromJson(
                        s, MyCounselorListBean.class);
                // A data object, even an empty one, triggers the host callback. An empty or
                // missing list switches the adapter to an empty list with noDataView.
                if (baseBean.isSuccess()) {
                    if (baseBean.getData() != null) {
                        listterner.processPingJia("");
                        if (baseBean.getData().getDataList() != null && baseBean.getData().getDataList().size() > 0) {
                            mDataEntityList = new ArrayList<>();
                            mDataEntityList.addAll(baseBean.getData().getDataList());
                            mBaseQuickAdapter.setNewData(mDataEntityList);
                            mBaseQuickAdapter.notifyDataSetChanged();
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
        });
    }
    /**
     * Stops any running spinner and turns off swipe while the request is queued. Swipe is turned
     * back on as soon as execute returns, before the response arrives, because the request is
     * asynchronous.
     */
    private void getData() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);

        PostRequest request = OkGo.<String>post(AllUrl.GET_MY_CONSULT_ORDER_LIST)
                .tag(this)
                .params("pageNo", pageNo)
                .params("userId", userId)
                .params("type", 3);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MyCounselorListBean baseBean = new Gson().fromJson(
                        s, MyCounselorListBean.class);
                // The spinner is stopped before the success check, so it also stops when the
                // server reports a failure.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (baseBean.isSuccess()) {
                    if (baseBean.getData() != null) {
                        listterner.processPingJia("");
                        if (baseBean.getData().getDataList() != null && baseBean.getData().getDataList().size() > 0) {
                            mDataEntityList = new ArrayList<>();
                            mDataEntityList.addAll(baseBean.getData().getDataList());
                            mBaseQuickAdapter.setNewData(mDataEntityList);
                            // Re-attaches the adapter, then disableLoadMoreIfNotFullPage turns off
                            // load-more when the first page does not fill the screen. This way a
                            // short list does not immediately request page 2.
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

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mBaseQuickAdapter != null) mBaseQuickAdapter.setEmptyView(noDataView);
            }
        });
        mSwipeRefreshLayout.setEnabled(true);
    }


    /**
     * A swipe always starts again from page 1, and the response replaces the whole list.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the request, and getMoreData undoes this on failure. For
        // example, if a request for page 2 fails, pageNo returns to 1, so the next load-more asks
        // for page 2 again.
        this.pageNo++;
        getMoreData();
    }

    /**
     * Fetches the page in pageNo and appends it to the adapter. The swipe handling matches
     * getData, so swipe is also re-enabled before the response arrives.
     */
    private void getMoreData() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        PostRequest request = OkGo.<String>post(AllUrl.GET_MY_CONSULT_ORDER_LIST)
                .tag(this)
                .params("pageNo", pageNo)
                .params("userId", userId)
                .params("type",3);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                MyCounselorListBean baseBean = new Gson().fromJson(
                        s, MyCounselorListBean.class);
                if (baseBean.isSuccess()) {
                    if (baseBean.getData() != null && baseBean.getData().getDataList() != null && baseBean.getData().getDataList().size() > 0) {
                        if (mBaseQuickAdapter != null) {
                            // addData appends the new page after the existing rows.
                            // loadMoreComplete then re-arms the listener for the next page.
                            mBaseQuickAdapter.addData(baseBean.getData().getDataList());
                            mBaseQuickAdapter.loadMoreComplete();
                            mBaseQuickAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page marks the end of the list, and pageNo is reset to 1. For
                        // example, with two full pages, asking for page 3 returns nothing, so
                        // pageNo goes from 3 to 1.
                        if (mBaseQuickAdapter != null) mBaseQuickAdapter.loadMoreEnd();
                        pageNo = 1;
                    }
                } else {
                    // When the server reports a failure, the increment is undone and loadMoreFail
                    // lets the user retry the same page.
                    pageNo--;
                    if (mBaseQuickAdapter != null) mBaseQuickAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // A network failure undoes the increment in the same way, marks load-more as
                // failed, and installs noDataView, which appears only if the list is empty.
                pageNo--;
                if (mBaseQuickAdapter != null) mBaseQuickAdapter.loadMoreFail();
                if (mBaseQuickAdapter != null) mBaseQuickAdapter.setEmptyView(noDataView);
            }
        });
        mSwipeRefreshLayout.setEnabled(true);
    }

}
