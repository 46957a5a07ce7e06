/*
 * Holds the OCR screen's arguments and turns a cancellation or a read BAC key into a
 * DocumentOcrResult state, starting from Idle. Each result copies the args stored by start, so
 * start must run before cancel or postResult for the result's formatMessage to work.
 */
package com.brivelia.mobileidlib.document;

import androidx.lifecycle.MutableLiveData;

import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.mlkit.MlKitBaseViewModel;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jmrtd.BACKey;

@Singleton
public class DocumentOcrViewModel extends MlKitBaseViewModel {

    private final static String ComponentName = "DocumentOcrViewModel";

    private DocumentOcrArgs args;

    @Inject
    public DocumentOcrViewModel(Logger logger) {
        super(logger);

        state = new MutableLiveData<>();
        state.setValue(new DocumentOcrViewState.Idle());
    }

    public DocumentOcrArgs getArgs() {
        return args;
    }

    protected void start(DocumentOcrArgs args) {
        this.args = args;
    }

    protected void cancel(boolean navigateBack) {
        logger.log(ComponentName,  "cancel: " + navigateBack);
        // A cancel result always has cancelled set to true and a null key, so formatMessage, which
        // reads the key, must not be called on it.
        setState(new DocumentOcrViewState.DocumentOcrResult(args, true, navigateBack, null));
    }

    protected void postResult(BACKey bacKey) {
        postState(new DocumentOcrViewState.DocumentOcrResult(args, false, false, bacKey));
    }
}
