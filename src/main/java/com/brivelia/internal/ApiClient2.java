/*
 * Base for HTTP API clients that resolve a logical path to an endpoint, send the request through
 * the shared HttpClient and may decode the JSON reply with Gson. Each execute variant starts from
 * resolveEndpoint and chains the matching HttpClient call with flatMap, so nothing runs until the
 * returned Single is subscribed. The "As" variants then map the raw Response through
 * parseResponse, which runs checkResponse before it deserializes the body into the requested type.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.brivelia.identity.http.UnauthorizedException;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.Map;

import okhttp3.Response;

public class ApiClient2 {

    protected HttpClient httpClient;
    protected Gson gson;
    protected EndpointResolver endpointResolver;

    public ApiClient2(HttpClient httpClient, EndpointResolver resolver, Gson gson) {
        this.httpClient = httpClient;
        this.gson = gson;
        this.endpointResolver = resolver;
    }

    /**
     * Wrapping the lookup in fromCallable defers it until subscription and turns a resolver
     * exception into an error of the Single instead of a throw at call time.
     */
    private Single<Endpoint> resolveEndpoint(String path) {
        return Single.fromCallable(() -> {
            return endpointResolver.resolve(path);
        });
    }

    protected Single<Response> execute(String path) {
        return this.resolveEndpoint(path)
                .flatMap(endpoint -> {
                    return httpClient.request(endpoint);
                });
    }

    /**
     * The body is serialized with the same Gson instance that decodes replies.
     */
    protected Single<Response> executeWithBody(String path, Object body) {
        return this.resolveEndpoint(path)
                .flatMap(endpoint -> {
                    return httpClient.requestWithBody(endpoint, gson.toJson(body));
                });
    }

    protected Single<Response> executeWithQuery(String path, Map<String, String> query) {
        return this.resolveEndpoint(path)
                .flatMap(endpoint -> {
                    return httpClient.requestWithQuery(endpoint, query);
                });
    }

    protected Single<Response> executeWithQueryAndBody(String path, Map<String, String> query, Object body)  {
        return this.resolveEndpoint(path)
                .flatMap(endpoint -> {
                    return httpClient.requestWithQueryAndBody(endpoint, query, gson.toJson(body));
                });
    }

    /**
     * The resolved endpoint supplies only the HTTP method here; the request goes to the given URL
     * instead of the endpoint's own address.
     */
    protected Single<Response> executeAtUrl(URL url, String path, Object requestData)  {
        return this.resolveEndpoint(path)
                .flatMap(endpoint -> {
                    return httpClient.requestAtUrl(url, endpoint.getMethod(), gson.toJson(requestData));
                });
    }

    protected <T> Single<T> executeAs(String path, Class<T> responseType) {
        return this.execute(path)
                .map(parseResponse(responseType));
    }

    protected <T> Single<T> executeWithBodyAs(String path, Object requestData, Class<T> responseType) {
        return this.executeWithBody(path, requestData)
                .map(parseResponse(responseType));
    }

    /**
     * A Class is also a Type, so this reuses the Type-based variant; callers needing a generic
     * result type call executeWithQueryAsType directly.
     */
    protected <T> Single<T> executeWithQueryAs(String path, Map<String, String> query, Class<T> responseType) {
        return executeWithQueryAsType(path, query, responseType);
    }

    protected <T> Single<T> executeWithQueryAsType(String path, Map<String, String> query, Type responseType) {
        return this.executeWithQuery(path, query)
                .map(parseResponse(responseType));
    }

    protected <T> Single<T> executeWithQueryBodyAs(String path, Map<String, String> query, Object requestData, Class<T> responseType) {
        return executeWithQueryBodyAsType(path, query, requestData, responseType);
    }

    protected <T> Single<T> executeWithQueryBodyAsType(String path, Map<String, String> query, Object requestData, Type responseType) {
        return this.executeWithQueryAndBody(path, query, requestData)
                .map(parseResponse(responseType));
    }

    /**
     * Failures from validateResponse other than UnauthorizedException propagate unchanged; an
     * UnauthorizedException is rethrown as is unless its authenticate headers mark a missing
     * device.
     */
    protected void checkResponse(Response response) throws Exception {
        try {
            httpClient.validateResponse(response);
        } catch (UnauthorizedException exception)  {
            if (isDeviceNotFound(exception))  {
                throw new DeviceNotFoundException(exception);
            } else {
                throw exception;
            }
        }
    }

    /**
     * The status is checked before the body is read, so an error reply raises an exception instead
     * of being parsed as the expected type.
     */
    private <T> Function<Response, T> parseResponse(Type responseType) {
        return CloseableAdapters.toFunction(response -> {
            checkResponse(response);
            return gson.fromJson(response.body().string(), responseType);
        });
    }

    /**
     * Returns true as soon as any one header matches; an exception with no headers yields false.
     */
    private static boolean isDeviceNotFound(UnauthorizedException exception) {
        for (UnauthorizedException.AuthenticateHeader header : exception.getAuthenticateHeaders()) {
            if (isDeviceNotFoundHeader(header)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches, for example, a header with scheme JWS and params error=invalid_token and
     * error_description=device_not_found; putting the literals first keeps an absent param from
     * throwing.
     */
    private static boolean isDeviceNotFoundHeader(UnauthorizedException.AuthenticateHeader header) {
        return "JWS".equals(header.getScheme())
                && "invalid_token".equals(header.getParams().get("error"))
                && "device_not_found".equals(header.getParams().get("error_description"));
    }

}
