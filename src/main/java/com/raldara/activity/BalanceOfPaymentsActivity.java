/*
 * Shows the user's wallet income and spending history from the b_wallet/inAndOutMoney endpoint,
 * one page at a time. onCreate binds the views with ButterKnife, reads the user id in initView and
 * loads page 1 in initData. Pull-to-refresh resets pageNo to 1 and calls initData again. Scrolling
 * to the end raises pageNo and appends rows through getMoreData, and a failed load-more lowers
 * pageNo again so the retry asks for the same page.
 */
package com.raldara.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.WishZhuFuBean;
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
 * <p>
 * 支付明细
 * </p>
 */


public class BalanceOfPaymentsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    ImageView mIvHeaderRightTwo;
    ImageView mIvHeaderRight;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set to this activity in initView and used for inflating and for the layout manager.
     */
    private Context mContext;

    /**
     * Read once in initView; every request this screen makes sends it.
     */
    private String userId;
    /**
     * Next page to request: 1 after a refresh, raised before each load-more and lowered when that
     * request fails.
     */
    private int pageNo = 1;

    private List<WishZhuFuBean.DataEntity.DataListEntity> mList;
    private View noDataView;
    /**
     * Each row shows the title, the sender text, the send time and a signed amount from one
     * WishZhuFuBean entry.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<WishZhuFuBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_balance_of_payments) {
        @Override
        protected void convert(BaseViewHolder helper, WishZhuFuBean.DataEntity.DataListEntity item) {
            TextView tv_red_packet = helper.getView(R.id.tv_red_packet);
            TextView tv_who_send = helper.getView(R.id.tv_who_send);
            TextView tv_date = helper.getView(R.id.tv_date);
            TextView tv_money = helper.getView(R.id.tv_money);
            // A new formatter is made for each row and gives year-month-day hours:minutes in the
            // device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(item.getSendDate());
            tv_date.setText(sdf.format(date));
            tv_red_packet.setText(item.getTitleContent() + "");
            tv_who_send.setText(item.getBuyContent() + "");

            // A null or "0" inOutMoney marks money going out, shown with a minus sign in
            // all_three; any other value, such as "1", gets a plus sign in app_color. The amount
            // is shown as returned, without further formatting.
            if (item.getInOutMoney() == null || "0".equals(item.getInOutMoney())) {
                tv_money.setText("-" + item.getWishAmount());
                tv_money.setTextColor(getResources().getColor(R.color.all_three));
            } else {
                tv_money.setText("+" + item.getWishAmount());
                tv_money.setTextColor(getResources().getColor(R.color.app_color));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_of_payments);
        // ButterKnife.bind has to come before initView, because it fills mTvCenter,
        // mSwipeRefreshLayout, mRecyclerView and mIvHeaderLeft, which initView dereferences.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 需要改变颜色的关键字
     *
     * @param content
     * @param keyword
     * @param text
     */
    private void setTVColor(String content, char keyword, char keyword2, int color, TextView text) {
        // Colors the text from the first occurrence of keyword through the first occurrence of
        // keyword2, inclusive. Example: content "a[b]c" with '[' and ']' gives index 1 and
        // endIndex 4, so "[b]" is colored. If keyword is absent, index is -1 and setSpan throws
        // IndexOutOfBoundsException.
        int index = content.indexOf(keyword);// 关键字开始索引
        int endIndex = content.indexOf(keyword2) + 1;// 索引2
        SpannableStringBuilder style = new SpannableStringBuilder(
                content);// 设置字符串可修改
        style.setSpan(new ForegroundColorSpan(color), index,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置颜色
        text.setText(style);
    }


    private void initView() {
        mContext = this;
        mTvCenter.setText("收入明细");
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The two-argument form attaches load-more to this RecyclerView, and getMoreData answers
        // each request.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initData() {
        // Loads the page held in pageNo, which is 1 on the first call and after a refresh.
        PostRequest postRequest = OkGo.post(AllUrl.DEBUG + "/b_wallet/inAndOutMoney")
                .params("userId", userId)
                .params("pageNo", pageNo);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                WishZhuFuBean bean = new Gson().fromJson(body, WishZhuFuBean.class);
                if (bean.isSuccess()) {
                    // A non-empty page replaces the rows and turns load-more off if they do not
                    // fill the screen. Otherwise noDataView becomes the empty view and any
                    // existing rows stay.
                    if (bean.getData() != null && bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                        mList = new ArrayList<>();
                        mList.addAll(bean.getData().getDataList());
                        mBaseQuickAdapter.setNewData(mList);
                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                    } else {
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                } else {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
                // The refresh spinner is stopped on this success path and in onError.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        getMoreData();
    }

    /**
     * Appends the next page. Rows lead to addData plus loadMoreComplete; an empty page leads to
     * loadMoreEnd, which ends further requests. An unsuccessful response or a network error leads
     * to pageNo-- and loadMoreFail. Example: a failing page 3 drops pageNo back to 2, and the
     * retry raises it to 3 again.
     */
    private void getMoreData() {
        PostRequest postRequest = OkGo.post(AllUrl.DEBUG + "/b_wallet/inAndOutMoney")
                .params("userId", userId)
                .params("pageNo", pageNo);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                WishZhuFuBean bean = new Gson().fromJson(body, WishZhuFuBean.class);
                if (bean.isSuccess()) {
                    if (bean.getData() != null && bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                        mBaseQuickAdapter.addData(bean.getData().getDataList());
                        mBaseQuickAdapter.loadMoreComplete();
                    } else {
                        mBaseQuickAdapter.loadMoreEnd();
                    }
                } else {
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
