/*
 * Shows a paged ranking list of users with their day totals, loaded by POST from the day_rank_list
 * endpoint. Each request carries the signed-in user's id and a page number, plus sceId when it is
 * set. initView wires the RecyclerView, pull-to-refresh and load-more to one BaseQuickAdapter.
 * initData replaces the rows with page pageNo, getMoreData appends a further page, and both read
 * the shared pageNo counter. Row 0 is treated as the user's own entry, and an EventBus message can
 * patch that row's avatar URL and redraw the list.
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

/**
 * The fragment is its own refresh and load-more listener, so both gestures end in initData or
 * getMoreData on this instance.
 */
public class AllBookStudyRankFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the three annotated
     * view fields are valid only between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_num)
    TextView mTvNum;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Optional filter sent as the sceId parameter; when Utils.isNullAndEmpty reports it unset,
     * requests leave the parameter out.
     */
    private String sceId;

    private Context mContext;
    /**
     * The 1-based page to request. onRefresh resets it to 1, onLoadMoreRequested raises it before
     * getMoreData runs, and a failed load lowers it again.
     */
    private int pageNo = 1;


    /**
     * Inflated once in initView and given to the adapter as its empty view whenever a first-page
     * load fails or returns no rows.
     */
    private View noDataView;
    /**
     * Holds only the rows of the latest first-page load, because rows from getMoreData go straight
     * to the adapter. It stays null until a first page with rows arrives.
     */
    private List<StudyRankBean.DataEntity> mList;

    private String userId;

    public AllBookStudyRankFragment(String sceId) {
        this.sceId = sceId;
    }

    /**
     * Used when the system recreates the fragment. sceId is then read back from the saved state.
     */
    public AllBookStudyRankFragment() {
    }

    /**
     * Runs on the main thread because it redraws the adapter. Only a message equal to the literal
     * below is handled: it copies the current user's head URL into row 0 and redraws every row.
     * With no rows loaded, the copy is skipped but the redraw still runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MainEventBean bean) {
        if ("刷新头像".equals(bean.msg)) {
            if (mList != null && !mList.isEmpty()) {
                mList.get(0).setHeadUrl(YeWuBaseUtil.getInstance().getUserInfo().headUrl);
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
        // sceId is restored before calling super, so it is already set while the base fragment
        // builds the view. On first creation the bundle is null and the constructor's value
        // stands.
        if (savedInstanceState != null) {
            sceId = savedInstanceState.getString("sceId");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run after the view is inflated, because binding looks the annotated ids up inside
        // it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreateView reads back, so a null sceId comes back as
        // null.
        outState.putString("sceId", sceId);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy. onMainEvent uses mBaseQuickAdapter, which
        // exists for the whole life of the fragment.
        EventBus.getDefault().register(this);

        mContext = getContext();
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        // The count text in the shared layout is not used on this screen.
        mTvNum.setVisibility(View.GONE);


        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Inflated without a parent because the adapter attaches it itself when it becomes the
        // empty view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // mBaseQuickAdapter is a field initializer, so it already exists here even though it is
        // declared further down.
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mBaseQuickAdapter.setOnLoadMoreListener(this);

    }

    /**
     * Binds one ranking row: rows 1 to 3 show medal icons, and later rows show their adapter
     * position as the place number. Each branch sets the visibility of mIvImg, mTvPosition and
     * mTvRank, because a recycled row keeps the state the previous item left on it.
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

            // Concatenating with "" turns a null name into the text "null" instead of failing.
            mTvName.setText("" + item.getUserName());
            mTvTitle.setVisibility(View.VISIBLE);
            // For example, a sumDay of 12 shows as "12" followed by the fixed suffix.
            mTvDays.setText(item.getSumDay() + "天");
            // The first row is the current user's own entry
            if (helper.getAdapterPosition() == 0) {
                Controller3010Version.uploadHeadImg(mContext, userId, item.getHeadUrl(), mCivImg);
            } else {
                Controller3010Version.uploadHeadImg(mContext, null, item.getHeadUrl(), mCivImg);
            }
            if (helper.getAdapterPosition() == 0) {
                mIvImg.setVisibility(View.GONE);
                mTvPosition.setVisibility(View.GONE);
                mTvRank.setVisibility(View.VISIBLE);
                // This one literal is shown unchanged; any other ranking is wrapped, so a ranking
                // of "5" becomes "第5名".
                if ("未上榜".equals( item.getRanking())) {
                    mTvRank.setText(item.getRanking());
                } else {
                    mTvRank.setText("第" + item.getRanking() + "名");
                }
            } else if (1 == helper.getAdapterPosition()) {
                mIvImg.setVisibility(View.VISIBLE);
                mIvImg.setImageResource(R.mipmap.icon_rank_1);
                mTvPosition.setVisibility(View.GONE);
                mTvRank.setVisibility(View.GONE);
            } else if (2 == helper.getAdapterPosition()) {
                mIvImg.setVisibility(View.VISIBLE);
                mIvImg.setImageResource(R.mipmap.icon_rank_2);
                mTvPosition.setVisibility(View.GONE);
                mTvRank.setVisibility(View.GONE);
            } else if (3 == helper.getAdapterPosition()) {
                mIvImg.setVisibility(View.VISIBLE);
                mIvImg.setImageResource(R.mipmap.icon_rank_3);
                mTvPosition.setVisibility(View.GONE);
                mTvRank.setVisibility(View.GONE);
            } else {
                mIvImg.setVisibility(View.GONE);
                mTvPosition.setVisibility(View.VISIBLE);
                mTvRank.setVisibility(View.GONE);
                // The "" turns the int into text, since setText with a bare int would be read as a
                // string resource id.
                mTvPosition.setText(helper.getAdapterPosition() + "");
            }
        }
    };


    @Override
    protected void initData() {
        // Both branches post to the same endpoint and handle the reply the same way; they differ
        // only in whether sceId is sent.
        if (Utils.isNullAndEmpty(sceId)) {
            OkGo.post(AllUrl.DEBUG + "/baidu_book_off/day_rank_list")
                    .params("userId", userId)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // A reply with isSuccess false, or with a null or empty data list,
                            // clears the rows and shows noDataView, so no earlier list stays on
                            // screen.
                            StudyRankBean bean = new Gson().fromJson(s, StudyRankBean.class);
                            if (bean.isSuccess()) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // A new list is built for each first-page load, so that
                                    // onMainEvent patches the rows just loaded.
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

                            // The spinner is stopped on both the success path and the error path.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // On error the current rows stay as they were; only the spinner stops.
                            super.onError(call, response, e);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
        } else {
            // Same request and handling as the branch above, with the sceId parameter added.
            OkGo.post(AllUrl.DEBUG + "/baidu_book_off/day_rank_list")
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

    @Override
    public void onRefresh() {
        // Restarting from page 1 means the next load-more after a refresh asks for page 2.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is raised before the request, so getMoreData sends the new value. For example,
        // after page 1 it becomes 2; if that load fails it drops back to 1, and the retry asks for
        // page 2 again.
        pageNo++;
        getMoreData();
    }

    /**
     * Appends page pageNo. A page with rows calls loadMoreComplete so more pages can be requested,
     * and an empty page calls loadMoreEnd, which tells the adapter nothing remains. A failure
     * reply or a network error lowers pageNo and calls loadMoreFail.
     */
    private void getMoreData() {
        if (Utils.isNullAndEmpty(sceId)) {
            OkGo.post(AllUrl.DEBUG + "/baidu_book_off/day_rank_list")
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
                                // Undoes the increment made in onLoadMoreRequested, so a retry
                                // asks for the same page.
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
            // Same as the branch above, but sceId is also sent.
            OkGo.post(AllUrl.DEBUG + "/baidu_book_off/day_rank_list")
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
