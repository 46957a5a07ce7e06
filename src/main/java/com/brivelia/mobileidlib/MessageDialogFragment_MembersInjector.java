/*
 * Injects the dependencies of MessageDialogFragment: first the Android injector required by its
 * Dagger base class, then its logger field. create wraps the two providers, and injectMembers
 * pulls a fresh value from each provider on every call.
 */
package com.brivelia.mobileidlib;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Provider;

public final class MessageDialogFragment_MembersInjector implements MembersInjector<MessageDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Logger> loggerProvider;

  private MessageDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MessageDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider) {
    return new MessageDialogFragment_MembersInjector(androidInjectorProvider, loggerProvider);
  }

  @Override
  public void injectMembers(MessageDialogFragment instance) {
    // The base-class member is set first, then the member declared on MessageDialogFragment
    // itself.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class is in the same package.
   */
  public static void injectLogger(MessageDialogFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
