/*
 * Shows the book categories for a scene id passed in the launching intent, fetched by an OkGo POST
 * and listed in a RecyclerView below a header view, with pull-to-refresh. onCreate binds the
 * views, configures the list and sends the first request. Each successful non-empty response
 * replaces the adapter's data; an empty list or a response reporting failure sets a no-data empty
 * view instead. Tapping a row opens AllBookTypeSecondActivity with that category's name and the
 * same sceId. A load-more request advances the page counter, but getMoreData only tells the
 * adapter that paging has ended.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.AllBookTypeBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 全部的图书分类
 */
public class AllBookTypeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * These fields are filled by ButterKnife.bind through AllBookTypeActivity_ViewBinding, which
     * assigns them directly, so they cannot be private.
     */
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set in initView; the adapter's convert also uses it, and it only runs after setAdapter, so
     * it is non-null by then.
     */
    private Context mContext;
    private String userId;
    /**
     * Page number sent with every request: it starts at 1, onRefresh resets it to 1 and each
     * load-more request adds one.
     */
    private int pageNo = 1;
    /**
     * Replaced by a fresh list on each non-empty response, so results are never appended to
     * earlier ones.
     */
    private List<AllBookTypeBean.DataEntity> mList;
    /**
     * Inflated once in initView and reused as the adapter's empty view for both the empty and the
     * failed case.
     */
    private View noDataView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_type);
        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initView() {
        mContext = this;
        mTvCenter.setText("书籍分类");
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // mBaseQuickAdapter is a field initializer, so it already exists here; the listener needs
        // the RecyclerView to know when the list is scrolled to its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The header is added before setAdapter and takes the first adapter position, so data rows
        // sit one position after it.
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    private View getHeadView() {
        return LayoutInflater.from(mContext).inflate(R.layout.head_view_all_book_type, null);
    }

    private void initData() {
        // The request sends the sceId from the intent and the current pageNo; the same call serves
        // the first load and every refresh.
        OkGo.post(AllUrl.DEBUG + "/baidu_book_off/category_list")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        AllBookTypeBean mBean = new Gson().fromJson(s, AllBookTypeBean.class);
                        if (mBean.isSuccess()) {
                            // For example, three categories become the new data;
                            // disableLoadMoreIfNotFullPage then switches load-more off if those
                            // three rows do not fill the RecyclerView.
                            if (mBean.getData() != null && mBean.getData().size() > 0) {
                                mList = new ArrayList<>();
                                mList.addAll(mBean.getData());
                                mBaseQuickAdapter.setNewData(mList);
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        }else {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        // Stops the refresh spinner on both success paths; onError does the same,
                        // so a failed refresh does not leave it spinning.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Keeps OkGo's own error handling before stopping the spinner.
                        super.onError(call, response, e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }


    /**
     * Created at construction, before onCreate runs; each row uses item_all_book_type and convert
     * fills it from one DataEntity.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<AllBookTypeBean.DataEntity, BaseViewHolder>(R.layout.item_all_book_type) {
        @Override
        protected void convert(BaseViewHolder helper, AllBookTypeBean.DataEntity item) {
            ImageView mIvImg = helper.getView(R.id.iv_img);
            TextView mTvBookNum = helper.getView(R.id.tv_book_num);
            TextView mTvName = helper.getView(R.id.tv_name);
            TextView mTvContent = helper.getView(R.id.tv_content);
            // Appending "" turns the value into a String for setText; a null value shows as the
            // text "null".
            mTvName.setText(item.getCategoryName() + "");
            mTvContent.setText(item.getSummary()+"");
            // The formatted count is followed by a unit suffix meaning books.
            mTvBookNum.setText(YeWuUtil.readNum(item.getBookCount()) + "本书");
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getBookUrl(),
                    mIvImg, 5);
            // The listener is set on every bind, replacing the one from a recycled row, so a tap
            // always uses the item currently shown.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sceId is forwarded from this activity's own intent, not taken from the
                    // item.
                    startActivity(new Intent(mContext, AllBookTypeSecondActivity.class)
                            .putExtra("name", item.getCategoryName())
                            .putExtra("sceId", getIntent().getStringExtra("sceId")));
                }
            });
        }
    };

    @Override
    public void onRefresh() {
        // Restarts at page 1 and refetches; the request's callbacks turn the refresh indicator
        // off.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {
        // loadMoreEnd marks the list as complete, so the adapter stops asking for more pages.
        mBaseQuickAdapter.loadMoreEnd();
    }


}
