/*
 * Makes DefaultOperationManager the implementation injected wherever an OperationManager is
 * requested.
 */
package com.brivelia.mobileidlib.operation;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class OperationManagerModule {

    @Binds
    abstract OperationManager bind(DefaultOperationManager operationManager);
}
