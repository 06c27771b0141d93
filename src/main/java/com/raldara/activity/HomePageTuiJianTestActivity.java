/*
 * Lists the tests for the "sceId" extra in a pull-to-refresh list that loads more pages as the
 * user scrolls. initData loads the page held in pageNo and replaces the adapter data. getMoreData
 * appends the next page when the adapter asks for more, and onRefresh resets pageNo to 1 before
 * reloading. Both requests send the user id read once in initView, and pageNo is the state they
 * share. Each row shows cover, name, summary, price and test count, and a tap opens the test
 * screen with the test id and the same "sceId".
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.add_activity.Taste_test_Activity;
import com.raldara.bean.HomePageTuiJianTestBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 热门分类--专属测试
 */
public class HomePageTuiJianTestActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private Context mContext;

    private String userId;  //用户ID
    private int pageNo = 1;//页码，默认为1
    private List<HomePageTuiJianTestBean.DataEntity> mList;
    private View noDataView;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_course);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("专属测试");
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));//设置颜色
        mSwipeRefreshLayout.setOnRefreshListener(this);//刷新监听
        // Inflated without a parent, this view is handed to the adapter as its empty view when a
        // load returns nothing or fails.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);//注意包含框的id
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Registering the listener with the recycler view makes the adapter call
        // onLoadMoreRequested when the user scrolls to the end of the list.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {
        OkGo.post(AllUrl.DEBUG + "/sce_homepage/sce_scl_list")
                .params("userId", userId)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("pageNo", pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                HomePageTuiJianTestBean bean = gson.fromJson(s, HomePageTuiJianTestBean.class);
                if (bean.isSuccess()) {
                    // Concatenating with "" turns the module value into text before the emptiness
                    // check; non-empty text is shown, otherwise the view is hidden.
                    if (Utils.isNullAndEmpty(bean.getModule() + "")) {
                        mTvContent.setVisibility(View.GONE);
                    } else {
                        mTvContent.setText(bean.getModule() + "");
                        mTvContent.setVisibility(View.VISIBLE);
                    }
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        mList = new ArrayList<>();
                        mList.addAll(bean.getData());
                        // A fresh list replaces whatever was shown, so a refresh drops any pages
                        // appended earlier.
                        mBaseQuickAdapter.setNewData(mList);
                        // If this first page does not fill the screen, load-more is switched off
                        // and no request for page 2 is made.
                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                    } else {
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                } else { //服务器错误
                    //请求失败
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
                // The spinner is stopped for both successful and unsuccessful responses, and again
                // in onError.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * As a field initializer, the adapter exists before initView attaches it; convert reads
     * mContext, which initView has already set by the time rows are bound.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<HomePageTuiJianTestBean.DataEntity, BaseViewHolder>(R.layout.psychological_class) {

        @Override
        protected void convert(BaseViewHolder helper, HomePageTuiJianTestBean.DataEntity item) {
            ImageView img = helper.getView(R.id.iv_icon);
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getCoverImg(), img, 5);
            helper.setText(R.id.zdtest, item.getSclName());
            helper.setText(R.id.gzuotext, Html.fromHtml(item.getSummary()));
            TextView mTextView = helper.getView(R.id.yjtext);
            ImageView mImageExperience = helper.getView(R.id.iv_img_card);
            // Both visibility branches are set because rows are recycled and a view may keep the
            // state of an earlier item; a null extFree counts as not free.
            if (item.isExtFree() != null && item.isExtFree()) {
                mImageExperience.setVisibility(View.VISIBLE);
            }else{
                mImageExperience.setVisibility(View.GONE);
            }
            if (item.isExtFree() != null && item.isExtFree()) {
                helper.setText(R.id.jgtext, "限时免费");
                mTextView.setVisibility(View.VISIBLE);
                // discountPrice must parse as a number, or Double.parseDouble throws. Example: a
                // free item priced "19.9" shows the free label and a struck-through "¥19.9";
                // priced "0", the struck price is hidden.
                if (0 == Double.parseDouble(item.getDiscountPrice())){
                    mTextView.setVisibility(View.GONE);
                    helper.setText(R.id.yjtext,  "¥" + item.getDiscountPrice());
                }else {
                    mTextView.setVisibility(View.VISIBLE);
                    helper.setText(R.id.yjtext,  "¥" + item.getDiscountPrice());
                }
            } else {
                mTextView.setVisibility(View.GONE);
                // Example: a non-free item priced "0.00" shows the free label, and one priced "25"
                // shows "¥25".
                if (0 == Double.parseDouble(item.getDiscountPrice())){
                    helper.setText(R.id.jgtext, "限时免费");
                }else {
                    helper.setText(R.id.jgtext, "¥" + item.getDiscountPrice());
                }
            }
            mTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // testTimes is shown when it is non-empty; otherwise buyCount is used as the count.
            if (!Utils.isNullAndEmpty(item.getTestTimes())) {
                helper.setText(R.id.yctext, "已测: " + item.getTestTimes());
            } else {
                helper.setText(R.id.yctext, "已测: " + item.getBuyCount());
            }
            helper.setText(R.id.jktest, item.getCategoryName());
            //点击事件
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Taste_test_Activity.class);
                    intent.putExtra("testId", item.getId());
                    intent.putExtra("sceId", getIntent().getStringExtra("sceId"));
                    startActivity(intent);
                }
            });
        }
    };

    @Override
    public void onRefresh() {
        // Resetting to 1 makes initData request the first page again and replace the list.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter advances before the request is sent, and a failed request moves it back
        // before loadMoreFail.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {
        OkGo.post(AllUrl.DEBUG + "/sce_homepage/sce_scl_list")
                .params("userId", userId)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("pageNo", pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                HomePageTuiJianTestBean bean = gson.fromJson(s, HomePageTuiJianTestBean.class);
                if (bean.isSuccess()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // addData appends the page and loadMoreComplete lets the adapter ask for
                        // the next one; an empty page calls loadMoreEnd instead, which ends
                        // paging.
                        mBaseQuickAdapter.addData(bean.getData());
                        mBaseQuickAdapter.loadMoreComplete();
                    } else {
                        mBaseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    // Example: after page 2 was requested, a failure moves pageNo back to 1, so
                    // the next load-more request asks for page 2 again.
                    pageNo--;
                    mBaseQuickAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The same rollback applies when the request fails outright.
                pageNo--;
                mBaseQuickAdapter.loadMoreFail();
            }
        });
    }
}
