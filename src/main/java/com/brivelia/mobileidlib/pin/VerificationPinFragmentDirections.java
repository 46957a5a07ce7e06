/*
 * Gives the PIN verification screen the app-wide navigation actions. Each static method returns
 * the matching global direction from MainNavigationDirections unchanged and passes any arguments
 * straight through. The private constructor keeps the class from being instantiated.
 */
package com.brivelia.mobileidlib.pin;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

public class VerificationPinFragmentDirections {
  private VerificationPinFragmentDirections() {
  }

  /**
   * Methods that return plain NavDirections take no arguments; the methods with typed return
   * values pass their arguments on as given.
   */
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
   * op must not be null; registrationResult may be null and is forwarded as given.
   */
  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(
      @NonNull String op, @Nullable Bundle registrationResult) {
    return MainNavigationDirections.navGlobalToOperationFinished(op, registrationResult);
  }

  /**
   * Forwards the subject uid, the URL and the introduction flag in that order; url carries no
   * nullness annotation here.
   */
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long subjectUid,
      String url, boolean showIntroduction) {
    return MainNavigationDirections.navGlobalToRegApp(subjectUid, url, showIntroduction);
  }

  public static MainNavigationDirections.NavGlobalToDocumentReader navGlobalToDocumentReader(
      @NonNull DocumentReaderArgs args) {
    return MainNavigationDirections.navGlobalToDocumentReader(args);
  }

  public static MainNavigationDirections.NavGlobalToDefinePin navGlobalToDefinePin(
      @NonNull DefinePinArgs pinArgs) {
    return MainNavigationDirections.navGlobalToDefinePin(pinArgs);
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

  public static MainNavigationDirections.NavGlobalToQrReader navGlobalToQrReader(
      @NonNull QRReaderArgs qrReaderArgs) {
    return MainNavigationDirections.navGlobalToQrReader(qrReaderArgs);
  }

  /**
   * mode may be null and is forwarded unchanged; this class does nothing else with it.
   */
  public static MainNavigationDirections.NavGlobalToSettings navGlobalToSettings(
      @Nullable SettingsMode mode) {
    return MainNavigationDirections.navGlobalToSettings(mode);
  }
}
