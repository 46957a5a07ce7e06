/*
 * Joins the outcome callbacks and the credentials-request callback into one listener, so an
 * operation's execute can report both through a single object. The static build method turns plain
 * functional pieces into that listener.
 */
package com.brivelia.identity.operation;

import com.brivelia.identity.action.ActionHandle;
import com.brivelia.identity.action.CredentialsValidationListener;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.identity.SignIdentity;

import java.util.function.Consumer;

/**
 * Follows an operation's execution: the credentials check and the outcome.
 */
public interface ExecuteOperationListener extends VoidActionListener, CredentialsValidationListener {

    /**
     * Each callback of the returned listener passes straight to the matching argument. No argument
     * is checked for null here, so a null one fails only when its callback is called.
     */
    static ExecuteOperationListener build(final Runnable onSuccess, final Consumer<Throwable> onFailure,
                                          final CredentialsValidationListener credentialsValidationListener) {
        return new ExecuteOperationListener() {
            @Override
            public void onSuccess() {
                onSuccess.run();
            }

            @Override
            public void onFailure(Throwable error) {
                onFailure.accept(error);
            }

            @Override
            public void onCredentialsRequest(Identity identity, SignIdentity signIdentity, ActionHandle handle) {
                credentialsValidationListener.onCredentialsRequest(identity, signIdentity, handle);
            }
        };
    }
}
