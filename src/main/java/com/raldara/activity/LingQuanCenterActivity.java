/*
 * Shows a pull-to-refresh, page-by-page list of coupons for the current user. Each row's button
 * reflects whether the coupon is claimed, claimable or all taken. The first page is requested in
 * onCreate and again on each pull-down, and scrolling to the end triggers the adapter's load-more
 * hook for the next page. Both request paths share pageNo: refresh resets it to 1, and load more
 * increments it before asking and steps it back on failure, so a retry asks for the same page.
 * mList holds the rows that the click handler edits when a coupon is claimed.
 */
package com.raldara.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.LingQuanCenterBean;
import com.raldara.contants.AllUrl;
import com.raldara.event.YeWuBaseEvent;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * @components 领券中心
 */
public class LingQuanCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private Context mContext;
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private View noDataView;
    /**
     * One-based page index sent with every list request.
     */
    private int pageNo=1;
    /**
     * Replaced by a new list on every first-page response and handed to the adapter; the claim
     * handler edits entries in it by adapter position.
     */
    private List<LingQuanCenterBean.DataEntity> mList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ling_quan_center);
        ButterKnife.bind(this);
        // initView must run first, because it sets mContext and attaches the adapter that
        // initData's response fills.
        initView();
        initData();
    }

    private void initView() {
        mContext=this;
        Utils.tongJi(mContext,"领券中心页面");
        mTvCenter.setText("领券中心");
        // The share icon is assigned but kept invisible, leaving only the back arrow active in the
        // header.
        mIvHeaderRight.setVisibility(View.INVISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_share_gray);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Inflated without a parent and reused as the adapter's empty view whenever a first-page
        // load yields no rows.
        noDataView=LayoutInflater.from(mContext).inflate(R.layout.include_data_null,null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // mBaseQuickAdapter is a field initialiser, so it already exists when onCreate reaches
        // this point even though it is declared further down.
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mBaseQuickAdapter.setOnLoadMoreListener(this);
    }

    private void initData() {
        // Loads page pageNo, which is 1 at start and after a refresh, and replaces whatever the
        // list showed.
        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_coupon/amb_coupon")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo",pageNo)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                LingQuanCenterBean bean = new Gson().fromJson(response, LingQuanCenterBean.class);
                if (bean.isSuccess()) {
                    // Null or empty data and a failed response both end in an empty list with the
                    // no-data view.
                    if (bean.getData() == null || bean.getData().size() <= 0) {
                        mList = new ArrayList<>();
                        mBaseQuickAdapter.setNewData(mList);
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    } else {
                        mList = new ArrayList<>();
                        mList.addAll(bean.getData());
                        mBaseQuickAdapter.setNewData(mList);
                        // Example: if the first page returns too few rows to fill the screen, load
                        // more is switched off, so the end-of-list hook does not fire for a page
                        // that was never full.
                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);//当数据不满一页时，不打开加载更多
                    }
                } else {
                    mList = new ArrayList<>();
                    mBaseQuickAdapter.setNewData(mList);
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
                // Stops the refresh spinner for every outcome of a successful HTTP call; onError
                // does the same.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @OnClick({R.id.iv_header_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
        }
    }

    /**
     * Binds one coupon row. Views are recycled, so each branch sets its own text, background and
     * colours. The button is re-enabled before the status switch because a status 3 row disables
     * it.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<LingQuanCenterBean.DataEntity, BaseViewHolder>(R.layout.item_you_hui_quan) {
        @Override
        protected void convert(final BaseViewHolder helper, final LingQuanCenterBean.DataEntity item) {
            //找到控件
            TextView tvMoney=helper.getView(R.id.tv_money);
            TextView tvMoneyTag=helper.getView(R.id.tv_money_tag);
            TextView tvName=helper.getView(R.id.tv_name);
            final Button btnUse=helper.getView(R.id.btn_use);
            TextView tvDate=helper.getView(R.id.tv_date);
            //设置数据
            tvMoney.setText(item.getCouponAmount());
            tvName.setText(item.getCouponName());
            // Concatenating with an empty string turns whatever getValidity returns into a String
            // before it reaches setText.
            tvDate.setText(item.getValidity()+"");
            //设置领取按钮默认
            btnUse.setEnabled(true);
            switch (item.getReceiveStatus()){
                case "1":
                    btnUse.setText("已领取");
                    btnUse.setBackgroundResource(R.color.app_color);
                    btnUse.setTextColor(getResources().getColor(R.color.white));
                    // A claimed coupon keeps a click listener that only shows a toast, replacing
                    // any listener left over from a recycled claimable row.
                    btnUse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.showToast(mContext,"您已领取过");
                        }
                    });
                    break;
                case "2":
                    btnUse.setText("领取");
                    btnUse.setBackgroundResource(R.drawable.shape_circle_red_white_bg);
                    btnUse.setTextColor(getResources().getColor(R.color.app_color));
                    btnUse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //1=已领取，2=可领取，3=已领完
                            mList.get(helper.getAdapterPosition()).setReceiveStatus("1");
                            // The row is marked claimed and rebound before the request is sent, so
                            // the button switches at once. The position is read from the holder at
                            // click time rather than captured at bind time, so it follows the row
                            // if items have shifted.
                            mBaseQuickAdapter.notifyItemChanged(helper.getAdapterPosition());
                            // Sends the user id with the coupon's saleId and couponId; on success
                            // a collectCouponsSuccess event tells other subscribers that a coupon
                            // was claimed.
                            OkGo.<String>post(AllUrl.DEBUG+"/ffxl_coupon/get_coupon")
                                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                                    .params("saleId",item.getSaleId())
                                    .params("couponId",item.getCouponId())
                                    .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String response, Call call, Response response1) {
                                    //通知优惠券领取成功
                                    EventBus.getDefault().post(new YeWuBaseEvent("collectCouponsSuccess",""));
                                }
                            });
                        }
                    });
                    break;
                case "3":
                    btnUse.setText("已领完");
                    // Status 3 greys the button and the money tag and disables the button, so no
                    // listener is needed.
                    btnUse.setBackgroundColor(Color.parseColor("#BBBBBB"));
                    btnUse.setTextColor(getResources().getColor(R.color.white));
                    tvMoneyTag.setTextColor(Color.parseColor("#BBBBBB"));
                    btnUse.setEnabled(false);
                    break;
            }
        }

    };

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        //重新初始化页码
        pageNo=1;
        // Resetting first makes initData fetch page 1 and replace the list.
        initData();
    }

    /**
     * 请求加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request; getMoreData steps it back if that page fails.
        pageNo++;
        getMoreData();
    }
    //加载更多
    private void getMoreData() {
        OkGo.<String>post(AllUrl.DEBUG + "/ffxl_coupon/amb_coupon")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo",pageNo)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                LingQuanCenterBean bean = new Gson().fromJson(response, LingQuanCenterBean.class);
                if(bean.isSuccess()){
                    // An empty page signals the end, so the adapter stops asking for more; a
                    // non-empty page is appended and the loading state cleared.
                    if(bean.getData()==null||bean.getData().size()<=0){
                        mBaseQuickAdapter.loadMoreEnd();
                    }else{
                        mBaseQuickAdapter.addData(bean.getData());
                        mBaseQuickAdapter.loadMoreComplete();
                    }
                }else{
                    // Example: if page 2 fails, pageNo returns to 1, so the next load-more
                    // increments it back to 2 and retries that page.
                    pageNo--;
                    mBaseQuickAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A transport error rolls back the page number the same way, so the failed page is
                // requested again.
                pageNo--;
                mBaseQuickAdapter.loadMoreFail();
            }
        });
    }
}
