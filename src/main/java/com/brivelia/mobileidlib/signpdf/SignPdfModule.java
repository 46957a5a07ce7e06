/*
 * Declares through ContributesAndroidInjector that Dagger generates an Android injector for
 * SignPdfFragment in fragment scope.
 */
package com.brivelia.mobileidlib.signpdf;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class SignPdfModule {
    @FragmentScoped
    @ContributesAndroidInjector
    abstract SignPdfFragment fragment();
}
