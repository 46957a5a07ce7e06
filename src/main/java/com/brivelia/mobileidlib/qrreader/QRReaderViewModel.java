/*
 * Holds the QR scanner's state as LiveData and turns raw scanned strings into Detected or
 * QRReaderResult states. start must supply the QRReaderArgs before handleQr runs, because parsing
 * compares against args.getScheme(). handleQr posts a valid scan immediately as Detected, while
 * postResult waits 1500 ms before posting the final result. cancel drops any such pending result
 * and sets a cancelled result at once.
 */
package com.brivelia.mobileidlib.qrreader;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.mlkit.MlKitBaseViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class QRReaderViewModel extends MlKitBaseViewModel {
    private static final String LOG_TAG = "QRReaderViewModel";
    private static final long DETECTION_PAUSE_MS = 1500;

    private QRReaderArgs args;
    /**
     * Last rejected raw string, used so a run of identical invalid scans posts Detected(null) only
     * once. A valid scan does not reset it.
     */
    private String lastInvalidQrValue;
    private final CompositeDisposable pendingRuns = new CompositeDisposable();

    @Inject
    public QRReaderViewModel(Logger logger) {
        super(logger);
        state = new MutableLiveData<>();
        state.setValue(new QRReaderViewState.Idle());
    }

    public QRReaderArgs getArgs() {
        return args;
    }

    protected void start(QRReaderArgs args) {
        this.args = args;
    }

    /**
     * Clearing first keeps a delayed postResult from later overwriting the cancelled result.
     * Unlike dispose, clear leaves pendingRuns usable.
     */
    protected void cancel(boolean navigateBack) {
        logger.log(LOG_TAG, "cancel: " + navigateBack);
        pendingRuns.clear();
        setState(new QRReaderViewState.QRReaderResult(args, true, navigateBack, null));
    }

    protected void postResult(String qrValue) {
        delayedRun(() ->
                postState(new QRReaderViewState.QRReaderResult(args, false, false, qrValue))
        );
    }

    /**
     * Returns true only when the raw value yields a query string. The same invalid string seen
     * twice in a row returns false without a second notification.
     */
    public boolean handleQr(String qrRawValue) {
        String value = parseQr(qrRawValue);

        logger.log(LOG_TAG, "handleQr: " + value);
        if (value != null) {
            postState(new QRReaderViewState.Detected(value));
            return true;
        }

        // Avoid consecutive repeated notifications
        if (qrRawValue.equals(lastInvalidQrValue)) {
            qrRawValue = null;
        }
        if (qrRawValue != null) {
            lastInvalidQrValue = qrRawValue;
            postState(new QRReaderViewState.Detected(null));
        }

        return false;
    }

    private String parseQr(String qrRawValue) {
        Uri uri = Uri.parse(qrRawValue);
        String scheme = uri.getScheme();
        if (scheme == null || !scheme.equals(args.getScheme()) ||
                !isEmpty(uri.getAuthority()) || !isEmpty(uri.getPath())) {
            return null;
        }

        String query = uri.getQuery();
        return isEmpty(query) ? null : query;
    }

    /**
     * The timer runs on the computation scheduler and the action is delivered on the main thread.
     */
    private void delayedRun(Runnable action) {
        pendingRuns.add(Completable.timer(DETECTION_PAUSE_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action::run));
    }

    @Override
    protected void onCleared() {
        // After dispose, any further delayedRun subscription is disposed as soon as it is added.
        pendingRuns.dispose();
        super.onCleared();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
