/*
 * Keeps a PIN or password as a salted SHA-256 hash. set draws a new salt, hashes the secret,
 * encrypts salt and hash with the cipher, and saves them with the failure counter reset. verify
 * decrypts both, rehashes the candidate and compares, counting consecutive failures in the same
 * stored state.
 */
package com.brivelia.internal;

import com.brivelia.identity.password.Password;
import com.brivelia.identity.password.PasswordNotInitializedException;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

public class PasswordImpl implements Password {
    private final String id;
    private final CipherDataManager cipher;
    protected final PersistentStore.StoredValue<PasswordState> state;
    protected final ThrowingAction lock;

    public PasswordImpl(String id, PersistentStore.StoredValue<PasswordState> state, CipherDataManager cipher, ThrowingAction lock) {
        this.id = id;
        this.cipher = cipher;
        this.state = state;
        this.lock = lock;
    }

    /**
     * Each set draws 16 fresh bytes from SecureRandom, so storing the same secret twice produces
     * different hashes.
     */
    private static byte[] newSalt() {
        SecureRandom random = new SecureRandom();

        byte[] salt = new byte[16];

        random.nextBytes(salt);

        return salt;
    }

    /**
     * Hashes the salt followed by the pin, then returns the 32-byte digest as 64 lowercase hex
     * characters in bytes. Both set and verify call this, so the compared forms always match in
     * shape.
     */
    private static byte[] hashWithSalt(byte[] pin, byte[] salt) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");

        digest.update(salt);

        byte[] hash = digest.digest(pin);

        StringBuilder hexString = new StringBuilder();

        for (byte b : hash) {
            // Adding 0x100 forces three hex digits so substring(1) keeps two with a leading zero:
            // byte 0x0a gives 266, "10a", "0a"; byte -1 gives 511, "1ff", "ff".
            String hex = Integer.toString((0xff & b) + 0x100, 16);

            hexString.append(hex.substring(1));
        }

        return hexString.toString().getBytes();
    }

    @Override
    public void delete() {
        state.clear();
    }

    @Override
    public int getFailedAttempts() {
        return state.get().getFailedAttempts();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void set(byte[] secret) throws Exception {
        // The lock runs first; if it throws, the stored salt, hash and counter stay unchanged.
        lock.run();

        byte[] salt = newSalt();
        byte[] secretHash = hashWithSalt(secret, salt);

        byte[] encryptedSalt = cipher.encrypt(salt);
        byte[] encryptedHash = cipher.encrypt(secretHash);

        // The existing record is updated and written back, so fields other than salt, hash and
        // counter are kept.
        PasswordState pwdState = state.get();

        pwdState.setSalt(encryptedSalt);
        pwdState.setSecure(encryptedHash);
        pwdState.setFailedAttempts(0);

        state.set(pwdState);
    }

    @Override
    public boolean verify(byte[] secret) throws Exception {
        PasswordState pwdState = state.get();

        byte[] encryptedSalt = pwdState.getSalt();
        byte[] encryptedHash = pwdState.getSecure();

        // A password that was never set raises PasswordNotInitializedException instead of
        // returning false, and the failure counter is left untouched.
        if (encryptedSalt == null || encryptedHash == null) {
            throw new PasswordNotInitializedException();
        }

        byte[] salt = cipher.decrypt(encryptedSalt);
        byte[] pwdHash = cipher.decrypt(encryptedHash);

        byte[] secretHash = hashWithSalt(secret, salt);

        boolean result = Arrays.equals(pwdHash, secretHash);

        // PIN fallida: aumentado número de intentos
        pwdState.setFailedAttempts(result ? 0 : getFailedAttempts() + 1);

        // getFailedAttempts re-reads the stored count. Example: with 2 stored failures, a wrong
        // secret saves 3 and a correct one saves 0.
        state.set(pwdState);

        return result;
    }
}
