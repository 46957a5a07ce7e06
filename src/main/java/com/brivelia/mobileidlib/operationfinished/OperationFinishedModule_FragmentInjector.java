/*
 * Dagger module that lets OperationFinishedFragment be injected. Its subcomponent factory is bound
 * into the class-keyed map, and each injection builds a FragmentScoped subcomponent, so scoped
 * objects are shared only within that one fragment's injection.
 */
package com.brivelia.mobileidlib.operationfinished;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers an injector factory for OperationFinishedFragment in the class-keyed map that
 * DispatchingAndroidInjector uses (generated from OperationFinishedModule.fragmentInjector()).
 */
@Module(subcomponents = OperationFinishedModule_FragmentInjector.OperationFinishedFragmentSubcomponent.class)
public abstract class OperationFinishedModule_FragmentInjector {
  /**
   * Never instantiated; Dagger only reads its declarations.
   */
  private OperationFinishedModule_FragmentInjector() {}

  /**
   * The map key is the fragment class; this is how the dispatching injector finds this factory for
   * a fragment instance.
   */
  @Binds
  @IntoMap
  @ClassKey(OperationFinishedFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OperationFinishedFragmentSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface OperationFinishedFragmentSubcomponent extends AndroidInjector<OperationFinishedFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OperationFinishedFragment> {}
  }
}
