/*
 * Shows finished downloads in a list with storage usage, lets the user open an item by its type,
 * and deletes items singly, by selection or all at once. onCreate collects the finished
 * DownloadInfo entries into downloads and registers jobListener, which puts later completed jobs
 * at the top. DownloadAdapter renders downloads and, only while isEditMode is set, keeps a
 * parallel checks list of the same length. clearState switches the two footer and header buttons
 * between "clear all / enter edit mode" and "select all / delete selected". updateUI must run
 * after every change to downloads so the counts, space text and empty-state views stay in step.
 */
package com.raldara.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidev.download.DownloadInfo;
import com.androidev.download.DownloadJobListener;
import com.androidev.download.DownloadManager;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.utils.BackEventHandler;
import com.raldara.utils.FileManager;
import com.raldara.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The hosting activity must implement FragmentInteraction and BackEventHandler callers get true
 * from onBackPressed when the back press only left edit mode.
 */
public class DownloadedFragment extends Fragment implements View.OnClickListener, BackEventHandler {
    private Context mContext;

    private FragmentInteraction listterner;
    private RecyclerView recyclerView;
    private DownloadAdapter adapter;
    private TextView tv_space;// 顶部占用的存储空间
    private View hint;//没有数据的布局
    private View header;//Header的整个布局
    private View footer;//Footer的整个布局
    private TextView summary;//Header的展示文案
    private TextView select;//Header的全选
    private TextView download_delete;// Footer 删除

    private FileManager fileManager;

    private boolean isEditMode;

    private List<DownloadInfo> downloads;
    private DownloadManager manager;
    /**
     * Receives events from the shared DownloadManager; only a successful completion changes this
     * screen.
     */
    private DownloadJobListener jobListener = new DownloadJobListener() {
        @Override
        public void onStarted(DownloadInfo info) {

        }

        @Override
        public void onCreated(DownloadInfo info) {
        }

        @Override
        public void onCompleted(boolean success, DownloadInfo info) {
            // A new item goes in at index 0, and in edit mode an unchecked entry is put at the
            // same index so checks and downloads keep matching positions.
            if (success) {
                downloads.add(0, info);
                if (isEditMode) {
                    adapter.checks.add(0, false);
                }
                adapter.notifyItemInserted(0);
                updateUI();
            }
        }

    };

    /**
     * updateUI calls process with the tag "downloaded" each time the list changes, so the host can
     * refresh its own state.
     */
    public interface FragmentInteraction {
        public void process(String tag);
    }

    public DownloadedFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing early here means listterner is never null between attach and detach, which
        // updateUI relies on.
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listterner = (FragmentInteraction) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listterner = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Context ctx = getContext();
        this.downloads = new ArrayList<>();
        this.fileManager = new FileManager(ctx);
        this.manager = DownloadManager.getInstance();
        // The listener is registered before the snapshot is taken; onDestroy removes it again.
        this.manager.addDownloadJobListener(jobListener);
        // Only entries whose isFinished() is true are copied in, in the order the manager returns
        // them.
        for (DownloadInfo info : manager.getAllInfo()) {
            if (!info.isFinished()) {
                continue;
            }
            downloads.add(info);
        }

        // Free space is summed over internal data storage and external storage once, when the
        // fragment is created, so memSize does not change while the screen is open.
        String data_dir_path = Environment.getDataDirectory().getAbsolutePath();
        String sd_dir_path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String size1 = getAvailSpace(data_dir_path) + "";// 获取手机内置存
        String size2 = getAvailSpace(sd_dir_path) + "";// 获取手机sd卡存储
        // Each size goes through a string and back with Long.parseLong; the sum is the total free
        // bytes of both volumes.
        long avaiable_total = Long.parseLong(size1) + Long.parseLong(size2);
        memSize = formatSize(avaiable_total + "");

    }

    // 使用 android.text.format.Formatter 格式化文件容量
    private String memSize = "";

    /**
     * Free bytes are the block size times the count of available blocks, e.g. 4096 bytes times
     * 250000 blocks gives 1024000000 bytes.
     */
    private long getAvailSpace(String path) {
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    /**
     * Takes a decimal byte count as text, e.g. "1024000000", and returns the human-readable size
     * Formatter builds for the fragment's context.
     */
    private String formatSize(String size) {
        return Formatter.formatFileSize(mContext, Long.parseLong(size));
    }

    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so the same views and adapter are
        // reused when the fragment's view is re-created.
        if (contentView != null) {
            return contentView;
        }

        Context ctx = getContext();
        contentView = inflater.inflate(R.layout.fragment_downloaded, container, false);
        hint = contentView.findViewById(R.id.download_hint);
        header = contentView.findViewById(R.id.download_header);
        tv_space = contentView.findViewById(R.id.tv_space);
        footer = contentView.findViewById(R.id.download_footer);
        summary = contentView.findViewById(R.id.download_summary);
        select = contentView.findViewById(R.id.download_select);
        recyclerView = contentView.findViewById(R.id.download_recycler_view);
        select.setOnClickListener(this);
        download_delete = contentView.findViewById(R.id.download_delete);
        download_delete.setOnClickListener(this);
        contentView.findViewById(R.id.download_manager).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DownloadAdapter();
        recyclerView.setAdapter(adapter);
        // The first updateUI sets the summary, space text and which of header, list, hint and
        // footer are visible.
        updateUI();

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering stops onCompleted from touching downloads and the adapter after this
        // fragment is gone.
        manager.removeDownloadJobListener(jobListener);
        downloads.clear();
    }

    @Override
    public boolean onBackPressed() {
        if (isEditMode) {
            exitEditMode();
            return true;
        }
        return false;
    }

    /**
     * Called after every change to downloads; it rebuilds the count, the used-space text and the
     * visibility of the four areas.
     */
    private void updateUI() {
        listterner.process("downloaded");
        Resources res = getResources();
        summary.setText(res.getString(R.string.download_summary, downloads.size()));

        // Used space is the sum of contentLength over all items, e.g. two items of 3145728 and
        // 2097152 bytes give 5242880 bytes, formatted and shown next to memSize.
        if (downloads.size() == 0) {
            tv_space.setText("已占用" + "0MB" + "/可用空间" + memSize);
        } else {
            long used_total = 0;
            for (DownloadInfo be :
                    downloads) {
                used_total += be.contentLength;
            }
            tv_space.setText("已占用" + formatSize(used_total + "") + "/可用空间" + memSize);
        }
        boolean hasData = downloads.size()>0?true:false;
        // With no data the hint is shown and header, list and footer are hidden; with data it is
        // the other way round. Each view is only changed when its visibility differs.
        if (!hasData) {
            if (header.getVisibility() == View.VISIBLE) {
                header.setVisibility(View.GONE);
            }
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }
            if (hint.getVisibility() != View.VISIBLE) {
                hint.setVisibility(View.VISIBLE);
            }
            if (footer.getVisibility() == View.VISIBLE) {
                footer.setVisibility(View.GONE);
            }
        } else {
            if (header.getVisibility() != View.VISIBLE) {
                header.setVisibility(View.VISIBLE);
            }
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (hint.getVisibility() == View.VISIBLE) {
                hint.setVisibility(View.GONE);
            }
            if (footer.getVisibility() != View.VISIBLE) {
                footer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets clearState to 1 and the button labels even when already in edit mode; only the mode
     * switch itself is skipped then.
     */
    private void enterEditMode() {
        clearState = 1;
        download_delete.setText("删除");
        select.setText("全选");
        if (isEditMode) {
            return;
        }

        this.isEditMode = true;
        this.header.setVisibility(View.GONE);
        this.footer.setVisibility(View.VISIBLE);
        // The adapter builds a fresh all-false checks list sized to the current item count and
        // redraws every row with check boxes.
        this.adapter.enterEditMode();
    }

    /**
     * Resets clearState to 0 and the labels first, so it can be called after a clear-all even when
     * edit mode was never entered.
     */
    private void exitEditMode() {
        clearState = 0;
        download_delete.setText("批量删除");
        select.setText("清空");
        if (!isEditMode) {
            return;
        }

        this.isEditMode = false;
        this.header.setVisibility(View.VISIBLE);
        this.footer.setVisibility(View.VISIBLE);
        // Drops the checks list and redraws every row with its close view instead of a check box.
        this.adapter.exitEditMode();
    }

    private void deleteSelections() {
        // getSelections returns an empty list outside edit mode, which leads to the toast below.
        final List<DownloadInfo> selections = adapter.getSelections();
        int selected = selections.size();
        if (selected == 0) {
            Utils.showToast(mContext, "请选择下载资源");
            return;
        }

        new AlertDialog.Builder(getActivity()).setMessage("是否清空所有内容")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The selections were taken when the button was pressed; each is deleted
                        // from the manager, then removed from downloads by equality.
                        for (DownloadInfo info : selections) {
                            manager.delete(info);
                        }
                        downloads.removeAll(selections);
                        // exitEditMode calls notifyDataSetChanged, which redraws the list after
                        // the removal; updateUI then refreshes counts and space.
                        exitEditMode();
                        updateUI();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared in an if chain; the download manager view has a click listener but no
        // action.
        if (R.id.download_manager == id) {// 下载管理：无操作
        } else if (R.id.download_delete == id) {//删除
            // clearState 0 means the delete button enters edit mode; 1 means it deletes the
            // checked items.
            if (clearState == 0) {
                enterEditMode();
            } else {
                //执行 删除条目
                deleteSelections();
            }
        } else if (R.id.download_select == id) {// 选择
            // clearState 0 makes the select button clear every download; 1 makes it select or
            // unselect all rows.
            if (clearState == 0) {// 去 清空
                clearDownloadResource();
            } else {
                adapter.select();
            }
        }
    }

    /**
     * Only enterEditMode sets this to 1 and only exitEditMode sets it to 0.
     */
    private int clearState = 0;// 清空 全选

    // 清空
    private void clearDownloadResource() {
        // An empty list shows a warning toast instead of the confirmation dialog.
        if (downloads == null || downloads.size() == 0) {
            Utils.showToast(getContext(), getResources().getString(R.string.download_select_waring));
            return;
        }
        new AlertDialog.Builder(getActivity()).setMessage(R.string.download_delete_waring)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every item is deleted from the manager before downloads is cleared, so
                        // the loop never iterates a list being changed.
                        for (DownloadInfo info : downloads) {
                            manager.delete(info);
                        }
                        downloads.clear();
                        exitEditMode();
                        updateUI();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Binds downloads to rows; checks is null outside edit mode and, inside it, holds one flag per
     * row at the same index.
     */
    private class DownloadAdapter extends RecyclerView.Adapter<DownloadViewHolder> {
        private LayoutInflater inflater = LayoutInflater.from(getContext());
        private List<Boolean> checks;

        /**
         * The date pattern comes from a string resource and is formatted with Locale.CHINA.
         */
        private SimpleDateFormat format = new SimpleDateFormat(getResources().getString(R.string.download_date_format), Locale.CHINA);

        @Override
        public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_download, parent, false);
            return new DownloadViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DownloadViewHolder holder, int position) {
            // Recycled rows may come from the other mode, so both check box and close view are set
            // each time, and only when they differ.
            if (isEditMode) {
                if (holder.check.getVisibility() != View.VISIBLE) {
                    holder.check.setVisibility(View.VISIBLE);
                }
                if( holder.close.getVisibility() == View.VISIBLE){
                    holder.close.setVisibility(View.GONE);
                }
                holder.check.setChecked(checks.get(position));
            } else {
                if (holder.check.getVisibility() == View.VISIBLE) {
                    holder.check.setVisibility(View.GONE);
                }
                if( holder.close.getVisibility() != View.VISIBLE){
                    holder.close.setVisibility(View.VISIBLE);
                }
            }


            DownloadInfo info = downloads.get(position);
            // Size in megabytes with one decimal, e.g. contentLength 5242880 gives 5242880 / 1024
            // / 1024 = 5.0, shown as "5.0MB".
            holder.tv_cun_chu.setText(String.format(Locale.US, "%.1fMB", info.contentLength / 1024f / 1024f));
            YeWuBaseUtil.getInstance().loadPic(mContext, info.img, holder.iv_img, 5);//课程图片
            holder.tv_zhe_zhao.setBackground(YeWuBaseUtil.getInstance().setCustomStyleBg(mContext, "#30000000", 5));
            holder.tv_title.setText(info.name);
            holder.tv_time.setText(info.during);
            // The tag starts hidden so a recycled row loses an old icon; only the three known
            // types show one.
            holder.iv_img_tag.setVisibility(View.GONE);
            if ("ZhengNian".equals(info.type)) {//静心
                holder.iv_img_tag.setVisibility(View.VISIBLE);
                holder.iv_img_tag.setImageResource(R.mipmap.icon_da_zuo);
            } else if ("onlineAudio".equals(info.type)) {//课程
                holder.iv_img_tag.setVisibility(View.VISIBLE);
                holder.iv_img_tag.setImageResource(R.mipmap.icon_audio_img);
            } else if ("onlineVideo".equals(info.type)) {//课程
                holder.iv_img_tag.setVisibility(View.VISIBLE);
                holder.iv_img_tag.setImageResource(R.mipmap.icon_video_img);
            }

        }

        /**
         * After a single toggle, the header button offers "select none" when every row is checked
         * and "select all" otherwise.
         */
        private void updateMenu() {
            boolean allSelected = isAllSelected();
            if (allSelected) {
                select.setText(R.string.label_select_none);
            } else {
                select.setText(R.string.label_select_all);
            }
        }

        /**
         * Stops at the first unchecked row; an empty checks list counts as all selected.
         */
        private boolean isAllSelected() {
            boolean allSelected = true;
            for (boolean checked : checks) {
                if (!checked) {
                    allSelected = false;
                    break;
                }
            }
            return allSelected;
        }

        // 全选
        private void select() {
            // If every row is checked all are cleared, otherwise all are checked, e.g. [true,
            // false, true] becomes [true, true, true].
            boolean selected = !isAllSelected();
            Collections.fill(checks, selected);
            if (selected) {
                select.setText(R.string.label_select_none);
            } else {
                select.setText(R.string.label_select_all);
            }
            notifyDataSetChanged();
        }

        /**
         * Sized from getItemCount so checks matches downloads at the moment edit mode starts.
         */
        private void enterEditMode() {
            int count = getItemCount();
            this.checks = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                this.checks.add(false);
            }
            select.setText(R.string.label_select_all);

            notifyDataSetChanged();
        }

        private void exitEditMode() {
            checks.clear();
            this.checks = null;
            notifyDataSetChanged();
        }

        /**
         * The range check also covers a position of -1, which getAdapterPosition gives when the
         * row has no position.
         */
        private void toggle(int position) {
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            checks.set(position, (!checks.get(position)));
            notifyItemChanged(position);
            updateMenu();
        }

        /**
         * Walks checks and downloads by the same index and collects the items whose flag is set.
         */
        private List<DownloadInfo> getSelections() {
            if (!isEditMode) {
                return new ArrayList<>();
            }
            List<DownloadInfo> list = new ArrayList<>();
            for (int i = 0, count = getItemCount(); i < count; i++) {
                if (checks.get(i)) {
                    list.add(downloads.get(i));
                }
            }
            return list;
        }

        @Override
        public int getItemCount() {
            // Returns 0 when downloads is null.
            return downloads == null ? 0 : downloads.size();
        }
    }

    /**
     * Holds one row's views; clicks on the whole row and on the delete image both go to its
     * onClick.
     */
    private class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_img;// 缩略图
        ImageView iv_img_delete;// 删除
        TextView tv_samll_title;//标题
        ImageView iv_img_tag;// 类型标签
        TextView tv_title;
        TextView tv_time;
        TextView tv_cun_chu;// 存储空间
        TextView tv_download_state;
        TextView tv_zhe_zhao;
        CheckBox check;
        ImageView icon;
        TextView name, timestamp, size;
        View close;

        DownloadViewHolder(View itemView) {
            super(itemView);
            this.check = (CheckBox) itemView.findViewById(R.id.download_checkbox);
            this.icon = (ImageView) itemView.findViewById(R.id.download_icon);
            this.iv_img = itemView.findViewById(R.id.iv_img);
            this.name = (TextView) itemView.findViewById(R.id.download_name);
            this.timestamp = (TextView) itemView.findViewById(R.id.download_timestamp);
            this.size = (TextView) itemView.findViewById(R.id.download_size);
            this.iv_img_delete = itemView.findViewById(R.id.iv_img_delete);
            this.tv_samll_title = itemView.findViewById(R.id.tv_samll_title);
            this.iv_img_tag = itemView.findViewById(R.id.iv_img_tag);
            this.tv_title = itemView.findViewById(R.id.tv_title);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.tv_cun_chu = itemView.findViewById(R.id.tv_cun_chu);
            this.tv_download_state = itemView.findViewById(R.id.tv_download_state);
            this.tv_zhe_zhao = itemView.findViewById(R.id.tv_zhe_zhao);
            this.close = itemView.findViewById(R.id.download_close);
            this.iv_img_delete.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is captured at click time. The delete dialog keeps the row found there.
            final int position = getAdapterPosition();
            // A row click toggles its check box in edit mode; otherwise the item's type picks what
            // opens.
            if (v == itemView) {
                if (isEditMode) {
                    adapter.toggle(position);
                } else {
                    DownloadInfo downloadInfo = downloads.get(position);
                    // An empty or null type does nothing; "installApk" hands the stored name and
                    // path to FileManager, and the other three known types open a detail screen
                    // with courseId and sceId.
                    if (Utils.isNullAndEmpty(downloadInfo.type)) {
                    } else {

                        if ("ZhengNian".equals(downloadInfo.type)) {//静心
                            YeWuBaseUtil.getInstance().startZhengNianDetailActivity(mContext, downloadInfo.courseId, downloadInfo.sceId);
                        } else if ("onlineAudio".equals(downloadInfo.type)) {//课程
                            YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, downloadInfo.courseId, downloadInfo.sceId);
                        } else if ("onlineVideo".equals(downloadInfo.type)) {//课程
                            YeWuBaseUtil.getInstance().startNewOnlineCourseTrainDetailActivity(mContext, downloadInfo.courseId, downloadInfo.sceId);
                        } else if ("installApk".equals(downloadInfo.type)) {
                            fileManager.open(downloadInfo.name, downloadInfo.path);
                        }
                    }
                }
            } else if (R.id.iv_img_delete == v.getId()) {
                final DownloadInfo info = downloads.get(position);
                // The single delete asks for confirmation with the same warning text as clear-all.
                new AlertDialog.Builder(getActivity()).setMessage(R.string.download_delete_waring)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row's current index is looked up when the dialog is
                                // confirmed.
                                int index = downloads.indexOf(info);
                                // The item leaves the download manager before it leaves this list.
                                manager.delete(info);
                                // The row is removed at its current index, which is reported as
                                // removed.
                                downloads.remove(index);
                                adapter.notifyItemRemoved(index);
                                // updateUI refreshes the count and space text and shows the hint
                                // once the last item is gone.
                                updateUI();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        }
    }
}
