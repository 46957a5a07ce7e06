/*
 * Holds the outcome of an update check: a type of none, optional or forced, the store's
 * AppUpdateInfo, and whether the immediate in-app flow applies. setStoreUpdateInfo derives the
 * type from the store answer, and UpdateHelper may then overwrite it.
 */
package com.brivelia.mobileidlib.upgrade;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.brivelia.mobileidlib.logs.Logger;

import java.text.MessageFormat;

public class UpdateInfo {

    private static final String LOG_TAG = "UpdateInfo";

    public static final UpdateInfo NONE = new UpdateInfo(UpdateType.NONE);

    public enum UpdateType { NONE, OPTIONAL, FORCE }

    private UpdateType updateType;
    private AppUpdateInfo storeUpdateInfo;
    /**
     * Set only when the store allows an immediate update; it stays true even if setUpdateType
     * later changes the type.
     */
    private boolean isInAppUpdate;

    public UpdateInfo(UpdateType updateType) {
        this.updateType = updateType;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    public void setUpdateType(UpdateType updateType) {
        this.updateType = updateType;
    }

    public boolean isUpdateTypeForce() {
        return this.updateType.equals(UpdateType.FORCE);
    }

    public boolean isUpdateAvailable() {
        return !this.updateType.equals(UpdateType.NONE);
    }

    public AppUpdateInfo getStoreUpdateInfo() {
        return storeUpdateInfo;
    }

    public void setStoreUpdateInfo(AppUpdateInfo storeUpdateInfo, Logger logger) {
        this.storeUpdateInfo = storeUpdateInfo;

        final int updateAvailability = storeUpdateInfo.updateAvailability();
        final boolean isImmediateAllowed = storeUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE);
        final boolean available = (updateAvailability == UpdateAvailability.UPDATE_AVAILABLE);
        final boolean triggered = (updateAvailability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS);

        logger.log(LOG_TAG, MessageFormat.format("setStoreUpdateInfo: availability: {0}, available: {1}, triggered: {2}, allowed: {3}, version: {4}",
                updateAvailability, available, triggered, isImmediateAllowed, String.valueOf(storeUpdateInfo.availableVersionCode())));

        // An update already in progress that the app itself started becomes FORCE, and a plainly
        // available one becomes OPTIONAL. When immediate updates are not allowed, the type is left
        // as it was, so NONE stays NONE.
        if (isImmediateAllowed && (available || triggered)) {
            isInAppUpdate = true;
            setUpdateType(triggered ? UpdateType.FORCE : UpdateType.OPTIONAL);
        }
    }

    public boolean isInAppUpdate() {
        return isInAppUpdate;
    }
}
