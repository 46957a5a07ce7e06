/*
 * Covers two eID-scan features. The first is the welcome screen's info dialog: its OK button
 * starts the scanner app when the package manager knows a launcher activity for it, and opens the
 * app's store page otherwise. The second is the app's content provider, which answers
 * identity/status and returns null for the other paths tried. query() builds each content URI from
 * the provider authority and a path, and passes no projection, selection or sort order. One test
 * registers an identity against its own test server to see the status row appear.
 */
package com.brivelia.mobileidlib.eidscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.registration.RegisteredIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import server.IdentityServer;
import webview.Browser;

@RunWith(RobolectricTestRunner.class)
public class EidScanTest {

    /** The welcome screen's eID-scan info opens the eID-scan app when it is installed, else its store page. */
    @Test
    public void infoOpensTheAppOrItsStorePage() throws Exception {
        MainScreens app = new MainScreens();
        app.activity.findViewById(R.id.start_eid_scan).performClick();
        MainScreens.idle();
        Fragment info = app.dialog(EidScanInfoFragment.REQUEST_KEY);
        ViewGroup items = info.requireView().findViewById(R.id.eid_scan_info_items);
        // The last item of the list holds the authentication hint.
        TextView authHint = items.getChildAt(items.getChildCount() - 1).findViewById(R.id.list_item_text);
        // The string resource holds HTML, so the shown text is compared with it after the same
        // rendering.
        assertEquals(Html.fromHtml(app.activity.getString(R.string.eidScanInfoHint3Auth), Html.FROM_HTML_MODE_COMPACT).toString(), authHint.getText().toString());
        info.requireView().findViewById(R.id.eid_scan_info_button_ok).performClick();
        // No scanner is installed yet, so OK opens the store page.
        assertEquals("market://details?id=lv.galrolia.eidscan", shadowOf(app.activity).getNextStartedActivity().getDataString());

        ShadowPackageManager packages = shadowOf(app.activity.getPackageManager());
        ComponentName scanner = new ComponentName("lv.galrolia.eidscan", "lv.galrolia.eidscan.MainActivity");
        // Registering the activity with a MAIN/LAUNCHER filter makes the package manager report a
        // launch intent for that package.
        packages.addActivityIfNotPresent(scanner);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(scanner, launcher);
        MainScreens.idle();
        app.activity.findViewById(R.id.start_eid_scan).performClick();
        MainScreens.idle();
        app.dialog(EidScanInfoFragment.REQUEST_KEY).requireView().findViewById(R.id.eid_scan_info_button_ok).performClick();
        // This time OK starts the scanner's launcher activity directly.
        assertEquals(scanner, shadowOf(app.activity).getNextStartedActivity().getComponent());
    }

    /** The provider answers identity/status (no identity: the column and no row) and nothing for other URIs. */
    @Test
    public void providerAnswersOnlyIdentityStatus() {
        MainScreens app = new MainScreens();
        try (Cursor status = query(app.activity, "identity/status")) {
            // With no identity, the cursor still has the valid column but no rows.
            assertEquals("valid", status.getColumnName(0));
            assertEquals(0, status.getCount());
        }
        // The parent path, a deeper path and a different first segment each get null instead of a
        // cursor.
        assertNull(query(app.activity, "identity"));
        assertNull(query(app.activity, "identity/status/1"));
        assertNull(query(app.activity, "other/status"));
    }

    /** For a registered identity, identity/status answers its state in one row: valid. */
    @Test
    @Config(shadows = Browser.class)
    public void providerAnswersTheRegisteredIdentityState() throws Exception {
        // This class has no server rule, so the server is started by hand and stopped in finally.
        IdentityServer server = RegisteredIdentity.startServer();
        try (Cursor status = query(RegisteredIdentity.register().activity, "identity/status")) {
            assertTrue(status.moveToFirst());
            // A valid registered identity gives the string "true" in a single row.
            assertEquals("true", status.getString(0));
            assertEquals(1, status.getCount());
        } finally {
            server.stop();
        }
    }

    private static Cursor query(Context context, String path) {
        return context.getContentResolver().query(Uri.parse("content://lv.galrolia.mobile.prep.provider/" + path), null, null, null, null);
    }
}
