/*
 * Shows a paged, pull-to-refresh list of reviews for the scene whose id arrives as the "sceId"
 * intent extra, and each row opens the detail screen of the item it reviews. onCreate binds the
 * views and wires up the swipe layout and the adapter's load-more listener, then initData fetches
 * page 1. A refresh resets pageNo to 1 and calls initData again, which replaces the adapter's
 * rows, while a load-more raises pageNo and getMoreData appends the new rows. pageNo is the state
 * these paths share, and getMoreData lowers it again on failure so the next request repeats the
 * failed page. Both requests post sceId and pageNo to the same endpoint and parse the reply with
 * Gson.
 */
package com.raldara;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.activity.ActiveDetailActivity;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.BookDetailActivity;
import com.raldara.bean.HomePageActivePingLunListBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.RatingBar;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is both the refresh listener and the load-more listener, so both gestures come back
 * to its own onRefresh and onLoadMoreRequested.
 */
public class HomePagePingLunListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Inflated once in initView and given to the adapter as its empty view when the first page
     * comes back empty or unsuccessful.
     */
    private View noDataView;
    /**
     * Set in initView, and row binding and click handling use it, so initView must run before any
     * row is bound.
     */
    private Context mContext;
    private String userId;
    /**
     * The page requested next: 1 for the first load and for every refresh, raised by one per
     * load-more, and lowered again when that load fails.
     */
    private int pageNo = 1;

    /**
     * Renders each DataEntity into item_course_ping_lun_new_comment; it gets rows only from
     * setNewData in initData and from addData in getMoreData.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<HomePageActivePingLunListBean.DataEntity, BaseViewHolder>(R.layout.item_course_ping_lun_new_comment) {
        @Override
        protected void convert(BaseViewHolder helper, final HomePageActivePingLunListBean.DataEntity item) {
            CircleImageView clvImg = helper.getView(R.id.clv_img);
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvContent = helper.getView(R.id.tv_content);
            RelativeLayout mRlLayoutTime = helper.getView(R.id.rl_layout_time);
            // This list hides the layout's time block and, further down, its praise block, so only
            // the fields set in this method show.
            mRlLayoutTime.setVisibility(View.GONE);
            TextView mTvCommentResult = helper.getView(R.id.tv_comment_result);
            RatingBar mRbStar = helper.getView(R.id.rb_star);
            ImageView mIvImgPingJiaSelect = helper.getView(R.id.iv_img_ping_jia_select);

            tvContent.setText(item.getContent());

            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            // getEstimateDatetime is used as epoch milliseconds and shown as year.month.day in the
            // device's default time zone.
            String time = format.format(new Date(item.getEstimateDatetime()));
            tvTime.setText(time);

            // getSee is a nullable Boolean: only an explicit true hides the author and shows the
            // default head image with a fixed anonymous label, while null or false shows the
            // user's own head image and name.
            if (item.getSee() != null && item.getSee()) {
                YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_mo_ren_head_img, clvImg);
                tvName.setText("匿名用户");
            } else {
                YeWuBaseUtil.getInstance().loadPic(mContext, item.getUHeadUrl(), clvImg);
                tvName.setText(item.getUName());
            }

            // Only the string "1" shows the selected marker; any other value hides it, including
            // null, because equals is called on the literal.
            if ("1".equals(item.getSelected())) {
                mIvImgPingJiaSelect.setVisibility(View.VISIBLE);
            } else {
                mIvImgPingJiaSelect.setVisibility(View.GONE);
            }

            // starNum is a string parsed to a float, and the label comes from the first band the
            // score fits, each upper bound inclusive: 3.5 fails s <= 3 and gets the fourth label,
            // 5 reaches the last one, and anything at or below 1, 0 included, gets the first.
            float s = Float.parseFloat(item.starNum);
            mRbStar.setStar(s);
            if (s <= 1) {
                mTvCommentResult.setText("略感失望");
            } else if (s <= 2) {
                mTvCommentResult.setText("一般");
            } else if (s <= 3) {
                mTvCommentResult.setText("还行！");
            } else if (s <= 4) {
                mTvCommentResult.setText("不错！");
            } else {
                mTvCommentResult.setText("非常赞！");
            }
            LinearLayout mLlLayoutPraise = helper.getView(R.id.ll_layout_praise);
            mLlLayoutPraise.setVisibility(View.GONE);

            tvContent.setText("" + item.getContent());
            tvTitle.setVisibility(View.VISIBLE);
            // Builds the title's bordered background from fixed colours and sizes, and a new one
            // is made for every bound row.
            Drawable mBorderTitleBlue = YeWuBaseUtil.getInstance().
                    setCustomStyleLineColorBg(mContext, "#E35356", "#FFFFFF", 1, 0, 0, 10, 10, 10, 10, 0, 0);
            tvTitle.setBackground(mBorderTitleBlue);

            tvTitle.setText(item.getSourceName() + " >>");
            // A tap first requires login, and nothing happens when isNotLogin returns true. It
            // then opens the detail screen that matches getSourceType, passing the item's source
            // id and this activity's own sceId extra; every case except on_course first records
            // the click through Utils.tongJi, and a source type outside the four cases does
            // nothing.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) return;
                    switch (item.getSourceType()) {
                        //服务体验-活动
                        case "active":
                            Utils.tongJi(mContext, "服务体验列表点击");
                            startActivity(new Intent(mContext, ActiveDetailActivity.class).putExtra("id", item.getSourceId()).putExtra("sceId", getIntent().getStringExtra("sceId")));
                            break;
                        //服务体验-读书
                        case "baidu_book":
                            Utils.tongJi(mContext, "服务体验列表点击");
                            startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", item.getSourceId()).putExtra("sceId", getIntent().getStringExtra("sceId")));
                            break;
                        //服务体验-FM
                        case "fm":
                            Utils.tongJi(mContext, "服务体验列表点击");
                            YeWuBaseUtil.getInstance().startZhengNianDetailActivity(mContext, item.getSourceId(), getIntent().getStringExtra("sceId"));
                            break;
                        //服务体验-在线课程
                        case "on_course":
                            YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, item.getSourceId(), getIntent().getStringExtra("sceId"));
                            break;
                    }
                }
            });
        }
    };
    /**
     * Holds the first page: each successful, non-empty initData replaces it with a fresh list, and
     * the adapter then works from that list.
     */
    private List<HomePageActivePingLunListBean.DataEntity> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_course);
        ButterKnife.bind(this);
        // initView must come before initData because it sets mContext and attaches the adapter
        // that initData's callback fills.
        initView();
        initData();
    }


    private void initView() {
        mContext = this;
        mTvCenter.setText("活动体验");
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Inflated with a null parent, so it takes no layout params until the adapter attaches it.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Registering with mRecyclerView lets the adapter notice when the user nears the end of
        // the list and call onLoadMoreRequested.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {
        // Requests page pageNo, which is 1 on every path that calls this method. A successful,
        // non-empty reply replaces the list's contents, while an empty or unsuccessful one sets
        // the empty view instead; both callbacks stop the refresh spinner so a pull-to-refresh
        // never keeps spinning.
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/SceCourseController/homepage_estimate_list")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("pageNo", pageNo);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HomePageActivePingLunListBean mHomePageActivePingLunListBean;
                mHomePageActivePingLunListBean = new Gson().fromJson(s, HomePageActivePingLunListBean.class);
                if (mHomePageActivePingLunListBean.isSuccess()) {
                    if (null != mHomePageActivePingLunListBean.getData() && mHomePageActivePingLunListBean.getData().size() > 0) {
                        mList = new ArrayList<>();
                        mList.addAll(mHomePageActivePingLunListBean.getData());
                        mBaseQuickAdapter.setNewData(mList);
                        // When the first page does not fill the screen, load-more is turned off,
                        // because the user could never scroll far enough to trigger it.
                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                    } else {
                        //第一次加载无数据
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                } else {
                    //第一次加载无数据
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting pageNo to 1 before initData makes a refresh reload the first page and replace
        // every row that earlier load-mores added.
        pageNo = 1;
        //刷新数据
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so getMoreData asks for the next page; getMoreData undoes the
        // step if the load fails.
        pageNo = pageNo + 1;
        getMoreData();
    }

    private void getMoreData() {
        // Sends the same request as initData but for the raised page, and appends the rows it
        // gets. A non-empty page calls loadMoreComplete so more can be requested, while an empty
        // page calls loadMoreEnd, which stops further load-more requests. For example, after pages
        // 1 and 2 have loaded, a failed page 3 puts pageNo back to 2, and the retry raises it to 3
        // again.
        PostRequest request = OkGo.post(AllUrl.DEBUG + "/SceCourseController/homepage_estimate_list")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("pageNo", pageNo);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                HomePageActivePingLunListBean mHomePageActivePingLunListBean;
                mHomePageActivePingLunListBean = new Gson().fromJson(s, HomePageActivePingLunListBean.class);
                if (mHomePageActivePingLunListBean.isSuccess()) {
                    if (null != mHomePageActivePingLunListBean.getData() && mHomePageActivePingLunListBean.getData().size() > 0) {
                        mBaseQuickAdapter.addData(mHomePageActivePingLunListBean.getData());
                        mBaseQuickAdapter.loadMoreComplete();
                    } else {
                        mBaseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    // Marks this load as failed in the adapter's load-more footer; the retry asks
                    // for the page that failed.
                    pageNo--;
                    mBaseQuickAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The retry asks for the page that failed.
                pageNo--;
                mBaseQuickAdapter.loadMoreFail();
            }
        });
    }
}
