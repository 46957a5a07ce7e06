/*
 * Sets the dependencies of an EidScanInfoFragment after it has been created. The Android injector
 * goes in through DaggerDialogFragment's helper, and the logger goes straight into the fragment's
 * protected field. Values are taken from the providers on each injectMembers call.
 */
package com.brivelia.mobileidlib.eidscan;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Provider;

public final class EidScanInfoFragment_MembersInjector implements MembersInjector<EidScanInfoFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Logger> loggerProvider;

  private EidScanInfoFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public void injectMembers(EidScanInfoFragment instance) {
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static MembersInjector<EidScanInfoFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider) {
    return new EidScanInfoFragment_MembersInjector(androidInjectorProvider, loggerProvider);
  }

  /**
   * Writes the field directly, which works because logger is protected and this class is in the
   * fragment's package.
   */
  public static void injectLogger(EidScanInfoFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
