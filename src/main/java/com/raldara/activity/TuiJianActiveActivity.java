/*
 * Shows a paged, pull-to-refresh list of recommended activities fetched from
 * MAIN_TUI_JIAN_ACTIVE_URL. onCreate builds the views and loads page 1. Swipe refresh and a return
 * from the stopped state also reload page 1 through getActiveData, which replaces the adapter's
 * data. The adapter's load-more callback advances pageNo and appends rows through
 * getMoreActiveData. pageNo is the shared page cursor: it is reset to 1 before a full reload,
 * raised before a load-more request and stepped back when that request fails. Tapping a row's
 * image opens ActiveDetailActivity for that item.
 */
package com.raldara.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.entity.activities_of_city;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//推荐活动页面
public class TuiJianActiveActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Holds the list handed to the adapter by the last successful full reload; it is rebuilt on
     * each one.
     */
    private List<activities_of_city.DataEntity> mDataEntityList;
    /**
     * Inflated once in initView with no parent, then used as the adapter's empty view whenever a
     * full reload yields nothing or any request fails.
     */
    private View noDataView;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Binds one DataEntity per row: date range, address, view count, name, an optional label badge
     * and the cover image.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<activities_of_city.DataEntity, BaseViewHolder>(R.layout.activities_of_the_city_class) {
        @Override
        protected void convert(BaseViewHolder helper, activities_of_city.DataEntity item) {
            SimpleDraweeView cmy_image_view = helper.getView(R.id.cmy_image_view);
            TextView ctv_classname = helper.getView(R.id.ctv_classname);
            TextView liul = helper.getView(R.id.liul);
            TextView ding_wei = helper.getView(R.id.ding_wei);
            TextView tv_active_time = helper.getView(R.id.tv_active_time);
            ImageView civ_state = helper.getView(R.id.civ_state);
            // 1：限免；2：特价
            tv_active_time.setText("活动时间：" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date(item.getBeginTime())) + "-" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date(item.getEndTime())));
            // Concatenating with "" always yields a String, so a null address prints as "null"
            // instead of failing.
            ding_wei.setText(item.getAddress() + "");
            // Appending "" keeps a numeric count away from setText(int), which would read the
            // number as a resource id.
            liul.setText(item.getViewCount() + "");
            ctv_classname.setText(item.getActiveName());
            // The label code is compared as a string with the constant first, so a null code falls
            // to the last branch; any value other than "1" or "2" hides the badge with GONE so it
            // takes no space.
            if ("1".equals(item.getLabelCode())) {
                // Visibility is set in every branch because recycled row views keep whatever state
                // the previous item left on them.
                civ_state.setVisibility(View.VISIBLE);
                civ_state.setImageResource(R.mipmap.xian_mian_icon);
            } else if ("2".equals(item.getLabelCode())) {
                civ_state.setVisibility(View.VISIBLE);
                civ_state.setImageResource(R.mipmap.te_jia_icon);
            } else {
                civ_state.setVisibility(View.GONE);
            }
            // Only the image gets the click listener, so tapping elsewhere in the row does not
            // open the detail page.
            cmy_image_view.setImageURI(Uri.parse(item.getActiveImg1()));
            cmy_image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TuiJianActiveActivity.this, ActiveDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the item's id under the Bundle key "id".
                    bundle.putString("id", item.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    };
    private boolean wasStopped = false;
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_city_active);
        initView();
    }

    private void initView() {
        TextView mTvCenter = findViewById(R.id.header_center);
        LinearLayout llBack = findViewById(R.id.header_left);
        View qb_ic_audio_ps = findViewById(R.id.qb_ic_audio_ps);
        mTvCenter.setText("推荐活动");
        mTvCenter.setTextColor(Color.BLACK);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(this);
        qb_ic_audio_ps.setBackgroundResource(R.color.white);
        // 获得刷新控件的对象
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置刷新时动画的颜色
        mSwipeRefreshLayout.setColorSchemeResources(com.raldara.R.color.app_color);
        mRecyclerView = findViewById(com.raldara.R.id.recycler_view);
        // A span count of 1 lays the items out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        noDataView = getLayoutInflater().inflate(R.layout.no_data_view, null);
        // The adapter calls onLoadMoreRequested when the user scrolls to the end of the list.
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Lets onResume tell a return to the foreground apart from the first start, where initData
        // already loads.
        wasStopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the activity has been stopped at least once, each later resume shows the progress
        // dialog and reloads page 1.
        if (wasStopped) {
            showDialog(this, "");
            pageNo = 1;
            getActiveData();
        }

    }

    private void initData() {
        showDialog(this, "");
        getActiveData();
    }

    private void getActiveData() {
        // A running refresh spinner is stopped when the request is sent, not when it answers.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Swipe refresh is disabled only while the request is submitted; execute does not wait for
        // the response, so the enable at the end of this method runs before the response arrives.
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.<String>post(AllUrl.MAIN_TUI_JIAN_ACTIVE_URL)
                .tag(this)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        // A null body leaves the current list and empty view as they were; only
                        // the dialog is closed.
                        if (s != null) {
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            Gson gson = new Gson();
                            activities_of_city activities_of_city = gson.fromJson(s, new TypeToken<activities_of_city>() {
                            }.getType());
                            // Only a code of 2000 counts as success; any other code clears the
                            // list and shows noDataView.
                            if (Integer.parseInt(activities_of_city.getCode()) == 2000) {
                                if (activities_of_city.getData() != null && activities_of_city.getData().size() > 0) {
                                    // A fresh list replaces the old data, so a full reload drops
                                    // the pages added by load-more. Example: with pages 1 to 3
                                    // shown, a pull-to-refresh leaves only page 1's items.
                                    mDataEntityList = new ArrayList<>();
                                    mDataEntityList.addAll(activities_of_city.getData());
                                    mBaseQuickAdapter.setNewData(mDataEntityList);
                                    mRecyclerView.setAdapter(mBaseQuickAdapter);
                                    // When page 1 does not fill the RecyclerView, load-more is
                                    // turned off so no next-page request fires for a list that
                                    // already ends on screen.
                                    mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    // The list is cleared before the empty view is set, because
                                    // BaseQuickAdapter shows its empty view only when it has no
                                    // items.
                                    mBaseQuickAdapter.setNewData(new ArrayList<>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (null != mBaseQuickAdapter) {
                            // On a network error the old items stay, so the empty view appears
                            // only if the adapter was already empty.
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }

                    }
                });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.header_left) {
            finish();
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 and replaces the list.
        pageNo = 1;
        getActiveData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; the failure paths below step it back.
        pageNo++;
        getMoreActiveData();
    }

    private void getMoreActiveData() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.<String>post(AllUrl.MAIN_TUI_JIAN_ACTIVE_URL)
                .tag(this)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        Gson gson = new Gson();
                        activities_of_city activities_of_city = gson.fromJson(s, new TypeToken<activities_of_city>() {
                        }.getType());
                        // Load-more judges success by getSuccess, not by the 2000 code that the
                        // full reload checks.
                        if (activities_of_city.getSuccess()) {
                            if (activities_of_city.getData() != null && activities_of_city.getData().size() > 0) {
                                if (null != mBaseQuickAdapter) {
                                    // Appends the page and marks the load finished, so the adapter
                                    // can ask for the next page when the end is reached again.
                                    mBaseQuickAdapter.addData(activities_of_city.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                }
                            } else {
                                if (null != mBaseQuickAdapter) {
                                    // An empty page means there is nothing further; loadMoreEnd
                                    // stops further load-more calls.
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // Undoing the increment makes a retry ask for the same page. Example:
                            // pageNo goes from 1 to 2, the request fails, pageNo returns to 1, and
                            // the next load-more asks for page 2 again.
                            pageNo--;
                            if (null != mBaseQuickAdapter) {
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        pageNo--;
                        if (null != mBaseQuickAdapter) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                            // loadMoreFail puts the load-more footer into its failed state.
                            mBaseQuickAdapter.loadMoreFail();
                        }


                    }
                });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

}
