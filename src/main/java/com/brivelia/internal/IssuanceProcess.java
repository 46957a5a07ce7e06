/*
 * Talks to one issuance process at a fixed URL: getState reads it, update sends a ProcessUpdate to
 * the URL's status child, and finish closes it. Each call goes through ApiClient2's executeAtUrl
 * with an action name, and getState and update parse the reply into ProcessState after
 * checkResponse accepts it.
 */
package com.brivelia.internal;

import com.google.gson.Gson;

import java.net.URL;

import io.reactivex.rxjava3.core.Single;

/**
 * One issuance process: its state is read at its URL ("get"), updates go to its status
 * ("update"), and finishing closes it ("finish").
 */
public class IssuanceProcess extends ApiClient2 {
    private static final String GET_ACTION = "get";
    private static final String UPDATE_ACTION = "update";
    private static final String FINISH_ACTION = "finish";

    private final URL url;

    public IssuanceProcess(HttpClient httpClient, EndpointResolver endpointResolver, Gson gson, URL url) {
        super(httpClient, endpointResolver, gson);
        this.url = url;
    }

    public Single<ProcessState> getState() {
        return executeAtUrl(url, GET_ACTION, null).map(this::parseState);
    }

    public Single<ProcessState> update(ProcessUpdate update) {
        return Single.fromCallable(() -> new URL(url + "/status"))
                .flatMap(statusUrl -> executeAtUrl(statusUrl, UPDATE_ACTION, update))
                .map(this::parseState);
    }

    public Single<Boolean> finish() {
        return executeAtUrl(url, FINISH_ACTION, null)
                .map(CloseableAdapters.toFunction(response -> {
                    checkResponse(response);
                    return true;
                }));
    }

    private ProcessState parseState(okhttp3.Response response) throws Exception {
        return Closeables.apply(response, r -> {
            checkResponse(r);
            return gson.fromJson(r.body().string(), ProcessState.class);
        });
    }
}
