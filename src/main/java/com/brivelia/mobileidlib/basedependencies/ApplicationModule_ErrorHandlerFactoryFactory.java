/*
 * Builds the error handler factory by resolving the user preferences and logger providers on each
 * get() and passing them to the module's provider method. The class keeps no cache, so each get()
 * calls the module again.
 */
package com.brivelia.mobileidlib.basedependencies;

import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ErrorHandlerFactoryFactory implements Factory<ErrorHandlerFactory> {
  private final ApplicationModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Logger> loggerProvider;

  private ApplicationModule_ErrorHandlerFactoryFactory(ApplicationModule module,
      Provider<UserPreferences> userPreferencesProvider, Provider<Logger> loggerProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ErrorHandlerFactory get() {
    // Dependencies are fetched at get() time, not when this factory is created.
    return errorHandlerFactory(module, userPreferencesProvider.get(), loggerProvider.get());
  }

  public static ApplicationModule_ErrorHandlerFactoryFactory create(ApplicationModule module,
      Provider<UserPreferences> userPreferencesProvider, Provider<Logger> loggerProvider) {
    // Stores the providers without calling them; nothing is resolved until get().
    return new ApplicationModule_ErrorHandlerFactoryFactory(module, userPreferencesProvider, loggerProvider);
  }

  public static ErrorHandlerFactory errorHandlerFactory(ApplicationModule instance,
      UserPreferences userPreferences, Logger logger) {
    // Throws NullPointerException if the module method returns null, because the binding is not
    // marked nullable.
    return Preconditions.checkNotNullFromProvides(instance.errorHandlerFactory(userPreferences, logger));
  }
}
