/*
 * Lists the navigation targets reachable from the document form. Every method delegates to the
 * same-named global action in MainNavigationDirections, so destinations and argument rules are
 * defined there and this class adds none of its own.
 */
package com.brivelia.mobileidlib.document;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

public class DocumentFormFragmentDirections {
  /**
   * Private constructor, since the class offers only static methods.
   */
  private DocumentFormFragmentDirections() {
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
   * Passes the message and result Bundle unchanged to the global operation-finished action.
   */
  @NonNull
  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(
      String message, Bundle result) {
    return MainNavigationDirections.navGlobalToOperationFinished(message, result);
  }

  /**
   * Forwards the activation code, QR content and skipDownload flag in the same order.
   */
  @NonNull
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long activationCode,
      String qrCodeContent, boolean skipDownload) {
    return MainNavigationDirections.navGlobalToRegApp(activationCode, qrCodeContent, skipDownload);
  }

  /**
   * DocumentReaderArgs has no import, so it resolves within this package,
   * com.brivelia.mobileidlib.document.
   */
  @NonNull
  public static MainNavigationDirections.NavGlobalToDocumentReader navGlobalToDocumentReader(
      @NonNull DocumentReaderArgs documentReaderArgs) {
    return MainNavigationDirections.navGlobalToDocumentReader(documentReaderArgs);
  }

  /**
   * Requires a non-null DefinePinArgs, as annotated, and hands the value over unchanged.
   */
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
  public static MainNavigationDirections.NavGlobalToQrReader navGlobalToQrReader(
      @NonNull QRReaderArgs qrReaderArgs) {
    return MainNavigationDirections.navGlobalToQrReader(qrReaderArgs);
  }

  /**
   * Returns the typed action object, which callers navigate with, carrying the chosen
   * SettingsMode.
   */
  @NonNull
  public static MainNavigationDirections.NavGlobalToSettings navGlobalToSettings(
      @NonNull SettingsMode settingsMode) {
    return MainNavigationDirections.navGlobalToSettings(settingsMode);
  }
}
