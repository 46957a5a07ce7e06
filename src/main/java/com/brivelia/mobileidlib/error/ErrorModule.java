/*
 * Declares, through dagger.android's ContributesAndroidInjector, one injector subcomponent each
 * for the unexpected-error activity, the unexpected-error fragment and the error-reporting
 * fragment, each tied to its own scope annotation.
 */
package com.brivelia.mobileidlib.error;

import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Dagger module for error related dependencies
 */
@Module
public abstract class ErrorModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract UnexpectedErrorActivity unexpectedErrorActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract UnexpectedErrorFragment unexpectedErrorFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ErrorReportingFragment errorReportingFragment();
}
