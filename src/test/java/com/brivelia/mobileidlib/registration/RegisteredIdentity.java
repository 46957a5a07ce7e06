package com.brivelia.mobileidlib.registration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.pin.DefinePinFragment;
import com.brivelia.mobileidlib.splash.SplashScreenActivity;
import com.brivelia.mobileidlib.welcome.WelcomeViewModel;
import com.brivelia.mobileidlib.welcome.WelcomeViewState;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import server.IdentityServer;
import webview.Browser;

/**
 * Test fixture: the app started behind the splash (the test navigates on itself), and a device +
 * identity registered through the welcome screen against a running {@link IdentityServer}, with
 * the PINs {@link #PIN1} and {@link #PIN2}. Needs @Config(shadows = Browser.class) and
 * AndroidKeyStoreProvider.install().
 */
public class RegisteredIdentity {
    public static final int[] PIN1 = {1, 9, 0, 5};
    public static final int[] PIN2 = {2, 8, 3, 7, 4, 6};

    public final FragmentActivity activity;
    public final NavController nav;

    private RegisteredIdentity(FragmentActivity activity) {
        this.activity = activity;
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainContentFrame);
        this.nav = host.getNavController();
    }

    /**
     * Starts the stand-in on 8443 (the app's resources name it), waiting while another test run on
     * this machine holds the port; the browser trusts its CA.
     */
    public static IdentityServer startServer() throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                IdentityServer server = new IdentityServer().start();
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

    /** The app started and moved on to the welcome screen. */
    public static RegisteredIdentity atWelcome() {
        // Under Robolectric, Firebase Sessions' service messenger stays null and its background
        // thread fails; Crashlytics' handler then ends the JVM unless a default handler is set.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        RegisteredIdentity app = new RegisteredIdentity(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        app.nav.navigate(R.id.nav_splash_to_credentials);
        idle();
        if (!app.at(R.id.welcome_fragment)) {
            app.nav.navigate(R.id.nav_global_to_welcome);
        }
        // the welcome screen settles (its update check ends) before the user can press Start
        app.await(() -> app.at(R.id.welcome_fragment) && new ViewModelProvider(app.activity).get(WelcomeViewModel.class)
                .getState().getValue() instanceof WelcomeViewState.Idle);
        return app;
    }

    /** Registers from the welcome screen (Start, RegApp portal, web flow, PINs) and waits for the credentials screen. */
    public static RegisteredIdentity register() {
        RegisteredIdentity app = atWelcome();
        app.activity.findViewById(R.id.start_button).performClick();
        app.await(() -> app.current() instanceof DefinePinFragment && app.current().isResumed());
        Fragment first = app.current();
        app.enterPin(PIN1);
        app.await(() -> app.current() instanceof DefinePinFragment && app.current() != first && app.current().isResumed());
        app.enterPin(PIN2);
        // the offer to use biometrics, declined
        app.await(() -> app.at(R.id.credentials_fragment) || app.dialog() != null);
        if (!app.at(R.id.credentials_fragment)) {
            app.answerDialog(false);
        }
        app.await(() -> app.at(R.id.credentials_fragment));
        return app;
    }

    /** The message dialog the current screen shows, or null. */
    public DialogFragment dialog() {
        Fragment screen = current();
        for (Fragment child : screen == null ? java.util.List.<Fragment>of() : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof DialogFragment && ((DialogFragment) child).getDialog() != null && ((DialogFragment) child).getDialog().isShowing()) {
                return (DialogFragment) child;
            }
        }
        return null;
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

    /** Types the PIN and its confirmation on the PIN pad of the current DefinePinFragment. */
    public void enterPin(int[] pin) {
        DefinePinFragment fragment = (DefinePinFragment) current();
        for (int i = 0; i < 2; i++) {
            for (int digit : pin) {
                fragment.onNumberPressed(digit);
            }
        }
        idle();
    }

    public boolean at(int destination) {
        return nav.getCurrentDestination() != null && nav.getCurrentDestination().getId() == destination;
    }

    public Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainContentFrame);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server and Rx work on other threads). */
    public void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out; at " + nav.getCurrentDestination() + " " + Browser.requested, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
