/*
 * Gson target for a response holding a set of identity groups read from "sign_identities_groups",
 * generic over the identity type.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class SignIdentitiesResponse<SignIdentity> {
    @SerializedName("sign_identities_groups")
    Set<IdentityGroup<SignIdentity>> signIdentitiesGroups;

    public Set<IdentityGroup<SignIdentity>> getSignIdentitiesGroups() {
        return signIdentitiesGroups;
    }
}
