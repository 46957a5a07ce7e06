/*
 * Makes AboutFragmentInfo injectable through dagger-android by binding the factory of its
 * fragment-scoped subcomponent into the class-keyed injector map under AboutFragmentInfo.class.
 * Without this entry, injecting that fragment would find no factory for its class.
 */
package com.brivelia.mobileidlib.about;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AboutModule_AboutFragmentInfo.AboutFragmentInfoSubcomponent.class)
public abstract class AboutModule_AboutFragmentInfo {
  private AboutModule_AboutFragmentInfo() {}

  @Binds
  @IntoMap
  @ClassKey(AboutFragmentInfo.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AboutFragmentInfoSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AboutFragmentInfoSubcomponent extends AndroidInjector<AboutFragmentInfo> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AboutFragmentInfo> {}
  }
}
