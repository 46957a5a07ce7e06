/*
 * Decides whether the app needs an update and then launches it. checkForUpdate asks the Play
 * in-app update service first. Then, when an update was seen or the build is a prep or dev
 * variant, it fetches JSON files from a configured base URL that can raise the result to optional
 * or forced. Last, an "update later" choice made the same day can hide an optional update. The
 * one-minute throttle and the postponement marker written by updateLater are the state shared
 * between calls, and startUpdateFlow uses the returned UpdateInfo to open the immediate in-app
 * flow or the store listing.
 */
package com.brivelia.mobileidlib.upgrade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.gson.JsonObject;
import com.google.gson.JsonStreamParser;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.ApplicationStore;
import com.brivelia.mobileidlib.upgrade.versions.Version;

import dagger.Lazy;

import java.text.MessageFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Singleton
public class UpdateHelper {

    private static final String LOG_TAG = "UpdateHelper";

    private final Context context;
    private final Logger logger;
    private final Lazy<OkHttpClient> httpClient;

    /**
     * Time of the last check that ended with no update; the initial zero makes the elapsed time
     * huge, so the first call is never throttled.
     */
    private long checkForUpdateLastTimeMillis = 0L;
    /**
     * Calls within one minute of a no-update result return NONE without any store or network
     * request.
     */
    private final long checkForUpdateIntervalMillis = TimeUnit.MINUTES.toMillis(1);

    private enum UpdateEnv { PROD, PREP, DEV }

    @Inject public UpdateHelper(Context context, Logger logger, Lazy<OkHttpClient> httpClient) {
        this.context = context;
        this.logger = logger;
        this.httpClient = httpClient;
    }

    /**
     * Blocks the calling thread for up to 10 seconds on the store query and then on HTTP reads of
     * the config files.
     */
    public UpdateInfo checkForUpdate() {

        final String packageName = context.getPackageName();
        UpdateEnv updateEnv = UpdateEnv.PROD;

        // The environment comes from the package-name suffix, so a package ending in .dev reads
        // the dev config files; any other suffix means PROD.
        if (packageName.endsWith(".dev"))
            updateEnv = UpdateEnv.DEV;
        else if (packageName.endsWith(".prep"))
            updateEnv = UpdateEnv.PREP;

        logger.log(LOG_TAG, "checkForUpdate: " + packageName + ", env: " + updateEnv);

        final UpdateInfo info = new UpdateInfo(UpdateInfo.UpdateType.NONE);
        final long lastTimeElapsedMillis = System.currentTimeMillis() - checkForUpdateLastTimeMillis;

        if (lastTimeElapsedMillis < checkForUpdateIntervalMillis) {
            logger.debug(LOG_TAG, "checkForUpdate: lastTimeElapsedMillis: " + lastTimeElapsedMillis);
            return info;
        }

        try {
            logger.log(LOG_TAG, "checkForUpdate: getAppUpdateInfo...");
            // Failures, including the timeout, are only logged and leave the type at NONE;
            // otherwise setStoreUpdateInfo may already set OPTIONAL or FORCE.
            info.setStoreUpdateInfo(Tasks.await(AppUpdateManagerFactory.create(context).getAppUpdateInfo(), 10, TimeUnit.SECONDS), logger);
        } catch (Exception e) {
            logger.log(e);
        }

        // A forced store update skips both the config files and the postponement check.
        if (info.isUpdateTypeForce()) {
            logger.log(LOG_TAG, "checkForUpdate: force...");
            return info;
        }

        // In PROD the config files are read only when the store reports an update, while prep and
        // dev builds always read them.
        if (info.isUpdateAvailable() || UpdateEnv.PREP.equals(updateEnv) || UpdateEnv.DEV.equals(updateEnv)) {
            info.setUpdateType(checkExternalConfiguration(updateEnv, info.getUpdateType()));
        }

        // Only a no-update result restarts the throttle, so optional or forced results are
        // rechecked on every call.
        if (info.getUpdateType().equals(UpdateInfo.UpdateType.NONE)) {
            checkForUpdateLastTimeMillis = System.currentTimeMillis();
        }

        if (info.getUpdateType().equals(UpdateInfo.UpdateType.OPTIONAL)) {
            final String updateLater = new ApplicationStore(context).getAppUpdateLater();
            logger.log(LOG_TAG, "checkForUpdate: updateLater: " + updateLater);
            try {
                // The marker has the form 1.39.0:<ISO date>, and the substring skips the version
                // and the colon. The update stays hidden only while today is not after the stored
                // day. A marker for another version, or one whose date fails to parse, leaves the
                // update optional.
                if (updateLater.startsWith("1.39.0") && !LocalDate.now().isAfter(LocalDate.parse(updateLater.substring("1.39.0".length() + 1), DateTimeFormatter.ISO_DATE))) {
                    info.setUpdateType(UpdateInfo.UpdateType.NONE);
                }
            } catch (Exception e) {
                logger.log(e);
            }
        }

        logger.log(LOG_TAG, "checkForUpdate: done: " + info.getUpdateType());
        return info;
    }

    /**
     * Never lowers the type passed in. An OPTIONAL type that came from the store alone also goes
     * through the deadline check, so if the per-version file cannot be read, that store update
     * comes back FORCE.
     */
    private UpdateInfo.UpdateType checkExternalConfiguration(UpdateEnv updateEnv, UpdateInfo.UpdateType updateType) {

        // A newer published version makes the update optional; a newer minimum version forces it.
        final JsonObject mobileJson = readConfigFile(MessageFormat.format("galrolia-mobileid-update-android-{0}.json", updateEnv.name().toLowerCase()));

        if (mobileJson != null) {
            if (isNewer(getValue(mobileJson, "version"))) {
                updateType = UpdateInfo.UpdateType.OPTIONAL;
            }
            if (isNewer(getValue(mobileJson, "minVersion"))) {
                updateType = UpdateInfo.UpdateType.FORCE;
            }
        }

        // An optional update becomes forced when no deadline is configured for this version or the deadline has passed.
        if (updateType.equals(UpdateInfo.UpdateType.OPTIONAL)) {
            // The per-version file name is, for example,
            // "galrolia-mobileid-update-android-prep-1.39.0.json".
            final JsonObject modalJson = readConfigFile(MessageFormat.format("galrolia-mobileid-update-android-{0}-{1}.json", updateEnv.name().toLowerCase(), "1.39.0"));
            LocalDate forceAfter = null;
            if (modalJson != null) {
                final String forceAfterValue = getValue(modalJson, "forceAfter");
                logger.log(LOG_TAG, "readConfigFile: forceAfter: " + forceAfterValue);
                try {
                    forceAfter = LocalDate.parse(forceAfterValue, DateTimeFormatter.ISO_DATE);
                } catch (Exception e) {
                    logger.log(e);
                }
            }
            // Because of isAfter, the forced state begins on the day after the forceAfter date,
            // not on the date itself.
            if (forceAfter == null || LocalDate.now().isAfter(forceAfter)) {
                updateType = UpdateInfo.UpdateType.FORCE;
            }
        }

        return updateType;
    }

    /**
     * Compares against the fixed version 1.39.0, and only a strictly higher value counts. Any
     * exception yields false, so a bad value never raises the type.
     */
    private boolean isNewer(String newVersion) {
        try {
            Version version = new Version("1.39.0");
            Version mVersionNew = new Version(newVersion);

            boolean isNewer = version.compareTo(mVersionNew) < 0;

            logger.log(LOG_TAG, "isNewer: old: " + version + " < new: " + mVersionNew + " = " + isNewer);

            return isNewer;
        } catch (Exception e) {
            logger.log(e);
        }
        return false;
    }

    private String getValue(JsonObject json, String name) {
        // Returns null when the object or the key is absent.
        return json == null || !json.has(name) ? null : json.get(name).getAsString();
    }

    private JsonObject readConfigFile(String fileName) {
        try {
            // The file name is appended as a path segment to the base URL held in the string
            // resource.
            final String url = Uri.parse(context.getString(R.string.update_config_url)).buildUpon().appendPath(fileName).build().toString();
            logger.log(LOG_TAG, "readConfigFile: " + url);

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            try (Response response = httpClient.get().newCall(request).execute()) {
                if (response.isSuccessful()) {
                    try (ResponseBody body = response.body()) {
                        if (body != null) {
                            final String content = body.string();
                            logger.log(LOG_TAG, "readConfigFile: body: " + content);
                            // Only the first JSON value is parsed; a value that is not an object
                            // fails the cast and is handled like any failed read.
                            final JsonObject json = (JsonObject) new JsonStreamParser(content).next();
                            logger.log(LOG_TAG, "readConfigFile: json: " + json);
                            // A file whose platform field is not android is treated like a missing
                            // one.
                            if ("android".equals(getValue(json, "platform"))) {
                                return json;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Network, HTTP and parse failures all end in null, which callers treat as no
            // configuration.
            logger.log(e);
        }

        return null;
    }

    public void updateLater() {
        // Stored as the fixed version, a colon and today's ISO date, which is the exact format
        // checkForUpdate parses.
        final String updateLater = "1.39.0" + ":" + LocalDate.now().format(DateTimeFormatter.ISO_DATE);
        logger.debug(LOG_TAG, "updateLater: " + updateLater);
        new ApplicationStore(context).setAppUpdateLater(updateLater);
    }

    public void startUpdateFlow(Fragment fragment, UpdateInfo updateInfo) {
        logger.debug(LOG_TAG, "startUpdateFlow");

        final Activity activity = fragment.requireActivity();

        // The in-app flow needs the AppUpdateInfo kept by setStoreUpdateInfo; without it the store
        // page is opened instead.
        if (updateInfo.isInAppUpdate()) {
            AppUpdateManagerFactory.create(activity).startUpdateFlow(updateInfo.getStoreUpdateInfo(), activity, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build());
        } else {
            launchStore(fragment, activity.getPackageName());
        }
    }

    private void launchStore(Fragment fragment, String appPackageName) {
        try {
            // Tries the store app's market link first and falls back to the web page when no
            // activity can handle that link.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
