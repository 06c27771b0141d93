/*
 * Shows a paged, pull-to-refresh list of the current user's orders of one merchandise type,
 * fetched by POST and parsed with Gson. onCreate binds the views, then initView wires the header,
 * refresh layout and adapter before initData loads page 1. Pull-to-refresh resets pageNo and
 * reloads, replacing the rows, while scrolling to the end advances pageNo and getMoreData appends
 * the next page. Both requests share userId and pageNo, so initView must run before either request
 * is sent, and tapping a row opens a detail screen for that item.
 */
package com.raldara.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.ZhengNianOrderBean;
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

/**
 * Implementing both listener interfaces lets the activity pass itself to setOnRefreshListener and
 * setOnLoadMoreListener.
 */
public class ZhengNianMinThinkActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * These four views are filled by the ButterKnife binding in onCreate and are null before bind
     * and after unbind.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private Context mContext;
    private String userId;
    /**
     * Page number sent with every request, starting at 1. onRefresh resets it, onLoadMoreRequested
     * advances it, and getMoreData steps it back when a page fails, so a retry asks for the same
     * page.
     */
    private int pageNo = 1;
    /**
     * Holds only the first page; later pages are appended through the adapter, not through this
     * field.
     */
    private List<ZhengNianOrderBean.DataEntity> mList;
    /**
     * Inflated once and reused as the adapter's empty view whenever the first page is empty,
     * unsuccessful or fails.
     */
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_course);
        // bind must come before initView, which uses the bound header and list views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("正念冥想订单");
        // Read here so that initData, called right after, never sends the request without a user
        // id.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested as the user scrolls
        // to the last row.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);

    }

    /**
     * Fetches the page in pageNo, which is 1 for both callers, and replaces the adapter's rows, so
     * it serves the first load and pull-to-refresh alike.
     */
    private void initData() {
        OkGo.<String>post(AllUrl.DEBUG + "/user_center/my_mdse_order")
                .params("userId", userId)
                .params("mdseType", "fm")
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        ZhengNianOrderBean bean = gson.fromJson(s, ZhengNianOrderBean.class);
                        if (bean.isSuccess()) {
                            List<ZhengNianOrderBean.DataEntity> data = bean.getData();
                            if (data != null && data.size() > 0) {
                                // A new list each time means a refresh drops every earlier page
                                // rather than adding to it.
                                mList = new ArrayList<>();
                                mList.addAll(data);
                                mBaseQuickAdapter.setNewData(mList);
                                // Stops a first page too short to fill the screen from immediately
                                // triggering a load-more request.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);

                            } else {
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        // Stops the spinner from a pull-to-refresh; onError stops it too.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mBaseQuickAdapter.setEmptyView(noDataView);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so initData refetches the first page.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before the request so getMoreData sends the next number; after page 1 it asks
        // for page 2.
        pageNo++;
        getMoreData();
    }

    /**
     * As a field initializer, the adapter exists before initView attaches it; convert fills one
     * row per order.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ZhengNianOrderBean.DataEntity, BaseViewHolder>(R.layout.item_online_course_order) {
        @Override
        protected void convert(BaseViewHolder helper, final ZhengNianOrderBean.DataEntity item) {
            ImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_you_xiao = helper.getView(R.id.tv_you_xiao);
            TextView tv_money = helper.getView(R.id.tv_money);
            TextView tv_order_code = helper.getView(R.id.tv_order_code);
            TextView tv_date = helper.getView(R.id.tv_date);
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getMdseImgUrl(), iv_img, 5);

            tv_title.setText(item.getMdseName());
            tv_order_code.setText("订单号：" + item.getOrderNo());
            tv_money.setText("¥" + item.getPayAmount());
            // getPayDatetime is read as epoch milliseconds and shown in the device time zone as
            // year.month.day hour:minute.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            tv_date.setText("交易时间：" + format.format(new Date(item.getPayDatetime())));
            // Every row shows the same fixed validity label; it is not taken from the item.
            tv_you_xiao.setText("永久有效");

            // item is final so this listener can capture it; the detail screen is opened by the
            // item's merchandise id.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YeWuBaseUtil.getInstance().startZhengNianDetailActivity(mContext, item.getMdseId(), null);
                }
            });

        }
    };

    /**
     * Appends the page in pageNo. An empty page ends load-more, while an unsuccessful or failed
     * response undoes the increment and marks the load failed so the user can retry.
     */
    private void getMoreData() {
        OkGo.<String>post(AllUrl.DEBUG + "/user_center/my_mdse_order")
                .params("userId", userId)
                .params("mdseType", "fm")
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        ZhengNianOrderBean bean = gson.fromJson(s, ZhengNianOrderBean.class);
                        if (bean.isSuccess()) {
                            List<ZhengNianOrderBean.DataEntity> data = bean.getData();
                            if (data != null && data.size() > 0) {
                                mBaseQuickAdapter.addData(data);
                                // Marks this page done so a later scroll can request the next one.
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                // No rows means no further pages, so the adapter stops requesting
                                // more.
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            // Undoes the increment: if page 3 fails, pageNo returns to 2 and the
                            // retry asks for 3 again.
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        pageNo--;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });


    }
}
