/*
 * Shows a paged, pull-to-refresh list of recommended books from the search_book endpoint, ten per
 * page with extRecommend set. initData loads the first page, on start and on refresh, and replaces
 * the adapter's data. onLoadMoreRequested advances pageNo and getMoreData appends the next page.
 * pageNo is the shared state: it is reset to 1 on refresh and stepped back when a load-more call
 * fails, so the next attempt asks for the same page again. Tapping a row opens BookDetailActivity
 * with the book's id.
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

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.bean.DianZiShuBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BookHotTuiJianActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private Context mContext;
    private List<DianZiShuBean.DataEntity> mList;

    /**
     * convert uses mContext, which initView sets before it attaches this adapter to the list.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<DianZiShuBean.DataEntity, BaseViewHolder>(R.layout.item_love_book
    ) {

        @Override
        protected void convert(BaseViewHolder helper, final DianZiShuBean.DataEntity item) {

            ImageView iv_img = helper.getView(R.id.iv_img);
            TextView tv_tag = helper.getView(R.id.tv_tag);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_author = helper.getView(R.id.tv_author);
            TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_read_count = helper.getView(R.id.tv_read_count);

            Glide.with(mContext)
                    .load(item.getBookUrl())
                    .apply(Utils.glideLoadApplyZhiJiao())
                    .into(iv_img);
            // Concatenating with "" turns values into text, so a null field shows as "null".
            tv_tag.setText("" + item.getTwoLvType());
            tv_title.setText("" + item.getBookName());
            tv_author.setText("作者：" + item.getAuthor());
            // The summary is trimmed, and a null summary shows as empty.
            tv_content.setText(item.getSummary() == null ? "" : item.getSummary().trim());
            tv_read_count.setText("" + item.getReadCount());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, BookDetailActivity.class).putExtra("id", item.getId()));

                }
            });
        }

    };
    /**
     * One-based page index sent to the server; onRefresh, onLoadMoreRequested and getMoreData's
     * failure paths change it.
     */
    private int pageNo = 1;
    private String userId;
    private View noDataView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_course);
        // Views are bound here, before initView uses them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("热门推荐");
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;

        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Inflated with no parent and used as the adapter's empty view when the first page is
        // empty or the reply is not successful.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The load-more listener is attached to the RecyclerView before the adapter is set on it.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {

        // The loading dialog is shown on every first-page load, including pull-to-refresh.
        showDialog(mContext, "");
        OkGo.<String>post(AllUrl.DEBUG + "/baidu_book_off/search_book")
                .params("pageNo", pageNo)
                .params("pageSize", 10)
                .params("extRecommend", true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        closeDialog();
                        DianZiShuBean dianZiShuBean = new Gson().fromJson(response, DianZiShuBean.class);
                        if (dianZiShuBean.isSuccess()) {
                            if (dianZiShuBean.getData() != null && dianZiShuBean.getData().size() > 0) {
                                // A new list replaces the old data, so a refresh discards the
                                // pages that load-more appended.
                                mList = new ArrayList<>();
                                mList.addAll(dianZiShuBean.getData());
                                mBaseQuickAdapter.setNewData(mList);
                                // If the first page does not fill the screen, load-more is turned
                                // off, so a short list does not trigger an immediate second
                                // request.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        // The refresh spinner is stopped on every success path, as it is in
                        // onError.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is advanced before the request, and getMoreData steps it back if that page fails.
        // For example, with page 3 loaded, pageNo becomes 4; if that request fails it returns to
        // 3, so the retry asks for page 4 again.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {

        OkGo.<String>post(AllUrl.DEBUG + "/baidu_book_off/search_book")
                .params("pageNo", pageNo)
                .params("pageSize", 10)
                .params("extRecommend", true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        DianZiShuBean dianZiShuBean = new Gson().fromJson(response, DianZiShuBean.class);
                        if (dianZiShuBean.isSuccess()) {
                            if (dianZiShuBean.getData() != null && dianZiShuBean.getData().size() > 0) {
                                // Appending and marking the load complete lets the adapter request
                                // the next page on a later scroll.
                                mBaseQuickAdapter.addData(dianZiShuBean.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                // An empty or missing page means there is no more data, so
                                // load-more ends.
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Request errors step pageNo back the same way an unsuccessful reply does.
                        pageNo--;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });
    }
}
