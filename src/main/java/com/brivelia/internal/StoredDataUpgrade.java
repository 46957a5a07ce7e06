package com.brivelia.internal;

import io.reactivex.rxjava3.core.Completable;

/**
 * Upgrade that can be applied to the stored data.
 */
public interface StoredDataUpgrade {

    /**
     * Indicates whether the upgrade has already been applied.
     * @return {@code true} if the upgrade has already been applied
     */
    boolean applied();

    /**
     * Applies the upgrade.
     * @return a completable object that completes when the upgrade operation completes
     */
    Completable apply();
}
