package com.raldara.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The shared body of the app's paged lists in frag_my_answer: refresh reloads page 1, load-more
 * appends the next page. A subclass sends the request for a page, reads a reply into its rows and
 * gives the list adapter.
 */
public abstract class PagedListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    TextView mTvNum;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private int pageNo = 1;
    private View noDataView;

    /**
     * Sends the request for the given page with the given callback.
     */
    protected abstract void post(int pageNo, StringCallback callback);

    /**
     * The rows of a reply; null when the reply is not a success.
     */
    protected abstract List<T> parse(String s);

    protected abstract BaseQuickAdapter<T, BaseViewHolder> adapter();

    /**
     * The rows of a successful reply (an empty list for none), or null for a failed one.
     */
    static <T> List<T> page(boolean success, List<T> data) {
        return !success ? null : data == null ? new ArrayList<T>() : data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_answer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base keeps its view, so the views are looked up once.
        if (mRecyclerView == null) {
            initView(view);
        }
        return view;
    }

    @Override
    protected void initView() {
        // The setup needs the view: it runs in initView(view) from onCreateView.
    }

    private void initView(View view) {
        mTvNum = (TextView) view.findViewById(R.id.tv_num);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mTvNum.setVisibility(View.GONE);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter().setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter());
    }

    /**
     * Replaces the list with page pageNo (1 on the first load and after a refresh).
     */
    @Override
    protected void initData() {
        post(pageNo, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                List<T> data = parse(s);
                if (data != null && data.size() > 0) {
                    adapter().setNewData(data);
                    adapter().disableLoadMoreIfNotFullPage(mRecyclerView);
                } else {
                    adapter().setNewData(new ArrayList<T>());
                    adapter().setEmptyView(noDataView);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                adapter().setEmptyView(noDataView);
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
        pageNo++;
        post(pageNo, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                List<T> data = parse(s);
                if (data == null) {
                    pageNo--;
                    adapter().loadMoreFail();
                } else if (data.size() > 0) {
                    adapter().addData(data);
                    adapter().loadMoreComplete();
                } else {
                    adapter().loadMoreEnd();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                pageNo--;
                adapter().loadMoreFail();
            }
        });
    }
}
