package com.brivelia.mobileidlib.dispacher;

import android.content.Context;

import com.brivelia.mobileidlib.FragmentSupport;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.UserPreferences;

import javax.inject.Inject;

/**
 * Logs the error and shows it in the screen's modal dialog, titled after the exception class
 * (InternalException texts for the others).
 */
public class DefaultErrorHandlerFactory implements ErrorHandlerFactory {

    private final Logger logger;

    @Inject
    public DefaultErrorHandlerFactory(Context appContext, UserPreferences userPreferences, Logger logger) {
        this.logger = logger;
    }

    @Override
    public ErrorHandler errorHandlerFor(FragmentSupport support) {
        return (error, onDismiss) -> {
            logger.log(error);
            // Through showModal, so a dialog left open at pause is dismissed with the screen.
            support.showModal(support.getModalDialog().show(error), closed -> onDismiss.run());
        };
    }
}
