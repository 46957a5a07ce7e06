/*
 * Wires MobileIdFcmListenerService into dagger.android. The map entry keyed by the service class
 * points at a subcomponent factory. When the service asks to be injected, the dispatching injector
 * looks up that factory, builds a subcomponent for the instance and injects it.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.fcm.MobileIdFcmListenerService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers an injector factory for MobileIdFcmListenerService in the class-keyed map that
 * DispatchingAndroidInjector uses (generated from ServicesModule.fcmListenerService()).
 */
@Module(subcomponents = ServicesModule_FcmListenerService.MobileIdFcmListenerServiceSubcomponent.class)
public abstract class ServicesModule_FcmListenerService {
  /**
   * The module holds only abstract binding declarations, so it is never instantiated.
   */
  private ServicesModule_FcmListenerService() {}

  @Binds
  @IntoMap
  @ClassKey(MobileIdFcmListenerService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MobileIdFcmListenerServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface MobileIdFcmListenerServiceSubcomponent extends AndroidInjector<MobileIdFcmListenerService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MobileIdFcmListenerService> {}
  }
}
