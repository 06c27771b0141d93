/*
 * Pages through the user's transaction records, fetched by POST from the order_flow endpoint, and
 * shows them in a RecyclerView with pull-to-refresh and load-more. onCreate builds the adapter and
 * calls initData, which reads the user id and loads page 1. onRefresh resets pageNo to 1 and
 * reloads through getTradingDetailsData, which replaces the adapter's rows; onLoadMoreRequested
 * advances pageNo and calls getMoreTradingDetailsData, which appends. Both request paths send the
 * same three parameters and parse the body with Gson inside a Runnable posted to mHandler, and
 * pageNo is the state that ties them together.
 */
package com.raldara.activity.add_activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.TradingDetailsBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Trading_detailsActivity extends BaseActivity
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private LinearLayout header_left;
    private TextView header_center;
    private View ic_audio;
    private RecyclerView mRecyclerView;
    private View noDataView;
    /**
     * Rebuilt on each successful first-page load and handed to the adapter with setNewData.
     */
    private List<TradingDetailsBean.DataEntity> mDataEntityList;
    private BaseQuickAdapter mBaseQuickAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Empty until initData reads it; sent with every request.
     */
    private String userId = "";
    /**
     * Created along with the activity on the main thread, so posted runnables run on that thread's
     * looper.
     */
    private Handler mHandler = new Handler();
    /**
     * One-based number of the page last requested; load-more moves it forward and a failed
     * load-more moves it back.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_details);
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.f_trading_icd);
        header_center.setText("交易明细");
        header_center.setTextColor(0xFF000000);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter = new BaseQuickAdapter<TradingDetailsBean.DataEntity, BaseViewHolder>(R.layout.activity_trading_details_adp) {
            @Override
            protected void convert(BaseViewHolder helper, TradingDetailsBean.DataEntity item) {
                helper.setText(R.id.tv_title, item.getTitle());
                // Only records whose source is ffxl_test fill the three detail fields; others show
                // just the title. For type pay the second line reads 付款 followed by a dash and the
                // order content; any other type, null included, reads 退款 instead.
                if ("ffxl_test".equals(item.getSource())) {
                    helper.setText(R.id.trading_tv2, ("pay".equals(item.getType()) ? "付款" : "退款") + "-" + item.getOrderCotent());
                    // Creation date is rendered as year-month-day through a new SimpleDateFormat
                    // per bound row.
                    helper.setText(R.id.trading_tv1, new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getCreateDate())));
                    helper.setText(R.id.trading_tv3, item.getPrice());
                }
            }
        };
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this);

        // Inflated once and reused as the empty view whenever a load yields no rows or fails.
        noDataView = LayoutInflater.from(this).inflate(R.layout.include_data_null, null);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //设置下拉刷新颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The user id comes from the shared user-info singleton and is needed before the first
        // request.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        //交易明细
        getTradingDetailsData();
    }

    private void getTradingDetailsData() {
        // A loading dialog is shown only on this first-page path; both of its callbacks close it.
        showDialog(this, "");
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Pull-to-refresh is switched off while the request is set up and switched back on once
        // execute has handed it off.
        mSwipeRefreshLayout.setEnabled(false);
        // The page number is sent as a string, and tag(this) groups the request under this
        // activity.
        PostRequest request_post = OkGo.<String>post( AllUrl.DEBUG+"/active_manage/order_flow")
                .tag(this)
                .params("pageNo", String.valueOf(pageNo), new boolean[0])
                .params("userId", userId, new boolean[0])
                .params("source", "ffxl_test", new boolean[0]);
        request_post.execute(new StringCallback() {
            @Override
            public void onSuccess(final String body, Call call, Response response) {
                closeDialog();
                if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        TradingDetailsBean tradingDetailsBean = new Gson().fromJson(body, TradingDetailsBean.class);
                        // An empty page and an unsuccessful response end the same way: the list is
                        // cleared and noDataView is shown.
                        if (tradingDetailsBean.isSuccess()) {
                            if (tradingDetailsBean.getData() != null && tradingDetailsBean.getData().size() > 0) {
                                mDataEntityList = new ArrayList<>();
                                mDataEntityList.addAll(tradingDetailsBean.getData());
                                // setNewData replaces the rows, so a refresh does not duplicate
                                // them. disableLoadMoreIfNotFullPage turns load-more off when the
                                // first page does not fill the screen.
                                mBaseQuickAdapter.setNewData(mDataEntityList);
                                mRecyclerView.setAdapter(mBaseQuickAdapter);
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }

                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();
                if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // A network error leaves any rows already shown in place and only sets the empty
                // view.
                if (null != mBaseQuickAdapter) {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
            }
        });
        // Runs as soon as execute returns, not when the response arrives.
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                this.finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Back to page 1, so the next load-more asks for page 2.
        pageNo = 1;
        getTradingDetailsData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; each failure path undoes it.
        pageNo++;
        getMoreTradingDetailsData();
    }

    /**
     * Unlike the first-page path this shows no dialog. It reports its outcome through the
     * adapter's load-more states instead of replacing the list.
     */
    private void getMoreTradingDetailsData() {
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        PostRequest request_post = OkGo.<String>post( AllUrl.DEBUG+"/active_manage/order_flow")
                .tag(this)
                .params("pageNo", String.valueOf(pageNo), new boolean[0])
                .params("userId", userId, new boolean[0])
                .params("source", "ffxl_test", new boolean[0]);
        request_post.execute(new StringCallback() {
            @Override
            public void onSuccess(final String body, Call call, Response response) {
                closeDialog();
                if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        TradingDetailsBean tradingDetailsBean = new Gson().fromJson(body, TradingDetailsBean.class);
                        if (tradingDetailsBean.isSuccess()) {
                            // A non-empty page is appended and load-more is reset for the next
                            // scroll. An empty page calls loadMoreEnd, so no further pages are
                            // requested.
                            if (tradingDetailsBean.getData() != null && tradingDetailsBean.getData().size() > 0) {
                                if (null != mBaseQuickAdapter) {
                                    mBaseQuickAdapter.addData(tradingDetailsBean.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                }
                            } else {
                                if (null != mBaseQuickAdapter) {
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // Undoes the increment so a retry asks for the same page: if page 2
                            // fails, pageNo goes from 2 back to 1, and the next load-more requests
                            // 2 again.
                            pageNo--;
                            if (null != mBaseQuickAdapter) {
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }

                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();
                if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (null != mBaseQuickAdapter) {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                    // Marking the load failed lets the user retry from the list footer; the
                    // decrement below keeps that retry on the same page number.
                    mBaseQuickAdapter.loadMoreFail();
                }
                pageNo--;
            }
        });
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
}
