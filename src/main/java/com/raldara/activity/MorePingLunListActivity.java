/*
 * Shows a paged, pull-to-refresh list of star-rated reviews for one source, named by the launching
 * intent's "id", "sceId" and "type" extras, and lets the user delete a review or like it. onCreate
 * binds the views, then initView wires the header, refresh layout, adapter and compose button, and
 * initData loads page 1. Scrolling to the end calls onLoadMoreRequested, which appends the next
 * page through getMoreData. Both loaders post the same parameters; the first replaces the list and
 * the total count, the second only appends. pageNo, commentNum and mList are shared by the
 * loaders, the row bind code and the event handler, which reloads from page 1.
 */
package com.raldara.activity;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.HomePageActivePingLunListBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.RatingBar;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.interfaceCallBack.ResultCallBack;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更多评论
 */
@BindEventBus
public class MorePingLunListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled by MorePingLunListActivity_ViewBinding during ButterKnife.bind in onCreate, so these
     * fields are null until that call.
     */
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 1-based page sent as "pageNo"; onRefresh resets it to 1 and load-more moves it forward or
     * back.
     */
    private int pageNo = 1;
    private Context mContext;
    /**
     * Rebuilt from each first page that has rows and handed to the adapter; the like handler reads
     * and writes it by adapter position, so it stays null until such a page has loaded.
     */
    private List<HomePageActivePingLunListBean.DataEntity> mList;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnlineCourseEvent messageEvent) {
        // Only this event type triggers a reload; any other OnlineCourseEvent type is ignored.
        if ("courseTrainCommentUpdate".equals(messageEvent.type)) {
            onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_course);
        // Binding must come before initView and initData, since both use the bound views, and
        // initData's response handler writes to mTvAllComment.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private View noDataView;
    /**
     * convert runs on every bind, so it resets visibility, text, colours and listeners each time
     * and a recycled row never keeps another review's state.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<HomePageActivePingLunListBean.DataEntity, BaseViewHolder>(R.layout.item_course_ping_lun_new_comment) {
        @Override
        protected void convert(final BaseViewHolder helper, final HomePageActivePingLunListBean.DataEntity item) {
            CircleImageView iv_img = helper.getView(R.id.clv_img);
            TextView tv_name = helper.getView(R.id.tv_name);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_comment_result = helper.getView(R.id.tv_comment_result);
            RatingBar rb_star = helper.getView(R.id.rb_star);
            ImageView iv_img_ping_jia_select = helper.getView(R.id.iv_img_ping_jia_select);


            // Missing content hides the text view rather than leaving it empty.
            if (!Utils.isNullAndEmpty(item.getContent())) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(item.getContent());
            } else {
                tv_content.setVisibility(View.GONE);
            }

            // The review time goes to new Date as milliseconds since the epoch and is shown in the
            // device time zone as year.month.day joined by dots.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String time = sdf.format(new Date(item.getEstimateDatetime()));
            tv_time.setText(time);

            // A null see flag counts as not anonymous; true swaps in the default avatar and a
            // fixed anonymous name.
            if (item.getSee() != null && item.getSee()) {
                YeWuBaseUtil.getInstance().loadPic(mContext, R.mipmap.icon_mo_ren_head_img, iv_img);
                tv_name.setText("匿名用户");
            } else {
                YeWuBaseUtil.getInstance().loadPic(mContext, item.getUHeadUrl(), iv_img);
                tv_name.setText(item.getUName());
            }

            //是否选中，"1" 为选中
            if ("1".equals(item.getSelected())) {
                iv_img_ping_jia_select.setVisibility(View.VISIBLE);
            } else {
                iv_img_ping_jia_select.setVisibility(View.GONE);
            }

            // starNum is a string and must parse as a float; a value that does not parse throws
            // during the bind.
            float starNum = Float.parseFloat(item.starNum);
            rb_star.setStar(starNum);
            //按星级显示评价文字
            if (starNum <= 1) {
                tv_comment_result.setText("略感失望");
            } else if (starNum <= 2) {
                tv_comment_result.setText("一般");
            } else if (starNum <= 3) {
                tv_comment_result.setText("还行！");
            } else if (starNum <= 4) {
                tv_comment_result.setText("不错！");
            } else {
                tv_comment_result.setText("非常赞！");
            }

            LabelsView ll_tag = helper.getView(R.id.labels_view_ping_jia_tag);
            if (Utils.isNullAndEmpty(item.estimateTagNames)) {
                ll_tag.setVisibility(View.GONE);
            } else {
                ll_tag.setVisibility(View.VISIBLE);
                // Tags arrive as one comma-separated string; "a,b" gives two labels, and split
                // drops trailing empty pieces, so "a,b," also gives two.
                String[] split = item.estimateTagNames.split(",");
                List labels = new ArrayList<String>(Arrays.asList(split));
                ll_tag.setLabels(labels);
            }

            //删除
            TextView tv_delete = helper.getView(R.id.tv_delete);

            // The delete handler is wired on every bind. The success callback removes the row by
            // its item, because earlier removals or a reload may have shifted or rebound this row.
            YeWuUtil.deletePingLun(mContext, item.getId(), item.getUserId(), tv_delete, helper.getAdapterPosition(), mBaseQuickAdapter, new ResultCallBack() {
                @Override
                public void success(Object t) {
                    // The row is removed by object, then the whole list is redrawn.
                    mBaseQuickAdapter.getData().remove(item);
                    mBaseQuickAdapter.notifyDataSetChanged();
                    //删除的是自己的评论时发送更新通知
                    if (item.getUserId().equals(YeWuBaseUtil.getInstance().getUserInfo().id)) {
                        EventBus.getDefault().post(new OnlineCourseEvent("extCommentAllUpdate", "0"));
                    }
                    // commentNum starts as the server total from initData and is lowered here per
                    // deletion, so the header stays in step without a reload; a total of 5 becomes
                    // 4.
                    commentNum--;
                    mTvAllComment.setText("全部评价（" + commentNum + "）");

                    // At zero, an empty list makes the adapter show noDataView.
                    if (commentNum == 0) {
                        mBaseQuickAdapter.setNewData(new ArrayList<>());
                    }
                }

                @Override
                public void fail(Object t) {
                }
            });


            //点赞
            LinearLayout ll_layout_praise = helper.getView(R.id.ll_layout_praise);
            ImageView iv_img_praise = helper.getView(R.id.iv_img_praise);
            TextView tv_praise_count = helper.getView(R.id.tv_praise_count);
            // The count is turned into a string first; TextView.setText(int) would treat a bare
            // int as a resource ID.
            tv_praise_count.setText("" + item.getPCount());
            // A null flag counts as not liked; a liked row has its layout disabled, and a disabled
            // view does not deliver clicks.
            if (item.getExtPraise() != null && item.getExtPraise()) {
                ll_layout_praise.setEnabled(false);
                //已赞
                iv_img_praise.setImageResource(R.mipmap.icon_praise_select);
                tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#D94546"));
            } else {
                tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#999999"));
                //可赞
                ll_layout_praise.setEnabled(true);
                iv_img_praise.setImageResource(R.mipmap.icon_praise_select_no);
            }
            ll_layout_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling first blocks repeat taps until the row is bound again, when the
                    // flag decides its state.
                    ll_layout_praise.setEnabled(false);

                    // The row is looked up in mList by its current adapter position, so this
                    // relies on mList holding that row at the same index.
                    HomePageActivePingLunListBean.DataEntity SH_dataEntity = mList.get(helper.getAdapterPosition());
                    if (item.getExtPraise() != null && item.getExtPraise()) {
                        iv_img_praise.setImageResource(R.mipmap.icon_praise_select_no);
                        //点赞数减1
                        SH_dataEntity.setExtPraise(false);
                        SH_dataEntity.setPCount(SH_dataEntity.getPCount() - 1);
                    } else {
                        SH_dataEntity.setExtPraise(true);
                        SH_dataEntity.setPCount(SH_dataEntity.getPCount() + 1);
                        tv_praise_count.setTextColor(YeWuBaseUtil.getInstance().getColor("#D94546"));
                        iv_img_praise.setImageResource(R.mipmap.icon_praise_select);
                    }

                    tv_praise_count.setText("" + SH_dataEntity.getPCount());
                    // The updated entity is written back at the same index.
                    mList.set(helper.getAdapterPosition(), SH_dataEntity);
                    // The request goes out after the local change, and its response is not read,
                    // so the shown count is not checked against the server.
                    addLove(item.getId());
                }
            });

        }
    };

    /**
     * Posts the current user's ID and the review ID to the praise endpoint; only onSuccess is
     * overridden, and it does nothing.
     */
    private void addLove(String id) {
        OkGo.post(AllUrl.DEBUG + "/ambitus/estimate_praise")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sourceId", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                    }
                });
    }

    RelativeLayout mRlLayoutComment;
    TextView mTvAllComment;
    private String userId;
    /**
     * Total review count from the first-page response, shown in the header and lowered on each
     * deletion.
     */
    private int commentNum = 0;

    private void initView() {
        mContext = this;
        // One particular type value gets the e-book title; any other value, a missing extra
        // included, gets the promotion title and also shows the total-count header.
        if ("baidu_book".equals(getIntent().getStringExtra("type"))) {
            mTvCenter.setText("电子书评价");
        } else {
            mTvCenter.setText("宣传评价");
            mTvAllComment.setVisibility(View.VISIBLE);
        }

        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Inflated with no parent and set as the adapter's empty view, which shows whenever the
        // data list is empty.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled near its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mBaseQuickAdapter.setEmptyView(noDataView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        mRlLayoutComment.setVisibility(View.VISIBLE);
        mRlLayoutComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The composer receives this screen's type as sourceType, plus its sceId and id.
                startActivity(new Intent(mContext, NewPushPingLunActivity.class).putExtra("sourceType", getIntent().getStringExtra("type")).putExtra("sceId", getIntent().getStringExtra("sceId")).putExtra("id", getIntent().getStringExtra("id")));
            }
        });
    }

    private void initData() {
        // Requests the page in pageNo; onRefresh sets it to 1 first.
        OkGo.post(AllUrl.DEBUG + "/ambitus/active_estimate_list")
                .params("sourceId", getIntent().getStringExtra("id"))
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sourceType", getIntent().getStringExtra("type"))
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                        HomePageActivePingLunListBean mHomePageActivePingLunListBean = new Gson().fromJson(str, HomePageActivePingLunListBean.class);
                        if (mHomePageActivePingLunListBean.isSuccess()) {
                            // The module value is turned into a string and parsed, so a module of
                            // 12 shows "全部评价（12）"; a value that does not parse as an int throws.
                            commentNum = Integer.parseInt("" + mHomePageActivePingLunListBean.getModule());
                            mTvAllComment.setText("全部评价（" + commentNum + "）");

                            if (mHomePageActivePingLunListBean.getData() != null && mHomePageActivePingLunListBean.getData().size() > 0) {
                                // A fresh list on each success, so a refresh replaces the old rows
                                // instead of adding to them.
                                mList = new ArrayList<>();
                                mList.addAll(mHomePageActivePingLunListBean.getData());
                                mBaseQuickAdapter.setNewData(mList);
                                // When the first page does not fill the screen, load-more is
                                // switched off, so no request for page 2 is made.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                // An empty page, like a failed response, leaves an empty list and
                                // so the empty view.
                                mBaseQuickAdapter.setNewData(new ArrayList<>());
                            }
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<>());
                        }
                        // The refresh spinner is stopped in onSuccess and onError.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On error the rows and the count stay as they were.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // After the reset, the next load-more asks for page 2.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo advances before the request and goes back when the request fails.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {
        OkGo.post(AllUrl.DEBUG + "/ambitus/active_estimate_list")
                .params("sourceId", getIntent().getStringExtra("id"))
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("sourceType", getIntent().getStringExtra("type"))
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                        HomePageActivePingLunListBean mHomePageActivePingLunListBean = new Gson().fromJson(str, HomePageActivePingLunListBean.class);
                        if (mHomePageActivePingLunListBean.isSuccess()) {
                            if (mHomePageActivePingLunListBean.getData() != null && mHomePageActivePingLunListBean.getData().size() > 0) {
                                // addData appends after the existing rows, and loadMoreComplete
                                // lets the footer request the next page.
                                mBaseQuickAdapter.addData(mHomePageActivePingLunListBean.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                // An empty page ends paging, and the footer shows its no-more
                                // state.
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            // Undoing the step lets a retry ask for the same page: if page 3
                            // fails, pageNo goes back to 2 and the next attempt steps it to 3
                            // again.
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Same rollback as a failed response, so a network error also leaves the
                        // page number ready for a retry.
                        pageNo--;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });
    }
}
