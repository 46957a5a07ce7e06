/*
 * Gson-serialized holder for AES-GCM ciphertext, its IV and tag length, with byte[] accessors
 * converting to and from MIME Base64 strings.
 */
package com.brivelia.mobileidlib.identitymanager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Base64;

public class SecretData implements Serializable {

    // Base64(mime) IV
    @SerializedName("iv")
    public String iv;

    // Base64(mime) encrypted data with IV and Key
    @SerializedName("data")
    public String data;

    /**
     * Tag length in bits, read from the cipher after encryption and needed to rebuild
     * GCMParameterSpec for decryption.
     */
    @SerializedName("tLen")
    public int tLen;

    //byte[] getters/setters

    public byte[] getIv() {
        return Base64.getMimeDecoder().decode(iv);
    }

    public void setIv(byte[] data) {
        this.iv = Base64.getMimeEncoder().encodeToString(data);
    }

    public byte[] getData() {
        return Base64.getMimeDecoder().decode(data);
    }

    public void setData(byte[] data) {
        this.data = Base64.getMimeEncoder().encodeToString(data);
    }
}
