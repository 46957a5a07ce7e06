/*
 * Adapts Closeables callbacks into RxJava Function and Consumer objects, so close-managed work can
 * go straight into operators; each returned lambda hands its argument to Closeables.apply or
 * Closeables.accept.
 */
package com.brivelia.internal;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.Closeable;

public class CloseableAdapters {
    public static <C extends Closeable, R>
    Function<C, R> toFunction(Closeables.CloseableFunction<C, R> function) {
        return closeable -> Closeables.apply(closeable, function);
    }

    public static <C extends Closeable>
    Consumer<C> toConsumer(Closeables.CloseableConsumer<C> consumeFunction) {
        return closeable -> Closeables.accept(closeable, consumeFunction);
    }
}
