/*
 * A stand-in for the eID-scan app on the device, for Robolectric tests: it "installs" the package
 * the app looks for (a launcher activity) and its identity-status content provider
 * (content://<package>.provider/identity/status answering one row with "true" or "false").
 */
package eidscan;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.brivelia.mobileidlib.R;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

public class EidScanApp extends ContentProvider {
    static volatile boolean identityValid;

    /** Installs the app with a valid or invalid eID-scan identity. */
    public static void install(Context context, boolean valid) {
        identityValid = valid;
        String pkg = context.getString(R.string.package_name_eid_scan);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);
        Robolectric.setupContentProvider(EidScanApp.class, pkg + ".provider");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"status"});
        if (uri.getPath().equals("/identity/status")) {
            cursor.addRow(new Object[]{String.valueOf(identityValid)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
