/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list and opens an order's details
 * on tap. getData fetches page 1 from the my_active endpoint and replaces the adapter's rows,
 * while onLoadMoreRequested advances pageNo and getMoreData appends the next page. Both parse the
 * JSON with Gson into iwanttojoin1 and apply it through mHandler. pageNo, the static userId and
 * mDataEntityList are shared by these paths, and userId must be set in onCreateView before any
 * request is sent.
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
import com.raldara.entity.iwanttojoin1.DataEntity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SimpleCardFragment1 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View view;
    private RecyclerView mRecyclerView;
    /**
     * Holds the rows of the latest non-empty first page; the item click looks up the tapped
     * order's id here by adapter position.
     */
    private List<DataEntity> mDataEntityList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Inflated once in initView and reused as the adapter's empty view whenever a response brings
     * no rows or fails.
     */
    private View noDataView;
    /**
     * Binds one order row: image, name, begin time, address, prices, quantity, total,
     * missing-count and a status label.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<DataEntity, BaseViewHolder>(R.layout.fragment_class_layout) {
        @Override
        protected void convert(BaseViewHolder baseViewHolder, DataEntity dataEntity) {
            SimpleDraweeView f_active_sdv = baseViewHolder.getView(R.id.f_active_sdv);
            f_active_sdv.setImageURI(dataEntity.getActiveImg());
            baseViewHolder.setText(R.id.f_active_text3, dataEntity.getActiveName());
            baseViewHolder.setText(R.id.f_active_text4, dataEntity.getBeginTime());
            baseViewHolder.setText(R.id.f_active_text5, dataEntity.getAddress());
            baseViewHolder.setText(R.id.f_active_text6, "" + dataEntity.getPrice());

            // f_active_text6 ends up showing the pay price, or "0.00" when the enroll type is
            // "gratis"; f_dingjin gets the other of the two values, so exactly one of them carries
            // the pay price.
            if ("gratis".equals(dataEntity.getEnrollType())) {
                baseViewHolder.setText(R.id.f_dingjin, "" + dataEntity.getPayPrice());
                baseViewHolder.setText(R.id.f_active_text6, "0.00");
            } else {
                baseViewHolder.setText(R.id.f_active_text6, "" + dataEntity.getPayPrice());
                baseViewHolder.setText(R.id.f_dingjin, "0.00");
            }


            baseViewHolder.setText(R.id.f_active_text7, "" + dataEntity.getQuantity());

            // f_active_text9 repeats the quantity already shown in f_active_text7.
            baseViewHolder.setText(R.id.f_active_text9, "" + dataEntity.getQuantity());
            baseViewHolder.setText(R.id.f_active_text10, "" + dataEntity.getTotalAmount());

            TextView f_active_text8 = baseViewHolder.getView(R.id.f_active_text8);
            LinearLayout f_active_llt = baseViewHolder.getView(R.id.f_active_llt);
            baseViewHolder.setText(R.id.f_active_text1, "" + dataEntity.getLackCount());

            // Only "wait_team" shows f_active_llt, the block that holds the lack count; the other
            // known statuses hide it. An unknown status changes neither the label nor the
            // visibility, so the row keeps what its reused holder last displayed.
            switch (dataEntity.getOrderStatus()) {
                case "wait_team"://待拼单
                    f_active_text8.setText("待约伴");
                    f_active_llt.setVisibility(View.VISIBLE);
                    break;
                case "wait_refund":
                    f_active_text8.setText("待退款");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "new":
                    f_active_text8.setText("待付款");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "wait_partake":
                    f_active_text8.setText("待参与");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "cancel":
                    f_active_text8.setText("已取消");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "down":
                    f_active_text8.setText("已完成");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * One-based page index sent with every request; reset to 1 for a full reload and stepped up by
     * one for each load-more.
     */
    private int pageNo = 1;
    /**
     * Static, so it is shared by every instance of this fragment and refreshed from the user info
     * each time a view is first inflated.
     */
    static String userId;
    private boolean wasStopped = false;

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop sets wasStopped, so the first onResume after creation skips this reload (onCreateView
        // already fetched) and every later return to this screen reloads from page 1.
        if (wasStopped) {
            pageNo=1;
            getData();//重新刷新页面数据
        }
    }

    /**
     * Created with no Looper argument, so posted work runs on the Looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler();

    /**
     * Returns a fresh fragment with no arguments bundle; all state comes from the user info and
     * network calls.
     */
    public static SimpleCardFragment1 getInstance() {
        return new SimpleCardFragment1();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a later onCreateView on the same instance
        // returns it without re-reading userId or fetching again.
        if (view == null) {
            view = inflater.inflate(R.layout.fr_simple_card, null);
            //初始化主页
            userId=YeWuBaseUtil.getInstance().getUserInfo().id;
            initView(view, inflater);
            //加载数据
            initData();
        }
        return view;
    }

    private void initData() {
        getData();
    }

    private void initView(View view, LayoutInflater inflater) {
        // Registers this fragment so scrolling to the end of the list calls onLoadMoreRequested.
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        //无数据显示
        noDataView = inflater.inflate(R.layout.include_data_null, null);
        //设置recyclerview数据
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        //设置下拉刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        //点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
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
        // Pull-to-refresh always restarts from the first page and replaces rather than appends the
        // rows.
        pageNo = 1;
        getData();
    }

    private void getData() {
        // Hides any running spinner and disables the swipe gesture before the request is queued.
        if (mSwipeRefreshLayout != null&& mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        // The request is tagged with this fragment and always asks for orderStatus "new" at the
        // current pageNo.
        OkGo.post(AllUrl.DEBUG+"/active_manage/my_active")
                .tag(this)
                .params("userId", userId)
                .params("orderStatus","new")
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                iwanttojoin1 bean = new Gson().fromJson(s, iwanttojoin1.class);
                                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                // A successful response with rows replaces the list and
                                // re-attaches the adapter; load-more is then disabled if this page
                                // does not fill the screen. An empty or unsuccessful response
                                // clears the rows and shows noDataView.
                                if (bean.getSuccess()) {
                                    if (bean.getData() != null && bean.getData().size() > 0) {
                                        mDataEntityList = new ArrayList<>();
                                        mDataEntityList.addAll(bean.getData());
                                        mBaseQuickAdapter.setNewData(mDataEntityList);
                                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    } else {
                                        mBaseQuickAdapter.setNewData(new ArrayList<>());
                                        mBaseQuickAdapter.setEmptyView(noDataView);
                                    }
                                } else {
                                    mBaseQuickAdapter.setNewData(new ArrayList<>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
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
                        // Existing rows are left in place on a network error; only the empty view
                        // is set.
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });

        // execute returns before the response arrives, so the swipe gesture is re-enabled right
        // after the request is queued.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is advanced before the request, so a failed page must be stepped back. For
        // example, from page 2 a load-more requests page 3, and on failure pageNo returns to 2 so
        // the next attempt asks for page 3 again.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {
        if (mSwipeRefreshLayout != null&& mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.DEBUG+"/active_manage/my_active")
                .tag(this)
                .params("userId", userId)
                .params("orderStatus","new")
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
                                iwanttojoin1 bean = new Gson().fromJson(s, iwanttojoin1.class);
                                if (bean.getSuccess()) {
                                    // Rows are appended after the existing ones and the footer is
                                    // reset for the next load; an empty page marks the end of the
                                    // list and leaves pageNo on that empty page.
                                    if (bean.getData() != null && bean.getData().size() > 0) {
                                        if (mBaseQuickAdapter != null) {
                                            mBaseQuickAdapter.addData(bean.getData());
                                            mBaseQuickAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        if (mBaseQuickAdapter != null) {
                                            mBaseQuickAdapter.loadMoreEnd();
                                        }
                                    }
                                } else {
                                    if (mBaseQuickAdapter != null) {
                                        // An unsuccessful response counts as a failed load: the
                                        // page number is rolled back and the footer offers a
                                        // retry.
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
                            // A network error rolls pageNo back the same way and also sets
                            // noDataView as the empty view, keeping the rows already loaded.
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });

        // As in getData, this re-enables the swipe gesture as soon as the request is queued, not
        // when it completes.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
}
