/*
 * Runs the application's startup sequence for the splash screen and publishes one result state
 * through LiveData. The sequence is the application initializer, then an optional root check, then
 * the signature tamper check. After that, a read of the stored identities decides whether
 * credentials exist. start subscribes to this chain on the computation scheduler and delivers
 * results on the main thread. cancel disposes the subscription, and the error-processed methods
 * move the state on once the fragment has handled an error. Each failure type is mapped to its own
 * view state, which the fragment turns into navigation or a dialog.
 */
package com.brivelia.mobileidlib.splash;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.brivelia.identity.store.NotMatchingIdentitiesOnServerException;
import com.brivelia.mobileidlib.ApplicationInitializer;
import com.brivelia.mobileidlib.BaseApplication;
import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.identitymanager.IdentityManagerProvider;
import com.brivelia.mobileidlib.identitymanager.RxWrappers;
import com.brivelia.mobileidlib.logs.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * View Model that contains the UI logic related to the {@link SplashScreenFragment} flow.
 */
public class SplashScreenViewModel extends BaseViewModel {

    private final ApplicationInitializer applicationInitializer;
    private final IdentityManagerProvider identityManagerProvider;
    private final ApplicationOptions applicationOptions;
    private final Logger logger;

    /**
     * Holds only the latest start subscription, which cancel disposes.
     */
    private Disposable initialization;

    @Inject
    public SplashScreenViewModel(ApplicationInitializer applicationInitializer,
                                 ApplicationOptions applicationOptions,
        IdentityManagerProvider identityManagerProvider, Logger logger) {
        this.applicationInitializer = applicationInitializer;
        this.identityManagerProvider = identityManagerProvider;
        this.applicationOptions = applicationOptions;
        this.logger = logger;
        // State starts as Idle, so an observer attached before start sees a state that render
        // ignores.
        state = new MutableLiveData<>();
        state.setValue(new SplashScreenViewState.Idle());
    }

    public void start(Context context) {

        // toSingle evaluates the identity check only after every initialization step completes.
        // For example, one stored identity gives isEmpty false, so the value is true and the state
        // becomes CredentialsCreated. Any exception from that lookup goes to the error branch.
        initialization = initializeApplication(context).toSingle(() -> !identityManagerProvider.get().identities().get().isEmpty())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        isCredentialsCreated -> {
                            // setValue is correct here because observeOn has moved delivery to the
                            // main thread.
                            state.setValue(
                                    isCredentialsCreated ?
                                            new SplashScreenViewState.CredentialsCreated() :
                                            new SplashScreenViewState.CredentialsNotCreated()
                            );
                        },
                        throwable -> state.setValue(stateForError(throwable))
                );
    }

    /**
     * The null guard covers a pause that arrives before start has ever been called.
     */
    public void cancel() {
        if (initialization != null) {
            initialization.dispose();
        }
    }

    public void errorProcessed() {
        state.setValue(new SplashScreenViewState.Idle());
    }

    /**
     * Turns an unrecoverable startup error into the no-credentials path, so the fragment navigates
     * to the welcome flow.
     */
    public void initializationUnRecoverableErrorProcessed() {
        state.setValue(new SplashScreenViewState.CredentialsNotCreated());
    }

    public static class RootDetectionException extends Exception {
    }

    /**
     * The instanceof checks run in order and the first match wins, with any other throwable
     * becoming GeneralError.
     */
    private static SplashScreenViewState stateForError(Throwable error) {

        if (error instanceof NotMatchingIdentitiesOnServerException) {
            return new SplashScreenViewState.InitializationUnRecoverableError(error);
        } else if (error instanceof ApplicationInitializer.RecoverableErrorException) {
            // The recoverable wrapper is unwrapped, so the state carries the underlying cause
            // rather than the wrapper.
            return new SplashScreenViewState.InitializationRecoverableError(error.getCause());
        } else if (error instanceof SplashScreenViewModel.RootDetectionException) {
            return new SplashScreenViewState.RootDetectionError(error);
        } else if (error instanceof SecurityHelper.TamperDetectionException) {
            return new SecurityHelper.TamperDetectionError(error);
        } else {
            return new SplashScreenViewState.GeneralError(error);
        }
    }

    /**
     * andThen runs the steps one after another and stops at the first error. A root error
     * therefore skips the tamper check, and an initializer failure skips both checks.
     */
    private Completable initializeApplication(Context context) {

        Completable terminalOperation = applicationInitializer.initialize();

        // The root check is added only when the options enable security checks, but the tamper
        // check below always runs.
        if (applicationOptions.isSecurityChecks()) {
            terminalOperation = terminalOperation.andThen(performSecurityChecks());
        }

        terminalOperation = terminalOperation.andThen(new SecurityHelper(context, logger).performTamperChecks());

        // doOnTerminate clears the global initializing flag when the chain completes or fails,
        // before the state is posted.
        return terminalOperation.doOnTerminate(() -> BaseApplication.initializing.set(false));
    }

    /**
     * Adapts the listener-based root query into a Single, then maps a true answer to
     * RootDetectionException so stateForError can pick the root dialog.
     */
    private Completable performSecurityChecks() {
        return RxWrappers.<Boolean>single(
                listener -> identityManagerProvider.get().security().isRooted(listener)
        ).flatMapCompletable(
                isRooted -> {
                    if (isRooted) {
                        return Completable.error(new RootDetectionException());
                    } else {
                        return Completable.complete();
                    }
                }
        );
    }
}
