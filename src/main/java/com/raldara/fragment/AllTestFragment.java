/*
 * Lists the signed-in user's tests from a paged POST to the my_test endpoint and lets each row
 * open a report or start a test. initView wires up the RecyclerView, the adapter and the swipe
 * layout, shows a loading dialog and fetches page 1. A swipe calls onRefresh, which resets pageNo
 * to 1 and replaces the list. Reaching the end calls onLoadMoreRequested, which advances pageNo
 * and appends the next page. Both request paths share pageNo, the adapter and the dialog, and a
 * failed load-more steps pageNo back so the same page is asked for again.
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
import com.raldara.activity.LookReportActivity;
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

public class AllTestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page number sent with the next request; starts at 1 and is set back to 1 on every refresh.
     */
    private int pageNo = 1;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<AllTestBean.DataEntity> mDataEntityList;

    private View noDataView;
    private Dialog dialog;
    private String userId = "";
    /**
     * Root view kept for the fragment's lifetime, so a later onCreateView returns the same view
     * without rerunning initView or the first fetch.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.frag_all_test, null);
            initView(mView);
        }
        return mView;
    }

    private void initView(View view) {

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // mBaseQuickAdapter is a field initializer, so it already exists when this runs even
        // though it is declared further down.
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this);

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.app_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Empty-state view that the adapter is given whenever a first-page request yields no rows
        // or fails.
        noDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_test_data_null, null);

        // The dialog stays up until the first-page request calls closeDialog in one of its
        // callbacks; load-more requests never touch it.
        showDialog(getActivity(), "");
        // Read once here and sent with every page request.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        getAllTestData();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        getAllTestData();
    }

    private void getAllTestData() {
        // Hides the spinner the swipe gesture started, so it does not stay visible while the
        // request runs.
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // Assumes initView has already assigned mSwipeRefreshLayout; onRefresh can only fire after
        // that too.
        mSwipeRefreshLayout.setEnabled(false);
        // execute queues the request and returns, so the callbacks below run later, while the
        // setEnabled(true) after this call runs straight away.
        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/my_test").tag(this)
                .params("userId", userId)
                .params("pageNo", pageNo)
                .params("extTest", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        closeDialog();
                        // Gson maps the response body onto AllTestBean; isSuccess and getData then
                        // pick one of three outcomes.
                        AllTestBean bean = new Gson().fromJson(s, AllTestBean.class);
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                // A fresh list each time, so a refresh drops every page appended
                                // earlier and shows page 1 only.
                                mDataEntityList = new ArrayList<>();
                                mDataEntityList.addAll(bean.getData());
                                mBaseQuickAdapter.setNewData(mDataEntityList);
                                mRecyclerView.setAdapter(mBaseQuickAdapter);
                                // Turns load-more off when page 1 does not fill the RecyclerView,
                                // so a short first page does not trigger a request for page 2.
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                // Empty page: rows are cleared so that the empty view set next is
                                // what the adapter shows.
                                mBaseQuickAdapter.setNewData(new ArrayList<AllTestBean.DataEntity>());
                                mBaseQuickAdapter.setEmptyView(noDataView);
                            }
                        } else {
                            // An unsuccessful response is handled like an empty page.
                            mBaseQuickAdapter.setNewData(new ArrayList<AllTestBean.DataEntity>());
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        closeDialog();
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // A network error keeps whatever rows are already loaded and only sets the
                        // empty view.
                        if (null != mBaseQuickAdapter) {
                            mBaseQuickAdapter.setEmptyView(noDataView);
                        }
                    }
                });

        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, and both failure paths below step it back:
        // asking for page 3 and failing leaves pageNo at 2, so the next load-more asks for page 3
        // again.
        pageNo = pageNo + 1;
        getMoreAllTestData();
    }

    private void getMoreAllTestData() {
        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Same precondition as in getAllTestData: mSwipeRefreshLayout must already be set.
        mSwipeRefreshLayout.setEnabled(false);
        OkGo.<String>post(AllUrl.DEBUG + "/active_manage/my_test").tag(this)
                .params("userId", userId)
                .params("pageNo", pageNo)
                .params("extTest", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        AllTestBean bean = new Gson().fromJson(s, AllTestBean.class);
                        if (bean.isSuccess()) {
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                if (null != mBaseQuickAdapter) {
                                    // Appends below the existing rows; loadMoreComplete re-arms
                                    // the footer so the next scroll to the end can request another
                                    // page.
                                    mBaseQuickAdapter.addData(bean.getData());
                                    mBaseQuickAdapter.loadMoreComplete();
                                }
                            } else {
                                if (null != mBaseQuickAdapter) {
                                    // An empty page ends paging; pageNo keeps the empty page's
                                    // number.
                                    mBaseQuickAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            if (null != mBaseQuickAdapter) {
                                // An unsuccessful response counts as a failure; loadMoreFail lets
                                // the user retry the same page.
                                pageNo--;
                                mBaseQuickAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        if (null != mBaseQuickAdapter) {
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }
                });
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Binds each DataEntity to an activity_my_test_view row: the cover image, the name and the buy
     * date. It then shows one of two button groups, depending on whether the entry has a report.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<AllTestBean.DataEntity, BaseViewHolder>(R.layout.activity_my_test_view) {
        @Override
        protected void convert(BaseViewHolder baseViewHolder, final AllTestBean.DataEntity dataEntity) {
            ((SimpleDraweeView) baseViewHolder.getView(R.id.my_testactisdv)).setImageURI(dataEntity.getCoverImg());
            baseViewHolder.setText(R.id.accountmy_testtv4, dataEntity.getSclName());
            baseViewHolder.setText(R.id.accountmy_testtv3, dataEntity.getBuyDate());

            LinearLayout ll_test = baseViewHolder.getView(R.id.ll_test);
            LinearLayout ll_un_test = baseViewHolder.getView(R.id.ll_un_test);
            Button btn_update_test = baseViewHolder.getView(R.id.btn_update_test);
            Button btn_look = baseViewHolder.getView(R.id.btn_look);
            Button btn_test = baseViewHolder.getView(R.id.btn_test);

            // 已出报告的
            if (!"".equals(dataEntity.getReportId()) && dataEntity.getReportId() != null) {

                // Reached only when reportId is non-null and non-empty; "".equals(null) is false,
                // so a null id passes the first test and is stopped by the second.
                ll_un_test.setVisibility(View.GONE);
                ll_test.setVisibility(View.VISIBLE);

                // Listeners are set on every bind and replace those left on a recycled row, so
                // clicks always use this row's dataEntity.
                btn_look.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), LookReportActivity.class);
                        intent.putExtra("reportId", dataEntity.getReportId());
                        intent.putExtra("name", dataEntity.getSclName());
                        intent.putExtra("testId", dataEntity.getId());
                        // The amount is passed as text, so the receiving activity must read it as
                        // a String extra.
                        intent.putExtra("discountPrice", String.valueOf(dataEntity.getFfxlAmount()));
                        startActivity(intent);
                    }
                });

                // update_test
                btn_update_test.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the same extras as the report screen, except reportId.
                        startActivity(new Intent(getActivity(), FfxlTestActivity.class).putExtra("name", dataEntity.getSclName()).putExtra("testId", dataEntity.getId()).putExtra("discountPrice", String.valueOf(dataEntity.getFfxlAmount())));
                    }
                });

            } else {

                // No report yet, so only the start-test group is visible.
                ll_un_test.setVisibility(View.VISIBLE);
                ll_test.setVisibility(View.GONE);

                // 立即测试
                btn_test.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the same three extras as the retest button.
                        startActivity(new Intent(getActivity(), FfxlTestActivity.class).putExtra("testId", dataEntity.getId()).putExtra("name", dataEntity.getSclName()).putExtra("discountPrice", String.valueOf(dataEntity.getFfxlAmount())));
                    }
                });
            }
        }
    };

    protected void showDialog(Context context, String str) {
        // Created lazily with the given context and reused while it is still held.
        if (dialog == null) {
            dialog = MyTools.createLoadingDialog(context, str);
        }
        dialog.show();
    }

    /**
     * 关闭对话框
     */
    protected void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so the next showDialog builds a new dialog instead of reshowing a dismissed
            // one.
            dialog = null;
        }
    }


}
