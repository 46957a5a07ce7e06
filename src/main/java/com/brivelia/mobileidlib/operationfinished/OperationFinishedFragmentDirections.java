/*
 * Builds the NavDirections objects used to navigate away from the operation-finished screen. One
 * action is local to this screen: it is identified only by a resource id and carries no arguments.
 * Every other method is a global action that forwards its arguments unchanged to the matching
 * method of MainNavigationDirections and returns that result. The private constructor and
 * all-static members mean the class is only used through its static calls.
 */
package com.brivelia.mobileidlib.operationfinished;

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

public class OperationFinishedFragmentDirections {
    private OperationFinishedFragmentDirections() {
    }

    @NonNull
    public static NavDirections navOperationFinishedToCredentials() {
        // ActionOnlyNavDirections carries just the action id with an empty argument Bundle, so the
        // destination receives no arguments from this call.
        return new ActionOnlyNavDirections(R.id.nav_operation_finished_to_credentials);
    }

    @NonNull
    public static NavDirections navGlobalToWelcome() {
        // Global actions without arguments return whatever MainNavigationDirections builds, so
        // their targets are defined there and not here.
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
     * Both values pass straight through, and the typed return lets callers adjust arguments on the
     * returned directions before navigating.
     */
    @NonNull
    public static MainNavigationDirections.NavGlobalToOperationFinished navGlobalToOperationFinished(@NonNull String finishAction,
                                                                            @NonNull Bundle finishExtras) {
        return MainNavigationDirections.navGlobalToOperationFinished(finishAction, finishExtras);
    }

    /**
     * The three values are forwarded in the same order they are received.
     */
    @NonNull
    public static MainNavigationDirections.NavGlobalToRegApp navGlobalToRegApp(long idOrg, @NonNull String nameOrg,
                                                      boolean canEnrollDocument) {
        return MainNavigationDirections.navGlobalToRegApp(idOrg, nameOrg, canEnrollDocument);
    }

    /**
     * The argument object is handed on as is, with no null check in this method.
     */
    @NonNull
    public static MainNavigationDirections.NavGlobalToDocumentReader navGlobalToDocumentReader(
            DocumentReaderArgs documentReaderArgs) {
        return MainNavigationDirections.navGlobalToDocumentReader(documentReaderArgs);
    }

    @NonNull
    public static MainNavigationDirections.NavGlobalToDefinePin navGlobalToDefinePin(DefinePinArgs definePinArgs) {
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
            QRReaderArgs qrReaderArgs) {
        return MainNavigationDirections.navGlobalToQrReader(qrReaderArgs);
    }

    /**
     * The settings mode is forwarded unchanged to pick how the settings destination opens.
     */
    @NonNull
    public static MainNavigationDirections.NavGlobalToSettings navGlobalToSettings(@NonNull SettingsMode mode) {
        return MainNavigationDirections.navGlobalToSettings(mode);
    }
}
