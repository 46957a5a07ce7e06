/*
 * Obtains the background executor from ApplicationModule on each get(), with no caching, and
 * rejects a null result.
 */
package com.brivelia.mobileidlib.basedependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ApplicationModule_ProvideBackgroundExecutorFactory implements Factory<Executor> {
  private final ApplicationModule module;

  private ApplicationModule_ProvideBackgroundExecutorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return provideBackgroundExecutor(module);
  }

  public static ApplicationModule_ProvideBackgroundExecutorFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideBackgroundExecutorFactory(module);
  }

  public static Executor provideBackgroundExecutor(ApplicationModule instance) {
    // Each direct call reaches the module, which creates a new cached pool, so two calls here
    // yield two separate pools.
    return Preconditions.checkNotNullFromProvides(instance.provideBackgroundExecutor());
  }
}
