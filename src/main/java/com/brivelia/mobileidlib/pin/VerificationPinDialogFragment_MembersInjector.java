/*
 * Injects dependencies into a VerificationPinDialogFragment that already exists, in the same order
 * the factory uses: the Android injector, the three BaseDialogFragment fields, then the parameters
 * holder. create captures the five providers, and injectMembers draws one value from each of them
 * on every call. The factory also calls injectParameters directly, so that method is public and
 * static.
 */
package com.brivelia.mobileidlib.pin;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseDialogFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.util.Holder;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Provider;

public final class VerificationPinDialogFragment_MembersInjector implements MembersInjector<VerificationPinDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Holder<VerificationPinParameters>> parametersProvider;

  /**
   * Private; obtain an instance through create.
   */
  private VerificationPinDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<Holder<VerificationPinParameters>> parametersProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.parametersProvider = parametersProvider;
  }

  public static MembersInjector<VerificationPinDialogFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<Holder<VerificationPinParameters>> parametersProvider) {
    return new VerificationPinDialogFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, parametersProvider);
  }

  @Override
  public void injectMembers(VerificationPinDialogFragment instance) {
    // Each call pulls values from the providers again, so injecting the same fragment twice may
    // replace its dependencies, depending on how the providers are scoped.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseDialogFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseDialogFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectParameters(instance, parametersProvider.get());
  }

  public static void injectParameters(VerificationPinDialogFragment instance,
      Holder<VerificationPinParameters> parameters) {
    // Writes the field directly. This works only because parameters is package-private and this
    // class is in the same package.
    instance.parameters = parameters;
  }
}
