/*
 * The view states that OpenURLViewModel publishes and OpenURLFragment renders, one nested class
 * per outcome; the fragment tells them apart with instanceof.
 */
package com.brivelia.mobileidlib.openURL;

import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.viewmodel.ViewState;

public interface OpenURLViewState extends ViewState {

    class IdentityVerified implements OpenURLViewState {
        /**
         * May be null, because handleInitialized passes its url through without a check.
         */
        private final  OperationStarterUrl url;

        public IdentityVerified(OperationStarterUrl url) {
            this.url = url;
        }

        public OperationStarterUrl getOperationUrl() {
            return url;
        }
    }

    class RegAppReissue implements OpenURLViewState {

        private final boolean identitiesIsEmpty;

        public RegAppReissue(boolean identitiesIsEmpty) {
            this.identitiesIsEmpty = identitiesIsEmpty;
        }

        public boolean getIdentitiesIsEmpty() {
            return identitiesIsEmpty;
        }
    }

    class RegAppCallback implements OpenURLViewState {
        /**
         * Taken from the link's url query parameter, so it may be null.
         */
        public final String url;

        public RegAppCallback(String url) {
            this.url = url;
        }
    }

    /**
     * These marker states carry no data; MissingIdentity also stands for any failure while opening
     * the operation.
     */
    class MissingIdentity implements OpenURLViewState { }

    class InitializingApplication implements OpenURLViewState { }
}
