/*
 * Adapts an RxJava Disposable to AsyncAction, so cancelling the action disposes the underlying
 * subscription.
 */
package com.brivelia.internal;

import com.brivelia.identity.action.AsyncAction;

import io.reactivex.rxjava3.disposables.Disposable;

public class DisposableAsyncAction implements AsyncAction {
    private Disposable disposable;
    
    public DisposableAsyncAction(Disposable disposable) {
        this.disposable = disposable;
    }
    
    @Override
    public void cancel() {
        // RxJava expects dispose to be idempotent, so repeated cancel calls do no harm.
        disposable.dispose();
    }
}
