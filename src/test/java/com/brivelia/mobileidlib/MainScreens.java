package com.brivelia.mobileidlib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.brivelia.mobileidlib.credentials.CredentialsViewModel;
import com.brivelia.mobileidlib.settings.SettingsViewModel;
import com.brivelia.mobileidlib.splash.SplashScreenActivity;
import com.brivelia.mobileidlib.splash.SplashScreenFragmentDirections;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Supplier;

import keystore.AndroidKeyStoreProvider;

/** Test helper: starts the app at its launcher and, behind the splash's tamper dialog, takes the splash's step on to the main navigation. */
public class MainScreens {
    public final ActivityController<SplashScreenActivity> controller;
    public final SplashScreenActivity activity;
    public final NavController nav;

    public MainScreens() {
        AndroidKeyStoreProvider.install();
        controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        activity = controller.get();
        nav = Navigation.findNavController(activity, R.id.mainContentFrame);
        // as the splash does once its checks pass: credentials reset where an identity exists, else welcome
        CredentialsViewModel credentials = viewModel(CredentialsViewModel.class);
        if (viewModel(SettingsViewModel.class).getIdentityManagerProvider().get().identities().get().isEmpty()) {
            credentials.welcome();
        } else {
            credentials.reset();
        }
        go(SplashScreenFragmentDirections.navSplashToCredentials());
    }

    public void go(NavDirections directions) {
        nav.navigate(directions);
        idle();
    }

    public Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainContentFrame);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The dialog the current screen shows under the tag, or null. */
    public DialogFragment dialog(String tag) {
        return (DialogFragment) current().getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The view model the app's factory gives the activity (the app's singletons are the same instances). */
    public <V extends ViewModel> V viewModel(Class<V> type) {
        return new ViewModelProvider(activity, activity.viewModelFactory).get(type);
    }

    /** Runs the main looper until the value is there (background work included), at most 30 s; else null. */
    public static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            T result = value.get();
            if (result != null || System.currentTimeMillis() > end) {
                return result;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the code with System.exit refused (the app ends its process to restart); true when it tried. */
    @SuppressWarnings("removal")
    public static boolean exits(Runnable code) {
        boolean[] tried = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) {
                tried[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            code.run();
        } catch (SecurityException e) {
            // the exit, refused
        } finally {
            System.setSecurityManager(null);
        }
        return tried[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
