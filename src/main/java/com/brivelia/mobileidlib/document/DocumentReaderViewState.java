/*
 * Defines the states DocumentReaderViewModel publishes while reading a document. Idle holds before
 * anything starts, StartOcr and StartNfc ask the view to begin a scan, and DocumentReaderResult
 * ends the flow. StartNfc carries the BAC key that OCR produced, so the chip read can use it.
 */
package com.brivelia.mobileidlib.document;

import com.brivelia.mobileidlib.viewmodel.ViewState;

import lv.synerix.mobileeid.device.card.MRZData;

import org.jmrtd.BACKey;

public interface DocumentReaderViewState extends ViewState {
    class Idle implements DocumentReaderViewState {
    }

    class Loading implements DocumentReaderViewState {
    }

    class StartOcr implements DocumentReaderViewState {
        protected final boolean passport;

        public StartOcr(final boolean passport) {
            this.passport = passport;
        }
    }

    class StartNfc implements DocumentReaderViewState {
        protected final boolean passport;
        protected final BACKey bacKey;

        public StartNfc(final boolean passport, final BACKey bacKey) {
            this.passport = passport;
            this.bacKey = bacKey;
        }
    }

    /**
     * The cancelled flag is passed to WithResult, with false as its second argument; the rest of
     * the outcome stays in the public fields here.
     */
    class DocumentReaderResult extends WithResult implements DocumentReaderViewState {
        public final DocumentReaderArgs args;
        public final boolean passport;
        /**
         * bacKey is set only on the OCR-only path and mrzData only after NFC, so the other one
         * stays null; on cancel both are null.
         */
        public final BACKey bacKey;
        public final MRZData mrzData;
        public final boolean nfcUnavailable;

        public DocumentReaderResult(
                final DocumentReaderArgs args,
                final boolean passport,
                final BACKey bacKey,
                final boolean cancelled,
                final MRZData mrzData,
                final boolean nfcUnavailable) {

            super(cancelled, false);

            this.args = args;
            this.passport = passport;
            this.bacKey = bacKey;
            this.mrzData = mrzData;
            this.nfcUnavailable = nfcUnavailable;
        }
    }
}
