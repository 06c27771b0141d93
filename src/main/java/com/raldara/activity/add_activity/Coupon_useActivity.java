/*
 * Shows the coupons of the user returned by YeWuBaseUtil's getUserInfo in a pull-to-refresh list
 * that loads more rows on scroll, fetched from the my_vouchers endpoint. onCreate wires the views
 * and the adapter, then starts the first load through initData. getCouponsData replaces the list
 * with one page, and getMoreCouponsData appends the next page. Both share pageNo, userId and the
 * adapter, and both drop coupon types that do not match the "activeOrderTest" intent extra before
 * showing rows. Checking a row's box, changing the header checkbox or tapping header_left closes
 * the screen, and coupons_lytp opens Coupon_failureActivity.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

/**
 * The activity is its own click, refresh and load-more listener, so the header, the swipe layout
 * and the adapter all call back into it.
 */
public class Coupon_useActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private TextView header_center;
    private LinearLayout header_left;
    private View ic_audio;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout coupons_lytp;
    /**
     * A fresh list is built here from the filtered first page on every successful refresh and
     * passed to setNewData.
     */
    private List<CouponsBean.DataEntity> mDataEntityList;
    /**
     * Header checkbox that starts checked; any later change of its state closes the screen.
     */
    private CheckBox mCheckBox;
    private View noDataView;
    /**
     * Empty until initData reads the user's id; it is sent as the userId parameter with every
     * request.
     */
    private String userId = "";
    /**
     * Built during construction on the main thread, so runnables posted to it run on the main
     * looper.
     */
    private Handler mHandler =  new Handler();

    /**
     * One-based page to request. Refresh resets it to 1, load-more raises it by one, and a failed
     * load-more lowers it again.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_use);
        header_center = (TextView) findViewById(R.id.header_center);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        ic_audio = findViewById(R.id.f_coupon_icd);
        header_center.setText("优惠券");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        ic_audio.setBackgroundResource(R.color.white);
        mCheckBox = (CheckBox) findViewById(R.id.rb_huodao);
        // The box is checked before the listener below is attached, so this initial state does not
        // trigger finish().
        mCheckBox.setChecked(true);
        coupons_lytp = (LinearLayout) findViewById(R.id.coupons_lytp);
        coupons_lytp.setOnClickListener(this);
        // Inflated without a parent because the adapter takes it as its empty view, shown when a
        // load yields no coupons.
        noDataView = LayoutInflater.from(this).inflate(R.layout.include_data_null, null);
        mSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // mBaseQuickAdapter is set by a field initializer, so it already exists here even though
        // it is declared further down.
        mBaseQuickAdapter.setOnLoadMoreListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        initData();
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is not tested here, so both checking and unchecking close the screen.
                finish();
            }
        });
    }

    /**
     * Reads the user id, shows the loading dialog that the request callbacks close, and fetches
     * the page in pageNo, which is 1 at this point.
     */
    private void initData() {
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        showDialog(this, "");
        getCouponsData();
    }

    /**
     * Loads the page in pageNo and replaces the whole list with it. onRefresh sets pageNo to 1
     * before calling, and the first call from initData uses its starting value of 1.
     */
    private void getCouponsData() {
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        // execute only queues the request and returns at once. The block at the end of this method
        // therefore re-enables swiping before the response arrives.
        mSwipeRefreshLayout.setEnabled(false);
        // Posts userId, extUsed=true and pageNo as parameters and tags the request with this
        // activity.
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_vouchers")
                .tag(this)
                .params("userId", userId)
                .params("extUsed", true)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String body, Call call, Response response) {
                        closeDialog();
                        // Parsing and adapter updates run in a Runnable on mHandler, so they
                        // happen on the main thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CouponsBean couponsBean = new Gson().fromJson(body, CouponsBean.class);
                                if (mSwipeRefreshLayout != null) {
                                    if (mSwipeRefreshLayout.isRefreshing()) {
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                                // An unsuccessful flag is handled like an empty page: the list is
                                // cleared and noDataView is shown.
                                if (couponsBean.isSuccess()) {
                                    if (couponsBean.getData() != null && couponsBean.getData().size() > 0) {
                                        List<CouponsBean.DataEntity> data = couponsBean.getData();
                                        // Keep only the coupon types that fit the order kind
                                        if ("active".equals(getIntent().getStringExtra("activeOrderTest"))) {
                                            // Removing at i shifts the next item into slot i, so
                                            // i-- makes the loop test that slot again. With extra
                                            // "active" and types [active, test, consult, active],
                                            // i=1 removes test, i comes back to 1 and removes
                                            // consult, then i=1 keeps active, leaving [active,
                                            // active].
                                            for (int i = 0; i < data.size(); i++) {
                                                if ("test".equals(data.get(i).getType())) {
                                                    data.remove(i);
                                                    i--;
                                                } else if ("consult".equals(data.get(i).getType())) {
                                                    data.remove(i);
                                                    i--;
                                                }
                                            }
                                        } else if ("test".equals(getIntent().getStringExtra("activeOrderTest"))) {
                                            for (int i = 0; i < data.size(); i++) {
                                                if ("active".equals(data.get(i).getType())) {
                                                    data.remove(i);
                                                    i--;
                                                } else if ("consult".equals(data.get(i).getType())) {
                                                    data.remove(i);
                                                    i--;
                                                }
                                            }
                                        }
                                        // A new list each time makes setNewData replace the
                                        // earlier rows rather than append to them.
                                        mDataEntityList = new ArrayList<>();
                                        mDataEntityList.addAll(data);
                                        mBaseQuickAdapter.setNewData(mDataEntityList);
                                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                                        // Turns load-more off when page 1 does not fill the
                                        // RecyclerView, so a short list does not request page 2.
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    } else {
                                        // A refresh that returns no coupons clears the old rows
                                        // before noDataView is set.
                                        mBaseQuickAdapter.setNewData(new ArrayList<CouponsBean.DataEntity>());
                                        mBaseQuickAdapter.setEmptyView(noDataView);
                                    }
                                } else {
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
                        if (mSwipeRefreshLayout != null) {
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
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
     * Binds one coupon row from activity_coupons_3. Only the "active" and "test" types get their
     * price, label and expiry set; any other type gets no text set.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<CouponsBean.DataEntity, BaseViewHolder>(R.layout.activity_coupons_3) {
        @Override
        protected void convert(BaseViewHolder helper, CouponsBean.DataEntity item) {
            CheckBox checkBox = helper.getView(R.id.cop_rb);
            switch (item.getType()) {
                //活动优惠券
                case "active": {
                    // String concatenation turns the price into text for setText.
                    helper.setText(R.id.order011, "" + item.getPrice() + "");
                    helper.setText(R.id.order022, "用于活动优惠券");
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                    // Date(long) reads getExpireDate as milliseconds since the epoch, and the
                    // result is shown as year-month-day before the expiry suffix.
                    String expireDate = simpleDateFormat1.format(new Date(item.getExpireDate()));
                    helper.setText(R.id.order044, expireDate + "到期");
                    // Checking the row's box closes the screen, while unchecking does nothing.
                    // Each bind sets a new listener, which replaces the one left from the row's
                    // previous item.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                finish();
                            }
                        }
                    });
                    break;
                }
                //测试优惠券
                case "test": {
                    helper.setText(R.id.order011, "" + item.getPrice() + "");
                    helper.setText(R.id.order022, "用于测试优惠券");
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                    String expireDate = simpleDateFormat1.format(new Date(item.getExpireDate()));
                    helper.setText(R.id.order044, expireDate + "到期");
                    // Same checkbox handling as the active case.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                finish();
                            }
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * The header's left button closes the screen, and coupons_lytp opens Coupon_failureActivity on
     * top of this one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.coupons_lytp:
                Intent intent = new Intent(this, Coupon_failureActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Starting again from page 1 lets getCouponsData replace the whole list.
        pageNo = 1;
        getCouponsData();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is raised before the call so the request asks for the next page, and the failure
        // paths lower it again. Example: after page 2 has loaded, page 3 is requested. If that
        // fails, pageNo drops back to 2, and the next scroll asks for page 3 again.
        pageNo = pageNo + 1;
        getMoreCouponsData();
    }

    /**
     * Fetches the page in pageNo with the same parameters and filtering as getCouponsData, but
     * appends the result through addData and updates the load-more footer instead of replacing the
     * list.
     */
    private void getMoreCouponsData() {
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.post(AllUrl.DEBUG + "/active_manage/my_vouchers")
                .tag(this)
                .params("userId", userId)
                .params("extUsed", true)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String body, Call call, Response response) {
                        closeDialog();
                        if (mSwipeRefreshLayout != null) {
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CouponsBean couponsBean = new Gson().fromJson(body, CouponsBean.class);
                                if (couponsBean.isSuccess()) {
                                    if (couponsBean.getData() != null && couponsBean.getData().size() > 0) {
                                        if (mBaseQuickAdapter != null) {
                                            List<CouponsBean.DataEntity> data = couponsBean.getData();
                                            // Keep only the coupon types that fit the order kind
                                            if ("active".equals(getIntent().getStringExtra("activeOrderTest"))) {
                                                for (int i = 0; i < data.size(); i++) {
                                                    if ("test".equals(data.get(i).getType())) {
                                                        data.remove(i);
                                                        i--;
                                                    } else if ("consult".equals(data.get(i).getType())) {
                                                        data.remove(i);
                                                        i--;
                                                    }
                                                }
                                            } else if ("test".equals(getIntent().getStringExtra("activeOrderTest"))) {
                                                for (int i = 0; i < data.size(); i++) {
                                                    if ("active".equals(data.get(i).getType())) {
                                                        data.remove(i);
                                                        i--;
                                                    } else if ("consult".equals(data.get(i).getType())) {
                                                        data.remove(i);
                                                        i--;
                                                    }
                                                }
                                            }
                                            // Filtering runs after paging, so a page can shrink. A
                                            // page whose coupons are all removed is still added as
                                            // empty and marked complete, not as the end.
                                            mBaseQuickAdapter.addData(data);
                                            mBaseQuickAdapter.loadMoreComplete();
                                        }

                                    } else {
                                        if (mBaseQuickAdapter != null) {
                                            // An empty or missing data list is the end signal:
                                            // loadMoreEnd stops further load-more requests.
                                            mBaseQuickAdapter.loadMoreEnd();
                                        }
                                    }
                                } else {
                                    // Undoing the increment from onLoadMoreRequested keeps pageNo
                                    // on the last page that loaded, so a retry asks for the same
                                    // page again.
                                    pageNo--;
                                    if (mBaseQuickAdapter != null) {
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
                        if (mSwipeRefreshLayout != null) {
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        // Same rollback on a network or HTTP failure, and loadMoreFail marks the
                        // footer as failed.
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
