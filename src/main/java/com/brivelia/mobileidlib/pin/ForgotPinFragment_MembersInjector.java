/*
 * Injects a ForgotPinFragment. The Android injector is set through the DaggerDialogFragment
 * helper, then the logger through the static injectLogger, each fetched from its provider per
 * call.
 */
package com.brivelia.mobileidlib.pin;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Provider;

public final class ForgotPinFragment_MembersInjector implements MembersInjector<ForgotPinFragment> {

  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
  private final Provider<Logger> loggerProvider;

  private ForgotPinFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
                                            Provider<Logger> loggerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public void injectMembers(ForgotPinFragment instance) {
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * Sole public way to build the injector, since the constructor is private.
   */
  public static MembersInjector<ForgotPinFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider) {
    return new ForgotPinFragment_MembersInjector(androidInjectorProvider, loggerProvider);
  }

  /**
   * Writes the protected logger field directly, which works because this class is in the
   * fragment's package.
   */
  public static void injectLogger(ForgotPinFragment instance, Logger logger) {
    instance.logger = logger;
  }

}
