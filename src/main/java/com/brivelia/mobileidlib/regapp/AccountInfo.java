/*
 * Gson-mapped account record whose username and status fields take the INFO_KEY_ constants as
 * their JSON names. It also carries a nonce and the raw JSON text, and toString returns that raw
 * text.
 */
package com.brivelia.mobileidlib.regapp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Account information bean of the RegApp server. The raw json is kept and returned by toString().
 */
public class AccountInfo implements Serializable {

    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_NONE = "none";


    public static final String INFO_KEY_USERNAME = "username";
    @SerializedName(INFO_KEY_USERNAME)
	public String username;

    public static final String INFO_KEY_MOBILEID_STATUS = "mobileidStatus";
    @SerializedName(INFO_KEY_MOBILEID_STATUS)
	public String mobileidStatus;

    public static final String INFO_KEY_SERVERID_STATUS = "serveridStatus";
    @SerializedName(INFO_KEY_SERVERID_STATUS)
	public String serveridStatus;

    public static final String INFO_KEY_CONTRACT_STATUS = "contractStatus";
    @SerializedName(INFO_KEY_CONTRACT_STATUS)
	public String contractStatus;

    public static final String INFO_KEY_SERVERID_VALIDITY_DATE = "serveridValidityDate";
    @SerializedName(INFO_KEY_SERVERID_VALIDITY_DATE)
	public String serveridValidityDate;

	private String nonce;
	private String json;

    public String getJson()	{
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

    /**
     * Returns null when the field is absent or is not a whole number.
     */
    public Date getServeridValidityDate() {
        return serveridValidityDate != null ? parseDate(serveridValidityDate) : null;
    }

    private Date parseDate(String serveridValidityDate) {
        try {
            // The string is read as seconds since the epoch and scaled to milliseconds; for
            // example, "1700000000" becomes 1700000000000 ms.
            long timestamp = Long.parseLong(serveridValidityDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp * 1000);
            return calendar.getTime();
        } catch (Exception e) {
            return null;
        }
    }

	@Override
	public String toString() {
		// Returns null unless setJson was called.
		return json;
	}
}
