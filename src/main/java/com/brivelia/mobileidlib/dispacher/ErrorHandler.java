package com.brivelia.mobileidlib.dispacher;

/**
 * Shows an error to the user.
 */
public interface ErrorHandler {

    /**
     * @param onDismiss run once the user has closed the error
     */
    void handle(Throwable error, Runnable onDismiss);
}
