/*
 * View states for the document form. Idle holds before any outcome. DocumentFormResult is
 * published when the form ends and carries the request's args, the cancelled and navigate-back
 * flags, and the resulting key.
 */
package com.brivelia.mobileidlib.document;

import com.brivelia.mobileidlib.viewmodel.ViewState;

import org.jmrtd.BACKey;

public interface DocumentFormViewState extends ViewState {

    class Idle implements DocumentFormViewState {}

    class DocumentFormResult extends ViewState.WithResult implements DocumentFormViewState {
        public final DocumentFormArgs args;
        public final BACKey bacKey;

        public DocumentFormResult(DocumentFormArgs args, boolean cancelled, boolean navigateBack, BACKey bacKey) {
            super(cancelled, navigateBack);
            this.args = args;
            // This is null in the results built by DocumentFormViewModel.cancel.
            this.bacKey = bacKey;
        }
    }
}
