/*
 * Supplies DefaultErrorHandlerFactory instances for dependency injection, keeping one Provider
 * each for the application Context, UserPreferences and Logger. get() asks every provider for a
 * value at the moment of the call and passes the values to the constructor, so this class caches
 * no instance itself.
 */
package com.brivelia.mobileidlib.dispacher;

import android.content.Context;

import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultErrorHandlerFactory_Factory implements Factory<DefaultErrorHandlerFactory> {
  private final Provider<Context> appContextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Logger> loggerProvider;

  private DefaultErrorHandlerFactory_Factory(Provider<Context> appContextProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Logger> loggerProvider) {
    this.appContextProvider = appContextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DefaultErrorHandlerFactory get() {
    return newInstance(appContextProvider.get(), userPreferencesProvider.get(), loggerProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory. The providers are
   * stored here, not invoked.
   */
  public static DefaultErrorHandlerFactory_Factory create(Provider<Context> appContextProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Logger> loggerProvider) {
    return new DefaultErrorHandlerFactory_Factory(appContextProvider, userPreferencesProvider, loggerProvider);
  }

  /**
   * Builds the object straight from ready values without touching any provider; get() routes
   * through here.
   */
  public static DefaultErrorHandlerFactory newInstance(Context appContext,
      UserPreferences userPreferences, Logger logger) {
    return new DefaultErrorHandlerFactory(appContext, userPreferences, logger);
  }
}
