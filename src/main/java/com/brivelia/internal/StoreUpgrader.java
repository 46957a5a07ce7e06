package com.brivelia.internal;

import com.brivelia.identity.impl.log.StoredDataVersionUpgradeTrace;
import com.brivelia.identity.log.Tracer;

import io.reactivex.rxjava3.core.Completable;

import java.util.Iterator;

/**
 * Runs a series of storage upgrades as defined by an upgrade chain.
 */
public class StoreUpgrader
{
    private StoredDataVersionManager upgradeChain;
    private StoredDataUpgrader upgrader;
    private PersistentStore store;
    private Tracer tracer;

    public StoreUpgrader(PersistentStore store, StoredDataVersionManager upgradeChain,
                         StoredDataUpgrader upgrader, Tracer tracer)
    {
        this.store = store;
        this.tracer = tracer;
        this.upgradeChain = upgradeChain;
        this.upgrader = upgrader;
    }

    /**
     * All version migrations finish before the upgrader's applyAll step starts.
     */
    private Completable buildUpgrade()
    {
        return buildUpgradeSteps()
                .andThen(upgrader.applyAll());
    }

    private Completable buildUpgradeSteps()
    {
        // Null means no known version is present, so data is cleared instead of migrated.
        // Otherwise the first element is only the starting point. For present v1 followed by v2
        // and v3, the steps run v1 to v2, then v2 to v3.
        Iterator<StoredDataVersion> upgrades = upgradeChain.findLatestPresent();
        if (upgrades == null)
            return Completable.fromAction(upgradeChain::clearAll);
        else
        {
            Completable steps = Completable.complete();
            StoredDataVersion previousUpgrade = upgrades.next();
            while (upgrades.hasNext())
            {
                StoredDataVersion nextUpgrade = upgrades.next();
                //keep the previous upgrade for the trace
                StoredDataVersion currentUpgrade = previousUpgrade;
                // A lambda may capture only an effectively final local, hence the copy above.
                // migrateFrom is called now, while the chain is built. Only its returned
                // Completable runs later.
                steps = steps.andThen(Completable.fromAction(() -> tracer.trace(new StoredDataVersionUpgradeTrace(currentUpgrade, nextUpgrade)))
                        .andThen(nextUpgrade.migrateFrom(previousUpgrade)));

                //re-bind the tested data tag
                previousUpgrade = nextUpgrade;
            }

            return steps;
        }
    }

    /**
     * The reload runs on success, error or disposal, so the store always reflects what reached
     * storage.
     */
    public Completable upgrade()
    {
        return buildUpgrade()
                .doFinally(() -> store.clearCache());
    }
}
