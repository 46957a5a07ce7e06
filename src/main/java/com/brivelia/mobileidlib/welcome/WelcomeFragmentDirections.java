/*
 * Gives navigation actions for the welcome screen. Its own action, navWelcomeToObtainCredentials,
 * wraps a fixed action id with no arguments. Every other method forwards unchanged to the
 * same-named method of MainNavigationDirections, so global destinations can be reached through
 * this class too. The constructor is private and all members are static, so the class is used only
 * as a namespace.
 */
package com.brivelia.mobileidlib.welcome;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

public class WelcomeFragmentDirections {
  private WelcomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections navWelcomeToObtainCredentials() {
    // Carries no arguments; the destination is fixed by the action id alone.
    return new ActionOnlyNavDirections(R.id.nav_welcome_to_obtain_credentials);
  }

  @NonNull
  public static NavDirections navGlobalToWelcome() {
    return MainNavigationDirections.navGlobalToWelcome();
  }

  @NonNull
  public static NavDirections navGlobalToCredentials() {
    return MainNavigationDirections.navGlobalToCredentials();
  }

  @NonNull
  public static NavDirections navGlobalToVerificationPin() {
    return MainNavigationDirections.navGlobalToVerificationPin();
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(
      @NonNull String operationResult, @NonNull Bundle operationData) {
    return MainNavigationDirections.navGlobalToOperationFinished(operationResult, operationData);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long id,
      @NonNull String startUri, boolean loadDemoRules) {
    // WelcomeFragment calls MainNavigationDirections.navGlobalToRegApp directly rather than this
    // wrapper; both build the same directions.
    return MainNavigationDirections.navGlobalToRegApp(id, startUri, loadDemoRules);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToDocumentReader navGlobalToDocumentReader(
      @NonNull DocumentReaderArgs data) {
    return MainNavigationDirections.navGlobalToDocumentReader(data);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToDefinePin navGlobalToDefinePin(
      @NonNull DefinePinArgs data) {
    return MainNavigationDirections.navGlobalToDefinePin(data);
  }

  @NonNull
  public static NavDirections navGlobalToErrorReporting() {
    return MainNavigationDirections.navGlobalToErrorReporting();
  }

  @NonNull
  public static NavDirections navGlobalToAbout() {
    return MainNavigationDirections.navGlobalToAbout();
  }

  @NonNull
  public static NavDirections navGlobalToAboutAck() {
    return MainNavigationDirections.navGlobalToAboutAck();
  }

  @NonNull
  public static NavDirections navGlobalToAboutInfo() {
    return MainNavigationDirections.navGlobalToAboutInfo();
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToQrReader navGlobalToQrReader(
      @NonNull QRReaderArgs data) {
    return MainNavigationDirections.navGlobalToQrReader(data);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToSettings navGlobalToSettings(
      @NonNull SettingsMode mode) {
    return MainNavigationDirections.navGlobalToSettings(mode);
  }
}
