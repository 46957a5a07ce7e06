package com.brivelia.internal;

import com.brivelia.identity.impl.log.StoredDataNotVersionedUpgradeTrace;
import com.brivelia.identity.log.Tracer;

import io.reactivex.rxjava3.core.Completable;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Utility class to apply a set of updates on the stored data.
 */
public class StoredDataUpgrader {

    private Tracer tracer;

    private Set<StoredDataUpgrade> upgrades;

    public StoredDataUpgrader(Tracer tracer, StoredDataUpgrade... upgrades) {
        this(tracer, Arrays.asList(upgrades));
    }

    public StoredDataUpgrader(Tracer tracer, Collection<StoredDataUpgrade> upgrades) {
        this.tracer = tracer;
        // Copying into a HashSet drops duplicates and loses the caller's order. Upgrades must not
        // depend on running in sequence.
        this.upgrades = new HashSet<>(upgrades);
    }

    /**
     * Apply all known updates to the stored data.
     *
     * @return a completable that completes when all the known updates have been applied
     */
    public Completable applyAll() {
        // applied() is evaluated at subscription time, so each subscription only runs the upgrades
        // still pending.
        return Completable.defer(() -> {
            Completable completable = Completable.complete();
            for (StoredDataUpgrade u : upgrades) {
                if (!u.applied()) {
                    // Pending upgrades run one after another, each traced first. A failing upgrade
                    // stops all later ones.
                    completable = completable.andThen(traceUpgrade(u))
                        .andThen(u.apply());
                }
            }
            return completable;
        });
    }

    private Completable traceUpgrade(StoredDataUpgrade u) {
        return Completable.fromAction(() -> tracer.trace(new StoredDataNotVersionedUpgradeTrace(u)));
    }
}
