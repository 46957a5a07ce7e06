package com.brivelia.mobileidlib.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brivelia.mobileidlib.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import webview.Browser;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Browser.class)
public class RegistrationTest {
    @Rule
    public final RunningServer running = new RunningServer();

    /** Welcome, RegApp portal, web flow, keys, proof of possession, certificates, PIN1 and PIN2, then the credentials screen. */
    @Test
    public void registersFromWelcomeAndShowsTheIssuedCertificate() {
        running.server.ownerName = "ANNA OZOLA";
        running.server.validityDays = 100;
        RegisteredIdentity app = RegisteredIdentity.atWelcome().startRegistration();

        // PIN1: a mismatched confirmation is refused; a weak PIN (a run up or down, one digit repeated) is warned about and, declined, entered again
        app.enterPin(new int[]{1, 9, 0, 5}, new int[]{1, 9, 0, 6});
        app.await(() -> app.dialog() != null);
        assertEquals(app.activity.getString(R.string.createPinWrongDialogTitle), app.dialogTitle());
        app.answerDialog(false);
        for (int[] weak : new int[][]{{1, 2, 3, 4}, {9, 8, 7, 6}, {7, 7, 7, 7}}) {
            app.enterPin(weak, weak);
            app.await(() -> app.dialog() != null);
            assertEquals(app.activity.getString(R.string.createPinWeakDialogTitle), app.dialogTitle());
            app.answerDialog(false);
            app.await(() -> app.dialog() == null);
        }
        app.definePins();

        assertEquals("ANNA OZOLA", ((TextView) app.activity.findViewById(R.id.profile_text)).getText().toString());
        String expiry = new SimpleDateFormat("dd.MM.yyyy.", Locale.US).format(new Date(System.currentTimeMillis() + 100 * 86400000L));
        TextView mobileId = app.activity.findViewById(R.id.credentials_token_info_mobileid).findViewById(R.id.token_info_label);
        assertEquals("Assurance level: high\nValid until " + expiry, mobileId.getText().toString());
    }

    /** A web flow the user cancels, an issuance the server fails, and a portal that can't be reached end on the welcome screen with nothing stored. */
    @Test
    public void cancelledFailedAndUnreachableRegistrations() throws Exception {
        RegisteredIdentity app = RegisteredIdentity.atWelcome();
        running.server.registrationStatus = "cancelled_by_user";
        app.activity.findViewById(R.id.start_qr_button).performClick(); // the portal's welcome_urc start
        app.await(() -> app.at(R.id.obtain_credentials_fragment));
        app.awaitWelcome();
        assertTrue(app.stored().get().identities().get().isEmpty());

        running.server.registrationStatus = null;
        running.server.failAt = "pop_pending";
        app.startRegistration().enterPins();
        app.await(() -> app.dialog() != null);
        app.answerDialog(false);
        app.awaitWelcome();
        assertTrue(app.stored().get().identities().get().isEmpty());

        running.server.stop();
        app.activity.findViewById(R.id.start_button).performClick();
        app.await(() -> app.dialog() != null);
        assertEquals(app.activity.getString(R.string.ConnectionException_title), app.dialogTitle());
        app.answerDialog(true);
        app.awaitWelcome();
    }
}
