package com.brivelia.internal;

/**
 * Digest algorithms, named as the server writes them.
 */
public enum DigestAlgorithm {
    SHA1("sha1"),
    SHA256("sha256"),
    SHA384("sha384"),
    SHA512("sha512");

    private final String name;

    DigestAlgorithm(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
