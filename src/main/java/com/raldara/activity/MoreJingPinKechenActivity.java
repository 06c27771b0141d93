/*
 * Shows a two-column grid of items fetched page by page from one POST endpoint, and opens
 * ActiveDetailActivity with the tapped item's id. onCreate calls initView, which sets up the
 * header, the refresh layout, the grid, the adapter and the click listener, then asks for the
 * first page through getActiveData. Pulling to refresh resets pageNo to 1 and replaces the whole
 * list. Reaching the end of the grid increments pageNo and calls getMoreActiveData, which appends
 * items. The two request methods share pageNo and the adapter, and the click listener reads ids
 * from mDataEntityList.
 */
package com.raldara.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.entity.activities_of_city;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is its own listener for the back button, pull-to-refresh and load-more, so the
 * callbacks below are wired with this.
 */
public class MoreJingPinKechenActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Rebuilt from each successful first-page response, and the item click listener looks up ids
     * in it by adapter position.
     */
    private List<activities_of_city.DataEntity> mDataEntityList;
    /**
     * Shown as the adapter's empty view when the first page comes back empty or with a code other
     * than 2000, or when a request fails.
     */
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding_record);
        initView();

    }

    private void initView() {
        TextView tv_center = (TextView) findViewById(R.id.header_center);
        LinearLayout ll_title_left = (LinearLayout) findViewById(R.id.header_left);
        View topLayout = findViewById(R.id.include_top_menu);
        tv_center.setText("精品宣传");
        tv_center.setTextColor(Color.BLACK);
        ll_title_left.setVisibility(View.VISIBLE);
        ll_title_left.setOnClickListener(this);
        topLayout.setBackgroundResource(R.color.white);

        // Pull-to-refresh calls onRefresh, which reloads from page 1.
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two spans per row, so items are laid out in pairs.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // The adapter field is set by its initializer, which runs before onCreate, so it is
        // already built here.
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        // Inflated with no parent because the adapter attaches it itself as the empty view.
        noDataView = getLayoutInflater().inflate(R.layout.include_data_null, null);
        // The load-more listener is registered before the first request, so onLoadMoreRequested
        // can fire as soon as data fills the grid.
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        initData();
        // The position is used directly as an index into mDataEntityList, and that item's id goes
        // out as the "id" extra.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(MoreJingPinKechenActivity.this, ActiveDetailActivity.class).putExtra("id",mDataEntityList.get(position).getId()));
            }
        });
    }



    private void initData() {
        getActiveData();
    }
    /**
     * Binds each item to item_active_fragment, filling the name, date, price text, state icon and
     * image.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<activities_of_city.DataEntity, BaseViewHolder>(R.layout.item_active_fragment) {
        @Override
        protected void convert(BaseViewHolder helper, activities_of_city.DataEntity item) {
            ImageView my_image_view = helper.getView(R.id.my_image_view);
            ImageView iv_state = helper.getView(R.id.iv_state);
            TextView tv_classname = helper.getView(R.id.tv_classname);
            TextView tv_date = helper.getView(R.id.tv_date);
            TextView tv_money = helper.getView(R.id.tv_money);
            TextView yulang = helper.getView(R.id.yulang);

            // Concatenating with an empty string turns the count into text for setText.
            yulang.setText(""+item.getViewCount());
            tv_classname.setText(item.getActiveName());
            // getBeginTime is passed to Date as epoch milliseconds and shown as a four-digit year,
            // two-digit month and two-digit day separated by slashes.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String datestr = sdf.format(new Date(item.getBeginTime()));
            tv_date.setText(datestr);
            // The substitute flag is checked first and overrides the enroll type. After that, only
            // an enroll type exactly equal to "gratis" gets the fixed free text, and anything else
            // shows the price with a suffix.
            if (item.isSubstitute()) {
                tv_money.setText("￥"+"待定");
            } else {
                if ("gratis".equals(item.getEnrollType())) {
                    tv_money.setText("￥"+"免费起");
                } else {
                    tv_money.setText("￥" + item.getPrice() + "起");
                }
            }


            // Null values become empty strings so the contains checks below cannot throw.
            String enrollType = (item.getEnrollType()!=null)?item.getEnrollType():"";
            String activeStatus = (item.getActiveStatus()!=null)?item.getActiveStatus().toString():"";
                    // A status containing "end" takes precedence, so an ended paid item gets the
                    // same mian_f icon as a free one. The check here uses contains while the price
                    // text above uses equals, so a value such as "gratis2" shows the price but the
                    // mian_f icon.
                    if (activeStatus.contains("end")){
                        iv_state.setImageResource(R.mipmap.mian_f);
                    }else{
                        if (enrollType.contains("gratis")){
                            iv_state.setImageResource(R.mipmap.mian_f);
                        }else{
                            iv_state.setImageResource(R.mipmap.jing_f);
                        }
                    }
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getActiveImg1(), my_image_view, 5,
                    false, false, true, true);
        }
    };
    /**
     * Page numbers start at 1. Both request methods send whatever value this holds when they run.
     */
    private int pageNo = 1;
    private void getActiveData() {
        // Stops a running spinner before the request starts.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        // execute only queues the request, so the refresh layout is re-enabled at the end of this
        // method before any response arrives.
        OkGo.post(AllUrl.EXCELLENT_COURSE_URL) .tag(this)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null body leaves the list and spinner untouched.
                        if (s != null) {
                            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            Gson gson = new Gson();
                            Type type = new TypeToken<activities_of_city>() {
                            }.getType();
                            activities_of_city activityPack = gson.fromJson(s, type);
                            // The first-page path checks the response code for 2000, while
                            // getMoreActiveData checks getSuccess.
                            if (Integer.parseInt(activityPack.getCode()) == 2000) {
                                if (activityPack.getData() != null && activityPack.getData().size() > 0) {
                                    // A fresh list replaces everything loaded before, so a refresh
                                    // drops pages added by load-more.
                                    mDataEntityList = new ArrayList<>();
                                    mDataEntityList.addAll(activityPack.getData());
                                    mBaseQuickAdapter.setNewData(mDataEntityList);
                                    mRecyclerView.setAdapter(mBaseQuickAdapter);
                                    // If the first page does not fill the screen, load-more is
                                    // switched off, so no second page is requested.
                                    mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    // Clearing the data lets the empty view show in place of stale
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
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // Only the empty view is set, so items from an earlier success stay in the
                        // adapter.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void onRefresh() {
        // Going back to page 1 makes getActiveData replace the list rather than append to it.
        pageNo = 1;
        getActiveData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request, and getMoreActiveData steps it back on
        // failure. For example, if page 2 fails, pageNo drops back to 1, and the next load-more
        // asks for page 2 again.
        pageNo++;
        getMoreActiveData();
    }

    private void getMoreActiveData() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.EXCELLENT_COURSE_URL) .tag(this)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        Gson gson = new Gson();
                        Type type = new TypeToken<activities_of_city>() {
                        }.getType();
                        activities_of_city activityPack = gson.fromJson(s, type);
                        // Unlike the first-page path, there is no null check on the body here
                        // before it is parsed.
                        if (activityPack.getSuccess()) {
                            if (activityPack.getData() != null && activityPack.getData().size() > 0) {
                                if (mBaseQuickAdapter != null) {
                                    // Appends the new page to the adapter's data and ends the
                                    // loading state so the next load-more can trigger.
                                    mBaseQuickAdapter.addData(activityPack.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                }
                            } else {
                                if (mBaseQuickAdapter != null) {
                                    // An empty page is taken as the last one, and loadMoreEnd
                                    // stops further load-more requests.
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // Undoes the increment from onLoadMoreRequested so a retry requests
                            // the same page.
                            pageNo--;
                            if (mBaseQuickAdapter != null) {
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        pageNo--;
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mBaseQuickAdapter != null) {
                            // A failure sets the empty view and also marks the load as failed.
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
