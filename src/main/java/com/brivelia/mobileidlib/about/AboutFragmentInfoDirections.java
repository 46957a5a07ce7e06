/*
 * Lets the about-info screen reach the app's global navigation actions through its own class. All
 * thirteen static methods only forward to the MainNavigationDirections method of the same name,
 * passing arguments through and returning the result unchanged. No state is kept and the private
 * constructor blocks instances, so a change to a destination belongs in MainNavigationDirections
 * rather than here.
 */
package com.brivelia.mobileidlib.about;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

public class AboutFragmentInfoDirections {
  /**
   * Private constructor: the class is used only through its static methods.
   */
  private AboutFragmentInfoDirections() {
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
   * The operation string and finish bundle reach MainNavigationDirections unchanged; nothing here
   * inspects them.
   */
  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(String operation,
      Bundle finishArgs) {
    return MainNavigationDirections.navGlobalToOperationFinished(operation, finishArgs);
  }

  /**
   * operationId, regId and force are forwarded in the same order they arrive.
   */
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long operationId, String regId, boolean force) {
    return MainNavigationDirections.navGlobalToRegApp(operationId, regId, force);
  }

  public static MainNavigationDirections.NavGlobalToDocumentReader navGlobalToDocumentReader(DocumentReaderArgs args) {
    return MainNavigationDirections.navGlobalToDocumentReader(args);
  }

  public static MainNavigationDirections.NavGlobalToDefinePin navGlobalToDefinePin(DefinePinArgs args) {
    return MainNavigationDirections.navGlobalToDefinePin(args);
  }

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

  /**
   * Returns the typed settings action built from the given SettingsMode, so the caller receives
   * MainNavigationDirections.NavGlobalToSettings rather than plain NavDirections.
   */
  public static MainNavigationDirections.NavGlobalToSettings navGlobalToSettings(SettingsMode mode) {
    return MainNavigationDirections.navGlobalToSettings(mode);
  }
}
