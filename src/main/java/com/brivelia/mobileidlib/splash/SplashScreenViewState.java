/*
 * Lists the states the splash screen view can be in, each a class implementing ViewState. The four
 * error states carry the causing Throwable through ViewState.SimpleError. CredentialsCreated,
 * CredentialsNotCreated, InitializingApplication and Idle hold no data, so they are told apart by
 * their type alone.
 */
package com.brivelia.mobileidlib.splash;

import com.brivelia.mobileidlib.viewmodel.ViewState;

public interface SplashScreenViewState extends ViewState {

    class CredentialsCreated implements SplashScreenViewState {
    }

    class CredentialsNotCreated implements SplashScreenViewState {
    }

    /**
     * Differs from InitializationRecoverableError only by its class, so any handling difference
     * depends on an instanceof check.
     */
    class InitializationUnRecoverableError extends ViewState.SimpleError implements SplashScreenViewState {

        public InitializationUnRecoverableError(Throwable error) {
            super(error);
        }
    }

    class InitializationRecoverableError extends ViewState.SimpleError implements SplashScreenViewState {

        public InitializationRecoverableError(Throwable error) {
            super(error);
        }
    }

    class GeneralError extends ViewState.SimpleError implements SplashScreenViewState {

        public GeneralError(Throwable error) {
            super(error);
        }
    }

    class RootDetectionError extends ViewState.SimpleError implements SplashScreenViewState {

        public RootDetectionError(Throwable error) {
            super(error);
        }
    }

    class InitializingApplication implements SplashScreenViewState {

    }

    class Idle implements SplashScreenViewState {

    }

}
