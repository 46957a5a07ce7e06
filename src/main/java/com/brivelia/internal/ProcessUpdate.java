package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

/**
 * A change sent to the issuance process, as the JSON body of its update; "action" names it.
 */
public abstract class ProcessUpdate {
    @SerializedName("action")
    private final String action;

    protected ProcessUpdate(String action) {
        this.action = action;
    }
}
