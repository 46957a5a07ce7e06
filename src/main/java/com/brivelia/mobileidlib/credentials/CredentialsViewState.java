/*
 * Defines every state the credentials view model publishes. States that know the identity extend
 * WithIdentity, so it can be read from any of them. WithIdentityNext states wrap another such
 * state as getNextState, which lets retrieveDone stack an OTP or update prompt on top of the main
 * result. Error states expose their Throwable through WithError or SimpleError, and the loading
 * and welcome states carry no data.
 */
package com.brivelia.mobileidlib.credentials;

import com.brivelia.identity.identity.Identity;
import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.regapp.RegAppOtpData;
import com.brivelia.mobileidlib.upgrade.UpdateInfo;
import com.brivelia.mobileidlib.viewmodel.ViewState;

public interface CredentialsViewState extends ViewState {

    // No operation pending and a RegApp reissue was requested
    class StartRegAppReissue extends WithIdentity {
        /**
         * retrieveDone builds this only when no operation was found and a reissue was requested.
         */
        public StartRegAppReissue(Identity identity) {
            super(identity);
        }
    }

    /**
     * Has no identity, so processPendingOperations and errorProcessed ignore it.
     */
    class Welcome implements CredentialsViewState {}

    // The identity could not be retrieved
    class GetIdentityError extends ViewState.SimpleError implements CredentialsViewState {
        /**
         * The URL resetOperation was called with; null when that call had none or when the error
         * came from forceSyncIdentity.
         */
        private final OperationStarterUrl operationUrl;

        public GetIdentityError(OperationStarterUrl operationUrl, Throwable error) {
            super(error);
            this.operationUrl = operationUrl;
        }

        public OperationStarterUrl getOperationUrl() {
            return operationUrl;
        }
    }

    // Shown while the identity is being loaded
    class LoadingIdentity implements CredentialsViewState {}

    // Result after identity has been retrieved
    abstract class WithIdentity implements CredentialsViewState {
        /**
         * The identity is fixed at construction; every subclass passes it up.
         */
        protected WithIdentity(Identity identity) {
            this.identity = identity;
        }

        public Identity getIdentity() {
            return identity;
        }

        private final Identity identity;
    }

    class LoadingOperation extends WithIdentity {
        public LoadingOperation(Identity identity) {
            super(identity);
        }
    }

    /**
     * Set when the combined extra checks and operation lookup in retrieve fail; keeping the
     * identity lets errorProcessed return to ShowCredentials.
     */
    class LoadOperationError extends WithIdentity implements WithError {
        public LoadOperationError(Identity identity, Throwable error) {
            super(identity);
            this.error = error;
        }

        private final Throwable error;

        @Override
        public Throwable getError() {
            return error;
        }
    }

    /**
     * As built by retrieveDone, the operation is never RetrievedOperation.NONE.
     */
    class OperationLoaded extends WithIdentity {
        public OperationLoaded(Identity identity, RetrievedOperation operation) {
            super(identity);
            this.operation = operation;
        }

        public RetrievedOperation getOperation() {
            return this.operation;
        }

        private final RetrievedOperation operation;
    }

    /**
     * apiLevelError sets this after the cancel attempt, whether the attempt succeeded or failed.
     */
    class ApiLevelError extends WithIdentity {
        public ApiLevelError(Identity identity, RetrievedOperation operation) {
            super(identity);
            this.operation = operation;
        }

        public RetrievedOperation getOperation() {
            return this.operation;
        }

        private final RetrievedOperation operation;
    }

    // Shown while the identity is being deleted
    class DeletingIdentity implements CredentialsViewState {}

    /**
     * Set when identityDeleter fails; the identity is the one passed to deleteIdentity.
     */
    class DeleteIdentityError extends WithIdentity implements WithError {
        public DeleteIdentityError(Identity identity, Throwable error) {
            super(identity);
            this.error = error;
        }

        private final Throwable error;

        @Override
        public Throwable getError() {
            return error;
        }
    }

    // Identity has been deleted
    class IdentityDeleted extends WithIdentity {
        /**
         * Carries the identity passed to deleteIdentity, even though it has just been deleted.
         */
        public IdentityDeleted(Identity identity, boolean startRegAppReissue) {
            super(identity);
            this.startRegAppReissue = startRegAppReissue;
        }

        // Whether a RegApp reissue should start after the deletion
        public final boolean startRegAppReissue;
    }

    // Base class for wrapping other states
    abstract class WithIdentityNext extends WithIdentity {
        /**
         * Takes its identity from the wrapped state, so a wrapper and its inner state report the
         * same identity.
         */
        public WithIdentityNext(WithIdentity identity) {
            super(identity.getIdentity());
            this.nextState = identity;
        }

        private final WithIdentity nextState;

        public WithIdentity getNextState() {
            return nextState;
        }
    }

    // RegApp OTP data to be handled before the next state
    class RegAppOtp extends WithIdentityNext {
        /**
         * As built by retrieveDone, otpData is either available or RegAppOtpData.ERROR.
         */
        public RegAppOtp(RegAppOtpData otpData, WithIdentity identity) {
            super(identity);
            this.otpData = otpData;
        }

        public RegAppOtpData getOtpData() {
            return otpData;
        }

        private final RegAppOtpData otpData;
    }

    // New version of application available
    class UpdateAvailable extends WithIdentityNext {
        /**
         * Built only when the update check reports an available update.
         */
        public UpdateAvailable(UpdateInfo updateInfo, WithIdentity identity) {
            super(identity);
            this.updateInfo = updateInfo;
        }

        public UpdateInfo getUpdateInfo() {
            return updateInfo;
        }

        private final UpdateInfo updateInfo;
    }

    // Nothing to process
    class ShowCredentials extends WithIdentity {
        /**
         * Reached from retrieveDone, errorProcessed, operationLoadedProcessed and
         * forceSyncIdentity.
         */
        public ShowCredentials(Identity identity) {
            super(identity);
        }
    }
}
