/*
 * Declares, through ContributesAndroidInjector, an injector for OperationFinishedFragment, marked
 * with the FragmentScoped scope annotation.
 */
package com.brivelia.mobileidlib.operationfinished;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class OperationFinishedModule {

    @ContributesAndroidInjector
    @FragmentScoped
    abstract OperationFinishedFragment fragmentInjector();

}
