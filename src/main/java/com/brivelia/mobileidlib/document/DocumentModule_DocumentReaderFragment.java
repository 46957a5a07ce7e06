/*
 * Maps DocumentReaderFragment to its injector factory in the class-keyed map that
 * DispatchingAndroidInjector consults. Each reader fragment therefore gets its own fragment-scoped
 * subcomponent, created through the nested Factory interface. The module is never instantiated,
 * because its constructor is private.
 */
package com.brivelia.mobileidlib.document;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DocumentModule_DocumentReaderFragment.DocumentReaderFragmentSubcomponent.class)
public abstract class DocumentModule_DocumentReaderFragment {
  private DocumentModule_DocumentReaderFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DocumentReaderFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DocumentReaderFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface DocumentReaderFragmentSubcomponent extends AndroidInjector<DocumentReaderFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DocumentReaderFragment> {}
  }
}
