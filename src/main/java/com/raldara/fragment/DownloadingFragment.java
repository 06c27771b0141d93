/*
 * Keeps a list of DownloadTask objects taken from the DownloadManager singleton and shows them in
 * a RecyclerView whose rows are bound straight from each task's DownloadInfo. Two listeners feed
 * it. jobListener, registered from onCreate to onDestroy, rebuilds the whole list through refresh
 * when a download is created or completed. taskListener, set on every listed task, redraws one row
 * when its state or progress changes. refresh is the one place the list is replaced; it updates
 * the empty hint and reports to the host only once onCreateView has built the adapter and views.
 */
package com.raldara.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidev.download.DownloadInfo;
import com.androidev.download.DownloadJobListener;
import com.androidev.download.DownloadListener;
import com.androidev.download.DownloadManager;
import com.androidev.download.DownloadTask;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 下载中：lists the download manager's unfinished tasks with their progress. A row tap pauses a
 * running task or resumes a stopped one; the delete icon removes the task. Every change of the
 * list is reported to the host through FragmentInteraction.process.
 */
public class DownloadingFragment extends Fragment {
    /**
     * Set to the host activity in onCreate and used only to load the row images.
     */
    private Context mContext;

    /**
     * The host, held from onAttach to onDetach; outside that span it is null, which updateUI
     * checks before reporting.
     */
    private FragmentInteraction listterner;
    private RecyclerView recyclerView;
    private DownloadAdapter adapter;
    private View hint;//没有数据的布局

    /**
     * Replaced as a whole by refresh rather than edited in place; adapter positions are indexes
     * into this list, and notifyRow and onClick look tasks up by them.
     */
    private List<DownloadTask> tasks = new ArrayList<>();
    private DownloadManager manager;

    /**
     * Created and finished downloads change which tasks are unfinished, so the list is rebuilt.
     */
    private DownloadJobListener jobListener = new DownloadJobListener() {
        @Override
        public void onCreated(DownloadInfo info) {
            // A new download is not yet in tasks, so only a full refresh can add its row and
            // attach taskListener to it.
            refresh();
        }

        @Override
        public void onStarted(DownloadInfo info) {
        }

        @Override
        public void onCompleted(boolean success, DownloadInfo info) {
            // Whether or not the download succeeded, the list is read again, so it keeps or drops
            // the task as getAllTasks decides.
            refresh();
        }
    };

    /**
     * One listener for every listed task: it redraws that task's row.
     */
    private DownloadListener taskListener = new DownloadListener() {
        @Override
        public void onStateChanged(DownloadInfo info, int state) {
            // Only the matching row is redrawn, so a progress tick does not rebind the whole list.
            notifyRow(info);
        }

        @Override
        public void onProgressChanged(DownloadInfo info, long finishedLength, long contentLength) {
            notifyRow(info);
        }
    };

    /**
     * Implemented by the host activity; process receives the tag "downloading" on each refresh
     * that reaches updateUI.
     */
    public interface FragmentInteraction {
        public void process(String tag);
    }

    public DownloadingFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FragmentInteraction.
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
        manager = DownloadManager.getInstance();
        // Registered before any view exists, so job events that arrive before onCreateView still
        // update tasks; refresh skips the view work until adapter is set.
        manager.addDownloadJobListener(jobListener);
    }

    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the view already built skips inflation and leaves the adapter, hint and
        // current tasks as they are; the list is not refreshed on this path.
        if (contentView != null) {
            return contentView;
        }
        contentView = inflater.inflate(R.layout.fragment_downloaded, container, false);
        hint = contentView.findViewById(R.id.download_hint);
        // Header and footer belong to the finished list (space used, select, delete all).
        contentView.findViewById(R.id.download_header).setVisibility(View.GONE);
        contentView.findViewById(R.id.download_footer).setVisibility(View.GONE);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.download_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DownloadAdapter();
        recyclerView.setAdapter(adapter);
        // Needed here because a refresh run by earlier job events had no adapter yet, so it
        // skipped notifyDataSetChanged and updateUI.
        refresh();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied to the tasks listed at this moment; tasks that a later refresh brings in get
        // taskListener through setListener instead.
        for (DownloadTask task : tasks) {
            task.resumeListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (DownloadTask task : tasks) {
            task.pauseListener();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The job listener is removed first so that completed downloads no longer call refresh;
        // each task is then cleared and the list emptied.
        manager.removeDownloadJobListener(jobListener);
        for (DownloadTask task : tasks) {
            task.clear();
        }
        tasks.clear();
    }

    /**
     * Reads the unfinished tasks again and attaches the row listener to each.
     */
    private void refresh() {
        // The old task objects are cleared before the list is swapped, the same step that
        // onDestroy and the delete confirm take.
        for (DownloadTask task : tasks) {
            task.clear();
        }
        // The returned list becomes tasks as it is, and every row position from now on refers to
        // it.
        tasks = manager.getAllTasks();
        for (DownloadTask task : tasks) {
            task.setListener(taskListener);
        }
        // adapter stays null until onCreateView, and recyclerView and hint are set in that same
        // method, so all view work waits for it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateUI();
        }
    }

    private void notifyRow(DownloadInfo info) {
        // Rows are matched by the identity of the DownloadInfo object, not by equals; only the
        // first match is redrawn, and an info not in the list is ignored.
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).getInfo() == info) {
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Reports to the host on every call, even when the count has not changed, then shows either
     * the list or the empty hint; for example, zero tasks hide the RecyclerView and show the hint.
     */
    private void updateUI() {
        if (listterner != null) {
            listterner.process("downloading");
        }
        if (tasks.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            hint.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            hint.setVisibility(View.GONE);
        }
    }

    /**
     * STATE_NEW and any state without a case fall to the default text.
     */
    private static String stateText(int state) {
        switch (state) {
            case DownloadInfo.STATE_WAITING:
                return "等待中";
            case DownloadInfo.STATE_RUNNING:
                return "下载中";
            case DownloadInfo.STATE_PAUSED:
                return "已暂停";
            case DownloadInfo.STATE_FAILED:
                return "下载失败";
            default:
                return "未开始";
        }
    }

    private class DownloadAdapter extends RecyclerView.Adapter<DownloadViewHolder> {
        /**
         * Built from the fragment's context when the adapter is created in onCreateView.
         */
        private LayoutInflater inflater = LayoutInflater.from(getContext());

        @Override
        public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_download, parent, false);
            return new DownloadViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DownloadViewHolder holder, int position) {
            DownloadInfo info = tasks.get(position).getInfo();
            YeWuBaseUtil.getInstance().loadPic(mContext, info.img, holder.iv_img, 5);//课程图片
            holder.tv_title.setText(info.name);
            holder.tv_time.setText(info.during);
            // Bytes in megabytes with one decimal, for example "1.5MB/5.0MB"; the total is
            // unknown (-1) until the server answers.
            String done = String.format(Locale.US, "%.1fMB", info.finishedLength / 1024f / 1024f);
            // Locale.US keeps the decimal point a dot on any device; for example, finishedLength
            // 1572864 gives 1572864 / 1024 / 1024 = 1.5, and contentLength 5242880 adds the total
            // part.
            if (info.contentLength > 0) {
                holder.tv_cun_chu.setText(done + "/" + String.format(Locale.US, "%.1fMB", info.contentLength / 1024f / 1024f));
            } else {
                holder.tv_cun_chu.setText(done);
            }
            holder.tv_download_state.setText(stateText(info.state));
            // Hidden first because holders are reused: a row whose type matches none of the three
            // keeps no tag from the row that was bound before it.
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

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return tasks == null ? 0 : tasks.size();
        }
    }

    /**
     * One listener instance serves both the whole row and the delete icon; onClick tells them
     * apart by the view it receives.
     */
    private class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_img;// 缩略图
        ImageView iv_img_delete;// 删除
        ImageView iv_img_tag;// 类型标签
        TextView tv_title;
        TextView tv_time;
        TextView tv_cun_chu;// 已下载/总大小
        TextView tv_download_state;

        DownloadViewHolder(View itemView) {
            super(itemView);
            this.iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            this.iv_img_delete = (ImageView) itemView.findViewById(R.id.iv_img_delete);
            this.iv_img_tag = (ImageView) itemView.findViewById(R.id.iv_img_tag);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            this.tv_cun_chu = (TextView) itemView.findViewById(R.id.tv_cun_chu);
            this.tv_download_state = (TextView) itemView.findViewById(R.id.tv_download_state);
            // No selection mode here: the checkbox and close view of the finished list stay hidden.
            ((CheckBox) itemView.findViewById(R.id.download_checkbox)).setVisibility(View.GONE);
            itemView.findViewById(R.id.download_close).setVisibility(View.GONE);
            this.iv_img_delete.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives -1 while a row is being removed or is not yet laid out, and
            // the list may have shrunk since binding, so out-of-range positions do nothing.
            final int position = getAdapterPosition();
            if (position < 0 || position >= tasks.size()) {
                return;
            }
            // The task is taken now, so the confirm button acts on the row that was tapped even if
            // positions shift while the dialog is open.
            final DownloadTask task = tasks.get(position);
            // Running or waiting pauses, STATE_NEW starts, and every other state, such as paused
            // or failed, resumes.
            if (v == itemView) {
                int state = task.getInfo().state;
                if (state == DownloadInfo.STATE_RUNNING || state == DownloadInfo.STATE_WAITING) {
                    task.pause();
                } else if (state == DownloadInfo.STATE_NEW) {
                    task.start();
                } else {
                    task.resume();
                }
            } else if (R.id.iv_img_delete == v.getId()) {
                new AlertDialog.Builder(getActivity()).setMessage(R.string.download_delete_waring)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The task is cleared before the manager deletes its info, then
                                // refresh reads the list again so the row disappears and the host
                                // is told.
                                task.clear();
                                manager.delete(task.getInfo());
                                refresh();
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
