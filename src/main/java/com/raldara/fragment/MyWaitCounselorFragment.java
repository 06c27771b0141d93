/*
 * Shows a paged list of the user's counselling orders, requested with a fixed type of 2, in a
 * swipe-to-refresh RecyclerView, and lets the user act on each order according to its status.
 * getData loads the first page on start and on pull-to-refresh, and getMoreData appends later
 * pages as the list is scrolled. getUpdateData reloads page 1 after a cancel or refund succeeds,
 * or when the fragment resumes after a row opened another screen (tracked by flag). The adapter's
 * convert turns each orderStatus into a label and a set of visible buttons; their clicks open the
 * cancel-reason popup, the refund-reason popup, a delete dialog, a reminder request or other
 * activities. pageNo and msg are shared mutable state across these paths, and the host activity
 * must implement FragmentInteractionWaitConfirm.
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
 * The fragment is its own refresh and load-more listener, so a pull gesture ends in onRefresh and
 * reaching the end of the list ends in onLoadMoreRequested.
 */
public class MyWaitCounselorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * These views come from the layout returned by getLayoutId and are used from initView onward.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Inflated once in initView and set as the adapter's empty view whenever a load comes back
     * without rows or fails.
     */
    private View noDataView;
    /**
     * This is the 1-based page sent by getData and getMoreData. It is reset to 1 by a pull
     * refresh, by getUpdateData and by an empty load-more page, and it steps back by one when a
     * load-more fails.
     */
    private int pageNo = 1;
    /**
     * Set in onAttach and cleared in onDetach; it is told with an empty string after each
     * successful load whose response carries a data object.
     */
    private FragmentInteractionWaitConfirm listterner;
    /**
     * Read once in initView and sent with every list request.
     */
    private String userId;
    /**
     * A fresh list is built here on each first-page load and handed to the adapter; the delete
     * dialog removes from it by adapter position.
     */
    private List<MyCounselorListBean.DataEntity.DataListEntity> mDataEntityList;
    private Context mContext;
    /**
     * Both popups are kept in fields so that the submit handler and the dismiss listener created
     * inside each builder can close them; each new opening replaces the field.
     */
    private PopupWindow mPopupWindow;
    private PopupWindow applyRefundPopupWindow;
    /**
     * This is the cancellation reason sent by setPopupWindow's submit. Picking a preset row or box
     * sets it, and so does every edit of the free-text box. As a field, it keeps its last value
     * from one opening of the popup to the next.
     */
    private String msg;

    /**
     * Fails at attach time with IllegalArgumentException unless the host activity implements
     * FragmentInteractionWaitConfirm, so the casts and calls on listterner hold while the fragment
     * is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentInteractionWaitConfirm)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listterner = (FragmentInteractionWaitConfirm) activity;
    }


    /**
     * The only call in this class passes an empty string, once per successful list load whose
     * response has a data object.
     */
    public interface FragmentInteractionWaitConfirm {
        void processWaitConfirm(String id);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means the fragment holds no activity once it is detached.
        listterner = null;
    }

    /**
     * Called from onResume and after a cancel or refund succeeds; it delegates to getUpdateData,
     * which reloads page 1.
     */
    private void updateData() {
        getUpdateData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Starts false so the first onResume does not repeat the load that initData starts. Opening
     * the detail, payment or counselor screen from a row sets it to true, and nothing resets it,
     * so every later resume reloads page 1.
     */
    private boolean flag = false;

    @Override
    public void onResume() {
        super.onResume();
        // Only true after a row has opened another activity, so returning from that screen shows
        // fresh order states.
        if (flag) {
            updateData();
        }
    }

    /**
     * Builds and shows a bottom popup that asks why the order id should be refunded; price only
     * fills the header text. A valid reason dismisses the popup and posts id and reason to
     * /api_order/order_cancelled. A response code of "2000" shows a toast and reloads page 1. Any
     * other code shows nothing, and an unparsable body only prints the JSONException.
     */
    private void setApplyRefundPopupWindow(final View v, final String id, String price) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_apply_refund, null);
        TextView tv_submit = contentView.findViewById(R.id.tv_submit);
        EditText et_content = contentView.findViewById(R.id.et_content);
        TextView tv_price = contentView.findViewById(R.id.tv_price);
        // The header shows the amount after the currency sign, then the reason prompt on the next
        // line; price arrives as totalAmount already turned into a string.
        tv_price.setText("退款金额： ￥" + price + "\n退款原因：");
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: empty, under 5 characters, over 50 characters. For example,
                // a 4-character reason gets the at-least-5 toast and a 51-character one gets the
                // 50-limit toast. In both cases the popup stays open for editing.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    Utils.showToast(mContext, "请描述原因");
                } else if (et_content.getText().toString().length() < 5) {
                    Utils.showToast(mContext, "至少5个字");
                } else if (et_content.getText().toString().length() > 50) {
                    Utils.showToast(mContext, "限制50字以内");
                } else {
                    // Dismissing before the request fires the dismiss listener, so beijing is
                    // reset to 1f at once rather than after the response.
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
                                            if ("2000".equals(code)) {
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

        // The true argument makes the popup focusable, which lets et_content take keyboard input;
        // outside touches dismiss it.
        applyRefundPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        applyRefundPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        applyRefundPopupWindow.setAnimationStyle(R.style.AnimBottom);
        applyRefundPopupWindow.setTouchable(true);
        applyRefundPopupWindow.setOutsideTouchable(true);
        // Called with 0.6f here and 1f in the dismiss listener, so each showing is paired with a
        // reset. The cast requires mContext, set from getActivity in initView, to be an Activity.
        Utils.beijing((Activity) mContext, 0.6f);
        // This runs for every dismissal, whether by submit, by an outside touch or by back, so the
        // 1f call below always follows the 0.6f call above.
        applyRefundPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                applyRefundPopupWindow.dismiss();
                Utils.beijing((Activity) mContext, 1f);
            }
        });
    }


    /**
     * Builds the cancel-reason popup for order msgId, with six rows. Rows 1 to 5 carry preset
     * reasons read from tv_text_1 to tv_text_5, and row 6 is the free-text box. Tapping a row or
     * its checkbox checks that box alone and copies its reason into msg, so the six boxes act as
     * one radio group. Submit validates msg and posts it with msgId to /fxf_order/order_cancelled.
     */
    private void setPopupWindow(final View v, final String msgId) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_view_cancle_order, null);
        LinearLayout ll_layout_1 = contentView.findViewById(R.id.ll_layout_1);
        LinearLayout ll_layout_2 = contentView.findViewById(R.id.ll_layout_2);
        LinearLayout ll_layout_3 = contentView.findViewById(R.id.ll_layout_3);
        LinearLayout ll_layout_4 = contentView.findViewById(R.id.ll_layout_4);
        LinearLayout ll_layout_5 = contentView.findViewById(R.id.ll_layout_5);
        LinearLayout ll_layout_6 = contentView.findViewById(R.id.ll_layout_6);
        CheckBox cb_1 = contentView.findViewById(R.id.cb_1);
        CheckBox cb_2 = contentView.findViewById(R.id.cb_2);
        CheckBox cb_3 = contentView.findViewById(R.id.cb_3);
        CheckBox cb_4 = contentView.findViewById(R.id.cb_4);
        CheckBox cb_5 = contentView.findViewById(R.id.cb_5);
        CheckBox cb_6 = contentView.findViewById(R.id.cb_6);
        TextView tv_text_1 = contentView.findViewById(R.id.tv_text_1);
        TextView tv_text_2 = contentView.findViewById(R.id.tv_text_2);
        TextView tv_text_3 = contentView.findViewById(R.id.tv_text_3);
        TextView tv_text_4 = contentView.findViewById(R.id.tv_text_4);
        TextView tv_text_5 = contentView.findViewById(R.id.tv_text_5);
        TextView et_content = contentView.findViewById(R.id.et_content);


        // Row 6 starts checked, but msg is not set here. Unless the user types or taps a row, msg
        // keeps its value from an earlier opening, or null the first time, and submit then asks
        // for a reason.
        cb_6.setChecked(true);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every edit copies the typed text into msg, whichever box is checked. Typing after
            // picking a preset therefore replaces the preset reason in msg while that preset box
            // stays checked.
            @Override
            public void afterTextChanged(Editable editable) {
                msg = et_content.getText().toString();
            }
        });

        // Each row handler clears the other five boxes. The same logic is repeated for the
        // checkboxes further down, so tapping the row area or the box itself gives the same
        // selection and msg.
        ll_layout_1.setOnClickListener(new View.OnClickListener() {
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

        ll_layout_2.setOnClickListener(new View.OnClickListener() {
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

        ll_layout_3.setOnClickListener(new View.OnClickListener() {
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

        ll_layout_4.setOnClickListener(new View.OnClickListener() {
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

        ll_layout_5.setOnClickListener(new View.OnClickListener() {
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

        // Choosing row 6 takes msg from whatever is already typed, which can be empty and then
        // fails the empty check on submit.
        ll_layout_6.setOnClickListener(new View.OnClickListener() {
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

        // A CheckBox toggles itself before its click listener runs; forcing it back to checked
        // keeps a second tap from unchecking the chosen reason.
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
        TextView tv_submit = contentView.findViewById(R.id.tv_submit);

        // Checks run in order: msg empty, msg over 50 characters, and, only while row 6 is
        // checked, typed text under 10 characters. For example, a picked preset only faces the 50
        // limit, but row 6 with 8 typed characters gets the at-least-10 toast.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(msg)) {
                    Utils.showToast(mContext, "请选择或描述原因");
                } else if (msg.length() > 50) {
                    Utils.showToast(mContext, "限制50字以内");
                } else if (cb_6.isChecked() && et_content.getText().toString().length() < 10) {
                    Utils.showToast(mContext, "至少10个字");
                } else {
                    // The popup is closed before the request is sent, so a failed or rejected
                    // cancel gives no message and the user must reopen the popup to retry.
                    mPopupWindow.dismiss();
                    // This endpoint differs from the refund popup's; on a "2000" code it shows a
                    // success toast and reloads page 1 through updateData.
                    OkGo.<String>post(AllUrl.DEBUG + "/fxf_order/order_cancelled")
                            .params("id", msgId)
                            .params("msg", msg)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    try {
                                        if (s != null) {
                                            JSONObject jsonObject = new JSONObject(s);
                                            String code = jsonObject.getString("code");
                                            if ("2000".equals(code)) {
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

        // Same setup as the refund popup: focusable, shown at the bottom of the anchor's window,
        // dismissed by outside touches, with beijing at 0.6f until dismissed.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        Utils.beijing((Activity) mContext, 0.6f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
                Utils.beijing((Activity) mContext, 1f);
            }
        });
    }

    /**
     * Asks for confirmation, then posts id to /fxf_order/delOrderById. On a "2000" code it removes
     * the entry at adapterPosition from mDataEntityList and redraws the whole list. The position
     * is read when the delete button is tapped, not when the response arrives.
     */
    private void showDeleteOrderNormalDialog(final String id, final int adapterPosition) {

        Utils.showNormalDialog(mContext, "确定删除这个订单吗？", "关闭", "确定", new CurrencyDialogCallBack() {
            @Override
            public void confirm() {
                        OkGo.<String>post(AllUrl.DEBUG + "/fxf_order/delOrderById").params("id", id).execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, final Call call, Response response) {
                                try {
                                    if (s != null) {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String code = jsonObject.getString("code");
                                        if ("2000".equals(code)) {
                                            // Removal uses the index alone, so the list order must
                                            // not change between the tap and the response for the
                                            // right row to disappear.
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

            // Closing the dialog leaves the order and the list untouched.
            @Override
            public void close() {

            }
        });
    }


    /**
     * Prepares the list once the views are bound: it stores the activity as mContext, reads
     * userId, wires the swipe listener and builds the empty view. It then attaches the adapter
     * with load-more tied to mRecyclerView.
     */
    @Override
    protected void initView() {
        // mContext must be set before any row binds or popup opens, since convert, Glide and both
        // popups all read it.
        mContext = getActivity();
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The load-more listener is bound to this RecyclerView, so onLoadMoreRequested fires when
        // its last row scrolls into view.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * Starts the first load with pageNo at its initial 1; getData relies on the refresh layout and
     * noDataView that initView prepares.
     */
    @Override
    protected void initData() {
        getData();
    }

    private void getUpdateData() {
        // This always asks for page 1, replaces the whole list and sets pageNo back to 1. It does
        // not change the refresh indicator. It runs on resume after flag is set, and after a cancel or refund
        // request succeeds.
        pageNo = 1;
        // This is the same request as getData with the page fixed at 1, but it has no onError
        // handler, so a failed reload leaves the current rows on screen.
        OkGo.<String>post(AllUrl.GET_MY_CONSULT_ORDER_LIST).tag(this).params("pageNo", 1).params("userId", userId).params("type", 2).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MyCounselorListBean bean = new Gson().fromJson(s, MyCounselorListBean.class);
                // The list is only changed when isSuccess is true, so a failure response keeps the
                // rows already shown.
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        listterner.processWaitConfirm("");
                        if (bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                            mDataEntityList = new ArrayList<>();
                            mDataEntityList.addAll(bean.getData().getDataList());
                            mBaseQuickAdapter.setNewData(mDataEntityList);
                            // Unlike getData it neither reattaches the adapter nor calls
                            // disableLoadMoreIfNotFullPage.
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
     * Loads page pageNo, which is 1 from initData and from onRefresh, and replaces the whole list.
     * Before sending, it stops any spinner and disables the refresh layout so a second pull cannot
     * start.
     */
    private void getData() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // Disabling blocks a pull while the request is being set up; execute returns before the
        // response, so the enable at the end runs right after queuing.
        mSwipeRefreshLayout.setEnabled(false);
        // The three list requests send the same userId and type 2 and differ only in pageNo, so
        // they must stay in step for pages to join up.
        OkGo.<String>post(AllUrl.GET_MY_CONSULT_ORDER_LIST).tag(this).params("pageNo", pageNo).params("userId", userId).params("type", 2).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MyCounselorListBean bean = new Gson().fromJson(s, MyCounselorListBean.class);
                // The spinner is stopped in the callback too, in case a pull started while the
                // request was in flight.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (bean.isSuccess()) {
                    if (bean.getData() != null) {
                        listterner.processWaitConfirm("");
                        if (bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                            // A non-empty page replaces the list; the adapter is set again on the
                            // RecyclerView with that data.
                            mDataEntityList = new ArrayList<>();
                            mDataEntityList.addAll(bean.getData().getDataList());
                            mBaseQuickAdapter.setNewData(mDataEntityList);
                            mRecyclerView.setAdapter(mBaseQuickAdapter);
                            // When the first page does not fill the screen, this library call
                            // turns load-more off, so a short list never calls
                            // onLoadMoreRequested.
                            mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                        } else {
                            // An empty or missing data list clears the rows and shows noDataView;
                            // listterner has already been told because a data object was present.
                            mBaseQuickAdapter.setNewData(new ArrayList<MyCounselorListBean.DataEntity.DataListEntity>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    } else {
                        // With no data object at all, the rows are cleared the same way, but
                        // listterner is not told.
                        mBaseQuickAdapter.setNewData(new ArrayList<MyCounselorListBean.DataEntity.DataListEntity>());
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                }
            }

            // On a network or parse failure it stops the spinner and sets noDataView as the empty
            // view; rows already in the adapter are not cleared here.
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
        // Runs as soon as the request is queued, so pull-to-refresh is enabled again while the
        // response is still pending.
        mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * A pull always reloads from the top: after scrolling to page 3, pageNo goes back to 1 and the
     * list is replaced.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        getData();
    }

    /**
     * The page is advanced before the request, and getMoreData steps it back on failure. For
     * example, with pages 1 and 2 shown pageNo becomes 3: success appends page 3, while failure
     * returns pageNo to 2 so a retry asks for 3 again.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        getMoreData();
    }

    /**
     * Appends the page in pageNo to the adapter. It stops and disables the refresh layout the same
     * way getData does, so a pull and a load-more do not run together.
     */
    private void getMoreData() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.<String>post(AllUrl.GET_MY_CONSULT_ORDER_LIST).tag(this).params("pageNo", pageNo).params("userId", userId).params("type", 2).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                MyCounselorListBean bean = new Gson().fromJson(s, MyCounselorListBean.class);
                if (bean.isSuccess()) {
                    // A non-empty page is appended, and loadMoreComplete lets the next end-of-list
                    // trigger another request.
                    if (bean.getData() != null && bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.addData(bean.getData().getDataList());
                            mBaseQuickAdapter.loadMoreComplete();
                            mBaseQuickAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page ends loading for good with loadMoreEnd and resets pageNo
                        // to 1, ready for the next pull refresh.
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.loadMoreEnd();
                        }
                        pageNo = 1;
                    }
                } else {
                    // A non-success response undoes the increment from onLoadMoreRequested, and
                    // loadMoreFail lets the user retry the same page.
                    if (mBaseQuickAdapter != null) {
                        pageNo--;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                }
            }

            // On a network or parse failure it also undoes the increment and marks the load as
            // failed; noDataView is set as the empty view, but the rows already shown stay.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mBaseQuickAdapter != null) {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                    // Stepping back keeps pageNo at the last page loaded, so the next attempt asks
                    // for the same missing page.
                    pageNo--;
                    mBaseQuickAdapter.loadMoreFail();
                }
            }
        });
        mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * Supplies the layout that holds recycler_view and swipe_refresh_layout, which are bound
     * above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_all_counselor;
    }

    /**
     * Built when the fragment is constructed, with item_my_counselor_list rows. convert rebinds
     * every row from its item each time it is shown, and holders are reused, so each status branch
     * sets the visibility of every button it relies on.
     */
    private BaseQuickAdapter<MyCounselorListBean.DataEntity.DataListEntity, BaseViewHolder> mBaseQuickAdapter =
            new BaseQuickAdapter<MyCounselorListBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_my_counselor_list) {
                @Override
                protected void convert(final BaseViewHolder helper, final MyCounselorListBean.DataEntity.DataListEntity item) {
                    LinearLayout ll_layout_go_order_detail = helper.getView(R.id.ll_layout_go_order_detail);
                    LinearLayout ll_layout_button = helper.getView(R.id.ll_layout_button);


                    LinearLayout ll_layout_go_home_page = helper.getView(R.id.ll_layout_go_home_page);
                    LinearLayout ll_layout_sce = helper.getView(R.id.ll_layout_sce);
                    CircleImageView iv_img = helper.getView(R.id.iv_img);
                    TextView tv_sce_name = helper.getView(R.id.tv_sce_name);


                    // The sce block is hidden when getSceName is null or empty. Otherwise the name
                    // is shown, with the image from getSceImg, or the default head icon when that
                    // is empty.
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

                    // Tapping anywhere on the row opens MyConselorOrderDetailActivity with the
                    // order id and sets flag, so the list reloads on return.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(mContext, MyConselorOrderDetailActivity.class)
                                    .putExtra("id", item.getId()));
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
                    TextView tv_re_appointment = helper.getView(R.id.tv_re_appointment);
                    TextView tv_remind = helper.getView(R.id.tv_remind);
                    TextView tv_ping_jia = helper.getView(R.id.tv_ping_jia);
                    TextView tv_delete = helper.getView(R.id.tv_delete);
                    TextView tv_time = helper.getView(R.id.tv_time);
                    TextView tv_apply_refund = helper.getView(R.id.tv_apply_refund);

                    // The counselor avatar falls back to the default icon when getHeadUrl is null,
                    // and glideLoadApplyYuanJiao is applied in both cases; the name is only set
                    // when it is non-null.
                    if (item.getCounselor() != null) {
                        if (item.getCounselor().getHeadUrl() == null) {
                            Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img)
                                    .apply(Utils.glideLoadApplyYuanJiao())
                                    .into(clv_img);
                        } else {
                            Glide.with(mContext).load(item.getCounselor().getHeadUrl())
                                    .apply(Utils.glideLoadApplyYuanJiao())
                                    .into(clv_img);
                        }
                        if (item.getCounselor().getName() != null) {
                            tv_name.setText(item.getCounselor().getName());
                        }
                    }
                    // getTotalAmount is joined to the currency sign by string concatenation, so it
                    // shows in its default string form.
                    tv_price.setText("¥" + item.getTotalAmount());

                    // getStartBespeakDay is read as epoch milliseconds and shown as the
                    // appointment's day.
                    long currentDateMills = item.getStartBespeakDay();
                    Date currentDate = new Date(currentDateMills);


                    // This pattern gives the month and the day, each as two digits, joined by a
                    // hyphen, in the device's default time zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
                    String date = simpleDateFormat.format(currentDate);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(currentDate);
                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; the chain
                    // below maps each number, compared as a string, to its Chinese weekday name,
                    // so 2 becomes Monday's name.
                    String currentWeek = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
                    if ("7".equals(currentWeek)) {
                        currentWeek = "星期六";
                    } else if ("1".equals(currentWeek)) {
                        currentWeek = "星期日";
                    } else if ("2".equals(currentWeek)) {
                        currentWeek = "星期一";
                    } else if ("3".equals(currentWeek)) {
                        currentWeek = "星期二";
                    } else if ("4".equals(currentWeek)) {
                        currentWeek = "星期三";
                    } else if ("5".equals(currentWeek)) {
                        currentWeek = "星期四";
                    } else if ("6".equals(currentWeek)) {
                        currentWeek = "星期五";
                    }


                    // The line shows the month and day, the weekday, and the start and end times
                    // joined by a hyphen, with two spaces between the parts.
                    tv_time.setText(date + "  " + currentWeek + "  " + item.getStartTime() + "-" + item.getEndTime());

                    // The service-type label is filled by YeWuUtil.showServiceType from
                    // getServiceType.
                    YeWuUtil.showServiceType(tv_counselor_type, item.getServiceType());

                    // Each comparison puts the constant first, so a null status matches no branch
                    // and raises no exception.
                    String orderStatus = item.getOrderStatus();
                    if ("new".equals(orderStatus)) {
                        ll_layout_button.setVisibility(View.VISIBLE);
                        tv_order_state.setText("待付款");
                        tv_go_pay_time.setVisibility(View.VISIBLE);
                        tv_cancle.setVisibility(View.GONE);
                        tv_apply_refund.setVisibility(View.GONE);
                        tv_delete.setVisibility(View.GONE);
                        tv_ping_jia.setVisibility(View.GONE);
                        tv_re_appointment.setVisibility(View.GONE);
                        tv_remind.setVisibility(View.GONE);
                        // The countdown gets the creation time plus 1000 × 60 × 30 = 1,800,000 ms
                        // (30 minutes), with a minutes-and-seconds pattern.
                        tv_go_pay_time.setTimes(item.getCreateDate() + 1000 * 60 * 30, "mm分:ss秒");
                        // Tapping the countdown opens AppointmentInfoConfirm with the order id and
                        // a MyAllCounselorFragment extra, and sets flag so the list reloads on
                        // return.
                        tv_go_pay_time.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(mContext, AppointmentInfoConfirm.class)
                                        .putExtra("id", item.getId())
                                        .putExtra("MyAllCounselorFragment", "MyAllCounselorFragment"));
                                flag = true;
                            }
                        });
                    } else if ("pending".equals(orderStatus)) {
                        // A pending order shows cancel and remind and hides the other action
                        // buttons.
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
                            public void onClick(View view) {
                                // Posts orderId to /fxf_order/sendMsgForOrder. Code "2000" gives a
                                // success toast, "5000" gives a toast asking to remind again
                                // tomorrow, and any other code shows nothing.
                                OkGo.<String>post(AllUrl.DEBUG + "/fxf_order/sendMsgForOrder")
                                        .params("orderId", item.getId())
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {
                                                if (s != null) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(s);
                                                        String code = jsonObject.getString("code");
                                                        if ("2000".equals(code)) {
                                                            Utils.showToast(mContext, "提醒TA成功");
                                                        } else if ("5000".equals(code)) {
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
                        // Cancel opens the reason popup anchored on the tapped button, for this
                        // row's order id.
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setPopupWindow(view, item.getId());
                            }
                        });
                    } else if ("approved".equals(orderStatus)) {
                        // An approved order only offers cancel, using the same reason popup as a
                        // pending one.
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
                            public void onClick(View view) {
                                setPopupWindow(view, item.getId());
                            }
                        });
                    } else if ("onestimate".equals(orderStatus)) {
                        // An order awaiting evaluation offers evaluate and delete.
                        tv_order_state.setText("待评价");
                        tv_ping_jia.setVisibility(View.VISIBLE);
                        tv_delete.setVisibility(View.VISIBLE);
                        ll_layout_button.setVisibility(View.VISIBLE);
                        tv_cancle.setVisibility(View.GONE);
                        tv_remind.setVisibility(View.GONE);
                        tv_go_pay_time.setVisibility(View.GONE);
                        tv_apply_refund.setVisibility(View.GONE);
                        tv_re_appointment.setVisibility(View.GONE);

                        // The row's position is read at tap time and handed to the delete dialog.
                        tv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showDeleteOrderNormalDialog(item.getId(), helper.getAdapterPosition());
                            }
                        });

                        tv_ping_jia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // A missing counselor sends a null headUrl and an empty name. flag
                                // is not set here, so returning from the evaluation screen does
                                // not reload the list.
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
                        // A completed order only offers delete.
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
                            public void onClick(View view) {
                                showDeleteOrderNormalDialog(item.getId(), helper.getAdapterPosition());
                            }
                        });
                    } else if ("cancelled".equals(orderStatus)) {    //已取消
                        // For a cancelled order, the refund button shows only when getPayStatus is
                        // "paid". The re-appointment listener is attached, but the button itself
                        // is hidden in this branch.
                        tv_order_state.setText("已取消");
                        tv_re_appointment.setVisibility(View.GONE);
                        ll_layout_button.setVisibility(View.VISIBLE);
                        tv_ping_jia.setVisibility(View.GONE);
                        tv_delete.setVisibility(View.GONE);
                        tv_cancle.setVisibility(View.GONE);
                        tv_remind.setVisibility(View.GONE);
                        tv_go_pay_time.setVisibility(View.GONE);
                        // The refund popup gets this order's id and its total amount as a string
                        // for the header.
                        tv_apply_refund.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setApplyRefundPopupWindow(view, item.getId(), item.getTotalAmount() + "");
                            }
                        });
                        tv_re_appointment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The counselor page opens only when a counselor is present, with
                                // empty strings for a missing headUrl or name, and flag is set so
                                // the list reloads on return.
                                if (item.getCounselor() != null) {
                                    startActivity(new Intent(mContext, ConselorDetailsActivity.class)
                                            .putExtra("id", item.getCounselorId())
                                            .putExtra("headUrl", item.getCounselor().getHeadUrl() == null ? "" : item.getCounselor().getHeadUrl())
                                            .putExtra("counselorName", item.getCounselor().getName() == null ? "" : item.getCounselor().getName()));
                                    flag = true;
                                }
                            }
                        });
                        if ("paid".equals(item.getPayStatus())) {
                            tv_apply_refund.setVisibility(View.VISIBLE);
                            tv_apply_refund.setText("申请退款");
                        } else {
                            tv_apply_refund.setVisibility(View.GONE);
                        }
                    } else if ("approving".equals(orderStatus)) {
                        // The label comes straight from the server's getStatusName, and the whole
                        // button bar is hidden; the buttons inside it keep whatever visibility
                        // they had.
                        tv_order_state.setText(item.getStatusName());
                        ll_layout_button.setVisibility(View.GONE);
                    } else if ("refunding".equals(orderStatus)) {  //退款中
                        // Refunding, refunded and refused orders share one layout: the refund
                        // button is relabelled as a progress button that opens
                        // ApplicationRefundsProgressActivity with the order id and its amount as a
                        // string.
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
                        // flag is not set, so coming back from the progress screen does not reload
                        // the list.
                        tv_apply_refund.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                        .putExtra("orderId", item.getId())
                                        .putExtra("orderMoney", item.getTotalAmount() + ""));
                            }
                        });
                    } else if ("refund".equals(orderStatus)) {//退款完成
                        // Same layout and progress screen as the refunding branch, with only the
                        // status label changed.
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
                        tv_apply_refund.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(mContext, ApplicationRefundsProgressActivity.class)
                                        .putExtra("orderId", item.getId())
                                        .putExtra("orderMoney", item.getTotalAmount() + ""));
                            }
                        });
                    } else if ("refuse".equals(orderStatus)) { //退款：拒绝
                        // Same layout as the two branches above. An orderStatus that matches none
                        // of the branches leaves the label and buttons as they were last bound on
                        // the recycled view.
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
                        tv_apply_refund.setOnClickListener(new View.OnClickListener() {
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

}
