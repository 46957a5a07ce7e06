/*
 * Injects NfcHelpFragment for dependency injection. injectMembers sets the DaggerDialogFragment
 * base class's android injector first and then the logger field, taking one value from each
 * provider per call.
 */
package com.brivelia.mobileidlib.nfc;

import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NfcHelpFragment_MembersInjector implements MembersInjector<NfcHelpFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Logger> loggerProvider;

  private NfcHelpFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public void injectMembers(NfcHelpFragment instance) {
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  // The constructor is private, so this factory method is the only way to create an instance.
  public static MembersInjector<NfcHelpFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Logger> loggerProvider) {
    return new NfcHelpFragment_MembersInjector(androidInjectorProvider, loggerProvider);
  }

  // Writes the protected field directly, which works because this class shares the fragment's
  // package.
  public static void injectLogger(NfcHelpFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
