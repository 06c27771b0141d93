/*
 * Shows the course items passed in the launching Intent, lets the user tick them one at a time or
 * all at once, and queues the ticked ones with the download manager. Each row's checkFlag is a
 * three-state Boolean: null marks a row that cannot be picked (fixed icon, disabled box), while
 * true and false track the tick. The row listener, allSelect and notAllSelect keep the counter
 * num, the select-all label and the download button text in step. The download button needs both
 * flag and num to be non-zero, then addDownload creates tasks, drops the queued rows from mList
 * and resets through resetAfterDownload. The job listener is registered in initView and removed in
 * onDestroy.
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
import com.raldara.bean.OnlineCourseVideoListBean;
import com.raldara.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class MoreDownloadOnlineCourseActivity extends BaseActivity {

    ImageView mIvHeaderLeft;
    TextView mTvSpace;
    TextView tv_select;
    TextView tv_download;
    LinearLayout ll_layout_view;
    TextView tv_download_num;
    RecyclerView mRecyclerView;
    TextView mTvDownloading;
    private Context mContext;
    private List<OnlineCourseVideoListBean.DataEntity> mList;

    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<OnlineCourseVideoListBean.DataEntity, BaseViewHolder>(R.layout.item_more_download_zheng_nian) {
        @Override
        protected void convert(final BaseViewHolder helper, final OnlineCourseVideoListBean.DataEntity item) {
            CheckBox checkBox = helper.getView(R.id.cb_select);
            TextView tv_count = helper.getView(R.id.tv_count);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_time = helper.getView(R.id.tv_time);

            tv_title.setText(item.getTitle() + "");
            // The number shown is the 1-based position, so the row at adapter position 0 reads
            // "1".
            tv_count.setText(helper.getAdapterPosition()+1 + "");

            //时长
            if (Utils.isNullAndEmpty(item.getDuring())) {
                tv_time.setVisibility(View.GONE);
            } else {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(item.getDuring() + "");
            }

            // The listener is cleared before the box state is restored, so rebinding a recycled
            // row does not fire the counter logic and change num.
            checkBox.setOnCheckedChangeListener(null);
            // The first bind stores the box's original button drawable in a tag, and later binds
            // put it back. This way a recycled view that was given the fixed icon for a null row
            // gets its normal drawable again.
            if (checkBox.getTag(R.id.cb_select) == null) {
                checkBox.setTag(R.id.cb_select, CompoundButtonCompat.getButtonDrawable(checkBox));
            } else {
                checkBox.setButtonDrawable((Drawable) checkBox.getTag(R.id.cb_select));
            }
            // A null row is drawn as already selected and cannot be toggled; allSelect,
            // notAllSelect and addDownload also skip it.
            if (item.isCheckFlag() == null) {
                checkBox.setButtonDrawable(getResources().getDrawable(R.mipmap.icon_selected));
                checkBox.setEnabled(false);
            } else if (item.isCheckFlag()) {
                checkBox.setChecked(true);
                checkBox.setEnabled(true);
            } else if (!item.isCheckFlag()) {
                checkBox.setChecked(false);
                checkBox.setEnabled(true);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // getAdapterPosition is read at click time, not bind time, so the flag
                        // lands on the row's current index in mList.
                        mList.get(helper.getAdapterPosition()).setCheckFlag(true);
                        num++;
                        tv_download.setText("立即下载" + "（" + num + "）");
                        // flag marks that a selection has been made; the download button does
                        // nothing useful while it is 0.
                        flag = 1;
                    } else {
                        mList.get(helper.getAdapterPosition()).setCheckFlag(false);
                        num--;
                        // The count appears in the label only while it is positive; at 0 the plain
                        // text returns.
                        if (num > 0) {
                            tv_download.setText("立即下载" + "（" + num + "）");
                        } else {
                            tv_download.setText("立即下载");
                        }
                    }

                }
            });
        }
    };
    private View noDataView;
    private String select = "全选";
    /**
     * Number of ticked rows, shown in brackets on the download button and required to be non-zero
     * before downloading.
     */
    private int num = 0;

    private DownloadManager mDownloadManager;
    /**
     * Created and started events are ignored; only a successful completion triggers getTaskCount.
     */
    private DownloadJobListener jobListener = new DownloadJobListener() {

        @Override
        public void onCreated(DownloadInfo job) {
        }

        @Override
        public void onStarted(DownloadInfo job) {
        }

        @Override
        public void onCompleted(boolean isSucceed, DownloadInfo job) {
            if (isSucceed) {
                getTaskCount();
            }
        }
    };
    private String type = "";
    private List<DownloadTask> tasks;
    /**
     * Set to 1 by a tick or by select-all, and back to 0 in resetAfterDownload.
     */
    private int flag = 0;
    private DownloadManager controller;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_download_zheng_nian);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in initView, so the manager no longer calls back into
        // this activity once it is gone.
        mDownloadManager.removeDownloadJobListener(jobListener);
        super.onDestroy();
    }


    private void allSelect() {
        // The count restarts here and counts every selectable row, ticked before or by this pass.
        num = 0;
        tv_select.setEnabled(false);
        for (int i = 0; i < mList.size(); i++) {
            OnlineCourseVideoListBean.DataEntity item = mList.get(i);
            // Null rows are skipped and not counted. Unticked rows are ticked and redrawn, and
            // rows already ticked are only counted. For example, rows [null, true, false] end as
            // [null, true, true] with num 2.
            if (item.isCheckFlag() == null) {
                continue;
            } else if (!item.isCheckFlag()) {
                mList.get(i).setCheckFlag(true);
                mBaseQuickAdapter.notifyItemChanged(i);

            }
            num++;
        }
        if (num > 0) {
            tv_download.setText("立即下载" + "（" + num + "）");
        } else {
            tv_download.setText("立即下载");
        }
        select = "取消全选";
        tv_select.setEnabled(true);
        tv_select.setText("取消全选");
    }

    /**
     * Unlike allSelect, num is not reset here. It is decremented once for each ticked row that
     * gets cleared, so num 2 with two ticked rows ends at 0.
     */
    private void notAllSelect() {
        tv_select.setEnabled(false);
        for (int i = 0; i < mList.size(); i++) {
            OnlineCourseVideoListBean.DataEntity item = mList.get(i);
            if (item.isCheckFlag() == null) {
                continue;
            } else if (item.isCheckFlag()) {
                mList.get(i).setCheckFlag(false);
                mBaseQuickAdapter.notifyItemChanged(i);
                num--;
            }
        }
        if (num > 0) {
            tv_download.setText("立即下载" + "（" + num + "）");
        } else {
            tv_download.setText("立即下载");
        }
        select = "全选";
        tv_select.setEnabled(true);
        tv_select.setText("全选");

    }

    /**
     * On WiFi the ticked rows are queued at once; otherwise a confirmation dialog runs the same
     * loop only if the user agrees.
     */
    private void addDownload() {
        if(Utils.isWifi(mContext)){
            // Iterator.remove lets queued rows be dropped from mList during the walk, which a
            // plain list remove inside the loop would not allow.
            Iterator<OnlineCourseVideoListBean.DataEntity> iterator = mList.iterator();
            while (iterator.hasNext()) {
                OnlineCourseVideoListBean.DataEntity item = iterator.next();
                if (item.isCheckFlag()==null){
                    continue;
                } else if (item.isCheckFlag()) {
                    download(item);
                    iterator.remove();
                }
            }
        }else{
            new AlertDialog.Builder(mContext, R.style.DialogStyle_1)
                    .setMessage("网路提示：\n你正处于非WiFi网络环境中，是否继续下载")
                    .setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Iterator<OnlineCourseVideoListBean.DataEntity> iterator = mList.iterator();
                            while (iterator.hasNext()) {
                                OnlineCourseVideoListBean.DataEntity item = iterator.next();
                                if (item.isCheckFlag()==null){
                                    continue;
                                } else if (item.isCheckFlag()) {
                                    download(item);
                                    iterator.remove();
                                }
                            }
                            resetAfterDownload();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create()
                    .show();
            // Returning here keeps the reset from running before the user answers; Cancel leaves
            // the selection and counter as they were.
            return;
        }
        // Reached on WiFi only. The dialog path resets in its confirm handler.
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
     * For an item whose type is "fm", the file name ends in ".mp3" and the category is
     * "onlineAudio". Other items get ".mp4" and the activity's type, so "Intro" of type "fm"
     * becomes "Intro.mp3". The img, id and sceId Intent extras go with every task.
     */
    private void download(OnlineCourseVideoListBean.DataEntity bean) {
        String url = bean.getCUrl();
        tasks.add(controller
                .newTask(url, bean.getTitle() + ("fm".equals(bean.type) ? ".mp3" : ".mp4"), bean.getDuring(), "fm".equals(bean.type) ? "onlineAudio" : type, getIntent().getStringExtra("img"),getIntent().getStringExtra("id"),getIntent().getStringExtra("sceId"))
                .extras(getIntent().getStringExtra("img"))
                .create());
        //开始下载
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).url.equals(url)) {
                switch (bean.getDownloadState()){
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
     * Must run before initData, because tasks, controller and type must exist before any download
     * is queued.
     */
    private void initView() {
        mContext = this;
        mDownloadManager = DownloadManager.getInstance();
        type = getIntent().getStringExtra("type");

        getTaskCount();
        mDownloadManager.addDownloadJobListener(jobListener);

        controller = DownloadManager.getInstance();
        tasks = new ArrayList<>();

        // Inflated with no parent, because it is only handed to the adapter as its empty view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.include_data_null, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    private void initData() {

        // The extra may be missing. In that case the bottom bar is hidden and the adapter gets an
        // empty list with the no-data view.
        mList = getIntent().getParcelableArrayListExtra("list");

        if (mList != null && mList.size() > 0) {
            mBaseQuickAdapter.setNewData(mList);
            ll_layout_view.setVisibility(View.VISIBLE);
        } else {
            ll_layout_view.setVisibility(View.GONE);
            mBaseQuickAdapter.setNewData(new ArrayList<OnlineCourseVideoListBean.DataEntity>());
            mBaseQuickAdapter.setEmptyView(noDataView);
        }

        //点击全选
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Select-all runs only if at least one selectable row is still unchecked. found
                // stays false when every row is null or already checked, and the toast explains why
                // nothing happened.
                if ("全选".equals(select)) {
                    boolean found = false;
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isCheckFlag()==null){
                            continue;
                        } else if (!mList.get(i).isCheckFlag()) {
                            flag = 1;
                            found = true;
                            allSelect();
                            break;
                        }
                    }
                    if (!found) {
                        Utils.showToast(mContext, "没有可以选择的任务");
                    }
                } else {
                    // Clearing runs only if at least one row is ticked; otherwise the click does
                    // nothing.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isCheckFlag()==null){
                            continue;
                        }else if (mList.get(i).isCheckFlag()) {
                            notAllSelect();
                            break;
                        }
                    }
                }

            }
        });

        //点击下载
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a past selection (flag) and a positive count are required. The toast is
                // shown before addDownload, so it also appears before the non-WiFi dialog is
                // answered.
                if (flag != 0 && num != 0) {
                    Utils.showToast(mContext, "已添加至下载列表");
                    addDownload();
                } else {
                    Utils.showToast(mContext, "请选择下载资源");
                }
            }
        });
    }

    /**
     * Called by the binding class for the header back icon, which closes the screen, and for the
     * downloading label, which opens DownloadingActivity.
     */
    public void onViewClicked(View view) {
        Intent mIntent;
        switch (view.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
            case R.id.tv_downloading:
                mIntent = new Intent(mContext, DownloadingActivity.class);
                startActivity(mIntent);
                break;
        }
    }


    private void getTaskCount() {
    }
}
