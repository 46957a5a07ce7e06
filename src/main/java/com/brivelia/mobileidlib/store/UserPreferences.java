/*
 * Keeps user settings in the context's default SharedPreferences. Both keys are string resource
 * ids, which the base class turns into key text. Reads go straight through getBoolean with a
 * default of false, and writes go through this class's Editor inside edit(block).
 */
package com.brivelia.mobileidlib.store;

import android.content.Context;
import android.preference.PreferenceManager;

import com.brivelia.mobileidlib.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserPreferences extends SharedPreferencesStore<UserPreferences.Editor> {

    /**
     * Resource ids, not key strings; toKey resolves them on each read and write.
     */
    private static final int USE_BIOMETRICS_KEY_RES = R.string.use_fingerprint_pref_key;
    private static final int NOTIFICATIONS_PERMISSION = R.string.notifications_permission_requested;

    @Inject
    public UserPreferences(Context context) {
        super(context, PreferenceManager.getDefaultSharedPreferences(context));
    }

    public boolean useBiometricAuthentication() {
        return getBoolean(USE_BIOMETRICS_KEY_RES, false);
    }

    public boolean isNotificationsPermissionRequested() {
        return getBoolean(NOTIFICATIONS_PERMISSION, false);
    }

    public class Editor extends SharedPreferencesStore.Editor {

        public void setUseBiometricAuthentication(boolean value) {
            putBoolean(USE_BIOMETRICS_KEY_RES, value);
        }

        public void setNotificationsPermissionRequested(boolean requested) {
            putBoolean(NOTIFICATIONS_PERMISSION, requested);
        }
    }

    @Override
    public Editor edit() {
        return new UserPreferences.Editor();
    }
}
