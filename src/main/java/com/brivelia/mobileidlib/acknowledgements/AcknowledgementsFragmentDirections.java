/*
 * Exposes the app-wide navigation actions to the acknowledgements screen. Each static call is
 * forwarded, with the same arguments, to the matching method of MainNavigationDirections. Actions
 * without arguments come back as plain NavDirections. Actions that carry a request id, provider
 * data or an args object return the specific MainNavigationDirections type that the forwarded call
 * builds. No state is kept, so the methods can be called in any order.
 */
package com.brivelia.mobileidlib.acknowledgements;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;
import com.brivelia.mobileidlib.pin.DefinePinArgs;
import com.brivelia.mobileidlib.qrreader.QRReaderArgs;

public class AcknowledgementsFragmentDirections {
  /**
   * Private so the class only holds static factory methods and is never instantiated.
   */
  private AcknowledgementsFragmentDirections() {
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
   * requestId and result are passed through unchanged, with no checks in this class.
   */
  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(
      String requestId, Bundle result) {
    return MainNavigationDirections.navGlobalToOperationFinished(requestId, result);
  }

  /**
   * idProvider, idDevice and isNewProof are forwarded as given, so any meaning or range they carry
   * is defined by the target destination.
   */
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long idProvider,
      String idDevice, boolean isNewProof) {
    return MainNavigationDirections.navGlobalToRegApp(idProvider, idDevice, isNewProof);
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

  public static NavDirections navGlobalToAcknowledgements() {
    return MainNavigationDirections.navGlobalToAcknowledgements();
  }

  public static MainNavigationDirections.NavGlobalToQrReader navGlobalToQrReader(QRReaderArgs args) {
    return MainNavigationDirections.navGlobalToQrReader(args);
  }
}
