/*
 * Starts a synchronization process by sending a sign identities request to the "create" endpoint
 * and decoding the returned identity groups.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.Map;

public class SynchronizationProcessClient extends ApiClient2
{
    private static String CREATE_PATH = "create";

    public SynchronizationProcessClient(HttpClient client, EndpointResolver endpoints, Gson gson)
    {
        super(client, endpoints, gson);
    }

    public Single<SignIdentitiesResponse<IdentityDto>> createSynchronizationProcess(SignIdentitiesRequest request)
    {
        Map<String, String> queryParameters = new HashMap<>();
        // Asks the server to expand each group's sign identities in the response.
        queryParameters.put("expand", "sign_identities_groups.sign_identities");

        // The anonymous TypeToken keeps the IdentityDto type argument, so Gson can build the
        // nested generic result.
        return executeWithQueryBodyAsType(CREATE_PATH, queryParameters, request,
                new TypeToken<SignIdentitiesResponse<IdentityDto>>() {}.getType());
    }
}
