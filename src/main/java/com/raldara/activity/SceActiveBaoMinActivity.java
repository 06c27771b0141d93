/*
 * onCreate binds the views, reads sceId and sets up the list. It then shows the dialog and loads
 * page 1 through initData. A pull to refresh resets pageNo to 1 and replaces the rows. Reaching
 * the bottom raises pageNo and appends the next page. Both paths send the same post request, which
 * reads the shared pageNo at send time, so a failed page must step it back.
 */
package com.raldara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.ActiveBaoMinManagerDeatilBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 团体管理-活动报名：the team's activities (extra "sceId") from /active_manage/enroll_active, paged.
 * A row opens ActiveBaoMinManager with the activity, where its sign-ups are listed and checked in.
 */
public class SceActiveBaoMinActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bound by SceActiveBaoMinActivity_ViewBinding.
     */
    ImageView mIvHeaderLeft;
    /**
     * Left non-private like mIvHeaderLeft so the binding can assign them.
     */
    TextView mTvCenter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Sent with every page request, so each page belongs to the same team.
     */
    private String sceId;
    /**
     * Pages are numbered from 1. Example: after two loads past the first page it is 3, and a
     * refresh sets it back to 1.
     */
    private int pageNo = 1;
    /**
     * Inflated once and reused as the adapter's empty view.
     */
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shared with another list screen, and only the title is changed below.
        setContentView(R.layout.activity_online_course);
        // Must follow setContentView, or the views to bind would not exist yet.
        ButterKnife.bind(this);
        sceId = getIntent().getStringExtra("sceId");
        initView();
        // Closed in initData's callbacks.
        showDialog(mContext, "");
        initData();
    }

    private void initView() {
        mTvCenter.setText("活动报名");
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Inflated without a parent, since the adapter places it.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Reaching the bottom of the list now calls onLoadMoreRequested.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * Sends the request for page pageNo with the given callback.
     */
    private void post(StringCallback callback) {
        // pageNo is read when the request is built, so callers set it first.
        OkGo.<String>post(AllUrl.DEBUG + AllUrl.MY_PUBLISH_ACTIVE_URL)
                .tag(this)
                .params("userId", userId)
                .params("sceId", sceId)
                .params("pageNo", pageNo)
                .execute(callback);
    }

    private void initData() {
        post(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Ends both the first-load dialog and the pull-to-refresh spinner, because both
                // paths come here.
                closeDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                ActiveBaoMinManagerDeatilBean bean = new Gson().fromJson(s, ActiveBaoMinManagerDeatilBean.class);
                // Example: 4 rows that do not fill the screen replace the list, and load-more is
                // switched off, so there is no call for page 2.
                if (bean.isSuccess() && bean.getData() != null && bean.getData().size() > 0) {
                    mBaseQuickAdapter.setNewData(bean.getData());
                    mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                } else {
                    // An empty list is set first so the no-data view can show.
                    mBaseQuickAdapter.setNewData(new ArrayList<ActiveBaoMinManagerDeatilBean.DataEntity>());
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Rows already shown stay, and the spinner and dialog are stopped.
                super.onError(call, response, e);
                closeDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                mBaseQuickAdapter.setEmptyView(noDataView);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1, so initData's setNewData replaces all rows.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before sending. Example: if page 3 fails, it drops back to 2, so a retry asks for
        // page 3 again.
        pageNo++;
        post(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ActiveBaoMinManagerDeatilBean bean = new Gson().fromJson(s, ActiveBaoMinManagerDeatilBean.class);
                // A failure keeps the footer in its retry state instead of ending paging.
                if (!bean.isSuccess()) {
                    pageNo--;
                    mBaseQuickAdapter.loadMoreFail();
                } else if (bean.getData() != null && bean.getData().size() > 0) {
                    // New rows are appended after the ones already shown.
                    mBaseQuickAdapter.addData(bean.getData());
                    mBaseQuickAdapter.loadMoreComplete();
                } else {
                    // A successful but empty page ends paging, so no further pages are requested.
                    mBaseQuickAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                pageNo--;
                mBaseQuickAdapter.loadMoreFail();
            }
        });
    }

    /**
     * A field initializer runs before onCreate, so the adapter exists by the time initView uses
     * it.
     */
    private BaseQuickAdapter<ActiveBaoMinManagerDeatilBean.DataEntity, BaseViewHolder> mBaseQuickAdapter = new BaseQuickAdapter<ActiveBaoMinManagerDeatilBean.DataEntity, BaseViewHolder>(R.layout.activity_i_posted_the_event_adp) {
        @Override
        protected void convert(BaseViewHolder helper, final ActiveBaoMinManagerDeatilBean.DataEntity item) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            TextView tvState = helper.getView(R.id.tv_state);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvAddress = helper.getView(R.id.tv_address);
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getActiveImg1(), ivImg, 5);
            tvTitle.setText("" + item.getActiveName());
            tvAddress.setText("地址：" + item.getAddress());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The begin and end times are taken as epoch milliseconds by Date.
            tvTime.setText("活动开始：" + format.format(new Date(item.getBeginTime())) + "\n活动结束：" + format.format(new Date(item.getEndTime())));
            //before、begin、publish：报名中 ;playing:进行中; close：已结束
            String status = item.getStatus() == null ? "" : item.getStatus();
            // Switching on a null String would throw, hence the mapping of null to "" above.
            switch (status) {
                case "playing":
                    tvState.setText("进行中");
                    break;
                case "close":
                    tvState.setText("已结束");
                    break;
                // Covers before, begin and publish, and any other value, including an empty one.
                default:
                    tvState.setText("报名中");
                    break;
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole row item is passed on, so the next screen needs no second lookup.
                    startActivity(new Intent(mContext, ActiveBaoMinManager.class).putExtra("item", item));
                }
            });
        }
    };
}
