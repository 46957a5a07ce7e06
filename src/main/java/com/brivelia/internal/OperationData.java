/*
 * Gson model of one operation record: identifiers, creation time, free-form input, sign identity
 * selectors, link strings for finishing, failing or cancelling, the requesting service and a
 * result status. Getters return the parsed values directly, and any field missing from the JSON is
 * null.
 */
package com.brivelia.internal;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.operation.Operation;

import java.util.List;
import java.util.Map;

public class OperationData {

    /**
     * Finish, fail and cancel link strings for the operation; any of them may be null.
     */
    public static class OperationLinks {
        @SerializedName("finish")
        @OptionalField
        private String finish;
        @SerializedName("fail")
        @OptionalField
        private String fail;
        @SerializedName("cancel")
        @OptionalField
        private String cancel;

        public String getCancel() {
            return cancel;
        }

        public String getFail() {
            return fail;
        }

        public String getFinish() {
            return finish;
        }
    }

    /**
     * Service data exposed through the Operation.Service interface; id, name and domain may each
     * be null.
     */
    public static class OperationService implements Operation.Service {
        @SerializedName("id")
        @OptionalField
        private String id;
        @SerializedName("name")
        @OptionalField
        private String name;
        @SerializedName("domain")
        @OptionalField
        private String domain;

        @Override
        public String getDomain() {
            return domain;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * Result wrapper that carries only a status string.
     */
    public static class OperationResult {
        @SerializedName("status")
        @OptionalField
        private String status;

        public String getStatus() {
            return status;
        }
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getDeviceConfigurationUrl() {
        return deviceConfigurationUrl;
    }

    public String getDomain() {
        return domain;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the parsed input map itself; changes made by a caller alter this object.
     */
    public Map<String, Object> getInput() {
        return input;
    }

    public OperationLinks getLinks() {
        return links;
    }

    public OperationResult getResult() {
        return result;
    }

    public OperationService getService() {
        return service;
    }

    public List<ClaimSelector> getSignIdentitySelectors() {
        return signIdentitySelectors;
    }

    public String getOperationType() {
        return operationType;
    }

    /**
     * Fields are bound by their SerializedName keys, so their position after the getters has no
     * effect on parsing.
     */
    @SerializedName("creation_time")
    @OptionalField
    private String creationTime;
    @SerializedName("device_configuration_url")
    @OptionalField
    private String deviceConfigurationUrl;
    @SerializedName("id")
    @OptionalField
    private String id;
    @SerializedName("domain")
    @OptionalField
    private String domain;
    @SerializedName("input")
    @OptionalField
    private Map<String, Object> input;
    @SerializedName("sign_identity_selectors")
    @OptionalField
    private List<ClaimSelector> signIdentitySelectors;
    @SerializedName("links")
    @OptionalField
    private OperationLinks links;
    @SerializedName("service")
    @OptionalField
    private OperationService service;
    @SerializedName("result")
    private OperationResult result;
    @SerializedName("operation_type")
    @OptionalField
    private String operationType;
}
