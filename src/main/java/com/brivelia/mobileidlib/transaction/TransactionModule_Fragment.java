/*
 * Enables dagger.android injection of TransactionFragment: the binding below files the
 * subcomponent factory under TransactionFragment's class. Each injection request finds the factory
 * by that class and creates a new subcomponent, which fills the fragment's fields.
 */
package com.brivelia.mobileidlib.transaction;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers an injector factory for TransactionFragment in the class-keyed map that
 * DispatchingAndroidInjector uses (generated from TransactionModule.fragment()).
 */
@Module(subcomponents = TransactionModule_Fragment.TransactionFragmentSubcomponent.class)
public abstract class TransactionModule_Fragment {
  /**
   * Never instantiated; only the abstract binding is read.
   */
  private TransactionModule_Fragment() {}

  @Binds
  @IntoMap
  @ClassKey(TransactionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TransactionFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface TransactionFragmentSubcomponent extends AndroidInjector<TransactionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TransactionFragment> {}
  }
}
