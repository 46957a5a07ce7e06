package com.brivelia.mobileidlib.upgrade.versions;

import android.content.Context;

/**
 * The step of version 1.22.0. What it migrated is not part of these sources: it leaves the stored
 * data as it is.
 */
public class UpgradeVersion1220 implements UpgradeVersion {

    private static final Version VERSION = new Version("1.22.0");

    @Override
    public Version getVersion() {
        return VERSION;
    }

    @Override
    public void upgrade(Context context) {
    }
}
