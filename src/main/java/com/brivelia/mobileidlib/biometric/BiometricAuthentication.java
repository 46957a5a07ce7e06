/*
 * Wraps androidx BiometricManager and BiometricPrompt together with one stored user preference.
 * The two status checks ask BiometricManager again on every call, so they follow enrollment
 * changes without caching. The preference is read and written through UserPreferences.
 * authenticate turns the callback-based prompt into an RxJava Single that emits one boolean and
 * cancels the prompt when the subscriber disposes.
 */
package com.brivelia.mobileidlib.biometric;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.UserPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.rxjava3.core.Single;

/**
 * The device's biometric check and the user's choice to use it instead of the PIN.
 */
@Singleton
public class BiometricAuthentication {
    private static final String ComponentName = "BiometricAuthentication";

    private final Context context;
    private final UserPreferences userPreferences;
    private final Logger logger;

    @Inject
    public BiometricAuthentication(Context context, UserPreferences userPreferences, Logger logger) {
        this.context = context;
        this.userPreferences = userPreferences;
        this.logger = logger;
    }

    /**
     * True whenever hardware exists, even if nothing is enrolled: statuses such as
     * BIOMETRIC_ERROR_NONE_ENROLLED still count as available here.
     */
    public boolean isHardwareAvailable() {
        int status = BiometricManager.from(context).canAuthenticate();
        return status != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                && status != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
                && status != BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED;
    }

    /**
     * Stricter than isHardwareAvailable: only BIOMETRIC_SUCCESS passes, meaning usable hardware
     * with at least one enrolled biometric.
     */
    public boolean isDeviceEnrolled() {
        return BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public boolean isUserPreferenceEnabled() {
        return userPreferences.useBiometricAuthentication();
    }

    public void setUserPreferenceEnabled(boolean enabled) {
        // The change goes through the editor callback of UserPreferences, which decides how it is
        // stored.
        userPreferences.edit(editor -> editor.setUseBiometricAuthentication(enabled));
    }

    /**
     * The check the user passes to switch biometrics on; the caller stores the choice.
     */
    public Single<Boolean> enable(FragmentActivity activity) {
        return authenticate(activity);
    }

    /**
     * Shows the biometric prompt: true once the user passed it, false when the user closed it,
     * chose the fallback button or the check failed for good. Subscribe on the main thread.
     */
    public Single<Boolean> authenticate(FragmentActivity activity) {
        return Single.create(emitter -> {
            BiometricPrompt prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                    new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                            logger.log(ComponentName, "BiometricAuthSuccess");
                            emitter.onSuccess(true);
                        }

                        @Override
                        public void onAuthenticationError(int errorCode, @NonNull CharSequence message) {
                            // Every prompt error, the fallback button included, emits false rather
                            // than onError. Only the log text tells ERROR_NEGATIVE_BUTTON apart
                            // from other codes.
                            logger.log(ComponentName, (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                                    ? "BiometricAuthFallback" : "BiometricAuthNotSucceed") + ": " + errorCode + " " + message);
                            emitter.onSuccess(false);
                        }
                    });
            prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(activity.getString(R.string.biometricDialogTitle))
                    .setDescription(activity.getString(R.string.biometricDialogMessage))
                    .setNegativeButtonText(activity.getString(R.string.biometricDialogFallbackButton))
                    .build());
            // Disposing the subscription, for example when the screen goes away, dismisses the
            // dialog through cancelAuthentication.
            emitter.setCancellable(prompt::cancelAuthentication);
        });
    }
}
