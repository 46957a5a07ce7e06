package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for the "identity" member of the response body.
 */
public class IdentityResponse {
    @SerializedName("identity")
    private @Nullable IdentityDto identity;

    /**
     * Null when the response has no "identity" member.
     */
    public IdentityDto getIdentity() {
        return identity;
    }
}
