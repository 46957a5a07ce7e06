package com.brivelia.mobileidlib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.brivelia.mobileidlib.splash.SplashScreenActivity;
import com.brivelia.mobileidlib.splash.SplashScreenFragmentDirections;

import org.robolectric.Robolectric;

import java.util.function.Supplier;

import firebase.SessionLifecycleBinding;
import keystore.AndroidKeyStoreProvider;

/** Test helper: starts the app at its launcher and, behind the splash's tamper dialog, goes on to the main navigation. */
public final class MainScreens {
    public final SplashScreenActivity activity;
    public final NavController nav;

    public MainScreens() {
        AndroidKeyStoreProvider.install();
        SessionLifecycleBinding.install();
        activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        nav = Navigation.findNavController(activity, R.id.mainContentFrame);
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

    /** Runs the main looper until the value is there (background work included), at most 20 s. */
    public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T result = null;
        for (int i = 0; i < 200 && result == null; i++) {
            idle();
            result = value.get();
            if (result == null) {
                Thread.sleep(100);
            }
        }
        return result;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
