/*
 * Shows a paged ranking list with each user's day total, fetched through
 * AllModel.sce_day_rank_list using sceId and a page number. initData replaces the rows with page
 * pageNo, getMoreData appends a further page, and both share the pageNo counter. Refresh and
 * load-more gestures on this fragment drive these two methods. Row 0 is the user's own entry, and
 * an EventBus message can patch its avatar URL and redraw the list.
 */
package com.raldara.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.StudyRankBean;
import com.raldara.controller.Controller3010Version;
import com.raldara.event.MainEventBean;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllStudyRankFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    Unbinder unbinder;
    @BindView(R.id.tv_num)
    TextView mTvNum;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Passed unchanged to sce_day_rank_list, with no null or empty check here; it survives
     * recreation through onSaveInstanceState.
     */
    private String sceId;

    private Context mContext;
    /**
     * The 1-based page to request. It is reset to 1 by onRefresh, raised by onLoadMoreRequested
     * before getMoreData runs, and lowered again when that load fails.
     */
    private int pageNo = 1;


    private View noDataView;
    /**
     * Holds only the rows of the latest first-page load, because appended pages are not added to
     * it. It is null until a first page with rows arrives.
     */
    private List<StudyRankBean.DataEntity> mList;

    private String userId;

    public AllStudyRankFragment(String sceId) {
        this.sceId = sceId;
    }

    /**
     * Used when the system recreates the fragment. sceId is then read back from the saved state.
     */
    public AllStudyRankFragment() {
    }

    /**
     * Runs on the main thread because it redraws the adapter. For the matching message it copies
     * the current user's head URL into row 0, and it redraws even when no rows are loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MainEventBean bean) {
        if ("刷新头像".equals(bean.msg)) {
            if (mList != null && !mList.isEmpty()) {
                mList.get(0).setHeadUrl( YeWuBaseUtil.getInstance().getUserInfo().headUrl);
            }
            mBaseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_answer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // sceId is restored before super runs, so it is already set while the base fragment builds
        // the view.
        if (savedInstanceState != null) {
            sceId = savedInstanceState.getString("sceId");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("sceId", sceId);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        mContext = getContext();
        userId =  YeWuBaseUtil.getInstance().getUserInfo().id;

        mTvNum.setVisibility(View.GONE);


        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Inflated without a parent; the adapter attaches it when it becomes the empty view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mBaseQuickAdapter.setOnLoadMoreListener(this);

    }

    /**
     * Binds one ranking row: every row gets its ranking text, but mTvRank's visibility is never
     * changed here, so it follows the layout. Rows 1 to 3 show medal icons, and later rows show
     * their adapter position. Each branch sets both mIvImg and mTvPosition, because a recycled row
     * keeps its earlier state.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<StudyRankBean.DataEntity, BaseViewHolder>(R.layout.item_study_rank) {
        @Override
        protected void convert(BaseViewHolder helper, StudyRankBean.DataEntity item) {

            ImageView mIvImg = helper.getView(R.id.iv_img);
            TextView mTvPosition = helper.getView(R.id.tv_position);
            CircleImageView mCivImg = helper.getView(R.id.clv_img);
            TextView mTvName = helper.getView(R.id.tv_name);
            TextView mTvTitle = helper.getView(R.id.tv_lei_ji);
            TextView mTvDays = helper.getView(R.id.tv_days);
            TextView mTvRank = helper.getView(R.id.tv_rank);

            mTvName.setText("" + item.getUserName());
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText("累计打卡");
            mTvDays.setText(item.getSumDay() + "天");
            // The first row is the current user's own entry
            if (helper.getAdapterPosition() == 0) {
                Controller3010Version.uploadHeadImg(mContext, userId, item.getHeadUrl(), mCivImg);
            } else {
                Controller3010Version.uploadHeadImg(mContext, null, item.getHeadUrl(), mCivImg);
            }
            // This one literal is shown unchanged; any other value is wrapped, so a ranking of "8"
            // becomes "第8名".
            if ("未上榜".equals( item.getRanking())) {
                mTvRank.setText(item.getRanking());
            } else {
                mTvRank.setText("第" + item.getRanking() + "名");
            }
            if (helper.getAdapterPosition() == 0) {
                mIvImg.setVisibility(View.GONE);
                mTvPosition.setVisibility(View.GONE);
            } else if (1 == helper.getAdapterPosition()) {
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
            } else {
                mIvImg.setVisibility(View.GONE);
                mTvPosition.setVisibility(View.VISIBLE);
                // The "" turns the int into text, since a bare int would be read as a string
                // resource id.
                mTvPosition.setText(helper.getAdapterPosition() + "");
            }
        }
    };


    @Override
    protected void initData() {
        // The success path checks no success flag. A reply with rows replaces the list, while a
        // null or empty list, or the error callback, clears the rows and shows noDataView.
        AllModel.getInstance().sce_day_rank_list(mContext, sceId, pageNo, new OkGoCallback() {
            @Override
            public void success(String str) throws Exception {
                StudyRankBean bean = new Gson().fromJson(str, StudyRankBean.class);
                if (bean.getData() != null && bean.getData().size() > 0) {
                    // A new list for each first-page load keeps onMainEvent pointed at the rows
                    // just loaded.
                    mList = new ArrayList<>();
                    mList.addAll(bean.getData());
                    mBaseQuickAdapter.setNewData(mList);
                } else {
                    mBaseQuickAdapter.setNewData(new ArrayList<StudyRankBean.DataEntity>());
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
            }

            @Override
            public void error(String code, String msg) {
                mBaseQuickAdapter.setNewData(new ArrayList<StudyRankBean.DataEntity>());
                mBaseQuickAdapter.setEmptyView(noDataView);
            }
        });
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Restarting from page 1 means the next load-more asks for page 2.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after page 1 this makes pageNo 2; if that load fails it drops back to 1,
        // and the retry asks for page 2 again.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {
        // Appends page pageNo. Rows lead to addData and loadMoreComplete so further pages can
        // load, while an empty page calls loadMoreEnd, which tells the adapter nothing remains.
        AllModel.getInstance().sce_day_rank_list(mContext, sceId, pageNo, new OkGoCallback() {
            @Override
            public void success(String str) throws Exception {
                StudyRankBean bean = new Gson().fromJson(str, StudyRankBean.class);
                if (bean.getData() != null && bean.getData().size() > 0) {
                    mBaseQuickAdapter.addData(bean.getData());
                    mBaseQuickAdapter.loadMoreComplete();
                } else {
                    mBaseQuickAdapter.loadMoreEnd();
                }
            }

            @Override
            public void error(String code, String msg) {
                // An error steps pageNo back and marks this load as failed, so the same page
                // can be retried.
                pageNo--;
                mBaseQuickAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the binding throws if it is unbound a second time.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
