package com.brivelia.internal;

import android.content.Context;

import java.util.Map;

import io.reactivex.rxjava3.core.Completable;

/**
 * Stored data of version 7, the current one. Data of an older version needs the PIN to be
 * upgraded, so the upgrade records that version for PinUpgrader to finish at the next PIN entry.
 */
public class StoredDataV7 extends VersionedPreferencesStore {
    private static final String PIN_DEPEND_VERSION_KEY = "PIN_DEPEND_VERSION";

    public StoredDataV7(Context context) {
        super(context, "7");
    }

    @Override
    protected Completable createUpgrade(StoredDataVersion previous) {
        return Completable.fromAction(() -> {
            Map<String, Object> tag = getPreferences().readMap(UPGRADE_TAG_KEY);
            tag.put(PIN_DEPEND_VERSION_KEY, tag.get("VERSION"));
            getPreferences().write(UPGRADE_TAG_KEY, tag);
        });
    }

    @Override
    protected void performUpgrade() {
    }
}
