/*
 * Dagger module whose abstract method makes Dagger Android build a fragment-scoped injector for
 * SettingsFragment.
 */
package com.brivelia.mobileidlib.settings;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class SettingsModule {
    @FragmentScoped
    @ContributesAndroidInjector
    abstract SettingsFragment fragment();

}
