/*
 * Defines the two states of the unexpected-error screen, Idle and Restart, as empty marker classes
 * told apart only by type.
 */
package com.brivelia.mobileidlib.error;

import com.brivelia.mobileidlib.viewmodel.ViewState;

public interface UnexpectedErrorViewState extends ViewState {
    class Idle implements UnexpectedErrorViewState {}

    class Restart implements UnexpectedErrorViewState {}
}
