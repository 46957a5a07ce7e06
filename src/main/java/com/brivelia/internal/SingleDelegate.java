package com.brivelia.internal;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;

/**
 * Subscribes to its source once and hands the value to every observer. An error is handed on too,
 * and the next observer subscribes to the source again.
 */
public class SingleDelegate<T> extends Single<T> {
    private final SingleSource<T> source;
    private Single<T> cached;

    public SingleDelegate(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single<T> current;
        synchronized (this) {
            if (cached == null) {
                cached = Single.wrap(source)
                        .doOnError(e -> clear())
                        .cache();
            }
            current = cached;
        }
        current.subscribe(observer);
    }

    private synchronized void clear() {
        cached = null;
    }
}
