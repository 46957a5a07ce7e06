/*
 * Defines the immutable states that OperationViewModel publishes for an operation. Every state
 * carries the RetrievedOperation through Base, and each subclass adds only what the view needs in
 * one situation: a progress status, a pending credentials request, an unknown operation, a
 * failure, or a deleted identity.
 */
package com.brivelia.mobileidlib.operationabstract;

import com.brivelia.identity.action.ActionHandle;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.identity.SignIdentity;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.viewmodel.ViewState;

public interface OperationViewState
    extends ViewState
{
    /**
     * Stores the operation once so that each subclass only adds its own fields.
     */
    abstract class Base
        implements OperationViewState
    {
        private final RetrievedOperation operation;

        public Base(RetrievedOperation operation)
        {
            this.operation = operation;
        }

        @Override
        public RetrievedOperation getOperation()
        {
            return operation;
        }
    }

    RetrievedOperation getOperation();

    class Main
        extends Base
    {
        /**
         * IDLE is the only status from which the view model starts execute or cancel. EXECUTED and
         * CANCELED stay in place until setOperation or errorProcessed publishes IDLE.
         */
        public enum Status
        {
            IDLE,
            EXECUTING,
            CANCELING,
            EXECUTED,
            CANCELED
        };

        private final Status status;

        public Main(RetrievedOperation operation, Status status)
        {
            super(operation);
            this.status = status;
        }

        public Status getStatus()
        {
            return status;
        }
    }

    /**
     * Published when execution asks for credentials. The view model calls proceed or cancel on the
     * handle once the view reports the outcome of the check.
     */
    class CredentialsRequest
        extends Base
    {
        private final Identity identity;
        private final SignIdentity signIdentity;
        private final ActionHandle actionHandle;

        public CredentialsRequest(RetrievedOperation operation,
                                  Identity identity,
                                  SignIdentity signIdentity,
                                  ActionHandle actionHandle)
        {
            super(operation);
            this.identity = identity;
            this.signIdentity = signIdentity;
            this.actionHandle = actionHandle;
        }

        public Identity getIdentity()
        {
            return identity;
        }

        public SignIdentity getSignIdentity()
        {
            return signIdentity;
        }

        public ActionHandle getActionHandle()
        {
            return actionHandle;
        }
    }

    /**
     * Published when an action fails with OperationNotFoundException.
     */
    class InvalidOperation
        extends Base
    {
        public InvalidOperation(RetrievedOperation operation) {
            super(operation);
        }
    }

    /**
     * Exposes the failure through ViewState.WithError; errorProcessed moves back to IDLE
     * afterwards.
     */
    class OperationActionError
        extends Base
        implements ViewState.WithError
    {
        private final Throwable error;

        public OperationActionError(RetrievedOperation operation, Throwable error)
        {
            super(operation);
            this.error = error;
        }

        @Override
        public Throwable getError()
        {
            return error;
        }
    }

    /**
     * Published after the identity is deleted following a PIN verification failure. pinLocked is
     * true only for the PIN_LOCKED reason.
     */
    class IdentityDeleted
        extends Base
    {
        private final boolean pinLocked;

        public IdentityDeleted(RetrievedOperation operation, boolean pinLocked)
        {
            super(operation);
            this.pinLocked = pinLocked;
        }

        public boolean isPinLocked() {
            return pinLocked;
        }
    }
}
