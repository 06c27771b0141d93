/*
 * Shows the user's activity orders as a paged list with pull-to-refresh and load-more.
 * onCreateView builds the view once and stores the user id. It then wires the adapter and
 * listeners and requests page 1. getData and getMoreData post the same endpoint and share pageNo:
 * getData replaces the list with page 1, and getMoreData appends the next page. Each response is
 * parsed with Gson inside a Runnable posted to mHandler. Tapping a row opens Order_detailsActivity
 * with that row's id, looked up in mDataEntityList.
 */
package com.raldara.view_window;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.add_activity.Order_detailsActivity;
import com.raldara.contants.AllUrl;
import com.raldara.entity.iwanttojoin1;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements both listener interfaces so the fragment itself receives the pull-down refresh from
 * the SwipeRefreshLayout and the end-of-list load-more request from the adapter.
 */
public class SimpleCardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View noDataView;
    /**
     * Static, so one value is shared by every instance of this fragment; onCreateView overwrites
     * it and both request methods send it.
     */
    static String userId;
    /**
     * Holds the rows from the last successful page-1 load; the item click handler indexes it by
     * adapter position.
     */
    private List<iwanttojoin1.DataEntity> mDataEntityList;
    /**
     * Set in onStop and never cleared, so after the first stop every later onResume reloads page
     * 1.
     */
    private boolean wasStopped=false;
    @Override
    public void onStop() {
        super.onStop();
        wasStopped=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation skips this branch because onCreateView has already
        // fetched page 1; resuming after a stop resets the page and fetches again.
        if (wasStopped==true){
            pageNo=1;
            getData();
        }
    }

    //适配器
    private BaseQuickAdapter<iwanttojoin1.DataEntity, BaseViewHolder> mBaseQuickAdapter = new BaseQuickAdapter<iwanttojoin1.DataEntity, BaseViewHolder>(R.layout.fragment_class_layout) {
        // Binds one order row; the price fields depend on enrollType and the status label and team
        // layout depend on orderStatus.
        @Override
        protected void convert(BaseViewHolder baseViewHolder, iwanttojoin1.DataEntity dataEntity) {
            SimpleDraweeView sdv = baseViewHolder.getView(R.id.f_active_sdv);
            sdv.setImageURI(dataEntity.getActiveImg());
            baseViewHolder.setText(R.id.f_active_text3,dataEntity.getActiveName());
            baseViewHolder.setText(R.id.f_active_text4,dataEntity.getBeginTime());
            baseViewHolder.setText(R.id.f_active_text5,dataEntity.getAddress());
            String enrollType = dataEntity.getEnrollType();
            // With "gratis", a payPrice of 50 shows 50 in f_dingjin and "0.00" in f_active_text6;
            // any other type, including null, shows the reverse.
            if ("gratis".equals(enrollType)){
                baseViewHolder.setText(R.id.f_dingjin,""+dataEntity.getPayPrice());
                baseViewHolder.setText(R.id.f_active_text6,"0.00");
            }else{
                baseViewHolder.setText(R.id.f_active_text6,""+dataEntity.getPayPrice());
                baseViewHolder.setText(R.id.f_dingjin,"0.00");
            }
            baseViewHolder.setText(R.id.f_active_text7,""+dataEntity.getQuantity());
            baseViewHolder.setText(R.id.f_active_text9,""+dataEntity.getQuantity());
            baseViewHolder.setText(R.id.f_active_text10,""+dataEntity.getTotalAmount());
            TextView textView = baseViewHolder.getView(R.id.f_active_text8);
            LinearLayout llt = baseViewHolder.getView(R.id.f_active_llt);
            baseViewHolder.setText(R.id.f_active_text1,""+dataEntity.getLackCount());
            String orderStatus = dataEntity.getOrderStatus();
            // A switch on a null String throws NullPointerException; a status not listed here sets
            // neither the label nor the layout's visibility.
            switch (orderStatus){
                case "wait_team":
                    textView.setText("待约伴");
                    // Only "wait_team" shows the layout that holds the lack count set above.
                    llt.setVisibility(View.VISIBLE);
                    break;
                case "wait_refund":
                    textView.setText("待退款");
                    llt.setVisibility(View.GONE);
                    break;
                case "new":
                    textView.setText("待支付");
                    llt.setVisibility(View.GONE);
                    break;
                case "wait_partake":
                    textView.setText("待参与");
                    llt.setVisibility(View.GONE);
                    break;
                case "cancel":
                    textView.setText("已取消");
                    llt.setVisibility(View.GONE);
                    break;
                case "down":
                    textView.setText("已完成");
                    llt.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Takes no arguments; the fragment reads everything it needs from YeWuBaseUtil when its view
     * is first created.
     */
    public static SimpleCardFragment getInstance() {
        return new SimpleCardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView returns the same view
        // without rerunning setup or the first fetch.
        if (view == null) {
            view = inflater.inflate(R.layout.fr_simple_card, null);
            // Must run before initData, because getData sends userId as a request parameter.
            userId = YeWuBaseUtil.getInstance().getUserInfo().id;
            initView(view, inflater);
            initData();
        }
        return view;
    }
    private void initData() {
        getData();
    }

    private void initView(View view, LayoutInflater inflater) {
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        // Inflated without a parent and handed to the adapter as its empty view on failure or
        // empty results.
        noDataView = inflater.inflate(R.layout.include_data_null, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Clicks are detected through a touch listener on the RecyclerView; the position is used
        // as an index into mDataEntityList, not into the adapter's data.
        final OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), Order_detailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",mDataEntityList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        mRecyclerView.addOnItemTouchListener(onItemClickListener);
    }

    @Override
    public void onRefresh() {
        // Pull-down always restarts from page 1, which getData then loads in place of the current
        // rows.
        pageNo = 1;
        getData();
    }

    /**
     * Current page number: reset to 1 by refresh and resume, incremented before each load-more,
     * and decremented when that load-more fails.
     */
    private int pageNo = 1;
    /**
     * Created with the fragment, so it posts response handling to the thread that created the
     * fragment.
     */
    private Handler mHandler = new Handler();

    private void getData() {
        // Clears the spinner before the request; the adapter and empty view show the result
        // instead.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // OkGo's execute with a callback returns at once, so the re-enable below runs right after
        // the request is queued, not after the response.
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_active")
                .tag(this)
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing and all adapter updates run inside the posted Runnable,
                                // on the handler's thread.
                                iwanttojoin1 iwanttojoin = new Gson().fromJson(s, iwanttojoin1.class);
                                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                boolean success = iwanttojoin.getSuccess();

                                // A false success flag clears the rows and shows noDataView, the
                                // same as an empty data list.
                                if (success!=true){
                                    mBaseQuickAdapter.setNewData(new ArrayList<>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }else{
                                    List<iwanttojoin1.DataEntity> data = iwanttojoin.getData();
                                    if (data==null||data.size()<=0){
                                        mBaseQuickAdapter.setNewData(new ArrayList<>());
                                        mBaseQuickAdapter.setEmptyView(noDataView);
                                    }else{
                                        // A new list built from the response replaces the
                                        // adapter's data, so any appended pages are dropped and
                                        // page 1 stands alone.
                                        mDataEntityList = new ArrayList<>();
                                        mDataEntityList.addAll(data);
                                        mBaseQuickAdapter.setNewData(mDataEntityList);
                                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                                        // If page 1 does not fill the RecyclerView, load-more is
                                        // turned off so the bottom-of-list trigger does not fire.
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Stops the spinner and sets the empty view; rows already in the adapter
                        // are kept.
                        super.onError(call, response, e);
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request; both failure paths in getMoreData step
        // it back, so a retry asks for the same page.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {
        // Mirrors getData's setup, but its callbacks call the adapter's load-more state methods
        // instead of replacing the rows.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_active")
                .tag(this)
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                iwanttojoin1 iwanttojoin = new Gson().fromJson(s, iwanttojoin1.class);
                                boolean success = iwanttojoin.getSuccess();
                                if (success!=true){
                                    if (mBaseQuickAdapter != null) {
                                        // Rolling back pageNo means the retry after loadMoreFail
                                        // requests this page again. For example, a failure on page
                                        // 3 leaves pageNo at 2, and the next load-more increments
                                        // it back to 3.
                                        pageNo--;
                                        mBaseQuickAdapter.loadMoreFail();
                                    }
                                }else{
                                    List<iwanttojoin1.DataEntity> data = iwanttojoin.getData();
                                    // An empty page is taken as the end of the data: loadMoreEnd
                                    // stops further load-more requests and pageNo stays advanced.
                                    if (data==null||data.size()<=0){
                                        if (mBaseQuickAdapter != null) {
                                            mBaseQuickAdapter.loadMoreEnd();
                                        }
                                    }else{
                                        if (mBaseQuickAdapter != null) {
                                            // Appends this page after the rows already shown;
                                            // loadMoreComplete lets the next load-more fire.
                                            mBaseQuickAdapter.addData(iwanttojoin.getData());
                                            mBaseQuickAdapter.loadMoreComplete();
                                        }
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mBaseQuickAdapter != null) {
                            // A network or HTTP error rolls back the page and marks the load-more
                            // as failed, the same as a false success flag, and also sets
                            // noDataView as the empty view.
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
}
