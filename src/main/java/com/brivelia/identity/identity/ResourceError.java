package com.brivelia.identity.identity;

/**
 * An error the web view met while loading a resource.
 */
public interface ResourceError {
    int getErrorCode();

    String getDescription();
}
