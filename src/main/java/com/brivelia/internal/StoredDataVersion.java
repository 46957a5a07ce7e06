/*
 * One stored-data format that reports presence, migrates from another, and clears itself.
 */
package com.brivelia.internal;

import io.reactivex.rxjava3.core.Completable;

public interface StoredDataVersion {

    boolean hasData();

    Completable migrateFrom(StoredDataVersion previous);

    void clear() throws Exception;

}
