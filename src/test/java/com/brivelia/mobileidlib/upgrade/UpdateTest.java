/*
 * Tests how the app decides on an update from versions published by a local update server, which
 * the RunningServer rule provides for each test. One test raises the minimum version and checks
 * that the welcome screen's update dialog hides its later button. The other asks UpdateHelper
 * directly for the update type across several cases. The cases combine offered version, minimum
 * version, force-after date and an earlier postponement.
 */
package com.brivelia.mobileidlib.upgrade;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.basedependencies.ApplicationModule;
import com.brivelia.mobileidlib.logs.ApplicationLoggerDispatcher;
import com.brivelia.mobileidlib.registration.RunningServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The rule gives each test a running server whose update fields are set before the app or
     * helper reads them.
     */
    @Rule
    public final RunningServer running = new RunningServer();

    /** A newer minimum version on the update server: the welcome screen offers a forced update, without "later". */
    @Test
    public void forcedUpdateIsOfferedOnTheWelcomeScreen() throws Exception {
        // Set before MainScreens is created, so the check made at startup already sees the raised
        // minimum.
        running.server.updateMinVersion = "1.40.0";
        MainScreens app = new MainScreens();
        // The dialog is looked up by UpdateAvailableFragment.REQUEST_KEY among the current
        // screen's child fragments.
        Fragment dialog = MainScreens.waitFor(() -> app.current().getChildFragmentManager().findFragmentByTag(UpdateAvailableFragment.REQUEST_KEY));
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.update_available_button_later).getVisibility());
    }

    /** Play answers no update here; the server's versions and deadline decide, and "later" postpones an optional one. */
    @Test
    public void updateTypeFollowsTheServersVersions() throws Exception {
        // Deadlines are ISO dates as LocalDate.toString gives them, taken relative to today so
        // each case means the same on any day.
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // An offered version equal to the minimum gives NONE. A newer version with a deadline of
        // today or later is OPTIONAL. A past deadline, or none, makes it FORCE.
        assertEquals(UpdateInfo.UpdateType.NONE, check("1.39.0", "1.39.0", null, false));
        assertEquals(UpdateInfo.UpdateType.OPTIONAL, check("1.40.0", "1.39.0", tomorrow, false));
        assertEquals(UpdateInfo.UpdateType.OPTIONAL, check("1.40.0", "1.39.0", LocalDate.now().toString(), false));
        assertEquals(UpdateInfo.UpdateType.FORCE, check("1.40.0", "1.39.0", LocalDate.now().minusDays(1).toString(), false));
        assertEquals(UpdateInfo.UpdateType.FORCE, check("1.40.0", "1.39.0", null, false));
        // A minimum of 1.39.1 forces the update even though the deadline is tomorrow.
        assertEquals(UpdateInfo.UpdateType.FORCE, check("1.39.1", "1.39.1", tomorrow, false));
        assertEquals(UpdateInfo.UpdateType.NONE, check("1.40.0", "1.39.0", tomorrow, true));
    }

    /**
     * Configures the server, builds a new UpdateHelper with an OkHttp client from
     * ApplicationModule, and postpones first if asked. It then runs checkForUpdate on its own
     * single-thread executor, blocking on get; a failure in the check surfaces as
     * ExecutionException.
     */
    private UpdateInfo.UpdateType check(String version, String minVersion, String forceAfter, boolean later) throws Exception {
        running.server.updateVersion = version;
        running.server.updateMinVersion = minVersion;
        running.server.updateForceAfter = forceAfter;
        Context context = RuntimeEnvironment.getApplication();
        UpdateHelper helper = new UpdateHelper(context, new ApplicationLoggerDispatcher(context, "test"),
                () -> new ApplicationModule(context).provideOkHttpClient());
        if (later) {
            // Postponing before the check is what turns the otherwise optional case into NONE.
            helper.updateLater();
        }
        return Executors.newSingleThreadExecutor().submit(helper::checkForUpdate).get().getUpdateType();
    }
}
