/*
 * Declares to Dagger that DefinePinFragment gets its own fragment-scoped injector subcomponent,
 * built on demand.
 */
package com.brivelia.mobileidlib.pin;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

@SuppressWarnings("unused")
@dagger.Module
public abstract class DefinePinModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract DefinePinFragment definePinFragment();

}
