/*
 * PasswordImpl whose verify first takes the lock and runs PinUpgrader on the candidate. A
 * KeyStoreLoadException from the upgrade counts as one failed attempt and returns false without
 * checking the hash; otherwise the normal verification runs.
 */
package com.brivelia.internal;

import android.content.Context;

import com.brivelia.identity.log.Tracer;

public class ThrottledPassword extends PasswordImpl {
    private PinUpgrader pinUpgrader;

    public ThrottledPassword(Context context, PersistentStore store,
                             String id, PersistentStore.StoredValue<PasswordState> state,
                             CipherDataManager cipher, ThrowingAction lock, Tracer tracer) {
        super(id, state, cipher, lock);

        pinUpgrader = new PinUpgrader(context, store, cipher, tracer);
    }

    @Override
    public boolean verify(byte[] secret) throws Exception {
        lock.run();
        try {
            pinUpgrader.upgrade(secret);
        } catch (KeyStoreLoadException e) {
            PasswordState pwdState = state.get();

            // The failed upgrade is counted the same way as a wrong secret in PasswordImpl.verify,
            // by incrementing the stored count.
            pwdState.setFailedAttempts(getFailedAttempts() + 1);

            state.set(pwdState);

            return false;
        }

        return super.verify(secret);
    }
}
