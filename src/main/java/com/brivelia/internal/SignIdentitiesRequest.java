/*
 * Gson request body carrying the device id and a set of group objects, one per identity id, each
 * serialized with its id under the key "id".
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

public class SignIdentitiesRequest {
    @Required
    @SerializedName("device_id")
    String deviceId;

    @SerializedName("sign_identities_groups")
    Set<GroupIdentity> signGroups;

    /**
     * The input is already a set of strings, so each id yields one GroupIdentity; GroupIdentity
     * does not override equals, so the HashSet itself compares by reference.
     */
    public SignIdentitiesRequest(String deviceId, Set<String> identities) {
        this.deviceId = deviceId;
        signGroups = new HashSet<>();
        for (String identity : identities) {
            signGroups.add(new GroupIdentity(identity));
        }
    }

    private static class GroupIdentity {
        @SerializedName("id")
        String identityId;

        public GroupIdentity(String id) {
            this.identityId = id;
        }
    }
}
