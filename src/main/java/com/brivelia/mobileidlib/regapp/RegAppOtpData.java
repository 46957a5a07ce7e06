/*
 * Holds a one-time code and its deadline, filled by Gson from the code and deadline keys. NONE and
 * ERROR are both empty and told apart only by identity; neither isAvailable.
 */
package com.brivelia.mobileidlib.regapp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegAppOtpData implements Serializable {

    public static final RegAppOtpData NONE = new RegAppOtpData();
    public static final RegAppOtpData ERROR = new RegAppOtpData();

    @SerializedName("code")
    public String code;
    @SerializedName("deadline")
    public long deadline;

    public boolean isAvailable() {
        return (code != null);
    }

    @Override
    public String toString() {
        return "code=" + code
            + ", deadline=" + deadline;
    }
}
