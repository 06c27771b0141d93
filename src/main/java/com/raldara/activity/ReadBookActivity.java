/*
 * Shows a paged, pull-to-refresh list of books for the sceId passed in the launching intent, and
 * opens a web reader for the tapped book. initData loads one page and replaces the adapter's data.
 * onLoadMoreRequested advances pageNo and getMoreData appends the next page. Both requests post
 * sceId and pageNo to the same book_list endpoint, and pageNo is the only paging state they share.
 * Tapping a row records the current time in shared preferences before starting H5ReadBookActivity.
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
import com.raldara.bean.HomeReadBookListBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ReadBookActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private Context mContext;
    private View noDataView;
    /**
     * Page sent with the next request. It starts at 1, onRefresh resets it to 1, and the load-more
     * path moves it forward or back.
     */
    private int pageNo = 1;
    /**
     * Rebuilt as a new list on every initData response. Later pages are appended through the
     * adapter, not through this list.
     */
    private List<HomeReadBookListBean.DataEntity> mList;

    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<HomeReadBookListBean.DataEntity, BaseViewHolder>(R.layout.item_read_book) {

        // Fills one row from a DataEntity: cover, type tag, title, author line, summary and a
        // paid/free label, then attaches the tap handler. Appending "" turns each value into a
        // String whatever its type.
        @Override
        protected void convert(BaseViewHolder helper, HomeReadBookListBean.DataEntity item) {
            ImageView imageView = helper.getView(R.id.iv_img);
            TextView tvTag = helper.getView(R.id.tv_tag);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvAuthor = helper.getView(R.id.tv_author);
            TextView tvContent = helper.getView(R.id.tv_content);
            TextView tvFree = helper.getView(R.id.tv_free);
            Glide.with(mContext).load(item.getImgUrl()).into(imageView);
            tvTag.setText(item.getType() + "");
            tvTitle.setText(item.getName());
            tvAuthor.setText("作者：" + item.getAuthor());
            tvContent.setText(item.getSummary() + "");
            // isExtFree returns a Boolean that may be null. A null counts the same as false, so
            // only an explicit TRUE shows the free label.
            if (item.isExtFree() == null || item.isExtFree() == false) {
                tvFree.setText("付费");
            } else {
                tvFree.setText("免费");
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sceId is forwarded from this screen's own intent, not taken from the
                    // item. The reading time starts now.
                    MyTools.putSharePre(mContext, "USER_DATE", "book_read_time", new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date()));
                    // The timestamp above uses the pattern yyyyMMdd HH:mm:ss and is written before
                    // the reader starts. The reader receives the row's hrefUrl as adUrl, along
                    // with its name and id.
                    startActivity(new Intent(mContext, H5ReadBookActivity.class)
                            .putExtra("sceId", getIntent().getStringExtra("sceId"))
                            .putExtra("adUrl", item.getHrefUrl())
                            .putExtra("name", item.getName())
                            .putExtra("id", item.getId()));
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_book);
        // Binding must come before initView, which reads the views that
        // ReadBookActivity_ViewBinding assigns.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("读书");
        // Inflated with no parent so the adapter can host it as its empty view. It is shown when a
        // first-page response has no rows or is unsuccessful.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 获取数据
     */
    private void initData() {
        // pageNo is 1 here on first launch and after onRefresh.
        OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/book_list")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HomeReadBookListBean bean = new Gson().fromJson(s, HomeReadBookListBean.class);
                        // A response with rows replaces the adapter's data with a fresh copy. Null
                        // data, an empty list or isSuccess false shows noDataView instead.
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                mList = new ArrayList<>();
                                mList.addAll(bean.getData());
                                mBaseQuickAdapter.setNewData(mList);
                            } else {
                                mList = new ArrayList<>();
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            mList = new ArrayList<>();
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        // Reached on every success path, so the refresh spinner stops whatever the
                        // response held.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network or HTTP error only the spinner stops, and the list keeps
                        // what it showed.
                        super.onError(call, response, e);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next load-more ask for page 2 again.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request and moved back by getMoreData on failure, so a retry asks
        // for the same page. Example: pages 1 and 2 are shown, pageNo becomes 3, the call fails,
        // pageNo returns to 2, and the next attempt sends 3 again.
        pageNo += 1;
        getMoreData();
    }

    private void getMoreData() {
        // Same sceId as initData: the one from the intent.
        OkGo.<String>post(AllUrl.DEBUG + "/sce_homepage/book_list")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("pageNo", pageNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HomeReadBookListBean bean = new Gson().fromJson(s, HomeReadBookListBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                mBaseQuickAdapter.addData(bean.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                // An empty page marks the end, so the adapter stops asking for
                                // further pages.
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            // Undoes the increment from onLoadMoreRequested so the failed page is
                            // requested again.
                            pageNo -= 1;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Same rollback as for an unsuccessful response. loadMoreFail lets the
                        // user retry the load.
                        pageNo -= 1;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });

    }
}
