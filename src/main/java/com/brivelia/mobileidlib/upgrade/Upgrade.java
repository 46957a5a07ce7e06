/*
 * Runs one-time migration steps whose version is above the app version stored in default shared
 * preferences, then stores the current version 1.39.0. A missing key reads as 0.0.0, which marks a
 * fresh install. On a fresh install the steps are skipped but still counted as done.
 */
package com.brivelia.mobileidlib.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.upgrade.versions.UpgradeVersion;
import com.brivelia.mobileidlib.upgrade.versions.UpgradeVersion1190;
import com.brivelia.mobileidlib.upgrade.versions.UpgradeVersion1220;
import com.brivelia.mobileidlib.upgrade.versions.Version;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class Upgrade {
    private static String ComponentName = "Upgrade";
    private static final Version currentVersion = new Version("1.39.0");
    private static final String APP_VERSION_KEY = "APP_VERSION";
    /**
     * Order matters: each run step raises latestPerformedVersion, so a lower version placed after
     * a higher one would be skipped.
     */
    private static final List<UpgradeVersion> allVersions = Arrays.asList(
            new UpgradeVersion1190(),
            new UpgradeVersion1220()
    );
    private Logger logger;
    private Context context;

    @Inject
    public Upgrade(Context appContext,  Logger logger) {
        this.logger = logger;
        this.context = appContext;
    }

    public void execute() throws Exception  {

        Version latestPerformedVersion = getStoredVersion();
        // Only the default 0.0.0 counts as a fresh install; any stored real version means an
        // existing install that needs its pending steps.
        boolean newInstall = (latestPerformedVersion.compareTo(new Version("0.0.0")) == 0) ? true : false;
        logger.log(ComponentName, new LogMessageBuilder("AppUpgrade")
                .put("newInstall", String.valueOf(newInstall))
                .build());
        for ( UpgradeVersion version : allVersions) {

            boolean isPending = (latestPerformedVersion.compareTo(version.getVersion()) < 0) ? true : false;
            if (isPending) {

                if (!newInstall) {
                    logger.log(ComponentName, new LogMessageBuilder("AppUpgradeExecution")
                            .put("version", version.getVersion().toString())
                            .build());

                    // An exception from a step leaves execute before markAsCurrentVersion, so the
                    // stored version stays old and every pending step, including ones already run,
                    // is tried again next time.
                    version.upgrade(context);
                }
                latestPerformedVersion = version.getVersion();
            }
        }
        markAsCurrentVersion();
    }

    private void markAsCurrentVersion() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(APP_VERSION_KEY, currentVersion.toString());
        // apply writes to disk in the background, but reads from the same preferences see the new
        // value at once.
        editor.apply();
    }

    private Version getStoredVersion() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String versionString = prefs.getString(APP_VERSION_KEY, "0.0.0");
        return new Version(versionString);
    }
}
