/*
 * Fills an ObtainCredentialsConfirmFragment's injected fields from two providers. injectMembers
 * first hands the Android injector to the DaggerDialogFragment base injector and then assigns the
 * Logger, calling get() on each provider for every injection. Instances come only from create,
 * because the constructor is private.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Provider;

public final class ObtainCredentialsConfirmFragment_MembersInjector implements MembersInjector<ObtainCredentialsConfirmFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Logger> loggerProvider;

  private ObtainCredentialsConfirmFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public void injectMembers(ObtainCredentialsConfirmFragment instance) {
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static MembersInjector<ObtainCredentialsConfirmFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider) {
    return new ObtainCredentialsConfirmFragment_MembersInjector(androidInjectorProvider, loggerProvider);}

  public static void injectLogger(ObtainCredentialsConfirmFragment instance, Logger logger) {
    // Writes the protected field directly, which works because this class shares the fragment's
    // package.
    instance.logger = logger;
  }
}
