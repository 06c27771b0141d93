/*
 * Shows the signed-in user's activity orders with status "wait_team" as a paged list with
 * pull-to-refresh, and opens an order detail screen when a row is tapped. onCreateView inflates
 * the layout once, reads the user id, wires the list and refresh widget through initView, then
 * loads page 1 via getData. A pull-down, or a resume after onStop, resets pageNo to 1 and calls
 * getData, which replaces the adapter's rows. Reaching the list end increments pageNo and calls
 * getMoreData, which appends rows. Both loaders post the same parameters to the same endpoint,
 * parse the reply with Gson and apply it through mHandler.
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The fragment is its own refresh and load-more listener, so initView passes this to both the
 * SwipeRefreshLayout and the adapter.
 */
public class SimpleCardFragment2 extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Cached root view; because onCreateView only inflates when this is null, later calls reuse
     * the same tree and do not fetch again.
     */
    private View view;
    private boolean wasStopped = false;//是否已停止过，回到页面时需刷新
    /**
     * Static, so every instance shares one value; it is assigned in onCreateView only when the
     * layout is first inflated, and both loaders send it as "userId".
     */
    static String userId;//用户id
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Rows from the latest page-1 load; the item click handler reads the order id from here by
     * adapter position.
     */
    private List<iwanttojoin1.DataEntity> mDataEntityList;
    /**
     * Inflated in initView and set as the adapter's empty view when a load returns no rows,
     * reports success false or fails.
     */
    private View noDataView;

    /**
     * Binds each DataEntity into a fragment_class_layout row; getData feeds it with setNewData and
     * getMoreData with addData.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<iwanttojoin1.DataEntity, BaseViewHolder>(R.layout.fragment_class_layout) {
        @Override
        protected void convert(BaseViewHolder helper, iwanttojoin1.DataEntity item) {
            SimpleDraweeView activeImg_f_active_sdv = helper.getView(R.id.f_active_sdv);//活动图片
            activeImg_f_active_sdv.setImageURI(item.getActiveImg());//活动图片
            helper.setText(R.id.f_active_text3, item.getActiveName());//活动名称
            helper.setText(R.id.f_active_text4, item.getBeginTime());//开始时间
            helper.setText(R.id.f_active_text5, item.getAddress());//地址
            // f_active_text6 is overwritten by both branches below, so the price shown there comes
            // from the branch, not from getPrice.
            helper.setText(R.id.f_active_text6, item.getPrice() + "");//原价
            // For enrollType "gratis", f_dingjin gets payPrice and f_active_text6 shows "0.00";
            // otherwise the reverse. For example, a non-gratis row with payPrice 50.0 shows "50.0"
            // in f_active_text6 and "0.00" in f_dingjin.
            if ("gratis".equals(item.getEnrollType()))//免费
            {
                helper.setText(R.id.f_dingjin, item.getPayPrice() + "");//定金
                helper.setText(R.id.f_active_text6, "0.00");//现价
            } else {
                helper.setText(R.id.f_active_text6, item.getPayPrice() + "");//现价
                helper.setText(R.id.f_dingjin, "0.00");//定金
            }
            // The same quantity is written to both f_active_text7 and f_active_text9.
            helper.setText(R.id.f_active_text7, item.getQuantity()  + "");//数量
            helper.setText(R.id.f_active_text9, item.getQuantity()  + "");//支付人数
            helper.setText(R.id.f_active_text10, item.getTotalAmount() + "");//实付款

            TextView orderStatus_f_active_text8 = helper.getView(R.id.f_active_text8);//订单状态
            LinearLayout fActiveLlt = helper.getView(R.id.f_active_llt);//订单状态llt
            helper.setText(R.id.f_active_text1, item.getLackCount() + "");//组队中
            // A string switch throws NullPointerException on a null status; a status not listed
            // here leaves the status text and block visibility untouched. Only "wait_team" shows
            // f_active_llt, the block that holds the lack count.
            switch (item.getOrderStatus()) {
                case "new":
                    //待支付
                    orderStatus_f_active_text8.setText("待支付");
                    fActiveLlt.setVisibility(View.GONE);
                    break;
                case "wait_team":
                    //待组队
                    orderStatus_f_active_text8.setText("待约伴");
                    fActiveLlt.setVisibility(View.VISIBLE);
                    break;
                case "wait_refund":
                    //待退款
                    orderStatus_f_active_text8.setText("待退款");
                    fActiveLlt.setVisibility(View.GONE);
                    break;
                case "wait_partake":
                    //待参与
                    orderStatus_f_active_text8.setText("待参与");
                    fActiveLlt.setVisibility(View.GONE);
                    break;
                case "cancel":
                    //已取消
                    orderStatus_f_active_text8.setText("已取消");
                    fActiveLlt.setVisibility(View.GONE);
                    break;
                case "down":
                    //已完成
                    orderStatus_f_active_text8.setText("已完成");
                    fActiveLlt.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * One-based page for the next request: reset to 1 by refresh and resume, raised before
     * getMoreData, and lowered again when a load-more fails so a retry asks for the same page.
     */
    private int pageNo = 1;

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // wasStopped is set only in onStop, so the first resume after creation does not load twice;
        // coming back after the fragment was stopped reloads from page 1.
        if (wasStopped) {
            pageNo = 1;
            getData();
        }

    }

    /**
     * Returns a new instance with no arguments bundle.
     */
    public static SimpleCardFragment2 getInstance() {
        return new SimpleCardFragment2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (null == view) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied against the container.
            view = inflater.inflate(R.layout.fr_simple_card, null);
            userId = YeWuBaseUtil.getInstance().getUserInfo().id;
            initView(view, inflater);
            initData();
        }

        return view;
    }

    private void initData() {
        getData();
    }

    /**
     * 初始化界面
     */
    private void initView(View view, LayoutInflater inflater) {
        /**设置上拉加载监听*/
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        /**创建NODATA视图*/
        noDataView = inflater.inflate(R.layout.include_data_null, null);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // On tap, the row position indexes mDataEntityList and that order's id is passed under the
        // key "id" to Order_detailsActivity.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent1 = new Intent(getActivity(), Order_detailsActivity.class);
                Bundle abundle = new Bundle();
                abundle.putString("id", mDataEntityList.get(position).getId());
                intent1.putExtras(abundle);
                startActivity(intent1);
            }
        });
    }

    /**
     * 下拉刷新时回调
     */
    @Override
    public void onRefresh() {
        // A pull-down always restarts from the first page, and getData then replaces the existing
        // rows.
        pageNo = 1;
        getData();
    }

    /**
     * 获取第一页数据
     */
    private void getData() {
        // The spinner is stopped before the request is sent, and the refresh gesture stays
        // disabled while the request is being built.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        // tag(this) labels the request with this fragment, the key OkGo uses when requests are
        // cancelled by tag.
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/active_manage/my_active")//
                .tag(this)//
                .params("userId", userId, new boolean[0])//
                .params("orderStatus", "wait_team", new boolean[0])//
                .params("pageNo", pageNo, new boolean[0]);
        // execute runs asynchronously; the reply is parsed inside a Runnable posted to mHandler,
        // so adapter and view updates run on the handler's looper.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(final String body, Call call, Response response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // A body that is not valid JSON for iwanttojoin1 makes Gson throw
                        // JsonSyntaxException inside this Runnable.
                        iwanttojoin1 bean = gson.fromJson(body, iwanttojoin1.class);
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (bean.getSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                // A fresh list on every page-1 load keeps click positions aligned
                                // with the rows just shown.
                                mDataEntityList = new ArrayList<iwanttojoin1.DataEntity>();
                                mDataEntityList.addAll(bean.getData());
                                //刷新数据
                                mBaseQuickAdapter.setNewData(mDataEntityList);
                                //重新设置适配器
                                mRecyclerView.setAdapter(mBaseQuickAdapter);
                                //不满一页时禁用上拉加载
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                // An empty list clears the old rows so noDataView appears; a reply
                                // with success false is handled the same way below.
                                mBaseQuickAdapter.setNewData(new ArrayList<String>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<String>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
            }



            // A network or parse failure only stops the spinner and sets the empty view; rows
            // already in the adapter are kept.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mBaseQuickAdapter != null) {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
            }
        });
        // Re-enabled as soon as execute has queued the request, before any callback has run.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }

    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; both failure paths in getMoreData move it back
        // by one.
        pageNo++;
        getMoreData();
    }

    /**
     * Sends the same request as getData with the current pageNo, but appends the result instead of
     * replacing the list.
     */
    private void getMoreData() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/active_manage/my_active")//
                .tag(this)//
                .params("userId", userId, new boolean[0])//
                .params("orderStatus", "wait_team", new boolean[0])//
                .params("pageNo", pageNo, new boolean[0]);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(final String body, Call call, Response response) {
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        iwanttojoin1 bean = gson.fromJson(body, iwanttojoin1.class);
                        if (bean.getSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                //追加数据
                                if (mBaseQuickAdapter != null) {
                                    // addData appends to the adapter's list, and loadMoreComplete
                                    // lets the footer request the next page.
                                    mBaseQuickAdapter.addData(bean.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                }

                            } else {
                                if (mBaseQuickAdapter != null) {
                                    // An empty page calls loadMoreEnd, which ends load-more so no
                                    // further pages are requested.
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            if (mBaseQuickAdapter != null) {
                                // A reply with success false moves pageNo back, so after
                                // loadMoreFail a retry from the footer requests the same page
                                // again.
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
                    // Network errors also move pageNo back and show the failed footer, and
                    // additionally set the empty view.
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

    /**
     * Created with the fragment and bound to that thread's looper; both success callbacks post
     * their UI updates through it.
     */
    private Handler mHandler=new Handler();
}
