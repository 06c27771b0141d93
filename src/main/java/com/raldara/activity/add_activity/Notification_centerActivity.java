/*
 * Shows the signed-in user's notices as a paged list fetched by POST from the notification-center
 * endpoint, with pull-to-refresh, load-more and a header button that marks all notices read.
 * getRecordData loads page 1 on create, on pull and after mark-all-read succeeds;
 * getNotifyRecordData reloads page 1 when the screen resumes after having been stopped;
 * getMoreRecordData appends later pages. All three loaders share pageNo, the adapter and the swipe
 * layout, and a page-1 load replaces the adapter's rows while later pages are appended. Tapping a
 * row posts a single-item read call and, for some source types, opens a detail or survey screen.
 */
package com.raldara.activity.add_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.ActiveOrderDetailActivity;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.OuterAdverActivity;
import com.raldara.bean.NotificationCenterBean;
import com.raldara.contants.AllUrl;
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
 * 通知消息
 */

public class Notification_centerActivity extends BaseActivity implements  View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    /**
     * Rows of the latest page-1 load; each successful page-1 response builds a new list instead of
     * clearing the old one.
     */
    private List<NotificationCenterBean.DataEntity> mDataEntityList;
    /**
     * Binds each notice to the row layout; its convert callback picks the text colors and the tap
     * action for each item.
     */
    private BaseQuickAdapter<NotificationCenterBean.DataEntity, BaseViewHolder> mBaseQuickAdapter;
    /**
     * Inflated once with no parent and given to the adapter as its empty view when a load returns
     * no rows or fails.
     */
    private View noDataView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);
        // initView must run before the first load, because getRecordData calls mSwipeRefreshLayout
        // and the adapter without first checking them for null.
        initView();
        // Loads page 1 right away. onResume skips its reload on this first start because wasStopped is
        // still false.
        getRecordData();
    }

    /**
     * Sets up the header, the mark-all-read button, the swipe layout and the adapter, then
     * attaches the adapter to the RecyclerView.
     */
    private void initView() {
        final TextView tv_center = (TextView) findViewById(R.id.header_center);
        final LinearLayout header_left = (LinearLayout) findViewById(R.id.header_left);
        final View include_top_menu = findViewById(R.id.include_top_menu);
        tv_center.setText("服务提醒");
        tv_center.setTextColor(0xff000000);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        include_top_menu.setBackgroundResource(R.color.white);
        TextView mTvclear = (TextView) findViewById(R.id.tv_iv_header_right);
        mTvclear.setTextColor(getResources().getColor(R.color.all_six));
        mTvclear.setText("全部已读");
        mTvclear.setOnClickListener(this);
        mTvclear.setVisibility(View.VISIBLE);
        // A view holds one click listener, so this one replaces the Activity listener set two
        // lines above, and taps on this button never reach onClick(View).
        mTvclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every notice of the current user as read on the server; the list shows the
                // new state only after the page-1 reload below.
                OkGo.<String>post(AllUrl.ALL_READED_URL)
                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String body, Call call, Response response) {
                                if (body != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(body);
                                        String code = jsonObject.getString("code");
                                        // Only the literal code "2000" counts as success. Any
                                        // other code, or a body without a code field, leaves the
                                        // list unchanged; a missing field makes getString throw,
                                        // and the catch below handles that.
                                        if ("2000".equals(code)) {
                                            // Resets to the first page before the reload, so a
                                            // user who had scrolled to page 3 gets back only page
                                            // 1 with fresh read flags.
                                            pageNo = 1;
                                            getRecordData();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noDataView = getLayoutInflater().inflate(R.layout.include_data_null, null);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // convert runs each time a row is bound or rebound, so every visual state and listener
        // below is set again for each item.
        mBaseQuickAdapter = new BaseQuickAdapter<NotificationCenterBean.DataEntity, BaseViewHolder>(R.layout.activity_trading_details_adp2) {
            @Override
            protected void convert(BaseViewHolder helper, final NotificationCenterBean.DataEntity item) {
                TextView trading_tv13 = helper.getView(R.id.trading_tv13);
                TextView trading_tv11 = helper.getView(R.id.trading_tv11);
                TextView tv2 = helper.getView(R.id.trading_tv12);
                final LinearLayout ll_layout = helper.getView(R.id.ll_layout);
                LinearLayout ll_layout_look = helper.getView(R.id.ll_layout_look);
                // createDate is read as epoch milliseconds and shown as a day in the device's
                // default time zone; for example 86400000 formats as 1970-01-02 on a UTC device.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                trading_tv11.setText(sdf.format(new Date(item.getCreateDate())));
                trading_tv13.setText(item.getNoticeCotent());
                // isRead() returns a Boolean that may be null; null is handled like false, so such
                // notices get the unread colors.
                if (item.isRead() != null && item.isRead()) {
                    ll_layout.setBackgroundResource(R.color.white);
                    trading_tv13.setTextColor(getResources().getColor(R.color.all_nice));
                    tv2.setTextColor(getResources().getColor(R.color.app_color));
                } else {
                    // The background is white in both branches, so only the text colors of the
                    // content and the trading_tv12 view tell read from unread.
                    ll_layout.setBackgroundResource(R.color.white);
                    trading_tv13.setTextColor(getResources().getColor(R.color.all_three));
                    tv2.setTextColor(getResources().getColor(R.color.all_three));
                }
                // Three source-type spellings open the order detail screen and show the look hint.
                // Each comparison puts the literal first, so a null source type simply falls
                // through to the last branch.
                if ("activeOrder".equals(item.getSourceType()) || "sce".equals(item.getSourceType()) || "active_order".equals(item.getSourceType())) {//活动
                    ll_layout_look.setVisibility(View.VISIBLE);
                    // Rows are recycled, so each branch sets a fresh listener; a reused view
                    // therefore never keeps the action of the item it showed before.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //接口已读
                            if (item.getNoticeCotent().contains("您被管理员请出了")) {
                                // A notice whose content contains the phrase above does nothing on
                                // tap: it sends no read call and opens no screen.
                                return;
                            }
                            // The read call is fire-and-forget. Its response is ignored and the
                            // row is not redrawn here. The new colors appear only after a later
                            // page-1 reload, such as the onResume reload when the user returns
                            // from the screen opened below.
                            OkGo.<String>post(AllUrl.ONE_READED_URL)
                                    .params("id", item.getId())
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String body, Call call, Response response) {
                                        }
                                    });
                            // The notice's sourceId is passed to the detail screen as its "id"
                            // extra.
                            startActivity(new Intent(Notification_centerActivity.this, ActiveOrderDetailActivity.class)
                                            .putExtra("id",item.getSourceId())
                            );
                        }
                    });
                } else if ("qstn_lottery_draw".equals(item.getSourceType())) {//答题调查
                    // A survey notice hides the look hint, marks the notice read and opens a web
                    // screen.
                    ll_layout_look.setVisibility(View.GONE);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //接口已读
                            OkGo.<String>post(AllUrl.ONE_READED_URL)
                                    .params("id", item.getId())
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String body, Call call, Response response) {
                                        }
                                    });

                            // For surveys the sourceId is used as the page URL, sent with fixed
                            // extras and the notice's changeId.
                            startActivity(new Intent(mContext, OuterAdverActivity.class)
                                    .putExtra("adUrl", item.getSourceId())
                                    .putExtra("name", "问卷调研")
                                    .putExtra("qstn", "qstn")
                                    .putExtra("join", "join")
                                    .putExtra("changeId", item.getChangeId())
                            );
                        }
                    });
                } else {
                    // Any other source type only marks the notice read. No screen opens, so this
                    // Activity is not stopped and onResume does not reload it; the row keeps its
                    // unread colors until the user refreshes.
                    ll_layout_look.setVisibility(View.GONE);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //接口已读
                            OkGo.<String>post(AllUrl.ONE_READED_URL)
                                    .params("id", item.getId())
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String body, Call call, Response response) {
                                        }
                                    });
                        }
                    });
                }

            }
        };
        // The adapter calls onLoadMoreRequested when the list scrolls to its end, unless load-more
        // has been turned off.
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * Stays false through the first start, so the load in onCreate is not repeated by onResume.
     * Nothing sets it back to false, so once any onStop has run, every later resume reloads page
     * 1.
     */
    private boolean wasStopped = false;//解决仅仅想进入此界面时数据重复加载闪动问题

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasStopped) {
            // Returning from another screen, such as the order detail, starts again at page 1 so
            // read flags changed there show up.
            pageNo = 1;
            getNotifyRecordData();
        }
    }
    //仅仅更新列表
    private void getNotifyRecordData() {
        // Reloads page 1 like getRecordData, but updates the already attached adapter with
        // notifyDataSetChanged instead of setting the adapter on the RecyclerView again.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Pull-to-refresh is off while the request is being queued. The re-enable at the end runs
        // as soon as execute returns, not when the response arrives.
        mSwipeRefreshLayout.setEnabled(false);
        // The loading dialog is closed in both onSuccess and onError.
        showDialog(this,"");
        OkGo.<String>post(AllUrl.NOTIFICATION_CENTER_URL)
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        closeDialog();
                        Gson gson = new Gson();
                        // Gson maps the whole response body; isSuccess and getData both read from
                        // that bean.
                        NotificationCenterBean mNotificationCenterBean = gson.fromJson(body, NotificationCenterBean.class);
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mNotificationCenterBean.isSuccess()) {
                            // A successful response with null or empty data shows the empty view
                            // over an empty list, the same as a response that is not a success.
                            if (mNotificationCenterBean.getData() != null && mNotificationCenterBean.getData().size() > 0) {
                                mDataEntityList = new ArrayList<>();
                                mDataEntityList.addAll(mNotificationCenterBean.getData());
                                mBaseQuickAdapter.setNewData(mDataEntityList);
                                mBaseQuickAdapter.notifyDataSetChanged();
                                // If page 1 does not fill the screen, load-more is turned off, so
                                // a short list does not ask for page 2.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<NotificationCenterBean.DataEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<NotificationCenterBean.DataEntity>());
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
                        // Rows already shown are not cleared here; only the empty view is set.
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
        // Runs right after the request is queued, so pull-to-refresh is disabled only during that
        // synchronous setup.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setEnabled(true); //启动swiperefreshLayout
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header back area closes this screen; any other id routed here is ignored.
            case R.id.header_left://返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull always restarts at page 1 and goes through the same loader that onCreate uses.
        pageNo = 1;
        getRecordData();
    }

    /**
     * The 1-based page sent with every list request. Refresh, mark-all-read and resume set it to
     * 1, load-more raises it, and a failed load-more lowers it again.
     */
    private int pageNo = 1;
    private void getRecordData() {
        // Page-1 loader for create, pull-to-refresh and mark-all-read. It replaces the adapter's
        // data, and unlike getNotifyRecordData it sets the adapter on the RecyclerView again.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        showDialog(this,"");
        OkGo.<String>post(AllUrl.NOTIFICATION_CENTER_URL)
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        closeDialog();
                        Gson gson = new Gson();
                        NotificationCenterBean mNotificationCenterBean = gson.fromJson(body, NotificationCenterBean.class);
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mNotificationCenterBean.isSuccess()) {
                            if (mNotificationCenterBean.getData() != null && mNotificationCenterBean.getData().size() > 0) {
                                mDataEntityList = new ArrayList<>();
                                mDataEntityList.addAll(mNotificationCenterBean.getData());
                                mBaseQuickAdapter.setNewData(mDataEntityList);
                                // Setting the adapter on the RecyclerView again makes it rebind
                                // every visible row from the new list.
                                mRecyclerView.setAdapter(mBaseQuickAdapter);
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<NotificationCenterBean.DataEntity>());
                                // A success with no rows empties the list and shows the empty
                                // view.
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<NotificationCenterBean.DataEntity>());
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
                            // The rows from the previous load stay in place; only the empty view
                            // is set.
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setEnabled(true); //启动swiperefreshLayout
    }



    @Override
    public void onLoadMoreRequested() {
        // Increments the page before the request so it asks for the next page. For example, after
        // page 1 the value becomes 2; if that load fails it drops back to 1, so the next attempt
        // asks for page 2 again.
        pageNo++;
        getMoreRecordData();
    }

    private void getMoreRecordData() {
        // Appends page pageNo without a loading dialog; the adapter's load-more footer shows the
        // progress instead.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.<String>post(AllUrl.NOTIFICATION_CENTER_URL)
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        closeDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        Gson gson = new Gson();
                        NotificationCenterBean mNotificationCenterBean = gson.fromJson(body, NotificationCenterBean.class);
                        if (mNotificationCenterBean.isSuccess()) {
                            if (mNotificationCenterBean.getData() != null && mNotificationCenterBean.getData().size() > 0) {
                                if (mBaseQuickAdapter != null) {
                                    // Appends the rows behind the existing ones, then clears the
                                    // footer's loading state so the next scroll to the end can
                                    // request another page.
                                    mBaseQuickAdapter.addData(mNotificationCenterBean.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                }
                            } else {
                                if (mBaseQuickAdapter != null) {
                                    // An empty page is taken as the last one, so the adapter stops
                                    // requesting more pages.
                                    mBaseQuickAdapter.loadMoreEnd();
                                }

                            }
                        } else {
                            // Undoes the increment from onLoadMoreRequested, so a retry asks for
                            // the same page again.
                            pageNo--;
                            if (mBaseQuickAdapter != null) {
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        // Transport and parse errors roll the page back in the same way, and
                        // loadMoreFail lets the user retry from the footer.
                        pageNo--;
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }
                });
        // As in the other loaders, this runs right after the request is queued rather than when
        // the response arrives.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setEnabled(true); //启动swiperefreshLayout
    }

}
