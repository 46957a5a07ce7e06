/*
 * Asks Dagger Android to generate a fragment-scoped injector subcomponent for each of
 * RegAppFragment and RegAppOtpFragment.
 */
package com.brivelia.mobileidlib.regapp;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
abstract public class RegAppModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract RegAppFragment regAppFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract RegAppOtpFragment regAppOtpFragment();
}
