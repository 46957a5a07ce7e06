/*
 * Dagger module hooking QRReaderFragment into fragment injection. The subcomponent factory is
 * bound into the class-keyed map, and each injection creates a FragmentScoped subcomponent for
 * that fragment.
 */
package com.brivelia.mobileidlib.qrreader;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers an injector factory for QRReaderFragment in the class-keyed map that
 * DispatchingAndroidInjector uses (generated from QRReaderModule.fragmentInjector()).
 */
@Module(subcomponents = QRReaderModule_FragmentInjector.QRReaderFragmentSubcomponent.class)
public abstract class QRReaderModule_FragmentInjector {
  /**
   * Private constructor; the abstract module exists only for Dagger to read.
   */
  private QRReaderModule_FragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(QRReaderFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QRReaderFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface QRReaderFragmentSubcomponent extends AndroidInjector<QRReaderFragment> {
    /**
     * Generated by Dagger; create takes the QRReaderFragment to inject.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<QRReaderFragment> {}
  }
}
