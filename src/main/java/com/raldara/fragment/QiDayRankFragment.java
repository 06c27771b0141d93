/*
 * Shows a paged, pull-to-refresh ranking list of study time. It calls one endpoint for the overall
 * list and another, with an extra sceId parameter, when a scene id is set. initData replaces every
 * row with the page in pageNo, onRefresh resets pageNo to 1 first, and onLoadMoreRequested
 * advances pageNo and appends through getMoreData, which rolls it back on failure. Row 0 is drawn
 * as the current user's own entry, and an EventBus avatar event rewrites that row's head URL.
 * Unlike the book ranking, the server's ranking text is drawn on the rows below the top one as
 * well.
 */
package com.raldara.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.StudyRankBean;
import com.raldara.contants.AllUrl;
import com.raldara.controller.Controller3010Version;
import com.raldara.event.MainEventBean;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QiDayRankFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set by ButterKnife.bind in onCreateView and set to null by unbind in onDestroyView; they can
     * only be used between those calls.
     */
    TextView mTvNum;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;
    /**
     * Inflated in initView and given to the adapter as its empty view after an empty or
     * unsuccessful first page.
     */
    private View noDataView;
    /**
     * Page sent with each request. It is reset to 1 by onRefresh, raised before each load-more and
     * lowered again when that load fails. Example: with page 2 shown, a failed load-more of page 3
     * leaves pageNo at 2.
     */
    private int pageNo = 1;
    private String userId;
    /**
     * Rows of the last non-empty first page; onMainEvent edits element 0, so it stays null until
     * such a page arrives.
     */
    private List<StudyRankBean.DataEntity> mList;
    private Context mContext;
    /**
     * Optional scene filter that picks the scene endpoint when it is not null or empty; it is kept
     * across recreation through the saved-state bundle.
     */
    private String sceId;//场景id

    public QiDayRankFragment(String sceId) {
        super();
        this.sceId = sceId;
    }

    /**
     * Android recreates fragments through this constructor, leaving sceId null until onCreateView
     * reads it back from saved state.
     */
    public QiDayRankFragment() {
    }

    /**
     * Reacts only to "刷新头像": it writes the current user's head URL from YeWuBaseUtil into row 0
     * and redraws the list on the main thread. It does nothing until a non-empty first page has
     * set mList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMainEvent(MainEventBean bean) {
        if ("刷新头像".equals(bean.msg)) {
            if (mList != null && !mList.isEmpty()) {
                mList.get(0).setHeadUrl(YeWuBaseUtil.getInstance().getUserInfo().headUrl);
                mBaseQuickAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Read before the base view is built so that initData, which uses sceId, sees the
            // restored scene.
            sceId = savedInstanceState.getString("sceId");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding follows super.onCreateView because the fields are looked up in the view it
        // returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreateView.
        outState.putString("sceId", sceId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; later network callbacks check mSwipeRefreshLayout
        // before using it.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_answer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends EventBus delivery to onMainEvent. Until then, events can still arrive after
        // onDestroyView, and onMainEvent touches only mList and the adapter, not the bound views.
        EventBus.getDefault().unregister(this);//反注册
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);//注册
        mContext = getContext();
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        // The count label from the shared layout is not used by this list.
        mTvNum.setVisibility(View.GONE);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Inflated without a parent so that the adapter can attach it as its empty view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // The adapter calls onLoadMoreRequested when the list reaches its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // With no scene, the overall list endpoint is called; with a scene, a different endpoint
        // is called that also receives sceId.
        if (Utils.isNullAndEmpty(sceId)) {
            OkGo.post(AllUrl.DEBUG + "/amb_serise/time_rank_list")
                    .params("userId", userId)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            StudyRankBean bean = new Gson().fromJson(s, StudyRankBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // A new list is built for each successful non-empty page and
                                    // kept so that onMainEvent can reach row 0.
                                    mList = new ArrayList<>();
                                    mList.addAll(bean.getData());
                                    mBaseQuickAdapter.setNewData(mList);
                                } else {
                                    // Empty data and an unsuccessful result both show noDataView
                                    // over an empty list, while mList keeps its old value.
                                    mBaseQuickAdapter.setNewData(new ArrayList<StudyRankBean.DataEntity>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<StudyRankBean.DataEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                            // The view can already be unbound when the response arrives, leaving
                            // this field null.
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // An error only stops the spinner; the rows already shown stay
                            // unchanged.
                            super.onError(call, response, e);
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
        } else {
            OkGo.post(AllUrl.DEBUG + "/amb_serise/sce_time_rank_list")
                    .params("userId", userId)
                    .params("sceId", sceId)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            StudyRankBean bean = new Gson().fromJson(s, StudyRankBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    mList = new ArrayList<>();
                                    mList.addAll(bean.getData());
                                    mBaseQuickAdapter.setNewData(mList);
                                } else {
                                    mBaseQuickAdapter.setNewData(new ArrayList<StudyRankBean.DataEntity>());
                                    mBaseQuickAdapter.setEmptyView(noDataView);
                                }
                            } else {
                                mBaseQuickAdapter.setNewData(new ArrayList<StudyRankBean.DataEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // Refreshing starts again from the first page.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so the next page is sent; getMoreData's failure paths lower it
        // again.
        pageNo++;
        getMoreData();
    }

    /**
     * Appends the page in pageNo using the same endpoint choice as initData. It reports complete
     * to the load-more footer when rows arrive, end on an empty page, and fail on an unsuccessful
     * result or a network error. It does not reassign mList.
     */
    private void getMoreData() {
        if (Utils.isNullAndEmpty(sceId)) {
            OkGo.post(AllUrl.DEBUG + "/amb_serise/time_rank_list")
                    .params("userId", userId)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            StudyRankBean bean = new Gson().fromJson(s, StudyRankBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    mBaseQuickAdapter.addData(bean.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                } else {
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                            } else {
                                // Undoes the increment from onLoadMoreRequested so a retry asks
                                // for the same page.
                                pageNo--;
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    });
        } else {
            OkGo.post(AllUrl.DEBUG + "/amb_serise/sce_time_rank_list")
                    .params("userId", userId)
                    .params("sceId", sceId)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            StudyRankBean bean = new Gson().fromJson(s, StudyRankBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    mBaseQuickAdapter.addData(bean.getData());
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
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    });
        }
    }

    /**
     * Row binder for item_study_rank, created with the fragment instance. What each row shows
     * depends only on its adapter position: row 0 has no medal or number, rows 1 to 3 get medal
     * icons, and later rows get their position number.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<StudyRankBean.DataEntity, BaseViewHolder>(R.layout
            .item_study_rank) {

        @Override
        protected void convert(BaseViewHolder helper, StudyRankBean.DataEntity item) {
            ImageView mIvImg = helper.getView(R.id.iv_img);
            TextView mTvPosition = helper.getView(R.id.tv_position);
            CircleImageView mClvImg = helper.getView(R.id.clv_img);
            TextView mTvName = helper.getView(R.id.tv_name);
            TextView mTvDays = helper.getView(R.id.tv_days);
            TextView mTvRank = helper.getView(R.id.tv_rank);
            // An empty-string prefix shows a null name as "null".
            mTvName.setText("" + item.getUserName());
            // Only row 0 passes userId to uploadHeadImg; all other rows pass null.
            if (helper.getAdapterPosition() == 0) {//头像
                Controller3010Version.uploadHeadImg(mContext, userId, item.getHeadUrl(), mClvImg);
            } else {
                Controller3010Version.uploadHeadImg(mContext, null, item.getHeadUrl(), mClvImg);
            }
            // A null or empty time text shows "0分".
            if (Utils.isNullAndEmpty(item.getTimeText())) {
                mTvDays.setText("0分");
            } else {
                mTvDays.setText("" + item.getTimeText());
            }
            // "未上榜" is shown as is; any other ranking is wrapped, e.g. "3" becomes "第3名". Only
            // the medal row 3 hides it, so a holder reused from that row shows it again.
            mTvRank.setVisibility(View.VISIBLE);
            if ("未上榜".equals(item.getRanking())) {
                mTvRank.setText(item.getRanking());
            } else {
                mTvRank.setText("第" + item.getRanking() + "名");
            }
            // Row 0 hides the medal and the position number but keeps the ranking text.
            if (helper.getAdapterPosition() == 0) {
                mIvImg.setVisibility(View.GONE);
                mTvPosition.setVisibility(View.GONE);
            } else {
                // Each branch sets the visibility of the medal and the position views because
                // holders are reused for rows of other kinds.
                if (1 == helper.getAdapterPosition()) {
                    mIvImg.setVisibility(View.VISIBLE);
                    mIvImg.setImageResource(R.mipmap.icon_rank_1);
                    mTvPosition.setVisibility(View.GONE);
                } else if (2 == helper.getAdapterPosition()) {
                    mIvImg.setVisibility(View.VISIBLE);
                    mIvImg.setImageResource(R.mipmap.icon_rank_2);
                    mTvPosition.setVisibility(View.GONE);
                } else if (3 == helper.getAdapterPosition()) {
                    mIvImg.setVisibility(View.VISIBLE);
                    mIvImg.setImageResource(R.mipmap.icon_rank_3);
                    mTvPosition.setVisibility(View.GONE);
                    mTvRank.setVisibility(View.GONE);
                } else {
                    // From row 4 onward, the number shown is the adapter position; for example,
                    // position 6 shows "6".
                    mIvImg.setVisibility(View.GONE);
                    mTvPosition.setVisibility(View.VISIBLE);
                    mTvPosition.setText("" + helper.getAdapterPosition());
                }
            }
        }
    };
}
