/*
 * Turns a deep-link URI into a single view state for OpenURLFragment. openOperation first
 * publishes InitializingApplication, then waits for application initialisation and checks whether
 * any identities exist. On success, handleInitialized converts the URI to an OperationStarterUrl
 * and picks reg-app reissue, reg-app callback, missing identity or identity verified. For reg-app
 * links it consults the RegAppViewModel passed in, whose handleCallback runs as part of that
 * check.
 */
package com.brivelia.mobileidlib.openURL;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.brivelia.mobileidlib.ApplicationInitializer;
import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.regapp.RegAppViewModel;
import com.brivelia.mobileidlib.regapp.RegAppOperation;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

public class OpenURLViewModel extends BaseViewModel {
    private static final String ComponentName = "OpenURLViewModel";

    private final IdentityManagerProvider identityManagerProvider;
    private final ApplicationInitializer applicationInitializer;
    private final Logger logger;

    @Inject
    public OpenURLViewModel(
            ApplicationInitializer applicationInitializer,
            IdentityManagerProvider identityManagerProvider,
            Logger logger) {
        this.identityManagerProvider = identityManagerProvider;
        this.applicationInitializer = applicationInitializer;
        this.logger = logger;

        // state is not declared here, so it is inherited; the fragment reads it through getState.
        state = new MutableLiveData<>();
    }

    public void openOperation(Uri uri, String callerApplicationId, RegAppViewModel regAppViewModel) {
        logger.log(ComponentName, "openOperation: " + uri);
        // LiveData.setValue must run on the main thread, so openOperation must be called from it.
        state.setValue(new OpenURLViewState.InitializingApplication());
        // Initialization and the identity lookup run on the computation scheduler. Results come
        // back on the main thread for setValue. Any failure in either is logged and becomes
        // MissingIdentity.
        applicationInitializer.initialize()
                .toSingle(() -> identityManagerProvider.get().identities().get().isEmpty())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(identitiesIsEmpty -> {
                            logger.log(ComponentName, "URLOperationHandled");
                            // OperationStarterUrl.convert runs on the main thread here, after the
                            // identity check has finished.
                            state.setValue(handleInitialized(
                                    identitiesIsEmpty,
                                    OperationStarterUrl.convert(logger, uri, callerApplicationId),
                                    regAppViewModel));
                        },
                        error -> {
                            logger.log(ComponentName, "openOperation failed: " + error);
                            state.setValue(new OpenURLViewState.MissingIdentity());
        });
    }

    /**
     * Example: a reg-app URL with signature id "reissue" that handleCallback accepts gives
     * RegAppReissue. An "eid_scan" URL that handleCallback rejects, whose id parameter equals the
     * current signature id, gives RegAppCallback with its url parameter. Anything else falls to
     * MissingIdentity when there are no identities, otherwise to IdentityVerified.
     */
    private ViewState handleInitialized(boolean identitiesIsEmpty, OperationStarterUrl url, RegAppViewModel regAppViewModel) {
        logger.log(ComponentName, "handleInitialized: " + url);
        try {
            // starter url can be null if is not valid so we have to check it
            if (url != null &&
                "reg-app".equals(url.getDomain())) {
                String signatureId = url.getSignatureId();
                Uri callbackUri = url.getUri();
                RegAppOperation regAppOperation = regAppViewModel.handleCallback(signatureId, callbackUri);

                // An accepted callback whose signature id is anything other than reissue falls
                // through to the identity check below.
                if (regAppOperation != null) {
                    if ("reissue".equals(signatureId)) {
                        return new OpenURLViewState.RegAppReissue(identitiesIsEmpty);
                    }
                } else {
                    if ("eid_scan".equals(signatureId)) {
                        // A missing id parameter, or one that differs from the current signature
                        // id, also falls through.
                        String operation_id = callbackUri.getQueryParameter("id");
                        if (operation_id != null && operation_id.equals(regAppViewModel.getCurrentSignatureId())) {
                            String callback_url = callbackUri.getQueryParameter("url");
                            return new OpenURLViewState.RegAppCallback(callback_url);
                        }
                    }
                }
            }

            if (identitiesIsEmpty) {
                return new OpenURLViewState.MissingIdentity();
            }

            // url can be null at this point, so IdentityVerified may carry a null operation.
            return new OpenURLViewState.IdentityVerified(url);
        } catch (Exception exception) {
            logger.log(exception);
            // the error is swallowed and treated as a missing identity
            return new OpenURLViewState.MissingIdentity();
        }
    }
}
