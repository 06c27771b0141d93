/*
 * Lists the current user's tests that the server returns for extTest "untest" in a paged,
 * pull-to-refresh RecyclerView, with a start-test button on items that have no report. The
 * fragment inflates and wires its views once, keeps the root in mView, then shows a loading dialog
 * and loads page 1. getAllTestData replaces the adapter data and shows the empty layout on no data
 * or failure, while getMoreAllTestData appends the next page; both post userId, pageNo and extTest
 * to the same endpoint. pageNo is their shared paging state: onRefresh resets it to 1,
 * onLoadMoreRequested raises it, and a failed load-more lowers it back.
 */
package com.raldara.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.FfxlTestActivity;
import com.raldara.bean.AllTestBean;
import com.raldara.contants.AllUrl;
import com.raldara.utils.MyTools;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 未测试
 */

public class UnTestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;// 下拉刷新
    private RecyclerView mRecyclerView;
    /**
     * Built fresh from each non-empty first page and handed to the adapter; later pages are added
     * through addData.
     */
    private List<AllTestBean.DataEntity> mDataEntityList;
    /**
     * Cached root view. onCreateView inflates and initialises only while this is null, so a
     * recreated view reuses the same tree and starts no second first-page load.
     */
    private View mView;

    private View noDataView;//null图片
    private int pageNo = 1;// 默认数据
    /**
     * Created on demand by showDialog and set back to null by closeDialog, so a later showDialog
     * builds a new dialog.
     */
    private Dialog dialog;//加载框
    private String userId = "";

    /**
     * Row adapter for activity_my_test_view showing the cover image, name and buy date. Only items
     * without a report id get the ll_un_test block shown and a button listener.
     */
    private BaseQuickAdapter mBaseQuickAdapter =
            new BaseQuickAdapter<AllTestBean.DataEntity, BaseViewHolder>(R.layout.activity_my_test_view) {
                @Override
                protected void convert(BaseViewHolder helper, AllTestBean.DataEntity item) {
                    ((SimpleDraweeView) helper.getView(R.id.my_testactisdv)).setImageURI(item.getCoverImg());
                    helper.setText(R.id.accountmy_testtv4, item.getSclName());
                    helper.setText(R.id.accountmy_testtv3, item.getBuyDate());
                    LinearLayout ll_un_test = helper.getView(R.id.ll_un_test);
                    Button btn_test = helper.getView(R.id.btn_test);

                    // Null and empty report ids both count as untested. The equals call is made on
                    // the literal, so a null id cannot throw there.
                    if ("".equals(item.getReportId()) || item.getReportId() == null) {
                        ll_un_test.setVisibility(View.VISIBLE);

                        btn_test.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Starts FfxlTestActivity with the test name, the test id and
                                // ffxlAmount, converted to a String and passed under
                                // "discountPrice".
                                startActivity(new Intent(getActivity(), FfxlTestActivity.class)
                                        .putExtra("name", item.getSclName())
                                        .putExtra("testId", item.getId())
                                        .putExtra("discountPrice", String.valueOf(item.getFfxlAmount())));
                            }
                        });
                    }
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // Inflated without a parent, so layout params from the container are not applied to
            // the root.
            mView = inflater.inflate(R.layout.frag_all_test, null);
            initView(mView);
        }
        return mView;
    }

    /**
     * 初始化控件
     *
     * @param view 父布局
     */
    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // Registers this fragment so onLoadMoreRequested fires when the end of the list is
        // reached.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The adapter shows this empty layout whenever it holds no items after an empty or failed
        // load.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_test_data_null, null);
        // The first response of getAllTestData, success or error, dismisses this dialog.
        showDialog(getActivity(), "");
        // Must be set before getAllTestData, which posts it.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        getAllTestData();
    }

    @Override
    public void onRefresh() {
        // 下拉刷新，重新加载第一页
        pageNo = 1;
        // getAllTestData replaces the data, so a refresh drops pages appended by load-more.
        getAllTestData();
    }

    private void getAllTestData() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Pull-to-refresh is disabled while the request is set up. The block after execute
        // re-enables it as soon as the call is queued, before any callback runs, because OkGo
        // calls back asynchronously.
        mSwipeRefreshLayout.setEnabled(false);
        // Same request as getMoreAllTestData; only the callbacks differ, and these replace the
        // list.
        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/my_test")
                .tag(this)
                .params("userId", userId)// 用户id
                .params("pageNo", pageNo)
                .params("extTest", "untest")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // closeDialog does nothing when the dialog is already null, so later
                        // refreshes can call it too.
                        closeDialog();
                        Gson gson = new Gson();
                        AllTestBean mine = gson.fromJson(s, AllTestBean.class);
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (mine.isSuccess()) {
                            if (mine.getData() != null && mine.getData().size() > 0) {
                                mDataEntityList = new ArrayList<>();
                                mDataEntityList.addAll(mine.getData());
                                mBaseQuickAdapter.setNewData(mDataEntityList);
                                mRecyclerView.setAdapter(mBaseQuickAdapter);
                                // Turns off load-more when page 1 does not fill the screen, so a
                                // short list never asks for page 2.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                // An empty page or a false success flag clears the rows with an
                                // empty list, so the noDataView set next becomes visible instead
                                // of old items.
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
                        // An error leaves the current rows in place, unlike the success paths; the
                        // empty view appears only if the adapter is already empty.
                        if (mBaseQuickAdapter != null)
                            mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; a failure in getMoreAllTestData lowers it again. For example,
        // page 3 fails, pageNo goes back to 2, and the next load-more asks for page 3 again.
        pageNo += 1;
        getMoreAllTestData();
    }

    private void getMoreAllTestData() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/my_test")
                .tag(this)
                .params("userId", userId)// 用户id
                .params("pageNo", pageNo)
                .params("extTest", "untest")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        Gson gson = new Gson();
                        AllTestBean mine = gson.fromJson(s, AllTestBean.class);
                        if (mine.isSuccess()) {
                            if (mine.getData() != null && mine.getData().size() > 0) {
                                if (mBaseQuickAdapter != null) {
                                    mBaseQuickAdapter.addData(mine.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty page ends paging through loadMoreEnd, and pageNo keeps
                                // that page number.
                                if (mBaseQuickAdapter != null)
                                    mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            // Undo the increment so a retry after loadMoreFail requests the same
                            // page.
                            pageNo--;
                            if (mBaseQuickAdapter != null)
                                mBaseQuickAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        pageNo--;
                        if (mBaseQuickAdapter != null)
                            mBaseQuickAdapter.loadMoreFail();
                        // After a load-more error the empty view is also set, but it appears only
                        // when the adapter holds no items.
                        if (mBaseQuickAdapter != null)
                            mBaseQuickAdapter.setEmptyView(noDataView);
                    }
                });
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * 显示加载框
     *
     * @param context 上下文对象
     * @param msg     显示信息
     */
    protected void showDialog(Context context, String msg) {
        // Reuses an existing dialog; a new one is built with msg only when none exists.
        if (dialog == null) {
            dialog = MyTools.createLoadingDialog(context, msg);
        }
        dialog.show();
    }

    /**
     * 关闭加载框
     */
    protected void closeDialog() {
        if (null != dialog) {
            // Nulling after dismiss lets the next showDialog create a new dialog, and repeated
            // calls do nothing.
            dialog.dismiss();
            dialog = null;
        }
    }
}
