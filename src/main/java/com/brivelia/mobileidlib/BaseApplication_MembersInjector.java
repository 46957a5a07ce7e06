/*
 * Sets the Android injector and the logger of a BaseApplication from two providers. injectMembers
 * assigns the injector first through DaggerApplication's helper, then the logger through the
 * static setter, which writes the package-private field directly.
 */
package com.brivelia.mobileidlib;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Provider;

public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Logger> loggerProvider;

  private BaseApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    // The injector field is declared in DaggerApplication, so that class's helper sets it.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * create only stores the providers; values are fetched on each injectMembers call.
   */
  public static MembersInjector<BaseApplication> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider) {
    return new BaseApplication_MembersInjector(androidInjectorProvider, loggerProvider);
  }

  public static void injectLogger(BaseApplication instance, Logger logger) {
    instance.logger = logger;
  }
}
