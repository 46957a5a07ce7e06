package com.brivelia.identity.operation;

/**
 * The input of an operation, read by slash-separated paths.
 */
public interface Input {
    <T> T get(String path);

    String getDigestAlgorithm();
}
