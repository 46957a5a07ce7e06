/*
 * Gson-loaded description of one service: a root URL, a service path, and endpoint resolvers
 * looked up by resource name.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.net.URL;
import java.util.Map;

import okhttp3.HttpUrl;

public class ServiceDescriptor {
    @SerializedName("rootUrl")
    private @Nullable URL rootUrl;

    @SerializedName("servicePath")
    private @Nullable String servicePath;

    @SerializedName("resources")
    private @Nullable Map<String, EndpointResolver> resources;

    public URL getRootUrl() { return rootUrl; }

    public String getServicePath() { return servicePath; }

    /**
     * Looks the name up in the resources map through MapValueReader.getMandatory rather than
     * reading the map directly.
     */
    public EndpointResolver getResource(String resName) throws Exception {
        return MapValueReader.getMandatory(resources, resName);
    }

    /**
     * The first character of servicePath is dropped before its segments are appended. Example:
     * "/sign/v1" becomes "sign/v1", added after the root URL's path as the two segments sign and
     * v1.
     */
    public URL getFullUrl() {

        HttpUrl url = HttpUrl.get(rootUrl);
        return url.newBuilder().
                addPathSegments(servicePath.substring(1)).
                build().
                url();
    }
}
