/*
 * Has Dagger create and register a fragment-scoped subcomponent able to inject DefinePinFragment.
 */
package com.brivelia.mobileidlib.definepin;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class DefinePinModule {
  @FragmentScoped
  @ContributesAndroidInjector
  abstract DefinePinFragment definePinFragment();
}
