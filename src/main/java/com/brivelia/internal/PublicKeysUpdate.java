package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The public keys generated for the key tasks: task name to Base64 SubjectPublicKeyInfo.
 */
public class PublicKeysUpdate extends ProcessUpdate {
    @SerializedName("keys")
    private final Map<String, String> keys;

    public PublicKeysUpdate(Map<String, String> keys) {
        super("put_keys");
        this.keys = keys;
    }
}
