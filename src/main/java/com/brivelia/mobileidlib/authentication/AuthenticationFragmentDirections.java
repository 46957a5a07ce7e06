/*
 * Exposes the main graph's global navigation actions for use from the authentication screen. Each
 * method only delegates to the matching MainNavigationDirections factory. Actions without data
 * return plain NavDirections. Actions that carry arguments keep their specific action types, so
 * callers get the same objects the main graph would build.
 */
package com.brivelia.mobileidlib.authentication;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

public class AuthenticationFragmentDirections {
  /**
   * Private constructor: the class only offers static methods and is never instantiated.
   */
  private AuthenticationFragmentDirections() {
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
   * Forwards the operation type string and extras bundle unchanged to the shared action.
   */
  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(
      String operationType, Bundle extras) {
    return MainNavigationDirections.navGlobalToOperationFinished(operationType, extras);
  }

  /**
   * Forwards the long uid, string value and first-time flag in the same order they are received.
   */
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long uid,
      String value, boolean firstTime) {
    return MainNavigationDirections.navGlobalToRegApp(uid, value, firstTime);
  }

  public static MainNavigationDirections.NavGlobalToDocumentReader navGlobalToDocumentReader(
      DocumentReaderArgs args) {
    return MainNavigationDirections.navGlobalToDocumentReader(args);
  }

  public static MainNavigationDirections.NavGlobalToDefinePin navGlobalToDefinePin(
      DefinePinArgs args) {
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

  /**
   * Each argument-carrying method passes its args object through untouched.
   */
  public static MainNavigationDirections.NavGlobalToQrReader navGlobalToQrReader(QRReaderArgs args) {
    return MainNavigationDirections.navGlobalToQrReader(args);
  }

  /**
   * Forwards the SettingsMode unchanged.
   */
  public static MainNavigationDirections.NavGlobalToSettings navGlobalToSettings(SettingsMode fm) {
    return MainNavigationDirections.navGlobalToSettings(fm);
  }
}
