package com.brivelia.internal;

import android.content.Context;

import io.reactivex.rxjava3.core.Completable;

/**
 * Stored data of version 6: identity keys kept in a store opened with the PIN.
 */
public class StoredDataV6 extends VersionedPreferencesStore {

    public StoredDataV6(Context context) {
        super(context, "6");
    }

    @Override
    protected Completable createUpgrade(StoredDataVersion previous) {
        return Completable.complete();
    }

    @Override
    protected void performUpgrade() {
    }
}
