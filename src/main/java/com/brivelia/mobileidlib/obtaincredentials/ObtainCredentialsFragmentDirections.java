/*
 * Exposes the global navigation actions under this screen's directions class. Every method returns
 * the MainNavigationDirections action of the same name, with its arguments passed unchanged, so
 * callers here reach the same destinations as through the global graph. The class has no actions
 * of its own.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

public class ObtainCredentialsFragmentDirections {
  /**
   * Private constructor: the class is used only through its static methods.
   */
  private ObtainCredentialsFragmentDirections() {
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
   * requestKey must be non-null, while params may be null and is passed on as given.
   */
  @NonNull
  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(
      @NonNull String requestKey, @Nullable Bundle params) {
    return MainNavigationDirections.navGlobalToOperationFinished(requestKey, params);
  }

  /**
   * actionId, scheme and didNotContextSwitch are forwarded in this order.
   */
  @NonNull
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long actionId,
      @NonNull String scheme, boolean didNotContextSwitch) {
    return MainNavigationDirections.navGlobalToRegApp(actionId, scheme, didNotContextSwitch);
  }

  /**
   * Returns the concrete MainNavigationDirections action type rather than plain NavDirections,
   * matching what the global method returns.
   */
  @NonNull
  public static MainNavigationDirections.NavGlobalToDocumentReader navGlobalToDocumentReader(
      @NonNull DocumentReaderArgs args) {
    return MainNavigationDirections.navGlobalToDocumentReader(args);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToDefinePin navGlobalToDefinePin(
      @NonNull DefinePinArgs args) {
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
  public static MainNavigationDirections.NavGlobalToQrReader navGlobalToQrReader(
      @NonNull QRReaderArgs args) {
    return MainNavigationDirections.navGlobalToQrReader(args);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToSettings navGlobalToSettings(
      @NonNull SettingsMode settingsMode) {
    return MainNavigationDirections.navGlobalToSettings(settingsMode);
  }
}
