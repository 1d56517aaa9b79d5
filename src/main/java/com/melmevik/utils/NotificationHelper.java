/*
 * Posts one ongoing notification on a fixed channel with a fixed notification id. Because the id
 * is fixed, a second call replaces the first notification instead of adding another. The returned
 * manager is how the caller later removes it.
 */
package com.melmevik.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melmevik.R;

/**
 * 加速守护时的常驻通知
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "speed_guard";
    private static final String CHANNEL_NAME = "加速守护";
    private static final int NOTIFICATION_ID = 9007;

    /**
     * 显示一条常驻通知，返回 NotificationManager，调用处用它 cancelAll 收起
     */
    public static NotificationManager showNotification(Context context, String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification needs an existing channel. Creating a channel with an id
        // that already exists does not make a second one, so this step can run on every show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
        return manager;
    }
}
