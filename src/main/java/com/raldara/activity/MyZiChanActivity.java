package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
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
import com.raldara.bean.MyZiChanBean;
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

public class MyZiChanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    private Context mContext;
    private View noDataView;
    private List<MyZiChanBean.DataEntity> mList;
    private int pageNo = 1;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_zi_chan);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("我的资产");
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 下拉刷新
         */
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        /**
         * 无数据时
         */
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //监听上拉加载更多
        mBaseQuickAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {
        OkGo.post(AllUrl.DEBUG+"/user_center/my_zichan")
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String msg, Call call, Response response) {
                        MyZiChanBean bean = new Gson().fromJson(msg, MyZiChanBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                mList = new ArrayList<>();
                                mList.addAll(bean.getData());
                                mBaseQuickAdapter.setNewData(mList);
                                //数据不满一页时关闭上拉加载更多
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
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


    /**
     * =======================================刷新监听=======================================
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        initData();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        pageNo = pageNo + 1;
        getMoreData();
    }

    /**
     * 上拉加载更多加载更多数据
     */
    private void getMoreData() {
        OkGo.post(AllUrl.DEBUG+"/user_center/my_zichan")
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String msg, Call call, Response response) {
                        MyZiChanBean bean = new Gson().fromJson(msg, MyZiChanBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                mBaseQuickAdapter.addData(bean.getData());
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

    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<MyZiChanBean.DataEntity, BaseViewHolder>(R.layout.item_my_zi_chan) {
        @Override
        protected void convert(BaseViewHolder helper, MyZiChanBean.DataEntity item) {
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_content = helper.getView(R.id.tv_content);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            tv_time.setText(sdf.format(new Date(item.getCreateDate())));
            tv_title.setText("" + item.getTitle());
            tv_content.setText("" + item.getContent());

            if ("coupon".equals(item.getType())) {        //优惠券
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, YouHuiQuanActivity.class));
                    }
                });
            } else {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, MoneyPackageActivity.class));
                    }
                });
            }
        }
    };
}
