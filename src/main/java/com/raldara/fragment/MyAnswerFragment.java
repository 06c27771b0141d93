/*
 * Lists the answers the current user has written, one page at a time, with pull-to-refresh and
 * load-more. initData loads page one and replaces the adapter's list. onLoadMoreRequested bumps
 * pageNo and getMoreData appends the next page, rolling pageNo back on failure. Each row shows the
 * first image, the question title, the answer text and a date; it can delete the answer and opens
 * the question's detail screen when tapped.
 */
package com.raldara.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.raldara.activity.WenDaDetailActivity;
import com.raldara.bean.WenDaAllAnswerListBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyAnswerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;
    private Context mContext;
    private String userId;

    /**
     * Page sent with each my_answer request; it starts at 1 and returns to 1 on refresh.
     */
    private int pageNo = 1;

    @Override
    protected void initView() {
        mContext = getContext();

        // The user id is read once and reused by both list requests.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mTvNum.setVisibility(View.GONE);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Reused as the empty view for an empty page or a false success flag.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Ties load-more to scrolling mRecyclerView to its last row.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    @Override
    protected void initData() {
        // This is the first-page request, because pageNo is 1 at first and onRefresh resets it
        // before calling here.
        OkGo.<String>post(AllUrl.DEBUG + "/user_center/my_answer")
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Returns early once unbind has cleared the views, so a reply that arrives
                        // after onDestroyView is ignored.
                        if (mSwipeRefreshLayout == null) return;
                        WenDaAllAnswerListBean answerListBean = new Gson().fromJson(s, WenDaAllAnswerListBean.class);
                        if (answerListBean.isSuccess()) {
                            if (answerListBean.getData() != null && answerListBean.getData().size() > 0) {
                                // A new list is built on each load, so a refresh discards rows
                                // appended by earlier load-more rounds.
                                mList = new ArrayList<>();
                                mList.addAll(answerListBean.getData());

                                mBaseQuickAdapter.setNewData(mList);
                                // Stops load-more when page one doesn't fill the screen.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                // Clearing the data is what makes the empty view appear for an
                                // empty first page.
                                mBaseQuickAdapter.setNewData(null);
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        // Runs on every success branch and ends the refresh indicator.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mSwipeRefreshLayout == null) return;
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_answer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view returned by the base class; the stored unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, mSwipeRefreshLayout is null, which the callbacks in initData check for.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the refresh replace the list instead of appending to it.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after pages 1 and 2 are loaded, pageNo becomes 3; a failed reply returns it
        // to 2.
        pageNo += 1;
        getMoreData();
    }

    private void getMoreData() {
        OkGo.<String>post(AllUrl.DEBUG + "/user_center/my_answer")
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        WenDaAllAnswerListBean answerListBean = new Gson().fromJson(s, WenDaAllAnswerListBean.class);
                        if (answerListBean.isSuccess()) {
                            if (answerListBean.getData() != null && answerListBean.getData().size() > 0) {
                                // Appends to the adapter's data, and loadMoreComplete below
                                // re-arms load-more.
                                mBaseQuickAdapter.addData(answerListBean.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                // An empty page means the list is exhausted, so load-more stops.
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            // Rolls back the increment so the next load-more retries the same
                            // page.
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
    }

    /**
     * Backing list given to the adapter on each first-page load; deletions remove rows from it.
     */
    private List<WenDaAllAnswerListBean.DataEntity> mList;
    private View noDataView;
    /**
     * Built with the fragment; convert fills one row from one answer entry.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<WenDaAllAnswerListBean.DataEntity, BaseViewHolder>(R.layout.item_my_wen_da_answer) {
        @Override
        protected void convert(final BaseViewHolder helper, final WenDaAllAnswerListBean.DataEntity item) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            ImageView ivImgDelete = helper.getView(R.id.iv_img_delete);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvAnswer = helper.getView(R.id.tv_answer);
            TextView tvDateFollowAnswer = helper.getView(R.id.tv_date_follow_answer);

            // The image is hidden when Utils.isNullAndEmpty holds for the image string, and shown
            // again otherwise, because a recycled row may have been hidden for an earlier item.
            if (Utils.isNullAndEmpty(item.getImg())) {
                ivImg.setVisibility(View.GONE);
            } else {
                ivImg.setVisibility(View.VISIBLE);
                String imgUrl;
                // img may hold several URLs separated by commas, and only the first is loaded; for
                // example, "a.jpg,b.jpg" gives "a.jpg".
                if (item.getImg().contains(",")) {
                    imgUrl = item.getImg().split(",")[0];
                } else {
                    imgUrl = item.getImg();
                }
                YeWuBaseUtil.getInstance().loadPic(mContext, imgUrl, ivImg, 5);
            }
            // Concatenating with an empty string turns a null title or content into the text
            // "null".
            tvTitle.setText(item.getQuestionTitle() + "");
            tvAnswer.setText(item.getContent() + "");
            // createDate is read as epoch milliseconds and formatted to the day.
            tvDateFollowAnswer.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date(item.getCreateDate())));
            ivImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete is sent with the answer's id alone; unlike the list requests, no
                    // userId is sent.
                    OkGo.<String>post(AllUrl.DEBUG + "/vicinage/delete_answer")
                            .params("answerId", item.getId())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    // The row is removed by its item, not by the holder's
                                    // position when the response arrives, and only on success.
                                    try {
                                        if (new JSONObject(s).optBoolean("success") && mList.remove(item)) {
                                            mBaseQuickAdapter.notifyDataSetChanged();
                                            Utils.showToast(mContext, "删除成功");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the question's id, not the answer's id, so the
                    // whole question is shown.
                    startActivity(new Intent(mContext, WenDaDetailActivity.class)
                            .putExtra("id", item.getQuestionId()));
                }
            });
        }
    };
}
