/*
 * Shows one paginated, pull-to-refresh list of courses whose kind is chosen by the "lineCourse"
 * intent extra. Two kinds share mBaseQuickAdapter and SceZhengNianBean responses, and the third
 * uses lineCourseAdapter and OnlineCourseBean. onCreate binds views, then initView reads the
 * extra, sets the header title and attaches the matching adapter, and initData posts the first
 * page. Pull-to-refresh resets pageNo to 1 and repeats initData, which replaces the adapter data;
 * reaching the list end raises pageNo and getMoreData appends the next page. pageNo is the state
 * shared by both paths, and a failed load-more rolls it back so the same page is asked for again.
 */
package com.raldara.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.bean.OnlineCourseBean;
import com.raldara.bean.SceZhengNianBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is its own refresh and load-more listener, so after the first request onRefresh and
 * onLoadMoreRequested below are the only ways a reload starts.
 */
public class ZhengNianListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    private Context mContext;
    /**
     * Mode key from the intent. Only "sceZhengNian", "zhengNianZhouBian" and "lineCourse" pick a
     * title, adapter and endpoint; any other value, including null, sends no request and leaves
     * the list empty.
     */
    private String lineCourse;
    /**
     * Holds only the first page of the online-course mode; later pages are added straight into
     * lineCourseAdapter.
     */
    private List<OnlineCourseBean.DataEntity> lineCourseList;
    private List<SceZhengNianBean.DataEntity> mList;
    /**
     * Binds online-course items to item_zheng_nian_list, loading the image through YeWuBaseUtil
     * with 5 as its last argument.
     */
    private BaseQuickAdapter lineCourseAdapter = new BaseQuickAdapter<OnlineCourseBean.DataEntity, BaseViewHolder>(R.layout.item_zheng_nian_list) {
        @Override
        protected void convert(BaseViewHolder helper, final OnlineCourseBean.DataEntity item) {
            ImageView iv_img = helper.getView(R.id.iv_img);
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getImgUrl(), iv_img, 5);
            TextView tv_state = helper.getView(R.id.tv_state);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_count = helper.getView(R.id.tv_count);
            ImageView tv_audio_video = helper.getView(R.id.tv_audio_video);

            // "免费" takes precedence over "已购": an item flagged ext-free, or whose discounted total
            // price parses to exactly 0 (e.g. "0.00"), shows it even if paid. The price string
            // must parse as a number, or Double.parseDouble throws while the row is bound.
            if ((item.isExtFree() != null && item.isExtFree()) || 0 == Double.parseDouble(item.getDiscountTotalPrice())) {
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setText("免费");
            } else {
                if (item.getPay() != null && item.getPay()) {
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("已购");
                } else {
                    // INVISIBLE keeps the label's space in the row layout, unlike the GONE used
                    // for the card icon in the other adapter.
                    tv_state.setVisibility(View.INVISIBLE);
                }
            }
            tv_title.setText(item.getSeriesName());
            // A duration of 45 and 6 lessons renders as "45分钟/6节".
            tv_time.setText(item.getTotalDuration() + "分钟/" + item.getTotalLess() + "节");
            tv_count.setText(item.getBuyCount() + "");

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap opens the online course detail with this item's id and the "sceId"
                    // extra this screen was started with.
                    YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, item.getId(),
                            getIntent().getStringExtra("sceId"));
                }
            });
        }
    };

    /**
     * Binds items of the two SceZhengNianBean modes with the same row layout. Title, price, count
     * and image come from different getters than in lineCourseAdapter, the card icon is toggled
     * and the audio/video icon is always hidden.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<SceZhengNianBean.DataEntity, BaseViewHolder>(R.layout.item_zheng_nian_list) {
        @Override
        protected void convert(BaseViewHolder helper, final SceZhengNianBean.DataEntity item) {
            ImageView iv_img = helper.getView(R.id.iv_img);
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getImg(), iv_img, 5);
            TextView tv_state = helper.getView(R.id.tv_state);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_count = helper.getView(R.id.tv_count);
            ImageView tv_audio_video = helper.getView(R.id.tv_audio_video);
            ImageView iv_img_card = helper.getView(R.id.iv_img_card);

            // The card icon appears only when ext-free is true; a null flag counts as false.
            if (item.getExtFree() != null && item.getExtFree()) {
                iv_img_card.setVisibility(View.VISIBLE);
            } else {
                iv_img_card.setVisibility(View.GONE);
            }

            // Same precedence as the online-course rows, but using getDiscountPrice. For example,
            // ext-free null and price "0" give "免费" even when isPay is true.
            if ((item.getExtFree() != null && item.getExtFree()) || 0 == Double.parseDouble(item.getDiscountPrice())) {
                tv_state.setText("免费");
                tv_state.setVisibility(View.VISIBLE);
            } else {
                if (item.isPay() != null && item.isPay()) {
                    tv_state.setText("已购");
                    tv_state.setVisibility(View.VISIBLE);
                } else {
                    tv_state.setVisibility(View.INVISIBLE);
                }
            }
            tv_title.setText(item.getCoursesName());
            tv_time.setText(item.getTotalDuration() + "分钟/" + item.getTotalLess() + "节");
            // The read count goes through Integer.valueOf and is formatted by YeWuUtil.readNum; a
            // value that is not an integer throws here.
            tv_count.setText(YeWuUtil.readNum(Integer.valueOf(item.getReadCount())) + "");
            tv_audio_video.setVisibility(View.GONE);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YeWuBaseUtil.getInstance().startZhengNianDetailActivity(mContext, item.getId(),
                            getIntent().getStringExtra("sceId"));
                }
            });
        }
    };
    /**
     * Empty-state view, inflated once in initView. It is handed to mBaseQuickAdapter when a first
     * page comes back empty or unsuccessful.
     */
    private View noDataView;
    /**
     * 1-based page index sent with every request. onRefresh resets it, onLoadMoreRequested raises
     * it, and a failed load-more lowers it again.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nian_list);
        // Binding must come before initView, which uses the bound views. initView must run before
        // initData because it sets lineCourse, which initData branches on.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Loads page pageNo (1 after onCreate or onRefresh) for the current mode and replaces the list
     * with it. Each branch stops the refresh spinner on both success and error, so a refresh does
     * not stay spinning once a response arrives.
     */
    private void initData() {
        if ("sceZhengNian".equals(lineCourse)) {
            OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/sce_fm_courses")
                    .params("sceId", getIntent().getStringExtra("sceId"))
                    .params("userId", getIntent().getStringExtra("userId"))
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            SceZhengNianBean zhengNianBean = new Gson().fromJson(s, SceZhengNianBean.class);
                            if (zhengNianBean.isSuccess()) {
                                // The module text is shown above the list in mTvContent and hidden
                                // when Utils.isNullAndEmpty rejects the string built from it.
                                if (Utils.isNullAndEmpty("" + zhengNianBean.getModule())) {
                                    mTvContent.setVisibility(View.GONE);
                                } else {
                                    mTvContent.setText("" + zhengNianBean.getModule());
                                    mTvContent.setVisibility(View.VISIBLE);
                                }
                                // A non-empty page replaces the adapter data with a fresh copy. An
                                // empty or unsuccessful response does not call setNewData, so
                                // earlier rows stay and the empty view only appears while the
                                // adapter has no data.
                                if (zhengNianBean.getData() != null && zhengNianBean.getData().size() > 0) {
                                    mList = new ArrayList<>();
                                    mList.addAll(zhengNianBean.getData());
                                    mBaseQuickAdapter.setNewData(mList);
                                    // If the first page does not fill the RecyclerView, load-more
                                    // is switched off so the adapter does not ask for page 2 at
                                    // once.
                                    mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    mList = new ArrayList<>();
                                    // noDataView is the same instance on every call, so repeated
                                    // empty responses set the same view again.
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            } else {
                                mList = new ArrayList<>();
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // On error only the spinner is reset; the list keeps whatever it
                            // showed before.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
        } else if ("zhengNianZhouBian".equals(lineCourse)) {
            // Same handling as the branch above, but the endpoint takes no sceId and no module
            // text is shown for this mode.
            OkGo.<String>post(AllUrl.DEBUG + "/ambitus/fm_courses_list")
                    .params("userId", getIntent().getStringExtra("userId"))
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            SceZhengNianBean zhengNianBean = new Gson().fromJson(s, SceZhengNianBean.class);
                            if (zhengNianBean.isSuccess()) {
                                if (zhengNianBean.getData() != null && zhengNianBean.getData().size() > 0) {
                                    mList = new ArrayList<>();
                                    mList.addAll(zhengNianBean.getData());
                                    mBaseQuickAdapter.setNewData(mList);
                                    mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                } else {
                                    mList = new ArrayList<>();
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            } else {
                                mList = new ArrayList<>();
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
        } else if ("lineCourse".equals(lineCourse)) {
            // Parses the response as OnlineCourseBean and fills lineCourseAdapter rather than
            // mBaseQuickAdapter.
            OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/sce_online_course")
                    .params("sceId", getIntent().getStringExtra("sceId"))
                    .params("userId", getIntent().getStringExtra("userId"))
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            OnlineCourseBean lineCourseBean = new Gson().fromJson(s, OnlineCourseBean.class);
                            if (Utils.isNullAndEmpty("" + lineCourseBean.getModule())) {
                                mTvContent.setVisibility(View.GONE);
                            } else {
                                mTvContent.setText("" + lineCourseBean.getModule());
                                mTvContent.setVisibility(View.VISIBLE);
                            }
                            if (lineCourseBean.getData() != null && lineCourseBean.getData().size() > 0) {
                                lineCourseList = new ArrayList<>();
                                lineCourseList.addAll(lineCourseBean.getData());
                                lineCourseAdapter.setNewData(lineCourseList);
                            } else {
                                lineCourseList = new ArrayList<>();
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
    }

    /**
     * Sets up the context, mode, refresh colours, empty view and layout manager, then picks the
     * title and adapter for the mode.
     */
    private void initView() {
        mContext = ZhengNianListActivity.this;
        lineCourse = getIntent().getStringExtra("lineCourse");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置下拉刷新进度条的颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        // mBaseQuickAdapter is attached by default, so the list has an adapter even when
        // lineCourse matches no mode.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        if ("sceZhengNian".equals(lineCourse)) {
            mTvCenter.setText("正念宣传");
            mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(mBaseQuickAdapter);
        } else if ("zhengNianZhouBian".equals(lineCourse)) {
            mTvCenter.setText("治愈减压");
            mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(mBaseQuickAdapter);
        } else if ("lineCourse".equals(lineCourse)) {
            mTvCenter.setText("线上宣传");
            lineCourseAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(lineCourseAdapter);
        }
    }

    /**
     * Header back button, wired to this method by the view binding; it closes the screen.
     */
    @OnClick(R.id.iv_header_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Back to page 1, so initData's result replaces the list instead of being appended.
        pageNo = 1;
        initData();
    }

    /**
     * The adapter calls this when the last row is reached. pageNo is raised before the request, so
     * after page 1 the request asks for page 2.
     */
    @Override
    public void onLoadMoreRequested() {
        //加载更多
        pageNo += 1;
        getMoreData();
    }

    /**
     * Appends page pageNo for the current mode. Rows are added and load-more is re-armed, an empty
     * page ends paging, and a failure undoes the increment and shows the adapter's retry state.
     * For example, if page 3 fails, pageNo drops to 2 and the next attempt asks for 3 again.
     */
    private void getMoreData() {
        if ("sceZhengNian".equals(lineCourse)) {
            OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/sce_fm_courses")
                    .params("sceId", getIntent().getStringExtra("sceId"))
                    .params("userId", getIntent().getStringExtra("userId"))
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            SceZhengNianBean zhengNianBean = new Gson().fromJson(s, SceZhengNianBean.class);
                            if (zhengNianBean.isSuccess()) {
                                if (zhengNianBean.getData() != null && zhengNianBean.getData().size() > 0) {
                                    // addData appends to the adapter's existing list, so the rows
                                    // from initData stay above the new page.
                                    mBaseQuickAdapter.addData(zhengNianBean.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                } else {
                                    // An empty page means the end of the list; loadMoreEnd stops
                                    // further page requests.
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                            } else {
                                // Rolls back the increment from onLoadMoreRequested so a retry
                                // asks for the same page.
                                pageNo--;
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A network error is handled like an unsuccessful response: the page
                            // number is rolled back and the failure state is shown.
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    });
        } else if ("zhengNianZhouBian".equals(lineCourse)) {
            OkGo.<String>post(AllUrl.DEBUG + "/ambitus/fm_courses_list")
                    .params("userId", getIntent().getStringExtra("userId"))
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            SceZhengNianBean zhengNianBean = new Gson().fromJson(s, SceZhengNianBean.class);
                            if (zhengNianBean.isSuccess()) {
                                if (zhengNianBean.getData() != null && zhengNianBean.getData().size() > 0) {
                                    mBaseQuickAdapter.addData(zhengNianBean.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                } else {
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                            } else {
                                pageNo--;
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    });
        } else if ("lineCourse".equals(lineCourse)) {
            OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/sce_online_course")
                    .params("sceId", getIntent().getStringExtra("sceId"))
                    .params("userId", getIntent().getStringExtra("userId"))
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            OnlineCourseBean lineCourseBean = new Gson().fromJson(s, OnlineCourseBean.class);
                            // An unsuccessful response rolls pageNo back and shows
                            // lineCourseAdapter's load-more failure state, the same as a network
                            // error.
                            if (lineCourseBean.isSuccess()) {
                                if (lineCourseBean.getData() != null && lineCourseBean.getData().size() > 0) {
                                    lineCourseAdapter.addData(lineCourseBean.getData());
                                    lineCourseAdapter.loadMoreComplete();
                                } else {
                                    lineCourseAdapter.loadMoreEnd();
                                }
                            } else {
                                pageNo--;
                                lineCourseAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            pageNo--;
                            lineCourseAdapter.loadMoreFail();
                        }
                    });
        }
    }
}
