/*
 * Stand-in for Play's in-app update (a Robolectric shadow of AppUpdateManagerFactory): there is no
 * Play Store here, so every AppUpdateManager is the one FakeAppUpdateManager of the real app-update
 * library. It answers "no update" unless a test sets one on manager(), e.g.
 * AppUpdateStandIn.manager().setUpdateAvailable(versionCode).
 */
package google;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(AppUpdateManagerFactory.class)
public class AppUpdateStandIn {
    private static FakeAppUpdateManager manager;

    @Implementation
    protected static AppUpdateManager create(Context context) {
        return manager();
    }

    public static synchronized FakeAppUpdateManager manager() {
        if (manager == null) {
            manager = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        }
        return manager;
    }

    @Resetter
    public static synchronized void reset() {
        manager = null;
    }
}
