/*
 * Two static helpers for notification side effects: a one-shot vibration at the device's default
 * strength, and cancelling a posted notification by its id. Each does nothing when the system
 * service it needs is unavailable.
 */
package com.brivelia.mobileidlib.fcm;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;

import lv.galrolia.android.common.app.SettingsHelper;

public class NotificationsHelper {
    public static void vibrate(Context context, long milliseconds) {
        var obj = context.getSystemService(Context.VIBRATOR_SERVICE);
        if (obj != null) {
            var vibrator = ((Vibrator) obj);
            // On Android 13 and later the vibration is tagged for notification use through
            // VibrationAttributes; older versions get the same one-shot effect tagged through
            // AudioAttributes instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                final VibrationAttributes attributes = new VibrationAttributes.Builder()
                        .setUsage(VibrationAttributes.USAGE_NOTIFICATION)
                        .build();
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE), attributes);
            } else {
                final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE), audioAttributes);
            }
        }
    }

    public static void cancelNotification(Context context, int id) {
        // A null manager is skipped, and cancelling an id with nothing showing has no effect.
        NotificationManager notificationManager = SettingsHelper.getNotificationManager(context);
        if (notificationManager != null) {
            notificationManager.cancel(id);
        }
    }
}
