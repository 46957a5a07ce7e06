/*
 * Gives subclasses helpers that send requests through a shared HttpClient and return either a bare
 * completion or a reply parsed with the shared Gson. Every helper sends first, then runs
 * http.checkResponse before any result is produced. The Endpoint-based helpers and the
 * URL-plus-method helpers mirror each other, and the JSON variants also serialize the request body
 * with the same gson.
 */
package com.brivelia.internal;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import java.net.URL;

import okhttp3.Response;

/**
 * Base client class for interacting with APIs.
 */
public class BaseApiClient {

    protected HttpClient http;

    protected Gson gson;

    public BaseApiClient(HttpClient http, Gson gson) {
        this.http = http;
        this.gson = gson;
    }

    /**
     * Completes only after the response passes checkResponse. The body is never read, so only the
     * status check decides success or failure.
     */
    protected Completable sendCompletable(Endpoint request) {
        return http.send(request)
                .doOnSuccess(CloseableAdapters.toConsumer(http::checkResponse))
                .ignoreElement();
    }

    protected <T> Single<T> sendAs(Endpoint request, Class<T> clazz) {
        return http.send(request).map(responseMapper(clazz));
    }

    /**
     * The body object is turned into JSON with the same gson that later parses the reply, so both
     * directions share its settings.
     */
    protected <T> Single<T> sendJsonAs(Endpoint request, Object body, Class<T> clazz) {
        return http.sendJson(request, gson.toJson(body)).map(responseMapper(clazz));
    }

    protected Completable requestCompletable(URL url, String method) {
        return http.request(url, method)
                .doOnSuccess(CloseableAdapters.toConsumer(http::checkResponse))
                .ignoreElement();
    }

    protected <T> Single<T> requestAs(URL url, String method, Class<T> clazz) {
        return http.request(url, method).map(responseMapper(clazz));
    }

    protected <T> Single<T> requestJsonAs(URL url, String method, Object body, Class<T> clazz) {
        return http.requestJson(url, method, gson.toJson(body)).map(responseMapper(clazz));
    }

    /**
     * Shared by every typed helper. A failed checkResponse throws before the body is read, so the
     * Single errors instead of emitting a half-parsed object.
     */
    private <T> Function<Response, T> responseMapper(Class<T> clazz) {
        return CloseableAdapters.toFunction(response -> {
            http.checkResponse(response);
            return gson.fromJson(response.body().string(), clazz);
        });
    }
}
