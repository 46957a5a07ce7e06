package com.brivelia.mobileidlib.upgrade;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.brivelia.mobileidlib.logs.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /** Steps newer than the stored version run; a fresh install runs none; 1.39.0 is stored after. */
    @Test
    public void runsTheStepsAboveTheStoredVersion() throws Exception {
        assertEquals(Arrays.asList(), stepsRunFrom(null));
        assertEquals(Arrays.asList("1.19.0", "1.22.0"), stepsRunFrom("1.0.0"));
        assertEquals(Arrays.asList("1.22.0"), stepsRunFrom("1.20.0"));
        assertEquals(Arrays.asList(), stepsRunFrom("1.22.0"));
        assertEquals(Arrays.asList(), stepsRunFrom("1.39.0"));
    }

    private static List<String> stepsRunFrom(String stored) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("APP_VERSION", stored).commit();
        List<String> steps = new ArrayList<>();
        new Upgrade(context, new Logger() {
            public void debug(String component, String message) { }
            public void log(String component, String message) {
                if (message.startsWith("AppUpgradeExecution")) {
                    steps.add(message.replaceAll(".*\"version\":\"([^\"]*)\".*", "$1"));
                }
            }
            public void log(Throwable error) { }
            public void forceReport(String component, String message) { }
        }).execute();
        assertEquals("1.39.0", PreferenceManager.getDefaultSharedPreferences(context).getString("APP_VERSION", null));
        return steps;
    }
}
