/*
 * Adapts ApplicationModule.provideContext() to Dagger's Factory interface. create() wraps one
 * module instance, and each get() passes that module to the static provideContext, which asks it
 * for its context and rejects a null result.
 */
package com.brivelia.mobileidlib.basedependencies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  private ApplicationModule_ProvideContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ApplicationModule_ProvideContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContextFactory(module);
  }

  /**
   * Throws NullPointerException when the module was built with a null context.
   */
  public static Context provideContext(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
