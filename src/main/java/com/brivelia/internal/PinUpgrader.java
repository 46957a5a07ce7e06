/*
 * One-time migration of stored data that can only be upgraded once the PIN is known. upgrade reads
 * a pending version number from the version record and, if one is present, upgrades the stored
 * identity data, then clears the number and saves the record. For stored versions below 7 the key
 * store is opened with the PIN; below 5 each key's RSA modulus size is recorded, and a file-based
 * store has the PIN moved into the merged password entry and its own password reset to empty.
 */
package com.brivelia.internal;

import android.content.Context;

import com.brivelia.identity.impl.log.StoredDataPinDependUpgradeTrace;
import com.brivelia.identity.impl.store.upgrade.VersionInfoData;
import com.brivelia.identity.log.Tracer;
import com.brivelia.internal.SignIdentityImpl2.IdentityData;
import com.brivelia.internal.SigningKeyProviderFactory.StorageType;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Map;

public class PinUpgrader {
    private Context context;
    private PersistentStore store;
    private CipherDataManager cipherData;
    private Tracer tracer;

    public PinUpgrader(Context app,
                       PersistentStore defaultStore,
                       CipherDataManager cipherData,
                       Tracer tracer)
    {
        this.context = app;
        this.store = defaultStore;
        this.cipherData = cipherData;
        this.tracer = tracer;
    }

    public void upgrade(byte[] pin) throws Exception {
        PersistentStore.StoredValue<VersionInfoData> versionHolder = store.getValue(
                VersionedPreferencesStore.UPGRADE_TAG_KEY, VersionInfoData.class);
        VersionInfoData versionInfo = versionHolder.get();
        String versionStr = versionInfo.getPinDependVersion();
        // No pending version means nothing is waiting on the PIN.
        if (versionStr == null) {
            return;
        }
        // A non-numeric value throws NumberFormatException before anything is changed.
        int version = Integer.parseInt(versionStr);
        upgradeIdentities(version, pin);
        // Cleared only after upgradeIdentities returns, so a failure leaves the version in place
        // and the upgrade can run again.
        versionInfo.setPinDependVersion(null);
        versionHolder.set(versionInfo);
    }

    private void upgradeIdentities(int version, byte[] pin) throws Exception {
        PersistentStore.StoredValue<IdentityData> identityHolder = store.getValue(
                SignIdentityImpl2.TAG, IdentityData.class);
        IdentityData identityData = identityHolder.get();
        // With no key entries the method returns before tracing or saving, yet upgrade still
        // clears the pending version.
        if (identityData.getKeyEntries().isEmpty()) {
            return;
        }
        tracer.trace(new StoredDataPinDependUpgradeTrace(version));

        // E.g. version 4 records key sizes and may convert a file store, version 6 only converts a
        // file store, and version 7 or higher changes no keys before saving the identity data.
        if (version < 7) {
            SigningKeyProvider store = openStore(
                    identityData.getCryptoStore(), pin);
            if (version < 5) {
                upgradeKeySizes(store, identityData);
            }
            if (store instanceof FileKeyStore) {
                upgradeFileStore((FileKeyStore)store, pin);
            }
        }
        identityHolder.set(identityData);
    }

    private SigningKeyProvider openStore(KeyStoreType storeType,
                                         byte[] pin) throws Exception {
        // The PIN bytes are read as UTF-8 and handed to the factory as characters.
        char[] charPin = new String(pin, StandardCharsets.UTF_8).toCharArray();
        SigningKeyProviderFactory factory
                = new SigningKeyProviderFactory(context);
        SigningKeyProvider keySource
                = factory.createStore(StorageType.fromProvider(storeType), charPin);
        keySource.initialize();
        return keySource;
    }

    private void upgradeFileStore(FileKeyStore keySource, byte[] pin) throws Exception {
        PersistentStore.StoredValue<PasswordState> mergedPasswords = store.getValue(
                PinPasswordStore.prefixedKey(""), PasswordState.class);
        PasswordImpl mergedPassword = new PasswordImpl(
                "", mergedPasswords, cipherData, () -> { });
        // The PIN is saved as the merged password before the file store's password is reset, so a
        // failure here leaves the store still protected by the PIN.
        mergedPassword.set(pin);
        // After save, the file store opens with an empty password.
        keySource.changePassword("".toCharArray()); // Reset old store's password
        keySource.save();
    }

    private void upgradeKeySizes(SigningKeyProvider keySource, IdentityData identityData) throws Exception {
        for (Map.Entry<String, KeyInfo2> keyInfo: identityData.getKeyEntries().entrySet()) {
            PublicKey key = keySource.loadCertificate(keyInfo.getKey()).getPublicKey();
            if (!(key instanceof RSAPublicKey)) {
                throw new Exception("Unexpected key type");
            }
            // The modulus bit length is stored as text, e.g. a 2048-bit modulus gives "2048"; a
            // non-RSA key throws and stops the whole upgrade.
            int bits = ((RSAPublicKey) key).getModulus().bitLength();
            keyInfo.getValue().setAlgorithmSize(String.valueOf(bits));
        }
    }
}
