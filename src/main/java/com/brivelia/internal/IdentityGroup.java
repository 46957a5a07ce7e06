package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * SignIdentity here is a type variable, not the SignIdentity interface. Every getter may return
 * null.
 */
public class IdentityGroup<SignIdentity> {
    @SerializedName("id")
    @Nullable
    String id;

    @SerializedName("sign_identities")
    private @Nullable List<SignIdentity> signIdentities;

    @SerializedName("labels")
    private @Nullable List<String> labels;

    public String getId() {
        return id;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<SignIdentity> getSignIdentities() {
        return signIdentities;
    }
}
