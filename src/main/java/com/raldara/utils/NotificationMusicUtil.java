/*
 * Builds and posts a custom music notification whose RemoteViews show progress, track name, cover
 * image and a play or stop icon, all read from the MusicFloatBoxView controller.
 * updateNotificationAndShow starts a cover download, creates the NotificationMusicUtils sender and
 * posts. updateNotification re-posts only after that sender exists, and closeNotification cancels
 * by NOTIFICATION_ID. Its four buttons send broadcasts with action musicNotificationOP and an op
 * name in the "result" extra.
 */
package com.raldara.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.raldara.BaseUtil.YeWuBaseUtil;
import com.raldara.R;
import com.raldara.customview.MusicFloatBoxView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.Response;

public class NotificationMusicUtil {
    private static NotificationMusicUtil instance;
    private Context mContext;
    public int NOTIFICATION_ID = 10003;
    private NotificationMusicUtils notificationMusicUtils;
    /**
     * format treats the number as epoch milliseconds in the default time zone, so in a whole-hour
     * zone 125000 gives 02:05; minutes wrap after 59.
     */
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss");
    private String NOTIFICATION_ACTION = "musicNotificationOP";
    private String NOTIFICATION_OP = "musicNotificationOPResult";
    private String imgPath;
    public NotificationMusicUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Creates a new instance when none exists or its context is null; otherwise the context passed
     * here is ignored and the first one is kept.
     */
    public static NotificationMusicUtil getInstance(Context mContext) {
        if (instance == null || instance.mContext == null) {
            synchronized (NotificationMusicUtil.class) {
                if (instance == null || instance.mContext == null) {
                    instance = new NotificationMusicUtil(mContext);
                }
            }
        }
        return instance;
    }

    public void showNotification() {
    }

    /**
     * 更新自定义通知
     */
    public void updateNotification() {
        // Does nothing until updateNotificationAndShow has created the sender.
        if (notificationMusicUtils != null) {
            //更新
            notificationMusicUtils.setContent(getContentView(false));
            notificationMusicUtils.sendNotification(NOTIFICATION_ID, "示例音乐", "正在播放", R.mipmap.icon_app_log);
        }
    }

    public void updateNotificationAndShow() {
        //自定义通知布局
        downLoadImgUrl();
        // Each call replaces the sender, so closeNotification and updateNotification act through
        // the newest one.
        notificationMusicUtils = new NotificationMusicUtils(mContext);
        notificationMusicUtils.setContent(getContentView(false));
        notificationMusicUtils.sendNotification(NOTIFICATION_ID, "示例音乐", "正在播放", R.mipmap.icon_app_log);
    }

    /**
     * 关闭自定义通知
     */
    public void closeNotification() {
        if (notificationMusicUtils != null) {
            //移除
            notificationMusicUtils.getManager().cancel(NOTIFICATION_ID);
        }
    }

    private void downLoadImgUrl() {
        // Only onSuccess is handled, so a failed download leaves imgPath as it was.
        OkGo.get(MusicFloatBoxView.getInstance().getMusicController().getCourseImageUrl()).execute(new FileCallback() {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                imgPath = file.getPath();
                YeWuBaseUtil.getInstance().Loge(file.getPath());
            }
        });
    }

    /**
     * 自定义通知
     */
    private RemoteViews getContentView(boolean isKeyguard) {
        //初始化自定义通知布局
        RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.frag_music_notification);
        // Shows "position / duration", both run through the mm:ss formatter.
        rv.setTextViewText(R.id.tv_duration, mSimpleDateFormat.format(MusicFloatBoxView.getInstance().getMusicController().getPosition()) + " / " + mSimpleDateFormat.format(MusicFloatBoxView.getInstance().getMusicController().getMusicDuration()));
        rv.setTextViewText(R.id.tv_lesson_name, MusicFloatBoxView.getInstance().getMusicController().getCourseName());
        if (imgPath != null) {
            rv.setImageViewUri(R.id.iv_img, Uri.parse(imgPath));
        }
        if (MusicFloatBoxView.getInstance().getMusicController().isMusicPlaying()) {
            rv.setImageViewResource(R.id.iv_img_play_stop, R.mipmap.icon_notification_play);
        } else {
            rv.setImageViewResource(R.id.iv_img_play_stop, R.mipmap.icon_notification_stop);
        }
        Intent previousIntent = new Intent();
        previousIntent.setAction(NOTIFICATION_ACTION);
        previousIntent.putExtra("result", "op_previous");
        // Request codes 0, 1, 2 and 4 keep these PendingIntents apart: the intents differ only in
        // extras, which intent matching ignores, so a shared code with FLAG_UPDATE_CURRENT would
        // give every button the last extras.
        PendingIntent previousPending = PendingIntent.getBroadcast(mContext, 0, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent nextIntent = new Intent();
        nextIntent.setAction(NOTIFICATION_ACTION);
        nextIntent.putExtra("result", "op_next");
        PendingIntent nextPending = PendingIntent.getBroadcast(mContext, 1, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent playAndPauseIntent = new Intent();
        playAndPauseIntent.setAction(NOTIFICATION_ACTION);
        playAndPauseIntent.putExtra("result", "op_play_and_pause");
        PendingIntent playAndPausePending = PendingIntent.getBroadcast(mContext, 2, playAndPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent closeNotificationIntent = new Intent();
        closeNotificationIntent.setAction(NOTIFICATION_ACTION);
        closeNotificationIntent.putExtra("result", "op_close_notification");
        PendingIntent closeNotificationPending = PendingIntent.getBroadcast(mContext, 4, closeNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //上一首
        rv.setOnClickPendingIntent(R.id.iv_img_play_previous, previousPending);
        //下一首
        rv.setOnClickPendingIntent(R.id.iv_img_play_next, nextPending);
        //播放/暂停
        rv.setOnClickPendingIntent(R.id.iv_img_play_stop, playAndPausePending);
        //关闭通知
        rv.setOnClickPendingIntent(R.id.iv_img_delete, closeNotificationPending);
        return rv;
    }


    /**
     * Wraps an empty Intent as an activity PendingIntent with request code 1 and the caller's
     * flags.
     */
    private PendingIntent getDefaultIntent(int flags){
        return PendingIntent.getActivity(mContext, 1, new Intent(), flags);
    }

}
