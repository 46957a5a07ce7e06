/*
 * Drives the document-reading flow as a series of view states. start stores the arguments and
 * startOcr asks for the OCR step. ocrResult then either finishes or moves on to an NFC read, and
 * nfcResult or cancel publishes the final DocumentReaderResult. Each step replaces the state
 * inherited from BaseViewModel through setState.
 */
package com.brivelia.mobileidlib.document;

import androidx.lifecycle.MutableLiveData;

import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.logs.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

import lv.synerix.mobileeid.device.card.MRZData;

import org.jmrtd.BACKey;

@Singleton
public class DocumentReaderViewModel extends BaseViewModel {
    private final Logger logger;

    private DocumentReaderArgs args;

    private static final String ComponentName = "DocumentReaderViewModel";

    @Inject
    public DocumentReaderViewModel(final Logger logger) {
        this.logger = logger;

        // Starts as Idle so that observers get a value before start or any other step runs.
        state = new MutableLiveData<>();
        state.setValue(new DocumentReaderViewState.Idle());
    }

    /**
     * start must run first, because args is null until then.
     */
    public int getArgsType() {
        return args.getType();
    }

    protected void start(final DocumentReaderArgs args) {
        this.args = args;
    }

    protected void startOcr(final boolean passport) {
        setState(new DocumentReaderViewState.StartOcr(passport));
    }

    protected void ocrResult(final boolean passport, final BACKey bacKey) {
        logger.log(ComponentName, "ocrResult: " + bacKey);
        // With TYPE_BAC_DOC_NUMBER the BAC key from OCR is itself the result and no chip is read;
        // any other type goes on to NFC with that key.
        if (this.args.getType() == DocumentReaderArgs.TYPE_BAC_DOC_NUMBER)
            setState(new DocumentReaderViewState.DocumentReaderResult(this.args, passport, bacKey, false, null, false));
        else
            setState(new DocumentReaderViewState.StartNfc(passport, bacKey));
    }

    protected void nfcResult(final MRZData mrzData) {
        logger.log(ComponentName, "nfcResult: " + mrzData);
        // The NFC result carries passport false and no BAC key, only the chip's MRZ data.
        setState(new DocumentReaderViewState.DocumentReaderResult(this.args, false, null, false, mrzData, false));
    }

    protected void cancel(final boolean nfcUnavailable) {
        logger.log(ComponentName, "cancel");
        // nfcUnavailable lets the caller tell a cancel caused by missing NFC apart from other
        // cancels.
        setState(new DocumentReaderViewState.DocumentReaderResult(this.args, false, null, true, null, nfcUnavailable));
    }
}
