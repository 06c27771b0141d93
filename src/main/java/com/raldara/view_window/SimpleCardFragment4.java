/*
 * Shows the user's activity orders, requested with orderStatus "cancel", in a paged list with
 * pull-to-refresh. onCreateView inflates and wires the list once, then getData loads page 1.
 * Swiping down, or resuming after a stop, resets pageNo to 1 and reloads. Reaching the end of the
 * list makes the adapter call onLoadMoreRequested, which advances pageNo so getMoreData can append
 * that page. Both requests send the same userId, status and pageNo, parse the JSON reply into
 * iwanttojoin1 inside a Runnable on mHandler, and update the shared mBaseQuickAdapter. Tapping a
 * row opens Order_detailsActivity with that entry's id.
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

public class SimpleCardFragment4 extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Read from YeWuBaseUtil in onCreateView and sent as the userId parameter of every request.
     * Because it is static, all instances of this fragment share it.
     */
    static String userId;
    // set once the fragment has been stopped, so the list is reloaded on return
    private boolean wasStopped=false;

    @Override
    public void onStop() {
        super.onStop();
        wasStopped=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already loaded page 1 before the first resume, so only a resume that
        // follows onStop reloads from the first page.
        if(wasStopped)
        {
            pageNo=1;
            getData();
        }
    }

    /**
     * Returns a new fragment with no arguments; its state is built later in onCreateView.
     */
    public static SimpleCardFragment4 getInstance() {
        return new SimpleCardFragment4();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated tree is kept in the view field. When the view is created again, the same
        // tree is returned without re-reading userId, rewiring listeners or fetching again.
        if(view==null)
        {
            // With a null parent, the root's XML layout params are not resolved against container.
            view = inflater.inflate(R.layout.fr_simple_card, null);
            userId=     YeWuBaseUtil.getInstance().getUserInfo().id;
            initView(view, inflater);
            initData();
        }
        return view;
    }

    private void initData() {
        getData();
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Binds each DataEntity to a fragment_class_layout row. It is built at field initialization,
     * so initView can attach listeners and the RecyclerView before any data arrives.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<iwanttojoin1.DataEntity, BaseViewHolder>(R.layout.fragment_class_layout) {
        @Override
        protected void convert(BaseViewHolder holder, iwanttojoin1.DataEntity person) {
            SimpleDraweeView headDraweeViews= holder.getView(R.id.f_active_sdv);
            headDraweeViews.setImageURI(person.getActiveImg());
            holder.setText(R.id.f_active_text3,person.getActiveName());
            holder.setText(R.id.f_active_text4,person.getBeginTime());
            holder.setText(R.id.f_active_text5,person.getAddress());
            holder.setText(R.id.f_active_text6,person.getPrice()+"");
            // For enroll type "gratis", the pay price goes into f_dingjin and f_active_text6 reads
            // "0.00". Any other type puts the pay price into f_active_text6 and "0.00" into
            // f_dingjin. For example, a pay price of 50 with type gratis shows 50 in f_dingjin and
            // 0.00 in f_active_text6.
            if("gratis".equals(person.getEnrollType())){
                holder.setText(R.id.f_dingjin,person.getPayPrice()+"");
                holder.setText(R.id.f_active_text6,"0.00");
            }else{
                holder.setText(R.id.f_active_text6,person.getPayPrice()+"");
                holder.setText(R.id.f_dingjin,"0.00");
            }

            holder.setText(R.id.f_active_text7,person.getQuantity()+"");
            holder.setText(R.id.f_active_text9,person.getQuantity()+"");
            holder.setText(R.id.f_active_text10,person.getTotalAmount()+"");
            TextView f_active_text8= holder.getView(R.id.f_active_text8);

            LinearLayout f_active_llt= holder.getView(R.id.f_active_llt);
            holder.setText(R.id.f_active_text1,person.getLackCount()+"");
            // Maps the order status to a label in f_active_text8. Of the six listed statuses, only
            // "wait_team" shows the f_active_llt row; the others hide it. Rows are recycled, so a
            // status outside these cases leaves the label and row as the previous binding left
            // them.
            switch (person.getOrderStatus()){

                case "new":
                    f_active_text8.setText("待支付");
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
                case "wait_team":
                    f_active_text8.setText("待约伴");
                    f_active_llt.setVisibility(View.VISIBLE);
                    break;
                case "wait_refund":
                    f_active_text8.setText("待退款");
                    f_active_llt.setVisibility(View.GONE);
                    break;
                case "down":
                    f_active_text8.setText("已完成");
                    f_active_llt.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Rebuilt on each getData that returns rows. Item clicks read ids from it by adapter position.
     */
    private List<iwanttojoin1.DataEntity> mDataEntityList;
    /**
     * Set as the adapter's empty view when a load returns no rows or fails.
     */
    private View noDataView;
    private void initView(final View view, LayoutInflater inflater) {
        // With this listener set, the adapter calls onLoadMoreRequested when the list is scrolled
        // to its end while load-more is enabled.
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        noDataView= inflater.inflate(R.layout.include_data_null, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Builds an explicit Intent whose "id" extra is the tapped entry's id, which
        // Order_detailsActivity receives.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), Order_detailsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("id",mDataEntityList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarts paging at page 1. getData replaces the adapter's rows instead of appending.
        pageNo=1;
        getData();

    }
    private int pageNo=1;
    private  Handler mHandler=new Handler();
    private void getData() {
        // Stops any spinner that is already showing and disables swiping while the request is
        // being issued.
        if(mSwipeRefreshLayout!=null)
            if(mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);

        // Tagging with this fragment lets OkGo cancel these requests by tag.
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_active")
                .tag(this)
                .params("userId",userId)
                .params("orderStatus","cancel")
                .params("pageNo",pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing and every UI change in this reply run inside the
                                // Runnable posted to mHandler.
                                iwanttojoin1 bean = new Gson().fromJson(s, iwanttojoin1.class);
                                if(mSwipeRefreshLayout!=null)
                                    if(mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
                                if(bean.getSuccess())
                                {
                                    // A non-empty page replaces the adapter data with a new list
                                    // and attaches the adapter again. disableLoadMoreIfNotFullPage
                                    // then turns off load-more when the rows do not fill the
                                    // RecyclerView, so a short first page never triggers a page-2
                                    // request.
                                    if(bean.getData()!=null&&bean.getData().size()>0)
                                    {
                                        mDataEntityList=new ArrayList<>();
                                        mDataEntityList.addAll(bean.getData());
                                        mBaseQuickAdapter.setNewData(mDataEntityList);
                                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    }
                                    else
                                    {
                                        // A success with no rows, like a false success flag below,
                                        // clears the list so noDataView shows.
                                        mBaseQuickAdapter.setNewData(new ArrayList<>());
                                        mBaseQuickAdapter.setEmptyView(noDataView);
                                    }
                                }
                                else
                                {
                                    mBaseQuickAdapter.setNewData(new ArrayList<>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            }
                        });
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if(mSwipeRefreshLayout!=null)
                            if(mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
                        // Existing rows are not cleared here. The empty view shows only if the
                        // adapter already has no data.
                        if(mBaseQuickAdapter!=null)mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                });
        if(mSwipeRefreshLayout!=null) mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * For example, after page 1 has loaded, scrolling to the end sets pageNo to 2 and getMoreData
     * fetches page 2.
     */
    @Override
    public void onLoadMoreRequested() {
        // A failed load steps this back, so the next attempt asks for the failed page again.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {
        if(mSwipeRefreshLayout!=null)
            if(mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);

        // Swiping stays disabled while the page request is issued, so a refresh cannot reset
        // pageNo mid-call.
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_active")
                .tag(this)
                .params("userId",userId)
                .params("orderStatus","cancel")
                .params("pageNo",pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        if(mSwipeRefreshLayout!=null)
                            if(mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // This reply is also parsed and applied inside the Runnable posted
                                // to mHandler.
                                iwanttojoin1 bean = new Gson().fromJson(s, iwanttojoin1.class);
                                if(bean.getSuccess())
                                {
                                    // If the page has rows, they are appended and loadMoreComplete
                                    // lets the adapter ask for the next page. If the page is
                                    // empty, loadMoreEnd stops further requests and pageNo stays
                                    // at that page. For example, with pages 1 to 3 full and page 4
                                    // empty, pageNo ends at 4.
                                    if(bean.getData()!=null&&bean.getData().size()>0)
                                    {
                                        if(mBaseQuickAdapter!=null)
                                        {
                                            mBaseQuickAdapter.addData(bean.getData());
                                            mBaseQuickAdapter.loadMoreComplete();
                                        }
                                    }
                                    else if(mBaseQuickAdapter!=null) mBaseQuickAdapter.loadMoreEnd();
                                }
                                else
                                {
                                    // A false success flag counts as a failed page. loadMoreFail
                                    // shows the adapter's failure footer, so the user can trigger
                                    // the request again.
                                    pageNo--;
                                    if(mBaseQuickAdapter!=null) mBaseQuickAdapter.loadMoreFail();
                                }
                            }
                        });
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if(mSwipeRefreshLayout!=null)
                            if(mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
                        pageNo--;
                        if(mBaseQuickAdapter!=null) mBaseQuickAdapter.loadMoreFail();
                        // The empty view appears only when the adapter holds no rows. Rows already
                        // appended stay visible after a failed page.
                        if(mBaseQuickAdapter!=null) mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                });
        if(mSwipeRefreshLayout!=null) mSwipeRefreshLayout.setEnabled(true);
    }
}
