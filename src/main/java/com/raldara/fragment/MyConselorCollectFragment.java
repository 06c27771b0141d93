/*
 * Lists the counselors the current user has collected, as a paged list with pull-to-refresh.
 * Tapping a row opens that counselor's details, and its delete icon removes the counselor from the
 * collection. onRefresh resets pageNo to 1 and calls initData, which replaces the list.
 * onLoadMoreRequested advances pageNo and calls getMoreData, which appends a page or steps pageNo
 * back on failure. A delete posts followYet=0 for the row's counselor and, when the reply
 * succeeds, removes that item from mList. Views are bound in onCreateView and unbound in
 * onDestroyView.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.ConselorDetailsActivity;
import com.raldara.bean.MyCollectConselorBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的收藏-名师信息
 */

public class MyConselorCollectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {
    TextView mTvNum;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;


    Unbinder unbinder;
    private Context mContext;
    private String userId;
    /**
     * Starts at 1, is reset to 1 on refresh, raised before a load-more request and lowered again
     * when that request fails.
     */
    private int pageNo=1;
    private View noDataView;
    /**
     * Set only by a non-empty first page; the delete handler removes items from it.
     */
    private List<MyCollectConselorBean.DataEntity> mList;
    /**
     * Binds each collected counselor to an item_conselor_collect row with an avatar, name, job
     * name and delete icon.
     */
    private BaseQuickAdapter mBaseQuickAdapter=new BaseQuickAdapter<MyCollectConselorBean.DataEntity, BaseViewHolder>(R.layout.item_conselor_collect) {
        @Override
        protected void convert(final BaseViewHolder helper, final MyCollectConselorBean.DataEntity item) {
            CircleImageView clvImg=helper.getView(R.id.clv_img);
            ImageView ivDelete=helper.getView(R.id.iv_img_delete);
            TextView tvName=helper.getView(R.id.tv_name);
            TextView tvJiBie=helper.getView(R.id.tv_ji_bie);

            //头像
            if (Utils.isNullAndEmpty(item.getHeadUrl())){
                Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(clvImg);
            }else {
                Glide.with(mContext).load(item.getHeadUrl()).into(clvImg);
            }
            // Concatenating with "" gives setText a String, so a null name shows as the text null.
            tvName.setText(""+item.getName());
            tvJiBie.setText(""+item.getJobName());


            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts an unfollow, with followYet set to 0, for this row's counselor, using
                    // the current user's id as followId.
                    OkGo.post(AllUrl.DEBUG + "/api_follow/follow").tag(this)
                            .params("followId", YeWuBaseUtil.getInstance().getUserInfo().id)
                            .params("counselorId", item.getId()).params("followYet", "0").execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // Only a "2000" reply removes the row locally, by its item. mList is the
                            // same list handed to setNewData.
                            try {
                                // Any other code shows the server's message. A body that is not
                                // JSON, or that lacks code or, on failure, message, makes
                                // getString throw, and the reply is ignored.
                                if (!"2000".equals(new JSONObject(s).getString("code"))) {
                                    Utils.showToast(mContext, new JSONObject(s).getString("message"));
                                    return;
                                }
                            } catch (JSONException e) {
                                return;
                            }
                            mList.remove(item);
                            // Redraws all rows after the removal.
                            mBaseQuickAdapter.notifyDataSetChanged();
                            Utils.showToast(mContext,"删除成功");
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
                }
            });

            // Opens the details screen with this counselor's id as the id extra.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, ConselorDetailsActivity.class).putExtra("id",item.getId()));
                }
            });
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_answer;
    }

    @Override
    protected void initView() {
        mContext=getActivity();
        userId= YeWuBaseUtil.getInstance().getUserInfo().id;

        // The shared frag_my_answer layout has a count header that is not used here.
        mTvNum.setVisibility(View.GONE);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    @Override
    protected void initData() {
        // Asks for the page in pageNo, which is 1 after a refresh, and on success replaces every
        // row.
        OkGo.post(AllUrl.DEBUG + "/api_follow/my_sc_follow")
                .params("userId",userId)
                .params("pageNo",pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Returns when the reply comes after onDestroyView has cleared the views.
                if (mSwipeRefreshLayout == null) return;
                MyCollectConselorBean bean=new Gson().fromJson(s, MyCollectConselorBean.class);
                if (bean.isSuccess()){
                    if (bean.getData()!=null&&bean.getData().size()>0){
                        mList=new ArrayList<>();
                        mList.addAll(bean.getData());
                        mBaseQuickAdapter.setNewData(mList);
                        // Turns off load-more when the first page does not fill the screen.
                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                    }else {
                        // Clearing the data lets the empty view show instead of old rows.
                        mBaseQuickAdapter.setNewData(null);
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                }else {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
                // The spinner is stopped in this success callback and in onError.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Unlike the success path, an error leaves the rows and the empty view unchanged.
                if (mSwipeRefreshLayout == null) return;
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1.
        pageNo=1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so that getMoreData asks for the next page.
        pageNo++;
        getMoreData();
    }
    private void getMoreData(){
        OkGo.post(AllUrl.DEBUG + "/api_follow/my_sc_follow")
                .params("userId",userId)
                .params("pageNo",pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                MyCollectConselorBean bean=new Gson().fromJson(s, MyCollectConselorBean.class);
                if (bean.isSuccess()){
                    if (bean.getData()!=null&&bean.getData().size()>0){
                        // Appends the page and allows further load-more requests.
                        mBaseQuickAdapter.addData(bean.getData());
                        mBaseQuickAdapter.loadMoreComplete();
                    }else {
                        // An empty page ends paging through loadMoreEnd.
                        mBaseQuickAdapter.loadMoreEnd();
                    }
                }else {
                    // Steps back so a retry asks for the same page again, e.g. 3 fails, pageNo
                    // returns to 2, and the retry sends 3.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fields are bound only after the base class has inflated the view.
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields; later first-page callbacks see the null swipe layout and return.
        unbinder.unbind();
    }
}
