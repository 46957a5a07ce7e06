/*
 * Callback pair for an action with no result value: success takes no argument and failure takes
 * the throwable. build() adapts a Runnable and a Consumer.
 */
package com.brivelia.identity.action;

import java.util.function.Consumer;

/**
 * Receives the outcome of an action without a value.
 */
public interface VoidActionListener {
    void onSuccess();

    void onFailure(Throwable error);

    /**
     * Each callback only forwards to the matching function. Nulls are not checked here, so a null
     * argument fails only when its callback is invoked.
     */
    static VoidActionListener build(final Runnable onSuccess, final Consumer<Throwable> onFailure) {
        return new VoidActionListener() {
            @Override
            public void onSuccess() {
                onSuccess.run();
            }

            @Override
            public void onFailure(Throwable error) {
                onFailure.accept(error);
            }
        };
    }
}
