package com.brivelia.mobileidlib.qrreader;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Contributes an Android injector for QRReaderFragment, scoped per fragment with FragmentScoped.
 */
@Module
public abstract class QRReaderModule {
    @FragmentScoped
    @ContributesAndroidInjector
    abstract QRReaderFragment fragmentInjector();
}
