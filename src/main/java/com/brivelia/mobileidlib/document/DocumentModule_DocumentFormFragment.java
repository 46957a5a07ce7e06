/*
 * Puts the injector factory for DocumentFormFragment into the class-keyed map read by
 * DispatchingAndroidInjector, so injecting that fragment finds this entry by its class. The nested
 * fragment-scoped subcomponent creates one AndroidInjector per fragment instance. The private
 * constructor prevents the module from being instantiated.
 */
package com.brivelia.mobileidlib.document;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DocumentModule_DocumentFormFragment.DocumentFormFragmentSubcomponent.class)
public abstract class DocumentModule_DocumentFormFragment {
  private DocumentModule_DocumentFormFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DocumentFormFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DocumentFormFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface DocumentFormFragmentSubcomponent extends AndroidInjector<DocumentFormFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DocumentFormFragment> {}
  }
}
