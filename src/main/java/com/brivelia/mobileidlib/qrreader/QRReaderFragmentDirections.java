/*
 * Navigation actions available from the QR reader screen, each a static method that delegates to
 * the matching global action in MainNavigationDirections. Methods without parameters return plain
 * NavDirections, while those with parameters return the typed action classes built from the given
 * values.
 */
package com.brivelia.mobileidlib.qrreader;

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
import com.brivelia.mobileidlib.settings.SettingsMode;

public class QRReaderFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private QRReaderFragmentDirections() {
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
  public static NavGlobalToOperationFinished navGlobalToOperationFinished(
      @Nullable String message, @Nullable Bundle dialogResult) {
    return MainNavigationDirections.navGlobalToOperationFinished(message, dialogResult);
  }

  @NonNull
  public static NavGlobalToRegApp navGlobalToRegApp(long certId, @NonNull String code,
      boolean qrRequested) {
    return MainNavigationDirections.navGlobalToRegApp(certId, code, qrRequested);
  }

  @NonNull
  public static NavGlobalToDocumentReader navGlobalToDocumentReader(
      @NonNull DocumentReaderArgs documentReaderArgs) {
    return MainNavigationDirections.navGlobalToDocumentReader(documentReaderArgs);
  }

  @NonNull
  public static NavGlobalToDefinePin navGlobalToDefinePin(@NonNull DefinePinArgs definePinArgs) {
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
  public static NavGlobalToQrReader navGlobalToQrReader(@NonNull QRReaderArgs qrReaderArgs) {
    return MainNavigationDirections.navGlobalToQrReader(qrReaderArgs);
  }

  @NonNull
  public static NavGlobalToSettings navGlobalToSettings(@NonNull SettingsMode mode) {
    return MainNavigationDirections.navGlobalToSettings(mode);
  }
}
