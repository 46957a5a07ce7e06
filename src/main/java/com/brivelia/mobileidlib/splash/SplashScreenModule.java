package com.brivelia.mobileidlib.splash;

import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Contributes the injectors of the launcher activity and its splash fragment.
 */
@Module
public abstract class SplashScreenModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract SplashScreenActivity splashScreenActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract SplashScreenFragment splashScreenFragment();
}
