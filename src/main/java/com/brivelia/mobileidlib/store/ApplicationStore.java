/*
 * Persists registration and app state in a private preferences file named "application". Getters
 * read straight from the preferences. Writes go through an Editor opened by edit() and committed
 * by the inherited edit(block), so several puts can land in one commit. Setting the mobileid or
 * serverid status to anything but "pending" also cancels the account notification at once, while
 * the transaction is still open. The mobileid status that is read back is derived, because a
 * pending contract status masks it.
 */
package com.brivelia.mobileidlib.store;

import android.content.Context;

import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService;
import com.brivelia.mobileidlib.fcm.NotificationsHelper;
import com.brivelia.mobileidlib.regapp.AccountInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ApplicationStore extends SharedPreferencesStore<ApplicationStore.Editor> {

    /**
     * Keys inside the "application" file; renaming one leaves values stored under the old key
     * unreadable by these getters.
     */
    private static final String KEY_INITIALIZATION_RECOVERABLE_ERROR_COUNTER = "initialization_recoverable_errors";
    private static final String KEY_REG_APP_NONCE = "reg_app_nonce";
    private static final String KEY_REG_APP_MOBILEID_STATUS = "reg_app_mobileid_status";
    private static final String KEY_REG_APP_SERVERID_STATUS = "reg_app_serverid_status";
    private static final String KEY_REG_APP_CONTRACT_STATUS = "reg_app_contract_status";
    private static final String KEY_REG_APP_OTP_RECEIVED = "reg_app_otp_received";
    private static final String KEY_APP_DEMO_MODE = "app_demo_mode";
    private static final String KEY_APP_UPDATE_LATER = "app_update_later";

    @Inject
    public ApplicationStore(Context context) {
        super(context, context.getSharedPreferences("application", Context.MODE_PRIVATE));
    }

    public int getInitializationRecoverableErrors() {
        return preferences.getInt(KEY_INITIALIZATION_RECOVERABLE_ERROR_COUNTER, 0);
    }

    public String getRegAppNonce() {
        return preferences.getString(KEY_REG_APP_NONCE, null);
    }

    /**
     * A pending contract status wins over the stored mobileid status. With contract "pending" and
     * mobileid "active" this returns "pending". With contract "active" or unset it returns the
     * stored mobileid status, or "active" when none was stored.
     */
    public String getRegAppMobileidStatus() {
        String contractStatus = preferences.getString(KEY_REG_APP_CONTRACT_STATUS, null);
        // override active status when contract changed to pending
        return "pending".equals(contractStatus) ?
                contractStatus :
                preferences.getString(KEY_REG_APP_MOBILEID_STATUS, "active");
    }

    /**
     * Defaults to "active" when no server status has been saved.
     */
    public String getRegAppServeridStatus() {
        return preferences.getString(KEY_REG_APP_SERVERID_STATUS, "active");
    }

    public class Editor extends SharedPreferencesStore.Editor {

        public void setInitializationRecoverableErrors(int errors) {
            editor.putInt(KEY_INITIALIZATION_RECOVERABLE_ERROR_COUNTER, errors);
        }

        public void setRegAppNonce(String nonce) {
            editor.putString(KEY_REG_APP_NONCE, nonce);
        }

        /**
         * The notification is cancelled before the commit runs. A null status also counts as not
         * pending, so it cancels the notification too.
         */
        public void setRegAppMobileidStatus(String status) {
            editor.putString(KEY_REG_APP_MOBILEID_STATUS, status);
            if (!"pending".equals(status)) {
                dismissNotification();
            }
        }

        public void setRegAppServeridStatus(String status) {
            editor.putString(KEY_REG_APP_SERVERID_STATUS, status);
            if (!"pending".equals(status)) {
                dismissNotification();
            }
        }

        public void setRegAppContractStatus(String status) {
            editor.putString(KEY_REG_APP_CONTRACT_STATUS, status);
        }

        public void setRegAppOtpReceived(boolean status) {
            editor.putBoolean(KEY_REG_APP_OTP_RECEIVED, status);
        }

        public void setAppDemoMode(boolean status) {
            editor.putBoolean(KEY_APP_DEMO_MODE, status);
        }

        public void setAppUpdateLater(String value) {
            editor.putString(KEY_APP_UPDATE_LATER, value);
        }
    }

    @Override
    public Editor edit() {
        // Each call builds a fresh Editor with its own SharedPreferences.Editor, so edits from
        // separate calls never share pending changes.
        return new ApplicationStore.Editor();
    }

    private void dismissNotification() {
        NotificationsHelper.cancelNotification(getContext(), MobileIdFcmListenerService.ACCOUNT_NOTIFICATION_ID);
    }

    /**
     * A null info writes nothing and leaves every stored status as it was.
     */
    public void setRegAppStatus(AccountInfo info) {
        if (info != null) {
            setRegAppStatus(info.contractStatus, info.mobileidStatus, info.serveridStatus);
        }
    }
    /**
     * All three statuses go into one commit, and a null argument skips its key so the stored value
     * stays. For example, (null, "active", null) changes only the mobileid status and cancels the
     * account notification.
     */
    public void setRegAppStatus(String contractStatus, String mobileidStatus, String serveridStatus) {
        edit(editor -> {
            if (contractStatus != null) {
                editor.setRegAppContractStatus(contractStatus);
            }
            if (mobileidStatus != null) {
                editor.setRegAppMobileidStatus(mobileidStatus);
            }
            if (serveridStatus != null) {
                editor.setRegAppServeridStatus(serveridStatus);
            }
        });
    }

    public boolean isRegAppOtpReceived() {
        return preferences.getBoolean(KEY_REG_APP_OTP_RECEIVED, false);
    }

    /**
     * Marks the OTP as handled by storing false; isRegAppOtpReceived then reports false until true
     * is stored through the Editor.
     */
    public void setRegAppOtpHandled() {
        edit(editor -> editor.setRegAppOtpReceived(false));
    }

    public boolean isAppDemoMode() {
        return preferences.getBoolean(KEY_APP_DEMO_MODE, false);
    }

    public void setAppDemoMode(boolean value) {
        edit(editor -> editor.setAppDemoMode(value));
    }

    public String getAppUpdateLater() {
        return preferences.getString(KEY_APP_UPDATE_LATER, "");
    }

    public void setAppUpdateLater(String value) {
        edit(editor -> editor.setAppUpdateLater(value));
    }
}
