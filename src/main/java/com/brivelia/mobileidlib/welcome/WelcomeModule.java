/*
 * Declares a Dagger Android subcomponent that can inject WelcomeFragment, scoped per fragment.
 */
package com.brivelia.mobileidlib.welcome;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class WelcomeModule {
    @FragmentScoped
    @ContributesAndroidInjector
    abstract WelcomeFragment welcomeFragment();
}
