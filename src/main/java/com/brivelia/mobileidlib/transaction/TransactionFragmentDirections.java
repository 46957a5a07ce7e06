/*
 * Exposes the app-wide navigation actions under this fragment's name, so the transaction screen
 * can build NavDirections without referring to MainNavigationDirections itself. Each method passes
 * its arguments straight to the MainNavigationDirections method of the same name and returns that
 * result unchanged. Destinations and argument handling are therefore defined entirely in
 * MainNavigationDirections, and a change there shows up here with no edit.
 */
package com.brivelia.mobileidlib.transaction;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

public class TransactionFragmentDirections {
  /**
   * Private so the class is used only through its static methods.
   */
  private TransactionFragmentDirections() {
  }

  /**
   * Actions without arguments return plain NavDirections; those that take arguments keep the more
   * specific return type of MainNavigationDirections.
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

  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(String activityTitle,
      Bundle outputExtras) {
    return MainNavigationDirections.navGlobalToOperationFinished(activityTitle, outputExtras);
  }

  /**
   * Arguments are forwarded in the order serverId, serverName, isPending.
   */
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long serverId, String serverName,
      boolean isPending) {
    return MainNavigationDirections.navGlobalToRegApp(serverId, serverName, isPending);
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

  public static MainNavigationDirections.NavGlobalToSettings navGlobalToSettings(SettingsMode args) {
    return MainNavigationDirections.navGlobalToSettings(args);
  }
}
