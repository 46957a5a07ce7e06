/*
 * Lists the navigation destinations reachable from the NFC reader screen. Each method forwards its
 * arguments unchanged to the matching method of MainNavigationDirections and returns that result.
 * The class holds no state and cannot be instantiated. It only exposes the app-wide actions under
 * this screen's own class name: welcome, credentials, PIN verification and definition, operation
 * finished, app registration, document and QR readers, error reporting, the about pages and
 * settings.
 */
package com.brivelia.mobileidlib.nfc;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

public class NfcReaderFragmentDirections {
  /**
   * Private so the class is used only through its static methods.
   */
  private NfcReaderFragmentDirections() {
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
      @NonNull String message, @NonNull Bundle returnData) {
    // Returns the concrete action type rather than NavDirections, as every argument-taking method
    // here does; message and returnData go through unchanged.
    return MainNavigationDirections.navGlobalToOperationFinished(message, returnData);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long appId,
      @Nullable String appConnectionId, boolean registerMe) {
    // appConnectionId may be null; appId and registerMe are primitives and are always supplied.
    return MainNavigationDirections.navGlobalToRegApp(appId, appConnectionId, registerMe);
  }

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
    // settingsMode is passed through as given, with no check here.
    return MainNavigationDirections.navGlobalToSettings(settingsMode);
  }
}
