package com.brivelia.identity.identity;

/**
 * A resource the web view loads.
 */
public interface ResourceRequest {
    String getUrl();
}
