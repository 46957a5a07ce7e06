/*
 * Registers EidScanInfoFragment for Android injection through its own fragment-scoped
 * subcomponent.
 */
package com.brivelia.mobileidlib.eidscan;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class EidScanModule {
    @FragmentScoped
    @ContributesAndroidInjector
    abstract EidScanInfoFragment eidScanInfoFragment();
}
