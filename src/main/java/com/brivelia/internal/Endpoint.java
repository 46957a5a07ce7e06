package com.brivelia.internal;

/**
 * A resolved action of a resource: its HTTP method and its path relative to the service URL.
 */
public class Endpoint {
    private final String method;
    private final String path;

    public Endpoint(String method, String path) {
        this.method = method;
        this.path = path;
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }
}
