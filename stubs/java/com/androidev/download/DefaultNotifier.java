// Stand-in for the download library's notifier (com.androidev.download): a plain progress notification.
package com.androidev.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Shows one notification per download with its progress, and its outcome once it ends.
 */
public class DefaultNotifier {

    private static final String CHANNEL_ID = "download";

    private final Context context;
    private final NotificationManager manager;

    public DefaultNotifier(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** Called on the main thread. */
    void notify(DownloadInfo info) {
        if (manager == null || info.state == DownloadInfo.STATE_NEW) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(info.name)
                .setOnlyAlertOnce(true);
        switch (info.state) {
            case DownloadInfo.STATE_FINISHED:
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText("Download complete");
                break;
            case DownloadInfo.STATE_FAILED:
                builder.setSmallIcon(android.R.drawable.stat_notify_error).setContentText("Download failed");
                break;
            case DownloadInfo.STATE_PAUSED:
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText("Paused");
                break;
            default:
                builder.setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true);
                if (info.contentLength > 0) {
                    builder.setProgress(100, (int) (info.finishedLength * 100 / info.contentLength), false);
                } else {
                    builder.setProgress(0, 0, true);
                }
                break;
        }
        manager.notify(info.url, 0, builder.build());
    }

    void cancel(DownloadInfo info) {
        if (manager != null) {
            manager.cancel(info.url, 0);
        }
    }
}
