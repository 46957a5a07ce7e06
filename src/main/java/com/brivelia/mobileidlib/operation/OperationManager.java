package com.brivelia.mobileidlib.operation;

import androidx.annotation.NonNull;

import com.brivelia.mobileidlib.identitymanager.OperationStarterUrl;

import io.reactivex.rxjava3.core.Maybe;

/**
 * Finds the operation to carry out: the pending one, or the one a URL names. Empty when there is
 * none to offer.
 */
public interface OperationManager {

    @NonNull
    Maybe<RetrievedOperation> fromPending();

    @NonNull
    Maybe<RetrievedOperation> fromUrl(@NonNull OperationStarterUrl url);
}
