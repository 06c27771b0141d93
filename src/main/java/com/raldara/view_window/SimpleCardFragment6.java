/*
 * Shows a paged list of the current user's orders, fetched with orderStatus "down", each row
 * opening Order_detailsActivity when tapped. getData loads page 1 and replaces the adapter's rows.
 * It runs on first view creation, on pull-to-refresh and on each resume after a stop.
 * onLoadMoreRequested advances pageNo, and getMoreData appends that page, stepping pageNo back if
 * the page fails. Both requests post to the same endpoint through OkGo, parse the reply with Gson
 * on mHandler, and share pageNo, userId, noDataView and the adapter.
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * 简单的卡片Fragment
 */
public class SimpleCardFragment6 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds the inflated layout so that onCreateView inflates it and starts the first fetch only
     * once per fragment instance, and reuses it on later calls.
     */
    private View view;
    /**
     * Static, so it is shared by every instance of this class; it is read from the user info in
     * onCreateView before the first request sends it.
     */
    static String userId;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View noDataView;
    /**
     * Set in onStop and never cleared, so after the first stop every onResume reloads page 1.
     */
    private boolean wasStopped = false;
    /**
     * Rows from the most recent non-empty first page; the item click reads ids from it by adapter
     * position.
     */
    private List<iwanttojoin1.DataEntity> mDataEntityList;
    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation skips the reload, because initData has already fetched
        // page 1.
        if (wasStopped) {
            pageNo=1;
            getData();
        }
    }
    public static SimpleCardFragment6 getInstance() {
        return new SimpleCardFragment6();

    }
    /**
     * Binds one order per row of fragment_class_layout; rows are reused, so each branch sets every
     * view it toggles.
     */
    private BaseQuickAdapter<iwanttojoin1.DataEntity, BaseViewHolder> mBaseQuickAdapter = new BaseQuickAdapter<iwanttojoin1.DataEntity, BaseViewHolder>(R.layout.fragment_class_layout) {
        @Override
        protected void convert(BaseViewHolder holder, iwanttojoin1.DataEntity item) {
            SimpleDraweeView simpleDraweeView = holder.getView(R.id.f_active_sdv);
            simpleDraweeView.setImageURI(item.getActiveImg());
            holder.setText(R.id.f_active_text3, item.getActiveName());
            holder.setText(R.id.f_active_text4, item.getBeginTime());
            holder.setText(R.id.f_active_text5, item.getAddress());
            // Both branches below overwrite f_active_text6, so the price set here never stays on
            // screen.
            holder.setText(R.id.f_active_text6, item.getPrice() + "");
            // A "gratis" order shows payPrice in f_dingjin and "0.00" in f_active_text6; otherwise
            // the two swap, e.g. payPrice 30 gives f_active_text6 "30" and f_dingjin "0.00".
            if ("gratis".equals(item.getEnrollType())) {
                holder.setText(R.id.f_dingjin, item.getPayPrice() + "");
                holder.setText(R.id.f_active_text6, "0.00");
            } else {
                holder.setText(R.id.f_active_text6, item.getPayPrice() + "");
                holder.setText(R.id.f_dingjin, "0.00");
            }
            holder.setText(R.id.f_active_text7, item.getQuantity() + "");
            holder.setText(R.id.f_active_text9, item.getQuantity() + "");
            holder.setText(R.id.f_active_text10, item.getTotalAmount() + "");


            TextView textView=holder.getView(R.id.f_active_text8);
            LinearLayout f_active_llt=holder.getView(R.id.f_active_llt);
            holder.setText(R.id.f_active_text1,item.getLackCount()+"");
            // Only "wait_team" shows the f_active_llt block. A status outside these six leaves the
            // label and visibility as the reused row last had them, and a null status throws
            // NullPointerException in a string switch.
            switch (item.getOrderStatus()) {
                case "new":
                    textView.setText("待支付");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "wait_refund":
                    textView.setText("待退款");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "wait_team":
                    textView.setText("待约伴");
                    f_active_llt.setVisibility(View.VISIBLE);
                    break;
                case "wait_partake":
                    textView.setText("待参与");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "cancel":
                    textView.setText("已取消");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "down":
                    textView.setText("已完成");
                    f_active_llt.setVisibility(View.GONE);
                    break;
            }

        }
    };

    /**
     * One-based page number sent with every request, reset to 1 by refresh and by resume.
     */
    private int pageNo = 1;

    /**
     * Created with the fragment and bound to that thread's looper; both success callbacks post
     * their parsing and adapter updates to it.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fr_simple_card, null);
            // Must be set before initData, because the request parameters read userId.
            userId = YeWuBaseUtil.getInstance().getUserInfo().id;
            initView(view, inflater);
            initData();
        }


        return view;
    }
    private void initData() {
        getData();
    }
    private void initView(View view,LayoutInflater inflater) {
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        // Inflated without a parent so it can be handed to the adapter as its empty view when a
        // page-1 load is empty or fails.
        noDataView = inflater.inflate(R.layout.include_data_null, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // position indexes mDataEntityList, which getData fills only from page 1.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), Order_detailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", mDataEntityList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNo=1;
        getData();
    }

    private void getData() {
        // Stops any spinner still running when a new load starts.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Pull-to-refresh is disabled while the request is queued, then re-enabled at the end of
        // this method once execute returns, which can be before the reply arrives.
        mSwipeRefreshLayout.setEnabled(false);
        // Tagged with this fragment so OkGo can group its requests; getMoreData posts the same
        // parameters apart from the advanced pageNo.
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_active").tag(this)//我参与的活动
                .params("userId", userId)
                .params("orderStatus", "down")
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                iwanttojoin1 iwanttojoin1 = new Gson().fromJson(s, iwanttojoin1.class);
                                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                // A successful, non-empty reply replaces all rows; an empty reply
                                // or a reply marked unsuccessful clears the list and shows
                                // noDataView.
                                if (iwanttojoin1.getSuccess()) {//请求成功
                                    if (iwanttojoin1.getData() != null && iwanttojoin1.getData().size() > 0) {
                                        // A fresh list each time, so pages appended earlier are
                                        // dropped and page 1 becomes the whole list.
                                        mDataEntityList = new ArrayList<>();
                                        mDataEntityList.addAll(iwanttojoin1.getData());
                                        mBaseQuickAdapter.setNewData(mDataEntityList);
                                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                                        // Turns load-more off when page 1 does not fill the
                                        // RecyclerView, so a short first page never triggers a
                                        // request for page 2.
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    } else {
                                        mBaseQuickAdapter.setNewData(new ArrayList<iwanttojoin1.DataEntity>());
                                        mBaseQuickAdapter.setEmptyView(noDataView);
                                    }
                                } else {
                                    mBaseQuickAdapter.setNewData(new ArrayList<iwanttojoin1.DataEntity>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network failure keeps the rows already shown and only sets noDataView
                        // as the empty view.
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
        // The page counter moves forward before the request and is moved back only on a failed
        // page.
        pageNo++;
        // Example: on page 1, load-more sends page 2; if page 2 fails, pageNo returns to 1, so the
        // next load-more asks for page 2 again.
        getMoreData();
    }

    private void getMoreData() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_active").tag(this)
                .params("userId", userId)
                .params("orderStatus", "down")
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
                                iwanttojoin1 iwanttojoin1 = new Gson().fromJson(s, iwanttojoin1.class);
                                // Non-empty data is appended and the loading footer is closed;
                                // empty data marks the end of the list; an unsuccessful reply
                                // steps pageNo back and marks the load as failed.
                                if (iwanttojoin1.getSuccess()) {//请求成功
                                    if (iwanttojoin1.getData() != null && iwanttojoin1.getData().size() > 0) {
                                        if (mBaseQuickAdapter != null) {
                                            mBaseQuickAdapter.addData(iwanttojoin1.getData());
                                            mBaseQuickAdapter.loadMoreComplete();
                                        }
                                    } else {//没有更多数据了
                                        if (mBaseQuickAdapter != null) {
                                            mBaseQuickAdapter.loadMoreEnd();
                                        }
                                    }
                                } else {
                                    if (mBaseQuickAdapter != null) {
                                        // Undoes the increment from onLoadMoreRequested so a retry
                                        // requests the same page.
                                        pageNo--;
                                        mBaseQuickAdapter.loadMoreFail();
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
                            // The same rollback as an unsuccessful reply, with noDataView also set
                            // as the empty view.
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
        // Same re-enable as in getData, reached as soon as the request has been queued.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
}
