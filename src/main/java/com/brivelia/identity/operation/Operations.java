package com.brivelia.identity.operation;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.identity.SignIdentity;

/**
 * The operations the server asks this device to do.
 */
public interface Operations {
    AsyncAction execute(SignIdentity signIdentity, SignatureInfo signatureInfo, ActionListener<SignatureResult> listener);

    AsyncAction get(String id, ActionListener<Operation> listener);

    /**
     * The listener gets the id of the pending operation, or null when none is pending.
     */
    AsyncAction getPending(ActionListener<String> listener);
}
