/*
 * Launches the app as the launcher would. It first checks that the launcher intent resolves to
 * SplashScreenActivity. One test then checks that the splash checks end at the tamper-detection
 * dialog. The other walks each destination of the main navigation graph, giving each the arguments
 * it reads. It checks that the destination became current and built a view, unless it is one of
 * the screens that close without their state.
 */
package com.brivelia.mobileidlib.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.document.DocumentFormArgs;
import com.brivelia.mobileidlib.document.DocumentOcrArgs;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.eidscan.EidScanInfoFragment;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerOptions;
import com.brivelia.mobileidlib.nfc.NfcReaderArgs;
import com.brivelia.mobileidlib.openURL.OpenURLFragment;
import com.brivelia.mobileidlib.operationfinished.OperationFinishedFragment;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

import dagger.android.DaggerApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import keystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's start as the launcher makes it, and every screen of the main navigation behind it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Built fresh for each test by start; both tests read its fragment manager and strings.
     */
    private SplashScreenActivity activity;

    @Before
    public void start() {
        // Installed ahead of building the activity, so key-store use during startup has a provider
        // registered.
        AndroidKeyStoreProvider.install();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Fails early if the manifest's launcher entry stops pointing at SplashScreenActivity,
        // since the activity is built directly below rather than through this resolution.
        assertEquals(SplashScreenActivity.class.getName(), context.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the splash work is already under way when a test body runs.
        activity = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
    }

    @Test
    public void startEndsAtTheTamperDialog() throws Exception {
        Dialog dialog = MainScreens.waitFor(ShadowDialog::getLatestDialog); // the splash checks run on Rx's computation threads
        assertNotNull("no dialog", dialog);
        assertEquals(activity.getString(R.string.tamperDetectionMessage),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Beyond its text, the dialog must be registered under this tag in the activity's fragment
        // manager, which a bare Dialog would not be.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tamper_detection_dialog"));
    }

    /** Each destination opens with its fragment injected; two fragments shown outside the graph are injected by hand. */
    @Test
    public void everyMainNavigationDestinationOpens() {
        // The controller comes from the NavHostFragment in mainContentFrame, the same host whose
        // primary child fragment is checked in the loop.
        NavController nav = NavHostFragment.findNavController(
                activity.getSupportFragmentManager().findFragmentById(R.id.mainContentFrame));
        // Keyed by destination id. Destinations without an entry get null from args.get and are
        // navigated to with no arguments.
        Map<Integer, Bundle> args = new HashMap<>();
        // bundle pairs keys with values, so this stores sessionId as a long 0, loadUrl as a string
        // and loadSession as a boolean false.
        args.put(R.id.reg_app_fragment, bundle("sessionId", 0L, "loadUrl", activity.getString(R.string.registration_application_url), "loadSession", false));
        args.put(R.id.define_pin_fragment, bundle("definePinArgs", new DefinePinArgs("pin", IdentityManagerOptions.PasswordConfig.PIN_1.id, true)));
        args.put(R.id.document_reader_fragment, bundle("documentReaderArgs", new DocumentReaderArgs("doc", DocumentReaderArgs.TYPE_MRZ)));
        args.put(R.id.document_ocr_fragment, bundle("documentOcrArgs", new DocumentOcrArgs("ocr", true, true)));
        args.put(R.id.document_form_fragment, bundle("documentFormArgs", new DocumentFormArgs("form", true, true)));
        args.put(R.id.nfc_reader_fragment, bundle("nfcReaderArgs", new NfcReaderArgs("nfc", true, NfcReaderArgs.TYPE_MRZ, null)));
        args.put(R.id.qr_reader_fragment, bundle("qrReaderArgs", new QRReaderArgs("qr", activity.getString(R.string.scheme_galrolia_id))));
        args.put(R.id.settings_fragment, bundle("settingsMode", SettingsMode.MAIN));
        // finishExtras is a nested bundle, stored through putBundle, holding the operation type
        // under OPERATION_TYPE_EXTRA.
        args.put(R.id.operation_finished_fragment, bundle("finishAction", "done", "finishExtras", bundle(OperationFinishedFragment.OPERATION_TYPE_EXTRA, "authentication")));
        // without the operation or PIN request they serve, these close the activity and make no view
        List<Integer> closeWithoutState = List.of(R.id.authentication_fragment, R.id.transaction_fragment,
                R.id.sign_pdf_fragment, R.id.verification_pin_fragment);

        // Records every destination id the controller reports, so the first entry after a navigate
        // is the one navigated to, even if that screen then moves on.
        List<Integer> entered = new ArrayList<>();
        nav.addOnDestinationChangedListener((c, d, a) -> entered.add(d.getId()));
        // Enters the nested main_navigation graph before its nodes are visited one by one.
        nav.navigate(R.id.main_navigation);
        // A NavGraph iterates over its direct child nodes, so only the destinations declared in
        // main_navigation itself are visited.
        for (NavDestination destination : (NavGraph) nav.getGraph().findNode(R.id.main_navigation)) {
            // The resource entry name, such as define_pin_fragment, is the assertion message, so a
            // failure names the destination.
            String name = activity.getResources().getResourceEntryName(destination.getId());
            // Cleared before each navigate, so ids from the previous destination's own moves are
            // not read as this one's.
            entered.clear();
            nav.navigate(destination.getId(), args.get(destination.getId()));
            MainScreens.idle();
            assertEquals(name, destination.getId(), (int) entered.get(0)); // obtain credentials leaves at once without its server
            // The host's primary navigation fragment is the one the controller made current.
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.mainContentFrame)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            // A screen passes by having built a view; the listed ones pass without one, since they
            // close the activity.
            assertTrue(name, shown.getView() != null || closeWithoutState.contains(destination.getId()));
        }
        // These two fragments are not reached through the graph. Injecting fresh instances checks
        // that the Dagger Android injector has bindings for them, since dagger.android throws when
        // none is bound.
        DaggerApplication app = (DaggerApplication) RuntimeEnvironment.getApplication();
        app.androidInjector().inject(new EidScanInfoFragment());
        app.androidInjector().inject(new OpenURLFragment());
    }

    /**
     * Builds a Bundle from alternating keys and values, picking the put method by the value's
     * type. Bundle, String, Long and Boolean each get their own put, and anything else is stored
     * as Serializable. For example, bundle("settingsMode", SettingsMode.MAIN) stores the enum as
     * Serializable. An odd-length array throws ArrayIndexOutOfBoundsException at its last key. A
     * value that is not Serializable throws ClassCastException.
     */
    private static Bundle bundle(Object... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Bundle) b.putBundle((String) pairs[i], (Bundle) v);
            else if (v instanceof String) b.putString((String) pairs[i], (String) v);
            else if (v instanceof Long) b.putLong((String) pairs[i], (Long) v);
            else if (v instanceof Boolean) b.putBoolean((String) pairs[i], (Boolean) v);
            else b.putSerializable((String) pairs[i], (Serializable) v);
        }
        return b;
    }
}
