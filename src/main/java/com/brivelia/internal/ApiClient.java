/*
 * Wraps HTTP requests to a configuration service. getEndpoints builds one ApiEndpoints on its
 * first call and returns that same instance afterwards, so every endpoint call shares one
 * HttpClient from the base builder. Each endpoint method returns an Rx Single or Completable typed
 * by the expected response body.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.brivelia.identity.log.Tracer;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.net.URL;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;

/**
 * An API client holding the endpoints used for fetching configuration resources
 * and for registering the device.
 */
public class ApiClient extends HttpClientBase
{
    private Gson gson;

    private ApiEndpoints endpoints;
    private String deviceType;

    public ApiClient(X509Certificate[] anchorCertificates, long timeoutMillis, String deviceType, Gson gson, Tracer tracer)
    {
        super(anchorCertificates, timeoutMillis, tracer);
        this.gson = gson;
        this.deviceType = deviceType;
    }

    public ApiEndpoints getEndpoints() throws Exception
    {
        if (this.endpoints == null)
            this.endpoints = new ApiEndpoints(newClientBuilder().build(), this.gson);

        return this.endpoints;
    }

    /**
     * Non-static inner class, so fetchForDevice can read the outer class's device type.
     */
    public class ApiEndpoints extends BaseApiClient
    {
        public ApiEndpoints(HttpClient client, Gson gson)
        {
            super(client, gson);
        }

        public Single<WebViewConfig> fetchForDevice(String partialUrl)
        {
            try {
                // Replaces every "{device_type}" placeholder with the URL-encoded device type; for
                // example "/config/{device_type}" with type "tablet pro" becomes
                // "/config/tablet+pro".
                String url = partialUrl.replace("{device_type}", URLEncoder.encode(deviceType, "UTF-8"));
                return requestAs(new URL(url), "GET", WebViewConfig.class);
            } catch (Exception e) {
                return Single.error(e);
            }
        }

        public Single<FinishResponse> fetchResource(URL resource)
        {
            return requestAs(resource, "GET", FinishResponse.class);
        }

        public Completable check(URL status)
        {
            return requestCompletable(status, "GET");
        }

        public Single<RegistrationConfig> fetchStatus(URL status)
        {
            return requestAs(status, "GET", RegistrationConfig.class);
        }

        public Single<FinishResponse> post(URL resource, DeviceRegistrationRequest request)
        {
            return this.requestJsonAs(resource, "POST", request, FinishResponse.class);
        }
    }
}
