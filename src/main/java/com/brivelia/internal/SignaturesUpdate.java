package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The proofs of possession: task name to Base64 signature.
 */
public class SignaturesUpdate extends ProcessUpdate {
    @SerializedName("pop")
    private final Map<String, String> pop;

    public SignaturesUpdate(Map<String, String> pop) {
        super("put_pop");
        this.pop = pop;
    }
}
