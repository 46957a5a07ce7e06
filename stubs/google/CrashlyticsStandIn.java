/*
 * Stand-in for Firebase Crashlytics (a Robolectric shadow of FirebaseCrashlytics), which sends its
 * reports, and fetches its settings, from Google's servers. Here the Crashlytics component of the
 * FirebaseApp is a bare instance, and what the app reports to it (user id, keys, log lines,
 * exceptions) goes to logcat under the tag "Crashlytics". As it never registers with Firebase
 * Sessions, Sessions waits for it and never binds its service (whose null binder would throw under
 * Robolectric), and no Crashlytics crash handler (which ends the process) is installed.
 */
package google;

import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.inject.Deferred;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;

import java.util.concurrent.ExecutorService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(FirebaseCrashlytics.class)
public class CrashlyticsStandIn {
    private static final String TAG = "Crashlytics";

    @Implementation
    protected static FirebaseCrashlytics init(FirebaseApp app, FirebaseInstallationsApi installations,
            Deferred<CrashlyticsNativeComponent> nativeComponent, Deferred<AnalyticsConnector> analytics,
            Deferred<FirebaseRemoteConfigInterop> remoteConfig, ExecutorService background,
            ExecutorService blocking, ExecutorService lightweight) {
        return ReflectionHelpers.callConstructor(FirebaseCrashlytics.class, ClassParameter.from(CrashlyticsCore.class, null));
    }

    @Implementation
    protected void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.i(TAG, "collection enabled: " + enabled);
    }

    @Implementation
    protected void setUserId(String id) {
        Log.i(TAG, "user id: " + id);
    }

    @Implementation
    protected void setCustomKey(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }

    @Implementation
    protected void log(String message) {
        Log.i(TAG, message);
    }

    @Implementation
    protected void recordException(Throwable error) {
        Log.e(TAG, "recorded", error);
    }
}
