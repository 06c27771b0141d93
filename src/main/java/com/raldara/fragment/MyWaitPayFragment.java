/*
 * Shows a paged, pull-to-refresh list of the user's consultation orders (requested with type 1)
 * and gives each row the action buttons that fit its order status: pay countdown, remind, cancel,
 * review, delete, refund request or refund progress. The list is filled by three requests to the
 * same URL with the same userId and type: getData loads a page and replaces the list, getMoreData
 * loads the next page and appends it, and getUpdateData quietly reloads page 1. Cancel and refund
 * reasons are collected in bottom popups whose submit posts to the server and then calls
 * updateData. The host activity must implement FragmentInteractionWaitPay and is called after
 * successful getData and getUpdateData responses. The flag field, set when a row opens another
 * screen, makes onResume reload page 1 on return.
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

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the swipe layout and the adapter in initView, so a pull-down calls onRefresh and
 * scrolling to the list end calls onLoadMoreRequested.
 */
public class MyWaitPayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The list handed to the adapter by the last successful non-empty page-1 load; each such load
     * replaces it with a new ArrayList. Delete removes entries from it by adapter position.
     */
    private List<MyCounselorListBean.DataEntity.DataListEntity> mDataEntityList;

    /**
     * The cancel-reason popup. setPopupWindow creates a new one on each call, and its submit
     * handler dismisses whichever popup this field holds when clicked.
     */
    private PopupWindow mPopupWindow;
    private View noDataView;
    /**
     * Page number of the last list request. It starts at 1, onLoadMoreRequested raises it before
     * getMoreData runs, and a failed load-more lowers it again. Example: with pages 1 and 2 shown
     * it is 2; the next load-more sends 3, and if that fails it returns to 2, so a retry asks for
     * 3 again.
     */
    private int pageNo = 1;

    /**
     * Host activity, set in onAttach and cleared in onDetach; getData and getUpdateData call
     * processWaitPay on it.
     */
    private FragmentInteractionWaitPay listterner;

    @Override
    public void onAttach(Activity activity) {
        // Fails fast with IllegalArgumentException when the host does not implement
        // FragmentInteractionWaitPay, so the later processWaitPay calls can cast-free rely on the
        // interface.
        super.onAttach(activity);
        if (activity instanceof FragmentInteractionWaitPay) {
            listterner = (FragmentInteractionWaitPay) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference keeps the fragment from holding the activity after it is
        // detached.
        listterner = null;
    }

    /**
     * 数据加载成功后通知宿主Activity
     */
    public interface FragmentInteractionWaitPay {
        /**
         * Called with an empty string after a successful list response whose data part is
         * non-null, whether or not it holds any orders, and before the adapter gets the new rows.
         */
        void processWaitPay(String id);
    }


    private void updateData() {
        // Used by onResume and by the successful cancel and refund submissions; always reloads
        // page 1 and never appends.
        getUpdateData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // flag starts false, so the first resume does not load; the first load comes from
        // initData. Once a row has opened another screen, flag stays true, because nothing in this
        // class sets it back, and every later resume reloads page 1.
        if (flag)
        {
            updateData();
        }

    }

    /**
     * Host activity, assigned in initView. It is used for inflating, toasts, Glide and Intents,
     * and is cast to Activity for Utils.beijing.
     */
    private Context mContext;
    /**
     * The refund-reason popup. The submit and dismiss listeners read this field only when they
     * fire, after the assignment further down has run.
     */
    private PopupWindow applyRefundPopupWindow;

    /**
     * Builds and shows the refund popup at the bottom of parentView, with the amount shown on the
     * price line. Submit checks the typed reason in order: empty, fewer than 5 characters, more
     * than 50. Only a reason of 5 to 50 characters is posted; for example, 3 characters gives the
     * "at least 5" toast and 12 characters is sent.
     */
    private void setApplyRefundPopupWindow(View parentView, String id, String money) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_apply_refund, null);
        TextView tv_submit = popView.findViewById(R.id.tv_submit);
        EditText et_content = popView.findViewById(R.id.et_content);
        TextView tv_price = popView.findViewById(R.id.tv_price);
        tv_price.setText("退款金额： ￥" + money + "\n退款原因：");
        //点击提交按钮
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
                    // The popup is closed before the request is sent, so it is gone whatever the
                    // server answers.
                    applyRefundPopupWindow.dismiss();
                    OkGo.<String>post(AllUrl.DEBUG + "/api_order/order_cancelled")
                            .params("id", id)
                            .params("msg", et_content.getText().toString())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    try {
                                        if (s != null) {
                                            JSONObject object = new JSONObject(s);
                                            // Only a body whose "code" string equals "2000" counts
                                            // as success and triggers the toast and the page-1
                                            // reload. Any other code is ignored silently, and a
                                            // body that is not JSON only prints the JSONException.
                                            if ("2000".equals(object.getString("code"))) {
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
        // The fourth argument makes the popup focusable, which the reason EditText needs to
        // receive keyboard input.
        applyRefundPopupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        applyRefundPopupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        //设置popwindow出现和消失动画
        applyRefundPopupWindow.setAnimationStyle(R.style.AnimBottom);
        applyRefundPopupWindow.setTouchable(true);
        applyRefundPopupWindow.setOutsideTouchable(true);
        //设置透明度
        Utils.beijing((Activity) mContext, 0.6f);
        //关闭时恢复透明度
        applyRefundPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes, by submit or by an outside touch, so the 0.6f
                // value set when showing is always put back to 1f.
                applyRefundPopupWindow.dismiss();
                Utils.beijing((Activity) mContext, 1f);
            }
        });
    }

    /**
     * Cancellation reason that the cancel popup submits. Option clicks set it to the option's
     * label text, and option 6 and the text watcher set it to the free-text field's content.
     */
    private String msg;

    //取消订单理由
    private void setPopupWindow(View parentView, String id) {
        // Builds and shows the cancel popup at the bottom of parentView for order id. The six rows
        // behave as a single choice: a click on a row or on its checkbox checks only that box and
        // copies the option's text into msg. The exclusivity is coded by hand in twelve listeners,
        // since the checkboxes are not grouped.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_cancle_order, null);
        LinearLayout ll_layout_1 = popView.findViewById(R.id.ll_layout_1);
        LinearLayout ll_layout_2 = popView.findViewById(R.id.ll_layout_2);
        LinearLayout ll_layout_3 = popView.findViewById(R.id.ll_layout_3);
        LinearLayout ll_layout_4 = popView.findViewById(R.id.ll_layout_4);
        LinearLayout ll_layout_5 = popView.findViewById(R.id.ll_layout_5);
        LinearLayout ll_layout_6 = popView.findViewById(R.id.ll_layout_6);
        CheckBox cb_1 = popView.findViewById(R.id.cb_1);
        CheckBox cb_2 = popView.findViewById(R.id.cb_2);
        CheckBox cb_3 = popView.findViewById(R.id.cb_3);
        CheckBox cb_4 = popView.findViewById(R.id.cb_4);
        CheckBox cb_5 = popView.findViewById(R.id.cb_5);
        CheckBox cb_6 = popView.findViewById(R.id.cb_6);
        TextView tv_text_1 = popView.findViewById(R.id.tv_text_1);
        TextView tv_text_2 = popView.findViewById(R.id.tv_text_2);
        TextView tv_text_3 = popView.findViewById(R.id.tv_text_3);
        TextView tv_text_4 = popView.findViewById(R.id.tv_text_4);
        TextView tv_text_5 = popView.findViewById(R.id.tv_text_5);
        TextView et_content = popView.findViewById(R.id.et_content);
        // Option 6, the free-text reason, starts checked, so the 10-character rule at submit
        // applies until another option is picked.
        cb_6.setChecked(true);
        // Keeps msg in step with the typed text, so submit sees the latest wording without option
        // 6 being clicked again.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                msg = et_content.getText().toString();
            }
        });
        //1
        ll_layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks the other five boxes so that exactly one option remains checked after
                // each row click.
                cb_1.setChecked(true);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(false);
                msg = tv_text_1.getText().toString();

            }
        });
        //2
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
        //3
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
        //4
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
        //5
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
        //6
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

        //1
        cb_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so a click on an
                // already checked box would clear it. Forcing it back to checked keeps one option
                // always selected.
                cb_1.setChecked(true);
                cb_2.setChecked(false);
                cb_3.setChecked(false);
                cb_4.setChecked(false);
                cb_5.setChecked(false);
                cb_6.setChecked(false);
                msg = tv_text_1.getText().toString();

            }
        });
        //2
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
        //3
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
        //4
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
        //5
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
        //6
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

        //提交取消订单
        TextView tv_submit = popView.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: empty msg, msg over 50 characters, then the free-text
                // minimum. Example: choosing option 2 sends its label text whatever its length,
                // while option 6 with 8 typed characters shows the "at least 10" toast, and 10 to
                // 50 characters are sent.
                if (TextUtils.isEmpty(msg)) {
                    Utils.showToast(mContext, "请选择或描述原因");
                } else if (msg.length() > 50) {
                    Utils.showToast(mContext, "限制50字以内");
                } else {
                    // The 10-character minimum is checked against the free-text field, not against
                    // msg. It applies only when option 6, the free-text reason, is checked.
                    if (et_content.getText().toString().length() < 10 && cb_6.isChecked()) {
                        Utils.showToast(mContext, "至少10个字");
                    } else {
                        // Closes the popup, then posts the order id and msg to the order_cancelled
                        // endpoint under the fxf_order path. On code "2000" it shows a toast and
                        // reloads page 1; other answers leave the list unchanged.
                        mPopupWindow.dismiss();
                        OkGo.<String>post(AllUrl.DEBUG + "/fxf_order/order_cancelled")
                                .params("id", id)
                                .params("msg", msg)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        try {
                                            if (s != null) {
                                                JSONObject object = new JSONObject(s);
                                                if ("2000".equals(object.getString("code"))) {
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
            }
        });
        // Focusable, so the free-text field can take keyboard input; the submit listener above
        // reads mPopupWindow only when clicked, after this assignment.
        mPopupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        //设置popwindow出现和消失动画
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        //设置透明度
        Utils.beijing((Activity) mContext, 0.6f);
        //关闭时恢复透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the 1f value whether the popup closed by submit or by an outside touch.
                mPopupWindow.dismiss();
                Utils.beijing((Activity) mContext, 1f);
            }
        });
    }

    /**
     * Binds one order row. convert runs for new and recycled rows alike, so most status branches
     * set the visibility of every button explicitly; otherwise buttons left from the row's
     * previous order would remain. A status that matches no branch keeps the visibility from the
     * previous binding.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<MyCounselorListBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_my_counselor_list) {
        @Override
        protected void convert(final BaseViewHolder helper, final MyCounselorListBean.DataEntity.DataListEntity item) {
            LinearLayout ll_layout_go_order_detail = helper.getView(R.id.ll_layout_go_order_detail);
            LinearLayout ll_layout_button = helper.getView(R.id.ll_layout_button);
            //去主页
            LinearLayout ll_layout_go_home_page = helper.getView(R.id.ll_layout_go_home_page);
            LinearLayout ll_layout_sce = helper.getView(R.id.ll_layout_sce);
            CircleImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_sce_name = helper.getView(R.id.tv_sce_name);

            // The second person block is shown only when a name is present; its image falls back
            // to the default head icon when the image URL is null or empty.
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

            // A tap anywhere on the row opens the order detail screen and sets flag, so the list
            // reloads page 1 when the user comes back.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, MyConselorOrderDetailActivity.class).putExtra("id", item.getId()));
                    flag = true;
                }
            });

            //头像
            CircleImageView clv_img = helper.getView(R.id.clv_img);
            //名字
            TextView tv_name = helper.getView(R.id.tv_name);
            //订单状态
            final TextView tv_order_state = helper.getView(R.id.tv_order_state);
            //咨询类型：电话或视频
            final TextView tv_counselor_type = helper.getView(R.id.tv_counselor_type);
            //费用
            TextView tv_price = helper.getView(R.id.tv_price);
            //未支付倒计时
            final TimeTextView tv_go_pay_time = helper.getView(R.id.tv_go_pay_time);
            //取消订单
            final TextView tv_cancle = helper.getView(R.id.tv_cancle);
            //重新预约
            TextView tv_re_appointment = helper.getView(R.id.tv_re_appointment);
            //提醒TA
            final TextView tv_remind = helper.getView(R.id.tv_remind);
            //去评价
            final TextView tv_ping_jia = helper.getView(R.id.tv_ping_jia);
            //删除订单
            TextView tv_delete = helper.getView(R.id.tv_delete);
            //预约时间
            TextView tv_time = helper.getView(R.id.tv_time);
            //申请退款
            TextView tv_apply_refund = helper.getView(R.id.tv_apply_refund);

            // The counselor avatar falls back to the default icon only when the URL is null, not
            // when it is empty. A null name leaves the TextView's current text as it is.
            if (item.getCounselor() != null) {
                if (item.getCounselor().getHeadUrl() == null) {
                    Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).apply(Utils.glideLoadApplyYuanJiao()).into(clv_img);
                } else {
                    Glide.with(mContext).load(item.getCounselor().getHeadUrl()).apply(Utils.glideLoadApplyYuanJiao()).into(clv_img);
                }
                if (item.getCounselor().getName() != null) {
                    tv_name.setText(item.getCounselor().getName());
                }
            }

            //费用
            tv_price.setText("¥" + item.getTotalAmount());
            // startBespeakDay is epoch milliseconds. It is shown as "MM-dd" in the device's
            // default time zone, then a weekday and the start-end time range, as "<MM-dd>
            // <weekday>  <start>-<end>".
            long startTime = item.getStartBespeakDay();
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            String time = format.format(new Date(startTime));
            //将传入的时间转换成Calendar 类型
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(startTime));
            // Calendar.DAY_OF_WEEK runs 1 for Sunday through 7 for Saturday. The number is
            // compared as a string and replaced by the Chinese weekday name; for example, a
            // Wednesday gives 4 and the third-weekday label.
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
            tv_time.setText(time + "  " + week + "  " + item.getStartTime() + "-" + item.getEndTime());
            YeWuUtil.showServiceType(tv_counselor_type, item.getServiceType());
            //未支付
            final String status = item.getOrderStatus();
            // Unpaid order: only the pay countdown is shown, and it also serves as the pay button.
            if ("new".equals(status)) {
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_order_state.setText("待付款");
                tv_go_pay_time.setVisibility(View.VISIBLE);
                tv_cancle.setVisibility(View.GONE);
                tv_apply_refund.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_re_appointment.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);


                // The deadline is the creation time plus 30 * 60 * 1000 = 1,800,000 ms, computed
                // as long because of the L suffix. Example: an order created at 1,000,000 ms gets
                // the deadline 2,800,000 ms, passed to TimeTextView with the minutes-seconds
                // pattern.
                tv_go_pay_time.setTimes(item.getCreateDate() + 30 * 60 * 1000L, "mm分:ss秒");
                tv_go_pay_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the order to the confirm screen for payment. The date is
                        // reformatted as yyyy-MM-dd, the duration gets the minutes unit appended,
                        // and the counselor name becomes "" when there is no counselor. Setting
                        // flag makes the list reload after payment.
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
                                .putExtra("MyAllCounselorFragment", "MyAllCounselorFragment"));
                        flag = true;
                    }
                });
            }
            //待确认
            else if ("pending".equals(status)) {
                // Order awaiting confirmation: cancel and remind are offered.
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_order_state.setText("待确认");
                tv_cancle.setVisibility(View.VISIBLE);
                tv_remind.setVisibility(View.VISIBLE);

                tv_go_pay_time.setVisibility(View.GONE);
                tv_apply_refund.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_re_appointment.setVisibility(View.GONE);

                tv_remind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts the order id to the remind endpoint. Code "2000" shows the success
                        // toast and "5000" a toast asking to remind again tomorrow; any other code
                        // shows nothing.
                        OkGo.<String>post(AllUrl.DEBUG + "/fxf_order/sendMsgForOrder")
                                .params("orderId", item.getId())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        try {
                                            if (s != null) {
                                                JSONObject object = new JSONObject(s);
                                                if ("2000".equals(object.getString("code"))) {
                                                    Utils.showToast(mContext, "提醒TA成功");
                                                } else if ("5000".equals(object.getString("code"))) {
                                                    Utils.showToast(mContext, "明天再提醒TA吧");
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                });

                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked button becomes the popup's parent view; the popup itself is
                        // placed at the bottom.
                        setPopupWindow(v, item.getId());
                    }
                });
            }
            //待咨询
            else if ("approved".equals(status)) {
                // Approved order waiting for the consultation: only cancel is offered.
                tv_order_state.setText("待咨询");
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_cancle.setVisibility(View.VISIBLE);

                tv_remind.setVisibility(View.GONE);
                tv_go_pay_time.setVisibility(View.GONE);
                tv_apply_refund.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_re_appointment.setVisibility(View.GONE);

                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setPopupWindow(v, item.getId());
                    }
                });
            }
            //待评价
            else if ("onestimate".equals(status)) {
                // Order waiting for a review: review and delete are offered.
                tv_order_state.setText("待评价");
                tv_ping_jia.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.VISIBLE);
                ll_layout_button.setVisibility(View.VISIBLE);

                tv_cancle.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_go_pay_time.setVisibility(View.GONE);
                tv_apply_refund.setVisibility(View.GONE);
                tv_re_appointment.setVisibility(View.GONE);

                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is read when delete is clicked, not when the row
                        // was bound, so it matches the row's place even if rows moved after
                        // binding.
                        showDeleteOrderNormalDialog(item.getId(), helper.getAdapterPosition());
                    }
                });

                tv_ping_jia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the review screen with the order, service and counselor ids;
                        // headUrl is null and name "" when the order has no counselor.
                        startActivity(new Intent(mContext, PingJiaCounselorActivity.class)
                                .putExtra("id", item.getId())
                                .putExtra("headUrl", item.getCounselor() == null ? null : item.getCounselor().getHeadUrl())
                                .putExtra("name", item.getCounselor() == null ? "" : item.getCounselor().getName())
                                .putExtra("serviceType", item.getServiceType())
                                .putExtra("serviceId", item.getServiceId())
                                .putExtra("counselorId", item.getCounselorId()));
                    }
                });
            }
            //已完成
            else if ("completed".equals(status)) {
                // Finished order: only delete is offered.
                tv_order_state.setText("已完成");
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.VISIBLE);

                tv_ping_jia.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_go_pay_time.setVisibility(View.GONE);

                tv_apply_refund.setVisibility(View.GONE);
                tv_re_appointment.setVisibility(View.GONE);

                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteOrderNormalDialog(item.getId(), helper.getAdapterPosition());
                    }
                });
            }
            //已取消
            else if ("cancelled".equals(status)) {
                // Cancelled order. The same button that shows refund progress in the refund states
                // is labelled here as the refund request, and shown only when payStatus is "paid".
                tv_order_state.setText("已取消");
                tv_re_appointment.setVisibility(View.GONE);
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_go_pay_time.setVisibility(View.GONE);

                tv_apply_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setApplyRefundPopupWindow(v, item.getId(), String.valueOf(item.getTotalAmount()));
                    }
                });

                tv_re_appointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing happens when the order has no counselor; null head URL and name
                        // are sent as empty strings.
                        if (item.getCounselor() != null) {
                            startActivity(new Intent(mContext, ConselorDetailsActivity.class)
                                    .putExtra("id", item.getCounselorId())
                                    .putExtra("headUrl", (item.getCounselor().getHeadUrl() == null) ? "" : item.getCounselor().getHeadUrl())
                                    .putExtra("counselorName", ((item.getCounselor().getName() != null) ? item.getCounselor().getName() : "")));
                            flag = true;
                        }
                    }
                });

                //是否已经付款
                if ("paid".equals(item.getPayStatus())) {
                    tv_apply_refund.setVisibility(View.VISIBLE);
                    tv_apply_refund.setText("申请退款");
                } else {
                    tv_apply_refund.setVisibility(View.GONE);
                }
            }
            //审批中
            else if ("approving".equals(status)) {
                // The label comes from the server's statusName. Hiding the whole button row makes
                // the individual button states irrelevant, so this branch leaves them untouched.
                tv_order_state.setText(item.getStatusName());
                ll_layout_button.setVisibility(View.GONE);
            }
            //退款中
            else if ("refunding".equals(status)) {
                // Refund in progress: the refund button is relabelled as refund progress and opens
                // the progress screen with the order id and amount, as the refund-completed and
                // refund-refused branches below also do.
                tv_order_state.setText("退款中");
                tv_apply_refund.setVisibility(View.VISIBLE);
                tv_apply_refund.setText("退款进度");
                tv_re_appointment.setVisibility(View.GONE);
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_go_pay_time.setVisibility(View.GONE);
                //退款进度
                tv_apply_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                .putExtra("orderId", item.getId())
                                .putExtra("orderMoney", item.getTotalAmount() + ""));
                    }
                });
            }
            //退款完成
            else if ("refund".equals(status)) {
                tv_order_state.setText("退款已完成");
                tv_apply_refund.setVisibility(View.VISIBLE);
                tv_apply_refund.setText("退款进度");
                tv_re_appointment.setVisibility(View.GONE);
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_go_pay_time.setVisibility(View.GONE);
                //退款进度
                tv_apply_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                .putExtra("orderId", item.getId())
                                .putExtra("orderMoney", item.getTotalAmount() + ""));
                    }
                });
            }
            //退款拒绝
            else if ("refuse".equals(status)) {
                tv_order_state.setText("退款：拒绝");
                tv_apply_refund.setVisibility(View.VISIBLE);
                tv_apply_refund.setText("退款进度");
                tv_re_appointment.setVisibility(View.GONE);
                ll_layout_button.setVisibility(View.VISIBLE);
                tv_ping_jia.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                tv_remind.setVisibility(View.GONE);
                tv_go_pay_time.setVisibility(View.GONE);
                //退款进度
                tv_apply_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                .putExtra("orderId", item.getId())
                                .putExtra("orderMoney", item.getTotalAmount() + ""));
                    }
                });
            }
        }
    };

    /**
     * Set to true whenever a row opens another screen; read by onResume to decide whether to
     * reload page 1.
     */
    private boolean flag = false;

    /**
     * Asks for confirmation, then posts the order id to the delete endpoint. On code "2000" it
     * removes the entry at adapterPosition from mDataEntityList, refreshes the whole adapter and
     * shows a toast. Close does nothing.
     */
    private void showDeleteOrderNormalDialog(String id, int adapterPosition) {
        Utils.showNormalDialog(mContext, "确定删除这个订单吗？", "关闭", "确定", new CurrencyDialogCallBack() {
            @Override
            public void confirm() {
                OkGo.<String>post(AllUrl.DEBUG + "/fxf_order/delOrderById")
                        .params("id", id)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    if (s != null) {
                                        JSONObject object = new JSONObject(s);
                                        if ("2000".equals(object.getString("code"))) {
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

            @Override
            public void close() {

            }
        });
    }

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Read once in initView from the stored user info and sent with every list request.
     */
    private String userId;

    @Override
    protected void initView() {
        // mContext and userId must be set first, because the empty-view inflation here and every
        // later request and toast use them.
        mContext = getActivity();
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        //无数据时显示的空布局
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //为adapter设置监听
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    @Override
    protected void initData() {
        // First load goes through getData with the current pageNo, which is 1 unless a load-more
        // has already run.
        getData();
    }

    /**
     * Reloads page 1. On success it sets pageNo back to 1, replaces the list and notifies the
     * host. Responses that do not report success leave the current list as it is.
     */
    private void getUpdateData() {
        // The request always sends page 1, whatever pageNo holds, with the same userId and type as
        // the other list requests.
        OkGo.<String>post(AllUrl.GET_MY_CONSULT_ORDER_LIST)
                .tag(this)
                .params("pageNo", 1)
                .params("userId", userId)
                .params("type", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MyCounselorListBean bean = new Gson().fromJson(s, MyCounselorListBean.class);
                        // A failed response changes nothing on screen; pageNo is reset to 1 only
                        // on success, so the next load-more asks for page 2.
                        if (bean.isSuccess()) {
                            pageNo = 1;
                            if (bean.getData() != null) {
                                listterner.processWaitPay("");
                                // A non-empty page replaces the adapter's rows. An empty or
                                // missing list clears the rows and attaches the empty view
                                // instead.
                                if (bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                                    mDataEntityList = new ArrayList<>();
                                    mDataEntityList.addAll(bean.getData().getDataList());
                                    mBaseQuickAdapter.setNewData(mDataEntityList);
                                    mBaseQuickAdapter.notifyDataSetChanged();
                                } else {
                                    //设置数据为空
                                    mBaseQuickAdapter.setNewData(new ArrayList<>());
                                    //绑定空布局
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            } else {
                                //设置数据为空
                                mBaseQuickAdapter.setNewData(new ArrayList<>());
                                //绑定空布局
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        }
                    }
                });
    }

    /**
     * Requests the page in pageNo and replaces the adapter's rows with the result; it is used for
     * the first load and, with pageNo set to 1, for pull-to-refresh.
     */
    private void getData() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Pull-to-refresh is switched off only while the request is being queued. execute returns
        // before the response arrives, so the re-enable at the end of this method runs right away.
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.<String>post(AllUrl.GET_MY_CONSULT_ORDER_LIST)
                .tag(this)
                .params("pageNo", pageNo)
                .params("userId", userId)
                .params("type", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        MyCounselorListBean bean = new Gson().fromJson(s, MyCounselorListBean.class);
                        // Stops the refresh spinner before the result is applied, whether or not
                        // the response reports success.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                listterner.processWaitPay("");
                                if (bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                                    mDataEntityList = new ArrayList<>();
                                    mDataEntityList.addAll(bean.getData().getDataList());


                                    mBaseQuickAdapter.setNewData(mDataEntityList);
                                    // The adapter is attached again and load-more is turned off
                                    // when this page does not fill the screen, so a short list
                                    // does not trigger onLoadMoreRequested by itself.
                                    mRecyclerView.setAdapter(mBaseQuickAdapter);
                                    mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    //设置数据为空
                                    mBaseQuickAdapter.setNewData(new ArrayList<>());
                                    //绑定空布局
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            } else {
                                //设置数据为空
                                mBaseQuickAdapter.setNewData(new ArrayList<>());
                                //绑定空布局
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        }
                    }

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
        //重新启用下拉刷新
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        //下拉刷新时应该置为第一页重新加载数据
        pageNo = 1;
        // pageNo must be reset before getData, which sends its current value; otherwise a refresh
        // after some load-mores would fetch a later page.
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so getMoreData sends the next page; getMoreData lowers it
        // again on failure.
        pageNo++;
        getMoreData();
    }

    // 加载下一页订单
    private void getMoreData() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.<String>post(AllUrl.GET_MY_CONSULT_ORDER_LIST)
                .tag(this)
                .params("pageNo", pageNo)
                .params("userId", userId)
                .params("type", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        MyCounselorListBean bean = new Gson().fromJson(s, MyCounselorListBean.class);
                        if (bean.isSuccess()) {
                            // An empty or missing list ends load-more; resetting pageNo to 1 means
                            // a later refresh or reload starts from the first page.
                            if (bean.getData() != null && bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                                //追加请求到的数据
                                if (mBaseQuickAdapter != null) {
                                    mBaseQuickAdapter.addData(bean.getData().getDataList());
                                    mBaseQuickAdapter.loadMoreComplete();
                                    mBaseQuickAdapter.notifyDataSetChanged();
                                }
                            } else {
                                //显示没有更多数据
                                if (mBaseQuickAdapter != null) {
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                                pageNo = 1;
                            }
                        } else {
                            //设置为加载失败
                            if (mBaseQuickAdapter != null) {
                                // Undoing the increment from onLoadMoreRequested keeps pageNo on
                                // the last page actually loaded.
                                pageNo--;
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Besides undoing the page increment and marking the load as failed, it
                        // also attaches the empty view.
                        super.onError(call, response, e);
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mBaseQuickAdapter != null) {
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
        mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * Supplies the layout that holds the swipe_refresh_layout and recycler_view views bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_all_counselor;
    }
}
