package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The server's information about a device type.
 */
public class DeviceTypeInfo {
    @SerializedName("info")
    @OptionalField
    private Map<String, Object> info;

    public Map<String, Object> getInfo() {
        return info;
    }
}
