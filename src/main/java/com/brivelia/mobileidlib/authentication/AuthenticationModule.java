/*
 * Registers an Android injector for AuthenticationFragment; its subcomponent gives FragmentScoped
 * bindings one instance per fragment.
 */
package com.brivelia.mobileidlib.authentication;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class AuthenticationModule {

    @ContributesAndroidInjector
    @FragmentScoped
    abstract AuthenticationFragment authenticationFragment();
}
