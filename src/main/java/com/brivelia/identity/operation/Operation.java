/*
 * Describes an operation with its service, input, type and the result the server recorded, plus
 * async cancel and execute. The nested Type and Result.Status enums map the server's strings to
 * constants and reject any string they do not know.
 */
package com.brivelia.identity.operation;

import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * An operation the server asks this device to do.
 */
public interface Operation {
    AsyncAction cancel(VoidActionListener listener);

    AsyncAction execute(ExecuteOperationListener listener);

    String getDomain();

    String getId();

    <T extends Input> T getInput();

    Result getResult();

    Service getService();

    Type getType();

    /**
     * The kind of an operation, named by the server's "operation_type" URN.
     */
    enum Type {
        RawSignature("sign_raw"),
        PdfSignature("sign_pdf"),
        Authentication("authentication"),
        Transaction("transaction");

        private final String urn;

        Type(String urn) {
            this.urn = urn;
        }

        public String getUrn() {
            return urn;
        }

        /**
         * Linear search by exact, case-sensitive match. A null or unknown urn never matches, so it
         * falls through to an InvalidParameterException whose details hold the key SignatureType
         * with the bad value, e.g. "sign_xml" gives {SignatureType=sign_xml}.
         */
        public static Type fromUrn(String urn) throws InvalidParameterException {
            for (Type type : values()) {
                if (type.urn.equals(urn)) {
                    return type;
                }
            }
            Map<String, Object> details = new HashMap<>();
            details.put("SignatureType", urn);
            throw new InvalidParameterException(details);
        }
    }

    /**
     * The service that asks for the operation.
     */
    interface Service {
        String getId();

        String getName();

        String getDomain();
    }

    /**
     * The outcome the server recorded for the operation.
     */
    interface Result {
        Status getStatus();

        enum Status {
            FINISHED("finished"),
            FAILED("failed"),
            CANCELLED("cancelled");

            private final String value;

            Status(String value) {
                this.value = value;
            }

            /**
             * Same lookup as Type.fromUrn, keyed on the status string, with failures reported
             * under the details key ResultStatus. Unlike Type, Status exposes no getter for its
             * string.
             */
            public static Status fromValue(String value) throws InvalidParameterException {
                for (Status status : values()) {
                    if (status.value.equals(value)) {
                        return status;
                    }
                }
                Map<String, Object> details = new HashMap<>();
                details.put("ResultStatus", value);
                throw new InvalidParameterException(details);
            }
        }
    }
}
