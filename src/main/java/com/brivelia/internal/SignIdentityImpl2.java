/*
 * Keeps one sign identity as a JSON record under a fixed key in a persistent store, plus a
 * keystore opened through a factory with the policy named in that record. Read methods fetch the
 * stored record on each call, while registration works on an IdentitySession holding a copy of the
 * record and a loaded keystore; nothing reaches the store until the session's save writes the
 * keystore and then the record. Sessions come from newSession for an existing identity or from
 * createSession for a new one, which clears the keystore first. Async delete and register report
 * to their listener on the Android main thread.
 */
package com.brivelia.internal;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.CorruptedDataException;
import com.brivelia.identity.InternalException;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.identity.SignIdentity;
import com.brivelia.identity.impl.log.IdentityDataDeletionErrorTrace;
import com.brivelia.identity.impl.log.IdentityDataDeletionTrace;
import com.brivelia.identity.impl.log.IdentityIsSecuredTrace;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.operation.UnknownSignAlgorithmException;
import com.brivelia.identity.store.KeystorePolicy;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.security.Key;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;

public class SignIdentityImpl2 implements Identity {
    /**
     * Key of the record in the persistent store and name passed to the keystore factory, so every
     * instance built on the same store reads and writes the same record and keystore.
     */
    public static final String TAG = "SignIdentityData_TAG";

    private WebViewRegistrar manager;
    private PersistentStore.StoredValue<IdentityData> dataStore;
    private CryptoStoreFactory cryptoStoreFactory;
    private Tracer tracer;

    public SignIdentityImpl2(WebViewRegistrar manager, PersistentStore storage, CryptoStoreFactory cryptoStoreFactory, Tracer tracer) {
        this.manager = manager;
        // Only a handle is kept; every method below calls get() again, so a session's saved
        // changes are seen by later reads.
        this.dataStore = storage.getValue(TAG, IdentityData.class);
        this.cryptoStoreFactory = cryptoStoreFactory;
        this.tracer = tracer;
    }

    /**
     * Works on a copy of the stored record so session edits stay out of the store until save;
     * throws InvalidIdException when the record names no crypto store.
     */
    private IdentitySession newSession() throws Exception {
        IdentityData data = new IdentityData(dataStore.get());
        KeyStoreSession keystore = requireKeystore(data);
        return new IdentitySession(data, keystore);
    }

    /**
     * Writes straight to the store outside any session; a session opened earlier and saved later
     * writes its own copy and replaces this id.
     */
    public void setId(String id) {
        IdentityData data = dataStore.get();
        data.setId(id);
        dataStore.set(data);
    }

    /**
     * Clears the keystore when the record names one, and clears the stored record in every case.
     */
    public void deleteData() throws Exception {
        wipeKeystore(findKeystore(dataStore.get()));
    }

    /**
     * The stored policy string is parsed back through KeystorePolicy.customValueOf before
     * comparing with the given policy.
     */
    public boolean hasPolicy(KeystorePolicy policy) throws Exception {
        return dataStore.get().getPolicy().equals(policy);
    }

    public String getId() {
        return dataStore.get().getId();
    }

    @Override
    public AsyncAction delete(final VoidActionListener listener) {
        // deleteData runs on the computation scheduler and the listener is called on the main
        // thread; disposing the returned action stops the callback.
        Disposable d = Completable.fromAction(this::deleteData)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    listener.onSuccess();
                }, throwable -> {
                    listener.onFailure(throwable);
                });
        return new DisposableAsyncAction(d);
    }

    /**
     * Returns an empty set when no crypto store is recorded; otherwise it loads the keystore and
     * pairs each stored key entry with the certificate and private key algorithm found under its
     * alias.
     */
    public Set<SignIdentityImpl> getCryptoEntries() throws Exception {
        IdentityData data = dataStore.get();
        if (data.getCryptoStore() == null) {
            return Collections.emptySet();
        }
        KeyStoreSession keystore = requireKeystore(data);
        Set<SignIdentityImpl> result = new HashSet<>();
        for (Map.Entry<String, KeyInfo2> entry : data.getKeyEntries().entrySet()) {
            String alias = entry.getKey();
            X509Certificate crt = (X509Certificate) keystore.getCertificate(alias);
            Key prk = keystore.getPrivateKey(alias);
            result.add(new SignIdentityImpl(alias, entry.getValue(), crt, prk.getAlgorithm()));
        }
        return result;
    }

    public RegistrationData getRegistrationData() {
        return dataStore.get().getRegistrationData();
    }

    public WebViewRegistrar getManager() {
        return manager;
    }

    /**
     * Null when the record holds no identity info, which addCertificate fills from a certificate.
     */
    @Override
    public Date getExpiration() {
        IdentityData data = dataStore.get();
        if (data.getInfo() == null) {
            return null;
        }

        return data.getInfo().getExpiration();
    }

    @Override
    public String getIssuer() {
        IdentityData data = dataStore.get();
        if (data.getInfo() == null) {
            return null;
        }
        return data.getInfo().getIssuer();
    }

    @Override
    public String getOwner() {
        IdentityData data = dataStore.get();
        if (data.getInfo() == null) {
            return null;
        }
        return data.getInfo().getOwner();
    }

    @Override
    public Set<SignIdentity> getSignIdentities() throws Exception {
        return new HashSet<SignIdentity>(getCryptoEntries());
    }

    @Override
    public State getState() {
        IdentityData data = dataStore.get();
        // VALID needs both a recorded crypto store and no pending registration data; every other
        // combination is PKI_PENDING.
        if (!isRegistered() || data.getRegistrationData() != null) {
            return State.PKI_PENDING;
        }
        return State.VALID;
    }

    /**
     * Only checks that the record names a crypto store type.
     */
    public boolean isRegistered() {
        return getCryptoStore() != null;
    }

    /**
     * Loading the keystore first means a missing store type throws InvalidIdException; an empty
     * key list throws CorruptedDataException, and the loop traces each entry and stops with false
     * at the first key that is not hardware backed, leaving later entries untraced.
     */
    @Override
    public boolean isSecured() throws Exception {
        IdentityData data = dataStore.get();
        KeyStoreSession keystore = requireKeystore(data);
        Set<Map.Entry<String, KeyInfo2>> entries = data.getKeyEntries().entrySet();
        if (entries.isEmpty()) {
            throw new CorruptedDataException("EmptySignIdentityList");
        }
        for (Map.Entry<String, KeyInfo2> entry : entries) {
            tracer.trace(new IdentityIsSecuredTrace(entry.getValue().getKeystore(), entry.getValue().getLabels()));
            if (!keystore.isHardwareBacked(entry.getKey())) {
                return false;
            }
        }
        return true;
    }

    /**
     * With no subscribeOn, newSession runs on the subscribing thread; finishRegistration decides
     * where the rest runs, and the listener is called on the main thread.
     */
    @Override
    public AsyncAction register(final VoidActionListener listener) {
        Disposable d =
                Single.fromCallable(this::newSession)
                        .flatMapCompletable(session -> manager.finishRegistration(session))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            listener.onSuccess();
                        }, throwable -> {
                            listener.onFailure(throwable);
                        });
        return new DisposableAsyncAction(d);
    }

    public KeyStoreType getCryptoStore() {
        return dataStore.get().getCryptoStore();
    }

    /**
     * findKeystore gives null only when no crypto store type is recorded; the keystore returned
     * here is already loaded.
     */
    private KeyStoreSession requireKeystore(IdentityData data) throws Exception {
        KeyStoreSession keystore = findKeystore(data);
        if (keystore == null) {
            throw new InvalidIdException(TAG);
        }
        keystore.load();
        return keystore;
    }

    /**
     * Nothing runs until subscription; each subscriber gets a newly created session with the given
     * policy.
     */
    public Single<IdentitySession> prepareSession(KeystorePolicy policy) {
        return Single.fromCallable(() -> createSession(policy));
    }

    /**
     * Brings the record and the keystore into line: if no store type is recorded but key entries
     * exist, the record is wiped and CorruptedDataException thrown, and with no store and no
     * entries the method just returns.
     */
    public void validateKeys() throws Exception {
        IdentityData data = dataStore.get();
        if (data.getCryptoStore() == null) {
            if (!data.getKeyEntries().isEmpty()) {
                wipeKeystore(null);
                throw new CorruptedDataException();
            }
            return;
        }

        KeyStoreSession keystore = requireKeystore(data);
        Set<String> required = data.getKeyEntries().keySet();
        Set<String> found = keystore.listAliases();
        // remove both tests and consumes each alias, so the aliases left in found are keystore
        // keys the record does not list. Example: record {a, b} and keystore {a, b, c} deletes c;
        // record {a, b} and keystore {a} wipes both and throws with alias b.
        for (String alias : required) {
            if (!found.remove(alias)) {
                wipeKeystore(keystore);
                throw new CorruptedDataException(alias);
            }
        }

        for (String alias : found) {
            keystore.deleteKey(alias);
        }
    }

    /**
     * Throws InternalException when no store type is recorded; the key info and private key are
     * looked up by the sign identity's id, used here as the keystore alias.
     */
    public KeyBasedSigner getSigner(SignIdentityImpl signIdentity) throws Exception {
        IdentityData data = dataStore.get();
        if (data.getCryptoStore() == null) {
            throw new InternalException(new HashMap<String, Object>() {{
                put("reason", "UndefinedCryptoStoreType");
            }});
        }
        KeyStoreSession keystore = requireKeystore(data);
        KeyInfo2 info = data.getKeyEntries().get(signIdentity.getId());
        PrivateKey pk = keystore.getPrivateKey(signIdentity.getId());
        return new KeyBasedSigner(signIdentity.getId(), info, signIdentity.getCertificate(), pk);
    }

    /**
     * Traces first, clears the keystore only when one is passed in, and always clears the stored
     * record.
     */
    private void wipeKeystore(KeyStoreSession keystore) throws Exception {
        tracer.trace(new IdentityDataDeletionTrace());
        if (keystore != null) {
            keystore.clear();
        }
        dataStore.clear();
    }

    /**
     * Starts from an empty record and clears the keystore under TAG, so keys left from an earlier
     * identity are dropped before new ones are generated; nothing is persisted until the session
     * saves.
     */
    private IdentitySession createSession(KeystorePolicy policy) throws Exception {
        IdentityData data = new IdentityData();
        KeyStoreSession keystore = cryptoStoreFactory.create(TAG, policy);
        keystore.clear();
        data.setCryptoStore(keystore.getType());
        data.setPolicy(policy);
        return new IdentitySession(data, keystore);
    }

    /**
     * The keystore is rebuilt from the stored type and policy on each call and is not loaded here.
     */
    private KeyStoreSession findKeystore(IdentityData data) throws Exception {
        if (data.getCryptoStore() == null) {
            return null;
        }
        return cryptoStoreFactory.create(TAG, data.getPolicy());
    }

    /**
     * Holds a working copy of the record and a loaded keystore; record edits reach the persistent
     * store only through save, which saves the keystore first.
     */
    public class IdentitySession {
        private IdentityData data;
        private KeyStoreSession keystore;

        public IdentitySession(IdentityData data, KeyStoreSession keystore) {
            this.data = data;
            this.keystore = keystore;
        }

        public KeyPair generateKeyPair(KeyFormat format) throws Exception {
            // Each key gets a random 26-character alias, which also becomes its key in the
            // record's key entries.
            String alias = RandomStringGenerator.getInstance().randomString(26);
            KeyPairResult result = keystore.generateSignatureKey(alias, format);
            KeyPair pair = result.getKeyPair();
            KeyInfo2 info = new KeyInfo2(format, result.getType(), pair.getPublic());
            data.putKeyEntry(alias, info);
            return pair;
        }

        public SignIdentityImpl2 getIdentity() {
            return SignIdentityImpl2.this;
        }

        /**
         * Setting a new id drops any registration data tied to the old one.
         */
        public void resetId(String newId) {
            data.setId(newId);
            data.setRegistrationData(null);
        }

        public void setRegistrationData(RegistrationData registrationData) {
            data.setRegistrationData(registrationData);
        }

        /**
         * Compares the Base64 public key string with every entry; no match and more than one match
         * both throw InternalException, so exactly one entry is returned.
         */
        private Map.Entry<String, KeyInfo2> findEntryByPublicKey(String base64PublicKey) throws Exception {
            Map.Entry<String, KeyInfo2> matchedEntry = null;
            for (Map.Entry<String, KeyInfo2> entry : data.getKeyEntries().entrySet()) {
                if (!base64PublicKey.equals(entry.getValue().getPublicKey())) {
                    continue;
                }
                if (matchedEntry != null) {
                    throw new InternalException(new HashMap<String, Object>() {{
                        put("reason", "PublicKeyAmbiguityError");
                    }});
                }
                matchedEntry = entry;
            }
            if (matchedEntry == null) {
                throw new InternalException(new HashMap<String, Object>() {{
                    put("reason", "PublicKeyDidNotMatch");
                }});
            }
            return matchedEntry;
        }

        /**
         * Deletes by the stored record, not this session's copy; failures are traced instead of
         * thrown.
         */
        public void deleteSilently() {
            try {
                getIdentity().deleteData();
            } catch (Exception ex) {
                SignIdentityImpl2.this.tracer.trace(new IdentityDataDeletionErrorTrace(ex));
            }
        }

        /**
         * keyId is a Base64 public key, not an alias: the matched entry takes the labels, the
         * record's owner, issuer and expiration are replaced from this certificate, and the
         * certificate is stored under that entry's alias.
         */
        public void addCertificate(String keyId, Set<String> labels, X509Certificate certificate) throws Exception {
            Map.Entry<String, KeyInfo2> entry = findEntryByPublicKey(keyId);
            entry.getValue().setLabels(labels);
            data.setInfoFromCertificate(certificate);
            keystore.setCertificate(entry.getKey(), certificate);
        }

        /**
         * Keystore first, then the record, so a failed keystore save leaves the stored record
         * untouched.
         */
        public void save() throws Exception {
            keystore.save();
            dataStore.set(data);
        }

        /**
         * Each request's Base64 digest is signed with the private key whose public key matches,
         * and the signature is returned Base64 without line breaks under the request's own key;
         * any failure aborts the whole map.
         */
        public Map<String, String> signAll(Map<String, PopResponse> popRequests) throws Exception {
            Map<String, String> result = new HashMap<>();
            for (Map.Entry<String, PopResponse> entry : popRequests.entrySet()) {
                String data = entry.getValue().getPop().getDigest();
                String algoStr = entry.getValue().getPop().getSignatureAlgorithm();
                Map.Entry<String, KeyInfo2> keyEntry = findEntryByPublicKey(entry.getValue().getPop().getPublicKey());
                byte[] signature = new PrivateKeySigner(keystore.getPrivateKey(keyEntry.getKey())).sign(
                        Base64.decode(data, Base64.DEFAULT),
                        hashAlgorithmFor(algoStr));
                result.put(entry.getKey(), Base64.encodeToString(signature, Base64.NO_WRAP));
            }
            return result;
        }

        // Returns the digest name for RSA algorithms and null for ECDSA.
        private String hashAlgorithmFor(String algoStr) throws Exception {
            boolean isEcdsa;

            try {
                // First specifier is the key algorithm.
                String keyAlgorithm = algoStr.split("-")[0];
                // Example: "RSA-SHA256" gives "SHA-" plus "256" from substring(3); "ECDSA-SHA256"
                // gives null; a null string, a missing second part or any other key algorithm ends
                // in UnknownSignAlgorithmException.
                if (keyAlgorithm.equalsIgnoreCase("rsa")) {
                    return "SHA-" + algoStr.split("-")[1].substring(3);
                }
                isEcdsa = keyAlgorithm.equalsIgnoreCase("ecdsa");
            } catch (Exception ex) {
                throw new UnknownSignAlgorithmException(algoStr);
            }

            if (!isEcdsa) {
                throw new UnknownSignAlgorithmException(algoStr);
            }
            return null;
        }
    }

    /**
     * Gson record stored under TAG; the crypto store type and policy are kept as strings and
     * converted on every get or set.
     */
    public static class IdentityData {
        @SerializedName("ID")
        private String id;


        @SerializedName("IDENTITY_INFO")
        private CredentialInfo info;

        @SerializedName("CRYPTOSTORE_IMPL")
        private String cryptoStore;

        @SerializedName("KEYSTORE_POLICY")
        private String policy;

        @SerializedName("REGISTRATION_DATA")
        private RegistrationData registrationData;

        @SerializedName("KEY_ENTRIES")
        private Map<String, KeyInfo2> keyEntries;

        public IdentityData() {
        }

        /**
         * Registration data and each key info are copied, while id, info and the strings are
         * shared with the source; a null key map stays null.
         */
        public IdentityData(IdentityData src) {
            id = src.id;
            info = src.info;
            cryptoStore = src.cryptoStore;
            policy = src.policy;
            registrationData = (src.registrationData == null ? null : new RegistrationData(src.registrationData));
            if (src.keyEntries != null) {
                keyEntries = new HashMap<>();
                for (Map.Entry<String, KeyInfo2> entry : src.keyEntries.entrySet()) {
                    keyEntries.put(entry.getKey(), new KeyInfo2(entry.getValue()));
                }
            }
        }

        public void setInfoFromCertificate(X509Certificate certificate) throws Exception {
            info = CredentialInfo.fromCertificate(certificate);
        }

        public void setRegistrationData(RegistrationData registrationData) {
            this.registrationData = registrationData;
        }

        public KeyStoreType getCryptoStore() {
            return KeyStoreType.fromValue(cryptoStore);
        }

        public void setCryptoStore(KeyStoreType cryptoStore) {
            this.cryptoStore = cryptoStore.getValue();
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * A record without a policy gives null instead of being parsed.
         */
        public KeystorePolicy getPolicy() throws Exception {
            if (policy == null) {
                return null;
            }
            return KeystorePolicy.customValueOf(policy);
        }

        public void setPolicy(KeystorePolicy policy) {
            this.policy = policy.toString();
        }

        public RegistrationData getRegistrationData() {
            return registrationData;
        }

        public CredentialInfo getInfo() {
            return info;
        }

        /**
         * Creates an empty map on first access, so callers can iterate or add without a null
         * check.
         */
        public Map<String, KeyInfo2> getKeyEntries() {
            if (keyEntries == null) {
                keyEntries = new HashMap<>();
            }
            return keyEntries;
        }

        public void putKeyEntry(String keyId, KeyInfo2 keyEntry) {
            if (keyEntries == null) {
                keyEntries = new HashMap<>();
            }
            keyEntries.put(keyId, keyEntry);
        }

        /**
         * Expiration is held as a string of epoch milliseconds, matching what fromCertificate
         * writes.
         */
        private static class CredentialInfo {
            @SerializedName("com.brivelia.useridentity.CREDENTIAL_OWNER")
            private String owner;

            @SerializedName("com.brivelia.useridentity.CREDENTIAL_ISSUER")
            private String issuer;

            @SerializedName("com.brivelia.useridentity.CREDENTIAL_EXPIRATION")
            private String expiration;

            public Date getExpiration() {
                if (expiration == null) {
                    return null;
                }
                // Long.valueOf throws NumberFormatException when the stored string is not a
                // number.
                return new Date(Long.valueOf(expiration));
            }

            public String getIssuer() {
                return issuer;
            }

            public String getOwner() {
                return owner;
            }

            /**
             * Owner and issuer come from the first CN of the subject and issuer names; expiration
             * is the certificate's notAfter time in milliseconds.
             */
            public static CredentialInfo fromCertificate(X509Certificate crt) throws Exception {
                CredentialInfo info = new CredentialInfo();
                JcaX509CertificateHolder holder = new JcaX509CertificateHolder(crt);
                info.owner = commonName(holder.getSubject());
                info.issuer = commonName(holder.getIssuer());
                info.expiration = String.valueOf(crt.getNotAfter().getTime());
                return info;
            }

            /**
             * Returns the first CN value of the name, or the whole name
             * when it has none.
             */
            private static String commonName(X500Name name) {
                RDN[] rdNs = name.getRDNs(BCStyle.CN);
                for (RDN rdn : rdNs) {
                    for (AttributeTypeAndValue attribute : rdn.getTypesAndValues()) {
                        // Example: for a name whose only attributes are O and C, no CN matches and
                        // the whole name string is returned.
                        if (BCStyle.CN.getId().equals(attribute.getType().getId())) {
                            return attribute.getValue().toString();
                        }
                    }
                }
                return name.toString();
            }
        }
    }
}
