/*
 * Removes every identity and the state around it, then forces a synchronization that skips the
 * cache.
 */
package com.brivelia.mobileidlib.identitymanager;

import com.brivelia.identity.IdentityManager;
import com.brivelia.identity.identity.Identity;

import io.reactivex.rxjava3.core.Completable;

import javax.inject.Inject;

public class IdentityDeleter {
    private final IdentityManagerProvider identityManagerProvider;
    private final IdentitiesSynchronizer identitiesSynchronizer;

     @Inject
     public IdentityDeleter(IdentityManagerProvider identityManagerProvider, IdentitiesSynchronizer identitiesSynchronizer) {
       this.identityManagerProvider = identityManagerProvider;
       this.identitiesSynchronizer = identitiesSynchronizer;
     }

    // Delete all identities
    public Completable delete() {
        // Deferred so the identity list is read at subscription. Deletions are chained with
        // andThen, so they run one after another, and the first failure stops the rest and skips
        // the cleanup below. With no identities the chain is just complete and cleanup still runs.
        return Completable.defer(() -> {
            Completable completable = Completable.complete();
            IdentityManager identityManager = this.identityManagerProvider.get();

            for (Identity identity : identityManager.identities().get()) {
                completable = completable.andThen(RxWrappers.completable(identity::delete));
            }
            return completable;
        }).andThen(Completable.fromAction(() -> {
            // Cleanup runs in this order: clear notifications, delete passwords, reset the
            // manager. It is followed by a forced synchronize whose list of deleted identities is
            // discarded.
            identityManagerProvider.get().notifications().clear();
            identityManagerProvider.deletePasswords();
            identityManagerProvider.resetIdentityManager();
        })).andThen(this.identitiesSynchronizer.synchronize(true)).ignoreElement();
    }
}
