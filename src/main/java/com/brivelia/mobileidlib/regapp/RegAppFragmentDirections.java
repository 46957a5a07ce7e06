/*
 * Gives this screen access to the app's global navigation actions by forwarding each static call,
 * with its arguments unchanged, to MainNavigationDirections. It holds no state, validates nothing
 * itself, and cannot be instantiated. Argument checks and bundle contents are whatever
 * MainNavigationDirections applies.
 */
package com.brivelia.mobileidlib.regapp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.MainNavigationDirections.NavGlobalToDefinePin;
import com.brivelia.mobileidlib.MainNavigationDirections.NavGlobalToDocumentReader;
import com.brivelia.mobileidlib.MainNavigationDirections.NavGlobalToOperationFinished;
import com.brivelia.mobileidlib.MainNavigationDirections.NavGlobalToQrReader;
import com.brivelia.mobileidlib.MainNavigationDirections.NavGlobalToRegApp;
import com.brivelia.mobileidlib.MainNavigationDirections.NavGlobalToSettings;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

public class RegAppFragmentDirections {
  /**
   * Private so that the class serves only as a holder of static methods.
   */
  private RegAppFragmentDirections() {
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
  public static NavGlobalToOperationFinished navGlobalToOperationFinished(@Nullable String result,
      @Nullable Bundle error) {
    return MainNavigationDirections.navGlobalToOperationFinished(result, error);
  }

  @NonNull
  public static NavGlobalToRegApp navGlobalToRegApp(long sessionId, @NonNull String loadUrl,
      boolean loadSession) {
    return MainNavigationDirections.navGlobalToRegApp(sessionId, loadUrl, loadSession);
  }

  @NonNull
  public static NavGlobalToDocumentReader navGlobalToDocumentReader(
      @NonNull DocumentReaderArgs args) {
    return MainNavigationDirections.navGlobalToDocumentReader(args);
  }

  @NonNull
  public static NavGlobalToDefinePin navGlobalToDefinePin(@NonNull DefinePinArgs args) {
    return MainNavigationDirections.navGlobalToDefinePin(args);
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
  public static NavGlobalToQrReader navGlobalToQrReader(@NonNull QRReaderArgs args) {
    return MainNavigationDirections.navGlobalToQrReader(args);
  }

  @NonNull
  public static NavGlobalToSettings navGlobalToSettings(@NonNull SettingsMode settingsMode) {
    return MainNavigationDirections.navGlobalToSettings(settingsMode);
  }
}
