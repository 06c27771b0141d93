/*
 * Shows the signed-in user's activity orders in a paged list with pull-to-refresh, and offers
 * actions on each order. onCreate builds the views and loads page 1. Pull-to-refresh, a successful
 * cancel and each return to the screen after onStop all set pageNo to 1 and reload through
 * getOrderData, which replaces the rows. Scrolling to the end raises pageNo, and getMoreOrderData
 * appends the next page. pageNo is the page sent with every list request, and getMoreOrderData
 * lowers it by one when a page fails. Each row's buttons depend on the order status and enroll
 * type: they start payment, post a cancel, or open a refund-reason picker that posts a refund
 * request.
 */
package com.raldara.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.add_activity.Active_ordersActivity;
import com.raldara.bean.MyActiveOrderListBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for three things: the header back button, the swipe layout's
 * refresh gesture and the adapter's load-more request, all wired in initView.
 */
public class MyActiveOrderActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private View noDataView;
    /**
     * Holds the rows from the last full reload. getOrderData replaces it with a new list whenever
     * page 1 has rows, while getMoreOrderData adds rows through the adapter rather than through
     * this field.
     */
    private List<MyActiveOrderListBean.DataEntity> mDataEntityList;
    private boolean wasStopped = false;
    /**
     * This is the 1-based page number sent with each list request. It is reset to 1 for full
     * reloads, raised by one before a load-more request and lowered by one when that request
     * fails, so a retry asks for the same page. For example, with pages 1 and 2 shown, a load-more
     * asks for page 3; if that fails, pageNo returns to 2, and the next attempt raises it to 3
     * again.
     */
    private int pageNo = 1;

    /**
     * Binds one order per row from item_my_order_active: image, title, session time, sign-up count
     * and total amount, then the status label, the type tag and which of the three buttons show.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<MyActiveOrderListBean.DataEntity, BaseViewHolder>(R.layout.item_my_order_active) {
        @Override
        protected void convert(BaseViewHolder helper, MyActiveOrderListBean.DataEntity item) {
            TextView tvTag =  helper.getView(R.id.tv_tag);
            LinearLayout llGoToDetail = helper.getView(R.id.ll_go_to_order_detail);
            ImageView mIvImg = helper.getView(R.id.iv_img);
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getActiveImg(), mIvImg, 5);
            helper.setText(R.id.tv_title, item.getActiveName());
            helper.setText(R.id.tv_time, "场次：" + item.getBeginTime());
            helper.setText(R.id.tv_sign_up_count, "报名人数：" + item.getQuantity() + "人");
            helper.setText(R.id.tv_money, "总金额：" + item.getTotalAmount());
            TextView tvStatus = helper.getView(R.id.tv_active_status);
            Button btnCancelOrder = helper.getView(R.id.btn_cancel_order);
            Button btnAtOncePay = helper.getView(R.id.btn_at_once_pay);
            Button btnApplyRefund = helper.getView(R.id.btn_apply_refund);
            // Listeners are set again on every bind because rows are recycled. Each listener
            // captures the item being bound, so a click acts on the order that row currently
            // shows.
            btnCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleOrder(item.getId());
                }
            });
            btnAtOncePay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the order id and the total amount, converted to a string, to the
                    // payment screen.
                    startActivity(new Intent(MyActiveOrderActivity.this, SecondPayActivity.class)
                            .putExtra("id", item.getId())
                            .putExtra("payAmount", String.valueOf(item.getTotalAmount())));
                }
            });
            btnApplyRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyRefund(item.getActiveId(), item.getId());
                }
            });

            // equals is called on getOrderStatus and getEnrollType, so both must be non-null for
            // each row. Only an unpaid "new" order shows both cancel and pay.
            if (item.getOrderStatus().equals("new")) {
                tvStatus.setText("待支付");
                btnCancelOrder.setVisibility(View.VISIBLE);
                btnAtOncePay.setVisibility(View.VISIBLE);
                btnApplyRefund.setVisibility(View.GONE);
            } else if (item.getOrderStatus().equals("wait_partake")) {
                tvStatus.setText("已支付");
                // For a paid order, the buttons depend on the enroll type. normal offers refund;
                // crowdfunding and presell offer refund only when getPermitRefund is true;
                // sce_active offers only cancel; any other type, such as gratis, shows no button.
                if (item.getEnrollType().equals("normal")) {
                    btnCancelOrder.setVisibility(View.GONE);
                    btnAtOncePay.setVisibility(View.GONE);
                    btnApplyRefund.setVisibility(View.VISIBLE);
                } else if (item.getEnrollType().equals("crowdfunding") || item.getEnrollType().equals("presell")) {
                    if (item.getPermitRefund()) {
                        btnCancelOrder.setVisibility(View.GONE);
                        btnAtOncePay.setVisibility(View.GONE);
                        btnApplyRefund.setVisibility(View.VISIBLE);
                    } else {
                        btnCancelOrder.setVisibility(View.GONE);
                        btnAtOncePay.setVisibility(View.GONE);
                        btnApplyRefund.setVisibility(View.GONE);
                    }
                } else if (item.getEnrollType().equals("sce_active")) {
                    btnCancelOrder.setVisibility(View.VISIBLE);
                    btnAtOncePay.setVisibility(View.GONE);
                    btnApplyRefund.setVisibility(View.GONE);
                } else {
                    btnCancelOrder.setVisibility(View.GONE);
                    btnAtOncePay.setVisibility(View.GONE);
                    btnApplyRefund.setVisibility(View.GONE);
                }
            } else if (item.getOrderStatus().equals("cancel")) {
                tvStatus.setText("已取消");
                btnCancelOrder.setVisibility(View.GONE);
                btnAtOncePay.setVisibility(View.GONE);
                btnApplyRefund.setVisibility(View.GONE);
            } else if (item.getOrderStatus().equals("down")) {
                tvStatus.setText("已完成");
                btnCancelOrder.setVisibility(View.GONE);
                btnAtOncePay.setVisibility(View.GONE);
                btnApplyRefund.setVisibility(View.GONE);
            } else if (item.getOrderStatus().equals("refund")) {
                tvStatus.setText("退款成功");
                btnCancelOrder.setVisibility(View.GONE);
                btnAtOncePay.setVisibility(View.GONE);
                btnApplyRefund.setVisibility(View.GONE);
            } else if (item.getOrderStatus().equals("wait_refund")) {
                tvStatus.setText("退款中");
                btnCancelOrder.setVisibility(View.GONE);
                btnAtOncePay.setVisibility(View.GONE);
                btnApplyRefund.setVisibility(View.GONE);
            } else if (item.getOrderStatus().equals("fail")) {
                tvStatus.setText("退款失败");
                btnCancelOrder.setVisibility(View.GONE);
                btnAtOncePay.setVisibility(View.GONE);
                btnApplyRefund.setVisibility(View.GONE);
            } else if (item.getOrderStatus().equals("wait_team")) {
                tvStatus.setText("待约伴");
                btnCancelOrder.setVisibility(View.GONE);
                btnAtOncePay.setVisibility(View.GONE);
                btnApplyRefund.setVisibility(View.GONE);
            } else {
                btnCancelOrder.setVisibility(View.GONE);
                btnAtOncePay.setVisibility(View.GONE);
                btnApplyRefund.setVisibility(View.GONE);
            }
            // Tapping the row body opens the order detail screen, passing the order id.
            llGoToDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyActiveOrderActivity.this, ActiveOrderDetailActivity.class)
                            .putExtra("id", item.getId()));
                }
            });
            // The switch sets the tag for the five enroll types named here; any other value leaves
            // the tag text untouched.
            switch (item.getEnrollType()) {
                case "gratis"://免费
                    tvTag.setText("免费");
                    break;
                case "normal"://正常
                    tvTag.setText("普通");
                    break;
                case "crowdfunding"://众筹
                    tvTag.setText("众筹");
                    break;
                case "sce_active"://团体
                    tvTag.setText("团体");
                    break;
                case "presell"://预售
                    tvTag.setText("预售");
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_active_order);

        // initView must run before getOrderData. getOrderData calls setEnabled on
        // mSwipeRefreshLayout without a null check, and it needs the adapter already attached to
        // the RecyclerView.
        initView();
        getOrderData();
    }

    /**
     * Posts the cancel request for one order. Only code "2000" counts as success. A reply that is
     * not JSON or has no code is only printed. On success the list is reloaded from page 1.
     */
    private void cancleOrder(String orderId) {
        OkGo.post(AllUrl.DEBUG + "/active_manage/order_cancel")
                .tag(this)
                .params("id", orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String code = jsonObject.getString("code");
                                if ("2000".equals(code)) {
                                    Toast.makeText(MyActiveOrderActivity.this, "亲，取消订单成功", Toast.LENGTH_SHORT).show();
                                    // The reload from page 1 also drops any extra pages loaded by
                                    // scrolling, leaving only the first page with the cancelled
                                    // order's new status.
                                    pageNo = 1;
                                    getOrderData();
                                } else {
                                    Toast.makeText(MyActiveOrderActivity.this, "亲，取消订单失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Shows a one-column picker of seven fixed refund reasons. On confirm, the chosen reason text
     * is posted to the refund endpoint with the order and activity ids. Code "2000" shows a
     * success toast and any other code a failure toast. The list is not reloaded here, so the
     * row's status changes on the next pull-to-refresh or on a return to this screen.
     */
    private void applyRefund(String activeId, String orderId) {
        final List<String> options1Items = new ArrayList<>();
        options1Items.add("报名信息填写有误");
        options1Items.add("主办方变更了活动信息");
        options1Items.add("实际情况与活动情况不符");
        options1Items.add("无法联系上主办方");
        options1Items.add("有其它事情处理，无法参加");
        options1Items.add("不想参加了");
        options1Items.add("其它");
        OptionsPickerView pickerView = new OptionsPickerView.Builder(MyActiveOrderActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the chosen row in options1Items, so the text sent as
                // refundReson is exactly the text shown in the picker.
                String refundReson = options1Items.get(options1);
                OkGo.post(AllUrl.APPLY_REFUND_URL)
                        .tag(this)
                        .params("orderId", orderId)
                        .params("activeId", activeId)
                        .params("refundReson", refundReson)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                if (s != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String code = jsonObject.getString("code");
                                        if ("2000".equals(code)) {
                                            Toast.makeText(MyActiveOrderActivity.this, "申请退款成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(MyActiveOrderActivity.this, "申请退款失败，请稍后联系客服", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("选择退款原因")
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleColor(0xFF333333)//标题文字颜色
                .setSubmitColor(0xFFBA4547)//确定按钮文字颜色
                .setCancelColor(0xFF666666)//取消按钮文字颜色
                .setTitleBgColor(0xFFF4F4F4)
                .setContentTextSize(16)
                .setTextColorCenter(0xFF000000)
                .build();
        // Only the first column is filled, so option2 and options3 in the callback go unused.
        pickerView.setPicker(options1Items);
        pickerView.show();
    }


    /**
     * Sets up the header, the link to browse activities and the list. The empty view is inflated
     * here once and reused by every load that finds no rows or fails.
     */
    private void initView() {
        TextView tv = (TextView) findViewById(R.id.header_center);
        LinearLayout header_left = (LinearLayout) findViewById(R.id.header_left);
        View view_line = findViewById(R.id.include_top_menu);
        tv.setText("我的活动订单");
        tv.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        view_line.setBackgroundResource(R.color.white);

        TextView tvLook = (TextView) findViewById(R.id.tv_look);
        /**
         * 去活动
         */
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses this screen's own intent, changing only its target class, so any extras
                // it was started with travel on to the next screen.
                Intent intent = getIntent();
                // A user id that is empty or "0" is treated as not signed in, so the user is sent
                // to login instead of the activity list.
                if ("".equals(YeWuBaseUtil.getInstance().getUserInfo().id)
                        || "0".equals(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                    intent.setClass(MyActiveOrderActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(MyActiveOrderActivity.this, Active_ordersActivity.class);
                    startActivity(intent);
                }
            }
        });


        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Inflated with no parent so the adapter can host it as its empty view.
        noDataView = getLayoutInflater().inflate(R.layout.include_data_null, null);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        mDataEntityList = new ArrayList<>();
        // The adapter starts with an empty list, so it has a data list before the first request
        // returns.
        mBaseQuickAdapter.setNewData(mDataEntityList);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the header back button is registered with this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // wasStopped is set only in onStop and is never cleared. The first onResume after onCreate
        // skips this block because onCreate already loaded the list. Every later return to this
        // screen, such as from payment, detail, refund or login, reloads it so changed statuses
        // show.
        if (wasStopped == true) {
            // The list is reloaded from page 1, which replaces the rows shown.
            pageNo = 1;
            getOrderData();
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 and replaces every row shown.
        pageNo = 1;
        getOrderData();
    }

    /**
     * Loads page pageNo and replaces all rows; every caller sets pageNo to 1 first. Before
     * posting, it stops any running refresh spinner, disables pull-to-refresh and shows the
     * loading dialog. Pull-to-refresh is enabled again as soon as the request is queued, not when
     * the reply comes back, because execute returns before the reply arrives.
     */
    private void getOrderData() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        showDialog(MyActiveOrderActivity.this, "");

        OkGo.post(AllUrl.MY_ACTIVE_ORDER_LIST_URL)
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        // The reply is parsed straight into MyActiveOrderListBean, and isSuccess
                        // decides what happens next. A reply that is unsuccessful or has no rows
                        // clears the list and sets noDataView as the empty view.
                        MyActiveOrderListBean bean = new Gson().fromJson(s, MyActiveOrderListBean.class);
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                mDataEntityList = new ArrayList<>();
                                mDataEntityList.addAll(bean.getData());
                                // New rows replace the old ones. disableLoadMoreIfNotFullPage then
                                // turns load-more off when the rows do not fill the RecyclerView,
                                // so a short first page does not trigger a request for page 2.
                                mBaseQuickAdapter.setNewData(mDataEntityList);
                                mBaseQuickAdapter.notifyDataSetChanged();
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<MyActiveOrderListBean.DataEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<MyActiveOrderListBean.DataEntity>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the list scrolls to its end. pageNo is raised before the
        // request so that it names the page being fetched.
        pageNo = pageNo + 1;
        getMoreOrderData();
    }

    /**
     * Appends the next page without showing a loading dialog. Like getOrderData, it disables
     * pull-to-refresh while the request is queued and enables it again right after.
     */
    private void getMoreOrderData() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);

        OkGo.post(AllUrl.MY_ACTIVE_ORDER_LIST_URL)
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        MyActiveOrderListBean bean = new Gson().fromJson(s, MyActiveOrderListBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                if (mBaseQuickAdapter != null) {
                                    // New rows go after the existing ones. loadMoreComplete lets
                                    // the adapter ask for the following page on the next scroll to
                                    // the end.
                                    mBaseQuickAdapter.addData(bean.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                    mBaseQuickAdapter.notifyDataSetChanged();
                                }
                            } else {
                                if (mBaseQuickAdapter != null) {
                                    // A page with no rows means there are no more orders, and
                                    // loadMoreEnd stops further load-more requests.
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            if (mBaseQuickAdapter != null) {
                                // An unsuccessful reply lowers pageNo by one and marks the attempt
                                // as failed, so the adapter's retry asks for the same page again.
                                pageNo = pageNo - 1;
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // On a network error, the empty view is set and the load-more attempt is
                        // marked as failed, but rows already loaded stay in the adapter.
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                            pageNo = pageNo - 1;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }
                });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
}
