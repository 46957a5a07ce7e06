/*
 * Drives the system screens a fragment opens to switch notifications and the appear-on-top access,
 * and reports the outcome to a listener. The constructor registers four result launchers on the
 * fragment, so the helper has to be built while the fragment is being created, before it is
 * started. Notifications take one step: a start method opens either the app's notification
 * settings or the POST_NOTIFICATIONS request, or it reports false at once. Appear-on-top takes two
 * steps in a fixed order, first the overlay screen and then, on API 34 and up, the full-screen
 * intent screen, and each step's result handler starts the next.
 */
package lv.galrolia.android.common.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.brivelia.mobileidlib.logs.Logger;

public class SettingsFragmentHelper {

	/**
	 * For notifications the flag is true after a launched screen or request returns and false when
	 * nothing was launched; for appear-on-top it is true only after the full-screen intent screen
	 * returns.
	 */
	public interface SettingsFragmentHelperListener {
		void doneSwitchNotificationsPermission(boolean granted);
		void doneSwitchAppearOnTopPermission(boolean granted);
	}
	private final ActivityResultLauncher<String> notificationsPermissionLauncher;
	private final ActivityResultLauncher<Intent> notificationsSettingsLauncher;
	private final ActivityResultLauncher<Intent> overlaySettingsLauncher;
	private final ActivityResultLauncher<Intent> fullScreenIntentSettingsLauncher;
	private final Fragment fragment;
	private final Logger logger;
	private final SettingsFragmentHelperListener listener;

	public SettingsFragmentHelper(@NonNull Logger logger, @NonNull Fragment fragment, @NonNull SettingsFragmentHelperListener listener) {
		this.logger = logger;
		this.fragment = fragment;
		this.listener = listener;
		// Each callback ignores the result it gets and re-enters the flow with true; the overlay
		// handler reads the setting from the system again instead.
		notificationsPermissionLauncher =
			fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
				isGranted -> afterSwitchNotificationsPermission(true));
		notificationsSettingsLauncher =
			fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
				result -> afterSwitchNotificationsPermission(true));
		overlaySettingsLauncher =
			fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
				result -> afterSwitchOverlayPermission(true));
		fullScreenIntentSettingsLauncher =
			fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
				result -> afterSwitchFullScreenIntentPermission(true));
	}

	public void startSwitchNotificationsPermission() {
		// With checkSettingsFirst true the condition below holds for either state, so this
		// overload always opens the app notification settings screen.
		startSwitchNotificationsPermission(true, SettingsHelper.isNotificationsPermissionGranted(fragment.requireContext()));
	}
	public void startSwitchNotificationsPermission(boolean checkSettingsFirst, boolean isNotificationsPermissionGranted) {
		logger.debug(LOG_TAG, "startSwitchNotificationsPermission: " + isNotificationsPermissionGranted);
		Context context = fragment.requireContext();
		// Goes on to a system screen when notifications are really off, or when the caller says
		// they are on and wants them switched; only a caller passing false while they are on falls
		// through to report false.
		if (!SettingsHelper.isNotificationsPermissionGranted(context) || isNotificationsPermissionGranted) {
			if (checkSettingsFirst) {
				Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
				notificationsSettingsLauncher.launch(intent);
				return;
			} else if (SettingsHelper.isPostNotificationsPermissionRequired(context)) {
				notificationsPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
				return;
			}
		}
		afterSwitchNotificationsPermission(false);
	}
	private void afterSwitchNotificationsPermission(boolean manuallyRegranted) {
		listener.doneSwitchNotificationsPermission(manuallyRegranted);
	}

	public void startSwitchAppearOnTopPermission() {
		// canAppearOnTop needs both overlay and full-screen intent access, so with overlays
		// allowed but full-screen intents blocked this passes false and the flow skips straight to
		// the full-screen intent step.
		startSwitchAppearOnTopPermission(SettingsHelper.canAppearOnTop(fragment.requireContext()));
	}
	public void startSwitchAppearOnTopPermission(boolean isOverlayGranted) {
		startSwitchOverlayPermission(isOverlayGranted);
	}
	private void startSwitchOverlayPermission(boolean isOverlayGranted) {
		logger.debug(LOG_TAG, "startSwitchOverlayPermission: " + isOverlayGranted);
		Context context = fragment.requireContext();
		// The overlay screen is skipped only when overlays are already allowed and the caller
		// reports the combined access as missing; in every other case, including a caller wanting
		// to turn it off, the overlay settings screen opens for this package.
		if (Settings.canDrawOverlays(context) && !isOverlayGranted) {
			startSwitchFullScreenIntentPermission();
		} else {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
			overlaySettingsLauncher.launch(intent);
		}
	}
	private void afterSwitchOverlayPermission(boolean manuallyRegranted) {
		logger.debug(LOG_TAG, "afterSwitchOverlayPermission: " + manuallyRegranted);
		// The setting is read again here because the returned result carries no answer; with
		// overlays still off the flow stops before the full-screen intent step.
		if (Settings.canDrawOverlays(fragment.requireContext())) {
			startSwitchFullScreenIntentPermission();
		} else {
			listener.doneSwitchAppearOnTopPermission(false);
		}
	}
	private void startSwitchFullScreenIntentPermission() {
		logger.debug(LOG_TAG, "startSwitchFullScreenIntentPermission");
		// Below API 34 there is no full-screen intent setting to open, so the flow ends with
		// false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			Context context = fragment.requireContext();
			if (!SettingsHelper.canUseFullScreenIntent(context)) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, Uri.parse("package:" + context.getPackageName()));
				fullScreenIntentSettingsLauncher.launch(intent);
				return;
			}
		}
		afterSwitchFullScreenIntentPermission(false);
	}
	private void afterSwitchFullScreenIntentPermission(boolean manuallyRegranted) {
		logger.debug(LOG_TAG, "afterSwitchFullScreenIntentPermission");
		listener.doneSwitchAppearOnTopPermission(manuallyRegranted);
	}

	private static final String LOG_TAG = "SettingsFragmentHelper";
}
