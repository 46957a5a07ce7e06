/*
 * Fetches an operation from the identity manager either as the pending one or by the signature id
 * carried in a starter URL, and wraps it in a RetrievedOperation. Both paths share one
 * AtomicBoolean flag: it is set when the fetch is subscribed, cleared when the fetch completes
 * empty or fails, and otherwise left set until the caller runs the operation's success or failure
 * end action. getOperation turns an operation that already has a result, or one that is not found,
 * into an empty Maybe, and passes other errors through.
 */
package com.brivelia.mobileidlib.operation;

import androidx.annotation.NonNull;

import com.brivelia.identity.esigp.OperationNotFoundException;
import com.brivelia.identity.operation.Operation;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;
import com.brivelia.mobileidlib.identitymanager.RxWrappers;
import com.brivelia.mobileidlib.logs.Logger;

import io.reactivex.rxjava3.core.Maybe;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DefaultOperationManager implements OperationManager {

    private final IdentityManagerProvider identityManagerProvider;
    private final Logger logger;
    /**
     * Marks that an operation is being fetched or shown; unlock is the only place it is cleared.
     */
    private final AtomicBoolean locked;
    private static final String ComponentName = "DefaultOperationManager";

    @Inject
    public DefaultOperationManager(IdentityManagerProvider identityManagerProvider, Logger logger) {
        this.identityManagerProvider = identityManagerProvider;
        this.locked = new AtomicBoolean(false);
        this.logger = logger;
    }

    @NonNull
    @Override
    public Maybe<RetrievedOperation> fromPending() {
        // Deferring moves the flag check to subscription time, so each subscriber tries the lock
        // anew. A pending id is resolved through getOperation. An empty or failed fetch clears the
        // flag, and the end actions of a delivered operation clear it and report false, so the
        // caller handles navigation itself.
        return Maybe.defer(() -> {
            // Takes the flag only if it is clear; if it is already set, nothing is fetched.
            boolean couldLock = locked.compareAndSet(false, true);
            logger.log(ComponentName,"fromPending: couldLock: " + couldLock);
            if(couldLock) {
                return getPending();
            }
            return Maybe.empty();
        })
                .flatMap(this::getOperation)
                .doOnComplete(() -> unlock(false))
                .map(operation -> new RetrievedOperation(operation,
                        (activity, navController) -> unlock(false),
                        (activity, navController) -> unlock(false)))
                .doOnError(throwable -> unlock(false));
    }

    @NonNull
    @Override
    public Maybe<RetrievedOperation> fromUrl(@NonNull OperationStarterUrl url) {
        // Sets the flag without checking it, so a URL start proceeds even while another fetch
        // holds it. Each end action runs the URL's success or failure actions first and returns
        // their result through unlock, telling the caller whether navigation was already handled.
        return Maybe.defer(() -> {
            locked.set(true);
            return getOperation(url.getSignatureId());
        }).doOnComplete(() -> unlock(false))
                .map(operation -> new RetrievedOperation(operation,
                        (activity, navController) -> unlock(url.successfulAction(activity, navController, logger)),
                        (activity, navController) -> unlock(url.failureActions(activity, navController, logger))))
                .doOnError(throwable -> unlock(false));
    }

    @NonNull
    private Maybe<String> getPending() {
        logger.log(ComponentName,"PendingOperationsStarted");
        return RxWrappers.maybe(identityManagerProvider.get()
                .operations()::getPending);
    }

    @NonNull
    private Maybe<Operation> getOperation(@NonNull String signatureId) {
        logger.log(ComponentName,"GetOperationStarted");
        // Adapts the listener-based get call into a single value, then narrows it to a Maybe so
        // that expected non-results can complete empty.
        return RxWrappers.<Operation>single(operationsListener -> identityManagerProvider.get()
                .operations()
                .get(signatureId, operationsListener))
                .flatMapMaybe(operation -> {
                    // An operation that already carries a result is logged and dropped rather than
                    // shown again.
                    if (operation.getResult() == null)
                        return Maybe.just(operation);
                    else
                        return silentError("OperationWithResult");
                })
                .onErrorResumeNext(throwable -> {
                    // A missing operation completes empty; any other failure reaches the caller's
                    // error path and clears the flag there.
                    if (throwable instanceof OperationNotFoundException)
                        return silentError("OperationNotFound");
                    else
                        return Maybe.error(throwable);
                });
    }

    /**
     * Logs the reason and completes empty, so callers see the same result as when there is nothing
     * to show.
     */
    private Maybe<Operation> silentError(String msg) {
        logger.log(ComponentName, msg);
        return Maybe.empty();
    }

    /**
     * Returns its argument unchanged so end-action lambdas can clear the flag and report a result
     * in one expression.
     */
    private boolean unlock(boolean result) {
        logger.log(ComponentName,"unlock: " + result);
        locked.set(false);
        return result;
    }
}
