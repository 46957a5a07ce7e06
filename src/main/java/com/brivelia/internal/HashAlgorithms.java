/*
 * Looks up algorithm names for a digest algorithm: a table keyed by the DigestAlgorithm constants'
 * string forms gives the digest name and the RSA and EC signature names. An unknown key throws
 * UnknownHashAlgorithmException.
 */
package com.brivelia.internal;

import com.brivelia.identity.operation.InvalidKeyException;
import com.brivelia.identity.operation.UnknownHashAlgorithmException;

import java.util.HashMap;
import java.util.Map;

public class HashAlgorithms {
    /**
     * Each array holds, in order, the digest name, the RSA signature name and the EC signature
     * name; the getters index positions 0, 1 and 2.
     */
    private static final Map<String, String[]> algorithmNames = new HashMap<String, String[]>() {{
        put(DigestAlgorithm.SHA1.toString(), new String[] {"SHA-1", "rsa-sha1", "ecdsa-sha1"});
        put(DigestAlgorithm.SHA256.toString(), new String[] {"SHA-256", "rsa-sha256", "ecdsa-sha256"});
        put(DigestAlgorithm.SHA384.toString(), new String[] {"SHA-384", "rsa-sha384", "ecdsa-sha384"});
        put(DigestAlgorithm.SHA512.toString(), new String[] {"SHA-512", "rsa-sha512", "ecdsa-sha512"});
    }};

    public static String getDigestName(String algorithm) throws Exception {
        String[] algorithms = algorithmNames.get(algorithm);
        if (algorithms == null) {
            throw new UnknownHashAlgorithmException(algorithm);
        }
        return algorithms[0];
    }

    /**
     * Algorithm is checked before the key type, so an unknown algorithm fails even with a valid
     * key type; e.g. the SHA256 key with "EC" gives "ecdsa-sha256", with "RSA" gives "rsa-sha256",
     * and with "DSA" throws InvalidKeyException.
     */
    public static String getSignatureName(String algorithm, String keyAlgorithm) throws Exception {
        String[] algorithms = algorithmNames.get(algorithm);
        if (algorithms == null) {
            throw new UnknownHashAlgorithmException(algorithm);
        }
        if (keyAlgorithm.equals("RSA")) {
            return algorithms[1];
        }
        if (!keyAlgorithm.equals("EC")) {
            throw new InvalidKeyException(keyAlgorithm);
        }
        return algorithms[2];
    }
}
