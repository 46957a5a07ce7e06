/*
 * Answers whether the device looks rooted by running nine RootBeer checks off the calling thread
 * and reporting the combined result to an ActionListener. isRooted builds the Single and returns a
 * cancellable action at once. checkRootStatus does the work, traces every individual check result,
 * then ORs them together. The Context and Tracer given to the constructor are reused on each call.
 */
package com.brivelia.internal;

import android.content.Context;

import com.brivelia.identity.action.ActionListener;
import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.impl.log.IsRootedChecksTrace;
import com.brivelia.identity.log.Tracer;
import com.brivelia.identity.security.Security;
import com.scottyab.rootbeer.RootBeer;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RootDetectionSecurity implements Security {

    private Context context;
    private Tracer tracer;

    public RootDetectionSecurity(Context context, Tracer tracer) {
        this.context = context;
        this.tracer = tracer;
    }

    @Override
    public AsyncAction isRooted(ActionListener<Boolean> listener) {
        // checkRootStatus runs on an io thread after subscribe. The returned action can cancel
        // delivery of the result, and an exception thrown there reaches onFailure.
        Disposable disposable = Single
            .fromCallable(this::checkRootStatus)
            .subscribeOn(Schedulers.io())
            .subscribe(rootStatus -> listener.onSuccess(rootStatus), listener::onFailure);
        return new DisposableAsyncAction(disposable);
    }

    /**
     * Runs every check even when an earlier one is already true, because all nine results go into
     * the trace; a single positive check makes the whole result true.
     */
    private Boolean checkRootStatus() {
        RootBeer rootBeer = new RootBeer(context);
        // Turns off RootBeer's own logging, since the results are reported through the tracer
        // instead.
        rootBeer.setLogging(false);
        boolean rootManagementApps = rootBeer.detectRootManagementApps();
        boolean potentiallyDangerousApps = rootBeer.detectPotentiallyDangerousApps();
        boolean suSuBinary = rootBeer.checkForSuBinary();
        boolean dangerousProps = rootBeer.checkForDangerousProps();
        boolean rwPaths = rootBeer.checkForRWPaths();
        boolean testKeys = rootBeer.detectTestKeys();
        boolean suExists = rootBeer.checkSuExists();
        boolean rootNative = rootBeer.checkForRootNative();
        boolean magiskBinary = rootBeer.checkForMagiskBinary();
        IsRootedChecksTrace trace = new IsRootedChecksTrace(
            rootManagementApps,
            potentiallyDangerousApps,
            suSuBinary,
            dangerousProps,
            rwPaths,
            testKeys,
            suExists,
            rootNative,
            magiskBinary
        );
        // The trace is recorded once the checks finish, whether or not the listener still receives
        // the result afterwards.
        tracer.trace(trace);
        return rootManagementApps || potentiallyDangerousApps || suSuBinary || dangerousProps ||
            rwPaths || testKeys || suExists || rootNative || magiskBinary;
    }
}
