/*
 * Shows the downloaded-courses screen: a DownloadedFragment placed in a frame, a pull-to-refresh
 * list, and a header badge counting the tasks held by the DownloadManager from getInstance(). The
 * badge is recomputed on resume, when jobListener reports a successful completion, and when
 * DownloadedFragment calls process; all three apply the same rule to getAllTasks().size().
 * onCreate must bind views and run initView before onResume, because initView assigns
 * mDownloadManager and registers the listener that onDestroy removes. Refresh and load-more only
 * change pageNo and stop their indicators; nothing is fetched.
 */
package com.raldara.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidev.download.DownloadInfo;
import com.androidev.download.DownloadJobListener;
import com.androidev.download.DownloadManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.BaseActivity;
import com.raldara.activity.DownloadingActivity;
import com.raldara.contants.AllUrl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements FragmentInteraction so DownloadedFragment can ask for a badge update, plus the
 * refresh and load-more callbacks of the swipe layout and the adapter.
 */
public class CourseDownloadActivity extends BaseActivity implements DownloadedFragment.FragmentInteraction, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_header_left)
    ImageView mIvHeaderLeft;
    @BindView(R.id.tv_downloading)
    TextView mTvDownloading;
    @BindView(R.id.tv_space)
    TextView mTvSpace;
    @BindView(R.id.tv_num)
    TextView tv_download_num;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.suip_layout_frame)
    FrameLayout mSuipLayoutFrame;
    DownloadedFragment downloadedFragment;
    /**
     * Set by switchFragment to the fragment it last showed.
     */
    Fragment mCurrent;

    FragmentManager manager;
    private Context mContext;
    private List<String> mList;

    /**
     * Reset to 1 by onRefresh and raised by one on each load-more request.
     */
    private int pageNo = 1;

    /**
     * Rows use R.layout.item_download; convert writes nothing into a row.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_download) {
        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, since it looks the views up in the layout
        // just set, and every later step uses the bound fields.
        setContentView(R.layout.activity_course_download);
        ButterKnife.bind(this);

        manager = getSupportFragmentManager();
        downloadedFragment = new DownloadedFragment();
        // The fragment is added to suip_layout_frame first, then shown by a second transaction;
        // the two commits are queued and run in that order.
        manager.beginTransaction().add(R.id.suip_layout_frame, downloadedFragment).commit();
        switchFragment(downloadedFragment);
        initView();
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Badge rule: with 0 tasks the text becomes "（" and the view turns INVISIBLE, so it keeps
        // its space; 5 tasks read "（5）"; any count above 999, such as 1200, reads "（999+）".
        if (mDownloadManager.getAllTasks().size() == 0) {
            tv_download_num.setText("（");
            tv_download_num.setVisibility(View.INVISIBLE);
        } else {
            tv_download_num.setVisibility(View.VISIBLE);
            if (mDownloadManager.getAllTasks().size() <= 999) {
                tv_download_num.setText("（" + mDownloadManager.getAllTasks().size() + "）");
            } else {
                tv_download_num.setText("（999+）");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in initView, so later completions no longer reach this
        // activity's views.
        mDownloadManager.removeDownloadJobListener(jobListener);
        super.onDestroy();
    }

    /**
     * 切换Fragment
     *
     * @param fragment
     */
    public void switchFragment(Fragment fragment) {
        // show acts on a fragment already in the manager; onCreate adds downloadedFragment before
        // the first call. The commit runs later, while mCurrent changes at once.
        manager.beginTransaction().show(fragment).commit();
        mCurrent = fragment;

    }

    private DownloadManager mDownloadManager;
    private String userId;
    private View noDataView;

    private void initView() {
        mContext = this;
        mDownloadManager = DownloadManager.getInstance();
        mDownloadManager.addDownloadJobListener(jobListener);
        // getUserInfo() must return an object here, or reading id fails and onCreate stops.
        userId = YeWuBaseUtil.getInstance().getUserInfo().id;
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_color));
        //设置刷新时动画的颜色，可以设置4个
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Inflated with no parent, so the root's XML layout params are not applied; the view is
        // held but not attached here.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Giving the RecyclerView lets the adapter call onLoadMoreRequested when the list reaches
        // its end.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mBaseQuickAdapter);

    }


    private void initData() {
        // The downloads are kept on the device: there is nothing to fetch, only the spinner to stop.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @OnClick({R.id.iv_header_left, R.id.tv_downloading})
    public void onViewClicked(View view) {
        // The back arrow closes this screen; the downloading label opens DownloadingActivity.
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_downloading:
                startActivity(new Intent(mContext, DownloadingActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging; initData then only stops the spinner the swipe gesture started.
        pageNo = 1;
        initData();

    }

    @Override
    public void onLoadMoreRequested() {
        // getMoreData calls loadMoreEnd, which marks the adapter as having no further pages, so it
        // stops asking.
        pageNo++;
        getMoreData();
    }

    private void getMoreData() {
        mBaseQuickAdapter.loadMoreEnd();
    }

    private DownloadJobListener jobListener = new DownloadJobListener() {

        @Override
        public void onCreated(DownloadInfo downloadInfo) {
        }

        @Override
        public void onStarted(DownloadInfo downloadInfo) {
        }

        // Only successful completions refresh the badge; a failed one leaves the last count shown.
        @Override
        public void onCompleted(boolean success, DownloadInfo downloadInfo) {
            if (success) {
                if (mDownloadManager.getAllTasks().size() == 0) {
                    tv_download_num.setText("（");
                    tv_download_num.setVisibility(View.INVISIBLE);
                } else {
                    tv_download_num.setVisibility(View.VISIBLE);
                    if (mDownloadManager.getAllTasks().size() <= 999) {
                        tv_download_num.setText("（" + mDownloadManager.getAllTasks().size() + "）");
                    } else {
                        tv_download_num.setText("（999+）");
                    }
                }
            }
        }
    };

    @Override
    public void process(String string) {
        if (mDownloadManager.getAllTasks().size() == 0) {
            tv_download_num.setText("（");
            tv_download_num.setVisibility(View.INVISIBLE);
        } else {
            tv_download_num.setVisibility(View.VISIBLE);

            if (mDownloadManager.getAllTasks().size() <= 999) {
                tv_download_num.setText("（" + mDownloadManager.getAllTasks().size() + "）");
            } else {
                tv_download_num.setText("（999+）");
            }
        }
    }
}
