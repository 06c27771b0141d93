/*
 * Shows the lessons of one online course as a RecyclerView list under a header row, and turns taps
 * on unlocked lessons into video or audio playback, practice, exam or article pages, plus a
 * study-log request. The course entity comes in through newInstance's arguments; initView binds
 * the adapter and registers a download listener, and initData loads the lessons and gives each
 * video or audio item its download state. The field index holds the adapter position of the row
 * drawn as playing, or -1; because of the header, list item i sits at position i + 1. EventBus
 * events from the players and other screens update index, lesson completion and the course entity.
 */
package com.raldara.fragment;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidev.download.DownloadInfo;
import com.androidev.download.DownloadJobListener;
import com.androidev.download.DownloadManager;
import com.androidev.download.DownloadTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.OnlineCourseExamActivity;
import com.raldara.bean.OnlineCourseBean;
import com.raldara.bean.OnlineCourseVideoListBean;
import com.raldara.customview.MusicFloatBoxView;
import com.raldara.dialog.dialogFragment.OnLineCourseSignInDialogFragment;
import com.raldara.event.MusicOnLineCourseEvent;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.interfaceCallBack.BindEventBus;
import com.raldara.interfaceCallBack.CurrencyDialogCallBack;
import com.raldara.model.Model.AllModel;
import com.raldara.okGoUtil.GsonUtils;
import com.raldara.okGoUtil.OkGoCallback;
import com.raldara.utils.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 在线课程 专辑列表
 */
@BindEventBus
public class OnlineCourseTrainListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Bound by ButterKnife in onCreateView and released in onDestroyView, so it is only usable
     * between those two calls.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Adapter position of the row drawn with the playing icon, so it counts the header at 0. Any
     * value that matches no lesson row, such as -1, highlights nothing. Example: the third lesson,
     * mList index 2, is position 3; showFloatBox is given index - 1 = 2 to get back to the list
     * position.
     */
    private int index;
    /**
     * Lessons from the last successful load. It is null until initData's callback runs, which is
     * why the loops that read it check for null first.
     */
    private List<OnlineCourseVideoListBean.DataEntity> mList;
    /**
     * The course being shown, read from the arguments in initView and replaced when a
     * payment-success event arrives. Its free, paid, price, sign-in and join fields decide what
     * every row allows.
     */
    private OnlineCourseBean.DataEntity mDataEntity;
    /**
     * Empty-state view inside the header. initData shows it when the request fails or returns no
     * lessons.
     */
    private LinearLayout ll_layout_data_null;
    /**
     * Only completion is handled; created and started callbacks are left empty.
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
            // On a successful download this finds the first video or audio lesson whose URL equals
            // the finished URL. It moves that lesson to state 2 and refreshes only its row, then
            // stops searching.
            if (success && mList != null) {
                for (int i = 0; i < mList.size(); i++) {
                    // Skips any lesson whose type is neither video nor fm, since only those two
                    // types are matched against download URLs.
                    if (!"video".equals(mList.get(i).type)) {
                        if (!"fm".equals(mList.get(i).type)) {
                            continue;
                        }
                    }
                    if (mList.get(i).getCUrl().equals(info.url)) {
                        mList.get(i).setDownloadState(2);
                        mList.get(i).setCheckFlag(null);
                        // Adds 1 because the header occupies adapter position 0.
                        mBaseQuickAdapter.notifyItemChanged(i + 1);
                        // Refreshes the cached download list so that a later initData computes
                        // states from current data.
                        downloadInfos = DownloadManager.getInstance().getAllInfo();
                        break;
                    }
                }
            }
        }
    };
    /**
     * Rows are recycled, so convert first resets visibility, background, drawables and the click
     * listener. Only then does it apply the unlock, sign-in, type and lock-icon branches in that
     * order. A row that takes no branch keeps only the reset values.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<OnlineCourseVideoListBean.DataEntity, BaseViewHolder>(R.layout.item_new_line_course_list) {

        @Override
        protected void convert(final BaseViewHolder helper, final OnlineCourseVideoListBean.DataEntity item) {
            LinearLayout ll_layout_item = helper.getView(R.id.ll_layout_item);
            TextView tv_course_title = helper.getView(R.id.tv_title);
            TextView tv_course_time = helper.getView(R.id.tv_duration);
            TextView tv_count = helper.getView(R.id.tv_count);
            TextView tv_course_progress = helper.getView(R.id.tv_course_progress);
            TextView tv_lock_time = helper.getView(R.id.tv_lock_time);
            ImageView iv_img_lock = helper.getView(R.id.iv_img_lock);
            ImageView iv_img_sign_in = helper.getView(R.id.iv_img_sign_in);
            TextView tv_exam_tag = helper.getView(R.id.tv_exam_tag);
            ImageView iv_img_download = helper.getView(R.id.iv_img_download);
            //隐藏下载按钮
            iv_img_download.setVisibility(View.GONE);
            tv_course_title.setText(item.getTitle() + "");
            tv_exam_tag.setVisibility(View.GONE);

            // Numbers the rows by adapter position; with the header at 0 the first lesson shows 1.
            tv_count.setText(helper.getAdapterPosition() + "");
            tv_count.setVisibility(View.VISIBLE);
            tv_course_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_course_progress.setVisibility(View.GONE);
            // Resets the background because practice and exam rows set a different colour, and a
            // recycled view would keep it.
            ll_layout_item.setBackgroundColor(Color.parseColor("#ffffff"));
            // Clears any listener left from an earlier binding, so a locked or non-playable row
            // stays inert.
            helper.itemView.setOnClickListener(null);
            // Each flag is compared as the string "1" with the literal first, so a null field
            // counts as not set.
            if ("1".equals(item.unlock)) {//判断是否已解锁
                tv_lock_time.setVisibility(View.GONE);
                // The sign-in icon appears only on unlocked lessons, and only when the course
                // turns sign-in on.
                if ("1".equals(mDataEntity.signIn)) {//判断是否开启签到功能
                    iv_img_sign_in.setVisibility(View.VISIBLE);
                    if ("1".equals(item.userSign)) {//判断该课程是否已签到
                        iv_img_sign_in.setImageResource(R.mipmap.icon_not_signed_in);
                        iv_img_sign_in.setEnabled(false);//已签到设置不可交互
                    } else {
                        iv_img_sign_in.setEnabled(true);
                        iv_img_sign_in.setImageResource(R.mipmap.icon_signed_in);
                        // The handler needs the user to have joined first. If the course-level
                        // extSign is already "1", the lesson is marked signed at once; otherwise a
                        // sign-in dialog is shown first.
                        iv_img_sign_in.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!"1".equals(mDataEntity.extJoin)) {
                                    Utils.showToast(mContext, "请先加入学习");
                                    return;
                                }
                                if ("1".equals(mDataEntity.extSign)) {
                                    // The lesson is marked signed and the icon disabled before the
                                    // request is sent. The callbacks are empty, so a failed
                                    // request does not undo the change on screen.
                                    item.userSign = "1";
                                    Utils.showToast(mContext, "签到成功");
                                    iv_img_sign_in.setImageResource(R.mipmap.icon_not_signed_in);
                                    iv_img_sign_in.setEnabled(false);//已签到设置不可交互
                                    AllModel.getInstance().addUserSignLog(mContext, mDataEntity.getId(), item.getId(), new OkGoCallback() {
                                        @Override
                                        public void success(String response) throws Exception {

                                        }

                                        @Override
                                        public void error(String errorCode, String errorMessage) {

                                        }
                                    });
                                } else {
                                    OnLineCourseSignInDialogFragment onLineCourseSignInDialogFragment = new OnLineCourseSignInDialogFragment();
                                    // The dialog is shown first and given its course id and
                                    // callback right after, through setParms.
                                    onLineCourseSignInDialogFragment.show(getChildFragmentManager(), "OnLineCourseSignInDialogFragment");
                                    onLineCourseSignInDialogFragment.setParms(mDataEntity.getId(), new CurrencyDialogCallBack() {
                                        @Override
                                        public void confirm() {
                                            iv_img_sign_in.setImageResource(R.mipmap.icon_not_signed_in);
                                            iv_img_sign_in.setEnabled(false);//已签到设置不可交互
                                            // Setting extSign after the first confirmed dialog
                                            // makes later taps on other lessons take the direct
                                            // branch above without a dialog.
                                            mDataEntity.extSign = "1";
                                            item.userSign = "1";
                                            Utils.showToast(mContext, "签到成功");
                                            AllModel.getInstance().addUserSignLog(mContext, mDataEntity.getId(), item.getId(), new OkGoCallback() {
                                                @Override
                                                public void success(String response) throws Exception {

                                                }

                                                @Override
                                                public void error(String errorCode, String errorMessage) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void close() {

                                        }
                                    });
                                }
                            }
                        });
                    }
                } else {
                    iv_img_sign_in.setVisibility(View.GONE);
                }
            } else {
                // Locked lessons show their unlock time instead of the sign-in icon. unlockingTime
                // is used as epoch milliseconds and formatted as month, day, hour and minute in
                // the default time zone.
                tv_lock_time.setVisibility(View.VISIBLE);
                iv_img_sign_in.setVisibility(View.GONE);
                tv_lock_time.setText(new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(item.unlockingTime)) + "解锁");
            }
            // Type-specific layout. Any type outside these five keeps only the reset values from
            // the top of convert.
            if (!Utils.isNullAndEmpty(item.type)) {
                switch (item.type) {
                    case "text"://练习
                        ll_layout_item.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        // INVISIBLE rather than GONE keeps the space of the number, so the titles
                        // stay aligned with the numbered rows.
                        tv_count.setVisibility(View.INVISIBLE);
                        tv_exam_tag.setVisibility(View.VISIBLE);

                        tv_exam_tag.setText("练习");
                        tv_course_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        // studyComplete "1" picks the done text; any other value, including null,
                        // picks the not-done text.
                        if ("1".equals(item.studyComplete)) {
                            tv_course_time.setText("已完成");
                        } else {
                            tv_course_time.setText("未完成");
                        }
                        break;
                    case "exam"://考试
                        ll_layout_item.setBackgroundColor(Color.parseColor("#f5f5f5"));
                        tv_count.setVisibility(View.INVISIBLE);
                        tv_exam_tag.setVisibility(View.VISIBLE);

                        tv_exam_tag.setText("考试");
                        tv_course_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        if ("1".equals(item.studyComplete)) {
                            tv_course_time.setText("已通过");
                        } else {
                            tv_course_time.setText("未通过");
                        }
                        break;
                    // Video rows show duration and progress. A completed lesson shows the finished
                    // text, otherwise courseProgress is shown if present, and with neither the
                    // progress view is hidden again.
                    case "video"://视频
                        tv_course_progress.setVisibility(View.VISIBLE);
                        tv_course_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_course_list_video), null, null, null);
                        tv_course_time.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_time), null, null, null);

                        // An empty or missing duration falls back to the unknown text.
                        if (Utils.isNullAndEmpty(item.getDuring())) {
                            tv_course_time.setText("未知");
                        } else {
                            tv_course_time.setText(item.getDuring() + "");
                        }

                        if ("1".equals(item.studyComplete)) {
                            tv_course_progress.setText("已学完");
                        } else if (!Utils.isNullAndEmpty(item.courseProgress)) {
                            tv_course_progress.setText("已学" + item.courseProgress);
                        } else {
                            tv_course_progress.setVisibility(View.GONE);
                        }
                        break;
                    // Article rows only set an icon and a learned or not-learned status; they
                    // never show the progress view.
                    case "article"://文章
                        tv_course_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_course_list_pic), null, null, null);
                        if ("1".equals(item.studyComplete)) {
                            tv_course_time.setText("已学完");
                        } else {
                            tv_course_time.setText("未学习");
                        }

                        break;
                    // Same logic as the video branch, with the audio icon.
                    case "fm"://音频
                        tv_course_progress.setVisibility(View.VISIBLE);
                        tv_course_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_course_list_audio), null, null, null);
                        tv_course_time.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_time), null, null, null);

                        if (Utils.isNullAndEmpty(item.getDuring())) {
                            tv_course_time.setText("未知");
                        } else {
                            tv_course_time.setText(item.getDuring() + "");
                        }

                        if ("1".equals(item.studyComplete)) {
                            tv_course_progress.setText("已学完");
                        } else if (!Utils.isNullAndEmpty(item.courseProgress)) {
                            tv_course_progress.setText("已学" + item.courseProgress);
                        } else {
                            tv_course_progress.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            // Playable means unlocked and one of these: the course is free, it is paid for, its
            // discount price parses to zero, or this lesson is free. Example: a discount price of
            // "0.00" parses to 0.0, which equals 0f, so the row is playable even when not paid
            // for.
            if ("1".equals(item.unlock)) {
                final OnlineCourseVideoListBean.DataEntity finalItem = item;
                if ((mDataEntity.isExtFree() != null && mDataEntity.isExtFree())
                        || (mDataEntity.getPay() != null && mDataEntity.getPay())
                        || ((mDataEntity.getDiscountTotalPrice() != null && Double.parseDouble(mDataEntity.getDiscountTotalPrice()) == 0f)
                        || (item.isExtFree() != null && item.isExtFree()))) {
                    //免费、已购买、价格为0或单节免费时可播放
                    if (index == helper.getAdapterPosition()) {
                        iv_img_lock.setImageResource(R.mipmap.icon_shi_pin_play);
                    } else {
                        iv_img_lock.setImageResource(R.mipmap.icon_zheng_nian_play);
                    }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Guards run in order: the login check, a non-empty type, then
                            // isNeedFangBaoClick(500L). Any of them returning true ends the tap
                            // with no study log.
                            if (YeWuBaseUtil.getInstance().isNotLogin(mContext)) return;
                            if (Utils.isNullAndEmpty(finalItem.type)) return;
                            if (YeWuBaseUtil.getInstance().isNeedFangBaoClick(500L)) return;
                            // Before starting one kind of media, the other is stopped. A non-video
                            // tap closes the course video, and a video tap stops music when a
                            // music controller exists. Both set isRefreshIndexFlag so that the
                            // next stop event does not reset the index this tap is about to set.
                            if (!"video".equals(finalItem.type)) {
                                isRefreshIndexFlag = true;
                                EventBus.getDefault().post(new OnlineCourseEvent("closeCourseVideo", ""));
                            } else {
                                if (MusicFloatBoxView.getInstance().getMusicController() != null) {
                                    isRefreshIndexFlag = true;
                                    MusicFloatBoxView.getInstance().stopMusic();
                                }
                            }
                            switch (finalItem.type) {
                                case "video":
                                    // Tapping the row that is already playing pauses it and clears
                                    // the highlight. Tapping any other video row highlights it and
                                    // posts a play event that carries the lesson.
                                    if (index == helper.getAdapterPosition()) {
                                        setIndex(-1);
                                        EventBus.getDefault().post(new OnlineCourseEvent("pauseCourseVideo", ""));
                                    } else {
                                        setIndex(helper.getAdapterPosition());
                                        EventBus.getDefault().post(new OnlineCourseEvent("playCourseVideo", finalItem));
                                    }
                                    break;
                                case "fm":
                                    // Clears the flag set by the non-video branch above, so a
                                    // later updateCourseItemStopState event sets index to -1
                                    // instead of being absorbed.
                                    isRefreshIndexFlag = false;
                                    //检测悬浮窗权限
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (YeWuBaseUtil.getInstance().isFloatWindowOpAllowed(mContext) && YeWuBaseUtil.getInstance().lacksPermissions(mContext, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}))) {
                                        courseItem = finalItem;
                                        // With no controller yet, the highlight is set now and a
                                        // start-service event is posted. The float box itself
                                        // opens later, in the MusicBindServiceStartSuccess
                                        // handler.
                                        if (MusicFloatBoxView.getInstance().getMusicController() == null) {
                                            setIndex(helper.getAdapterPosition());
                                            EventBus.getDefault().post(new MusicOnLineCourseEvent("startOnLineCoursePlayService", ""));
                                            // The notification prompt appears only on this first
                                            // start, and only when the reflection check does not
                                            // report notifications as allowed.
                                            if (!isNotificationEnabled()) {
                                                Utils.showNormalDialog(mContext, "播放音频宣传使用到通知栏功能，是否设置通知显示？", "取消", "前往设置", new CurrencyDialogCallBack() {
                                                    @Override
                                                    public void confirm() {
                                                        gotoSet();
                                                    }

                                                    @Override
                                                    public void close() {

                                                    }
                                                });
                                            }
                                        } else {
                                            // With a controller already running, tapping the same
                                            // lesson pauses it if it is playing; otherwise the
                                            // float box reopens with true as the last argument.
                                            // Tapping a different lesson opens it with false.
                                            if (MusicFloatBoxView.getInstance().getMusicController().getPlayCourseItem().getId().equals(finalItem.getId())) {
                                                if (MusicFloatBoxView.getInstance().getMusicController().isMusicPlaying()) {//点击的是同一首歌，并且在播放中判断是播放还是暂停
                                                    setIndex(-1);
                                                    MusicFloatBoxView.getInstance().getMusicController().pause();
                                                } else {
                                                    setIndex(helper.getAdapterPosition());
                                                    MusicFloatBoxView.getInstance().showFloatBox(mContext, index - 1, mDataEntity.getSceId(), mDataEntity, mList, courseItem, true);
                                                }
                                            } else {
                                                setIndex(helper.getAdapterPosition());
                                                MusicFloatBoxView.getInstance().showFloatBox(mContext, index - 1, mDataEntity.getSceId(), mDataEntity, mList, courseItem, false);
                                            }
                                        }
                                    } else {
                                        Utils.showNormalDialog(mContext, "播放音频宣传需使用悬浮窗权限，请开启：权限管理->万心社->悬浮窗权限！", "取消", "前往设置", new CurrencyDialogCallBack() {
                                            @Override
                                            public void confirm() {
                                                YeWuBaseUtil.getInstance().startSystemPermission(mContext);
                                            }

                                            @Override
                                            public void close() {

                                            }
                                        });
                                    }
                                    break;
                                // Practice and exam both open OnlineCourseExamActivity with the
                                // lesson and course; only the loadUrl page differs.
                                case "text":
                                    //练习
                                    startActivity(new Intent(mContext, OnlineCourseExamActivity.class).putExtra("courseItem", finalItem).putExtra("courseEntity", mDataEntity).putExtra("loadUrl", "practice.html"));
                                    break;
                                case "article":
                                    // Posting updateCourseState reaches this fragment's own
                                    // handler, which marks the article completed and redraws its
                                    // row before the detail page opens.
                                    EventBus.getDefault().post(new OnlineCourseEvent("updateCourseState", finalItem.getId()));
                                    //文章详情
                                    startActivity(new Intent(mContext, ZhengNianHtmlMoreActivity.class).putExtra("courseEntity", mDataEntity).putExtra("whereType", "courseDetail").putExtra("detail", finalItem.getContent()));
                                    break;
                                case "exam":
                                    //考试测量
                                    startActivity(new Intent(mContext, OnlineCourseExamActivity.class).putExtra("courseItem", finalItem).putExtra("courseEntity", mDataEntity).putExtra("loadUrl", "examination.html"));
                                    break;
                            }
                            // Every tap that gets past the guards is logged, pauses included. Both
                            // callbacks are empty, so the result is ignored.
                            AllModel.getInstance().addUserStudyLog(mContext, finalItem.getId(), finalItem.getSourceId(), finalItem.type, mDataEntity.getSceId(), new OkGoCallback() {
                                @Override
                                public void success(String response) throws Exception {

                                }

                                @Override
                                public void error(String errorCode, String errorMessage) {

                                }
                            });
                        }
                    });

                    // Practice and exam rows swap the play icon for the enter icon; their click
                    // handler stays in place.
                    if ("text".equals(item.type) || "exam".equals(item.type)) {
                        iv_img_lock.setImageResource(R.mipmap.icon_enter_exam_line_course);
                    }

                } else {
                    // Unlocked but not playable: the row shows the lock and keeps the null
                    // listener set at the start of convert.
                    iv_img_lock.setImageResource(R.mipmap.icon_zheng_nian_lock);
                }
            } else {
                iv_img_lock.setImageResource(R.mipmap.icon_zheng_nian_lock);
            }

        }
    };

    /**
     * One-shot flag. When true, the next updateCourseItemStopState event clears it instead of
     * setting index to -1.
     */
    private boolean isRefreshIndexFlag = false;

    /**
     * The entity is stored as Serializable under "typeParams", the key initView reads. A fragment
     * made any other way has no arguments for initView to read.
     */
    public static OnlineCourseTrainListFragment newInstance(OnlineCourseBean.DataEntity entity) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("typeParams", entity);
        OnlineCourseTrainListFragment mOnlineCourseTrainListFragment = new OnlineCourseTrainListFragment();
        mOnlineCourseTrainListFragment.setArguments(mBundle);
        return mOnlineCourseTrainListFragment;
    }

    @Override
    protected void initView() {
        // The download-info snapshot taken here is what initData matches lesson URLs against. The
        // listener added here is removed in onDestroy.
        downloadController = DownloadManager.getInstance();
        tasks = new ArrayList<>();
        downloadInfos = DownloadManager.getInstance().getAllInfo();
        DownloadManager.getInstance().addDownloadJobListener(jobListener);

        // Every later method dereferences mDataEntity, so this read must come before any binding
        // or loading.
        mDataEntity = (OnlineCourseBean.DataEntity) getArguments().getSerializable("typeParams");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Load-more is turned off for a list shorter than the screen, and onLoadMoreRequested ends
        // it at once, so the list shown is just what the single request in initData returns.
        mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The header takes adapter position 0, which is the reason for every + 1 and - 1 between
        // list and adapter positions.
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(mBaseQuickAdapter);
    }

    private View getHeadView() {
        // Inflated with a null parent; the adapter attaches it as the header.
        View mHeadView = LayoutInflater.from(mContext).inflate(R.layout.head_view_train_list, null);

        ll_layout_data_null = mHeadView.findViewById(R.id.ll_layout_data_null);
        return mHeadView;
    }


    /**
     * Redraws every row because both the previously highlighted row and the new one change icon.
     */
    private void setIndex(int index) {
        this.index = index;
        mBaseQuickAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicOnLineCourseEvent mEvent) {
        // Fires once the music service is bound after the first audio tap. It opens the float box
        // at list position index - 1 for the saved courseItem.
        if ("MusicBindServiceStartSuccess".equals(mEvent.type)) {
            MusicFloatBoxView.getInstance().showFloatBox(mContext, index - 1, mDataEntity.getSceId(), mDataEntity, mList, courseItem, false);
        } else if ("extJoin".equals(mEvent.type)) {
            // Joining the course lifts the join check in the sign-in click handler without a
            // reload.
            mDataEntity.extJoin = "1";
        }
    }

    /**
     * Lesson from the last audio tap that passed the permission check; the float box calls receive
     * it as their lesson argument.
     */
    private OnlineCourseVideoListBean.DataEntity courseItem;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnlineCourseEvent mEvent) {
        // Marks the lesson with the given id as completed and redraws only its row at i + 1.
        if ("updateCourseState".equals(mEvent.type)) {
            for (int i = 0; mList != null && i < mList.size(); i++) {
                if (mEvent.msg.equals(mList.get(i).getId())) {
                    mList.get(i).studyComplete = "1";
                    mBaseQuickAdapter.notifyItemChanged(i + 1);
                    break;
                }
            }
        } else if ("updateCourseItemPlayVideoState".equals(mEvent.type)) {
            // The video and music play-state events do the same thing: they highlight the row of
            // the lesson with the given id. An id that matches no lesson leaves index unchanged.
            for (int i = 0; mList != null && i < mList.size(); i++) {
                if (mEvent.msg.equals(mList.get(i).getId())) {
                    setIndex(i + 1);
                    break;
                }
            }
        } else if ("updateCourseItemPlayMusicState".equals(mEvent.type)) {
            for (int i = 0; mList != null && i < mList.size(); i++) {
                if (mEvent.msg.equals(mList.get(i).getId())) {
                    setIndex(i + 1);
                    break;
                }
            }
        } else if ("updateCourseItemStopState".equals(mEvent.type)) {
            // Absorbs one stop event after a tap that switched media; any other stop event clears
            // the highlight.
            if (isRefreshIndexFlag) {
                isRefreshIndexFlag = false;
            } else {
                setIndex(-1);
            }
        } else if ("onlineCoursePaySuccessCourseListFragment".equals(mEvent.type)) {
            // After a payment the course entity is replaced and the list reloaded, so the row
            // gates are checked again against the new flags.
            mDataEntity = mEvent.courseEntity;
            initData();
        }
    }

    /**
     * Download-info snapshot, set in initView and refreshed when a download completes
     * successfully.
     */
    private List<DownloadInfo> downloadInfos;
    private DownloadManager downloadController;
    /**
     * Tasks created by download(), kept in creation order.
     */
    private List<DownloadTask> tasks;

    /**
     * Builds a download task for a lesson, named from its title, with the course id and sce id
     * attached. The lesson image is used, or the course image when the lesson has none. It then
     * starts or resumes the first task whose URL matches and shows the spinning loading icon.
     */
    private void download(OnlineCourseVideoListBean.DataEntity dataEntity, final int position, ImageView imageView, final Animation rotateAnimation) {
        Utils.showToast(mContext, "已添加至下载列表");
        String fileType = "onlineAudio";
        String url;
        // Removes the icon's click listener so the same lesson is not queued twice from this view.
        imageView.setOnClickListener(null);
        if ("video".equals(dataEntity.type)) {
            url = dataEntity.getTitle() + ".mp4";
            fileType = "onlineVideo";
        } else if ("fm".equals(dataEntity.type)) {
            url = dataEntity.getTitle() + ".mp3";
            fileType = "onlineAudio";
        } else {
            // Any other type gets a fixed file name and keeps the onlineAudio file type set above.
            url = "未知.mp3";
        }
        String fileImg;
        if (!Utils.isNullAndEmpty(dataEntity.getImgUrl())) {
            fileImg = dataEntity.getImgUrl();
        } else {
            fileImg = mDataEntity.getImgUrl();
        }

        tasks.add(downloadController.newTask(dataEntity.getCUrl(), url, dataEntity.getDuring(), fileType, fileImg, mDataEntity.getId(), mDataEntity.getSceId()).extras(fileImg).create());

        // A new task is added on each call, so if the same URL was queued earlier the loop finds
        // that earlier task first.
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).url.equals(dataEntity.getCUrl())) {
                // States 0 and 3 start the task and 4 resumes it, each moving the lesson to state
                // 1. Any other state leaves the task untouched.
                switch (dataEntity.getDownloadState()) {
                    case 0:
                    case 3:
                        tasks.get(i).start();
                        mList.get(position).setDownloadState(1);
                        imageView.setImageResource(R.mipmap.icon_donwload_loading);
                        imageView.startAnimation(rotateAnimation);
                        mList.get(position).setCheckFlag(null);
                        break;
                    case 4:
                        tasks.get(i).resume();
                        mList.get(position).setDownloadState(1);
                        imageView.setImageResource(R.mipmap.icon_donwload_loading);
                        imageView.startAnimation(rotateAnimation);
                        mList.get(position).setCheckFlag(null);
                        break;
                }
                break;
            }
        }
    }

    /**
     * Set true in initData from course-level conditions only; nothing shown sets it back to false.
     */
    private boolean isCanDownload = false;

    @Override
    protected void initData() {

        // Same test as the row's playable check, except that a free single lesson is not counted
        // here.
        if ((mDataEntity.isExtFree() != null && mDataEntity.isExtFree()) || (mDataEntity.getPay() != null && mDataEntity.getPay()) || (mDataEntity.getDiscountTotalPrice() != null && Double.parseDouble(mDataEntity.getDiscountTotalPrice()) == 0f)) {
            isCanDownload = true;
        }
        // If the music controller is playing this same course, the highlight is restored from its
        // play index. Example: play index 0 gives index 1, the first lesson row.
        if (MusicFloatBoxView.getInstance().getMusicController() != null && mDataEntity.getId().equals(MusicFloatBoxView.getInstance().getMusicController().getPlayOnlineCourse().getId()) && MusicFloatBoxView.getInstance().getMusicController().isMusicPlaying()) {
            index = MusicFloatBoxView.getInstance().getMusicController().getPlayIndex() + 1;
        }
        // Loads all lessons of the course in one request; the callback fills mList and drives the
        // empty-state view.
        AllModel.getInstance().selectSeriesCourseList(mContext, mDataEntity.getId(), Integer.MAX_VALUE, new OkGoCallback() {
            @Override
            public void success(String response) throws Exception {
                mList = new ArrayList<>();
                // Reads data.dataList from the response. A JSON error throws out of success before
                // the adapter is updated.
                mList.addAll(GsonUtils.getListFromJSON(OnlineCourseVideoListBean.DataEntity.class, new JSONObject(response).getJSONObject("data").getJSONArray("dataList").toString()));

                if (mList != null && mList.size() > 0) {
                    ll_layout_data_null.setVisibility(View.GONE);
                    for (int i = 0; i < mList.size(); i++) {
                        OnlineCourseVideoListBean.DataEntity item = mList.get(i);
                        if ("video".equals(item.type) || "fm".equals(item.type)) {
                            // Only video and audio lessons get a download state, taken from the
                            // snapshot. States 0, 3 and 4 get a false check flag; states 1, 2 and
                            // 5 get a null one. Any other value keeps the flag as parsed.
                            item.setDownloadState(Utils.getDownloadState(item.getCUrl(), downloadInfos).state);
                            if (item.getDownloadState() == 0 || 4 == item.getDownloadState() || 3 == item.getDownloadState()) {
                                item.setCheckFlag(false);
                            } else if (2 == item.getDownloadState()) {
                                item.setCheckFlag(null);
                            } else if (1 == item.getDownloadState() || 5 == item.getDownloadState()) {
                                item.setCheckFlag(null);
                            }
                        }
                    }

                    // The adapter is given mList itself, so later edits to list items show up
                    // after notify calls.
                    mBaseQuickAdapter.setNewData(mList);
                    // Shares the loaded list with other subscribers of OnlineCourseEvent.
                    EventBus.getDefault().post(new OnlineCourseEvent("getCourseList", mList));
                } else {
                    // No lessons: mList stays as an empty list, the adapter is cleared and the
                    // empty-state view shown.
                    mBaseQuickAdapter.setNewData(new ArrayList<OnlineCourseVideoListBean.DataEntity>());
                    ll_layout_data_null.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error(String errorCode, String errorMessage) {
                // On failure mList keeps its previous value, while the adapter is cleared.
                ll_layout_data_null.setVisibility(View.VISIBLE);
                mBaseQuickAdapter.setNewData(new ArrayList<OnlineCourseVideoListBean.DataEntity>());
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Ends load-more right away, since initData's single request supplies the whole list.
        mBaseQuickAdapter.loadMoreEnd();
    }

    /**
     * Reads the notification app-op through reflection: it gets the OP_POST_NOTIFICATION constant
     * and calls checkOpNoThrow for this app's uid and package. Any reflection failure is printed
     * and reported as false, which makes the caller show the settings prompt.
     */
    private boolean isNotificationEnabled() {
        AppOpsManager mAppOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo mAppInfo = mContext.getApplicationInfo();
        String mPkg = mContext.getApplicationContext().getPackageName();
        int mUid = mAppInfo.uid;
        try {
            Class mAppOpsClass = Class.forName(AppOpsManager.class.getName());
            Method mCheckOpNoThrowMethod = mAppOpsClass.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            Field mOpPostNotificationValue = mAppOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int mValue = (int) mOpPostNotificationValue.get(Integer.class);
            return ((int) mCheckOpNoThrowMethod.invoke(mAppOps, new Object[]{Integer.valueOf(mValue), Integer.valueOf(mUid), mPkg}) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return false;
    }

    /**
     * Opens notification settings using the extras each platform range expects. Below Lollipop it
     * falls back to the app-details screen. NEW_TASK is set on every path.
     */
    private void gotoSet() {
        Intent mIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0引导
            mIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            mIntent.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0-7.1
            mIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            mIntent.putExtra("app_package", mContext.getPackageName());
            mIntent.putExtra("app_uid", mContext.getApplicationInfo().uid);
        } else {
            // 其他
            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            mIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        }
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
    }

    @Override
    protected int getLayoutId() {
        // Layout with the single RecyclerView that mRecyclerView binds to.
        return R.layout.frag_simple_recyclerview;
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has built the view, and the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // initView registers once per instance (BaseFragment keeps the root view), so this pairs
        // with it here rather than in onDestroyView.
        DownloadManager.getInstance().removeDownloadJobListener(jobListener);
        super.onDestroy();
    }
}
