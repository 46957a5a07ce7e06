/*
 * Registers DocumentOcrFragment with dagger.android. The @Binds method exposes the nested
 * subcomponent's factory in the class-keyed injector map, and DispatchingAndroidInjector uses that
 * entry to build a fragment-scoped injector for each OCR fragment. The private constructor
 * prevents instantiation.
 */
package com.brivelia.mobileidlib.document;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = DocumentModule_DocumentOcrFragment.DocumentOcrFragmentSubcomponent.class)
public abstract class DocumentModule_DocumentOcrFragment {
  private DocumentModule_DocumentOcrFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DocumentOcrFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DocumentOcrFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScoped
  public interface DocumentOcrFragmentSubcomponent extends AndroidInjector<DocumentOcrFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DocumentOcrFragment> {}
  }
}
