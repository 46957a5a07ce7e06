/*
 * Runs the settings and PIN management screens end to end on a freshly registered identity. Each
 * test registers through RegisteredIdentity, opens a screen from the credentials menu, then clicks
 * views and runs the main looper with MainScreens.idle. It then checks started intents, app
 * locales, preferences, stored identities and PIN state. Browser's list of requested URLs shows
 * what reached the portal.
 */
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
import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.registration.RegisteredIdentity;
import com.brivelia.mobileidlib.registration.RunningServer;
import com.brivelia.mobileidlib.store.UserPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import webview.Browser;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Browser.class)
public class SettingsTest {
    /**
     * Starts a new server before each test and stops it after, so register() always has one to
     * talk to.
     */
    @Rule
    public final RunningServer running = new RunningServer();

    /** Notification and appear-on-top rows open the system screens, language toggles, Server-ID reissue goes to the portal. */
    @Test
    public void rowsOpenSystemSettingsLanguageAndRegApp() throws Exception {
        RegisteredIdentity app = RegisteredIdentity.register();
        app.menu(R.id.main_menu_preferences);

        app.activity.findViewById(R.id.settings_switch_not).performClick();
        // getNextStartedActivity takes the intent off the queue, so the next row's check sees only
        // its own intent.
        Intent notifications = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(app.activity.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        app.activity.findViewById(R.id.settings_switch_on_top).performClick();
        Intent onTop = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, onTop.getAction());
        // The overlay permission screen is addressed by a package: URI rather than an extra.
        assertEquals("package:" + app.activity.getPackageName(), onTop.getDataString());

        app.activity.findViewById(R.id.settings_button_lang).performClick();
        // Read right after the first click, before idling, giving "lv"; the second click then
        // switches to "en".
        String first = AppCompatDelegate.getApplicationLocales().toLanguageTags();
        MainScreens.idle();
        // Setting app locales through AppCompatDelegate recreates the activity, so the button is
        // found anew in the current fragment's view.
        app.current().requireView().findViewById(R.id.settings_button_lang).performClick();
        MainScreens.idle();
        assertEquals("lv", first);
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags());

        // The count before the click, so the check reads exactly the first URL loaded after it.
        int loaded = Browser.requested.size();
        app.current().requireView().findViewById(R.id.settings_button_reissue).performClick();
        MainScreens.idle();
        assertTrue(Browser.requested.get(loaded).contains("type=serverid_reissue"));
    }

    /** Biometrics on (PIN management): the sensor's prompt passes, then each PIN is confirmed; off: the switch asks first. */
    @Test
    public void biometricConfirmationTurnsOnAndOff() throws Exception {
        RegisteredIdentity app = RegisteredIdentity.register();
        ((ShadowBiometricManager) Shadow.extract(app.activity.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        UserPreferences preferences = new UserPreferences(app.activity);
        app.menu(R.id.main_menu_pin_management);
        CompoundButton biometric = app.activity.findViewById(R.id.settings_switch_biometric);
        assertTrue(biometric.isShown() && biometric.isEnabled() && !biometric.isChecked());

        // Turning on first shows the biometric prompt, which is passed at once, then asks for PIN1
        // and PIN2 in turn.
        biometric.performClick();
        MainScreens.idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        MainScreens.idle();
        type(app, RegisteredIdentity.PIN1);
        type(app, RegisteredIdentity.PIN2);
        assertEquals(R.id.settings_fragment, app.nav.getCurrentDestination().getId());
        // Found again because returning to settings builds the screen's view anew.
        biometric = app.activity.findViewById(R.id.settings_switch_biometric);
        assertTrue(biometric.isChecked());
        assertTrue(preferences.useBiometricAuthentication());

        biometric.performClick();
        MainScreens.idle();
        // Turning off asks for confirmation, and the positive answer clears both the switch and
        // the stored preference.
        app.answerDialog(true);
        assertFalse(biometric.isChecked());
        assertFalse(preferences.useBiometricAuthentication());
    }

    /** Unregister asks, deletes the identity and its PINs and goes back to welcome. */
    @Test
    public void unregisterDeletesTheIdentity() throws Exception {
        RegisteredIdentity app = RegisteredIdentity.register();
        app.menu(R.id.main_menu_preferences);
        app.activity.findViewById(R.id.settings_button_unregister).performClick();
        MainScreens.idle();
        app.answerDialog(true);
        app.await(() -> app.at(R.id.welcome_fragment));
        assertEquals(app.activity.getString(R.string.credentialDeletedDialog), ShadowToast.getTextOfLatestToast());
        assertTrue(app.stored().get().identities().get().isEmpty());
        // With the identity deleted, PIN1 no longer exists, so verifying its digits 1905 throws
        // instead of returning false.
        assertThrows(PasswordNotInitializedException.class, () -> app.stored().get().passwords().get("PIN1").verify("1905".getBytes()));
    }

    /** Change PIN1: a wrong current PIN is refused and counted; the right one leads to the new PIN, which then holds. */
    @Test
    public void changePinRefusesAWrongCurrentPin() throws Exception {
        RegisteredIdentity app = RegisteredIdentity.register();
        app.menu(R.id.main_menu_pin_management);
        ((ViewGroup) app.activity.findViewById(R.id.change_pin1_pref_key)).getChildAt(0).performClick();
        MainScreens.idle();
        assertEquals(R.id.verification_pin_fragment, app.nav.getCurrentDestination().getId());

        type(app, 9, 9, 9, 9);
        // The live Password from the settings view model, so the same object shows one failed
        // attempt now and checks the new PIN at the end.
        Password pin1 = app.viewModel(SettingsViewModel.class).getIdentityManagerProvider().get().passwords().get("PIN1");
        assertEquals(1, pin1.getFailedAttempts());
        // Dismisses the wrong-PIN dialog so the pad takes input again.
        app.answerDialog(true);

        assertEquals(R.id.verification_pin_fragment, app.nav.getCurrentDestination().getId());
        type(app, RegisteredIdentity.PIN1);
        assertEquals(R.id.define_pin_fragment, app.nav.getCurrentDestination().getId());
        // The new PIN is typed twice: once to define it and once to confirm it.
        type(app, 5, 8, 2, 9);
        type(app, 5, 8, 2, 9);
        // waitFor polls until a toast exists, since the change finishes off the main thread.
        assertEquals(app.activity.getString(R.string.pinChangedDialog), MainScreens.waitFor(ShadowToast::getTextOfLatestToast));
        assertTrue(pin1.verify("5829".getBytes()));
    }

    /** A third wrong current PIN ends the change: the identity and its PINs are deleted and the lock-out is told. */
    @Test
    public void thirdWrongPinDeletesTheIdentity() throws Exception {
        RegisteredIdentity app = RegisteredIdentity.register();
        app.menu(R.id.main_menu_pin_management);
        ((ViewGroup) app.activity.findViewById(R.id.change_pin1_pref_key)).getChildAt(0).performClick();
        MainScreens.idle();
        // Two wrong attempts, each dismissed, so the next wrong one is the third.
        for (int attempt = 1; attempt <= 2; attempt++) {
            type(app, 9, 9, 9, 9);
            app.answerDialog(true);
        }
        type(app, 9, 9, 9, 9);
        // The lock-out message is shown through the dialog tagged generic_dialog_tag in the
        // activity's fragment manager.
        assertTrue(MainScreens.waitFor(() -> app.activity.getSupportFragmentManager().findFragmentByTag("generic_dialog_tag")) != null);
        assertTrue(app.stored().get().identities().get().isEmpty());
        assertThrows(PasswordNotInitializedException.class, () -> app.stored().get().passwords().get("PIN1").verify("1905".getBytes()));
    }

    private static void type(MainScreens app, int... digits) {
        // Indexed by digit value, so keys[5] is pin_pad_5; a digit outside 0 to 9 throws
        // ArrayIndexOutOfBoundsException.
        int[] keys = {R.id.pin_pad_0, R.id.pin_pad_1, R.id.pin_pad_2, R.id.pin_pad_3, R.id.pin_pad_4,
                R.id.pin_pad_5, R.id.pin_pad_6, R.id.pin_pad_7, R.id.pin_pad_8, R.id.pin_pad_9};
        for (int digit : digits) {
            app.current().requireView().findViewById(keys[digit]).performClick();
            // Idling after each key lets the press be handled before the next one.
            MainScreens.idle();
        }
    }
}
