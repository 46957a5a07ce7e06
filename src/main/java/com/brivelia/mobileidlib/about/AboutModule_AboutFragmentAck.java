/*
 * Hooks AboutFragmentAck into injection. @Binds with @IntoMap and @ClassKey adds this
 * subcomponent's factory to the map keyed by fragment class, so a request to inject an
 * AboutFragmentAck gets its injector from AboutFragmentAckSubcomponent. The module class itself is
 * abstract and never instantiated.
 */
package com.brivelia.mobileidlib.about;

import com.brivelia.mobileidlib.anotations.FragmentScoped;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AboutModule_AboutFragmentAck.AboutFragmentAckSubcomponent.class)
public abstract class AboutModule_AboutFragmentAck {
  private AboutModule_AboutFragmentAck() {}

  @Binds
  @IntoMap
  @ClassKey(AboutFragmentAck.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AboutFragmentAckSubcomponent.Factory builder);

  @FragmentScoped
  @Subcomponent
  public interface AboutFragmentAckSubcomponent extends AndroidInjector<AboutFragmentAck> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AboutFragmentAck> {}
  }
}
