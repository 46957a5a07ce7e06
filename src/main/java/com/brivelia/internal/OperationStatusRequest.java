/*
 * Request object for one operation resource: get performs the "get" action and parses the reply as
 * OperationData, and setResult sends a Signature2 to an explicit URL and completes once the
 * response passes checkResponse. checkResponse turns an HTTP 404 into OperationNotFoundException
 * and lets every other failure through.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.brivelia.identity.esigp.OperationNotFoundException;
import com.brivelia.identity.http.UnexpectedHTTPCodeResponseException;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Response;

public class OperationStatusRequest extends ApiClient2 {

    private static final String GET_ACTION = "get";
    private static final String SET_RESULT_ACTION = "setResult";

    public OperationStatusRequest(HttpClient httpClient, EndpointResolver endpointResolver, Gson gson) {
        super(httpClient, endpointResolver, gson);
    }

    public Single<OperationData> get() {
        return executeAs(GET_ACTION, OperationData.class);
    }

    /**
     * The body is discarded after the status check; the Completable errors if checkResponse
     * throws.
     */
    public Completable setResult(URL url, Signature2 result) {
        return executeAtUrl(url, SET_RESULT_ACTION, result)
                .doOnSuccess(CloseableAdapters.toConsumer(this::checkResponse))
                .ignoreElement();
    }

    /**
     * Only a 404 is translated, with the original exception kept as cause; any other unexpected
     * code is rethrown as it was.
     */
    @Override
    protected void checkResponse(Response response) throws Exception {
        try {
            super.checkResponse(response);
        } catch (UnexpectedHTTPCodeResponseException uhc) {
            if (uhc.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new OperationNotFoundException(uhc);
            } else {
                throw uhc;
            }
        }
    }
}
