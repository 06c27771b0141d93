/*
 * Posts an ongoing notification on the "music" channel. The NotificationManager is fetched lazily
 * and cached. A custom content view can be set before sending; without one, the standard title and
 * text layout is used. On Android O and later the channel is created on every send, and recreating
 * an existing channel changes nothing. Sending again with the same id replaces the shown
 * notification, and setOnlyAlertOnce keeps those updates quiet.
 */
package com.raldara.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * The app's notification helper: posts a notification with the given
 * custom content view on the app's music channel.
 */
public class NotificationMusicUtils {

    private static final String CHANNEL_ID = "music";
    private final Context context;
    private NotificationManager manager;
    private RemoteViews content;

    public NotificationMusicUtils(Context context) {
        this.context = context;
    }

    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public void setContent(RemoteViews content) {
        this.content = content;
    }

    public void sendNotification(int id, String title, String text, int icon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance posts the notification without sound.
            getManager().createNotificationChannel(new NotificationChannel(CHANNEL_ID, "音乐", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        if (content != null) {
            builder.setCustomContentView(content);
        }
        // notify with an id already shown updates that notification in place.
        getManager().notify(id, builder.build());
    }
}
