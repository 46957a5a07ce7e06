/*
 * Sets the injected fields of UpdateAvailableFragment. injectMembers first sets the Android
 * injector needed by the dialog base class, then the logger and the update helper, each taken from
 * its provider at the moment injectMembers runs.
 */
package com.brivelia.mobileidlib.upgrade;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Provider;

public final class UpdateAvailableFragment_MembersInjector
    implements MembersInjector<UpdateAvailableFragment> {

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<UpdateHelper> updateHelperProvider;

  private UpdateAvailableFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider,
      Provider<UpdateHelper> updateHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loggerProvider = loggerProvider;
    this.updateHelperProvider = updateHelperProvider;
  }

  @Override
  public void injectMembers(UpdateAvailableFragment instance) {
    // The superclass injector goes first so the base class members are in place before this
    // class's own fields.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectUpdateHelper(instance, updateHelperProvider.get());
  }

  public static MembersInjector<UpdateAvailableFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider,
      Provider<UpdateHelper> updateHelperProvider) {
    return new UpdateAvailableFragment_MembersInjector(
        androidInjectorProvider, loggerProvider, updateHelperProvider);
  }

  /**
   * These static setters write the protected fields directly, which works because this class
   * shares the fragment's package.
   */
  public static void injectLogger(UpdateAvailableFragment instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectUpdateHelper(
      UpdateAvailableFragment instance, UpdateHelper updateHelper) {
    instance.updateHelper = updateHelper;
  }
}
