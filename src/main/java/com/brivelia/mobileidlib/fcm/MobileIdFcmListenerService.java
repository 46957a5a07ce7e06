/*
 * Receives FCM push messages and token refreshes, and turns each handled message into one of three
 * outcomes: waking pending operations on an open credentials screen, launching the splash activity
 * directly, or posting a system notification. Dependencies are injected in onCreate before any
 * callback runs. onMessageReceived drops messages that have no message_id or arrive when no
 * identity exists. Otherwise it vibrates and passes the data to notifyApp, which first records
 * some message types in the application store, then uses screen, foreground and overlay-permission
 * checks to choose the outcome. Refreshed tokens are registered again, and a registration failure
 * is reported as a notification.
 */
package com.brivelia.mobileidlib.fcm;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.splash.SplashScreenActivity;
import com.brivelia.mobileidlib.store.ApplicationStore;

import dagger.android.AndroidInjection;

import java.util.Map;

import javax.inject.Inject;

import lv.galrolia.android.common.app.SettingsHelper;

public class MobileIdFcmListenerService extends FirebaseMessagingService {
    private static final String ComponentName = "MobileIdFcmListenerService";
    /**
     * Length of the vibration for each handled message, in milliseconds.
     */
    private static final long VIBRATION_DURATION_MS = 500;

    /**
     * Operation notifications share ID 1, so a newer one replaces the older. Account status
     * notices use ID 2 and are not auto-cancelled when tapped.
     */
    public static final int OPERATION_NOTIFICATION_ID = 1;
    public static final int ACCOUNT_NOTIFICATION_ID = 2;
    
    @Inject
    protected IdentityManagerProvider identityManagerProvider;
    @Inject
    protected Logger logger;
    @Inject
    protected ApplicationStore applicationStore;
    @Inject
    protected FCMClient fcmClient;
    @Inject
    protected CredentialsViewModel credentialsViewModel;

    /**
     * Data key that carries the message type. The TYPE constants below are the values this service
     * recognizes.
     */
    private static final String KEY_MESSAGE_ID = "message_id";
    private static final String TYPE_AUTHENTICATION = "authentication";
    private static final String TYPE_COMMITMENT_TRANSACTION = "commitment.transaction";
    private static final String TYPE_COMMITMENT_DOCUMENT = "commitment.document";
    private static final String TYPE_RAW = "raw";
    private static final String TYPE_OTP = "otp";
    private static final String TYPE_ACCOUNT_STATUS = "check_account_status";
    private static final String TYPE_SET_SERVERID_STATUS = "set_serverid_status";

    @Override public void onCreate() {
        // Injection runs first so that every injected field is set before any callback reads it.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public void onNewToken(String s) {
        logger.log(ComponentName, new LogMessageBuilder("FcmRegistered").put("deviceToken", s).build());

        // With no identity enrolled there is nothing to register the token against, so the
        // refreshed token is only logged.
        if (identityManagerProvider.get().identities().get().isEmpty()) return;

        // The Completable runs on the single scheduler. Success does nothing, and any error posts
        // a registration-failure notification instead of being rethrown.
        fcmClient.registerInIdentityManager(s, identityManagerProvider.get().notifications())
                .subscribe(
                        () -> {},
                        _ignore -> generateRegistrationErrorMessage());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> jsonMap = remoteMessage.getData();

        logger.log(ComponentName, "PushNotificationReceived");
        // A message is dropped when its data is empty, when it has no message_id, or when no
        // identity is enrolled. shouldIgnore also drops it if reading the identities throws.
        if (jsonMap.isEmpty() || jsonMap.get(KEY_MESSAGE_ID) == null || shouldIgnore()) return;

        NotificationsHelper.vibrate(this, VIBRATION_DURATION_MS);
        notifyApp(jsonMap);
        logger.log(ComponentName,  "PushNotificationHandled");
    }

    private void notifyApp(Map<String, String> jsonMap) {
        // Check the message type
        String messageType = jsonMap.get(KEY_MESSAGE_ID);

        // A false appVisible marks background-only types that never open the app or use a
        // full-screen intent. The account status and server ID status types clear it.
        boolean appVisible = true;

        if (TYPE_ACCOUNT_STATUS.equals(messageType)) {
            // The store is edited before any UI decision, so the new status is recorded even when
            // nothing is shown.
            applicationStore.edit(editor -> editor.setRegAppMobileidStatus("pending"));
            appVisible = false;
        }
        else if (TYPE_SET_SERVERID_STATUS.equals(messageType)) {
            // A missing serveridStatus entry is stored as null.
            String serveridStatus = jsonMap.get("serveridStatus");
            applicationStore.edit(editor -> editor.setRegAppServeridStatus(serveridStatus));
            appVisible = false;
        }
        else if (TYPE_OTP.equals(messageType)) {
            applicationStore.edit(editor -> editor.setRegAppOtpReceived(true));
        }

        // Example: an OTP message arrives while the screen is on and unlocked, and the app is in
        // the foreground without an active, unlocked credentials screen. That sets
        // canStartActivity. With overlay permission the splash activity starts and no notification
        // is posted; without it, control falls through to a system notification.
        if (isWindowInteractive()) {
            boolean canStartActivity = false;

            if (BaseApplication.appState == BaseApplication.State.FOREGROUND) {
                // When the credentials screen is showing and unlocked, it handles the message
                // itself. A tone plays, pending operations are processed, and no activity or
                // notification is produced.
                if (BaseApplication.credentialsFragmentActive.get() && ! BaseApplication.credentialsFragmentLocked.get()) {
                    playRingTone();
                    credentialsViewModel.processPendingOperations();
                    return;
                }
                // In the foreground only OTP messages may relaunch the app. Every other type ends
                // in a system notification.
                if (TYPE_OTP.equals(messageType)) {
                    canStartActivity = true;
                }
            } else {
                // When the app is not in the foreground, any visible type may launch the splash
                // activity.
                canStartActivity = true;
            }

            if (appVisible  && canDrawOverlays() && canStartActivity) {
                playRingTone();
                logger.log(ComponentName, "startActivity");

                // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK
                // replaces the app's existing task, so the flow restarts at the splash screen.
                startActivity(new Intent(this, SplashScreenActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                return;
            }
        }

        // Reached when the screen is off or locked, when the app may not start an activity, or for
        // background-only types. The app's default title fills the name placeholder in the
        // message.
        showSystemNotification(messageType, getString(R.string.defaultTitle), appVisible);
    }

    private boolean isWindowInteractive() {
        // Interactive means the screen is on and the keyguard is not locked. If the power service
        // is unavailable the result is false. If only the keyguard service is unavailable, the
        // screen state alone decides.
        boolean interative = false;

        Object power = getSystemService(Context.POWER_SERVICE);
        if (power instanceof PowerManager) {
            interative = ((PowerManager) power).isInteractive();

            if (interative) {
                Object keyguard = getSystemService(Context.KEYGUARD_SERVICE);
                if (keyguard instanceof KeyguardManager) {
                    interative = ! ((KeyguardManager) keyguard).isKeyguardLocked();
                    if (! interative) {
                        logger.log("MobileIdFcmListenerService", "isInteractive: isKeyguardLocked");
                    }
                }
            }
        }

        logger.log("MobileIdFcmListenerService", "isInteractive: " + interative);
        return interative;
    }

    private boolean canDrawOverlays() {
        // The direct activity launch and the full-screen intent both happen only when this returns
        // true.
        boolean canDrawOverlays = Settings.canDrawOverlays(this);

        logger.log("MobileIdFcmListenerService", "canDrawOverlays: " + canDrawOverlays);

        return canDrawOverlays;
    }

    /**
     * The player releases itself when playback completes. On a setup exception it is released and
     * the exception is logged.
     */
    private void playRingTone() {
        Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(this, defaultRingtoneUri);
            // The notification stream makes the tone follow the notification volume rather than
            // the media volume.
            mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mp.prepare();
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        } catch (Exception e) {
            mp.release();
            Log.e("ERROR", e.getMessage(), e);
        }
    }

    private boolean shouldIgnore() {
        try {
            // Any exception while reading the identities counts as having no identity, so the
            // message is dropped rather than the service failing.
            return identityManagerProvider.get().identities().get().isEmpty();
        } catch (Exception e) {
            Log.e("ERROR", e.getLocalizedMessage(), e);
            return true;
        }
    }

    private void showSystemNotification(String messageType, String name, boolean appVisible)
    {
        logger.log(ComponentName, "showSystemNotification: " + messageType);

        // These defaults apply to every operation type. Only the account status type switches to
        // the default channel and ID 2.
        String channelId = "transactions";
        int notificationId = OPERATION_NOTIFICATION_ID;
        String title;
        String message;

        // Build the notification

        if (TYPE_AUTHENTICATION.equals(messageType))
        {
            title = getString(R.string.notAuthTitle);
            message = String.format(getString(R.string.notAuthMessage), name);
        }
        else if (TYPE_COMMITMENT_TRANSACTION.equals(messageType))
        {
            title = getString(R.string.notTransTitle);
            message = String.format(getString(R.string.notTransMessage), name);
        }
        else if (TYPE_COMMITMENT_DOCUMENT.equals(messageType))
        {
            title = getString(R.string.notDocTitle);
            message = String.format(getString(R.string.notDocMessage), name);
        }
        else if (TYPE_RAW.equals(messageType))
        {
            title = getString(R.string.notRawTitle);
            message = String.format(getString(R.string.notRawMessage), name);
        }
        else if (TYPE_OTP.equals(messageType))
        {
            title = getString(R.string.showOtpNotificationTitle);
            message = getString(R.string.showOtp);

            try {
                // OTP notifications are posted after a 3000 ms pause on the calling thread. An
                // interrupt ends the pause early and is ignored.
                Thread.sleep(3000);
            }
            catch (Exception e) {}
        }
        else if (TYPE_ACCOUNT_STATUS.equals(messageType))
        {
            channelId = "default";
            notificationId = ACCOUNT_NOTIFICATION_ID;
            title = getString(R.string.defaultTitle);
            message = getString(R.string.checkAccountStatus);
        }
        else return;

        // Any other type returns above without posting, including the server ID status type, so
        // those messages leave only the store update. Account status notices stay until dismissed;
        // all others are cancelled when tapped.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setLights(Color.RED, 2000, 500)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setAutoCancel(notificationId != ACCOUNT_NOTIFICATION_ID);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse the same pending
        // intent with refreshed extras. FLAG_IMMUTABLE stops fill-in intents from changing it.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0,
                new Intent(this, SplashScreenActivity.class)
                        .putExtra("notification-extra", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager nm = SettingsHelper.getNotificationManager(this);
        // A full-screen intent is added only for visible types, with overlay permission, and when
        // SettingsHelper.canUseFullScreenIntent returns true. Otherwise the notification is shown
        // as a normal high-priority alert.
        if (appVisible  && canDrawOverlays() && SettingsHelper.canUseFullScreenIntent(nm)) {
            logger.debug(ComponentName, "setFullScreenIntent");
            PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, SplashScreenActivity.class)
                            .putExtra("notification-extra", true),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder.setFullScreenIntent(fullScreenPendingIntent, true);
        }
        // Posting under a fixed ID replaces any earlier notification with the same ID.
        nm.notify(notificationId, notificationBuilder.build());
    }

    private void generateRegistrationErrorMessage() {
        // Uses the application context and the default channel. Posting under ID 1 replaces any
        // pending operation notification.
        Context context = getApplicationContext();
        NotificationManager mNotificationManager = SettingsHelper.getNotificationManager(context);
        String title = context.getString(R.string.fcm_errorTitle);
        String message = String.format(context.getString(R.string.fcm_errorMessage),context.getString(R.string.defaultTitle));
        Notification mNotification =
                new NotificationCompat.Builder(context, "default")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setAutoCancel(true)
                        .build();
        mNotificationManager.notify(OPERATION_NOTIFICATION_ID,  mNotification);
    }
}
