package com.brivelia.internal;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A resource of the discovery document: its actions by name, each with a path template whose
 * {name} parts are filled from the parameters given with withParam.
 */
public class EndpointResolver {
    @SerializedName("methods")
    @Required
    private Map<String, Method> methods;

    private transient Map<String, String> params = new LinkedHashMap<>();

    public EndpointResolver withParam(String name, String value) {
        EndpointResolver copy = new EndpointResolver();
        copy.methods = methods;
        copy.params = new LinkedHashMap<>(params == null ? new LinkedHashMap<>() : params);
        copy.params.put(name, Uri.encode(value));
        return copy;
    }

    public Endpoint resolve(String action) throws Exception {
        Method method = MapValueReader.getMandatory(methods, action);
        return new Endpoint(method.httpMethod,
                StringTemplates.fill(method.path, params == null ? new LinkedHashMap<>() : params));
    }

    private static class Method {
        @SerializedName("path")
        @Required
        private String path;

        @SerializedName("httpMethod")
        @Required
        private String httpMethod;
    }
}
