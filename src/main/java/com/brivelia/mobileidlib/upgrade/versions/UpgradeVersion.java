package com.brivelia.mobileidlib.upgrade.versions;

import android.content.Context;

/**
 * A one-time migration step, run by Upgrade when the stored version is older than its own.
 */
public interface UpgradeVersion {

    Version getVersion();

    void upgrade(Context context) throws Exception;
}
