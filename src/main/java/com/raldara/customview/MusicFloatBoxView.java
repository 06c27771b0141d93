/*
 * Singleton that shows an audio mini-player as an overlay window at the bottom of the screen and
 * drives a MusicBindService.MusicController, which must be supplied through setMusicController
 * before showFloatBox can start playback. showFloatBox adds the window once, tracked by isShow,
 * and on each call rebinds click listeners and a playback callback that capture its latest
 * arguments. Play callbacks refresh the title, cover and icons and start a one-second Timer that
 * updates the elapsed/total time and the notification on the main thread. Pause callbacks and
 * hideFloatBox cancel that timer. stopMusic pauses, posts a stop event and removes the window,
 * while viewUpGone and viewDownVisible only toggle visibility.
 */
package com.raldara.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.activity.FmDetailActivity;
import com.raldara.bean.OnlineCourseBean;
import com.raldara.bean.OnlineCourseVideoListBean;
import com.raldara.event.MusicOnLineCourseEvent;
import com.raldara.event.OnlineCourseEvent;
import com.raldara.interfaceCallBack.OnLineCourseMusicInterface;
import com.raldara.service.MusicBindService;
import com.raldara.utils.NotificationMusicUtil;
import com.raldara.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 单例的定义音频floating window.
 */

public class MusicFloatBoxView {

    //View对象,这里存放我们的自定义布局
    private View mView;
    //android窗口系统管理类,用于在窗口上显示View，比如：Toast和对话框就是这种类型。它用来管理手机窗口。
    private WindowManager wm;
    //WindowManager.LayoutParams类有我们想要的参数设置,一般都是关于窗口的一些属性
    private WindowManager.LayoutParams params;

    /**
     * Context from the most recent showFloatBox call; the view click handler casts it to Activity,
     * so callers pass an Activity.
     */
    private Context mContext;

    private static MusicFloatBoxView instance;
    //播放器的控制服务
    private MusicBindService.MusicController mMusicController;
    /**
     * True from the first showFloatBox until hideFloatBox removes the window; it decides whether
     * the window must be created again.
     */
    private boolean isShow = false;
    private ImageView mIvImgPlayStop;
    private TextView mTvLessonName;
    private TextView mTvDuration;
    private ImageView mIvImg;
    private ImageView mIvImgDelete;
    /**
     * Non-null only while the progress refresh is scheduled; the posted UI runnable checks it to
     * drop updates queued after cancellation.
     */
    private Timer timer;
    /**
     * format treats a number as milliseconds since the epoch, so values show as minutes:seconds,
     * and the minutes wrap after 59:59.
     */
    private final SimpleDateFormat mSimpleDateFormat;


    {
        mSimpleDateFormat = new SimpleDateFormat("mm:ss");
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each constructing one.
     */
    public static MusicFloatBoxView getInstance() {
        //线程安全-单例
        if (instance == null) {
            synchronized (MusicFloatBoxView.class) {
                if (instance == null) {
                    instance = new MusicFloatBoxView();
                }
            }
        }
        return instance;
    }

    /**
     * reStart true resumes the controller's current track with play(), false starts the given item
     * with play(position, sceId, dataEntity, courseList, item); the window and view lookups happen
     * only on the first call while not shown.
     */
    public void showFloatBox(final Context context, final int position, final String sceId, final OnlineCourseBean.DataEntity dataEntity, final List<OnlineCourseVideoListBean.DataEntity> courseList, final OnlineCourseVideoListBean.DataEntity item, boolean reStart) {
        mContext = context;
        if (!isShow) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            //按系统版本选择悬浮窗类型,8.0及以上需使用TYPE_APPLICATION_OVERLAY
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? WindowManager.LayoutParams.TYPE_TOAST :
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            // API 19 to 23 uses TYPE_TOAST, API 26 and up uses TYPE_APPLICATION_OVERLAY, and
            // anything else (below 19, or 24 to 25) uses TYPE_PHONE; the flags set next keep the
            // overlay from taking focus and let touches outside it reach the windows behind.
            params.type = type;

            //设置Window flag
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            params.format = PixelFormat.TRANSLUCENT;

            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //位置
            params.gravity = Gravity.BOTTOM;
            params.x = context.getResources().getDisplayMetrics().widthPixels;
            // With BOTTOM gravity, y lifts the window 50dp above the bottom edge.
            params.y = Utils.dp2px(mContext, 50);

            //设置悬浮窗体的viewgroup
            mView = LayoutInflater.from(mContext).inflate(R.layout.frag_music_bottom, null);

            //WindowManager添加View,这里的View对象就是我们自定义的布局
            wm.addView(mView, params);

            // Views are looked up only when the window is created; later calls reuse these
            // references.
            mIvImgPlayStop = (ImageView) mView.findViewById(R.id.iv_img_play_stop);
            mTvLessonName = (TextView) mView.findViewById(R.id.tv_lesson_name);
            mTvDuration = (TextView) mView.findViewById(R.id.tv_duration);
            mIvImg = (ImageView) mView.findViewById(R.id.iv_img);
            mIvImgDelete = (ImageView) mView.findViewById(R.id.iv_img_delete);
        }
        isShow = true;

        // Replaced on every call, so tapping the bar opens FmDetailActivity with the course data
        // from the latest call and then hides the overlay without removing it.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, FmDetailActivity.class)
                        .putExtra("onlineCourseEntity", dataEntity)
                        .putExtra("onlineCourseItem", item)
                        .putParcelableArrayListExtra("onlineCourseList", (ArrayList) courseList)
                        .putExtra("sceId", sceId)
                );

                ((Activity) mContext).overridePendingTransition(R.anim.activity_open, 0);
                viewUpGone();
            }
        });
        // Without a controller the window still shows and the notification is updated, but no
        // callback is attached and nothing is played.
        if(mMusicController!=null){
            mMusicController.setOnLineCourseMusicInterface(new OnLineCourseMusicInterface() {
                @Override
                public void setLessonName(String lessonName) {

                    // Shows the title of the item captured from this showFloatBox call rather than
                    // the lessonName argument.
                    mTvLessonName.setText("" + item.getTitle());
                }

                @Override
                public void musicPlay() {
                    // Broadcasts the playing item's id so course lists can mark it as playing.
                    EventBus.getDefault().post(new OnlineCourseEvent("updateCourseItemPlayMusicState", mMusicController.getPlayCourseItem().getId()));
                    mTvLessonName.setText("" + getMusicController().getPlayCourseItem().getTitle());
                    YeWuBaseUtil.getInstance().loadPic(mContext, mMusicController.getCourseImageUrl(), mIvImg, 5);
                    mIvImgPlayStop.setImageResource(R.mipmap.icon_line_course_audio_stop);
                    // The close button is offered only while paused.
                    mIvImgDelete.setVisibility(View.GONE);
                    if (mMusicController != null) {
                        // The progress timer starts only while the window is still shown, so a
                        // play event after hideFloatBox does not restart it.
                        if(!isShow){
                            return;
                        }
                        setupTime(mTvDuration);
                    }
                }

                @Override
                public void musicPause() {
                    mIvImgPlayStop.setImageResource(R.mipmap.icon_line_course_audio_play);
                    mIvImgDelete.setVisibility(View.VISIBLE);
                    // Tells listeners which item stopped and refreshes the notification before the
                    // progress timer is cancelled.
                    EventBus.getDefault().post(new OnlineCourseEvent("updateCourseItemStopState", mMusicController.getPlayCourseItem().getId()));
                    NotificationMusicUtil.getInstance(mContext).updateNotification();
                    if(timer!=null){
                        if (timer != null) {
                            timer.cancel(); // 退出计时器
                            timer = null;
                        }
                    }

                }
                @Override
                public void playComplete() {

                }
            });

            if(reStart){
                mMusicController.play();
            } else {
                mMusicController.play(position, sceId, dataEntity, courseList, item);
            }

        }

        // The notification is shown on every call, whether or not a controller is set.
        NotificationMusicUtil.getInstance(mContext).updateNotificationAndShow();

        // Starts in the playing state, showing the stop icon, to match the play call above.
        mIvImgPlayStop.setImageResource(R.mipmap.icon_line_course_audio_stop);
        mTvLessonName.setText("" + item.getTitle());
        if (mMusicController != null) {
            YeWuBaseUtil.getInstance().loadPic(mContext, mMusicController.getCourseImageUrl(), mIvImg, 5);
        }
        mIvImgPlayStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles playback; the icon and timer then change through the controller's
                // musicPlay and musicPause callbacks.
                if (mMusicController != null) {
                    if (mMusicController.isMusicPlaying()) {
                        mMusicController.pause();
                    } else {
                        mMusicController.play();
                    }
                }
            }
        });

        mIvImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopMusic();
            }
        });
    }

    //音频界面隐藏
    public void viewUpGone() {
        // Only hides the view: the window stays added and isShow stays true, so a later
        // showFloatBox skips creation and does not make it visible again; viewDownVisible does
        // that.
        if (mContext != null && mView != null) {
            mView.setVisibility(View.INVISIBLE);
            wm.updateViewLayout(mView, params);
        }
    }

    //音频界面显示
    public void viewDownVisible() {
        if (mContext != null && mView != null) {
            mView.setVisibility(View.VISIBLE);
            wm.updateViewLayout(mView, params);
        }
    }

    //音频关闭
    public void stopMusic() {
        // Acts only when a controller exists and the window is shown, while the notification is
        // closed in every case.
        if (mMusicController != null) {
            if (isShow) {
                mMusicController.pause();
                EventBus.getDefault().post(new MusicOnLineCourseEvent("stopOnLineCoursePlayService",""));
                hideFloatBox();
            }
        }
        NotificationMusicUtil.getInstance(mContext).closeNotification();
    }

    public MusicBindService.MusicController getMusicController() {
        return mMusicController;
    }

    public void setMusicController(MusicBindService.MusicController musicController) {
        mMusicController = musicController;
    }

    /**
     * Removes the window and clears mView and isShow so the next showFloatBox rebuilds it, and
     * stops the progress timer.
     */
    private void hideFloatBox() {
        if (isShow) {
            if (mView != null) {
                wm.removeView(mView);
                mView = null;
                isShow = false;
                if(timer!=null){
                    if (timer != null) {
                        timer.cancel(); // 退出计时器
                        timer = null;
                    }
                }

            }
        }
    }


    private void setupTime(final TextView timeView) {

        // The Timer runs on its own thread, so each tick is posted to the main looper before it
        // touches views.
        final Handler handler = new Handler(Looper.getMainLooper());

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A tick already queued when the timer was cancelled and nulled is dropped
                        // here.
                        if(timer==null){
                            return;
                        }
                        NotificationMusicUtil.getInstance(mContext).updateNotification();
                        timeView.setText(mSimpleDateFormat.format(mMusicController.getPosition()) + "/" + mSimpleDateFormat.format(mMusicController.getMusicDuration()));
                    }
                });
            }
        };

        // Cancels any previous timer so that repeated play events do not stack refresh tasks.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // First tick immediately, then every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }
}
