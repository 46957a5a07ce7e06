/*
 * The view states that ObtainCredentialsViewModel emits on its LiveData. Most are empty markers.
 * The rest carry just the data the next step needs: a PIN id, a busy flag, an ICAO message, QR
 * return URL and scheme, a URI to open, an identity, an error or a cancel location. The
 * *Dispatched variants record that the UI has taken a request, so a later answer can be matched to
 * the data saved with it.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivelia.identity.identity.Identity;
import com.brivelia.mobileidlib.viewmodel.ViewState;

public interface ObtainCredentialsViewState extends ViewState {
        
            
        class DefinePinRequest implements ObtainCredentialsViewState {
            /**
             * The id of the PIN configuration to define next; onPinResult later reports it back as
             * the password id.
             */
            @NonNull
            public final String passwordId;
            public DefinePinRequest(@NonNull String passwordId) {
                this.passwordId = passwordId;
            }
        }

        /**
         * Emitted instead of a PIN request when there is no registration-app operation.
         */
        class ConfirmIdentityCreation implements ObtainCredentialsViewState {}

        class StartIdentityCreation implements ObtainCredentialsViewState {}

        class UseBiometricsRequest implements ObtainCredentialsViewState {}
        
        class RegistrationFinished implements ObtainCredentialsViewState { }
        
        /**
         * Carries the identity returned by a successful creation action.
         */
        class IdentityRegistered implements ObtainCredentialsViewState {
            private final Identity identity;

            @Nullable
            public Identity getIdentity() {
                return identity;
            }

            public IdentityRegistered(Identity identity) {
                this.identity = identity;
            }
        }
        
        /**
         * The busy flag chooses between a busy indicator (true) and the page shown for interaction
         * (false).
         */
        class Registering implements ObtainCredentialsViewState {
            private final boolean busy;

            public Registering(boolean busy) {
                this.busy = busy;
            }

            public boolean isBusy() {
                return busy;
            }
        }

        /**
         * While this is the current state, an incoming SMS code is injected at once rather than
         * buffered.
         */
        class SmsAuthenticate implements ObtainCredentialsViewState {}

        class IcaoAuthenticate implements ObtainCredentialsViewState {
            /**
             * Taken from the message query parameter of the icao URL; null when that parameter is
             * absent.
             */
            @Nullable
            public final String message;

            public IcaoAuthenticate(@Nullable String message) {
                this.message = message;
            }
        }


        /**
         * Built from the readqr URL's query parameters scheme and returnurl; either may be null.
         */
        class QrRequest implements ObtainCredentialsViewState {
            private final String returnUrl;
            private final String scheme;

            public QrRequest(String scheme, String returnUrl) {
                this.returnUrl = returnUrl;
                this.scheme = scheme;
            }

            public String getScheme() {
                return scheme;
            }

            public String getReturnUrl() {
                return returnUrl;
            }
        }

        /**
         * Kept after the UI starts scanning; the scanned value is later appended to returnUrl
         * after "?".
         */
        class QrRequestDispatched implements ObtainCredentialsViewState {
            private final String returnUrl;

            public QrRequestDispatched(String returnUrl) {
                this.returnUrl = returnUrl;
            }

            public String getReturnUrl() {
                return returnUrl;
            }
        }

        /**
         * Wraps the pending QR request while camera permission is asked for.
         */
        class CameraPermissionsRequest implements ObtainCredentialsViewState {
            private final QrRequest qrRequest;

            public CameraPermissionsRequest(QrRequest qrRequest) {
                this.qrRequest = qrRequest;
            }

            @NonNull
            public QrRequest getQrRequest() {
                return qrRequest;
            }
        }
        
        /**
         * Holds the same QrRequest, so a granted permission can emit it again unchanged.
         */
        class CameraPermissionsRequestDispatched implements ObtainCredentialsViewState {
            private final QrRequest qrRequest;

            public CameraPermissionsRequestDispatched(QrRequest qrRequest) {
                this.qrRequest = qrRequest;
            }

            @NonNull
            public QrRequest getQrRequest() {
                return qrRequest;
            }
        }

        /**
         * The URI of a link whose openInBrowser parameter was "true".
         */
        class OpenUrlRequest implements ObtainCredentialsViewState {
            private final Uri uri;

            public OpenUrlRequest(Uri uri) {
                this.uri = uri;
            }

            public Uri getUri() {
                return uri;
            }
        }

        /**
         * The state at construction and after registrationFinishedProcessed.
         */
        class Idle implements ObtainCredentialsViewState {}

        /**
         * Used for a failure of the identity-store delete that starts registration.
         */
        class GenericError extends ViewState.SimpleError implements ObtainCredentialsViewState {
            public GenericError(Throwable error) {
                super(error);
            }
        }


        /**
         * Used when the creation action fails without being marked canceled.
         */
        class RegistrationError extends ViewState.SimpleError implements ObtainCredentialsViewState {
            public RegistrationError(Throwable error) {
                super(error);
        }
    }
            
        class RegistrationCanceled implements ObtainCredentialsViewState {
            private final Location where;

            public RegistrationCanceled(Location where) {
                this.where = where;
            }

            public Location getLocation() {
                return where;
            }

            /**
             * OnExternalRequest comes from the no-argument cancel, OnPinDefinition from a canceled
             * PIN, OnWebInteraction from a creation failure treated as a cancel, and
             * OnCameraPermissionDenied from a camera-permission denial.
             */
            public enum Location {
                OnExternalRequest, OnPinDefinition, OnWebInteraction, OnCameraPermissionDenied
            }
        }
        
}
