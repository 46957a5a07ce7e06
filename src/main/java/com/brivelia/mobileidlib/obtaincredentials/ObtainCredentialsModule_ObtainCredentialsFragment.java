/*
 * Wires ObtainCredentialsFragment the same way: its subcomponent factory enters the Android
 * injector map keyed by the fragment class. That key is how an injection request for the fragment
 * reaches ObtainCredentialsFragmentSubcomponent.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ObtainCredentialsModule_ObtainCredentialsFragment.ObtainCredentialsFragmentSubcomponent.class)
public abstract class ObtainCredentialsModule_ObtainCredentialsFragment {
  /**
   * Private constructor; the class only carries declarations and is never instantiated.
   */
  private ObtainCredentialsModule_ObtainCredentialsFragment() {}

  /**
   * The class key must be unique within the injector map, so this is the single factory for
   * ObtainCredentialsFragment.
   */
  @Binds
  @IntoMap
  @ClassKey(ObtainCredentialsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ObtainCredentialsFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface ObtainCredentialsFragmentSubcomponent
      extends AndroidInjector<ObtainCredentialsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ObtainCredentialsFragment> {}
  }
}
