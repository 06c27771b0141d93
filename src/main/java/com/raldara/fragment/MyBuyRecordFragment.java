/*
 * Shows the current user's purchased tests as a paged list with pull-to-refresh, and each row's
 * join button opens that test. initView sets up the swipe layout, the empty view and the adapter.
 * initData posts the page in pageNo and replaces the whole list; onRefresh calls it after
 * resetting pageNo to 1. onLoadMoreRequested advances pageNo and getMoreData appends that page,
 * stepping pageNo back if the request fails. The view fields are bound in onCreateView and cleared
 * in onDestroyView, and the first-page callbacks return early once they are cleared.
 */
package com.raldara.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.add_activity.Taste_test_Activity;
import com.raldara.bean.AllTestBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 已购测评记录
 */

public class MyBuyRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bound by MyBuyRecordFragment_ViewBinding from the frag_my_answer layout, and null after
     * onDestroyView.
     */
    TextView mTvNum;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;

    private Context mContext;
    private String userId;
    /**
     * Page number sent with each request, starting at 1. It is reset to 1 on refresh, raised
     * before a load-more request and lowered again if that request fails, e.g. 2 -> 3 -> 2 on
     * error.
     */
    private int pageNo=1;
    /**
     * Shown by the adapter when the first page is empty or fails.
     */
    private View noDataView;
    /**
     * Rebuilt from scratch on each non-empty first page; later pages go in through addData
     * instead.
     */
    private List<AllTestBean.DataEntity> mList;
    /**
     * Binds each purchased test to an item_buy_record row. It is built when the field is
     * initialised, so it already exists when initView attaches it to the RecyclerView.
     */
    private BaseQuickAdapter mBaseQuickAdapter=new BaseQuickAdapter<AllTestBean.DataEntity, BaseViewHolder>(R.layout.item_buy_record) {
        @Override
        protected void convert(BaseViewHolder helper, final AllTestBean.DataEntity item) {
            ImageView ivImg=helper.getView(R.id.iv_img);
            TextView tvTitle=helper.getView(R.id.tv_title);
            TextView tvYouXiao=helper.getView(R.id.tv_you_xiao);
            TextView tvMoney=helper.getView(R.id.tv_money);
            TextView tvOrderCode=helper.getView(R.id.tv_order_code);
            TextView tvDate=helper.getView(R.id.tv_date);
            TextView tvJoinTest=helper.getView(R.id.tv_join_test);

            YeWuBaseUtil.getInstance().loadPic(mContext,item.getCoverImg(),ivImg,5);
            tvTitle.setText(item.getSclName());
            tvYouXiao.setText("永久有效");
            // Only an amount of exactly 0.0 reads as free; any other amount gets the currency
            // sign, e.g. 12.5 shows as ¥12.5.
            if (0.0==item.getFfxlAmount()){
                tvMoney.setText("免费");
            }else {
                tvMoney.setText("¥"+item.getFfxlAmount());
            }
            tvOrderCode.setText("订单号："+item.getOrderNo());
            tvDate.setText("交易时间："+item.getBuyDate());
            // The listener captures this row's item, so a tap passes that item's id as the testId
            // extra.
            tvJoinTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext,Taste_test_Activity.class).putExtra("testId",item.getId()));
                }
            });

        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_answer;
    }

    @Override
    protected void initView() {
        // Set before any request, because convert and the callbacks use mContext.
        mContext=getActivity();
        userId= YeWuBaseUtil.getInstance().getUserInfo().id;

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Inflated without a parent so that the adapter can host it as its empty view.
        noDataView= LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Load-more events on this RecyclerView will call onLoadMoreRequested.
        mBaseQuickAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    @Override
    protected void initData() {
        // Sends the current pageNo, which is 1 after a refresh, and on success replaces every row.
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_test")
                .params("userId",userId)
                .params("extTest","")
                .params("pageNo",pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The reply can arrive after onDestroyView has unbound the views; returning here
                // avoids using null views.
                if (mSwipeRefreshLayout==null){
                    return;
                }
                AllTestBean bean=new Gson().fromJson(s, AllTestBean.class);
                if (bean.isSuccess()){
                    if (bean.getData()!=null&&bean.getData().size()>0){
                        mList=new ArrayList<>();
                        mList.addAll(bean.getData());
                        mBaseQuickAdapter.setNewData(mList);
                        // When the first page does not fill the screen, load-more is turned off so
                        // a short list does not ask for more pages.
                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                    }else {
                        // Clearing the data lets the empty view show instead of old rows.
                        mBaseQuickAdapter.setNewData(null);
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                }else {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
                // The refresh spinner is stopped here and in onError.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mSwipeRefreshLayout==null){
                    return;
                }
                // A failed first page shows the same empty view as an unsuccessful reply.
                mBaseQuickAdapter.setEmptyView(noDataView);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The refresh reloads from the first page, not from the last page loaded.
        pageNo=1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is raised before the request, so getMoreData sends the next page number.
        pageNo++;
        getMoreData();
    }
    private void getMoreData(){
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_test")
                .params("userId",userId)
                .params("extTest","")
                .params("pageNo",pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                AllTestBean bean=new Gson().fromJson(s, AllTestBean.class);
                if (bean.isSuccess()){
                    if (bean.getData()!=null&&bean.getData().size()>0){
                        // New rows are added after the existing ones, and loadMoreComplete allows
                        // the next page to be requested.
                        mBaseQuickAdapter.addData(bean.getData());
                        mBaseQuickAdapter.loadMoreComplete();
                    }else {
                        // An empty page means there is no more data, so loadMoreEnd stops further
                        // load-more calls.
                        mBaseQuickAdapter.loadMoreEnd();
                    }
                }else {
                    // Stepping back means a retry asks for the same page: if page 3 fails, pageNo
                    // returns to 2 and the next attempt sends 3 again.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has inflated the view, so the fields are non-null
        // from here until onDestroyView.
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields; first-page callbacks that arrive after this find
        // mSwipeRefreshLayout null and return.
        unbinder.unbind();
    }
}
