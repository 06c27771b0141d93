/*
 * Shows the paged crowdfunding records for the activity id passed in the intent extra "id".
 * onCreate loads page 1. Pull-to-refresh resets to page 1 and reloads through getRecordData, which
 * replaces the list. Reaching the list end calls onLoadMoreRequested, which advances pageNo and
 * uses getMoreRecordData to append the next page. Both loaders post to the same URL with activeId
 * and pageNo. pageNo is the one piece of state they share.
 */
package com.raldara.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.R;
import com.raldara.bean.CrowdFundingLogListBean;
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

public class CrowdFundingRecordActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private View noDataView;
    /**
     * Holds the first page; each successful getRecordData makes a new list instead of reusing this
     * one.
     */
    private List<CrowdFundingLogListBean.DataEntity> mDataEntityList;
    /**
     * Binds one record row. The content is rendered as HTML, and the row layout depends on the
     * record type.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<CrowdFundingLogListBean.DataEntity, BaseViewHolder>(R.layout.item_corwd_funding_record) {
        @Override
        protected void convert(final BaseViewHolder helper, final CrowdFundingLogListBean.DataEntity item) {
            SimpleDraweeView sdvImg = helper.getView(R.id.sdv_img);
            TextView tvNickName = helper.getView(R.id.tv_nick_name);
            TextView tvYuan = helper.getView(R.id.tv_yuan);
            TextView tvSignUpTime = helper.getView(R.id.tv_sign_up_time);
            tvYuan.setText(Html.fromHtml(item.getContent()));
            // Type "1" shows the person's head image, name and sign-up time. Any other type,
            // including null, shows the default icon, an anonymous name and the exit time.
            if ("1".equals(item.getType())) {//实名
                sdvImg.setImageURI(item.getHeadUrl());
                tvNickName.setText(item.getName());
                // createDate is treated as epoch milliseconds and formatted as year-month-day
                // hour:minute in the device's time zone.
                tvSignUpTime.setText("报名时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getCreateDate())));
            } else {//2匿名
                sdvImg.setImageResource(R.mipmap.mo_ren_icon);
                tvNickName.setText("匿名");
                tvSignUpTime.setText("退出时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getCreateDate())));
            }
        }
    };
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding_record);
        initView();
        getRecordData();//获取记录数据
    }

    private void initView() {
        TextView header_center = findViewById(R.id.header_center);
        final LinearLayout mLlLeft = findViewById(R.id.header_left);
        View includeTopMenu = findViewById(R.id.include_top_menu);
        header_center.setText("众筹记录");
        header_center.setTextColor(Color.parseColor("#000000"));
        mLlLeft.setVisibility(View.VISIBLE);
        mLlLeft.setOnClickListener(this);
        includeTopMenu.setBackgroundResource(R.color.white);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        noDataView = getLayoutInflater().inflate(R.layout.include_data_null, null);
        mSwipeRefreshLayout.setOnRefreshListener(this);//下拉刷新监听
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(CrowdFundingRecordActivity.this, LinearLayoutManager.VERTICAL, false));
        // No RecyclerView is passed here, unlike other lists; the adapter picks up its
        // RecyclerView when setAdapter runs next.
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always goes back to the first page, whatever load-more has reached.
        pageNo = 1;
        getRecordData();//获取记录数据
    }

    /**
     * 获取记录数据
     */
    private void getRecordData() {
        // Stops any running pull spinner; the loading dialog shows progress instead.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Meant to block a second pull while page 1 loads.
        mSwipeRefreshLayout.setEnabled(false);
        showDialog(CrowdFundingRecordActivity.this, "");
        // Tagging the request with this activity lets OkGo cancel requests by that tag.
        OkGo.<String>post(AllUrl.CROWD_FUNDING_JDA_VIEW_URL).
                tag(this).
                params("activeId", getIntent().getStringExtra("id")).
                params("pageNo", pageNo).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        CrowdFundingLogListBean crowdFundingLogListBean = new Gson().fromJson(s, CrowdFundingLogListBean.class);
                        // The spinner is stopped again because a pull may have started while the
                        // request was in flight.
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (crowdFundingLogListBean.isSuccess()) {//数据请求成功
                            if (crowdFundingLogListBean.getData() != null && crowdFundingLogListBean.getData().size() > 0) {
                                mDataEntityList = new ArrayList<>();
                                mDataEntityList.addAll(crowdFundingLogListBean.getData());
                                mBaseQuickAdapter.setNewData(mDataEntityList);
                                mRecyclerView.setAdapter(mBaseQuickAdapter);
                                // Turns load-more off when page 1 does not fill the RecyclerView,
                                // so scrolling cannot request page 2 at once.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                // Both an empty reply and a server failure clear the list and show
                                // the no-data view.
                                mBaseQuickAdapter.setNewData(new ArrayList<CrowdFundingLogListBean.DataEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {//数据请求失败
                            mBaseQuickAdapter.setNewData(new ArrayList<CrowdFundingLogListBean.DataEntity>());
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
        // execute does not wait for the reply, so this re-enables pulling as soon as the request
        // is queued, not when it finishes.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo moves forward here, goes back when that page fails, and onRefresh resets it to 1.
        pageNo++;
        getMoreRecordData();//获取更多记录数据
    }

    /**
     * Loads the page held in pageNo and appends it. Unlike getRecordData, it shows no loading
     * dialog and never replaces the existing rows.
     */
    private void getMoreRecordData() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Pulling to refresh while a page is loading would reset pageNo underneath it.
        mSwipeRefreshLayout.setEnabled(false);//加载更多的时候禁止下拉刷新
        OkGo.<String>post(AllUrl.CROWD_FUNDING_JDA_VIEW_URL).
                tag(this).
                params("activeId", getIntent().getStringExtra("id")).
                params("pageNo", pageNo).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        CrowdFundingLogListBean crowdFundingLogListBean = new Gson().fromJson(s, CrowdFundingLogListBean.class);
                        if (crowdFundingLogListBean.isSuccess()) {//数据请求成功
                            if (crowdFundingLogListBean.getData() != null && crowdFundingLogListBean.getData().size() > 0) {
                                if (mBaseQuickAdapter != null) {
                                    // Appends after the current rows and lets the adapter request
                                    // the next page later.
                                    mBaseQuickAdapter.addData(crowdFundingLogListBean.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                }
                            } else {
                                if (mBaseQuickAdapter != null) {
                                    // An empty page ends paging, so the adapter stops calling
                                    // onLoadMoreRequested.
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                            }
                        } else {//数据请求失败
                            if (mBaseQuickAdapter != null) {
                                // If page 3 fails, pageNo drops back to 2, so the retry from
                                // loadMoreFail requests page 3 again.
                                pageNo--;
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
                        if (mBaseQuickAdapter != null) {
                            // Sets the empty view, which appears only if the list holds no rows.
                            mBaseQuickAdapter.setEmptyView(noDataView);
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }
                });
        // Runs right after the request is queued, as in getRecordData.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);//重新允许下拉刷新
        }
    }
}
