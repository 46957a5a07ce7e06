package com.brivelia.mobileidlib.qrreader;

import com.brivelia.mobileidlib.viewmodel.ViewState;

public interface QRReaderViewState extends ViewState {

    class Idle implements QRReaderViewState { }

    /**
     * A scanned code. qrValue is the accepted query, or null for a code that is not valid.
     */
    class Detected implements QRReaderViewState {
        public final String qrValue;

        public Detected(String qrValue) {
            this.qrValue = qrValue;
        }
    }

    /**
     * Result posted under args' request key. qrValue is null when the reader closed without a code.
     */
    class QRReaderResult extends ViewState.WithResult implements QRReaderViewState {
        public final QRReaderArgs args;
        public final String qrValue;

        public QRReaderResult(QRReaderArgs args, boolean cancelled, boolean navigateBack, String qrValue) {
            super(cancelled, navigateBack);
            this.args = args;
            this.qrValue = qrValue;
        }

        @Override
        public String toString() {
            return this.getClass().getName() + " [cancelled: " + isCancelled() + ", navigateBack: " + isNavigateBack() + ", qrValue: " + qrValue + "]";
        }
    }
}
