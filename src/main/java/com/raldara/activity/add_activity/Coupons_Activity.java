/*
 * Shows the signed-in user's coupons in a paged list with pull-to-refresh. onCreate wires the
 * header, the expired-coupon and help links, the refresh layout and the adapter, then initData
 * reads the user id and getCouponsData fetches page 1. Pull-to-refresh resets pageNo to 1 and
 * replaces the rows, while reaching the list end raises pageNo and getMoreCouponsData appends the
 * next page. Both requests post userId, extUsed and pageNo to the same endpoint, parse the JSON
 * into CouponsBean inside a Runnable posted to mHandler, and share pageNo, which a failed page
 * load rolls back.
 */
package com.raldara.activity.add_activity;

import android.content.Intent;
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
import com.raldara.activity.TuiJianActiveActivity;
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

/**
 * 优惠券的页面
 */
public class Coupons_Activity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener  {
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_audio;
    /**
     * Rebuilt as a fresh list on each non-empty first-page response and handed to the adapter with
     * setNewData.
     */
    private List<CouponsBean.DataEntity> mDataEntityList;
    private LinearLayout coupons_lyt;//失效的优惠券的点击事件
    /**
     * Binds one coupon row: the price, a label and click target chosen from the type, and the
     * expiry date.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<CouponsBean.DataEntity, BaseViewHolder>(R.layout.activity_coupons_1) {
        @Override
        protected void convert(BaseViewHolder helper, CouponsBean.DataEntity item) {
            helper.setText(R.id.order01,String.valueOf(item.getPrice()+""));
            LinearLayout layout =helper.getView(R.id.f_order_details_llt);
            String type=item.getType();
            String title="";
            // The literal is compared first, so a null type never throws and falls through to the
            // last branch.
            if("active".equals(type)){
                title="活动";
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Coupons_Activity.this, TuiJianActiveActivity.class));
                    }
                });
            }else if ("consult".equals(type)){
                title="咨询";
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Coupons_Activity.this, consulting_Activity.class));
                    }
                });
            }else {
                title="测试";
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(Coupons_Activity.this, Psychological_tests_Activity.class));
                    }
                });
            }
            // For example, type "consult" shows "用于咨询优惠券".
            helper.setText(R.id.order02,"用于"+title+"优惠券");
            // The expiry value is passed to Date as epoch milliseconds and printed as
            // year-month-day in the device's default time zone.
            helper.setText(R.id.order04,new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getExpireDate())));
        }
    };
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set in initData from the stored user info and sent as userId with every page request.
     */
    private String userId = "";
    /**
     * Inflated once without a parent so the adapter can attach it as its empty view whenever a
     * first page is empty or fails.
     */
    private View noDataView;
    /**
     * Created during construction on the main thread, so posted Runnables run there and can touch
     * the adapter and views.
     */
    private Handler mHandler = new Handler();
    /**
     * Page index starting at 1; onRefresh resets it, onLoadMoreRequested increments it before the
     * request, and a failed load-more decrements it so the next attempt asks for the same page.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons_);
        header_center = findViewById(R.id.header_center);
        header_left = findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.f_fication_center_icd);
        header_center.setText("优惠券");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);
        TextView textView28 = findViewById(R.id.textView28);
        textView28.setOnClickListener(this);
        coupons_lyt = findViewById(R.id.coupons_lyt);
        coupons_lyt.setOnClickListener(this);
        // Passing a null parent leaves the view unattached until setEmptyView places it.
        noDataView = LayoutInflater.from(this).inflate(R.layout.include_data_null, null);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // Runs last because getCouponsData uses mSwipeRefreshLayout and the adapter, which must
        // already be found and set up.
        initData();

    }

    private void initData() {
        // Needs user info to be present.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        // Each callback of the request closes this dialog through closeDialog.
        showDialog(this, "");
        getCouponsData();
    }

    private void getCouponsData() {
        // Stops a running refresh spinner before a new first-page request.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Refresh is disabled only while the request is being queued; execute returns at once, so
        // the gesture is enabled again at the end of this method, usually before the response
        // arrives.
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_vouchers").tag(this)
                .params("userId", userId)
                .params("extUsed", true)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CouponsBean couponsBean = new Gson().fromJson(s, CouponsBean.class);
                                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                if (couponsBean.isSuccess()) {
                                    // A non-empty page replaces all rows, so a refresh never keeps
                                    // stale coupons.
                                    if (couponsBean.getData() != null && couponsBean.getData().size() > 0) {
                                        mDataEntityList = new ArrayList<>();
                                        mDataEntityList.addAll(couponsBean.getData());
                                        mBaseQuickAdapter.setNewData(mDataEntityList);
                                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                                        // When the first page does not fill the screen, load-more
                                        // is turned off so onLoadMoreRequested is not triggered
                                        // for a short list.
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    } else {
                                        // An empty page clears the rows so that noDataView is
                                        // shown.
                                        mBaseQuickAdapter.setNewData(new ArrayList<CouponsBean.DataEntity>());
                                        mBaseQuickAdapter.setEmptyView(noDataView);
                                    }
                                } else {
                                    // An unsuccessful response is handled like an empty one.
                                    mBaseQuickAdapter.setNewData(new ArrayList<CouponsBean.DataEntity>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // A network error leaves any current rows in place; noDataView appears
                        // only if the list is empty.
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });
        // Re-enables pull-to-refresh right after queuing the request.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three click targets registered in onCreate.
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            //失效的优惠券的点击事件
            case R.id.coupons_lyt:
                startActivity(new Intent(this, Coupon_failureActivity.class));
                break;
            //说明的点击事件
            case R.id.textView28:
                startActivity(new Intent(this, CouponsUseHelpActivity.class));

                break;
        }
    }


    @Override
    public void onRefresh() {
        // Going back to page 1 lets getCouponsData replace the whole list instead of appending.
        pageNo = 1;
        getCouponsData();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after the first page pageNo goes from 1 to 2; each failure path in
        // getMoreCouponsData brings it back to 1.
        pageNo++;
        getMoreCouponsData();
    }

    /**
     * Requests the page in pageNo and appends it to the adapter, ending paging on an empty page.
     */
    private void getMoreCouponsData() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_vouchers").tag(this)
                .params("userId", userId)
                .params("extUsed", true)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CouponsBean couponsBean = new Gson().fromJson(s, CouponsBean.class);
                                if (couponsBean.isSuccess()) {
                                    // A non-empty page is appended and loadMoreComplete lets the
                                    // adapter ask for the following page.
                                    if (couponsBean.getData() != null && couponsBean.getData().size() > 0) {
                                        if (mBaseQuickAdapter != null) {
                                            mBaseQuickAdapter.addData(couponsBean.getData());
                                            mBaseQuickAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        if (mBaseQuickAdapter != null) {
                                            // An empty page means no more data, so loadMoreEnd
                                            // stops further load-more requests.
                                            mBaseQuickAdapter.loadMoreEnd();
                                        }
                                    }
                                } else {
                                    if (mBaseQuickAdapter != null) {
                                        // Rolls pageNo back so a retry asks for the same page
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
                        closeDialog();
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mBaseQuickAdapter != null) {
                            // A network error also rolls back pageNo and shows the retry state
                            // through loadMoreFail.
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
}
