/*
 * Shows a paged list of the signed-in user's coupons, fetched by POST from the my_vouchers
 * endpoint and parsed with Gson into CouponsBean. onCreate wires the header, the pull-to-refresh
 * layout and the RecyclerView, then initData shows a loading dialog and requests the first page.
 * Pull-to-refresh goes through getCouponsData, which replaces the adapter's list, while the
 * adapter's load-more callback goes through getMoreCouponsData, which appends. Both paths share
 * pageNo, userId and the adapter, and apply parsed results to the views through mHandler.
 */
package com.raldara.activity.add_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.CouponsBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Coupon_failureActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_audio;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View noDataView;
    private RecyclerView mRecyclerView;
    /**
     * Binds each coupon into the activity_coupons_2 row: the price, a purpose label picked from
     * the coupon type, and the expiry date.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<CouponsBean.DataEntity, BaseViewHolder>(R.layout.activity_coupons_2) {
        @Override
        protected void convert(BaseViewHolder helper, CouponsBean.DataEntity coupon) {
            // Concatenating with "" turns any numeric price into text, so String.valueOf only
            // receives a String and returns it as is.
            helper.setText(R.id.order01_c, String.valueOf("" + coupon.getPrice()));
            String type = coupon.getType();
            String type_name;
            // A null type is mapped to "" because a switch on a null String throws; null and every
            // type other than consult or active get the default label.
            switch (type == null ? "" : type) {
                case "consult":
                    type_name = "咨询";
                    break;
                case "active":
                    type_name = "活动";
                    break;
                default:
                    type_name = "测试";
                    break;
            }
            helper.setText(R.id.order02_c, "用于" + type_name + "优惠券");
            // The expiry value is read as epoch milliseconds and formatted in the device time
            // zone, e.g. 86400000 becomes 1970-01-02 under UTC.
            helper.setText(R.id.order04_c, new SimpleDateFormat("yyyy-MM-dd").format(new Date(coupon.getExpireDate())));
        }
    };
    /**
     * Filled in by initData and sent as the userId parameter with every page request.
     */
    private String userId = "";
    /**
     * Created as a field during activity construction on the main thread, so runnables posted to
     * it run on the UI thread.
     */
    private Handler mHandler = new Handler();
    private List<CouponsBean.DataEntity> mDataEntityList;
    /**
     * One-based page number shared by both load paths: refresh resets it to 1, load-more raises it
     * before requesting and lowers it again on failure.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_failure);

        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.f_fication_center_icd);

        header_center.setText("优惠券");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);

        header_left.setOnClickListener(this);

        ic_audio.setBackgroundResource(R.color.white);
        // 无数据
        noDataView = LayoutInflater.from(this).inflate(R.layout.include_data_null, null);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        // Runs last because getCouponsData touches the swipe layout and adapter set up above.
        initData();
    }

    private void initData() {
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        // The blocking dialog is shown only for the first load; both request callbacks close it.
        showDialog(this, "");
        getCouponsData();
    }

    /**
     * Fetches page pageNo and replaces whatever the list currently shows with it.
     */
    private void getCouponsData() {
        // The spinner is stopped and swiping turned off while the request is built; swiping is
        // turned back on right after execute returns.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        // Tagging with this activity groups the request under it in OkGo.
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_vouchers")
                .tag(this)
                .params("userId", userId)
                .params("extUsed", false)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        Gson gson = new Gson();
                        final CouponsBean couponsBean = gson.fromJson(s, CouponsBean.class);
                        // Parsing happens on the callback, but view changes are posted to
                        // mHandler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                                    mSwipeRefreshLayout.setRefreshing(false);
                                if (couponsBean.isSuccess()) {
                                    if (couponsBean.getData() != null && couponsBean.getData().size() > 0) {
                                        // A new list is built from the page, so earlier appended
                                        // pages are dropped.
                                        mDataEntityList = new ArrayList<>();
                                        mDataEntityList.addAll(couponsBean.getData());
                                        mBaseQuickAdapter.setNewData(mDataEntityList);
                                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                                        // If the first page does not fill the screen, load-more is
                                        // switched off so it does not fire at once.
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    } else {
                                        // A successful but empty page and an unsuccessful response
                                        // both clear the list and show noDataView.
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
                        closeDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                            mSwipeRefreshLayout.setRefreshing(false);
                        // On a network error the current items stay; only the empty view is set.
                        if (mBaseQuickAdapter != null)
                            mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                });
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        // Only the header's back area is handled; it closes the screen.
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
        // A refresh always starts again from page 1.
        pageNo = 1;
        getCouponsData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so getMoreCouponsData asks for the next page.
        pageNo++;
        getMoreCouponsData();
    }

    /**
     * Fetches page pageNo and appends it; it needs a first page already loaded through
     * getCouponsData.
     */
    private void getMoreCouponsData() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_vouchers")
                .tag(this)
                .params("userId", userId)
                .params("extUsed", false)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        closeDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                            mSwipeRefreshLayout.setRefreshing(false);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                // Unlike getCouponsData, the response is parsed inside the posted
                                // runnable.
                                CouponsBean couponsBean = gson.fromJson(s, CouponsBean.class);
                                if (couponsBean.isSuccess()) {
                                    if (couponsBean.getData() != null && couponsBean.getData().size() > 0) {
                                        if (mBaseQuickAdapter != null) {
                                            mBaseQuickAdapter.addData(couponsBean.getData());
                                            // loadMoreComplete lets the adapter request another
                                            // page on the next scroll to the end.
                                            mBaseQuickAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        if (mBaseQuickAdapter != null)
                                            mBaseQuickAdapter.loadMoreEnd();
                                    }
                                } else {
                                    // Rolled back so a retry asks for the same page, e.g. a failed
                                    // page 3 sets pageNo to 2 and the next load-more tries 3
                                    // again.
                                    pageNo--;
                                    if (mBaseQuickAdapter != null)
                                        mBaseQuickAdapter.loadMoreFail();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                            mSwipeRefreshLayout.setRefreshing(false);
                        if (mBaseQuickAdapter != null)
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        // As on an unsuccessful response, the page number is rolled back and the
                        // adapter shows its retry state.
                        pageNo--;
                        if (mBaseQuickAdapter != null)
                            mBaseQuickAdapter.loadMoreFail();
                    }
                });
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setEnabled(true);
    }
}
