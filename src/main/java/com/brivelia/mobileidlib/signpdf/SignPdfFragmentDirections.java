/*
 * Gives the sign PDF screen static factory methods for navigation actions. Each one forwards its
 * arguments unchanged to the matching method of MainNavigationDirections, so every destination
 * reachable from here is a global action defined there. The nullability annotations on the
 * parameters mirror those of the delegated methods.
 */
package com.brivelia.mobileidlib.signpdf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

public class SignPdfFragmentDirections {
  /**
   * Private, so the class is used only through its static methods and is never instantiated.
   */
  private SignPdfFragmentDirections() {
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
   * operationType must be non-null while the extras bundle may be null, and both are passed
   * through as given.
   */
  @NonNull
  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(
      @NonNull String operationType, @Nullable Bundle mainActivityExtras) {
    return MainNavigationDirections.navGlobalToOperationFinished(operationType, mainActivityExtras);
  }

  /**
   * The app id, name and registration flag are forwarded unchanged to the typed RegApp action.
   */
  @NonNull
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long appId,
      @NonNull String appName, boolean isRegAppOperation) {
    return MainNavigationDirections.navGlobalToRegApp(appId, appName, isRegAppOperation);
  }

  /**
   * Typed argument objects such as DocumentReaderArgs, DefinePinArgs, QRReaderArgs and
   * SettingsMode are required and are handed on without being checked here.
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
      @NonNull SettingsMode mode) {
    return MainNavigationDirections.navGlobalToSettings(mode);
  }
}
