/*
 * Holds the state of the error-reporting screen and sends the user's description as a forced log
 * report. The constructor starts in Idle; report moves to Loading, sends the report and waits on
 * an IO thread, then posts Done on the main thread, and reset returns to Idle. The instance id
 * shown on screen comes from the injected ApplicationOptions.
 */
package com.brivelia.mobileidlib.error;

import androidx.lifecycle.MutableLiveData;

import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.logs.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * ViewModel for reporting errors
 */
public class ErrorReportingViewModel extends BaseViewModel {
    /**
     * Milliseconds the background task sleeps after handing the report to the logger, so Done, and
     * with it the app restart, comes no sooner than five seconds after sending.
     */
    private static final int WAIT_FOR_REPORT = 5000;
    private static final String LOG_TAG = "ErrorReportingViewModel";

    private final Logger logger;
    /**
     * Field-injected after construction, so getInstanceId must not run before injection has
     * finished.
     */
    @Inject
    ApplicationOptions applicationOptions;

    @Inject
    public ErrorReportingViewModel(Logger logger) {
        this.logger = logger;
        this.state = new MutableLiveData<>();
        state.setValue(new ErrorReportingViewState.Idle());
    }

    public void report(String description) {
        // Loading is set on the caller's thread at once, while Done arrives later from the
        // completion callback on the main thread.
        setState(new ErrorReportingViewState.Loading());
        Completable.fromAction(
                () -> {
                    try {
                        logger.forceReport(
                                LOG_TAG,
                                new LogMessageBuilder("ErrorReportingDescription")
                                        .put("message", description)
                                        .build());

                        Thread.sleep(WAIT_FOR_REPORT);
                    } catch (Throwable t) {
                        logger.log(t);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> postState(new ErrorReportingViewState.Done())
                );
    }

    public void reset() {
        // setValue must run on the main thread, which holds for the callers shown, onResume and
        // the cancel button.
        state.setValue(new ErrorReportingViewState.Idle());
    }

    public String getInstanceId() {
        return applicationOptions.getInstanceId();
    }
}
