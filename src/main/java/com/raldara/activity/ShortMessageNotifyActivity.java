/*
 * Shows a paged list of sent short-message notifications for the "sceId" in the launching intent,
 * fetched from a push_message_list endpoint. onCreate binds the views, initView wires the header
 * buttons, swipe refresh and adapter, and initData then loads page 1. Pull-to-refresh resets
 * pageNo and replaces the list through initData, while scrolling to the end advances pageNo and
 * appends rows through getMoreData. Both requests share pageNo, and getMoreData rolls it back when
 * a page fails so the next attempt asks for the same page. Returning OK from the edit screen
 * started with request code 10 triggers a refresh.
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
import com.raldara.R;
import com.raldara.bean.ShortMessageListBean;
import com.raldara.contants.AllUrl;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShortMessageNotifyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private Context mContext;
    /**
     * Backing list handed to the adapter on a first-page load; later pages are appended through
     * the adapter, not through this field.
     */
    private List<ShortMessageListBean.DataEntity> mList;
    private BaseQuickAdapter mBaseQuickAdapter;
    /**
     * 1-based page index sent with every request; incremented before each load-more and reset to 1
     * on refresh.
     */
    private int pageNo = 1;
    private String userId;
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.iv_header_right)
    ImageView mIvHeaderRight;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Inflated once in initView and reused as the adapter's empty view when page 1 has no rows or
     * the server reports failure.
     */
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_course);
        // Must run before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("短信通知");
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mIvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIvHeaderRight.setVisibility(View.VISIBLE);
        mIvHeaderRight.setImageResource(R.mipmap.icon_edit_ping_lun);
        mIvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the editor for the same sceId; request code 10 is what onActivityResult
                // matches in order to refresh the list.
                startActivityForResult(new Intent(mContext, EditShortMessageActivity.class).
                        putExtra("sceId", getIntent().getStringExtra("sceId")), 10);
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Inflated without a parent so the adapter can attach it as its empty view later.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // mBaseQuickAdapter already exists here because the instance initializer below runs during
        // construction, before onCreate.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {
        // Loads page pageNo (1 on first show and after a refresh) with ten rows per page and
        // replaces the adapter contents.
        OkGo.<String>post(AllUrl.DEBUG + "/sce_manage_p6/push_message_list")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("pageNo", pageNo)
                .params("pageSize", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ShortMessageListBean bean = new Gson().fromJson(s, ShortMessageListBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                mList = new ArrayList<>();
                                mList.addAll(bean.getData());
                                // setNewData discards the rows already shown, so a refresh does
                                // not duplicate them.
                                mBaseQuickAdapter.setNewData(mList);
                                // Turns load-more off when this page does not fill the
                                // RecyclerView, so a short list does not immediately request page
                                // 2.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                mBaseQuickAdapter.setEmptyView(noDataView);

                            }
                        } else {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                        // Stops the refresh spinner in every success branch, including the empty
                        // and failed ones.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Without this the refresh indicator would keep spinning after a network
                        // error.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                });
    }

    {
        // Instance initializer: it runs on construction, so the adapter is ready before initView
        // registers listeners on it. Each row shows sender, date, recipient count and message
        // text.
        mBaseQuickAdapter = new BaseQuickAdapter<ShortMessageListBean.DataEntity, BaseViewHolder>(R.layout.item_short_message_notify) {

            @Override
            protected void convert(BaseViewHolder holder, ShortMessageListBean.DataEntity item) {
                TextView name = holder.getView(R.id.tv_name);
                TextView date = holder.getView(R.id.tv_date);
                TextView count = holder.getView(R.id.tv_count);
                TextView content = holder.getView(R.id.tv_content);
                // createDate is taken as epoch milliseconds and formatted as year-month-day in the
                // device's default time zone.
                date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getCreateDate())) + "");
                name.setText(item.getUserName() + "  发送");
                count.setText("发送人数：" + item.getPushCount() + "人");
                content.setText(item.getPushContent() + "");
            }
        };
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 lets initData replace the list; later load-more calls continue from
        // page 2.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request so getMoreData sends the next page; after page 1 has
        // loaded, this asks for page 2.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {
        OkGo.<String>post(AllUrl.DEBUG + "/sce_manage_p6/push_message_list")
                .params("sceId", getIntent().getStringExtra("sceId"))
                .params("pageNo", pageNo)
                .params("pageSize", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ShortMessageListBean bean = new Gson().fromJson(s, ShortMessageListBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                // Appends to the rows already shown; loadMoreComplete lets the
                                // footer trigger the next page.
                                mBaseQuickAdapter.addData(bean.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                // An empty page marks the end of the list, so the adapter stops
                                // asking for more.
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            // Undo the increment so a retry from the failed footer requests the
                            // same page again.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit refreshes; cancelling leaves the list as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    onRefresh();
                    break;
            }
        }
    }
}
