/*
 * Shows a paged, pull-to-refresh list of the current user's orders, with each request posting
 * userId, orderStatus wait_refund and pageNo to the my_active endpoint. First creation, a refresh
 * and a resume after a stop reset pageNo to 1 and call getData, which replaces the adapter's rows.
 * Reaching the list end increments pageNo and calls getMoreData, which appends rows instead. Both
 * parse the JSON with Gson through the shared Handler and show noDataView when nothing comes back.
 * Tapping a row opens Order_detailsActivity with that row's order id.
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

/**
 * Acts as both the pull-to-refresh listener and the adapter's load-more listener, so both gestures
 * land in this class and share pageNo.
 */
public class SimpleCardFragment5 extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Static, so every instance of this fragment shares it; it is read from the user info each
     * time a view is inflated and is sent with every request.
     */
    static String userId;
    private View noDataView;
    /**
     * Rows from the last first-page load that returned data, used by the click listener to turn a
     * tapped position into an order id; null until such a load succeeds.
     */
    private List<iwanttojoin1.DataEntity> mDataEntityList;

    /**
     * Set by onStop and not cleared anywhere here, so once the fragment has been stopped, each
     * later onResume reloads page 1.
     */
    private boolean wasStopped = false;

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasStopped){
            // Paging is reset before reloading so the list restarts from the first page instead of
            // the last page loaded.
            pageNo = 1;
            getData();
        }
    }

    /**
     * Returns a new fragment on each call, with no arguments bundle set.
     */
    public static SimpleCardFragment5 getInstance() {
        return new SimpleCardFragment5();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and then reused whenever the view is recreated, so initView
        // and initData run once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fr_simple_card, null);
            // userId must be set before initData, because getData sends it with the request.
            userId = YeWuBaseUtil.getInstance().getUserInfo().id;
            initView(view, inflater);
            initData();
        }
        return view;
    }

    private void initView(View mView, LayoutInflater inflater) {

        // mBaseQuickAdapter is built by its field initializer before this runs, so it is non-null
        // here.
        mBaseQuickAdapter.setOnLoadMoreListener(this);

        // Inflated once and reused as the empty view for every empty or failed response.
        noDataView = inflater.inflate(R.layout.include_data_null, null);

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // position indexes mDataEntityList, and that row's id is passed to the details screen
        // under the key id.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getActivity(), Order_detailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",mDataEntityList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        getData();
    }

    /**
     * Binds one order to a row of fragment_class_layout.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<iwanttojoin1.DataEntity, BaseViewHolder>(R.layout.fragment_class_layout) {
        @Override
        protected void convert(BaseViewHolder helper, iwanttojoin1.DataEntity item) {

            SimpleDraweeView f_active_sdv = helper.getView(R.id.f_active_sdv);
            f_active_sdv.setImageURI(item.getActiveImg());
            helper.setText(R.id.f_active_text3, item.getActiveName());

            helper.setText(R.id.f_active_text4, item.getBeginTime());
            helper.setText(R.id.f_active_text5, item.getAddress());
            helper.setText(R.id.f_active_text6, item.getPrice() + "");

            // For enrollType gratis, the pay price goes into f_dingjin and f_active_text6 shows
            // 0.00. For any other type the two are swapped, so f_active_text6 never keeps the
            // price set just above.
            if ("gratis".equals(item.getEnrollType())){
                helper.setText(R.id.f_dingjin, item.getPayPrice() + "");
                helper.setText(R.id.f_active_text6,"0.00");

            }else {
                helper.setText(R.id.f_active_text6, item.getPayPrice() + "");

                helper.setText(R.id.f_dingjin, "0.00");
            }

            helper.setText(R.id.f_active_text7, item.getQuantity() + "");
            helper.setText(R.id.f_active_text9, item.getQuantity() + "");
            helper.setText(R.id.f_active_text10, item.getTotalAmount() + "");

            final TextView f_active_text8 = helper.getView(R.id.f_active_text8);
            LinearLayout f_active_llt = helper.getView(R.id.f_active_llt);

            helper.setText(R.id.f_active_text1, item.getLackCount() + "");

            // Only wait_team makes f_active_llt visible; a status matching no case leaves
            // f_active_text8 and f_active_llt unchanged.
            switch (item.getOrderStatus()) {
                case "wait_team"://待约伴
                    f_active_text8.setText("待约伴");
                    f_active_llt.setVisibility(View.VISIBLE);
                    break;
                case "wait_refund"://待退款
                    f_active_text8.setText("待退款");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "new"://待支付
                    f_active_text8.setText("待支付");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "wait_partake"://待参与
                    f_active_text8.setText("待参与");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "cancel"://已取消
                    f_active_text8.setText("已取消");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "down"://已完成
                    f_active_text8.setText("已完成");
                    f_active_llt.setVisibility(View.GONE);
                    break;
            }
        }
    };
    private RecyclerView mRecyclerView;
    /**
     * The page to request next. It starts at 1, is reset to 1 on refresh and after a stop, and is
     * incremented before each load-more request.
     */
    private int pageNo = 1;

    @Override
    public void onRefresh() {
        pageNo = 1;
        getData();
    }

    /**
     * Created with the fragment, so the runnables posted from the response callbacks run on that
     * thread's Looper, where the parsing and adapter updates happen.
     */
    private Handler mHandler = new Handler();

    /**
     * Loads page pageNo and replaces the list, so callers set pageNo to 1 first. The refresh
     * spinner is stopped and swiping is disabled before the request is queued, then swiping is
     * enabled again once execute returns.
     */
    private void getData() {
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        mSwipeRefreshLayout.setEnabled(false);
        // The request is tagged with this fragment so OkGo can find or cancel it by that tag.
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_active").tag(this)
                .params("userId",userId)
                .params("orderStatus","wait_refund")
                .params("pageNo",pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, okhttp3.Call call, okhttp3.Response response) {

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                iwanttojoin1 iwanttojoin = new Gson().fromJson(s, iwanttojoin1.class);
                                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                if (iwanttojoin.getSuccess()){
                                    // A successful response with rows copies them into a fresh
                                    // list, replaces the adapter data and reattaches the adapter.
                                    // disableLoadMoreIfNotFullPage then keeps load-more off when
                                    // this first page does not fill the list.
                                    if (iwanttojoin.getData() != null && iwanttojoin.getData().size() > 0){
                                        mDataEntityList = new ArrayList<>();
                                        mDataEntityList.addAll(iwanttojoin.getData());
                                        mBaseQuickAdapter.setNewData(mDataEntityList);
                                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    }else {
                                        // An empty or null data list clears the rows and shows
                                        // noDataView, as an unsuccessful response does below.
                                        mBaseQuickAdapter.setNewData(new ArrayList<iwanttojoin1.DataEntity>());
                                        mBaseQuickAdapter.setEmptyView(noDataView);
                                    }
                                }else {
                                    mBaseQuickAdapter.setNewData(new ArrayList<iwanttojoin1.DataEntity>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        // A transport error keeps the current rows and only sets noDataView as the
                        // empty view.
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

        // Incremented before the request, so after page 1 this asks for page 2. Both failure paths
        // in getMoreData step it back to 1.
        pageNo++;

        getMoreData();
    }

    /**
     * Sends the same request as getData but for the already incremented pageNo, and appends the
     * results instead of replacing them.
     */
    private void getMoreData() {
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_active").tag(this)
                .params("userId",userId)
                .params("orderStatus","wait_refund")
                .params("pageNo",pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, okhttp3.Call call, okhttp3.Response response) {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                iwanttojoin1 iwanttojoin = new Gson().fromJson(s, iwanttojoin1.class);
                                if (iwanttojoin.getSuccess()){
                                    if (iwanttojoin.getData() != null && iwanttojoin.getData().size() > 0){
                                        if (mBaseQuickAdapter != null){
                                            // Appends the page and marks loading done, so reaching
                                            // the end again triggers the next page.
                                            mBaseQuickAdapter.addData(iwanttojoin.getData());
                                            mBaseQuickAdapter.loadMoreComplete();
                                        }
                                    }else {
                                        if (mBaseQuickAdapter != null){
                                            // An empty page marks the end of the data, so no
                                            // further load-more is requested.
                                            mBaseQuickAdapter.loadMoreEnd();
                                        }
                                    }
                                }else {
                                    if (mBaseQuickAdapter != null){
                                        // pageNo goes back, so a retry asks for the failed
                                        // page again.
                                        pageNo--;
                                        mBaseQuickAdapter.loadMoreFail();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mBaseQuickAdapter != null) {
                            // Rolls back the same way as an unsuccessful response, then also sets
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
