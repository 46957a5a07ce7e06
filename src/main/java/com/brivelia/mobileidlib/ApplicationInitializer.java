/*
 * Builds, once per instance, a Completable that runs the app upgrade and then the identity store
 * upgrade. Connection and server failures become RecoverableErrorException, while any other error
 * passes through unchanged. initialize returns that same object, passed through OnCompletedCache,
 * on every call.
 */
package com.brivelia.mobileidlib;

import com.brivelia.identity.http.ConnectionException;
import com.brivelia.identity.http.ServerException;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.identitymanager.RxWrappers;
import com.brivelia.mobileidlib.reactivex.OnCompletedCache;
import com.brivelia.mobileidlib.upgrade.Upgrade;

import io.reactivex.rxjava3.core.Completable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApplicationInitializer {
    private Completable initializationAction;

    @Inject
    public ApplicationInitializer(Upgrade upgrade, IdentityManagerProvider identityManagerProvider) {
        // fromAction defers the work until subscription, and andThen starts the store upgrade only
        // after upgrade.execute completes without error.
        initializationAction = Completable.fromAction(upgrade::execute)
                .andThen(RxWrappers.completable(identityManagerProvider.get().store()::upgrade)
                        .onErrorResumeNext(e -> {
                            // A subscriber sees RecoverableErrorException, with the original error
                            // as its cause, only for these two exception types.
                            if (e instanceof ConnectionException || e instanceof ServerException) {
                                return Completable.error(new RecoverableErrorException(e));
                            }

                            return Completable.error(e);
                        })
                ).compose(OnCompletedCache::new);
    }

    public Completable initialize() {
        return initializationAction;
    }

    public static class RecoverableErrorException extends Exception {
        public RecoverableErrorException(Throwable cause) {
            super(cause);
        }
    }
}
