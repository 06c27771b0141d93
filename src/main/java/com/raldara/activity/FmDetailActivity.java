/*
 * Drives a full-screen player page for an audio course that the shared MusicFloatBoxView
 * controller is already playing. It reads the playing course, episode and episode list from that
 * controller, and sends play, pause, previous, next and seek actions back to it. The activity
 * registers itself as the controller's OnLineCourseFmDetailMusicInterface, so its musicPlay and
 * musicPause callbacks switch the play icon, the rotating cover and the one-second progress timer.
 * A recycler view has one header holding the player and a paged comment list below it. A pop-up
 * list shows every episode, locked or playable, and a DownloadManager listener refreshes download
 * icons when a download completes.
 */
package com.raldara.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.androidev.download.DownloadInfo;
import com.androidev.download.DownloadJobListener;
import com.androidev.download.DownloadManager;
import com.androidev.download.DownloadTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.BaseUtil.YeWuUtil;
import com.raldara.R;
import com.raldara.bean.HomePageActivePingLunListBean;
import com.raldara.bean.OnlineCourseBean;
import com.raldara.bean.OnlineCourseVideoListBean;
import com.raldara.contants.AllUrl;
import com.raldara.customview.BlurTransformation;
import com.raldara.customview.MusicFloatBoxView;
import com.raldara.globals.MyApplication;
import com.raldara.interfaceCallBack.OnLineCourseFmDetailMusicInterface;
import com.raldara.popwindow.ShareUrlDiaog;
import com.raldara.utils.ShareUtils;
import com.raldara.utils.ToastUtils;
import com.raldara.utils.Utils;
import com.raldara.widgets.CircleImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is its own seek bar listener, load-more listener for the comment list and music
 * callback target. initView must run before any of these fire, because it fills mContext, the time
 * formatter and the download state that the header relies on.
 */
public class FmDetailActivity extends BaseMoodActivity implements SeekBar.OnSeekBarChangeListener, BaseQuickAdapter.RequestLoadMoreListener, OnLineCourseFmDetailMusicInterface {
    //内容页面

    //头部

    private OnlineCourseBean.DataEntity dataEntity;
    private ImageView iv_img;
    private ImageView iv_collect;
    private CircleImageView clv_img;
    private TextView tv_name;
    private TextView tv_play_start_time, tv_play_end_time;
    private ImageView iv_last;
    private ImageView iv_play_and_stop;
    private ImageView iv_next;
    private ImageView iv_share;
    private TextView tv_edit_ping_lun;
    private SeekBar mSeekBar;
    /**
     * Only one progress timer should run at a time. setupTime replaces it, and musicPause and
     * onDestroy cancel it and set it to null.
     */
    private Timer timer;
    /**
     * This is the cover's rotation animation. getData creates it, and it is reused by musicPlay,
     * so musicPlay relies on getData having run with a non-empty episode list.
     */
    private Animation mAnim;

    /**
     * Adapter for the episode pop-up. It has no header, so a row's adapter position is also its
     * index in courseList and in the controller's play index.
     */
    private BaseQuickAdapter baseAdapter = new BaseQuickAdapter<OnlineCourseVideoListBean.DataEntity, BaseViewHolder>(R.layout.item_fm_list) {
        @Override
        protected void convert(final BaseViewHolder helper, final OnlineCourseVideoListBean.DataEntity item) {
            TextView titleView = helper.getView(R.id.tv_title);
            ImageView ivDownload = helper.getView(R.id.iv_img_download);
            titleView.setText(item.getTitle() + "");
            //正在播放
            if (MusicFloatBoxView.getInstance().getMusicController().getCurrentPlayIndex() == helper.getAdapterPosition()) {
                // The row whose position equals the controller's current play index gets the
                // highlight colour and a speaker icon. Every other row is reset, which recycled
                // rows need.
                titleView.setTextColor(getResources().getColor(R.color.app_color));
                Drawable drawable = FmDetailActivity.this.getResources().getDrawable(R.mipmap.icon_play_la_ba);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleView.setCompoundDrawables(drawable, null, null, null);
            } else {
                titleView.setTextColor(getResources().getColor(R.color.all_three));
                titleView.setCompoundDrawables(null, null, null, null);
            }
            // An episode can be played if the course is free, or bought, or its discount price
            // parses to 0, or the episode itself is free. For example "0.00" parses to 0 and
            // unlocks every episode. parseDouble throws on a null or non-numeric price.
            if (
                //  是免费的
                    (dataEntity.isExtFree() != null && dataEntity.isExtFree())

                            //  已经购买
                            || (dataEntity.getPay() != null && dataEntity.getPay())
                            //   课程价格是0
                            || (Double.parseDouble(dataEntity.getDiscountTotalPrice()) == 0)
                            //   本集是免费
                            || (item.isExtFree() != null && item.isExtFree())
                    ) {
                // Each row bind builds a fresh linear, constant-speed spin animation for the
                // download icon.
                final Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.imageview_xuan_zhuan_dong_hua);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);

                // In states 0, 3 and 4 the row shows the start-download icon, and tapping it only
                // shows a "not supported" toast. clearAnimation stops a spin left over from a
                // recycled row.
                if (item.getDownloadState() == 0 ||
                        4 == (item.getDownloadState()) ||
                        3 == item.getDownloadState()) {
                    ivDownload.clearAnimation();
                    ivDownload.setImageResource(R.mipmap.icon_download_load_start);
                    ivDownload.setVisibility(View.VISIBLE);
                    ivDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //下载功能已关闭
                            ToastUtils.showInstanceToast(mContext, "暂不支持下载");
                        }
                    });
                } else {
                    // State 2 shows the finished icon without animation, and states 1 and 5 show a
                    // spinning loading icon.
                    if (2 == item.getDownloadState()) {
                        ivDownload.clearAnimation();
                        ivDownload.setVisibility(View.VISIBLE);
                        ivDownload.setImageResource(R.mipmap.icon_download_success);
                    } else if (1 == item.getDownloadState() || 5 == item.getDownloadState()) {
                        ivDownload.setVisibility(View.VISIBLE);
                        ivDownload.setImageResource(R.mipmap.icon_donwload_loading);
                        ivDownload.startAnimation(rotate);
                    }
                }
                // Tapping a playable row asks the controller to play that position within the
                // whole course list. The row's position, sceId, course and list are all passed.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //在线音频播放
                        MusicFloatBoxView.getInstance().getMusicController().play(helper.getAdapterPosition(), sceId, dataEntity, courseList, item);
                    }
                });
            } else {
                // Locked rows drop any click listener that a recycled view may still carry and
                // show the lock icon.
                helper.itemView.setOnClickListener(null);
                ivDownload.setImageResource(R.mipmap.icon_zheng_nian_lock);
            }


        }
    };
    //播放的列表
    private List<OnlineCourseVideoListBean.DataEntity> courseList;
    /**
     * Uses the "mm:ss" pattern from initView on millisecond values, so only minutes and seconds
     * show. For example 75000 shows as 01:15 where the time zone offset is whole hours, and an
     * hour or more wraps around.
     */
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Download tasks created by this page. download() looks up a URL's task here.
     */
    private List<DownloadTask> tasks;
    /**
     * Snapshot of all download records. It is taken in initView, used by getData to set each
     * episode's state, and re-read after a download completes.
     */
    private List<DownloadInfo> downloadInfos;
    private DownloadManager controller;
    private ImageView iv_img_finish;
    /**
     * Registered in initView and removed in onDestroy. Of its three callbacks, only completion
     * changes anything.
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
            // A failed download changes nothing. On success, the first episode whose URL equals
            // the download's URL is marked state 2, its flag is cleared, and only that row is
            // redrawn.
            if (success) {
                //下载成功更新列表
                for (int i = 0; i < courseList.size(); i++) {
                    if (courseList.get(i).getCUrl().equals(info.url)) {
                        courseList.get(i).setDownloadState(2);
                        courseList.get(i).setCheckFlag(null);
                        baseAdapter.notifyItemChanged(i);
                        // The snapshot is re-read so that later state lookups see the completed
                        // download.
                        downloadInfos = DownloadManager.getInstance().getAllInfo();
                        break;
                    }
                }
            }
        }
    };
    /**
     * A new share dialog is built on each tap of the share icon. This field keeps the latest one.
     */
    private ShareUrlDiaog shareDiaog;
    private String title;
    private String shareurl;
    private String text;
    private String imageUrl;
    /**
     * Each share target uses the title, link, text and image fields that getData filled in. Its
     * one non-share action copies the link and confirms it with a toast.
     */
    private ShareUrlDiaog.ShareClickListener shareClickListener = new ShareUrlDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            ShareUtils.shareWechat(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void sharePyq() {
            ShareUtils.sharepyq(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void shareQQ() {
            ShareUtils.shareQQ(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void shareQzone() {
            ShareUtils.shareQQzone(title, shareurl, text, imageUrl, platformActionListener);
        }

        @Override
        public void saveToPhone() {
            ShareUtils.copyUrl(shareurl, mContext);
            Utils.showToast(mContext, "复制成功");
        }
    };
    /**
     * Each share result only shows a toast: success, failure or cancel.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            //分享成功回调
            Utils.showToast(mContext, "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Utils.showToast(mContext, "分享失败");
            //分享失败回调
        }

        @Override
        public void onCancel(Platform platform, int i) {
            //分享取消回调
            Utils.showToast(mContext, "分享取消");
        }
    };
    /**
     * The views below are used in initView but not assigned in this class. They must be bound
     * before initView runs, or the first use will throw.
     */
    RelativeLayout mLlLayout;
    LinearLayout mPopView;
    RecyclerView mRecyclerView;
    RecyclerView mRecyclerViewList;
    TextView mTvClose;
    /**
     * Comment data backing the comment adapter. Positions passed to addLove index this list.
     */
    private List<HomePageActivePingLunListBean.DataEntity> mList;
    /**
     * Comment page to request next. It is reset to 1 after a new comment is posted, and moved by
     * the load-more path.
     */
    private int pageNo = 1;
    /**
     * Comment adapter. Its header view takes adapter position 0, so a comment's list index is its
     * adapter position minus one.
     */
    private BaseQuickAdapter mBaseQuickAdapter = new BaseQuickAdapter<HomePageActivePingLunListBean.DataEntity, BaseViewHolder>(R.layout.item_course_ping_lun) {
        @Override
        protected void convert(final BaseViewHolder helper, final HomePageActivePingLunListBean.DataEntity item) {
            CircleImageView circleImageView = helper.getView(R.id.clv_img);
            TextView name = helper.getView(R.id.tv_name);
            TextView time = helper.getView(R.id.tv_time);
            TextView content = helper.getView(R.id.tv_content);
            content.setText(item.getContent());
            // The comment time is treated as epoch milliseconds and formatted as year.month.day.
            time.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date(item.getEstimateDatetime())));
            // Comments marked as hidden show the default head image and a fixed anonymous name
            // instead of the author's.
            if (item.getSee() != null && item.getSee()) {
                Glide.with(mContext).load(R.mipmap.icon_mo_ren_head_img).into(circleImageView);
                name.setText("匿名用户");
            } else {
                Glide.with(mContext).load(item.getUHeadUrl()).into(circleImageView);
                name.setText(item.getUName());
            }
            //状态     点赞
            final CheckBox cb_love = helper.getView(R.id.cb_love);
            // The old listener is removed before setChecked. Without this, a recycled row's
            // listener would fire on the new item and could send a praise for it.
            cb_love.setOnCheckedChangeListener(null);
            // A comment already praised is shown checked and disabled, so it can be praised only
            // once.
            if (item.getExtPraise() != null && item.getExtPraise()) {
                cb_love.setChecked(true);
                // 点过赞  不能再点了
                cb_love.setEnabled(false);
            } else {
                cb_love.setChecked(false);
                // 没点过赞  可以再点了
                cb_love.setEnabled(true);
            }
            //删除按钮
            TextView tvDelete = helper.getView(R.id.tv_delete);
            // The delete control gets the comment's list index, which is its adapter position
            // minus the header.
            YeWuUtil.deletePingLun(mContext, item.getId(), item.getUserId(), tvDelete, helper.getAdapterPosition() - 1, FmDetailActivity.this.mBaseQuickAdapter);
            // A tap disables the box at once to block a second tap. Only a change to checked sends
            // a praise.
            cb_love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //禁止双击
                    cb_love.setEnabled(false);

                    if (isChecked) {
                        addLove(item.getId(), helper.getAdapterPosition() - 1, cb_love);
                    }
                }
            });
        }
    };
    /**
     * Empty-state view in the header. It is shown when a comment request fails or returns no
     * comments.
     */
    private View ic_ping_lun_null;

    //头部View
    private View getHeadView() {
        // Inflated with no parent, then handed to addHeaderView. The views must be found here
        // before getData uses them.
        View view = LayoutInflater.from(this).inflate(R.layout.item_head_view_psychology_fm, null);
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
        tv_edit_ping_lun = (TextView) view.findViewById(R.id.tv_edit_ping_lun);
        ic_ping_lun_null = view.findViewById(R.id.ic_ping_lun_null);
        mSeekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        clv_img = (CircleImageView) view.findViewById(R.id.clv_img);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_play_start_time = (TextView) view.findViewById(R.id.tv_play_start_time);
        tv_play_end_time = (TextView) view.findViewById(R.id.tv_play_end_time);
        iv_last = (ImageView) view.findViewById(R.id.iv_last);
        iv_play_and_stop = (ImageView) view.findViewById(R.id.iv_play_and_stop);
        iv_next = (ImageView) view.findViewById(R.id.iv_next);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        mSeekBar.setOnSeekBarChangeListener(this);
        // The page works on whatever the controller is currently playing: course, episode and
        // list. It takes no course data from its intent here, and a null course would make
        // getSceId throw.
        dataEntity = MusicFloatBoxView.getInstance().getMusicController().getPlayOnlineCourse();
        item = MusicFloatBoxView.getInstance().getMusicController().getPlayCourseItem();
        courseList = MusicFloatBoxView.getInstance().getMusicController().getCurrentPlayOnlineCourseList();
        sceId = dataEntity.getSceId();
        // getData needs the views found above and the fields set in initView, so it must come last
        // among the setup steps.
        getData();

        iv_img_finish = view.findViewById(R.id.iv_img_finish);
        iv_img_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 编辑评论
        tv_edit_ping_lun.setOnClickListener(new View.OnClickListener() {
            // A posted comment comes back through onActivityResult with request code 16. The sceId
            // sent there comes from this activity's intent, not the field.
            @Override
            public void onClick(View v) {
                //发表评论
                startActivityForResult(new Intent(mContext, PushPingLunActivity.class)
                        .putExtra("sourceType", "on_course")
                        .putExtra("sceId", getIntent().getStringExtra("sceId"))
                        .putExtra("id", dataEntity.getId()), 16);
            }
        });
        return view;
    }

    /**
     * Everything here runs only when the episode list is non-empty. The download states,
     * play-state display, images, share data and all player button listeners are set up in this
     * block.
     */
    private void getData() {
        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                // Only "video" and "fm" episodes get a download state from the snapshot. The flag
                // is false for states 0, 3 and 4, null for 1, 2 and 5, and left alone for any
                // other state.
                if ("video".equals(courseList.get(i).type) || "fm".equals(courseList.get(i).type)) {
                    DownloadInfo downloadInfo = Utils.getDownloadState(courseList.get(i).getCUrl(), downloadInfos);
                    courseList.get(i).setDownloadState(downloadInfo.state);
                    if (courseList.get(i).getDownloadState() == 0 ||
                            4 == (courseList.get(i).getDownloadState()) ||
                            3 == courseList.get(i).getDownloadState()) {
                        courseList.get(i).setCheckFlag(false);
                    } else {
                        if (2 == courseList.get(i).getDownloadState()) {
                            courseList.get(i).setCheckFlag(null);
                        } else if (1 == courseList.get(i).getDownloadState() || 5 == courseList.get(i).getDownloadState()) {
                            courseList.get(i).setCheckFlag(null);
                        }
                    }
                }
            }
            // The cover spins with a linear interpolator, so it turns at an even speed with no
            // ease-in.
            mAnim = AnimationUtils.loadAnimation(mContext, R.anim.imageview_xuan_zhuan_dong_hua);
            LinearInterpolator lin = new LinearInterpolator();
            mAnim.setInterpolator(lin);
            // When audio is playing, the ticking timer keeps progress current. When paused, the
            // seek bar and both times are set once from the controller, and any old timer is
            // stopped.
            if (MusicFloatBoxView.getInstance().getMusicController() != null) {
                if (MusicFloatBoxView.getInstance().getMusicController().isMusicPlaying()) {
                    iv_play_and_stop.setImageResource(R.mipmap.icon_fm_play);
                    clv_img.startAnimation(mAnim);
                    setupTime();
                } else {
                    iv_play_and_stop.setImageResource(R.mipmap.icon_fm_stop);
                    clv_img.clearAnimation();
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // The seek bar's max and progress use the controller's raw duration and
                    // position, cast to int. onStopTrackingTouch passes progress back in the same
                    // units.
                    long duration = MusicFloatBoxView.getInstance().getMusicController().getMusicDuration();
                    long position = MusicFloatBoxView.getInstance().getMusicController().getPosition();
                    mSeekBar.setMax((int) duration);
                    mSeekBar.setProgress((int) position);
                    tv_play_start_time.setText(mSimpleDateFormat.format(MusicFloatBoxView.getInstance().getMusicController().getPosition()));
                    tv_play_end_time.setText(mSimpleDateFormat.format(MusicFloatBoxView.getInstance().getMusicController().getMusicDuration()));
                }
            }


            // The episode's own image is used when it is non-empty, and the course image
            // otherwise. For example, an episode with no image shows the course cover.
            String iconUrl = "";
            if (!Utils.isNullAndEmpty(item.getImgUrl())) {
                //单集图片
                iconUrl = item.getImgUrl();
            } else {
                //专栏图片
                iconUrl = dataEntity.getImgUrl();
            }
            // The header background is the same image, heavily blurred, with a fallback on error.
            // It is loaded through the application context and cached on disk in every form.
            BlurTransformation blurTransformation = new BlurTransformation(mContext, 100.0F);
            RequestOptions options = RequestOptions
                    .bitmapTransform(blurTransformation)
                    .error(R.mipmap.mo_ren_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(MyApplication.getInstance()).load(iconUrl).apply(options).into(iv_img);
            YeWuBaseUtil.getInstance().loadPic(mContext, iconUrl, clv_img);
            tv_name.setText(item.getTitle());
            // The collect icon opens the episode pop-up rather than saving anything.
            iv_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //列表
                    setPopWindow();
                }
            });
            // The share text and link are built once, when the header is made, and the link uses
            // the playing course's id.
            title = "我从万心社推荐一门有用的音频宣传给你：" + dataEntity.getSeriesName();
            shareurl = AllUrl.DEBUG + "/jsp/ffxl/share/audioClass.html?id=" + dataEntity.getId();
            imageUrl = dataEntity.getImgUrl();
            text = Utils.delHTMLTag(dataEntity.getSeriesDesc());
            // The share link is fixed when the header is built. If playback later moves to another
            // course, the link still points to this course.
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享
                    shareDiaog = new ShareUrlDiaog(mContext);
                    shareDiaog.builder().show();
                    shareDiaog.setShareClickListener(shareClickListener);
                }
            });
            // The button only tells the controller to pause or play. The icon and the spin change
            // later, when the controller calls musicPlay or musicPause.
            iv_play_and_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MusicFloatBoxView.getInstance().getMusicController() != null) {
                        if (MusicFloatBoxView.getInstance().getMusicController().isMusicPlaying()) {
                            //正在播放
                            if (MusicFloatBoxView.getInstance().getMusicController() != null) {
                                MusicFloatBoxView.getInstance().getMusicController().pause();
                            }
                        } else {
                            //没有播放
                            if (MusicFloatBoxView.getInstance().getMusicController() != null) {
                                MusicFloatBoxView.getInstance().getMusicController().play();
                            }
                        }
                    }
                }
            });
            iv_last.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Previous and next both return early when YeWuBaseUtil.isNeedFangBaoClick()
                    // is true, and only then ask the controller to skip.
                    if (YeWuBaseUtil.getInstance().isNeedFangBaoClick()) {
                        return;
                    }
                    if (MusicFloatBoxView.getInstance().getMusicController() != null) {
                        MusicFloatBoxView.getInstance().getMusicController().previousMusic();
                    }
                }
            });
            iv_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (YeWuBaseUtil.getInstance().isNeedFangBaoClick()) {
                        return;
                    }
                    if (MusicFloatBoxView.getInstance().getMusicController() != null) {
                        MusicFloatBoxView.getInstance().getMusicController().nextMusic();
                    }
                }
            });
        }
    }

    /**
     * The list is bound again on every open, so the highlighted row follows the play index at the
     * time the pop-up opens.
     */
    private void setPopWindow() {
        mPopView.setVisibility(View.VISIBLE);
        baseAdapter.setNewData(courseList);
    }

    private void setIndex(int i) {
        mPopView.setVisibility(View.GONE);
    }

    private void download(final OnlineCourseVideoListBean.DataEntity item, int adapterPosition, final ImageView ivDownload, final Animation anim) {
        Utils.showToast(mContext, "已添加至下载列表");
        String iconUrl = "";
        if (!Utils.isNullAndEmpty(item.getImgUrl())) {
            //单集图片
            iconUrl = item.getImgUrl();
        } else {
            //专栏图片
            iconUrl = dataEntity.getImgUrl();
        }
        tasks.add(controller.newTask(item.getCUrl(), item.getTitle() + ".mp3", item.getDuring(), "onlineAudio", iconUrl, dataEntity.getId(), dataEntity.getSceId()).extras(iconUrl).create());
        //点击下载
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).url.equals(item.getCUrl())) {
                //下载状态
                switch (item.getDownloadState()) {
                    case 0:
                    case 3:
                        tasks.get(i).start();
                        courseList.get(adapterPosition).setDownloadState(1);
                        ivDownload.setImageResource(R.mipmap.icon_donwload_loading);
                        ivDownload.startAnimation(anim);
                        courseList.get(adapterPosition).setCheckFlag(null);
                        break;
                    case 4:
                        //暂停===>继续下载
                        //更新图片状态,条目状态
                        tasks.get(i).resume();
                        courseList.get(adapterPosition).setDownloadState(1);
                        ivDownload.setImageResource(R.mipmap.icon_donwload_loading);
                        ivDownload.startAnimation(anim);
                        courseList.get(adapterPosition).setCheckFlag(null);
                        break;
                }
                break;
            }

        }
    }

    @Override
    public void finish() {
        // Leaving while audio plays keeps it playing and shows the floating box. Leaving while
        // paused stops the music. The close button in the header reaches this method through
        // finish().
        if (MusicFloatBoxView.getInstance().getMusicController() != null) {
            if (MusicFloatBoxView.getInstance().getMusicController().isMusicPlaying()) {
                MusicFloatBoxView.getInstance().viewDownVisible();
            } else {
                MusicFloatBoxView.getInstance().stopMusic();
            }
        }
        super.finish();
        // Called after super.finish() so that the closing animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.activity_close, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fm_detail;
    }

    @Override
    protected void initData() {

    }


    private String sceId;
    private OnlineCourseVideoListBean.DataEntity item;
    private Context mContext;

    private void setupTime() {
        // The max is read once per call. musicPlay calls this method again, so a new track's
        // duration resets the bar.
        long duration = MusicFloatBoxView.getInstance().getMusicController().getMusicDuration();
        mSeekBar.setMax((int) duration);
        // TimerTask runs on the timer's own thread, so each tick posts to the main looper before
        // it touches views.
        final Handler handler = new Handler(Looper.getMainLooper());
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSeekBar.setProgress((int) MusicFloatBoxView.getInstance().getMusicController().getPosition());
                        tv_play_start_time.setText(mSimpleDateFormat.format(MusicFloatBoxView.getInstance().getMusicController().getPosition()));
                        tv_play_end_time.setText(mSimpleDateFormat.format(MusicFloatBoxView.getInstance().getMusicController().getMusicDuration()));

                    }
                });
            }
        };
        // Any running timer is cancelled first, so repeated play callbacks never leave two timers
        // updating the bar. The new one fires at once and then every 1000 ms.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        //开始自动更新
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // After the page is gone, the timer is stopped, the download listener is removed and the
        // music callback is cleared. Otherwise the controller and the download manager would keep
        // calling into a destroyed activity.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        DownloadManager.getInstance().removeDownloadJobListener(jobListener);
        if (MusicFloatBoxView.getInstance().getMusicController() != null) {
            MusicFloatBoxView.getInstance().getMusicController().setOnLineCourseFmDetailMusicInterface(null);
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens only when the finger lifts, not on each progress change, so dragging
        // does not send a stream of seeks.
        if (MusicFloatBoxView.getInstance().getMusicController() != null) {
            MusicFloatBoxView.getInstance().getMusicController().setPosition(seekBar.getProgress());
        }
    }

    @Override
    protected void initView() {
        // mContext must be set before getHeadView runs, because getData and the adapters use it.
        openImmerse("");
        mContext = this;
        //下载
        mSimpleDateFormat = new SimpleDateFormat("mm:ss");
        // The formatter, download controller, task list and download snapshot are all made before
        // addHeaderView(getHeadView()), which reads them through getData.
        controller = DownloadManager.getInstance();
        tasks = new ArrayList<>();
        downloadInfos = DownloadManager.getInstance().getAllInfo();
        DownloadManager.getInstance().addDownloadJobListener(jobListener);
        // The activity registers for play, pause and title callbacks. onDestroy clears this again.
        MusicFloatBoxView.getInstance().getMusicController().setOnLineCourseFmDetailMusicInterface(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mList = new ArrayList<>();
        // The header is added before the adapter is attached, so the comment rows start at adapter
        // position 1.
        mBaseQuickAdapter.addHeaderView(getHeadView());
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        // The load-more listener is attached to mRecyclerView so that scrolling near the end of
        // the list calls onLoadMoreRequested.
        mBaseQuickAdapter.setOnLoadMoreListener(this, mRecyclerView);

        //列表
        mRecyclerViewList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The episode pop-up has its own list and a close text that hides it.
        mRecyclerViewList.setAdapter(baseAdapter);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopView.setVisibility(View.GONE);
            }
        });
    }

    private void getPingLunData() {
        // Requests one page of comments for this course using the current pageNo. Only success is
        // handled: there is no error callback, so a network failure leaves the list as it was.
        OkGo.post(AllUrl.DEBUG + "/ambitus/active_estimate_list")
                .params("sceId", dataEntity.getSceId(), new boolean[0])
                .params("sourceId", dataEntity.getId(), new boolean[0])
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id, new boolean[0])
                .params("sourceType", "on_course", new boolean[0])
                .params("pageNo", pageNo, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HomePageActivePingLunListBean homePageActivePingLunListBean = new Gson().fromJson(s, HomePageActivePingLunListBean.class);
                        if (homePageActivePingLunListBean.isSuccess()) {
                            if (homePageActivePingLunListBean.getData() != null && homePageActivePingLunListBean.getData().size() > 0) {
                                ic_ping_lun_null.setVisibility(View.GONE);
                                // A non-empty page replaces the whole list with a new list. For
                                // example, after posting a comment, page 1 replaces the rows that
                                // were loaded before.
                                mList = new ArrayList<>();
                                mList.addAll(homePageActivePingLunListBean.getData());
                                mBaseQuickAdapter.setNewData(mList);
                                //不满一屏时关闭加载更多
                                mBaseQuickAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                            } else {
                                // An empty page or an unsuccessful response shows the empty-state
                                // view but leaves the rows that are already displayed.
                                ic_ping_lun_null.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ic_ping_lun_null.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void addLove(String id, final int position, final CheckBox cb_love) {
        // The count and the praised mark are updated locally before the request is sent. For
        // example, a count of 4 shows 5 at once. The server's reply is not read, so a failed
        // praise still looks done.
        mList.get(position).setPCount(mList.get(position).getPCount() + 1);
        mList.get(position).setExtPraise(true);
        cb_love.setText(mList.get(position).getPCount() + "");

        // Sends the praise with the comment id and the current user's id.
        OkGo.post(AllUrl.DEBUG + "/ambitus/estimate_praise")
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id, new boolean[0])
                .params("sourceId", id, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16 with RESULT_OK is handled. It reloads the comments from the first
        // page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16:
                    pageNo = 1;
                    getPingLunData();
                    break;
            }
        }
    }

    /**
     * The page number is advanced before the request and is restored if it fails. Example:
     * after page 2, the next request asks for page 3.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        //更多
        getMoreData();
    }

    private void getMoreData() {
        // Uses the same request as getPingLunData, but appends rows instead of replacing them.
        OkGo.post(AllUrl.DEBUG + "/ambitus/active_estimate_list")
                .params("sceId", dataEntity.getSceId(), new boolean[0])
                .params("sourceId", dataEntity.getId(), new boolean[0])
                .params("userId", YeWuBaseUtil.getInstance().getUserInfo().id, new boolean[0])
                .params("sourceType", "on_course", new boolean[0])
                .params("pageNo", pageNo, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        HomePageActivePingLunListBean homePageActivePingLunListBean = new Gson().fromJson(s, HomePageActivePingLunListBean.class);
                        if (homePageActivePingLunListBean.isSuccess()) {
                            if (homePageActivePingLunListBean.getData() != null && homePageActivePingLunListBean.getData().size() > 0) {
                                mBaseQuickAdapter.addData(homePageActivePingLunListBean.getData());
                                mBaseQuickAdapter.loadMoreComplete();
                            } else {
                                // An empty successful page calls loadMoreEnd, which stops further
                                // load-more requests. pageNo stays at the empty page.
                                mBaseQuickAdapter.loadMoreEnd();
                            }
                        } else {
                            pageNo--;
                            mBaseQuickAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        pageNo--;
                        mBaseQuickAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Called when the controller reports a new lesson, so the header title follows track changes.
     */
    @Override
    public void setLessonName(String name) {
        tv_name.setText(name);
    }

    @Override
    public void playComplete() {

    }

    /**
     * Restarts the cover spin and the progress timer. This relies on mAnim, which getData creates.
     */
    @Override
    public void musicPlay() {
        iv_play_and_stop.setImageResource(R.mipmap.icon_fm_play);
        clv_img.startAnimation(mAnim);
        setupTime();
    }

    /**
     * Pausing stops the spin and drops the timer, so the seek bar and times freeze at the last
     * tick.
     */
    @Override
    public void musicPause() {
        iv_play_and_stop.setImageResource(R.mipmap.icon_fm_stop);
        clv_img.clearAnimation();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
