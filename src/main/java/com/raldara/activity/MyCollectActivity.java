/*
 * Shows the signed-in user's list of collected activities, fetched page by page from the server by
 * POST and parsed with Gson into MyCollectBean. onCreate builds the views in initView and then
 * loads page 1. Pull-to-refresh and a return from the stopped state reload page 1, and scrolling
 * to the end appends the next page. The shared pageNo counter and the adapter's data link these
 * paths. Tapping an offline item's address opens a popup for choosing a map app, and tapping an
 * item opens ActiveDetailActivity.
 */
package com.raldara.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.MyCollectBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is its own listener for the back button, for pull-to-refresh, and for the adapter's
 * load-more callback.
 */
public class MyCollectActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<MyCollectBean.DataEntity> mDataEntityList;
    /**
     * Binds each DataEntity to an item_my_collect row with an image, a tag, a name and, for
     * offline activities only, an address row.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<MyCollectBean.DataEntity, BaseViewHolder>(R.layout.item_my_collect) {

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final MyCollectBean.DataEntity dataEntity) {
            ImageView ivImg = baseViewHolder.getView(R.id.iv_img);

            RelativeLayout mRelativeLayout = baseViewHolder.getView(R.id.ll_layout);
            TextView tvTag = baseViewHolder.getView(R.id.tv_tag);
            tvTag.setText(dataEntity.getTag());

            // The name is prefixed with eight tab characters, so the visible title starts further
            // right; changing that count moves where the text begins.
            baseViewHolder.setText(R.id.tv_active_name, "\t\t\t\t\t\t\t\t" + dataEntity.getActiveName());
            TextView textView = baseViewHolder.getView(R.id.tv_site);
            // Utils.glideLoadApplyZhiJiao supplies the shared Glide request options used for this
            // image.
            Glide.with(MyCollectActivity.this).load(dataEntity.getActiveImg()).apply(Utils.glideLoadApplyZhiJiao()).into(ivImg);

            // The literal is the receiver of equals, so a null line value takes the else branch
            // instead of throwing.
            if ("off-line".equals(dataEntity.getLine())) {
                mRelativeLayout.setVisibility(View.VISIBLE);
                textView.setText(dataEntity.getAddress());

                // The listener is reattached on every bind because rows are recycled; without it a
                // recycled row would open the popup with a previous item's coordinates.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gpsPopwindow(dataEntity.getLat(), dataEntity.getLng(), dataEntity.getAddress());
                    }
                });
            } else {
                // GONE rather than INVISIBLE, so online items take no space for the address row.
                mRelativeLayout.setVisibility(View.GONE);
            }
        }
    };
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding_record);
        initView();
        getRecordData();
    }

    /**
     * Set in onStop and never cleared. The first onResume after onCreate therefore skips the
     * reload, since onCreate has already requested data, while every resume after the activity has
     * once been stopped reloads page 1.
     */
    private boolean wasStopped = false;

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasStopped) {
            // The reload replaces the whole list, so paging restarts at 1; otherwise the next
            // load-more would skip pages.
            pageNo = 1;
            getNotifyRecordData();
        }
    }

    /**
     * Sends the same request as getRecordData. On success it keeps the adapter attached and calls
     * notifyDataSetChanged, instead of setting the adapter on the RecyclerView again.
     */
    private void getNotifyRecordData() {
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Swipe is disabled while the request is set up. The matching re-enable at the end of the
        // method runs as soon as the asynchronous request has been queued, not when the response
        // arrives.
        mSwipeRefreshLayout.setEnabled(false);
        showDialog(MyCollectActivity.this, "");
        // The request is tagged with this activity so OkGo can find it by tag. userId comes from
        // the logged-in user held by YeWuBaseUtil, and pageNo selects the page.
        OkGo.post(AllUrl.MY_COLLECT_URL)
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        MyCollectBean myCollectBean = new Gson().fromJson(s, MyCollectBean.class);
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // A failed response and an empty page are handled alike: the adapter gets
                        // an empty list and noDataView becomes the empty view.
                        if (myCollectBean.isSuccess()) {
                            if (myCollectBean.getData() != null && myCollectBean.getData().size() > 0) {
                                mDataEntityList = new ArrayList<>();
                                mDataEntityList.addAll(myCollectBean.getData());
                                // The same list is kept in mDataEntityList because the item click
                                // handler looks items up there by position.
                                mBaseQuickAdapter.setNewData(mDataEntityList);
                                mBaseQuickAdapter.notifyDataSetChanged();
                                // If the rows do not fill the screen, load-more is switched off so
                                // the adapter does not immediately request page 2.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<MyCollectBean.DataEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<MyCollectBean.DataEntity>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Existing rows are left in place; the empty view only shows if the
                        // adapter holds no data.
                        if (mBaseQuickAdapter!=null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Created once on first use and reused; only its content view is replaced on each call.
     */
    private PopupWindow popupWindow;

    private void gpsPopwindow(final String lat, final String lng, final String address) {
        // A fresh layout is inflated on each call so its button listeners capture the tapped
        // item's lat, lng and address.
        View popupView = getLayoutInflater().inflate(R.layout.pop_room_gps_list, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            Drawable dw = Drawable.createFromPath("#55000000");
            popupWindow.setBackgroundDrawable(dw);
            //设置popupwindow打开关闭动画
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }

        TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);

        TextView textView_bai_du = (TextView) popupView.findViewById(R.id.tv_bai_du_map);
        TextView textView_google = (TextView) popupView.findViewById(R.id.tv_google_map);
        TextView textView_gao_de = (TextView) popupView.findViewById(R.id.tv_gao_de_map);

        // Each of the three map buttons passes the same lat, lng and address to a different Utils
        // navigation helper. The popup is not dismissed after a choice; only the cancel button
        // dismisses it.
        textView_bai_du.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //百度地图
                Utils.baiduMapDaoHang(MyCollectActivity.this, lat, lng, address);
            }
        });

        textView_google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //google地图
                Utils.googleMapDaoHang(MyCollectActivity.this, lat, lng, address);
            }
        });
        textView_gao_de.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //高德地图
                Utils.gaodeMapDaoHang(MyCollectActivity.this, lat, lng, address);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(popupView);

        // Shown at the bottom of the root layout ll_all_layout. The window is sized MATCH_PARENT
        // in both directions, so it covers the screen.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_all_layout), Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    /**
     * Must run before any request, because every request method dereferences mSwipeRefreshLayout
     * without a null check before disabling it.
     */
    private void initView() {
        TextView header_center = (TextView) findViewById(R.id.header_center);
        LinearLayout header_left = (LinearLayout) findViewById(R.id.header_left);
        View include_top_menu = findViewById(R.id.include_top_menu);
        header_center.setText("我感兴趣的活动");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        include_top_menu.setBackgroundResource(R.color.white);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Inflated once with no parent and reused as the adapter's empty view by every request
        // path.
        noDataView = getLayoutInflater().inflate(R.layout.include_data_null, null);
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置加载更多
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes mDataEntityList; the item's sourceId is sent to
                // ActiveDetailActivity as the "id" extra.
                MyCollectBean.DataEntity dataEntity = mDataEntityList.get(i);
                Intent intent = new Intent(MyCollectActivity.this, ActiveDetailActivity.class);
                intent.putExtra("id", dataEntity.getSourceId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the header's back area is wired to this listener, and it closes the screen.
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
        }
    }

    /**
     * Pull-to-refresh restarts paging at 1 and reloads through getRecordData.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        getRecordData();
    }

    /**
     * One-based page counter. It is raised before a load-more request and lowered when that
     * request fails, so a retry asks for the same page. Example: pages 1 and 2 are shown and
     * pageNo is 2; load-more sets it to 3; a failure sets it back to 2; the next load-more asks
     * for 3 again.
     */
    private int pageNo = 1;

    private void getRecordData() {
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        showDialog(MyCollectActivity.this, "");
        OkGo.post(AllUrl.MY_COLLECT_URL)
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        MyCollectBean myCollectBean = new Gson().fromJson(s, MyCollectBean.class);
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (myCollectBean.isSuccess()) {
                            if (myCollectBean.getData() != null && myCollectBean.getData().size() > 0) {
                                mDataEntityList = new ArrayList<>();
                                mDataEntityList.addAll(myCollectBean.getData());
                                mBaseQuickAdapter.setNewData(mDataEntityList);
                                // The adapter is set on the RecyclerView again after its data is
                                // replaced, which makes the RecyclerView rebind all rows from
                                // position 0.
                                mRecyclerView.setAdapter(mBaseQuickAdapter);
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<MyCollectBean.DataEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<MyCollectBean.DataEntity>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mBaseQuickAdapter!=null) {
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
        pageNo++;
        getMoreRecordData();
    }

    /**
     * Unlike the two full reloads, this path shows no loading dialog, and it appends rows instead
     * of replacing them.
     */
    private void getMoreRecordData() {
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);

        OkGo.post(AllUrl.MY_COLLECT_URL)
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        MyCollectBean myCollectBean = new Gson().fromJson(s, MyCollectBean.class);
                        if (myCollectBean.isSuccess()) {
                            if (myCollectBean.getData() != null && myCollectBean.getData().size() > 0) {
                                if (mBaseQuickAdapter != null) {
                                    // addData appends the new page after the current rows.
                                    // loadMoreComplete resets the footer so the next scroll to the
                                    // end can request another page.
                                    mBaseQuickAdapter.addData(myCollectBean.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                }
                            } else {
                                if (mBaseQuickAdapter != null) {
                                    // An empty page marks the end of the data; the adapter shows
                                    // its end footer and stops calling onLoadMoreRequested.
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // Rolls back the increment made in onLoadMoreRequested, so tapping the
                            // adapter's retry footer asks for the same page.
                            pageNo--;
                            if (mBaseQuickAdapter != null) {
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // The network-error path makes the same rollback as the failed-response
                        // path, and loadMoreFail puts the footer into its retry state.
                        pageNo--;
                        if (mBaseQuickAdapter!=null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }
                });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
}
