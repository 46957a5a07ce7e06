/*
 * Declares Dagger Android injectors for the dialog and full-screen verification PIN fragments.
 */
package com.brivelia.mobileidlib.verificationpin;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Contributes Android injectors for {@link VerificationPinDialogFragment} and {@link VerificationPinFragment}
 */
@Module
public abstract class VerificationPinModule {

    /**
     * Each method becomes a fragment-scoped subcomponent that injects that fragment type.
     */
    @ContributesAndroidInjector
    @FragmentScoped
    abstract VerificationPinDialogFragment dialogFragmentInjector();

    @ContributesAndroidInjector
    @FragmentScoped
    abstract VerificationPinFragment fragmentInjector();
}
