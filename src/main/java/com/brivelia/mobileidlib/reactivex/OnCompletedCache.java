/*
 * Shares one subscription to a source Completable among many observers and replays completion to
 * late subscribers. Subscribers are kept in a copy-on-write array that is swapped by
 * compare-and-set. The first subscriber to find the array empty subscribes this object to the
 * source. onComplete swaps in TERMINATED so later subscribers complete at once, whereas onError
 * resets the array to EMPTY and clears once, so the next subscriber triggers a new subscription to
 * the source.
 */
package com.brivelia.mobileidlib.reactivex;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class OnCompletedCache extends Completable implements CompletableObserver {

    private enum AdditionResult {
        First, NotFirst, NotAdded
    }

    /**
     * EMPTY and TERMINATED are both zero-length arrays but are told apart by identity, so they
     * must stay separate instances.
     */
    private static final CacheDisposable[] EMPTY = new CacheDisposable[0];
    private static final CacheDisposable[] TERMINATED = new CacheDisposable[0];

    private CompletableSource source;
    private AtomicReference<CacheDisposable[]> observers;
    /**
     * Prevents a second source subscription when the array empties through disposal and a new
     * subscriber then sees it as First again.
     */
    private final AtomicBoolean once = new AtomicBoolean();

    public OnCompletedCache(CompletableSource source) {
        this.source = source;
        this.observers = new AtomicReference<>(EMPTY);
    }

    /**
     * Subscribes the given observer with a CacheDisposable wrapping it.
     *
     * @param observer the downstream observer
     */
    @Override
    protected void subscribeActual(CompletableObserver observer) {
        CacheDisposable parent = new CacheDisposable(observer, this);
        // onSubscribe comes before adding, so a downstream that disposes inside it has already run
        // removeObserver on an array that lacked it. The later removeObserver call undoes the
        // addition.
        observer.onSubscribe(parent);
        AdditionResult result = addObserver(parent);

        if (result == AdditionResult.NotAdded) {
            // The source has already completed, so complete right away.
            observer.onComplete();
            return;
        }

        if (parent.isDisposed()) {
            removeObserver(parent);
        }

        if (result == AdditionResult.First && once.compareAndSet(false, true)) {
            // Only the first observer subscribes to the source
            source.subscribe(this);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // not used
    }

    @Override
    public void onComplete() {
        // getAndSet hands each registered observer to exactly one terminal pass, and disposed
        // observers are skipped.
        for (CacheDisposable cacheDisposable : observers.getAndSet(TERMINATED)) {
            if (!cacheDisposable.isDisposed()) {
                cacheDisposable.downstream.onComplete();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        once.set(false);
        for (CacheDisposable cacheDisposable : observers.getAndSet(EMPTY)) {
            if (!cacheDisposable.isDisposed()) {
                cacheDisposable.downstream.onError(e);
            }
        }
    }

    /**
     * Tries to add the given observer to the current array (observers array).
     *
     * @param observer the observer to add
     * @return the result indicating if the observer was added or not
     */
    private AdditionResult addObserver(CacheDisposable observer) {
        for (; ; ) {
            CacheDisposable[] previous = observers.get();
            if (previous == TERMINATED) {
                return AdditionResult.NotAdded;
            }
            // A fresh array is built on every attempt; if another thread swapped the reference in
            // between, the loop retries with the new contents.
            CacheDisposable[] next = Arrays.copyOf(previous, previous.length + 1);

            next[next.length - 1] = observer;

            if (observers.compareAndSet(previous, next)) {
                if (previous.length == 0) {
                    return AdditionResult.First;
                }
                return AdditionResult.NotFirst;
            }
        }
    }

    /**
     * Removes the given CacheDisposable observer from the internal observers or stops if it doesn't exists.
     *
     * @param observer the parent of the CompletableObserver
     */
    private void removeObserver(CacheDisposable observer) {
        for (; ; ) {
            CacheDisposable[] previous = observers.get();
            int len = previous.length;

            // Covers both EMPTY and TERMINATED, so a removal after termination leaves the
            // TERMINATED marker in place.
            if (len == 0) {
                return;
            }

            int j = -1;

            for (int i = 0; i < len; i++) {
                if (previous[i] == observer) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            CacheDisposable[] next;

            if (len == 1) {
                next = EMPTY;
            } else {
                // For len 3 and j 1, element 0 is copied to next[0] and element 2 to next[1].
                next = new CacheDisposable[len - 1];
                System.arraycopy(previous, 0, next, 0, j);
                System.arraycopy(previous, j + 1, next, j, len - j - 1);
            }
            if (observers.compareAndSet(previous, next)) {
                return;
            }
        }
    }

    private final static class CacheDisposable extends AtomicBoolean implements Disposable {

        private final CompletableObserver downstream;
        private final OnCompletedCache parent;

        public CacheDisposable(CompletableObserver downstream, OnCompletedCache parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public boolean isDisposed() {
            return get();
        }

        @Override
        public void dispose() {
            // The flag flips only once, so removal runs at most once per subscriber even if
            // dispose is called repeatedly.
            if (compareAndSet(false, true)) {
                parent.removeObserver(this);
            }
        }
    }
}
