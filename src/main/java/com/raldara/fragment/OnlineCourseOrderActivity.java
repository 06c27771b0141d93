/*
 * Shows the signed-in user's online-course orders in a paged list that supports pull-to-refresh.
 * onCreate binds the views, then initView sets up the header, the refresh colour and the adapter
 * with its load-more hook, then initData loads the first page. A refresh resets pageNo to 1 and
 * replaces the whole list. Load-more raises pageNo, appends the next page through getMoreData, and
 * rolls pageNo back on failure. Both requests post userId, mdseType on_course and pageNo to the
 * same endpoint. Tapping a row opens the course train detail for that order's mdseId.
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
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 在线宣传订单Activity
 */
public class OnlineCourseOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These four views are assigned by the binding in onCreate and are null until ButterKnife.bind
     * runs.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set in initView; the adapter's convert and click handler read it, so it must be set before
     * any row is bound.
     */
    private Context mContext;
    private String userId;
    /**
     * The page number is 1-based and shared by both loaders, so a refresh and a load-more
     * overlapping would both read and change it.
     */
    private int pageNo = 1;
    /**
     * Holds only the first page; later pages are appended through the adapter, not through this
     * list.
     */
    private List<ZhengNianOrderBean.DataEntity> mList;
    /**
     * Each row shows one order: image, name, order number, amount, payment date and a fixed
     * validity text.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ZhengNianOrderBean.DataEntity, BaseViewHolder>(R.layout.item_online_course_order) {
        @Override
        protected void convert(BaseViewHolder helper, ZhengNianOrderBean.DataEntity item) {
            ImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_you_xiao = helper.getView(R.id.tv_you_xiao);
            TextView tv_money = helper.getView(R.id.tv_money);
            TextView tv_order_code = helper.getView(R.id.tv_order_code);
            TextView tv_date = helper.getView(R.id.tv_date);

            YeWuBaseUtil.getInstance().loadPic(mContext, item.getMdseImgUrl(), iv_img, 5);
            tv_title.setText(item.getMdseName());
            tv_order_code.setText(item.getOrderNo());
            // The amount is shown as returned by the server with a yuan sign in front, for example
            // 99.00 becomes ¥99.00.
            tv_money.setText("¥" + item.getPayAmount());
            // A new formatter is built for each bound row and prints the payment time as
            // year.month.day with dots.
            tv_date.setText("交易时间：" + new SimpleDateFormat("yyyy.MM.dd").format(new Date(item.getPayDatetime())));
            // Every row shows the same permanent-validity label, whatever the item holds.
            tv_you_xiao.setText("永久有效");

            // The listener is replaced on every bind, so a recycled row always opens the item it
            // currently shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, item.getMdseId(), "");
                }
            });
        }
    };
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_online_course);
        // Binding must come before initView, which dereferences the bound views right away.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("线上宣传订单");
        // The user id is read once here and reused by every later page request.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //下拉刷新
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Inflated with no parent; the adapter shows it only while it has no rows.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);

        //多记录
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * Loads page pageNo, which is 1 on the first load and after a refresh, and replaces the whole
     * list. On an error the spinner stops and the empty view is set.
     */
    private void initData() {
        PostRequest myMdseOnlineCourseOrder = OkGo.post(AllUrl.DEBUG + "/user_center/my_mdse_order")
                .params("userId", userId)
                .params("mdseType", "on_course")
                .params("pageNo", pageNo);
        myMdseOnlineCourseOrder.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ZhengNianOrderBean zhengNianOrderBean = new Gson().fromJson(s, ZhengNianOrderBean.class);
                if (zhengNianOrderBean.isSuccess()) {
                    if (zhengNianOrderBean.getData() != null && zhengNianOrderBean.getData().size() > 0) {
                        // A fresh list replaces all earlier pages, which is what a refresh needs.
                        mList = new ArrayList<>();
                        mList.addAll(zhengNianOrderBean.getData());
                        mBaseQuickAdapter.setNewData(mList);
                        // If the first page doesn't fill the screen, load-more is turned off so
                        // the footer doesn't ask for a page that likely doesn't exist.
                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                    } else {
                        // An empty page and a failed response are handled alike: the no-data view
                        // is set.
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                } else {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
                // The spinner stops on every successful response, whatever the result was.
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
        // Starting again from page 1 makes initData replace the list instead of appending to it.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is raised before the request, so getMoreData asks for the next page. For example,
        // after page 1 it requests page 2.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {
        PostRequest myMdseOnlineCourseOrder = OkGo.post(AllUrl.DEBUG + "/user_center/my_mdse_order")
                .params("userId", userId)
                .params("mdseType", "on_course")
                .params("pageNo", pageNo);

        myMdseOnlineCourseOrder.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ZhengNianOrderBean zhengNianOrderBean = new Gson().fromJson(s, ZhengNianOrderBean.class);
                if (zhengNianOrderBean.isSuccess()) {
                    if (zhengNianOrderBean.getData() != null && zhengNianOrderBean.getData().size() > 0) {
                        // New rows are appended below the existing ones, and the footer goes back
                        // to its idle state.
                        mBaseQuickAdapter.addData(zhengNianOrderBean.getData());
                        mBaseQuickAdapter.loadMoreComplete();
                    } else {
                        // An empty page marks the end of the list; pageNo stays at the empty
                        // page's number.
                        mBaseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    // Rolling back lets a retry request the same page again. For example, a failed
                    // page 3 leaves pageNo at 2, and the next load-more asks for 3 again.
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
