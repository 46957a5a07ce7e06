/*
 * Declares three document screens for dagger.android injection: OCR, form and reader. Each
 * contribution gets its own fragment-scoped subcomponent, so a fragment-scoped object lives as
 * long as one fragment's injector.
 */
package com.brivelia.mobileidlib.document;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class DocumentModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract DocumentOcrFragment documentOcrFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract DocumentFormFragment documentFormFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract DocumentReaderFragment documentReaderFragment();
}
