package com.brivelia.mobileidlib.viewmodel;

import java.io.Serializable;

/**
 * A state a view model publishes for its screen to render.
 */
public interface ViewState {

    /**
     * Nothing to show or do.
     */
    class Idle implements ViewState {
    }

    /**
     * A state that carries an error for the screen to show.
     */
    interface WithError {
        Throwable getError();
    }

    class SimpleError implements ViewState, WithError {
        private final Throwable error;

        public SimpleError(Throwable error) {
            this.error = error;
        }

        @Override
        public Throwable getError() {
            return error;
        }
    }

    /**
     * The end of a screen, handed back to its caller as a fragment result.
     */
    class WithResult implements ViewState, Serializable {
        private final boolean cancelled;
        private final boolean navigateBack;

        public WithResult() {
            this(false, false);
        }

        public WithResult(boolean cancelled, boolean navigateBack) {
            this.cancelled = cancelled;
            this.navigateBack = navigateBack;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public boolean isNavigateBack() {
            return navigateBack;
        }
    }
}
