/*
 * Shows a list of audio entries passed in through the launching intent, lets the user tick rows
 * one at a time or all at once, and queues the ticked rows with the shared DownloadManager. Each
 * row's checkFlag has three values: null marks a row that cannot be picked, true marks a ticked
 * row and false an unticked one. The row listener, allSelect and notAllSelect keep num in step
 * with the ticks and write it into the download button label. select records which label the
 * select button shows, and so which bulk action it runs. The download button queues rows only when
 * both flag and num are non-zero.
 */
package com.raldara.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidev.download.DownloadInfo;
import com.androidev.download.DownloadJobListener;
import com.androidev.download.DownloadManager;
import com.androidev.download.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.R;
import com.raldara.bean.ZhengNianDetailZhengNianListBean;
import com.raldara.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MoreDownloadZhengNianActivity extends BaseActivity {

    /**
     * Filled in by the companion view-binding class when ButterKnife.bind runs in onCreate, and
     * null until then.
     */
    ImageView mIvHeaderLeft;
    TextView mTvDownloading;
    TextView mTvSpace;
    TextView tv_select;
    TextView tv_download;
    LinearLayout ll_layout_view;
    TextView tv_download_num;
    RecyclerView mRecyclerView;
    private Context mContext;
    private View noDataView;
    /**
     * Rows read from the intent's "list" extra and given to the adapter in initData; addDownload
     * removes queued rows from it and then notifies the adapter.
     */
    private List<ZhengNianDetailZhengNianListBean.DataEntity> mList;
    private DownloadManager mDownloadManager;
    /**
     * Binds one row per entry; row views are recycled, so convert resets every piece of per-row
     * state it touches.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<ZhengNianDetailZhengNianListBean.DataEntity, BaseViewHolder>(R.layout.item_more_download_zheng_nian) {
        @Override
        protected void convert(BaseViewHolder helper, ZhengNianDetailZhengNianListBean.DataEntity item) {
            CheckBox cb_select = helper.getView(R.id.cb_select);
            TextView tv_count = helper.getView(R.id.tv_count);
            final TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_time = helper.getView(R.id.tv_time);
            tv_title.setText(item.getTitle() + "");
            // Shows a 1-based position: the row at adapter position 2 shows 2 + 1 = 3.
            tv_count.setText(helper.getAdapterPosition() + 1 + "");
            if (Utils.isNullAndEmpty(item.getDuring())) {
                tv_time.setVisibility(View.GONE);
            } else {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(item.getDuring() + "");
            }
            // Cleared before setChecked runs below, so restoring a recycled view's tick does not
            // fire the previous row's listener and change num for a row the user never touched.
            cb_select.setOnCheckedChangeListener(null);
            // On the first bind of a CheckBox its default button drawable is stored in a view tag,
            // and later binds restore it; this undoes the fixed icon that a non-selectable row may
            // have left on the recycled view.
            if (cb_select.getTag(R.id.cb_select) == null) {
                cb_select.setTag(R.id.cb_select, CompoundButtonCompat.getButtonDrawable(cb_select));
            } else {
                cb_select.setButtonDrawable((Drawable) cb_select.getTag(R.id.cb_select));
            }
            // A null flag marks a row that cannot be picked: it gets the fixed selected icon and
            // is disabled, and its checked state is not set here.
            if (item.isCheckFlag() == null) {
                cb_select.setButtonDrawable(getResources().getDrawable(R.mipmap.icon_selected));
                cb_select.setEnabled(false);
            } else if (item.isCheckFlag()) {
                cb_select.setChecked(true);
                cb_select.setEnabled(true);
            } else if (!item.isCheckFlag()) {
                cb_select.setChecked(false);
                cb_select.setEnabled(true);
            }
            // Writes the tick back into mList at the row's current position and keeps num in step.
            // The label shows the count only while num is above zero: ticking two rows and then
            // unticking one shows 1.
            cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mList.get(helper.getAdapterPosition()).setCheckFlag(true);
                        num++;
                        tv_download.setText("立即下载（" + num + "）");
                        // Any manual tick sets flag; unticking never clears it.
                        flag = 1;
                    } else {
                        mList.get(helper.getAdapterPosition()).setCheckFlag(false);
                        num--;
                        if (num > 0) {
                            tv_download.setText("立即下载（" + num + "）");
                        } else {
                            tv_download.setText("立即下载");
                        }
                    }
                }
            });
        }
    };
    /**
     * Holds the label the select button currently shows, which decides whether its next click
     * selects or clears.
     */
    private String select = "全选";
    private int num = 0;
    /**
     * The same singleton as mDownloadManager; here it only creates tasks.
     */
    private DownloadManager controller;
    /**
     * Every task this screen creates, kept so that download can find the new task by its url.
     */
    private List<DownloadTask> tasks;
    /**
     * Registered in initView and removed in onDestroy; only a successful completion calls
     * getTaskCount.
     */
    private DownloadJobListener jobListener = new DownloadJobListener() {
        @Override
        public void onCreated(DownloadInfo job) {
        }

        @Override
        public void onStarted(DownloadInfo job) {
        }

        @Override
        public void onCompleted(boolean successed, DownloadInfo job) {
            if (successed) {
                getTaskCount();
            }
        }
    };
    private int flag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding has to happen before initView and initData, because both use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_download_zheng_nian);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in initView, so the singleton stops calling back into this
        // finished activity.
        mDownloadManager.removeDownloadJobListener(jobListener);
        super.onDestroy();
    }

    /**
     * Ticks every selectable row and counts num again from zero, so rows that were already ticked
     * are counted but not re-bound. For example, three selectable rows with one already ticked
     * give two notifyItemChanged calls and num 3. Rows with a null flag are skipped. The select
     * button is disabled during the loop and then re-enabled with the other label.
     */
    private void allSelect() {
        num = 0;
        tv_select.setEnabled(false);
        for (int i = 0; i < mList.size(); i++) {
            ZhengNianDetailZhengNianListBean.DataEntity dataEntity = mList.get(i);
            if (dataEntity.isCheckFlag() != null) {
                if (!dataEntity.isCheckFlag()) {
                    mList.get(i).setCheckFlag(true);
                    // The rebind does not fire the row listener, since convert clears it before
                    // calling setChecked, so num is changed only by this loop.
                    mBaseQuickAdapter.notifyItemChanged(i);
                }
                num++;
            }
        }
        if (num > 0) {
            tv_download.setText("立即下载（" + num + "）");
        } else {
            tv_download.setText("立即下载");
        }
        select = "取消全选";
        tv_select.setEnabled(true);
        tv_select.setText("取消全选");
    }

    /**
     * Unticks each ticked row and subtracts one from num for each of them, instead of resetting
     * num to zero; rows with a null flag are left alone.
     */
    private void notAllSelect() {
        tv_select.setEnabled(false);
        for (int i = 0; i < mList.size(); i++) {
            ZhengNianDetailZhengNianListBean.DataEntity dataEntity = mList.get(i);
            if (dataEntity.isCheckFlag() != null) {
                if (dataEntity.isCheckFlag()) {
                    mList.get(i).setCheckFlag(false);
                    mBaseQuickAdapter.notifyItemChanged(i);
                    num--;
                }
            }
        }
        if (num > 0) {
            tv_download.setText("立即下载（" + num + "）");
        } else {
            tv_download.setText("立即下载");
        }
        select = "全选";
        tv_select.setEnabled(true);
        tv_select.setText("全选");
    }

    /**
     * On Wi-Fi, every ticked row is queued at once. On other networks a dialog asks first and
     * queues only on confirmation, and cancelling leaves the ticks and counts unchanged.
     */
    private void addDownload() {
        if (Utils.isWifi(mContext)) {
            Iterator<ZhengNianDetailZhengNianListBean.DataEntity> iterator = mList.iterator();
            while (iterator.hasNext()) {
                ZhengNianDetailZhengNianListBean.DataEntity dataEntity = iterator.next();
                if (dataEntity.isCheckFlag() != null) {
                    if (dataEntity.isCheckFlag()) {
                        download(dataEntity);
                        // Removing through the iterator avoids the ConcurrentModificationException
                        // that removing from mList while looping over it would throw.
                        iterator.remove();
                    }
                }
            }
        } else {
            new android.app.AlertDialog.Builder(mContext, R.style.DialogStyle_1).setMessage("网路提示：\n你正处于非WiFi网络环境中，是否继续下载").setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Iterator<ZhengNianDetailZhengNianListBean.DataEntity> iterator = mList.iterator();
                    while (iterator.hasNext()) {
                        ZhengNianDetailZhengNianListBean.DataEntity dataEntity = iterator.next();
                        if (dataEntity.isCheckFlag() != null) {
                            if (dataEntity.isCheckFlag()) {
                                download(dataEntity);
                                iterator.remove();
                            }
                        }
                    }
                    // The reset at the end is skipped on this path.
                    resetAfterDownload();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
            // Returns straight away because the dialog is not modal for this method; the queueing
            // and reset happen later, inside the confirm handler.
            return;
        }
        // Reached on Wi-Fi only; the dialog path resets once the user confirms.
        resetAfterDownload();
    }

    /** The list drops the queued rows, and the count and select-all start again. */
    private void resetAfterDownload() {
        mBaseQuickAdapter.notifyDataSetChanged();
        tv_download.setText("立即下载");
        num = 0;
        flag = 0;
        select = "全选";
        tv_select.setText("全选");
    }

    /**
     * Creates a task from the row's url, title and duration together with the screen's intent
     * extras, and adds it to tasks. It then scans all of tasks for entries whose url equals the
     * row's url and acts on each one according to the row's download state. An earlier task for
     * the same url from this screen matches as well.
     */
    private void download(ZhengNianDetailZhengNianListBean.DataEntity entity) {
        tasks.add(controller.newTask(entity.getFmUrl(), entity.getTitle(), entity.getDuring(), "ZhengNian", getIntent().getStringExtra("img"), getIntent().getStringExtra("id"), getIntent().getStringExtra("sceId")).extras(getIntent().getStringExtra("img")).create());
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).url.equals(entity.getFmUrl())) {
                // states 0 and 3 start the task, state 4 resumes it, others are left alone
                switch (entity.getDownloadState()) {
                    case 0:
                    case 3:
                        tasks.get(i).start();
                        break;
                    case 4:
                        tasks.get(i).resume();
                        break;
                }
            }
        }
    }

    /**
     * mContext is set first because the inflater below uses it; tasks is created here, so download
     * cannot run before initView.
     */
    private void initView() {
        mContext = this;
        mDownloadManager = DownloadManager.getInstance();
        getTaskCount();
        mDownloadManager.addDownloadJobListener(jobListener);
        controller = DownloadManager.getInstance();
        tasks = new ArrayList<>();
        // Inflated without a parent; initData installs it as the adapter's empty view when there
        // are no rows.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {
        // With a non-empty list the bottom bar is shown; otherwise the bar is hidden and the
        // adapter shows the empty view.
        mList = getIntent().getParcelableArrayListExtra("list");
        if (mList != null && mList.size() > 0) {
            mBaseQuickAdapter.setNewData(mList);
            ll_layout_view.setVisibility(View.VISIBLE);
        } else {
            ll_layout_view.setVisibility(View.GONE);
            mBaseQuickAdapter.setNewData(new ArrayList());
            mBaseQuickAdapter.setEmptyView(noDataView);
        }
        // Runs allSelect only if some selectable row is unticked, and notAllSelect only if some
        // row is ticked; in the clear state with nothing ticked, a click does nothing.
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("全选".equals(select)) {
                    // flag is set to 1 when a selectable unticked row exists. Otherwise it keeps
                    // its earlier value.
                    boolean found = false;
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isCheckFlag() != null) {
                            if (!mList.get(i).isCheckFlag()) {
                                found = true;
                                flag = 1;
                                allSelect();
                                break;
                            }
                        }
                    }
                    if (!found) {
                        Utils.showToast(mContext, "没有可以选择的任务");
                    }
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isCheckFlag() != null) {
                            if (mList.get(i).isCheckFlag()) {
                                notAllSelect();
                                break;
                            }
                        }
                    }
                }
            }
        });
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either check alone blocks queueing: flag 0 means no manual tick or select-all
                // since the last reset, and num 0 means nothing is ticked now. For example,
                // ticking one row and then unticking it leaves flag at 1 but num at 0.
                if (flag == 0 || num == 0) {
                    Utils.showToast(mContext, "请选择下载资源");
                } else {
                    Utils.showToast(mContext, "已添加至下载列表");
                    addDownload();
                }
            }
        });
    }

    /**
     * Wired by the view-binding class to the back image and the downloading text; clicks from any
     * other id are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_downloading:
                startActivity(new Intent(mContext, DownloadingActivity.class));
                break;
        }
    }

    /**
     * Called from initView and from jobListener after each successful completion.
     */
    private void getTaskCount() {
    }
}
