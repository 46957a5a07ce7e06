/*
 * Runs a throwing callback on a resource inside try-with-resources, so close runs whether the
 * callback returns or throws.
 */
package com.brivelia.internal;

import java.io.Closeable;

/**
 * Runs a callback on a closeable and closes it afterwards, whatever the outcome.
 */
public class Closeables {

    public interface CloseableFunction<C extends Closeable, R> {
        R apply(C closeable) throws Exception;
    }

    public interface CloseableConsumer<C extends Closeable> {
        void accept(C closeable) throws Exception;
    }

    /**
     * If both the callback and close throw, the callback's exception propagates with the close
     * failure attached as suppressed. A null closeable is skipped at close.
     */
    public static <C extends Closeable, R> R apply(C closeable, CloseableFunction<C, R> function) throws Exception {
        try (C c = closeable) {
            return function.apply(c);
        }
    }

    public static <C extends Closeable> void accept(C closeable, CloseableConsumer<C> consumer) throws Exception {
        try (C c = closeable) {
            consumer.accept(c);
        }
    }
}
