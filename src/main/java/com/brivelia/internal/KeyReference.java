/*
 * JSON model naming a key by identifier and type, serialized under the names "id" and "type".
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

public class KeyReference {

    @Mandatory
    @SerializedName("id")
    private String keyId;

    @Mandatory
    @SerializedName("type")
    private String keyType;

    public KeyReference() {}

    public String getKeyId() {
        return keyId;
    }

    public String getKeyType() {
        return keyType;
    }

    public KeyReference(String keyId, String keyType) {
        this.keyType = keyType;
        this.keyId = keyId;
    }
}
