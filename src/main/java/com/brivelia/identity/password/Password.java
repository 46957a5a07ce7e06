package com.brivelia.identity.password;

/**
 * A secret the user sets and is then checked against.
 */
public interface Password {
    String getId();

    int getFailedAttempts();

    void delete();

    void set(byte[] secret) throws Exception;

    boolean verify(byte[] secret) throws Exception;
}
