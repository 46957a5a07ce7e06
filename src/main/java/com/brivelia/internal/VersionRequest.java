/*
 * Fetches the service descriptor from a versioned path under the base client's URL: the
 * constructor fills the version into the path template and binds a client to the combined URL, and
 * fetch issues a GET, checks the status and parses the body with the given Gson.
 */
package com.brivelia.internal;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Single;

import okhttp3.HttpUrl;
import okhttp3.Response;

public class VersionRequest {
    private static final String VERSION_ID_KEY = "version_id";
    private HttpClient httpClient;
    private Gson gson;

    public VersionRequest(HttpClient baseClient,
                          Gson gson, String versionUrl, String apiVersion)
    {
        // The first character is dropped before appending, e.g. "/{version_id}/config" with "v1"
        // becomes "v1/config", added as path segments under the base URL.
        String path = StringTemplates.fill(versionUrl, VERSION_ID_KEY, apiVersion).substring(1);
        this.httpClient = baseClient.forUrl(HttpUrl
                .get(baseClient.getBaseUrl())
                .newBuilder().addPathSegments(path).build().url());
        this.gson = gson;
    }

    public Single<ServiceDescriptor> fetch() {
        return httpClient.request("GET").map(CloseableAdapters.toFunction((Response r) -> {
            // The status is checked before the body is read, so an error reply fails the Single
            // instead of being parsed as a descriptor.
            httpClient.checkResponse(r);
            return gson.fromJson(r.body().string(), ServiceDescriptor.class);
        }));
    }
}
