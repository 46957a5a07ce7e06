/*
 * Manages one RSA key pair kept under a fixed alias in a key store session, and persists a record
 * of the store type and keystore policy that created it. initialize opens a store, wipes it,
 * generates the pair and saves both the store and the record; later calls reopen the store lazily
 * through ensureLoaded using the recorded policy. encrypt and wrapKey use the public key from the
 * stored certificate, decrypt and unwrapKey the private key. deleteKeys clears the store and the
 * record together.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.impl.log.DataCipherDeletionTrace;
import com.brivelia.identity.impl.log.DataCipherInitializationTrace;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.store.KeystorePolicy;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class CipherDataManager {
    private static final String TAG = "CipherDataManager_TAG";
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String KEY_ALIAS = "cipher_key_alias";
    private static final String RSA_WRAP_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final int KEY_SIZE = 2048;

    /**
     * Policy used for new keys; isUpToDate compares it with the policy recorded when the keys were
     * generated.
     */
    private KeystorePolicy keystorePolicy;
    private CryptoStoreFactory cryptoStoreFactory;
    private PersistentStore.StoredValue<StoredCipherData> storedData;
    /**
     * Null until initialize or ensureLoaded opens a session; deleteKeys sets it back to null.
     */
    private KeyStoreSession cryptoStore;
    private Tracer tracer;

    public CipherDataManager(PersistentStore store, CryptoStoreFactory storeFactory, KeystorePolicy policy, Tracer tracer)  {
        this.storedData = store.getValue(TAG, StoredCipherData.class);
        this.cryptoStoreFactory = storeFactory;
        this.keystorePolicy = policy;
        this.cryptoStore = null;
        this.tracer = tracer;
    }

    private PublicKey getPublicKey() throws Exception {
        return requireStore().getCertificate(KEY_ALIAS).getPublicKey();
    }

    /**
     * Throws MissingStoreException when the record holds no store type, as before initialize or
     * after deleteKeys.
     */
    private KeyStoreSession requireStore() throws Exception {
        ensureLoaded(true);
        if (cryptoStore == null) {
            throw new MissingStoreException();
        }
        return cryptoStore;
    }

    /**
     * Opens the session without calling load, then clears it; the persisted record is cleared
     * whether or not a session existed.
     */
    public void deleteKeys() throws Exception  {
        tracer.trace(new DataCipherDeletionTrace());
        ensureLoaded(false);
        if (cryptoStore != null) {
            cryptoStore.clear();
            cryptoStore = null;
        }
        storedData.clear();
    }


    /**
     * Encrypts data using RSA asymmetric encryption
     * @param data data to be encrypted
     * @return byte[] encrypted data
     */
    public byte[] encrypt(byte[] data) throws Exception {

        // PKCS#1 v1.5 padding with the 2048-bit key limits input to 2048/8 − 11 = 245 bytes per
        // call; larger input makes doFinal fail.
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey());
        return cipher.doFinal(data);
    }

    /**
     * Initializes the external objects to perform the encryption
     *
     */
    public void initialize() throws Exception  {
        tracer.trace(new DataCipherInitializationTrace());
        // Clearing right after opening discards previous entries, so a second initialize replaces
        // the key pair and data encrypted under the old pair can no longer be decrypted.
        cryptoStore = cryptoStoreFactory.open(TAG, keystorePolicy);
        cryptoStore.clear();

        RsaKeyType keyType = new RsaKeyType(KEY_SIZE);
        KeyPairResult keyPair = cryptoStore.generateCipherKey(KEY_ALIAS, keyType);
        KeyInfo2 cipherKey = new KeyInfo2(keyType, keyPair.getType());
        // The store is saved before the record is written, so if saving throws no record points to
        // an unsaved key.
        cryptoStore.save();
        // Records the policy and store type that ensureLoaded needs to reopen this store later.
        storedData.set(new StoredCipherData(keystorePolicy, cryptoStore.getType(), cipherKey));
    }

    /**
     * @return true if the current cipher datas exist, false otherwise
     */
    public boolean hasKeys() throws Exception {
        // Loads the store if a record exists; without one cryptoStore stays null and this returns
        // false instead of throwing.
        ensureLoaded(true);
        return cryptoStore != null &&
                cryptoStore.getPrivateKey(KEY_ALIAS) != null &&
                cryptoStore.getCertificate(KEY_ALIAS) != null;
    }

    /**
     * Checks if the cipher keys were generated using the current keystore policy
     * @return true if the keys have been generated using the current keystore policy,
     *         false otherwise
     */
    public boolean isUpToDate() throws Exception {
        // Identity comparison with the policy read back from its stored name; keys made under
        // another policy report false even though they exist.
        return this.hasKeys() && storedData.get().getKeystorePolicy() == keystorePolicy;
    }

    private PrivateKey getPrivateKey() throws Exception {
        return requireStore().getPrivateKey(KEY_ALIAS);
    }

    public byte[] decrypt(byte[] data) throws Exception {

        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getPrivateKey());
        return cipher.doFinal(data);
    }

    public byte[] wrapKey(SecretKey secretKey) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA_WRAP_TRANSFORMATION);
        cipher.init(Cipher.WRAP_MODE, getPublicKey());
        return cipher.wrap(secretKey);
    }

    public SecretKey unwrapKey(String keyAlgorithm, byte[] wrappedKey) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA_WRAP_TRANSFORMATION);
        cipher.init(Cipher.UNWRAP_MODE, getPrivateKey());
        return (SecretKey) cipher.unwrap(wrappedKey, keyAlgorithm, Cipher.SECRET_KEY);
    }

    /**
     * Does nothing once a session is open or when the record holds no store type; otherwise opens
     * the session with the recorded policy, not the current one, and loads its contents only when
     * throwIfMissing is true.
     */
    private synchronized void ensureLoaded(boolean throwIfMissing) throws Exception {
        if (cryptoStore != null) return;
        StoredCipherData data = storedData.get();
        if (storedData.get().getCryptoStoreType() == null) {
            return;
        }
        KeyStoreSession store = cryptoStoreFactory.open(TAG, data.getKeystorePolicy());
        cryptoStore = store;
        if (throwIfMissing) {
            store.load();
        }
    }


    /**
     * Gson-serialized record of the generated keys; these JSON names are what existing stored data
     * is read with.
     */
    private static class StoredCipherData {

        @SerializedName("KEY_ENTRIES")
        private KeyEntries keyEntries;

        @SerializedName("CRYPTOSTORE_IMPL")
        private String cryptoStoreImpl;

        @SerializedName("KEYSTORE_POLICY")
        private String keystorePolicyName;

        public StoredCipherData() {

        }

        public KeyInfo2 getCipherKey() {
            return keyEntries == null ? null : keyEntries.cipherKey;
        }

        public KeyStoreType getCryptoStoreType() {
            return KeyStoreType.fromValue(cryptoStoreImpl);
        }

        /**
         * Null when no policy name was stored; otherwise the name written by setKeystorePolicy is
         * turned back into a policy.
         */
        public KeystorePolicy getKeystorePolicy() throws Exception {
            return keystorePolicyName == null ? null : KeystorePolicy.customValueOf(keystorePolicyName);
        }

        public StoredCipherData(KeystorePolicy policy, KeyStoreType type, KeyInfo2 cipherData) {
            setCryptoStoreImpl(type);
            setKeystorePolicy(policy);
            setCipherKey(cipherData);
        }

        private void setKeystorePolicy(KeystorePolicy keystorePolicy) {
            this.keystorePolicyName = keystorePolicy.toString();
        }

        private void setCryptoStoreImpl(KeyStoreType cryptoStoreImplType) {
            this.cryptoStoreImpl = cryptoStoreImplType.getValue();
        }

        private void setCipherKey(KeyInfo2 cipherKey) {
            this.keyEntries = new KeyEntries();
            this.keyEntries.cipherKey = cipherKey;
        }

        /**
         * Nests the cipher key under the alias name, so the JSON holds KEY_ENTRIES containing a
         * cipher_key_alias entry.
         */
        private static class KeyEntries {
            @SerializedName(KEY_ALIAS)
            private KeyInfo2 cipherKey;
        }

    }
}
