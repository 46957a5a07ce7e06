/*
 * Makes the per-device calls through the ApiClient2 base; getPending and subscribe are action
 * names that the EndpointResolver resolves.
 */
package com.brivelia.internal;

import com.brivelia.identity.http.UnexpectedHTTPCodeResponseException;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import java.net.HttpURLConnection;

/**
 * Requests about one device: its pending operation ("getPending", 404 when none) and its push
 * subscription ("subscribe").
 */
public class DeviceIdRequest extends ApiClient2 {
    private static final String GET_PENDING_ACTION = "getPending";
    private static final String SUBSCRIBE_ACTION = "subscribe";

    public DeviceIdRequest(HttpClient httpClient, EndpointResolver endpointResolver, Gson gson) {
        super(httpClient, endpointResolver, gson);
    }

    public Maybe<ResourceLink> getPending() {
        // A 404 means no pending operation and becomes an empty Maybe. Any other error, including
        // other HTTP codes, propagates unchanged.
        return executeAs(GET_PENDING_ACTION, ResourceLink.class)
                .toMaybe()
                .onErrorResumeNext(e -> e instanceof UnexpectedHTTPCodeResponseException
                        && ((UnexpectedHTTPCodeResponseException) e).getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND
                        ? Maybe.empty() : Maybe.error(e));
    }

    public Completable subscribe(String token, String type) {
        // The response is only status-checked and then dropped, so callers see just completion or
        // error. The push token is sent under the JSON key id, not token.
        return executeWithBody(SUBSCRIBE_ACTION, new NotificationSubscription(token, type))
                .doOnSuccess(CloseableAdapters.toConsumer(this::checkResponse))
                .ignoreElement();
    }

    private static class NotificationSubscription {
        @SerializedName("id")
        private String id;

        @SerializedName("type")
        private String type;

        NotificationSubscription(String id, String type) {
            this.id = id;
            this.type = type;
        }
    }
}
