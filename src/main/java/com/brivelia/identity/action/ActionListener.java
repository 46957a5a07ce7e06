/*
 * Callback pair for an action that yields a value: success receives the value and failure the
 * throwable. build() adapts two Consumers into one listener.
 */
package com.brivelia.identity.action;

import java.util.function.Consumer;

/**
 * Receives the outcome of an action with a value.
 */
public interface ActionListener<T> {
    void onSuccess(T value);

    void onFailure(Throwable error);

    /**
     * Each callback only forwards to its consumer. Neither consumer is null-checked, so a null one
     * fails only when its callback fires.
     */
    static <T> ActionListener<T> build(final Consumer<T> onSuccess, final Consumer<Throwable> onFailure) {
        return new ActionListener<T>() {
            @Override
            public void onSuccess(T value) {
                onSuccess.accept(value);
            }

            @Override
            public void onFailure(Throwable error) {
                onFailure.accept(error);
            }
        };
    }
}
