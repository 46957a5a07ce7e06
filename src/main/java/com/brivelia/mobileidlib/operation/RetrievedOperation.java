/*
 * Holds a fetched operation together with the two callbacks a screen runs when the user finishes
 * it, and reads service and transaction details out of the operation's input. The end callbacks
 * return true when they have already handled navigation themselves.
 */
package com.brivelia.mobileidlib.operation;

import android.app.Activity;
import android.util.Base64;

import androidx.navigation.NavController;

import com.brivelia.identity.operation.AuthenticationInput;
import com.brivelia.identity.operation.Operation;
import com.brivelia.identity.operation.TransactionInput;

public class RetrievedOperation {
    /**
     * Carries no operation and no end actions; getOperation returns null for it.
     */
    public static final RetrievedOperation NONE = new RetrievedOperation(null, null, null);

    private final Operation operation;
    private final EndAction onSuccess, onFailure;

    public RetrievedOperation(Operation operation, EndAction onSuccess, EndAction onFailure) {
        this.operation = operation;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public Operation getOperation() {
        return operation;
    }

    /**
     * Delegates to the action supplied at construction; a true result means it has already
     * navigated.
     */
    public boolean onSuccess(Activity activity, NavController navController) {
        return onSuccess.execute(activity, navController);
    }

    public boolean onFailure(Activity activity, NavController navController) {
        return onFailure.execute(activity, navController);
    }

    /**
     * Receives the current activity and navigation controller, so an action can leave the
     * operation screen itself.
     */
    public interface EndAction {
        boolean execute(Activity activity, NavController navController);
    }

    public String getServiceId() {
        // Authentication operations keep their service inside a typed AuthenticationInput, while
        // other types expose it under the "service/id" key of their input.
        String serviceId = operation.getType() == Operation.Type.Authentication ?
                ((AuthenticationInput) operation.getInput()).getService().getId() :
                (String) operation.getInput().get("service/id");

        // A null id from the input falls back to the operation's own service; a non-null id is
        // returned as is.
        if(serviceId != null)
            return serviceId;

        // Fall back to the operation's own service
        return operation.getService().getId();
    }

    public String getServiceName() {
        // Uses the same lookup as getServiceId, reading the "service/name" key instead.
        String serviceName = operation.getType() == Operation.Type.Authentication ?
                ((AuthenticationInput) operation.getInput()).getService().getName() :
                (String) operation.getInput().get("service/name");

        if(serviceName != null)
            return serviceName;

        // Fall back to the operation's own service
        return operation.getService().getName();
    }

    public String getTransactionData () {

        Operation.Type operationType = operation.getType();

        // Raw signatures carry their text as Base64 under "data_info/html"; for example "=QQ==" is
        // decoded from "QQ==".
        if (operationType == Operation.Type.RawSignature) {
            String html_data = (String) operation.getInput().get("data_info/html");
            // A leading '=' is stripped before Base64 decoding
            if (html_data.startsWith("=")) html_data = html_data.substring(1);
            // Decodes with default flags and builds the string with the platform default charset.
            byte[] decode = Base64.decode(html_data, Base64.DEFAULT);
            return new String(decode);
        } else if (operationType == Operation.Type.Transaction) {
            return ((TransactionInput) operation.getInput()).getData();
        }

        // Operation types other than RawSignature and Transaction have no transaction data.
        return null;
    }
}
