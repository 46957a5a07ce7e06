/*
 * Runs identity synchronization through the identity manager and reports the identities it
 * deleted, while limiting how often the server is contacted. synchronize defers its work to
 * subscription time and checks a single cached expiry. It then either returns an empty result or
 * calls doSynchronization, which stores a new expiry on success. Connection and server failures
 * become an empty result without touching the cache, so the next call tries again; other errors
 * reach the subscriber.
 */
package com.brivelia.mobileidlib.identitymanager;

import com.brivelia.identity.http.ConnectionException;
import com.brivelia.identity.http.ServerException;
import com.brivelia.identity.identity.IdentityInfo;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;

import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class IdentitiesSynchronizer {
    private static String ComponentName = "IdentitiesSynchronizer";

    /**
     * Lifetime, in seconds, of a sync that deleted nothing; it is multiplied by 1000 when the
     * expiry is computed.
     */
    private static long CACHE_EXPIRATION_TIME = 300;
    private IdentityManagerProvider identityManagerProvider;
    private CachedValue cache;
    private Logger logger;

    @Inject
    public IdentitiesSynchronizer(IdentityManagerProvider identityManagerProvider, Logger logger) {
        this.identityManagerProvider = identityManagerProvider;
        this.cache = CachedValue.INVALID;
        this.logger = logger;
    }

    /*
     * Synchronize identities
     * Warn: the result is a sequence of deleted identities
     */
    public Single<Iterable<IdentityInfo>> synchronize(boolean force) {
        // Deferring moves the cache check to each subscription, so one returned Single re-checks
        // freshness every time it is subscribed.
        return Single.defer(() -> {
            logger.log(ComponentName, "SynchronizationBegin");
            if (!force && cache.isValid()) {
                return Single.just(Collections.emptyList());
            }
            return doSynchronization();
        });
    }

    private Single<Iterable<IdentityInfo>> doSynchronization() {
        logger.log(ComponentName, "DoSynchronization");
        return RxWrappers.single(identityManagerProvider.get().identities()::synchronize)
                .doOnSuccess(identities -> {
                    logger.log(ComponentName,
                            new LogMessageBuilder("SynchronizationFinished")
                                    .put("identitiesDeleted", getSafeIdentitiesDeleted(identities))
                                    .build());
                    cache = new CachedValue(identities);
                }).onErrorResumeNext(e -> {
                    logger.log(ComponentName,
                            new LogMessageBuilder("SynchronizationError")
                                    .put("exception", e.getLocalizedMessage())
                                    .build());
                    if (e instanceof ConnectionException || e instanceof ServerException) {
                        return Single.just(Collections.emptyList());
                    }
                    return Single.error(e);
                });
    }

    private static class CachedValue {
        private Date expirationTime;

        public CachedValue(Iterable<IdentityInfo> deletedIdentities) {
            // A sync that deleted something expires at once, so the next call syncs again. One
            // that deleted nothing stays valid for 300 seconds: synced at t=0, calls before t=300
            // s return an empty list without contacting the server.
            if (deletedIdentities.iterator().hasNext()) {
                expirationTime = new Date();
            } else {
                expirationTime = new Date(new Date().getTime() + (CACHE_EXPIRATION_TIME * 1000));
            }
        }

        private CachedValue() {
            expirationTime = new Date();
        }

        public boolean isValid() {
            return new Date().before(expirationTime);
        }

        public static CachedValue INVALID = new CachedValue();
    }

    /**
     * Logs presence, not a count: "1" when at least one identity was deleted, "0" when none, and
     * "-1" if iterating fails.
     */
    private String getSafeIdentitiesDeleted(Iterable<IdentityInfo> identities) {
        try {
            return identities.iterator().hasNext() ? "1" : "0";
        } catch (Exception failure) {
            return "-1";
        }
    }
}
