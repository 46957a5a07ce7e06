/*
 * Drives one NFC read of an identity document chip for the reader screen and publishes the outcome
 * as view states and a 0 to 100 progress value. start stores the arguments and clears
 * cancellation. enableReaderMode tries to turn on Android reader mode on a background executor
 * after a short pause, and each discovered tag is handed to readTagTask on that executor.
 * readTagTask opens the card and checks that the document is supported; for MRZ requests it reads
 * the MRZ data with the BAC key, then posts a result or maps the failure to an error message. The
 * shared cancelled flag keeps a read from posting a result or error after cancel.
 */
package com.brivelia.mobileidlib.nfc;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.Lazy;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Named;

import lv.synerix.mobileeid.device.card.ICAOApplicationService;
import lv.synerix.mobileeid.device.card.MRZData;
import lv.synerix.mobileeid.device.card.ProgressSensor;

public class NfcReaderViewModel extends BaseViewModel {
    private static final String LOG_TAG = "NfcReaderViewModel";

    /**
     * Progress as a percentage: 0 means no read is running, and 1 marks a read that has started
     * but has not yet reported progress.
     */
    private final MutableLiveData<Integer> progressData;

    protected MutableLiveData<Integer> getProgressData() { return progressData; }

    /**
     * Resolved on first use; both the reader-mode pause and every tag read run on this executor.
     */
    @Inject protected @Named("BackgroundExecutor") Lazy<Executor> backgroundExecutor;

    private NfcReaderArgs args;
    private final Logger logger;

    /**
     * Set by cancel and cleared by start, but read from executor threads, hence atomic.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    @Inject public NfcReaderViewModel(Logger logger) {
        this.logger = logger;
        this.state = new MutableLiveData<>(new NfcReaderViewState.Idle());
        this.progressData = new MutableLiveData<>(0);
    }

    public void start(NfcReaderArgs args) {
        this.args = args;

        // Clears the flag left by an earlier cancel, so a new read can post results again.
        this.cancelled.set(false);
        this.progressData.setValue(0);
    }

    @SuppressWarnings("all")
    public void enableReaderMode(Activity activity, Lazy<NfcAdapter> nfcAdapterLazy) {
        // Idle is set before the background task runs, and readTagTask only starts a read while
        // the state is Idle.
        setState(new NfcReaderViewState.Idle());
        backgroundExecutor.get().execute(() -> {
            try {
                // Wait 500ms before enabling reader mode
                Thread.sleep(500);
            } catch (Exception ignored) {}

            enableReaderModeTask(activity, nfcAdapterLazy);
        });
    }

    private void enableReaderModeTask(Activity activity, Lazy<NfcAdapter> nfcAdapterLazy) {
        logger.log(LOG_TAG, "enableReaderMode");
        NfcAdapter nfcAdapter = nfcAdapterLazy.get();
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            Bundle extras = new Bundle();
            // Reader mode delivers each discovered tag to readTag; the flags limit discovery to
            // NFC-A and skip the platform's NDEF check.
            nfcAdapter.enableReaderMode(
                    activity,
                    this::readTag,
                    NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
                    extras);
            // Posted rather than set, because this runs on the executor thread.
            postState(new NfcReaderViewState.Idle());
        } else {
            postState(new NfcReaderViewState.NfcAdapterNotAvailable());
        }
    }

    protected void cancel(boolean navigateBack, boolean nfcUnavailable) {
        cancelled.set(true);
        // The flag is set before publishing, so every later cancelled check in readTagTask
        // suppresses its result or error.
        state.setValue(new NfcReaderViewState.NfcReaderResult(args, true, navigateBack, nfcUnavailable));
    }

    protected void readTag(Tag tag) {
        logger.log(LOG_TAG, "readTag: " + tag);
        // Returns at once; the blocking chip I/O happens in readTagTask on the executor.
        backgroundExecutor.get().execute(() -> readTagTask(tag));
    }

    private void readTagTask(Tag tag) {
        // Only an Idle state starts a read, so a tag arriving while a result or error is shown, or
        // after cancel, is ignored.
        if ((state.getValue() instanceof NfcReaderViewState.Idle)) {
            ProgressSensor progressSensor = new ProgressSensor() {
                private float progress = 0;

                @Override
                public void setProgress(float progress) {
                    logger.log(LOG_TAG,"setProgress: " + progress);
                    this.progress = progress;
                    // Sensor fractions become percentages: 0.5 gives 50, and because the cast
                    // truncates, 0.999 gives 99.
                    progressData.postValue((int)(progress * 100));
                }
                @Override
                public float getProgress() {
                    logger.log(LOG_TAG,"getProgress: " + progress);
                    return progress;
                }
            };

            progressData.postValue(1);

            NfcCardService cardService = null;
            // These flags record how far the read got, and the finally block uses them to choose
            // the error message.
            boolean bacStarted = false;
            boolean detectedDocumentSupport = false;
            Throwable err = null;
            try {
                cardService = new NfcCardService(logger, tag);
                ICAOApplicationService icaoService = new ICAOApplicationService(cardService, progressSensor);
                cardService.open();
                // bacStarted becomes true once open succeeds, and detectedDocumentSupport once
                // checkDocumentSupported returns.
                bacStarted = true;
                icaoService.checkDocumentSupported();
                detectedDocumentSupport = true;

                if (args.getType() == NfcReaderArgs.TYPE_MRZ) {
                    MRZData mrzData = icaoService.readMRZData(args.getBacKey());
                    // Checked after the read, so a cancel during the chip I/O drops the MRZ
                    // result.
                    if (!cancelled.get()) {
                        state.postValue(new NfcReaderViewState.NfcReaderResult(args, mrzData));
                    }
                }
            } catch (Throwable e) {
                err = e;
            } finally {
                try {
                    if (err != null) {
                        logger.log(err);
                        if (!cancelled.get()) {
                            // Walks the cause chain, so a TagLostException wrapped inside another
                            // exception still counts as a lost connection.
                            boolean isConnectionLost = searchCause(err, TagLostException.class) != null;
                            // A tag lost with progress still 0 returns to Idle, so the next tap
                            // starts a new read; a tag lost after some progress falls to the last
                            // branch and shows the default message.
                            if (isConnectionLost && progressSensor.getProgress() == 0f) {
                                // tag lost before any progress: back to idle
                                state.postValue(new NfcReaderViewState.Idle());
                            } else if (!isConnectionLost && bacStarted) {
                                // After a successful open, a wrong BAC key with support confirmed
                                // gives the data-mismatch message, any other error then gives the
                                // default, and a failure before support was confirmed gives
                                // document-not-supported.
                                if (detectedDocumentSupport) {
                                    if (err instanceof ICAOApplicationService.BACWrongException) {
                                        state.postValue(new NfcReaderViewState.NfcReaderError(R.string.nfcReaderErrorMessageDataMismatch));
                                    } else {
                                        state.postValue(new NfcReaderViewState.NfcReaderError(R.string.nfcReaderErrorMessageDefault));
                                    }
                                } else {
                                    state.postValue(new NfcReaderViewState.NfcReaderError(R.string.nfcReaderErrorMessageDocumentNotSupported));
                                }
                            } else {
                                // Reached when open itself failed, or when the tag was lost after
                                // progress had started.
                                state.postValue(new NfcReaderViewState.NfcReaderError(R.string.nfcReaderErrorMessageDefault));
                            }
                        }
                    }
                } finally {
                    // The inner finally closes the card and resets progress even if logging or
                    // posting throws; cardService is passed to close even while still null because
                    // its constructor failed.
                    NfcCardService.close(cardService);
                    progressData.postValue(0);
                }
            }
        }

    }

    @SuppressWarnings("unchecked")
    public static <T extends Throwable> T searchCause(Throwable e, Class<T> type) {
        while (e != null) {
            if (type.isAssignableFrom(e.getClass())) {
                return (T)e;
            }
            e = e.getCause();
        }
        return null;
    }
}
