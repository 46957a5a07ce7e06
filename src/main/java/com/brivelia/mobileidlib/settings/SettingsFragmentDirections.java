/*
 * Gives the settings screen its own set of navigation actions. Each one is a static method that
 * passes its arguments unchanged to the matching method of MainNavigationDirections and returns
 * the object that method builds. The class holds no state, and its private constructor prevents
 * instantiation.
 */
package com.brivelia.mobileidlib.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;

public class SettingsFragmentDirections {
  private SettingsFragmentDirections() {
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

  /**
   * Returns the typed action class from MainNavigationDirections rather than the plain
   * NavDirections interface. resultMessage may be null, while resultData is marked non-null.
   */
  @NonNull
  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(
      @Nullable String resultMessage, @NonNull Bundle resultData) {
    return MainNavigationDirections.navGlobalToOperationFinished(resultMessage, resultData);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(final long accountId,
      final String serverName, final boolean waitingForCompletion) {
    // Passes accountId, serverName and waitingForCompletion through in the same order. serverName
    // carries no nullness annotation here.
    return MainNavigationDirections.navGlobalToRegApp(accountId, serverName, waitingForCompletion);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToDocumentReader navGlobalToDocumentReader(
      @NonNull DocumentReaderArgs readerArgs) {
    return MainNavigationDirections.navGlobalToDocumentReader(readerArgs);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToDefinePin navGlobalToDefinePin(
      @NonNull DefinePinArgs definePinArgs) {
    return MainNavigationDirections.navGlobalToDefinePin(definePinArgs);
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
  public static MainNavigationDirections.NavGlobalToQrReader navGlobalToQrReader(@NonNull QRReaderArgs readerArgs) {
    return MainNavigationDirections.navGlobalToQrReader(readerArgs);
  }

  /**
   * Takes a SettingsMode, the type that SettingsFragmentArgs requires for its settingsMode
   * argument.
   */
  @NonNull
  public static MainNavigationDirections.NavGlobalToSettings navGlobalToSettings(@NonNull SettingsMode settingsMode) {
    return MainNavigationDirections.navGlobalToSettings(settingsMode);
  }
}
