/*
 * Shows a two-column grid of city-wide activities, fetched from the server page by page, with
 * pull-to-refresh and scroll-to-load-more. onCreate builds the header and the list, then loads
 * page 1 while a progress dialog is shown. A refresh resets pageNo to 1 and replaces the list,
 * while load-more raises pageNo and appends the next page. Both paths share pageNo, and a failed
 * load-more lowers it again so the next try requests the same page. Each cell shows an activity's
 * cover, name, view count, address and a status icon; tapping the cover opens that activity's
 * detail screen.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//全城活动
public class AllCityActiveActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * A new list is built for each first-page result; later pages are appended through the
     * adapter's addData.
     */
    private List<activities_of_city.DataEntity> mDataEntityList;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    //无数据View
    private View noDataView;
    private int pageNo = 1;//页码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_city_active);
        initView();
    }

    private void initView() {
        TextView header_center = (TextView) findViewById(R.id.header_center);
        LinearLayout header_left = (LinearLayout) findViewById(R.id.header_left);
        View qb_ic_audio_ps = findViewById(R.id.qb_ic_audio_ps);
        header_center.setText("全城活动");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        qb_ic_audio_ps.setBackgroundResource(R.color.white);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        //两列网格布局
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        //设置适配器
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // Inflated without a parent so it can be handed to the adapter as its empty view whenever
        // a request returns nothing or fails.
        noDataView = getLayoutInflater().inflate(R.layout.no_data_view, null);
        // Scrolling to the end of the list calls onLoadMoreRequested on this activity.
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        initData();

    }

    private void initData() {

        // Both callbacks of the first-page request close this dialog.
        showDialog(this,"");
        getActiveData();

    }

    //获取数据
    private void getActiveData() {
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        // Pull-to-refresh is disabled while the request is built and queued, then re-enabled after
        // execute returns.
        mSwipeRefreshLayout.setEnabled(false);
        // Latitude and longitude are fixed string literals; pageNo is the only parameter that
        // changes between calls.
        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_active/nearby_list_202")
                .tag(this)
                .params("userLat", "31.22", new boolean[0])
                .params("userLng", "121.48", new boolean[0])
                .params("pageNo", pageNo, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        // A null body leaves the list as it was, with the dialog already closed.
                        if (s != null) {
                            if (mSwipeRefreshLayout != null) {
                                if (mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                            Gson gson = new Gson();
                            com.raldara.entity.activities_of_city activitiesOfCity = gson.fromJson(s, new TypeToken<activities_of_city>() {
                            }.getType());
                            // The grid is filled only when the code is "2000" and the data list is
                            // non-empty. Any other code, or an empty or missing list, clears the
                            // grid and shows noDataView.
                            if ("2000".equals(activitiesOfCity.getCode())) {
                                if (activitiesOfCity.getData() != null && activitiesOfCity.getData().size() > 0) {
                                    // A fresh list replaces anything earlier pages appended, so a
                                    // refresh starts the grid again from page 1.
                                    mDataEntityList = new ArrayList<>();
                                    mDataEntityList.addAll(activitiesOfCity.getData());
                                    mBaseQuickAdapter.setNewData(mDataEntityList);
                                    mRecyclerView.setAdapter(mBaseQuickAdapter);
                                    //禁用滑动加载当数据不足屏幕
                                    mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    mBaseQuickAdapter.setNewData(new ArrayList());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        if (mSwipeRefreshLayout != null) {
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        // Items already in the adapter stay; the empty view appears only if the
                        // adapter holds no data.
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * The adapter is created by a field initializer, which runs before onCreate, so initView can
     * attach it and register the load-more listener.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<activities_of_city.DataEntity, BaseViewHolder>(R.layout.activities_of_the_city_class) {
        @Override
        protected void convert(BaseViewHolder helper, final activities_of_city.DataEntity item) {
            //封面
            SimpleDraweeView cmy_image_view = helper.getView(R.id.cmy_image_view);
            //活动名称
            TextView ctv_classname = helper.getView(R.id.ctv_classname);
            //浏览次数
            TextView liul = helper.getView(R.id.liul);
            //地址
            TextView ding_wei = helper.getView(R.id.ding_wei);
            ImageView civ_state = helper.getView(R.id.civ_state);

            // Concatenating with "" turns the value into text, so a null address or count is shown
            // as "null".
            ding_wei.setText(item.getAddress() + "");
            liul.setText(item.getViewCount()+"");

            ctv_classname.setText(item.getActiveName());
            // A null enrollType or activeStatus becomes an empty string, so the contains checks
            // below simply fail instead of dereferencing null.
            String enrollType = "";
            if (item.getEnrollType() != null) {
                enrollType = item.getEnrollType();
            }
            String activeStatus = "";
            if (item.getActiveStatus() != null) {
                activeStatus = item.getActiveStatus().toString();
            }
            // Status icon: an activity whose status contains "end", or whose enrollType contains
            // "gratis", gets mian_f, and every other activity gets jing_f. For example, status
            // "open" with type "paid" gives jing_f, while status "end" gives mian_f whatever the
            // type.
            if (activeStatus.toString().contains("end")) {
                civ_state.setImageResource(R.mipmap.mian_f);
            } else {
                if (enrollType.toString().contains("gratis")) {
                    civ_state.setImageResource(R.mipmap.mian_f);
                } else {
                    civ_state.setImageResource(R.mipmap.jing_f);
                }
            }
            cmy_image_view.setImageURI(Uri.parse(item.getActiveImg1()));
            cmy_image_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the activity's id and seller id as string extras
                    // named "id" and "sellerId".
                    Intent intent = new Intent(AllCityActiveActivity.this, ActivityDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    bundle.putString("sellerId", item.getSellerId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        // Only the header's back area is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.header_left:

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Going back to page 1 means later load-more requests continue from page 2.
        pageNo = 1;
        getActiveData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request. A failed request lowers it again.
        pageNo++;
        getMoreActiveData();
    }

    /**
     * Requests page pageNo with the same parameters as getActiveData but appends the result
     * instead of replacing the list. It reports the outcome to the adapter's load-more footer and
     * shows no dialog.
     */
    private void getMoreActiveData() {

        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_active/nearby_list_202")
                .tag(this)
                .params("userLat", "31.22", new boolean[0])
                .params("userLng", "121.48", new boolean[0])
                .params("pageNo", pageNo, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        if (mSwipeRefreshLayout != null) {
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        Gson gson = new Gson();
                        com.raldara.entity.activities_of_city activitiesOfCity = gson.fromJson(s, new TypeToken<activities_of_city>() {
                        }.getType());
                        // Success here comes from getSuccess, not from the code "2000" used for
                        // page 1. A non-empty page is appended and the footer is reset for the
                        // next load; an empty page calls loadMoreEnd, so no further load is
                        // requested.
                        if (activitiesOfCity.getSuccess()) {
                            if (activitiesOfCity.getData() != null && activitiesOfCity.getData().size() > 0) {
                                if (mBaseQuickAdapter != null) {
                                    mBaseQuickAdapter.addData(activitiesOfCity.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                }
                            } else {
                                if (mBaseQuickAdapter != null) {
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // For example, with pages 1 and 2 shown, pageNo is 2. Load-more raises
                            // it to 3, the server rejects the page, pageNo drops back to 2, and
                            // the footer's retry asks for page 3 again.
                            pageNo--;
                            if (mBaseQuickAdapter != null) {
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mSwipeRefreshLayout != null) {
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        // This rolls back pageNo just as a rejected page does. Items already shown
                        // stay, and noDataView appears only if the list is empty.
                        pageNo--;
                        if (mBaseQuickAdapter != null) {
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
