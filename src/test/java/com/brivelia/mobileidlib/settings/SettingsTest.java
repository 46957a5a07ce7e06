package com.brivelia.mobileidlib.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.brivelia.identity.password.Password;
import com.brivelia.identity.password.PasswordNotInitializedException;
import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.store.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Notification and appear-on-top rows open the system screens, language toggles, Server-ID reissue opens RegApp. */
    @Test
    public void rowsOpenSystemSettingsLanguageAndRegApp() throws Exception {
        MainScreens app = new MainScreens();
        app.go(MainNavigationDirections.navGlobalToSettings(SettingsMode.MAIN));

        app.activity.findViewById(R.id.settings_switch_not).performClick();
        Intent notifications = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(app.activity.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        app.activity.findViewById(R.id.settings_switch_on_top).performClick();
        Intent onTop = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, onTop.getAction());
        assertEquals("package:" + app.activity.getPackageName(), onTop.getDataString());

        app.activity.findViewById(R.id.settings_button_lang).performClick();
        String first = AppCompatDelegate.getApplicationLocales().toLanguageTags();
        MainScreens.idle();
        app.current().requireView().findViewById(R.id.settings_button_lang).performClick();
        MainScreens.idle();
        assertEquals("lv", first);
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags());

        app.current().requireView().findViewById(R.id.settings_button_reissue).performClick();
        MainScreens.idle();
        assertEquals(R.id.reg_app_fragment, app.nav.getCurrentDestination().getId());
        assertTrue(app.nav.getCurrentBackStackEntry().getArguments().getString("loadUrl").contains("serverid_reissue"));
    }

    /** Biometrics on: the sensor's prompt passes, then each PIN is confirmed; off: the switch asks first. */
    @Test
    public void biometricConfirmationTurnsOnAndOff() throws Exception {
        MainScreens app = new MainScreens();
        ((ShadowBiometricManager) Shadow.extract(app.activity.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        IdentityManagerProvider identities = app.viewModel(SettingsViewModel.class).getIdentityManagerProvider();
        identities.setPassword("PIN1", new int[]{1, 2, 3, 4});
        identities.setPassword("PIN2", new int[]{1, 2, 3, 4, 5, 6});
        UserPreferences preferences = new UserPreferences(app.activity);
        app.go(MainNavigationDirections.navGlobalToSettings(SettingsMode.MAIN));
        CompoundButton biometric = app.activity.findViewById(R.id.settings_switch_biometric);
        assertTrue(biometric.isEnabled() && !biometric.isChecked());

        biometric.performClick();
        MainScreens.idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        MainScreens.idle();
        type(app, "1234");
        type(app, "123456");
        assertEquals(R.id.settings_fragment, app.nav.getCurrentDestination().getId());
        biometric = app.activity.findViewById(R.id.settings_switch_biometric);
        assertTrue(biometric.isChecked());
        assertTrue(preferences.useBiometricAuthentication());

        biometric.performClick();
        MainScreens.idle();
        confirm(app);
        MainScreens.idle();
        assertFalse(biometric.isChecked());
        assertFalse(preferences.useBiometricAuthentication());
    }

    /** Unregister asks, deletes the identities and PINs and goes back to welcome; a PIN definition error shows a dialog. */
    @Test
    public void unregisterAndDefinePinError() throws Exception {
        MainScreens app = new MainScreens();
        IdentityManagerProvider identities = app.viewModel(SettingsViewModel.class).getIdentityManagerProvider();
        identities.setPassword("PIN1", new int[]{1, 2, 3, 4});
        app.go(MainNavigationDirections.navGlobalToSettings(SettingsMode.PIN_MANAGEMENT));
        app.viewModel(SettingsViewModel.class).credentialsRequestError(new IOException("no connection"));
        MainScreens.idle();
        assertTrue(MainScreens.waitFor(() -> app.activity.getSupportFragmentManager().findFragmentByTag("generic_error_tag")) != null);

        app.activity.findViewById(R.id.settings_button_unregister).performClick();
        MainScreens.idle();
        confirm(app);
        assertTrue(MainScreens.waitFor(() -> app.nav.getCurrentDestination().getId() == R.id.welcome_fragment ? true : null));
        assertEquals(app.activity.getString(R.string.credentialDeletedDialog), ShadowToast.getTextOfLatestToast());
        assertThrows(PasswordNotInitializedException.class, () -> identities.get().passwords().get("PIN1").verify("1234".getBytes()));
    }

    /** Change PIN1: a wrong current PIN is refused and counted; the right one leads to the new PIN, which then holds. */
    @Test
    public void changePinRefusesAWrongCurrentPin() throws Exception {
        MainScreens app = new MainScreens();
        IdentityManagerProvider identities = app.viewModel(SettingsViewModel.class).getIdentityManagerProvider();
        identities.setPassword("PIN1", new int[]{1, 2, 3, 4});
        app.go(MainNavigationDirections.navGlobalToSettings(SettingsMode.PIN_MANAGEMENT));
        ((ViewGroup) app.activity.findViewById(R.id.change_pin1_pref_key)).getChildAt(0).performClick();
        MainScreens.idle();
        assertEquals(R.id.verification_pin_fragment, app.nav.getCurrentDestination().getId());

        type(app, "9999");
        Password pin1 = identities.get().passwords().get("PIN1");
        assertEquals(1, pin1.getFailedAttempts());
        app.dialog("VerificationPinFragment.wrongPin").requireView().findViewById(R.id.message_dialog_button_positive).performClick();
        MainScreens.idle();

        assertEquals(R.id.verification_pin_fragment, app.nav.getCurrentDestination().getId());
        type(app, "1234");
        assertEquals(R.id.define_pin_fragment, app.nav.getCurrentDestination().getId());
        type(app, "5829");
        type(app, "5829");
        assertEquals(app.activity.getString(R.string.pinChangedDialog), MainScreens.waitFor(ShadowToast::getTextOfLatestToast));
        assertTrue(pin1.verify("5829".getBytes()));
    }

    /** A third wrong current PIN ends the change: identities and PINs are deleted and the lock-out is told. */
    @Test
    public void thirdWrongPinDeletesTheIdentity() throws Exception {
        MainScreens app = new MainScreens();
        IdentityManagerProvider identities = app.viewModel(SettingsViewModel.class).getIdentityManagerProvider();
        identities.setPassword("PIN1", new int[]{1, 2, 3, 4});
        app.go(MainNavigationDirections.navGlobalToSettings(SettingsMode.PIN_MANAGEMENT));
        ((ViewGroup) app.activity.findViewById(R.id.change_pin1_pref_key)).getChildAt(0).performClick();
        MainScreens.idle();
        for (int attempt = 1; attempt <= 2; attempt++) {
            type(app, "9999");
            app.dialog("VerificationPinFragment.wrongPin").requireView().findViewById(R.id.message_dialog_button_positive).performClick();
            MainScreens.idle();
        }
        type(app, "9999");
        assertTrue(MainScreens.waitFor(() -> app.activity.getSupportFragmentManager().findFragmentByTag("generic_dialog_tag")) != null);
        assertThrows(PasswordNotInitializedException.class, () -> identities.get().passwords().get("PIN1").verify("1234".getBytes()));
    }

    /** The positive button of the settings screen's open dialog. */
    private static void confirm(MainScreens app) {
        app.current().getChildFragmentManager().getFragments().get(0).requireView()
                .findViewById(R.id.message_dialog_button_positive).performClick();
    }

    private static void type(MainScreens app, String digits) {
        int[] keys = {R.id.pin_pad_0, R.id.pin_pad_1, R.id.pin_pad_2, R.id.pin_pad_3, R.id.pin_pad_4,
                R.id.pin_pad_5, R.id.pin_pad_6, R.id.pin_pad_7, R.id.pin_pad_8, R.id.pin_pad_9};
        for (char digit : digits.toCharArray()) {
            app.current().requireView().findViewById(keys[digit - '0']).performClick();
            MainScreens.idle();
        }
    }
}
