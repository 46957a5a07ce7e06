/*
 * Declares one Dagger Android injector each for VerificationPinFragment, ForgotPinFragment and
 * VerificationPinDialogFragment. Each one lives in its own fragment-scoped subcomponent, defined
 * with its map binding in the matching VerificationPinModule_ class.
 */
package com.brivelia.mobileidlib.pin;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class VerificationPinModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract VerificationPinFragment fragmentInjector();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ForgotPinFragment forgotPinFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract VerificationPinDialogFragment dialogFragmentInjector();
}
