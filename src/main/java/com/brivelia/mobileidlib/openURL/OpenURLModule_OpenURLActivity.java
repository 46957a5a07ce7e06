/*
 * Dagger module binding OpenURLActivity's subcomponent factory into the map keyed by the activity
 * class. Injecting the activity builds an ActivityScoped subcomponent, whose scoped bindings are
 * shared only within that subcomponent.
 */
package com.brivelia.mobileidlib.openURL;

import com.brivelia.mobileidlib.anotations.ActivityScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers an injector factory for OpenURLActivity in the class-keyed map that
 * DispatchingAndroidInjector uses (generated from OpenURLModule.openURLActivity()).
 */
@Module(subcomponents = OpenURLModule_OpenURLActivity.OpenURLActivitySubcomponent.class)
public abstract class OpenURLModule_OpenURLActivity {
  private OpenURLModule_OpenURLActivity() {}

  @Binds
  @IntoMap
  @ClassKey(OpenURLActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OpenURLActivitySubcomponent.Factory builder);

  @ActivityScoped
  @Subcomponent
  public interface OpenURLActivitySubcomponent extends AndroidInjector<OpenURLActivity> {
    /**
     * Implemented by Dagger; create receives the activity instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OpenURLActivity> {}
  }
}
