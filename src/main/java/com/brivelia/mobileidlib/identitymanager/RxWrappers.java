/*
 * Turns identity calls that report through a listener and hand back an AsyncAction into
 * Completable, Single and Maybe. Each factory passes a lambda to the matching create method, so
 * the call runs anew on every subscription with a fresh listener. That listener's success
 * completes or emits, and its failure goes through tryOnError. An exception thrown by the call
 * itself is caught by create and signalled as an error. When the call returns an action, it is
 * registered as the emitter's cancellable, so disposing the subscription cancels it.
 */
package com.brivelia.mobileidlib.identitymanager;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.VoidActionListener;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

/**
 * The listener-based identity calls as Rx types. The call starts on subscription, and disposing
 * cancels its action.
 */
public final class RxWrappers {

    /**
     * Starts an identity call with the given listener.
     */
    public interface F<L> {
        /**
         * May return null when there is nothing to cancel; the wrappers then register no
         * cancellable.
         */
        AsyncAction call(L listener) throws Exception;
    }

    private RxWrappers() {
    }

    public static Completable completable(F<VoidActionListener> call) {
        return Completable.create(emitter -> {
            AsyncAction action = call.call(new VoidActionListener() {
                @Override
                public void onSuccess() {
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Throwable error) {
                    // tryOnError drops the error if the subscriber has already disposed, instead
                    // of passing it to the RxJavaPlugins global error handler.
                    emitter.tryOnError(error);
                }
            });
            if (action != null) {
                emitter.setCancellable(action::cancel);
            }
        });
    }

    public static <T> Single<T> single(F<ActionListener<T>> call) {
        return Single.create(emitter -> {
            AsyncAction action = call.call(new ActionListener<T>() {
                @Override
                public void onSuccess(T result) {
                    // In RxJava 3 a null result here is turned into a NullPointerException error;
                    // maybe is the wrapper that maps null to empty.
                    emitter.onSuccess(result);
                }

                @Override
                public void onFailure(Throwable error) {
                    emitter.tryOnError(error);
                }
            });
            if (action != null) {
                emitter.setCancellable(action::cancel);
            }
        });
    }

    /**
     * A null result completes empty.
     */
    public static <T> Maybe<T> maybe(F<ActionListener<T>> call) {
        return Maybe.create(emitter -> {
            AsyncAction action = call.call(new ActionListener<T>() {
                @Override
                public void onSuccess(T result) {
                    if (result == null) {
                        emitter.onComplete();
                    } else {
                        emitter.onSuccess(result);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    emitter.tryOnError(error);
                }
            });
            if (action != null) {
                emitter.setCancellable(action::cancel);
            }
        });
    }
}
