package com.brivelia.internal;

import com.brivelia.identity.action.ActionHandle;

import io.reactivex.rxjava3.core.CompletableEmitter;

public class ActionHandles {
    // Creates an action handle that drives the supplied emitter:
    // cancel signals an error, proceed completes it.
    public static ActionHandle actionHandle(final CompletableEmitter emitter) {
        return new ActionHandle() {
            @Override
            public void cancel() {
                // Only the first of cancel or proceed reaches the subscriber; RxJava routes an
                // error sent after termination to its global error handler.
                emitter.onError(new StaleDataException());
            }

            @Override
            public void proceed() {
                emitter.onComplete();
            }
        };
    }
}
