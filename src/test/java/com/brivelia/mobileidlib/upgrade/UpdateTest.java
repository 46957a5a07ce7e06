package com.brivelia.mobileidlib.upgrade;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.basedependencies.ApplicationModule;
import com.brivelia.mobileidlib.logs.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.time.LocalDate;
import java.util.concurrent.Executors;

import server.IdentityServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private IdentityServer server;

    @Before
    public void setUp() throws Exception {
        server = new IdentityServer().start();
        System.setProperty("javax.net.ssl.trustStore", server.writeTrustStore(Files.createTempFile("ca", ".p12")).toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A newer minimum version on the update server: the welcome screen offers a forced update, without "later". */
    @Test
    public void forcedUpdateIsOfferedOnTheWelcomeScreen() throws Exception {
        server.updateMinVersion = "1.40.0";
        MainScreens app = new MainScreens();
        Fragment dialog = MainScreens.waitFor(() -> app.current().getChildFragmentManager().findFragmentByTag(UpdateAvailableFragment.REQUEST_KEY));
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.update_available_button_later).getVisibility());
    }

    /** Play answers no update here; the server's versions and deadline decide, and "later" postpones an optional one. */
    @Test
    public void updateTypeFollowsTheServersVersions() throws Exception {
        String tomorrow = LocalDate.now().plusDays(1).toString();
        assertEquals(UpdateInfo.UpdateType.NONE, check("1.39.0", null, null, false));
        assertEquals(UpdateInfo.UpdateType.OPTIONAL, check("1.40.0", null, tomorrow, false));
        assertEquals(UpdateInfo.UpdateType.OPTIONAL, check("1.40.0", null, LocalDate.now().toString(), false));
        assertEquals(UpdateInfo.UpdateType.FORCE, check("1.40.0", null, LocalDate.now().minusDays(1).toString(), false));
        assertEquals(UpdateInfo.UpdateType.FORCE, check("1.40.0", null, null, false));
        assertEquals(UpdateInfo.UpdateType.FORCE, check("1.39.1", "1.39.1", tomorrow, false));
        assertEquals(UpdateInfo.UpdateType.NONE, check("1.40.0", null, tomorrow, true));
    }

    private UpdateInfo.UpdateType check(String version, String minVersion, String forceAfter, boolean later) throws Exception {
        server.updateVersion = version;
        server.updateMinVersion = minVersion;
        server.updateForceAfter = forceAfter;
        Context context = RuntimeEnvironment.getApplication();
        UpdateHelper helper = new UpdateHelper(context, new Logger() {
            public void debug(String component, String message) { }
            public void log(String component, String message) { }
            public void log(Throwable error) { }
            public void forceReport(String component, String message) { }
        }, () -> new ApplicationModule(context).provideOkHttpClient());
        if (later) {
            helper.updateLater();
        }
        return Executors.newSingleThreadExecutor().submit(helper::checkForUpdate).get().getUpdateType();
    }
}
