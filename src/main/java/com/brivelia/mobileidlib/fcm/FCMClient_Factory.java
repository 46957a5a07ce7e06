/*
 * Supplies FCMClient instances to Dagger. On every get call it fetches a context, application
 * options and a logger from the stored providers and passes them to the public constructor. The
 * factory keeps no instance of its own. Each call to get or newInstance constructs a new client,
 * and each client has its own lazily built Firebase app reference.
 */
package com.brivelia.mobileidlib.fcm;

import android.content.Context;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FCMClient_Factory implements Factory<FCMClient> {
  private final Provider<Context> contextProvider;

  private final Provider<ApplicationOptions> applicationOptionsProvider;

  private final Provider<Logger> loggerProvider;

  private FCMClient_Factory(Provider<Context> contextProvider,
      Provider<ApplicationOptions> applicationOptionsProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.applicationOptionsProvider = applicationOptionsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FCMClient get() {
    return newInstance(contextProvider.get(), applicationOptionsProvider.get(), loggerProvider.get());
  }

  public static FCMClient_Factory create(Provider<Context> contextProvider,
      Provider<ApplicationOptions> applicationOptionsProvider, Provider<Logger> loggerProvider) {
    return new FCMClient_Factory(contextProvider, applicationOptionsProvider, loggerProvider);
  }

  public static FCMClient newInstance(Context context, ApplicationOptions applicationOptions,
      Logger logger) {
    return new FCMClient(context, applicationOptions, logger);
  }
}
