/*
 * Builds navigation actions for this screen; each method delegates to the matching global action
 * in MainNavigationDirections.
 */
package com.brivelia.mobileidlib.verificationpin;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.definepin.DefinePinArgs;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;

public class VerificationPinFragmentDirections {
  /**
   * Private so the class only serves its static methods.
   */
  private VerificationPinFragmentDirections() {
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
   * Passes the command and data bundle unchanged to the global action.
   */
  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(
      String command, Bundle data) {
    return MainNavigationDirections.navGlobalToOperationFinished(command, data);
  }

  /**
   * Passes spId, credentialId and isNoDocReg unchanged to the global action.
   */
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long spId,
      String credentialId, boolean isNoDocReg) {
    return MainNavigationDirections.navGlobalToRegApp(spId, credentialId, isNoDocReg);
  }

  public static MainNavigationDirections.NavGlobalToDocumentReader navGlobalToDocumentReader(
      DocumentReaderArgs chipArgs) {
    return MainNavigationDirections.navGlobalToDocumentReader(chipArgs);
  }

  public static MainNavigationDirections.NavGlobalToDefinePin navGlobalToDefinePin(
      DefinePinArgs pinArgs) {
    return MainNavigationDirections.navGlobalToDefinePin(pinArgs);
  }
}
