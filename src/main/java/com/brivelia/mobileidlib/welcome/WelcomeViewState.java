/*
 * Groups the view states tied to WelcomeViewModel as implementations of one ViewState subtype.
 * Loading, Idle, RegisterIdentityRequest, StartRegAppReissue and StartRegAppWelcomeUrc have no
 * fields, so only their class tells them apart.
 */
package com.brivelia.mobileidlib.welcome;

import com.brivelia.mobileidlib.upgrade.UpdateInfo;
import com.brivelia.mobileidlib.viewmodel.ViewState;

/**
 * Defines view's state related to {@link WelcomeViewModel}.
 */
public interface WelcomeViewState extends ViewState {
    class Loading implements WelcomeViewState { }

    class Idle implements WelcomeViewState { }

    class RegisterIdentityRequest implements WelcomeViewState { }
    class StartRegAppReissue implements WelcomeViewState { }
    class StartRegAppWelcomeUrc implements WelcomeViewState { }

    /**
     * Holds the demo-mode flag passed at construction, which cannot change afterwards.
     */
    class StartDemoMode implements WelcomeViewState {
        public final boolean currentIsDemoMode;

        public StartDemoMode(boolean currentIsDemoMode) {
            this.currentIsDemoMode = currentIsDemoMode;
        }
    }

    /**
     * Wraps the UpdateInfo given at construction, which is read through getUpdateInfo.
     */
    class UpdateAvailable implements WelcomeViewState {
        private final UpdateInfo updateInfo;

        public UpdateAvailable(UpdateInfo updateInfo) {
            this.updateInfo = updateInfo;
        }

        public UpdateInfo getUpdateInfo() {
            return updateInfo;
        }
    }
}
