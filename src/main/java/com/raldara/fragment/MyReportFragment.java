package com.raldara.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.R;
import com.raldara.activity.FfxlTestActivity;
import com.raldara.activity.LookReportActivity;
import com.raldara.bean.AllTestBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的报告：the user's tests that have a report (/active_manage/my_test with extTest "test"),
 * paged. 查看报告 opens LookReportActivity, 重新测试 opens FfxlTestActivity.
 */
public class MyReportFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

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
        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/my_test")
                .params("userId", userId)
                .params("extTest", "test")
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        AllTestBean bean = new Gson().fromJson(s, AllTestBean.class);
                        if (bean.isSuccess() && bean.getData() != null && bean.getData().size() > 0) {
                            mBaseQuickAdapter.setNewData(bean.getData());
                            mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<AllTestBean.DataEntity>());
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
        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/my_test")
                .params("userId", userId)
                .params("extTest", "test")
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        AllTestBean bean = new Gson().fromJson(s, AllTestBean.class);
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

    private BaseQuickAdapter<AllTestBean.DataEntity, BaseViewHolder> mBaseQuickAdapter = new BaseQuickAdapter<AllTestBean.DataEntity, BaseViewHolder>(R.layout.activity_my_test_view) {
        @Override
        protected void convert(BaseViewHolder helper, final AllTestBean.DataEntity item) {
            ((SimpleDraweeView) helper.getView(R.id.my_testactisdv)).setImageURI(item.getCoverImg());
            helper.setText(R.id.accountmy_testtv4, item.getSclName());
            helper.setText(R.id.accountmy_testtv3, item.getBuyDate());
            LinearLayout llTest = (LinearLayout) helper.getView(R.id.ll_test);
            LinearLayout llUnTest = (LinearLayout) helper.getView(R.id.ll_un_test);
            Button btnLook = (Button) helper.getView(R.id.btn_look);
            Button btnUpdateTest = (Button) helper.getView(R.id.btn_update_test);
            // Every listed test has a report.
            llTest.setVisibility(View.VISIBLE);
            llUnTest.setVisibility(View.GONE);
            btnLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, LookReportActivity.class)
                            .putExtra("reportId", item.getReportId())
                            .putExtra("name", item.getSclName())
                            .putExtra("testId", item.getId())
                            .putExtra("discountPrice", String.valueOf(item.getFfxlAmount())));
                }
            });
            btnUpdateTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, FfxlTestActivity.class)
                            .putExtra("testId", item.getId())
                            .putExtra("name", item.getSclName())
                            .putExtra("discountPrice", String.valueOf(item.getFfxlAmount())));
                }
            });
        }
    };
}
