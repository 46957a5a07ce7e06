/*
 * Exposes the app-wide navigation actions from MainNavigationDirections to the define-PIN screen.
 * Every method passes its arguments unchanged to the static method of the same name there and
 * returns what that method returns. A caller therefore gets the same NavDirections objects it
 * would get from MainNavigationDirections directly. The actions that carry arguments return typed
 * direction classes, which can be handed to a NavController.
 */
package com.brivelia.mobileidlib.definepin;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.document.DocumentReaderArgs;

public class DefinePinFragmentDirections {
  /**
   * The private constructor keeps this a holder of static methods that is never instantiated.
   */
  private DefinePinFragmentDirections() {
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
   * operation and reportBundle pass through with no null checks here, unlike the annotated
   * parameters of the other argument-taking actions.
   */
  @NonNull
  public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(
      String operation, Bundle reportBundle) {
    return MainNavigationDirections.navGlobalToOperationFinished(operation, reportBundle);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long appId,
      @Nullable String appTitle, boolean checkForPending) {
    return MainNavigationDirections.navGlobalToRegApp(appId, appTitle, checkForPending);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToDocumentReader navGlobalToDocumentReader(
      @NonNull DocumentReaderArgs documentReaderArgs) {
    return MainNavigationDirections.navGlobalToDocumentReader(documentReaderArgs);
  }

  @NonNull
  public static MainNavigationDirections.NavGlobalToDefinePin navGlobalToDefinePin(
      @NonNull DefinePinArgs definePinArgs) {
    return MainNavigationDirections.navGlobalToDefinePin(definePinArgs);
  }
}
