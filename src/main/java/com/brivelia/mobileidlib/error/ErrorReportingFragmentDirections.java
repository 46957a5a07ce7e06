/*
 * Exposes, for use from the error-reporting screen, the app-wide navigation actions defined in
 * MainNavigationDirections. Every method forwards its arguments unchanged to the same-named method
 * there and returns that result, so the available destinations and any checks on their arguments
 * are decided in MainNavigationDirections alone.
 */
package com.brivelia.mobileidlib.error;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

public class ErrorReportingFragmentDirections {
  /**
   * Private constructor: only the static methods are meant to be used.
   */
  private ErrorReportingFragmentDirections() {
  }

  public static NavDirections navGlobalToWelcome() {
    return MainNavigationDirections.navGlobalToWelcome();
  }

  public static NavDirections navGlobalToCredentials() {
    return MainNavigationDirections.navGlobalToCredentials();
  }

  public static NavDirections navGlobalToVerificationPin() {
    return MainNavigationDirections.navGlobalToVerificationPin();
  }

  /**
   * Returns the specific action type rather than plain NavDirections, which keeps whatever extra
   * methods that type offers available to callers; error and args pass through as given.
   */
  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(
      String error, Bundle args) {
    return MainNavigationDirections.navGlobalToOperationFinished(error, args);
  }

  /**
   * appId, appName and autoReplyEnabled go through unchanged; the returned action carries them to
   * the registered-app destination.
   */
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long appId,
                                                                             String appName,
                                                                             boolean autoReplyEnabled) {
    return MainNavigationDirections.navGlobalToRegApp(appId, appName, autoReplyEnabled);
  }

  public static MainNavigationDirections.NavGlobalToDocumentReader navGlobalToDocumentReader(
      DocumentReaderArgs args) {
    return MainNavigationDirections.navGlobalToDocumentReader(args);
  }

  public static MainNavigationDirections.NavGlobalToDefinePin navGlobalToDefinePin(
      DefinePinArgs args) {
    return MainNavigationDirections.navGlobalToDefinePin(args);
  }

  /**
   * Also offered from this screen, although it leads to the error-reporting destination itself.
   */
  public static NavDirections navGlobalToErrorReporting() {
    return MainNavigationDirections.navGlobalToErrorReporting();
  }

  public static NavDirections navGlobalToAbout() {
    return MainNavigationDirections.navGlobalToAbout();
  }

  public static NavDirections navGlobalToAboutAck() {
    return MainNavigationDirections.navGlobalToAboutAck();
  }

  public static NavDirections navGlobalToAboutInfo() {
    return MainNavigationDirections.navGlobalToAboutInfo();
  }

  public static MainNavigationDirections.NavGlobalToQrReader navGlobalToQrReader(QRReaderArgs args) {
    return MainNavigationDirections.navGlobalToQrReader(args);
  }

  public static MainNavigationDirections.NavGlobalToSettings navGlobalToSettings(
      SettingsMode settingsMode) {
    return MainNavigationDirections.navGlobalToSettings(settingsMode);
  }
}
