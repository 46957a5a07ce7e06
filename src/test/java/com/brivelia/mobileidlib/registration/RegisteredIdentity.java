package com.brivelia.mobileidlib.registration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.credentials.CredentialsFragment;
import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.credentials.CredentialsViewState;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.logs.ApplicationLoggerDispatcher;
import com.brivelia.mobileidlib.pin.DefinePinFragment;
import com.brivelia.mobileidlib.welcome.WelcomeViewModel;
import com.brivelia.mobileidlib.welcome.WelcomeViewState;

import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.IdentityServer;
import webview.Browser;

/**
 * Test fixture: the app started behind the splash ({@link MainScreens}), and a device + identity
 * registered through the welcome screen against a running {@link IdentityServer}, with the PINs
 * {@link #PIN1} and {@link #PIN2}. Needs @Config(shadows = Browser.class).
 */
public class RegisteredIdentity extends MainScreens {
    public static final int[] PIN1 = {1, 9, 0, 5};
    public static final int[] PIN2 = {2, 8, 3, 7, 4, 6};

    /**
     * Starts the stand-in on 8443 (the app's resources name it), waiting while another test run on
     * this machine holds the port; the browser and the platform trust store trust its CA.
     */
    public static IdentityServer startServer() throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                IdentityServer server = new IdentityServer().start();
                // the app's plain OkHttp client (update information, OTP) trusts the platform's CAs
                java.nio.file.Path trust = java.nio.file.Files.createTempFile("stub-ca", ".p12");
                trust.toFile().deleteOnExit();
                System.setProperty("javax.net.ssl.trustStore", server.writeTrustStore(trust).toString());
                System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                Browser.reset();
                Browser.trusted.add(server.caCertificate());
                return server;
            } catch (java.net.BindException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
    }

    /** The app started, with no identity, on its welcome screen. */
    public static RegisteredIdentity atWelcome() {
        return new RegisteredIdentity().awaitWelcome();
    }

    /** Registers from the welcome screen (Start, RegApp portal, web flow, PINs) and waits for the credentials screen to settle. */
    public static RegisteredIdentity register() {
        return atWelcome().startRegistration().definePins().awaitCredentials();
    }

    /** Presses Start on the welcome screen and waits for the first PIN definition screen. */
    public RegisteredIdentity startRegistration() {
        activity.findViewById(R.id.start_button).performClick();
        await(() -> current() instanceof DefinePinFragment && current().isResumed());
        return this;
    }

    /** Defines PIN1 and PIN2, declines biometrics, and waits for the credentials screen. */
    public RegisteredIdentity definePins() {
        enterPins();
        // the offer to use biometrics, declined
        await(() -> at(R.id.credentials_fragment) || dialog() != null);
        if (!at(R.id.credentials_fragment)) {
            answerDialog(false);
        }
        await(() -> at(R.id.credentials_fragment));
        return this;
    }

    /** Defines PIN1 on the current PIN screen, then PIN2 on the next. */
    public void enterPins() {
        Fragment first = current();
        enterPin(PIN1, PIN1);
        await(() -> current() instanceof DefinePinFragment && current() != first && current().isResumed());
        enterPin(PIN2, PIN2);
    }

    /** Waits for the welcome screen to settle (its update check ends) so the user can press Start. */
    public RegisteredIdentity awaitWelcome() {
        await(() -> at(R.id.welcome_fragment) && new ViewModelProvider(activity).get(WelcomeViewModel.class)
                .getState().getValue() instanceof WelcomeViewState.Idle);
        return this;
    }

    /** Waits for the credentials screen to show the identity (after a registration the app first opens the portal's Server-ID step). */
    public RegisteredIdentity awaitCredentials() {
        CredentialsViewModel model = viewModel(CredentialsViewModel.class);
        await(() -> at(R.id.credentials_fragment) && current().isResumed() && model.getState().getValue() instanceof CredentialsViewState.ShowCredentials);
        return this;
    }

    /** Picks an item of the credentials screen's menu (refresh, unregister, ...). */
    public void menu(int itemId) {
        ((CredentialsFragment) current()).onMenuItemClick(new RoboMenuItem(itemId));
        idle();
    }

    /** A new identity manager over what the app stored (identities, keys, PINs). */
    public IdentityManagerProvider stored() throws Exception {
        return new IdentityManagerProvider(activity, new ApplicationLoggerDispatcher(activity, "test"), false);
    }

    /** The dialog showing now (the screen's message dialog or the activity's modal one), or null. */
    public DialogFragment dialog() {
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        if (current() != null) {
            fragments.addAll(current().getChildFragmentManager().getFragments());
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** The title of the dialog showing now. */
    public String dialogTitle() {
        DialogFragment fragment = dialog();
        if (fragment.getDialog() instanceof AlertDialog) {
            return String.valueOf(shadowOf((AlertDialog) fragment.getDialog()).getTitle());
        }
        return ((TextView) fragment.requireView().findViewById(R.id.message_dialog_title)).getText().toString();
    }

    /** Presses the positive or negative button of the message dialog showing now. */
    public void answerDialog(boolean positive) {
        DialogFragment fragment = dialog();
        if (fragment.getDialog() instanceof AlertDialog) {
            ((AlertDialog) fragment.getDialog()).getButton(positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        } else {
            fragment.requireView().findViewById(positive ? R.id.message_dialog_button_positive : R.id.message_dialog_button_negative).performClick();
        }
        idle();
    }

    /** Types a PIN and its confirmation on the PIN pad of the current DefinePinFragment. */
    public void enterPin(int[] pin, int[] confirmation) {
        DefinePinFragment fragment = (DefinePinFragment) current();
        for (int digit : pin) {
            fragment.onNumberPressed(digit);
        }
        for (int digit : confirmation) {
            fragment.onNumberPressed(digit);
        }
        idle();
    }

    public boolean at(int destination) {
        return nav.getCurrentDestination() != null && nav.getCurrentDestination().getId() == destination;
    }

    /** Runs the main looper until the condition holds (the server and Rx work on other threads). */
    public void await(BooleanSupplier condition) {
        boolean held = waitFor(() -> condition.getAsBoolean() ? true : null) != null;
        assertTrue("timed out; at " + nav.getCurrentDestination() + " " + Browser.requested, held);
    }
}
