/*
 * Gson-persisted password record. Salt and hash are held as Base64 strings under PWD_SALT and
 * PWD_SECURE and converted to and from bytes by the accessors, next to a plain failed-attempt
 * counter. A salt or hash that was never set reads back as null.
 */
package com.brivelia.internal;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

public class PasswordState {
    @SerializedName("PWD_SALT")
    private String salt;

    @SerializedName("PWD_SECURE")
    private String secure;

    @SerializedName("FAILED_ATTEMPTS")
    private int failedAttempts;

    public void setSalt(byte [] salt) { this.salt = Base64.encodeToString(salt, Base64.DEFAULT); }

    public void setSecure(byte [] secure) { this.secure = Base64.encodeToString(secure, Base64.DEFAULT); }

    public PasswordState() { }

    /**
     * Copies all three fields; the string fields are immutable, so sharing them leaves the two
     * records independent.
     */
    public PasswordState(PasswordState other) {
        this.salt = other.salt;
        this.secure = other.secure;
        this.failedAttempts = other.failedAttempts;
    }

    public byte[] getSalt() { return salt == null? null:Base64.decode(salt, Base64.DEFAULT); }

    public byte[] getSecure() {
        return secure == null? null:Base64.decode(secure, Base64.DEFAULT);
    }

    public int getFailedAttempts() { return failedAttempts; }

    public void setFailedAttempts(int failedAttempts) {
        this.failedAttempts = failedAttempts;
    }
}
