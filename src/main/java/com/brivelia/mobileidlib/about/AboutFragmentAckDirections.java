/*
 * Navigation helpers for the acknowledgements screen. This destination has no actions of its own,
 * so each method returns the matching global action from MainNavigationDirections and passes its
 * arguments through unchanged. The private constructor leaves the class usable only through its
 * static methods. Callers hand the returned directions to a NavController, as AboutFragment does
 * with the MainNavigationDirections equivalents.
 */
package com.brivelia.mobileidlib.about;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

public class AboutFragmentAckDirections {
  private AboutFragmentAckDirections() {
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
      @NonNull String operation, @Nullable Bundle resultData) {
    // Returns the specific action type rather than NavDirections because this action carries
    // arguments.
    return MainNavigationDirections.navGlobalToOperationFinished(operation, resultData);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long credentialId,
      @NonNull String phoneNumber, boolean isAppUpdated) {
    // Arguments are passed by position, so their order must match that of the global action.
    return MainNavigationDirections.navGlobalToRegApp(credentialId, phoneNumber, isAppUpdated);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToDocumentReader navGlobalToDocumentReader(
      @NonNull DocumentReaderArgs arguments) {
    // The argument object is handed over unchanged; building and validating it is up to the
    // caller.
    return MainNavigationDirections.navGlobalToDocumentReader(arguments);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToDefinePin navGlobalToDefinePin(
      @NonNull DefinePinArgs arguments) {
    return MainNavigationDirections.navGlobalToDefinePin(arguments);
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
      @NonNull QRReaderArgs qrReader) {
    return MainNavigationDirections.navGlobalToQrReader(qrReader);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToSettings navGlobalToSettings(
      @NonNull SettingsMode mode) {
    return MainNavigationDirections.navGlobalToSettings(mode);
  }
}
