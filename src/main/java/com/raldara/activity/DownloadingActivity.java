/*
 * Shows the list of downloads in progress. It hosts a DownloadingFragment in a frame and titles
 * the header with the number of tasks held by the shared DownloadManager. The title is kept
 * current when the fragment reports an action and when a download finishes successfully. Views
 * must be bound before initView writes to them. The job listener is registered in initView and
 * removed in onDestroy. Pull-to-refresh only stops the spinner, and load-more ends at once because
 * the adapter is never given rows.
 */
package com.raldara.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidev.download.DownloadInfo;
import com.androidev.download.DownloadJobListener;
import com.androidev.download.DownloadManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.contants.AllUrl;
import com.raldara.fragment.DownloadingFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadingActivity extends BaseActivity implements DownloadingFragment.FragmentInteraction, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    ImageView mIvHeaderLeft;
    TextView mTvCenter;
    TextView mTvSpace;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView mTvText1;
    TextView mTvText2;
    private Context mContext;
    private DownloadManager mDownloadManager;
    FragmentManager manager;
    Fragment mCurrent;
    DownloadingFragment downloadingFragment;

    /**
     * Only shows the given fragment and records it in mCurrent; no other fragment is hidden, so
     * any fragment already in the frame stays visible.
     */
    public void switchFragment(Fragment from) {
        manager.beginTransaction().
                show(from).commit();
        mCurrent = from;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading);
        ButterKnife.bind(this);
        // Needed before either transaction below; both use this support manager.
        manager = getSupportFragmentManager();
        downloadingFragment = new DownloadingFragment();
        // The add transaction is queued before the show transaction in switchFragment, so the
        // fragment is already attached when it is shown.
        manager.beginTransaction().add(R.id.suip_layout_frame, downloadingFragment).commit();
        switchFragment(downloadingFragment);
        // initView must run after ButterKnife.bind, because it writes to mTvCenter,
        // mSwipeRefreshLayout and mRecyclerView.
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTvCenter.setText("下载中");
        mDownloadManager = DownloadManager.getInstance();

        // Title rule shared with process and onCompleted: 0 tasks gives the plain title, 1 to 999
        // appends the count (5 tasks gives 下载中（5）), and 1000 or more shows only （999+）.
        if (mDownloadManager.getAllTasks().size() == 0) {
            mTvCenter.setText("下载中");
        } else if (mDownloadManager.getAllTasks().size() <= 999) {
            mTvCenter.setText("下载中（" + mDownloadManager.getAllTasks().size() + "）");
        } else {
            mTvCenter.setText("（999+）");
        }


        // Paired with the removal in onDestroy, so the manager stops calling into a destroyed
        // activity.
        mDownloadManager.addDownloadJobListener(jobListener);
        // Expects a logged-in user; if getUserInfo returned null, this line would throw.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;


        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Ties load-more to this RecyclerView, so scrolling to the end calls onLoadMoreRequested.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {
        // The downloads are kept on the device: there is nothing to fetch, only the spinner to stop.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Only the back arrow is handled; clicks on the title and the two text views also arrive here
     * but match no case and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_header_left:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Resets paging to the first page before reloading.
        pageNo = 1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number goes up on each request, but getMoreData adds no rows.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {
        // Tells the adapter that there is no more data, so the footer shows the end state after
        // the first load-more.
        mBaseQuickAdapter.loadMoreEnd();
    }

    private int pageNo = 1;
    private View noDataView;
    private String userId;
    private List<String> mList;
    /**
     * Rows are Strings laid out from item_download; convert binds nothing, so each row shows the
     * layout as it stands.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_download) {


        @Override
        protected void convert(BaseViewHolder baseViewHolder, String itemBean) {


        }
    };


    /**
     * Called by the fragment through FragmentInteraction; the action string is ignored and the
     * title is recomputed from the manager's current task count.
     */
    @Override
    public void process(String action) {
        if (mDownloadManager.getAllTasks().size() == 0) {
            mTvCenter.setText("下载中");
        } else if (mDownloadManager.getAllTasks().size() <= 999) {
            mTvCenter.setText("下载中（" + mDownloadManager.getAllTasks().size() + "）");
        } else {
            mTvCenter.setText("（999+）");
        }
    }


    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so no callback reaches the activity while it is being
        // torn down.
        mDownloadManager.removeDownloadJobListener(jobListener);
        super.onDestroy();
    }

    /**
     * Only onCompleted acts; creating or starting a task leaves the title unchanged.
     */
    private DownloadJobListener jobListener = new DownloadJobListener() {
        @Override
        public void onCreated(DownloadInfo info) {

        }

        @Override
        public void onStarted(DownloadInfo info) {

        }

        @Override
        public void onCompleted(boolean success, DownloadInfo info) {
            // A failed completion (success false) leaves the title unchanged.
            if (success) {


                if (mDownloadManager.getAllTasks().size() == 0) {
                    mTvCenter.setText("下载中");
                } else if (mDownloadManager.getAllTasks().size() <= 999) {
                    mTvCenter.setText("下载中（" + mDownloadManager.getAllTasks().size() + "）");
                } else {
                    mTvCenter.setText("（999+）");
                }


            }
        }
    };


}
