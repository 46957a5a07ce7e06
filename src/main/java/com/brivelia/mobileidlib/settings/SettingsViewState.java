/*
 * Describes the states the settings screen can report, each a nested class implementing
 * SettingsViewState. Classes without fields act as plain markers. The others carry what a view
 * needs in order to react: a password id, a purpose or status enum, a biometric result flag or two
 * deletion flags. The two error states pass their Throwable to SimpleError.
 */
package com.brivelia.mobileidlib.settings;

import com.brivelia.mobileidlib.viewmodel.ViewState;

public interface SettingsViewState extends ViewState {

    class Idle implements SettingsViewState {
    }

    /**
     * Asks for the user's credentials for the given password id, and purpose tells whether they
     * are needed to define a PIN or to enable biometrics.
     */
    class CredentialsRequest implements SettingsViewState {
        public enum Purpose {DefiningPin, EnableBiometric}
        public final Purpose purpose;
        public final String passwordId;

        public CredentialsRequest(String passwordId, Purpose purpose) {
            this.passwordId = passwordId;
            this.purpose = purpose;
        }
    }

    class EnableBiometricAuthPrompt implements SettingsViewState{}

    class EnableBiometricCompleted implements SettingsViewState{
        public final boolean enabled;

        public EnableBiometricCompleted(boolean enabled) {
            this.enabled = enabled;
        }
    }

    class DisableBiometric implements SettingsViewState {
    }

    class DefiningPin implements SettingsViewState {
        public enum Status { NewPinRequest, Terminated }
        public final String passwordId;
        public final Status status;

        public DefiningPin( String passwordId, Status status){
            this.passwordId = passwordId;
            this.status = status;
        }
    }

    class DefinePinError extends SimpleError implements SettingsViewState{

        public DefinePinError(Throwable error) {
            super(error);
        }
    }

    class DeletingIdentity implements SettingsViewState {
    }

    /**
     * Both flags are stored as given, so a deletion may report PIN locked, PIN forgot, both or
     * neither.
     */
    class IdentityDeleted implements SettingsViewState {
        public final boolean pinLocked;
        public final boolean pinForgot;

        public IdentityDeleted(boolean pinLocked, boolean pinForgot) {
            this.pinLocked = pinLocked;
            this.pinForgot = pinForgot;
        }
    }

    class DeleteIdentityError extends SimpleError implements SettingsViewState{

        public DeleteIdentityError(Throwable error) {
            super(error);
        }
    }
}
