package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

/**
 * The state of an issuance process: its status with the tasks of the current step, and the group
 * of sign identities once created.
 */
public class ProcessState {
    @SerializedName("status")
    @Required
    private BaseResponse status;

    @SerializedName("sign_identities_group")
    @OptionalField
    private SignIdentitiesGroup signIdentitiesGroup;

    public BaseResponse getStatus() {
        return status;
    }

    public SignIdentitiesGroup getSignIdentitiesGroup() {
        return signIdentitiesGroup;
    }
}
