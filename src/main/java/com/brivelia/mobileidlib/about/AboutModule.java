package com.brivelia.mobileidlib.about;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Contributes the injectors of the about screen and its acknowledgements and info pages.
 */
@Module
public abstract class AboutModule {
    @FragmentScoped
    @ContributesAndroidInjector
    abstract AboutFragment aboutFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract AboutFragmentAck aboutFragmentAck();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract AboutFragmentInfo aboutFragmentInfo();
}
