package com.raldara.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.WenDaDetailActivity;
import com.raldara.bean.WenDaDetailBean;
import com.raldara.contants.AllUrl;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.NetRequest;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的提问：the user's questions one page at a time (/user_center/my_question), the twin of
 * MyAnswerFragment. Refresh reloads page 1, load-more appends, a row opens the question and its
 * delete icon removes it.
 */
public class MyQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    TextView mTvNum;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private int pageNo = 1;
    private View noDataView;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_answer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base keeps its view, so the views are looked up once.
        if (mRecyclerView == null) {
            initView(view);
        }
        return view;
    }

    @Override
    protected void initView() {
        // The setup needs the view: it runs in initView(view) from onCreateView.
    }

    private void initView(View view) {
        mTvNum = (TextView) view.findViewById(R.id.tv_num);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mTvNum.setVisibility(View.GONE);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    /**
     * Replaces the list with page pageNo (1 on the first load and after a refresh).
     */
    @Override
    protected void initData() {
        OkGo.<String>post(AllUrl.DEBUG + "/user_center/my_question")
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        List<WenDaDetailBean.DataEntity> data = getList(s);
                        if (data != null && data.size() > 0) {
                            mBaseQuickAdapter.setNewData(data);
                            mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                        } else {
                            mBaseQuickAdapter.setNewData(new ArrayList<WenDaDetailBean.DataEntity>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mBaseQuickAdapter.setEmptyView(noDataView);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * The data array of a "2000" reply; null for any other reply.
     */
    private List<WenDaDetailBean.DataEntity> getList(String s) {
        try {
            JSONObject object = new JSONObject(s);
            if ("2000".equals(object.getString("code")) && !object.isNull("data")) {
                return GsonUtils.getListFromJSON(WenDaDetailBean.DataEntity.class, object.getJSONArray("data").toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNo += 1;
        OkGo.<String>post(AllUrl.DEBUG + "/user_center/my_question")
                .params("userId", userId)
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        List<WenDaDetailBean.DataEntity> data = getList(s);
                        if (data == null) {
                            mBaseQuickAdapter.loadMoreFail();
                        } else if (data.size() > 0) {
                            mBaseQuickAdapter.addData(data);
                            mBaseQuickAdapter.loadMoreComplete();
                        } else {
                            mBaseQuickAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });
    }

    private BaseQuickAdapter<WenDaDetailBean.DataEntity, BaseViewHolder> mBaseQuickAdapter = new BaseQuickAdapter<WenDaDetailBean.DataEntity, BaseViewHolder>(R.layout.item_my_wen_da_answer) {
        @Override
        protected void convert(final BaseViewHolder helper, final WenDaDetailBean.DataEntity item) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            ImageView ivImgDelete = helper.getView(R.id.iv_img_delete);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvAnswer = helper.getView(R.id.tv_answer);
            TextView tvDateFollowAnswer = helper.getView(R.id.tv_date_follow_answer);

            // img may hold several comma-separated URLs; the first one is shown.
            if (Utils.isNullAndEmpty(item.getImg())) {
                ivImg.setVisibility(View.GONE);
            } else {
                ivImg.setVisibility(View.VISIBLE);
                YeWuBaseUtil.getInstance().loadPic(mContext, item.getImg().split(",")[0], ivImg, 5);
            }
            tvTitle.setText(item.getTitle() + "");
            tvAnswer.setText(item.getContent() + "");
            String ansCount = Utils.isNullAndEmpty(item.getAnsCount()) ? "0" : item.getAnsCount();
            tvDateFollowAnswer.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date(item.getCreateDate())) + "  " + ansCount + "个回答");
            ivImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.showNormalDialog(mContext, "确认删除此条提问？", "取消", "确认", new CurrencyDialogCallBack() {
                        @Override
                        public void confirm() {
                            NetRequest.deleteMyQuestion(mContext, userId, item.getId(), new OkGoCallback() {
                                @Override
                                public void success(String str) throws Exception {
                                    // Looked up again: rows may have moved since the tap.
                                    int index = mBaseQuickAdapter.getData().indexOf(item);
                                    if (index >= 0) {
                                        mBaseQuickAdapter.remove(index);
                                    }
                                    Utils.showToast(mContext, "删除成功");
                                }

                                @Override
                                public void error(String errNo, String msg) {
                                    Utils.showToast(mContext, msg);
                                }
                            });
                        }

                        @Override
                        public void close() {
                        }
                    });
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, WenDaDetailActivity.class).putExtra("id", item.getId()));
                }
            });
        }
    };
}
