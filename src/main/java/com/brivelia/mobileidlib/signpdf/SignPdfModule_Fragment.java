/*
 * Makes SignPdfFragment injectable through dagger.android: its class is the map key for the
 * subcomponent factory, and each injection creates a new subcomponent from that factory to set the
 * fragment's fields.
 */
package com.brivelia.mobileidlib.signpdf;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers an injector factory for SignPdfFragment in the class-keyed map that
 * DispatchingAndroidInjector uses (generated from SignPdfModule.fragment()).
 */
@Module(subcomponents = SignPdfModule_Fragment.SignPdfFragmentSubcomponent.class)
public abstract class SignPdfModule_Fragment {
  /**
   * No instances; Dagger uses only the abstract binding.
   */
  private SignPdfModule_Fragment() {}

  @Binds
  @IntoMap
  @ClassKey(SignPdfFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignPdfFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface SignPdfFragmentSubcomponent extends AndroidInjector<SignPdfFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignPdfFragment> {}
  }
}
