/*
 * Answers two questions about a separate eID scanning app whose package name comes from a string
 * resource: whether it is installed, and whether its content provider reports a valid identity.
 * The identity check runs the install check first and queries the provider only if that passes.
 * Each method logs its answer and defaults to false.
 */
package com.brivelia.mobileidlib.eidscan;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.Logger;

public class EidScanHelper {
    private static final String LOG_TAG = "EidScanHelper";

    public static boolean checkEidScanAppAvailable(final Context context, final Logger logger) {
        boolean result = false;
        try {
            final String packageName = context.getString(R.string.package_name_eid_scan);
            // A launch intent exists only for an installed package with a launchable activity, so
            // null means the app is not available.
            result = context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
        } catch (Exception exception) {
            logger.log(exception);
        }

        logger.log(LOG_TAG, "checkEidScanAppAvailable: " + result);
        return result;
    }

    public static boolean checkEidScanIdentityValid(final Context context, final Logger logger) {
        boolean result = false;

        if (checkEidScanAppAvailable(context, logger)) {

            // Built from the app's package name plus ".provider", with the path identity/status.
            final Uri uri = Uri.parse("content://" + context.getString(R.string.package_name_eid_scan) + ".provider/identity/status");
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                // Only the first column of the first row is read. A null cursor, no rows, or any
                // text other than "true" (case ignored) leaves the result false.
                if (cursor != null)
                    if (cursor.moveToFirst())
                        result = Boolean.parseBoolean(cursor.getString(0));
            }
        }

        logger.log(LOG_TAG, "checkEidScanIdentityValid: " + result);
        return result;
    }
}
