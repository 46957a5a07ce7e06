/*
 * Registers the two notification channels the library posts to: a default channel at default
 * importance, and a transactions channel at high importance whose notifications show in full on
 * the lock screen.
 */
package com.brivelia.mobileidlib.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationChannelsFactory {
    public static final String DEFAULT_CHANNEL_ID = "default";
    public static final String DEFAULT_CHANNEL_NAME = "Default";
    public static final String TRANSACTIONS_CHANNEL_ID = "transactions";
    public static final String TRANSACTIONS_CHANNEL_NAME = "Transactions";


    public static void create(Context context)  {
        var notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);
        // Each channel is registered before the variable is reused for the next one; calling
        // create again with the same IDs does not add duplicate channels.
        notificationManager.createNotificationChannel(channel);
        channel = new NotificationChannel(
                TRANSACTIONS_CHANNEL_ID,
                TRANSACTIONS_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
        );
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        notificationManager.createNotificationChannel(channel);
    }
}
