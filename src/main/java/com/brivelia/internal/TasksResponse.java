/*
 * Gson reply whose tasks object maps keys to values of the caller's chosen type, on top of the
 * BaseResponse fields.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class TasksResponse<T> extends BaseResponse {
    @Required
    @SerializedName("tasks")
    private Map<String, T> tasks;

    public Map<String, T> getTasks() {
        return tasks;
    }
}
