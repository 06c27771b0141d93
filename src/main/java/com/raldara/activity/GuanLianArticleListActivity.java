/*
 * Lists articles for the id in the launching intent's "id" extra, page by page, with
 * pull-to-refresh, load-more and a support toggle per row. Each load POSTs that id, the current
 * user id and pageNo, which all loaders share. getRecordData loads page 1 on create and on pull,
 * and getNotifyRecordData reloads page 1 after a support change or on resuming from a stop.
 * getMoreRecordData appends the next page. A row's support icon posts through addLove, which
 * reloads page 1 on success, and tapping a row opens ArticleDetailsActivity.
 */
package com.raldara.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.GuanLianArticleListBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GuanLianArticleListActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Set only by a non-empty page-1 response and handed to the adapter; the row click reads the
     * tapped article's id and type from it by position.
     */
    private List<GuanLianArticleListBean.DataEntity> mDataEntityList;
    /**
     * Inflated without a parent in initView and used as the adapter's empty view when a load
     * returns no rows or fails.
     */
    private View noDataView;
    /**
     * A single value for the whole list, not one per row. Each bind overwrites it with the support
     * state of the row just bound; a tap sets it again from the tapped row before flipping it, and
     * addLove sends its current value as "visible".
     */
    private boolean flag=true;

    /**
     * Binds each article to item_articlemainfragment: title, read and support counts, support
     * icon, row image, and a type icon that is always hidden in this list.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<GuanLianArticleListBean.DataEntity, BaseViewHolder>(R.layout.item_articlemainfragment) {
        @Override
        protected void convert(BaseViewHolder helper, final GuanLianArticleListBean.DataEntity item) {
            helper.setText(R.id.tv_title, item.getTitle());
            // Appending "" makes the count a String, so it is shown as text and never taken as a
            // string resource id.
            helper.setText(R.id.tv_readcount,item.getReadCount() + "");
            TextView tv_support_count = helper.getView(R.id.tv_support_count);
            tv_support_count.setText(item.getSupportCount() + "");
            ImageView iv_icon = helper.getView(R.id.iv_icon);
            final ImageView iv_love = helper.getView(R.id.iv_love);
            // A supported article gets the checked icon and the app color on its count; otherwise
            // it gets the unchecked icon. Either way flag is overwritten, so after scrolling it
            // holds the state of the last row bound.
            if (item.isArticleSupport()) {
                iv_love.setImageResource(R.mipmap.icon_consultant_detials_zan_chick);
                tv_support_count.setTextColor(getResources().getColor(R.color.app_color));
                flag=false;
            } else {
                iv_love.setImageResource(R.mipmap.shouye_zan_nochick);
                flag=true;
            }

            iv_love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trace: for a supported article flag becomes false, the else branch sets it
                    // to true and addLove sends visible=true. For an unsupported one it becomes
                    // true, then false, and visible=false is sent. So visible always equals the
                    // row's current support state, and both branches post the same article id.
                    flag = !item.isArticleSupport();
                    if (flag){
                        flag=false;
                        addLove(item.getId());
                    }else {
                        flag=true;
                        addLove(item.getId());
                    }
                }
            });
            // Loads the row image with the request options from Utils.glideLoadApplyZhiJiao, tied
            // to this activity through Glide.with.
            Glide.with(GuanLianArticleListActivity.this).load(item.getImgUrl()).apply(Utils.glideLoadApplyZhiJiao())
                    .into(iv_icon);
            ImageView iv_article_type = helper.getView(R.id.iv_article_type);
            iv_article_type.setVisibility(View.GONE);
        }
    };

    /**
     * Posts the user id, the article id and flag as visible. The row's support state changes on
     * screen only through the page-1 reload that follows a reply whose JSON code is "2000".
     */
    private void addLove(String artId){
        PostRequest request= OkGo.post(AllUrl.DEBUG+"/api_article/article_support")
                .tag(this)
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("articleId",artId)
                .params("visible",flag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                // Any other code leaves the list as it is. A reply that is not JSON throws
                // JSONException, which is printed and also leaves the list unchanged. This
                // callback has no onError, so nothing here runs when the request fails.
                if (s != null&&"2000".equals(new JSONObject(s).getString("code"))) {
                    // Both branches reset to page 1 and reload, whatever flag holds.
                    if (flag){
                        pageNo = 1;
                        getNotifyRecordData();
                    }else {
                        pageNo = 1;
                        getNotifyRecordData();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            }
        });
    }

    /**
     * Set by onStop and never cleared, so after the first stop every onResume reloads page 1. It
     * starts false, so the first onResume does not repeat the load started by onCreate.
     */
    private boolean wasStopped = false;
    /**
     * 1-based page number sent by every load; page-1 loads reset it and onLoadMoreRequested
     * advances it.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_funding_record);
        // initView must run first, because getRecordData uses the swipe layout, adapter and
        // RecyclerView that it sets up.
        initView();
        getRecordData();
    }

    private void initView() {
        TextView header_center = (TextView) findViewById(R.id.header_center);
        LinearLayout header_left = (LinearLayout) findViewById(R.id.header_left);
        View include_top_menu = findViewById(R.id.include_top_menu);
        header_center.setText("攻略文章");
        header_center.setTextColor(Color.BLACK);
        header_left.setVisibility(View.VISIBLE);
        header_left.setOnClickListener(this);
        include_top_menu.setBackgroundResource(R.color.white);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noDataView = getLayoutInflater().inflate(R.layout.include_data_null, null);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBaseQuickAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // Opens the detail screen with the tapped article's id and type as "articleId" and
        // "articleType" extras, indexing mDataEntityList by the clicked position.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GuanLianArticleListActivity.this, ArticleDetailsActivity.class);
                intent.putExtra("articleId", mDataEntityList.get(position).getId());
                intent.putExtra("articleType", mDataEntityList.get(position).getArticleType());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only header_left is registered with this listener, so its case is the only one reached.
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasStopped) {
            pageNo = 1;
            getNotifyRecordData();
        }
    }

    /**
     * Reloads page 1 and redraws the attached adapter with notifyDataSetChanged; callers set
     * pageNo to 1 first. Apart from that redraw it matches getRecordData.
     */
    private void getNotifyRecordData() {
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        mSwipeRefreshLayout.setEnabled(false);
        // The dialog opened here is closed by closeDialog in both onSuccess and onError.
        showDialog(this, "");

        PostRequest stringPostRequest = OkGo.post(AllUrl.GUAN_LIAN_ARTICLE_URL)
                .tag(this)
                .params("activeId", getIntent().getStringExtra("id"))
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo", pageNo);

        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                GuanLianArticleListBean requestDataBean = new Gson().fromJson(s, GuanLianArticleListBean.class);
                if (mSwipeRefreshLayout != null) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
                // A failed result and a successful one with no rows both clear the list and show
                // noDataView.
                if (requestDataBean.isSuccess()) {
                    if (requestDataBean.getData() != null && requestDataBean.getData().size() > 0) {
                        mDataEntityList = new ArrayList<>();
                        mDataEntityList.addAll(requestDataBean.getData());
                        mBaseQuickAdapter.setNewData(mDataEntityList);
                        mBaseQuickAdapter.notifyDataSetChanged();
                        // Turns load-more off when page 1 does not fill the RecyclerView, so a
                        // short list does not ask for page 2.
                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                    } else {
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
                if (mSwipeRefreshLayout != null) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
                // Rows already shown stay in place; only the empty view is set.
                if (mBaseQuickAdapter != null) {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
            }
        });

        // execute returns before the reply arrives, so the pull gesture is enabled again at once.
        // The earlier setEnabled(false) covers only building and sending the request.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }

    }

    @Override
    public void onRefresh() {
        // A pull always restarts at page 1 through getRecordData.
        pageNo = 1;
        getRecordData();
    }


    /**
     * Loads page 1 on create and on pull. Unlike getNotifyRecordData, it shows the new rows by
     * attaching the adapter to the RecyclerView again.
     */
    private void getRecordData() {
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        mSwipeRefreshLayout.setEnabled(false);
        showDialog(this, "");

        PostRequest stringPostRequest = OkGo.post(AllUrl.GUAN_LIAN_ARTICLE_URL)
                .tag(this)
                .params("activeId", getIntent().getStringExtra("id"))
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo", pageNo);

        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                GuanLianArticleListBean requestDataBean = new Gson().fromJson(s, GuanLianArticleListBean.class);
                if (mSwipeRefreshLayout != null) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
                if (requestDataBean.isSuccess()) {
                    if (requestDataBean.getData() != null && requestDataBean.getData().size() > 0) {
                        mDataEntityList = new ArrayList<>();
                        mDataEntityList.addAll(requestDataBean.getData());
                        mBaseQuickAdapter.setNewData(mDataEntityList);
                        mRecyclerView.setAdapter(mBaseQuickAdapter);
                        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                    } else {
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
                if (mSwipeRefreshLayout != null) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
                if (mBaseQuickAdapter != null) {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                }
            }
        });

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is advanced before the request and is stepped back if the page fails.
        pageNo = pageNo + 1;
        getMoreRecordData();
    }

    /**
     * Fetches page pageNo, already advanced by onLoadMoreRequested, and appends it to the rows
     * shown.
     */
    private void getMoreRecordData() {
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        mSwipeRefreshLayout.setEnabled(false);

        PostRequest stringPostRequest = OkGo.post(AllUrl.GUAN_LIAN_ARTICLE_URL)
                .tag(this)
                .params("activeId", getIntent().getStringExtra("id"))
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id)
                .params("pageNo", pageNo);

        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                closeDialog();
                if (mSwipeRefreshLayout != null) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                GuanLianArticleListBean requestDataBean = new Gson().fromJson(s, GuanLianArticleListBean.class);
                if (requestDataBean.isSuccess()) {
                    if (requestDataBean.getData() != null && requestDataBean.getData().size() > 0) {
                        if (mBaseQuickAdapter != null) {
                            // A non-empty page is appended below the current rows, and the
                            // load-more footer is reset for the next page.
                            mBaseQuickAdapter.addData(requestDataBean.getData());
                            mBaseQuickAdapter.loadMoreComplete();
                        }
                    } else {
                        if (mBaseQuickAdapter != null) {
                            // An empty page is taken as the end: loadMoreEnd stops further
                            // load-more requests, and pageNo keeps the number of that empty page.
                            mBaseQuickAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    if (mBaseQuickAdapter != null) {
                        // Example: with pages 1 and 2 shown, pageNo is 2 and the request asks for
                        // 3. This failure puts it back to 2, so the retry asks for 3 again.
                        pageNo = pageNo - 1;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                closeDialog();
                if (mSwipeRefreshLayout != null) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
                // On a network error the empty view is set, the load is marked as failed and
                // pageNo goes back to the last loaded page.
                pageNo = pageNo - 1;
                if (mBaseQuickAdapter != null) {
                    mBaseQuickAdapter.setEmptyView(noDataView);
                    mBaseQuickAdapter.loadMoreFail();
                }
            }
        });

        // Enabled again right after sending, as in the other loaders, not when the page arrives.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

}
