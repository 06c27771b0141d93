package com.raldara.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.activity.ActiveOrderDetailActivity;
import com.raldara.bean.NotificationCenterBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息中心-消息：the user's notices (/active_manage/notice_list), paged, as in
 * Notification_centerActivity. A tap marks the notice read; an activity-order notice also opens
 * the order.
 */
public class MyMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    TextView mTvNum;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private int pageNo = 1;
    private View noDataView;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_answer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base keeps its view, so the views are looked up once.
        if (mRecyclerView == null) {
            initView(view);
        }
        return view;
    }

    @Override
    protected void initView() {
        // The setup needs the view: it runs in initView(view) from onCreateView.
    }

    private void initView(View view) {
        mTvNum = (TextView) view.findViewById(R.id.tv_num);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mTvNum.setVisibility(View.GONE);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    @Override
    protected void initData() {
        OkGo.<String>post(AllUrl.NOTIFICATION_CENTER_URL)
                .tag(this)
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        NotificationCenterBean bean = new Gson().fromJson(s, NotificationCenterBean.class);
                        if (bean.isSuccess() && bean.getData() != null && bean.getData().size() > 0) {
                            mBaseQuickAdapter.setNewData(bean.getData());
                            mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<NotificationCenterBean.DataEntity>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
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
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        OkGo.<String>post(AllUrl.NOTIFICATION_CENTER_URL)
                .tag(this)
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        NotificationCenterBean bean = new Gson().fromJson(s, NotificationCenterBean.class);
                        if (!bean.isSuccess()) {
                            mBaseQuickAdapter.loadMoreFail();
                        } else if (bean.getData() != null && bean.getData().size() > 0) {
                            mBaseQuickAdapter.addData(bean.getData());
                            mBaseQuickAdapter.loadMoreComplete();
                        } else {
                            mBaseQuickAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });
    }

    private BaseQuickAdapter<NotificationCenterBean.DataEntity, BaseViewHolder> mBaseQuickAdapter = new BaseQuickAdapter<NotificationCenterBean.DataEntity, BaseViewHolder>(R.layout.activity_trading_details_adp2) {
        @Override
        protected void convert(BaseViewHolder helper, final NotificationCenterBean.DataEntity item) {
            final TextView tvContent = (TextView) helper.getView(R.id.trading_tv13);
            TextView tvDate = (TextView) helper.getView(R.id.trading_tv11);
            final TextView tvLook = (TextView) helper.getView(R.id.trading_tv12);
            LinearLayout llLayoutLook = (LinearLayout) helper.getView(R.id.ll_layout_look);
            tvDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getCreateDate())));
            tvContent.setText(item.getNoticeCotent());
            // A null read flag counts as unread.
            final boolean read = item.isRead() != null && item.isRead();
            setReadColor(tvContent, tvLook, read);
            final boolean isOrder = "activeOrder".equals(item.getSourceType()) || "sce".equals(item.getSourceType()) || "active_order".equals(item.getSourceType());
            llLayoutLook.setVisibility(isOrder ? View.VISIBLE : View.GONE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //接口已读
                    OkGo.<String>post(AllUrl.ONE_READED_URL)
                            .params("id", item.getId())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                }
                            });
                    setReadColor(tvContent, tvLook, true);
                    if (isOrder) {
                        startActivity(new Intent(mContext, ActiveOrderDetailActivity.class).putExtra("id", item.getSourceId()));
                    }
                }
            });
        }
    };

    private void setReadColor(TextView content, TextView look, boolean read) {
        if (read) {
            content.setTextColor(getResources().getColor(R.color.all_nice));
            look.setTextColor(getResources().getColor(R.color.app_color));
        } else {
            content.setTextColor(getResources().getColor(R.color.all_three));
            look.setTextColor(getResources().getColor(R.color.all_three));
        }
    }
}
