/*
 * Generates random strings of digits and lowercase letters from one shared SecureRandom that is
 * created on first use.
 */
package com.brivelia.internal;

import java.security.SecureRandom;

public class RandomStringGenerator
{
    private static final char[] ALPHABET;
    static
    {
        StringBuilder allchars = new StringBuilder();
        // The alphabet is the 10 digits followed by the 26 lowercase letters, 36 characters in
        // all.
        for (char c = '0'; c <= '9'; ++c)
            allchars.append(c);
        for (char c = 'a'; c <= 'z'; ++c)
            allchars.append(c);

        ALPHABET = allchars.toString().toCharArray();
    }

    private static RandomStringGenerator instance;

    private SecureRandom random;

    private RandomStringGenerator()
    {
    }

    /**
     * Synchronized, so concurrent first calls create and seed only one instance.
     */
    public static synchronized RandomStringGenerator getInstance()
    {
        if (null == instance) {
            instance = new RandomStringGenerator();
            instance.initRandom();
        }

        return instance;
    }

    public void initRandom()
    {
        try {
            random = SecureRandom.getInstance("SHA1PRNG");
        }
        catch (Exception e) {
            // Falls back to the platform's default SecureRandom when SHA1PRNG is not available.
            random = new SecureRandom();
        }
    }

    public String randomString(int length) throws Exception
    {
        if (length < 1) throw new IllegalArgumentException("length < 1: " + length);

        char[] buf = new char[length];

        for (int i = 0; i < length; i++) {
            // Each character is picked uniformly from the 36; a length of 8 gives 36^8 possible
            // strings.
            buf[i] = ALPHABET[random.nextInt(ALPHABET.length)];
        }

        return new String(buf);
    }
}
