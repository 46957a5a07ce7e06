package com.brivelia.internal;

/**
 * Holds some build information.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.brivelia.useridentity";
    public static final String BUILD_TYPE = "release";
}
