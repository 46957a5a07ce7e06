package com.brivelia.mobileidlib.error;

import com.brivelia.mobileidlib.viewmodel.ViewState;

/**
 * State for a ViewModel to report errors
 */
public interface ErrorReportingViewState extends ViewState {
    /**
     * Idle enables the buttons, Loading shows the indicator, and Done restarts.
     */
    class Idle implements ErrorReportingViewState {
    }

    class Loading implements ErrorReportingViewState {
    }

    class Done implements ErrorReportingViewState {
    }
}
