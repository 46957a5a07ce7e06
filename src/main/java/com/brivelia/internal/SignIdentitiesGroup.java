package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

/**
 * The group of sign identities an issuance process created; its ID is the identity's ID.
 */
public class SignIdentitiesGroup {
    @SerializedName("id")
    @OptionalField
    private String id;

    public String getId() {
        return id;
    }
}
