/*
 * Shows the signed-in user's activity orders whose status is "wait_partake" as a paged list with
 * pull-to-refresh and load-more, and opens an order's details when a row is tapped. getData
 * fetches page one and replaces the list; getMoreData fetches the next page and appends it. Both
 * post to the same endpoint with the same user id and status, and both share pageNo, which the
 * refresh, resume and load-more callbacks change before calling them. Server responses are parsed
 * with Gson inside a Runnable posted to mHandler and then pushed into the shared BaseQuickAdapter.
 */
package com.raldara.view_window;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
 * The fragment is its own refresh listener and load-more listener, so swipe gestures and reaching
 * the list end both come back to this class.
 */
public class SimpleCardFragment3 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View view;
    /**
     * Static, so every instance shares it; each first onCreateView overwrites it with the current
     * user's id before any request uses it.
     */
    static String userId;
    /**
     * Once set by onStop it is never cleared, so every resume after the first stop reloads page
     * one.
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
        // Skips the first resume, because onCreateView has already started the first load by then.
        if (wasStopped) {
            pageNo = 1;

            getData();

        }
    }


    public static SimpleCardFragment3 getInstance() {
        return new SimpleCardFragment3();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused, so setup and the first load run only
        // the first time a view is created for this instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fr_simple_card, null);
            userId = YeWuBaseUtil.getInstance().getUserInfo().id;
            initView(view,inflater);
            initData();

        }
        return view;
    }

    private void initData() {
        getData();
    }

    private void initView(View view, LayoutInflater inflater) {
        // The adapter is a field initializer, so it already exists here, before any view lookups.
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        // Inflated once and reused as the empty view whenever a load returns nothing or fails.
        noDataView = inflater.inflate(R.layout.include_data_null, null);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The position i indexes mDataEntityList, the list built from the last first-page
        // response, to get the order id passed to the details screen under the key "id".
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(SimpleCardFragment3.this.getActivity(), Order_detailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", mDataEntityList.get(i).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
    }


    @Override
    public void onRefresh() {
        // Resetting to page one makes getData fetch from the start, so earlier load-more pages are
        // dropped and the list is replaced.
        pageNo = 1;

        getData();
    }

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment; the response parsing and adapter updates run there.
     */
    private Handler mHandler = new Handler();


    /**
     * 适配器
     */

    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<iwanttojoin1.DataEntity, BaseViewHolder>(R.layout.fragment_class_layout) {
        // Fills one order row; views are recycled, so every visible field is set on each call.
        @Override
        protected void convert(BaseViewHolder helper, iwanttojoin1.DataEntity item) {
            SimpleDraweeView mSimpleDraweeView = helper.getView(R.id.f_active_sdv);
            mSimpleDraweeView.setImageURI(item.getActiveImg());
            helper.setText(R.id.f_active_text3, item.getActiveName());//活动名称
            helper.setText(R.id.f_active_text4, item.getBeginTime());//活动时间
            helper.setText(R.id.f_active_text5, item.getAddress());//活动地址
            // Every order then takes one of the two branches below, and both overwrite this text
            // with the pay price or "0.00".
            helper.setText(R.id.f_active_text6, item.getPrice() + ""); //活动费用
            // Free orders show the pay price in the deposit field and zero as the cost; all others
            // are the reverse. For example, a pay price of 30 shows "0.00" and "30" on a "gratis"
            // order, and "30" and "0.00" on any other.
            if ("gratis".equals(item.getEnrollType()))//如果是免费
            {
                helper.setText(R.id.f_dingjin, item.getPayPrice() +"");
                helper.setText(R.id.f_active_text6, "0.00");
            }else{
                helper.setText(R.id.f_active_text6, item.getPayPrice() +"");
                helper.setText(R.id.f_dingjin, "0.00");

            }
            helper.setText(R.id.f_active_text7, item.getQuantity() + "");
            // Ticket count is the same quantity already written to f_active_text7.
            helper.setText(R.id.f_active_text9, item.getQuantity() + ""); //报名票数
            helper.setText(R.id.f_active_text10, item.getTotalAmount() + "");//支出总价
            TextView f_active_text8 =  helper.getView(R.id.f_active_text8); //活动状态
            LinearLayout f_active_llt = helper.getView(R.id.f_active_llt);
            helper.setText(R.id.f_active_text1, item.getLackCount() + "");
            String orderStatus =item.getOrderStatus();
            // Only "wait_team" shows the f_active_llt block; the five other listed statuses hide
            // it.
            switch (orderStatus) {
                case "cancel": //取消
                    f_active_text8.setText("已取消");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "wait_partake": //待参与
                    f_active_text8.setText("待参与");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "new":  //待支付
                    f_active_text8.setText("待支付");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "wait_refund":  //待退款
                    f_active_text8.setText("待退款");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "down":  //完成
                    f_active_text8.setText("已完成");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "wait_team":  //待约伴
                    f_active_text8.setText("待约伴");
                    f_active_llt.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private View noDataView;


    private List< iwanttojoin1.DataEntity> mDataEntityList;

    /**
     * 页码
     */
    private int pageNo = 1;

    /**
     * Loads page one (or whatever pageNo holds) and replaces the adapter's data with it.
     */
    private void getData() {
        // Stops any running refresh spinner before the request starts.
        if (mSwipeRefreshLayout != null) { if (mSwipeRefreshLayout.isRefreshing()) { mSwipeRefreshLayout.setRefreshing(false);}  }
        mSwipeRefreshLayout.setEnabled(false);
        // Tagged with this fragment, so OkGo can cancel requests by that tag; the status is fixed
        // to "wait_partake" here and in getMoreData.
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_active").tag(this)
                .params("userId", userId)
                .params("orderStatus", "wait_partake") // new  待支付        wait_partake 待参与           cancel  取消             wait_refund   待退款       down  完成    wait_team  待成团
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        // Parsing and all adapter updates happen inside the posted Runnable, on
                        // mHandler's thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                iwanttojoin1 bean = new Gson().fromJson(s, iwanttojoin1.class);
                                if ( mSwipeRefreshLayout != null) { if (mSwipeRefreshLayout.isRefreshing()) { mSwipeRefreshLayout.setRefreshing(false);}  }
                                // Three outcomes: a non-empty page replaces the list, while an
                                // empty page or an unsuccessful response clears it and shows
                                // noDataView.
                                if (bean.getSuccess()) {
                                    if (bean.getData() != null && bean.getData().size() > 0) {
                                        // A fresh list is built each time, so the item-click
                                        // lookup always sees only this latest page.
                                        mDataEntityList = new ArrayList<>();
                                        mDataEntityList.addAll(bean.getData());
                                        mBaseQuickAdapter.setNewData( mDataEntityList);
                                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                                        // Turns load-more off when the first page does not fill
                                        // the screen, so onLoadMoreRequested is not triggered by a
                                        // short list.
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);//是否开启上拉加载
                                    } else {
                                        // Passing an empty list rather than leaving old rows is
                                        // what lets noDataView appear.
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
                        super.onError(call, response, e);
                        if (mSwipeRefreshLayout != null) {
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        // On network failure the old rows stay in the adapter; only the empty view
                        // is set.
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
        // Runs right after the request is queued, not after its response, since execute returns
        // before the callbacks fire.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }

    }

    /**
     * 加载
     */
    @Override
    public void onLoadMoreRequested() {
        // pageNo moves forward before the request; the failure paths in getMoreData step it back
        // so a retry asks for the same page.
        pageNo += 1;
        getMoreData();
    }

    /**
     * 加载
     */
    private void getMoreData() {
        // Same spinner and enable handling as getData, so a refresh gesture cannot start while the
        // append request is being sent.
        if (mSwipeRefreshLayout != null) { if (mSwipeRefreshLayout.isRefreshing()) { mSwipeRefreshLayout.setRefreshing(false);}  }
        mSwipeRefreshLayout.setEnabled(false);
        // Same endpoint and parameters as getData; only pageNo differs, so the server decides
        // which slice is returned.
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_active").tag(this)
                .params("userId", userId)
                .params("orderStatus", "wait_partake")
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        if (mSwipeRefreshLayout != null) {//停止刷新
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        // The spinner is stopped on the callback thread, but the parsing and
                        // adapter updates are still done through mHandler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                iwanttojoin1 bean = new Gson().fromJson(s, iwanttojoin1.class);
                                if (bean.getSuccess()) {
                                    if (bean.getData() != null && bean.getData().size() > 0) {
                                        if (mBaseQuickAdapter != null) {
                                            // Appends the new rows and re-arms load-more for the
                                            // next page.
                                            mBaseQuickAdapter.addData(bean.getData());
                                            mBaseQuickAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        if (mBaseQuickAdapter != null) {
                                            // An empty page tells the adapter there is nothing
                                            // more, so load-more stops firing.
                                            mBaseQuickAdapter.loadMoreEnd();
                                        }
                                    }

                                } else {
                                    if (mBaseQuickAdapter != null) {
                                        // Undoes the increment from onLoadMoreRequested. Example:
                                        // page 2 requested, server reports failure, pageNo returns
                                        // to 1, and the next retry asks for page 2 again.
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
                        if (mSwipeRefreshLayout != null) {//停止刷新
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        if (mBaseQuickAdapter != null) {
                            // Network errors roll back the page number the same way as an
                            // unsuccessful response.
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                            // The empty view only shows when the adapter holds no rows, so earlier
                            // pages stay visible after a failed append.
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
        // As in getData, swipe-to-refresh is re-enabled as soon as the request is queued.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
}
