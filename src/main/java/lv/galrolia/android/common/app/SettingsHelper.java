/*
 * Static checks of the notification, overlay and full-screen intent state, read from the
 * NotificationManager, the runtime permission and Settings. Notifications count as granted only
 * when app-level notifications are on, POST_NOTIFICATIONS is held where the API level needs it,
 * and no channel is set to importance NONE. Appear-on-top needs both overlay and full-screen
 * intent access.
 */
package lv.galrolia.android.common.app;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class SettingsHelper {

	public static NotificationManager getNotificationManager(Context context) {
		return (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static boolean isPostNotificationsPermissionRequired(Context context) {
		// The context is not used; the runtime notification permission applies from API 33.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
	}

	public static boolean isNotificationsPermissionGranted(Context context) {
		NotificationManager notificationManager = getNotificationManager(context);
		// App-level settings
		if (!notificationManager.areNotificationsEnabled()) {
			return false;
		}
		// Global functionality
		if (isPostNotificationsPermissionRequired(context)) {
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		// Channel-specific settings
		return isNotificationChannelsEnabled(notificationManager);
	}

	public static boolean isNotificationChannelsEnabled(NotificationManager notificationManager) {
		boolean ret = true;
		// Any single blocked channel makes the whole result false, and an app with no channels
		// returns true.
		for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
			if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
				return false;
			}
		}
		return ret;
	}

	public static boolean isNotificationChannelEnabled(Context context, String channelId) {
		NotificationManager notificationManager = getNotificationManager(context);
		// A missing manager, notifications off for the app, or an unknown channel id all count as
		// disabled.
		if (notificationManager == null || !notificationManager.areNotificationsEnabled()) {
			return false;
		} else {
			NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
			if (notificationChannel == null || notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
				return false;
			}
		}
		return true;
	}

	public static boolean canUseFullScreenIntent(Context context) {
		return canUseFullScreenIntent(getNotificationManager(context));
	}
	public static boolean canUseFullScreenIntent(NotificationManager notificationManager) {
		// Full-screen intents need no special access below API 34, so older devices always report
		// true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			return notificationManager.canUseFullScreenIntent();
		} else {
			return true;
		}
	}

	public static boolean canAppearOnTop(Context context) {
		return Settings.canDrawOverlays(context) && canUseFullScreenIntent(context);
	}
}
