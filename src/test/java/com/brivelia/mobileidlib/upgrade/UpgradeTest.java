/*
 * Checks which steps Upgrade.execute runs for a given stored APP_VERSION, reading them back from
 * the log lines the app writes under the Crashlytics tag. Each case stores the version, clears the
 * log, runs the upgrade and asserts that 1.39.0 is stored afterwards.
 */
package com.brivelia.mobileidlib.upgrade;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.brivelia.mobileidlib.logs.ApplicationLoggerDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /** Steps newer than the stored version run; a fresh install runs none; 1.39.0 is stored after. */
    @Test
    public void runsTheStepsAboveTheStoredVersion() throws Exception {
        // A stored version equal to a step's version does not rerun that step, as 1.22.0 shows.
        assertEquals(Arrays.asList(), stepsRunFrom(null));
        assertEquals(Arrays.asList("1.19.0", "1.22.0"), stepsRunFrom("1.0.0"));
        assertEquals(Arrays.asList("1.22.0"), stepsRunFrom("1.20.0"));
        assertEquals(Arrays.asList(), stepsRunFrom("1.22.0"));
        assertEquals(Arrays.asList(), stepsRunFrom("1.39.0"));
    }

    private static List<String> stepsRunFrom(String stored) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so Upgrade reads the value just stored; putString with null
        // removes the key.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("APP_VERSION", stored).commit();
        // Cleared so that only this run's lines are collected.
        ShadowLog.clear();
        new Upgrade(context, new ApplicationLoggerDispatcher(context, "test")).execute();
        assertEquals("1.39.0", PreferenceManager.getDefaultSharedPreferences(context).getString("APP_VERSION", null));
        // the steps, from the app's log (the Crashlytics stand-in writes it to logcat)
        return ShadowLog.getLogsForTag("Crashlytics").stream().filter(line -> line.msg.contains("AppUpgradeExecution"))
                .map(line -> line.msg.replaceAll(".*\"version\":\"([^\"]*)\".*", "$1")).collect(Collectors.toList());
    }
}
