/*
 * Shows a paged list of articles from the article_list endpoint, filtered by the articleType and
 * sceId extras of the starting intent and by the signed-in user's id. onCreate builds the views
 * and then loads page 1 behind a progress dialog. Swipe-to-refresh resets pageNo to 1 and reloads
 * through the same path, which replaces the list. Reaching the end of the list increments pageNo
 * and appends the next page, and pageNo is rolled back when that request fails. Tapping a row
 * opens ArticleDetailsActivity with that row's id and articleType.
 */
package com.raldara.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.ArticleDataListBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lists the articles of the kind (articleType) passed in the intent. Swipe-to-refresh reloads page 1,
 * and scrolling to the end appends the next page.
 */
public class ArticleTypeListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView header_center;
    /**
     * Rows of the latest non-empty first-page load, which item clicks index by adapter position;
     * it stays null until a first page with at least one row arrives.
     */
    private List<ArticleDataListBean.DataEntity.DataListEntity> mDataEntityList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private View noDataView;
    /**
     * Page number sent with the next request: reset to 1 by refresh, raised before each load-more
     * request and lowered again when that request fails.
     */
    private int pageNo = 1;
    private View ic_article_details;
    /**
     * Cached by getArticleList and reused by getMoreArticleList, so a first-page load has to
     * happen before any load-more request.
     */
    private String userId;
    private String articleId;


    /**
     * Binds one article per row of item_zi_xun_wen_zhang: the title, read and support counts
     * formatted by YeWuUtil.readNum, plain-text content and the cover image.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ArticleDataListBean.DataEntity.DataListEntity, BaseViewHolder>(R.layout.item_zi_xun_wen_zhang) {
        @Override
        protected void convert(BaseViewHolder helper, ArticleDataListBean.DataEntity.DataListEntity item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_read_count, YeWuUtil.readNum(Integer.valueOf(item.getReadCount())) + "");
            TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_Love = helper.getView(R.id.tv_love);
            tv_Love.setText(YeWuUtil.readNum(Integer.valueOf(item.getSupportCount())) + "");
            ImageView ivImg = helper.getView(R.id.iv_img);
            // Appending "" turns the Spanned from Html.fromHtml into a plain String, so tags are
            // stripped and no formatting spans reach the view.
            tv_content.setText(Html.fromHtml(item.getContent()) + "");
            // The heart icon reflects whether the current user already supports this article:
            // icon_love_red when isArticleSupport is true, icon_lian_zai_love otherwise.
            if (item.isArticleSupport()) {
                tv_Love.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_love_red), null, null, null);
            } else {
                tv_Love.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_lian_zai_love), null, null, null);
            }
            YeWuBaseUtil.getInstance().loadPic(mContext, item.getImgUrl(), ivImg, 5);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_type_list);
        // initView has to run first, because getArticleList uses header_center and
        // mSwipeRefreshLayout, which stay null until findViewById assigns them.
        initView();
        initData();
    }

    private void initData() {
        // Either callback of the first-page request closes this dialog.
        showDialog(ArticleTypeListActivity.this, "");
        getArticleList();
    }

    private void initView() {
        ic_article_details = findViewById(R.id.ic_article_details);
        ic_article_details.setBackgroundResource(R.color.white);
        header_center = (TextView) findViewById(R.id.header_center);
        LinearLayout header_left = (LinearLayout) findViewById(R.id.header_left);
        ImageView iv_header_right = (ImageView) findViewById(R.id.iv_header_right);
        header_left.setVisibility(View.VISIBLE);
        iv_header_right.setVisibility(View.GONE);
        iv_header_right.setBackgroundResource(R.mipmap.share_red);
        header_left.setOnClickListener(this);
        iv_header_right.setOnClickListener(this);
        header_center.setTextColor(Color.BLACK);
        // getArticleList sets this header text again on every first-page load.
        header_center.setText("攻略文章");

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // Load-more is wired to onLoadMoreRequested, which appends later pages through
        // getMoreArticleList.
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        // Inflated once with no parent and reused as the adapter's empty view whenever a load
        // gives no rows or fails.
        noDataView = getLayoutInflater().inflate(R.layout.include_data_null, null);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ArticleTypeListActivity.this, ArticleDetailsActivity.class);
                // The tapped row's id and articleType go to the details screen as extras.
                intent.putExtra("articleId", mDataEntityList.get(position).getId());
                intent.putExtra("articleType", mDataEntityList.get(position).getArticleType());
                startActivity(intent);
            }
        });
    }


    private void getArticleList() {
        // The user id and the articleId extra are read again on each first-page load; the stored
        // userId is what later load-more requests send.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        articleId = getIntent().getStringExtra("articleId");
        header_center.setText("资讯文章");
        // OkGo's execute with a callback returns before the response arrives, so the
        // setEnabled(true) after it runs right away, and pulling is blocked only while the request
        // is built and queued.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        // Same parameters as getMoreArticleList but without a tag; pageNo is 1 here both on the
        // initial load and after a refresh.
        PostRequest postRequest = OkGo.post(AllUrl.DEBUG + "/api_article/article_list")
                .params("articleType", getIntent().getStringExtra("articleType"))
                .params("userId", userId)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("pageNo", pageNo);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                closeDialog();
                // Gson maps the raw body onto ArticleDataListBean before the spinner is stopped
                // and the list is rebuilt.
                ArticleDataListBean bean = new Gson().fromJson(body, ArticleDataListBean.class);

                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                if (bean.isSuccess()) {
                    // A non-empty first page replaces all rows with a fresh list;
                    // disableLoadMoreIfNotFullPage turns load-more off when these rows do not fill
                    // the RecyclerView, so a short first page does not trigger a page-2 request.
                    if (bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                        mDataEntityList = new ArrayList<>();
                        mDataEntityList.addAll(bean.getData().getDataList());
                        mBaseQuickAdapter.setNewData(mDataEntityList);
                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                    } else {
                        // An empty page, or an unsuccessful response below, clears the rows and
                        // shows noDataView.
                        mBaseQuickAdapter.setNewData(new ArrayList<>());
                        mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                } else {
                    mBaseQuickAdapter.setNewData(new ArrayList<>());
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();

                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // On a network error the current rows are left in place; only the empty view is
                // set.
                mBaseQuickAdapter.setEmptyView(noDataView);
            }
        });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }

    }


    /**
     * Posts a support for articleId on behalf of the current user; both callbacks ignore the
     * result, so the list is not redrawn.
     */
    private void addLove(String articleId)  {
        PostRequest postRequest = OkGo.post(AllUrl.DEBUG + "/api_article/article_support")
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("articleId", articleId);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the header's back area is handled; clicks on the share icon fall through the
        // switch.
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1 so the reload replaces the rows instead of appending.
        pageNo = 1;
        getArticleList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: after page 1 this asks for page 2; if that fails, pageNo drops back to 1 and
        // the next attempt asks for page 2 again.
        pageNo++;
        getMoreArticleList();
    }

    /**
     * Appends one page to the adapter. Rows lead to addData and loadMoreComplete, so loading can
     * continue. An empty list leads to loadMoreEnd, which stops further requests. An unsuccessful
     * response or a network error lowers pageNo and calls loadMoreFail, which lets the user retry
     * the same page.
     */
    private void getMoreArticleList() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        PostRequest postRequest = OkGo.post(AllUrl.DEBUG + "/api_article/article_list")
                .tag(this)
                .params("articleType", getIntent().getStringExtra("articleType"))
                .params("userId", userId)
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("pageNo", pageNo);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                closeDialog();

                ArticleDataListBean bean = new Gson().fromJson(body, ArticleDataListBean.class);

                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                if (bean.isSuccess()) {

                    if (bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                        if (mBaseQuickAdapter != null) {
                            mBaseQuickAdapter.addData(bean.getData().getDataList());
                            mBaseQuickAdapter.loadMoreComplete();
                        }

                    } else {
                        if (mBaseQuickAdapter != null) {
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
                closeDialog();

                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mBaseQuickAdapter != null) {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                    pageNo--;
                    mBaseQuickAdapter.loadMoreFail();
                }
            }
        });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }

    }
}
