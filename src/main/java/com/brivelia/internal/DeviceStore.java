/*
 * Keeps this device's ID and authentication key together in one stored record. initialize
 * generates a 256-bit HmacSHA256 key and a 26-character random ID, wraps the key with
 * CipherDataManager and stores it as Base64. getAuthenticationKey reverses that to get the key
 * back.
 */
package com.brivelia.internal;

import android.util.Base64;

import com.brivelia.identity.log.Tracer;
import com.google.gson.annotations.SerializedName;

import java.security.Key;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The device's identity towards the server: a random device ID and the HMAC secret that signs its
 * requests, kept wrapped by the data cipher.
 */
public class DeviceStore {
    private static final String TAG = "DeviceStore_TAG";
    private static final String KEY_ALGORITHM = "HmacSHA256";
    private static final int DEVICE_ID_LENGTH = 26;

    private final PersistentStore.StoredValue<DeviceData> data;
    private final CipherDataManager cipher;
    private final Tracer tracer;

    public DeviceStore(PersistentStore store, CipherDataManager cipher, Tracer tracer) {
        this.data = store.getValue(TAG, DeviceData.class);
        this.cipher = cipher;
        this.tracer = tracer;
    }

    public String getDeviceId() {
        return data.get().deviceId;
    }

    public Key getAuthenticationKey() throws Exception {
        // The stored value is NO_WRAP Base64 of the wrapped bytes, so this decoding mirrors the
        // encoding in initialize.
        return cipher.unwrapKey(KEY_ALGORITHM, Base64.decode(data.get().wrappedKey, Base64.NO_WRAP));
    }

    public boolean isDeviceRegistered() {
        // Both parts must be present. A record with only one counts as unregistered, and
        // initialize would replace it.
        return data.get().deviceId != null && data.get().wrappedKey != null;
    }

    /**
     * Creates the device ID and secret once; later calls keep them.
     */
    public void initialize() throws Exception {
        if (isDeviceRegistered()) {
            return;
        }
        KeyGenerator generator = KeyGenerator.getInstance(KEY_ALGORITHM);
        generator.init(256);
        SecretKey key = generator.generateKey();
        DeviceData created = new DeviceData();
        created.deviceId = RandomStringGenerator.getInstance().randomString(DEVICE_ID_LENGTH);
        // Only the wrapped form is saved; the raw key is never written to the store.
        created.wrappedKey = Base64.encodeToString(cipher.wrapKey(key), Base64.NO_WRAP);
        data.set(created);
    }

    public void clear() {
        // Drops the ID and key together; the next initialize creates a new ID and key.
        data.clear();
    }

    private static class DeviceData {
        @SerializedName("device_id")
        @OptionalField
        private String deviceId;

        @SerializedName("authentication_key")
        @OptionalField
        private String wrappedKey;
    }
}
