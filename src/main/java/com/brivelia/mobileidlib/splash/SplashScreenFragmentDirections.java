/*
 * Holds the one navigation action from the splash screen, a NavDirections object with no arguments
 * that points at the credentials destination.
 */
package com.brivelia.mobileidlib.splash;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.R;

public class SplashScreenFragmentDirections {
  private SplashScreenFragmentDirections() {
  }

  public static NavDirections navSplashToCredentials() {
    return new ActionOnlyNavDirections(R.id.nav_splash_to_credentials);
  }
}
