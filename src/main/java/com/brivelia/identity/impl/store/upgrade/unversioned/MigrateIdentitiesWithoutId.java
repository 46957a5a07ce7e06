/*
 * A stored-data upgrade that assigns IDs to stored identities by matching their certificates'
 * public keys against the sign identities groups the server returns. applied() reports whether
 * every identity from IdentitiesImpl already has an ID. apply() returns a deferred Completable
 * that, on subscription, collects the Base64 public keys of the required identity's crypto
 * entries. It then asks the registration client for a synchronization process using the device ID
 * and sets the ID of the first group holding any of those keys. If no group matches, the
 * Completable fails with NotMatchingIdentitiesOnServerException.
 */
package com.brivelia.identity.impl.store.upgrade.unversioned;

import android.util.Base64;

import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.store.NotMatchingIdentitiesOnServerException;
import com.brivelia.internal.DeviceStore;
import com.brivelia.internal.IdentitiesImpl;
import com.brivelia.internal.IdentityDto;
import com.brivelia.internal.IdentityGroup;
import com.brivelia.internal.RegistrationClient;
import com.brivelia.internal.SignIdentitiesRequest;
import com.brivelia.internal.SignIdentityImpl;
import com.brivelia.internal.SignIdentityImpl2;
import com.brivelia.internal.StoredDataUpgrade;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.rxjava3.core.Completable;

/**
 * Gives an identity stored without an ID the ID of its sign identities group on the server: the
 * group holding one of its public keys.
 */
public class MigrateIdentitiesWithoutId implements StoredDataUpgrade {
    private final IdentitiesImpl identities;
    private final RegistrationClient registrationClient;
    private final DeviceStore deviceStore;

    public MigrateIdentitiesWithoutId(IdentitiesImpl identities, RegistrationClient registrationClient, DeviceStore deviceStore) {
        this.identities = identities;
        this.registrationClient = registrationClient;
        this.deviceStore = deviceStore;
    }

    @Override
    public boolean applied() {
        for (Identity identity : identities.get()) {
            // Each identity is cast to SignIdentityImpl2. One identity with a null ID marks the
            // upgrade as pending, and an empty list counts as applied.
            if (((SignIdentityImpl2) identity).getId() == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Completable apply() {
        // defer puts off reading the identity and its keys until subscription, so each
        // subscription works from current data. An exception thrown in this block, for example by
        // requireIdentity, becomes the Completable's error instead of escaping apply().
        return Completable.defer(() -> {
            // Works on the one identity requireIdentity returns; its crypto entries supply the
            // keys to match.
            SignIdentityImpl2 identity = identities.requireIdentity();
            Set<String> publicKeys = new HashSet<>();
            for (SignIdentityImpl entry : identity.getCryptoEntries()) {
                // NO_WRAP keeps line breaks out of the encoding, because keys are compared below
                // as exact strings against getPublicKey(). The set also merges entries that share
                // a key.
                publicKeys.add(Base64.encodeToString(entry.getCertificate().getPublicKey().getEncoded(), Base64.NO_WRAP));
            }
            // The request carries the device ID and an empty set; the groups in the response are
            // then scanned for a matching key.
            return registrationClient.getProcessClients()
                    .flatMap(clients -> clients.synchronizationProcesses().createSynchronizationProcess(
                            new SignIdentitiesRequest(deviceStore.getDeviceId(), Collections.<String>emptySet())))
                    .flatMapCompletable(response -> Completable.fromAction(() -> {
                        // Groups and their sign identities are scanned in response order. The
                        // first match sets the ID and returns at once, so later matching groups
                        // are ignored.
                        for (IdentityGroup<IdentityDto> group : response.getSignIdentitiesGroups()) {
                            for (IdentityDto signIdentity : group.getSignIdentities()) {
                                if (publicKeys.contains(signIdentity.getPublicKey())) {
                                    identity.setId(group.getId());
                                    return;
                                }
                            }
                        }
                        // Reached only when no key matched, including when the response holds no
                        // groups. Because it is thrown inside fromAction, it becomes the
                        // Completable's error.
                        throw new NotMatchingIdentitiesOnServerException();
                    }));
        });
    }
}
