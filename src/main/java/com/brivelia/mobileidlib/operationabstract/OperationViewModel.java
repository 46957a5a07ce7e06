/*
 * Holds the screen state of one operation as a LiveData stream of OperationViewState values and
 * drives its execute and cancel actions through the identity library. setOperation must be called
 * first, because it resets the flags, disposes earlier actions and publishes Main IDLE, and
 * execute and cancel start only from that state. Execution can pause in a CredentialsRequest
 * state; the view then reports back through credentialsValidationSuccess or
 * credentialsValidationError. A PIN verification failure cancels the operation and deletes the
 * identity. Running actions are kept in one CompositeDisposable, so clearing it cancels them.
 */
package com.brivelia.mobileidlib.operationabstract;

import androidx.lifecycle.MutableLiveData;

import com.brivelia.identity.action.ActionHandle;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.CredentialsValidationListener;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.esigp.OperationNotFoundException;
import com.brivelia.identity.identity.Identity;
import com.brivelia.identity.identity.SignIdentity;
import com.brivelia.identity.operation.CredentialsRequestCancelled;
import com.brivelia.identity.operation.ExecuteOperationListener;
import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.identitymanager.IdentityDeleter;
import com.brivelia.mobileidlib.operation.RetrievedOperation;
import com.brivelia.mobileidlib.operationabstract.OperationViewState.Main;
import com.brivelia.mobileidlib.pin.VerificationPinException;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OperationViewModel
    extends BaseViewModel
{
    private final static String ComponentName = "OperationViewModel";

    /**
     * Holds one disposable per started action, each of which calls that action's cancel when
     * disposed, plus the subscriptions handed in through credentialsRequestProcessed.
     */
    private final CompositeDisposable operationDisposer;
    private final IdentityDeleter identityDeleter;

    /**
     * Both flags are stored for the view and reset by setOperation; nothing else in this class
     * reads them.
     */
    private boolean timeout = false;
    private boolean forcePin = false;

    @Inject
    public OperationViewModel(final IdentityDeleter identityDeleter) {
        state = new MutableLiveData<>();

        this.identityDeleter = identityDeleter;
        operationDisposer = new CompositeDisposable();
    }

    /**
     * Clearing the disposer cancels any execute or cancel action still running for the previous
     * operation before the new IDLE state allows execute and cancel again.
     */
    public void setOperation(RetrievedOperation operation) {
        setTimeout(false);
        setForcePin(false);
        operationDisposer.clear();
        state.setValue(new OperationViewState.Main(operation, Main.Status.IDLE));
    }

    /**
     * Returns null before setOperation, when the LiveData value is still null.
     */
    public RetrievedOperation getOperation() {
        if (state.getValue() instanceof OperationViewState) {
            return ((OperationViewState) state.getValue()).getOperation();
        }
        return null;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public boolean isForcePin() {
        return forcePin;
    }

    public void setForcePin(boolean forcePin) {
        this.forcePin = forcePin;
    }

    /**
     * Before setOperation the state is null, so the guard returns early. Success moves to
     * EXECUTED, failures go through onOperationActionFailed, and a credentials request publishes a
     * CredentialsRequest state that pauses execution.
     */
    public void execute() {
        // The execution is triggered only one time.
        if (operationActionInProgress()) { return; }

        toMainState(Main.Status.EXECUTING);
        AsyncAction action = getOperation().getOperation().execute(
            ExecuteOperationListener.build(
                () -> toMainState(Main.Status.EXECUTED),
                this::onOperationActionFailed,
                new CredentialsValidationListener() {
                    @Override
                    public void onCredentialsRequest(Identity identity, SignIdentity signIdentity,
                                                     ActionHandle actionHandle) {
                        onCredentialsValidation(identity, signIdentity, actionHandle);
                    }
                }));
        // Populate the disposer with something that cancels the action.
        operationDisposer.add(Disposable.fromAction(
            action::cancel));
    }

    /**
     * Follows the same guard and disposer handling as execute; success moves to CANCELED.
     */
    public void cancel() {
        // The cancellation is triggered only one time also.
        if (operationActionInProgress()) { return; }

        toMainState(Main.Status.CANCELING);
        AsyncAction action = getOperation().getOperation().cancel(
            VoidActionListener.build(
                () -> toMainState(Main.Status.CANCELED),
                this::onOperationActionFailed));
        operationDisposer.add(Disposable.fromAction(
            action::cancel));
    }

    /**
     * Registering the view's credentials check here lets setOperation or a PIN failure dispose it.
     */
    public void credentialsRequestProcessed(Disposable d) {
        operationDisposer.add(d);
    }

    public void credentialsValidationSuccess(OperationViewState.CredentialsRequest r) {
        r.getActionHandle().proceed();
        toMainState(Main.Status.EXECUTING);
    }

    /**
     * A PIN failure abandons the whole operation, while any other error only cancels the pending
     * credentials request. Both paths publish EXECUTING until a listener callback or
     * IdentityDeleted replaces it.
     */
    public void credentialsValidationError(final OperationViewState.CredentialsRequest request,
                                           Throwable e) {
        if (e instanceof VerificationPinException) {
            VerificationPinException vp = (VerificationPinException) e;
            // Clear the disposer to unsubscribe from the credentials verification.
            operationDisposer.clear();
            final boolean pinLocked = vp.getReason() == VerificationPinException.Reason.PIN_LOCKED;
            // Cancel the operation, then delete the identity whatever the result.
            request.getOperation().getOperation().cancel(
                VoidActionListener.build(
                    () -> deleteIdentity(pinLocked),
                    oc_e -> deleteIdentity(pinLocked)));

        } else {
            request.getActionHandle().cancel();
        }
        toMainState(Main.Status.EXECUTING);
    }

    public void errorProcessed() {
        toMainState(Main.Status.IDLE);
    }

    /**
     * onErrorComplete swallows deletion errors, so IdentityDeleted is published on the main thread
     * even if the deletion failed.
     */
    private void deleteIdentity(final boolean pinLocked) {
        identityDeleter.delete()
            .onErrorComplete()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() ->
                state.setValue(new OperationViewState.IdentityDeleted(getOperation(), pinLocked)));
    }

    /**
     * A cancelled credentials request returns to IDLE so the user can retry. Other errors publish
     * a terminal state, which errorProcessed turns back into IDLE.
     */
    private void onOperationActionFailed(Throwable t) {
        if (t instanceof CredentialsRequestCancelled) {
            toMainState(Main.Status.IDLE);
        } else if (t instanceof OperationNotFoundException) {
            state.setValue(new OperationViewState.InvalidOperation(getOperation()));
        } else {
            state.setValue(new OperationViewState.OperationActionError(getOperation(), t));
        }
    }

    private void onCredentialsValidation(
        final Identity identity,
        final SignIdentity signIdentity,
        final ActionHandle actionHandle) {
        state.setValue(new OperationViewState.CredentialsRequest(
            getOperation(), identity, signIdentity, actionHandle));
    }

    private void toMainState(final Main.Status status) {
        state.setValue(new OperationViewState.Main(getOperation(), status));
    }

    /**
     * Every non-Main state counts as busy, and so does null. For example, after EXECUTED a call to
     * cancel() returns without doing anything.
     */
    private boolean operationActionInProgress() {
        ViewState vs = state.getValue();
        if (vs instanceof OperationViewState.Main)
            return ((OperationViewState.Main)vs).getStatus() != Main.Status.IDLE;

        return true;
    }
}
