package com.brivelia.internal;

/**
 * The type and size or curve of a key to generate.
 */
public interface KeyFormat {
}
