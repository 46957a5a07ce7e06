/*
 * Models the states of the NFC reader view as one ViewState type: idle, no NFC adapter, an error
 * carrying a message id, and a result that holds the reader arguments together with either
 * cancellation flags or the MRZ data that was read.
 */
package com.brivelia.mobileidlib.nfc;

import com.brivelia.mobileidlib.viewmodel.ViewState;

import lv.synerix.mobileeid.device.card.MRZData;

public interface NfcReaderViewState extends ViewState {

    class Idle implements NfcReaderViewState {
    }

    class NfcAdapterNotAvailable implements NfcReaderViewState {
    }

    class NfcReaderError implements NfcReaderViewState {
        final int messageId;

        public NfcReaderError(int messageId) {
            this.messageId = messageId;
        }
    }

    public class NfcReaderResult extends WithResult implements NfcReaderViewState {
        private final NfcReaderArgs args;

        private boolean nfcUnavailable = false;
        private MRZData mrzData;

        /**
         * Used when the read ends without data: mrzData stays null, and nfcUnavailable records
         * whether NFC was missing.
         */
        public NfcReaderResult(NfcReaderArgs args, boolean cancelled, boolean navigateBack, boolean nfcUnavailable) {
            super(cancelled, navigateBack);
            this.args = args;
            this.nfcUnavailable = nfcUnavailable;
        }

        /**
         * Used for a successful read. There is no explicit super call, so WithResult's no-argument
         * constructor runs, and nfcUnavailable keeps its false default.
         */
        public NfcReaderResult(NfcReaderArgs args, MRZData mrzData){
            this.args = args;
            this.mrzData=mrzData;
        }

        public NfcReaderArgs getArgs() {
            return args;
        }

        public boolean isNfcUnavailable() { return this.nfcUnavailable; }

        public MRZData getMrzData() {
            return mrzData;
        }
    }

}
