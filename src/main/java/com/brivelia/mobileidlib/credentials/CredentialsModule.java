package com.brivelia.mobileidlib.credentials;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Contributes an Android injector for CredentialsFragment, scoped per fragment with FragmentScoped.
 */
@Module
public abstract class CredentialsModule {
    @FragmentScoped
    @ContributesAndroidInjector
    abstract CredentialsFragment credentialsFragment();
}
