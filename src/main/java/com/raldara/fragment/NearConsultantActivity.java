/*
 * Shows a paged, pull-to-refresh list of counselors in one of two modes chosen by the "line"
 * intent extra: the value "online", or a nearby mode for any other value that sends stored
 * latitude and longitude. onCreate binds the views, and initView builds the title, the empty view
 * and the list adapter. initData then fetches page one, and onLoadMoreRequested calls getMoreData
 * to append later pages. The shared fields line and pageNo steer every request and every row. The
 * empty view's button switches a nearby list to the online mode in place, and tapping a row opens
 * ConselorDetailsActivity for that counselor.
 */
package com.raldara.fragment;

import android.content.Context;
import android.content.Intent;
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

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.bean.HomePageZhuanJiaOnlineBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 附近的或者在线的专家
 */
public class NearConsultantActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The five view fields are filled by NearConsultantActivity_ViewBinding from layout ids when
     * ButterKnife.bind runs, so they are null until that call in onCreate.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mTvContent;

    /**
     * Set to this activity at the start of initView and used afterwards for inflating, Glide
     * loads, intents and the preference reads of latitude and longitude.
     */
    private Context mContext;

    /**
     * Created once in initView. initData replaces its rows with a first page, and getMoreData
     * appends further pages through addData.
     */
    private BaseQuickAdapter mBaseQuickAdapter;

    /**
     * Holds the first page from the latest initData response. Every initData callback assigns a
     * fresh list, which is left empty when the response was unsuccessful or had no data.
     */
    private List<HomePageZhuanJiaOnlineBean.DataEntity> mList;

    /**
     * Sent with every request. onRefresh and the empty view's button reset it to 1, and it is
     * raised by one before each load-more request. It is lowered again when that request fails, so
     * a retry asks for the same page.
     */
    private int pageNo = 1;//页码
    /**
     * Handed to the adapter as its empty view whenever a first-page request returns no rows or an
     * unsuccessful result.
     */
    View noDataView;

    /**
     * Mode switch: "online" selects the online endpoints and row block, and anything else,
     * including a missing extra, selects the nearby ones. It is read again each time a row is
     * bound or clicked, so changing it affects rows drawn afterwards.
     */
    private String line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_consultant);
        // Binding must come before initView, which reads the bound view fields right away.
        ButterKnife.bind(this);

        // initView must run first because it sets line, mContext, noDataView and the adapter, and
        // initData and its callbacks depend on all of them.
        initView();
        initData();
    }

    private void initView() {
        mContext = this;

        // This is null when the extra is absent. Calling equals on the literal keeps that case on
        // the nearby path instead of throwing.
        line = getIntent().getStringExtra("line");
        if ("online".equals(line)) {
            mTvCenter.setText("团体咨询师");
        } else {
            mTvCenter.setText("附近的咨询师");
        }

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon simply closes this screen.
                finish();
            }
        });

        //设置刷新进度条的颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Inflated with no parent. It is not shown until a callback passes it to setEmptyView.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        TextView tvTitleNull = (TextView) noDataView.findViewById(R.id.tv_title_null);
        TextView tvText = (TextView) noDataView.findViewById(R.id.tv_text);
        ImageView ivImgMull = (ImageView) noDataView.findViewById(R.id.iv_img_mull);
        tvTitleNull.setText("您的附近没有咨询师，您可以选择在线咨询");
        ivImgMull.setImageResource(R.mipmap.icon_no_site);
        tvText.setVisibility(View.VISIBLE);
        tvText.setText("在线咨询");
        // The empty view's button switches this screen to the online mode and reloads page one
        // without restarting the activity.
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is changed, not the intent extra. From here on initData, convert and
                // the row click handler all take their online branch.
                line = "online";
                mTvCenter.setText("团体咨询师");
                pageNo = 1;
                initData();
            }
        });

        // Binds one counselor row. The row layout has two alternative info blocks, and the current
        // line value decides which one is visible.
        mBaseQuickAdapter = new BaseQuickAdapter<HomePageZhuanJiaOnlineBean.DataEntity, BaseViewHolder>(R.layout.item_near_consultant) {

            @Override
            protected void convert(BaseViewHolder helper, HomePageZhuanJiaOnlineBean.DataEntity item) {
                LinearLayout llLayoutSce = helper.getView(R.id.ll_layout_sce);
                TextView tvSceAddress = helper.getView(R.id.tv_sce_address);
                TextView tvConselorCount = helper.getView(R.id.tv_conselor_count);
                TextView tvLove = helper.getView(R.id.tv_love);
                TextView tvFans = helper.getView(R.id.tv_fans);

                RelativeLayout rlLayoutNear = helper.getView(R.id.rl_layout_near);
                TextView tvAddress = helper.getView(R.id.tv_address);
                TextView tvDistance = helper.getView(R.id.tv_distance);

                // Each branch sets the visibility of both blocks, because a recycled row may still
                // show the other mode's block.
                if ("online".equals(line)) {
                    llLayoutSce.setVisibility(View.VISIBLE);
                    rlLayoutNear.setVisibility(View.GONE);
                    // An empty city name falls back to a fixed default city text.
                    if (Utils.isNullAndEmpty(item.getCityName())) {
                        tvSceAddress.setText("上海");
                    } else {
                        tvSceAddress.setText(item.getCityName());
                    }
                    // The consult, praise and fan counts are concatenated with fixed suffixes, so
                    // a count of 12 shows as "12" followed by the suffix.
                    tvConselorCount.setText(item.getConsultCount() + "人咨询");
                    tvLove.setText(item.getPraiseCount() + "%好评");
                    tvFans.setText(item.getFansCount() + "粉丝");
                } else {
                    llLayoutSce.setVisibility(View.GONE);
                    rlLayoutNear.setVisibility(View.VISIBLE);
                    tvAddress.setText("咨询地点：" + item.getConsultAddress());
                    // The empty-string prefix turns the distance value into text for setText.
                    tvDistance.setText("" + item.getDistance());
                }

                CircleImageView clvImg = helper.getView(R.id.clv_img);
                TextView tvName = helper.getView(R.id.tv_name);
                TextView tvLevel = helper.getView(R.id.tv_level);
                Glide.with(mContext).load(item.getHeadUrl()).into(clvImg);
                tvName.setText(item.getName());
                tvLevel.setText(item.getJobName());

                LabelsView labelsView = helper.getView(R.id.labels_view);
                // Skill names arrive as one space-separated string, and at most the first three
                // become labels. For example, "a b c d" splits into four parts, so a, b and c are
                // shown, while "a b" shows both. Two spaces in a row yield an empty part.
                if (Utils.isNullAndEmpty(item.getSkillName())) {
                    labelsView.setVisibility(View.GONE);
                } else {
                    labelsView.setVisibility(View.VISIBLE);
                    ArrayList<String> labels = new ArrayList<String>();
                    String[] split = item.getSkillName().split(" ");
                    if (split.length > 3) {
                        labels.add(split[0]);
                        labels.add(split[1]);
                        labels.add(split[2]);
                    } else {
                        labels.addAll(Arrays.asList(split));
                    }
                    labelsView.setLabels(labels);
                }

                // The listener is set again on every bind so that it captures this row's item.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Online rows pass an empty line extra, while nearby rows forward the line
                        // extra this activity was started with. Both pass the user's sceId from
                        // YeWuBaseUtil rather than the sceId extra.
                        if ("online".equals(line)) {
                            startActivity(new Intent(mContext, ConselorDetailsActivity.class)
                                    .putExtra("sceId", YeWuBaseUtil.getInstance().getUserInfo().sceId)
                                    .putExtra("id", item.getId())
                                    .putExtra("line", ""));
                        } else {
                            startActivity(new Intent(mContext, ConselorDetailsActivity.class)
                                    .putExtra("sceId", YeWuBaseUtil.getInstance().getUserInfo().sceId)
                                    .putExtra("id", item.getId())
                                    .putExtra("line", getIntent().getStringExtra("line")));
                        }
                    }
                });
            }
        };

        //添加"加载更多"组件
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter goes on the list after its load-more listener has been registered with this
        // RecyclerView.
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * Loads page pageNo, which is 1 on every path that calls it, and replaces the list. The online
     * mode with no sceId extra uses the unline endpoint with sceCounselor false. The online mode
     * with a sceId extra uses the sce_counselor endpoint for that sceId. Any other mode uses the
     * nearby endpoint with the sceId extra plus the lat and lng strings stored under USER_DATE.
     */
    private void initData() {
        if ("online".equals(line)) {
            // The sceId extra, not the mode, picks between the two online endpoints.
            if (Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))) {
                OkGo.post(AllUrl.DEBUG + "/sce_homepage/sce_unline_counselor")
                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("sceCounselor", false)
                        .params("pageNo", pageNo)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                HomePageZhuanJiaOnlineBean bean = new Gson().fromJson(s, HomePageZhuanJiaOnlineBean.class);
                                // Non-empty data replaces the adapter's contents with a fresh
                                // list. Empty data or an unsuccessful response installs the empty
                                // view and resets mList without calling setNewData.
                                if (bean.isSuccess()) {
                                    if (bean.getData() != null && bean.getData().size() > 0) {
                                        mList = new ArrayList<>();
                                        mList.addAll(bean.getData());
                                        mBaseQuickAdapter.setNewData(mList);
                                        //当不足一页时，设置不再'加载更多'
                                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                                    } else {
                                        mList = new ArrayList<>();
                                        mBaseQuickAdapter.setEmptyView(noDataView);
                                    }
                                } else {
                                    mList = new ArrayList<>();
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }

                                // Runs after every success outcome so that a spinning
                                // pull-to-refresh indicator stops.
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
            } else {
                OkGo.post(AllUrl.DEBUG + "/sce_homepage/sce_counselor")
                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("sceId", getIntent().getStringExtra("sceId"))
                        .params("pageNo", pageNo)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                HomePageZhuanJiaOnlineBean bean = new Gson().fromJson(s, HomePageZhuanJiaOnlineBean.class);
                                if (bean.isSuccess()) {
                                    // The module value is turned into text and shown in mTvContent
                                    // unless Utils.isNullAndEmpty rejects that text. This banner
                                    // is updated only on the sce_counselor and nearby paths.
                                    if (Utils.isNullAndEmpty(bean.getModule() + "")) {
                                        mTvContent.setVisibility(View.GONE);
                                    } else {
                                        mTvContent.setText(bean.getModule() + "");
                                        mTvContent.setVisibility(View.VISIBLE);
                                    }
                                    if (bean.getData() != null && bean.getData().size() > 0) {
                                        mList = new ArrayList<>();
                                        mList.addAll(bean.getData());
                                        mBaseQuickAdapter.setNewData(mList);
                                        //当不足一页时，设置不再'加载更多'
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
                        });
            }
        } else {
            // The nearby request sends the sceId extra and coordinates read as strings from
            // preferences, so it depends on those values having been stored elsewhere.
            OkGo.post(AllUrl.DEBUG + "/sce_homepage/nearby_counselor")
                    .params("sceId", getIntent().getStringExtra("sceId"))
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("lat", MyTools.getSharePreStr(mContext, "USER_DATE", "lat"))
                    .params("lng", MyTools.getSharePreStr(mContext, "USER_DATE", "lng"))
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            HomePageZhuanJiaOnlineBean bean = new Gson().fromJson(s, HomePageZhuanJiaOnlineBean.class);
                            if (bean.isSuccess()) {
                                if (Utils.isNullAndEmpty(bean.getModule() + "")) {
                                    mTvContent.setVisibility(View.GONE);
                                } else {
                                    mTvContent.setText(bean.getModule() + "");
                                    mTvContent.setVisibility(View.VISIBLE);
                                }
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    mList = new ArrayList<>();
                                    mList.addAll(bean.getData());
                                    mBaseQuickAdapter.setNewData(mList);
                                    //当不足一页时，设置不再'加载更多'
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
                    });
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page one. The spinner is hidden at once and hidden again when
        // a success callback runs.
        pageNo = 1;
        mSwipeRefreshLayout.setRefreshing(false);
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the list is scrolled to its end. The page number is raised
        // before the request so that getMoreData asks for the next page, for example 1 becomes 2.
        pageNo = pageNo + 1;
        getMoreData();
    }

    /**
     * 加载更多
     */
    private void getMoreData() {
        // Uses the same three endpoints as initData but appends results instead of replacing them
        // and leaves mList and mTvContent untouched. The nearby branch takes sceId from the user
        // info, not from the intent extra.
        if ("online".equals(line)) {
            if (Utils.isNullAndEmpty(getIntent().getStringExtra("sceId"))) {
                OkGo.post(AllUrl.DEBUG + "/sce_homepage/sce_unline_counselor")
                        .params("sceCounselor", false)
                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("pageNo", pageNo)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                HomePageZhuanJiaOnlineBean bean = new Gson().fromJson(s, HomePageZhuanJiaOnlineBean.class);
                                if (bean.isSuccess()) {
                                    // A non-empty page is appended and the load is marked
                                    // complete. An empty page calls loadMoreEnd, which tells the
                                    // adapter there is nothing further to load.
                                    if (bean.getData() != null && bean.getData().size() > 0) {
                                        if (mBaseQuickAdapter != null) {
                                            mBaseQuickAdapter.addData(bean.getData());
                                            //完成本次数据加载
                                            mBaseQuickAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        if (mBaseQuickAdapter != null) {
                                            //显示没有更多数据
                                            mBaseQuickAdapter.loadMoreEnd();
                                        }
                                    }
                                } else {
                                    if (mBaseQuickAdapter != null) {
                                        // The page counter is rolled back before loadMoreFail so a
                                        // retry asks for the same page. For example, a failed page
                                        // 3 leaves pageNo at 2, and the next request raises it to
                                        // 3 again.
                                        pageNo--;
                                        mBaseQuickAdapter.loadMoreFail();
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                // A network error rolls back the page number in the same way as an
                                // unsuccessful response, so paging stays consistent.
                                pageNo--;
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        });
            } else {
                // Same append, end and rollback handling as the branch above, for the
                // sce_counselor endpoint with the sceId extra.
                OkGo.post(AllUrl.DEBUG + "/sce_homepage/sce_counselor")
                        .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                        .params("sceId", getIntent().getStringExtra("sceId"))
                        .params("pageNo", pageNo)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                HomePageZhuanJiaOnlineBean bean = new Gson().fromJson(s, HomePageZhuanJiaOnlineBean.class);
                                if (bean.isSuccess()) {
                                    if (bean.getData() != null && bean.getData().size() > 0) {
                                        if (mBaseQuickAdapter != null) {
                                            mBaseQuickAdapter.addData(bean.getData());
                                            //完成本次数据加载
                                            mBaseQuickAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        if (mBaseQuickAdapter != null) {
                                            //显示没有更多数据
                                            mBaseQuickAdapter.loadMoreEnd();
                                        }
                                    }
                                } else {
                                    if (mBaseQuickAdapter != null) {
                                        pageNo--;
                                        mBaseQuickAdapter.loadMoreFail();
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                // Rolls the page number back as in the other error handlers.
                                pageNo--;
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        });
            }
        } else {
            // Nearby load-more sends the user's sceId with the stored latitude and longitude
            // strings and the raised page number.
            OkGo.post(AllUrl.DEBUG + "/sce_homepage/nearby_counselor")
                    .params("sceId", YeWuBaseUtil.getInstance().getUserInfo().sceId)
                    .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                    .params("lat", MyTools.getSharePreStr(mContext, "USER_DATE", "lat"))
                    .params("lng", MyTools.getSharePreStr(mContext, "USER_DATE", "lng"))
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            HomePageZhuanJiaOnlineBean bean = new Gson().fromJson(s, HomePageZhuanJiaOnlineBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    if (mBaseQuickAdapter != null) {
                                        mBaseQuickAdapter.addData(bean.getData());
                                        //完成本次数据加载
                                        mBaseQuickAdapter.loadMoreComplete();
                                    }
                                } else {
                                    if (mBaseQuickAdapter != null) {
                                        //显示没有更多数据
                                        mBaseQuickAdapter.loadMoreEnd();
                                    }
                                }
                            } else {
                                // An unsuccessful nearby page undoes the increment so the retry
                                // repeats it.
                                if (mBaseQuickAdapter != null) {
                                    pageNo--;
                                    mBaseQuickAdapter.loadMoreFail();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // A network failure on the nearby path restores the previous page
                            // number before reporting failure.
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    });
        }
    }
}
