/*
 * Gives the credentials screen typed NavDirections for every action it can take. The three local
 * actions are argument-free ActionOnlyNavDirections built from ids declared on this screen's
 * destination. Each navGlobalTo method forwards unchanged to MainNavigationDirections, where the
 * destination ids and argument handling live. A change to a global action's arguments therefore
 * surfaces through both classes.
 */
package com.brivelia.mobileidlib.credentials;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;
import com.brivelia.mobileidlib.settings.SettingsMode;

/**
 * Navigation actions from the credentials screen: the three operation screens, plus delegates to
 * the global actions in MainNavigationDirections.
 */
public class CredentialsFragmentDirections {
  /**
   * This class holds only static factories and cannot be instantiated.
   */
  private CredentialsFragmentDirections() {
  }

  @NonNull
  public static NavDirections navCredentialsToAuthentication() {
    // This action carries no arguments; the operation travels through OperationViewModel.
    return new ActionOnlyNavDirections(R.id.nav_credentials_to_authentication);
  }

  /**
   * The action id must be reachable from the current destination; NavController.navigate throws
   * IllegalArgumentException when it cannot resolve it. This holds for all three local actions.
   */
  @NonNull
  public static NavDirections navCredentialsToSignPdf() {
    return new ActionOnlyNavDirections(R.id.nav_credentials_to_sign_pdf);
  }

  @NonNull
  public static NavDirections navCredentialsToTransaction() {
    return new ActionOnlyNavDirections(R.id.nav_credentials_to_transaction);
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
   * Both arguments are required non-null and are stored in the returned typed action as
   * destination arguments.
   */
  @NonNull
  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(
      @NonNull String operationResult, @NonNull Bundle operationData) {
    return MainNavigationDirections.navGlobalToOperationFinished(operationResult, operationData);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long id,
      @NonNull String startUri, boolean loadDemoRules) {
    return MainNavigationDirections.navGlobalToRegApp(id, startUri, loadDemoRules);
  }

  /**
   * The args object is forwarded as given; the returned NavGlobalToDocumentReader carries it to
   * the destination.
   */
  @NonNull
  public static MainNavigationDirections.NavGlobalToDocumentReader navGlobalToDocumentReader(
      @NonNull DocumentReaderArgs data) {
    return MainNavigationDirections.navGlobalToDocumentReader(data);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToDefinePin navGlobalToDefinePin(
      @NonNull DefinePinArgs data) {
    return MainNavigationDirections.navGlobalToDefinePin(data);
  }

  /**
   * The remaining argument-free global actions return plain NavDirections, so no argument object
   * has to be built.
   */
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
      @NonNull QRReaderArgs data) {
    return MainNavigationDirections.navGlobalToQrReader(data);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToSettings navGlobalToSettings(
      @NonNull SettingsMode mode) {
    return MainNavigationDirections.navGlobalToSettings(mode);
  }
}
