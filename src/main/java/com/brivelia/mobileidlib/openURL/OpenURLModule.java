package com.brivelia.mobileidlib.openURL;

import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Contributes the injectors of the activity that opens operation URLs and of its fragment.
 */
@Module
public abstract class OpenURLModule {

    @ActivityScoped
    @ContributesAndroidInjector
    abstract OpenURLActivity openURLActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract OpenURLFragment fragment();
}
