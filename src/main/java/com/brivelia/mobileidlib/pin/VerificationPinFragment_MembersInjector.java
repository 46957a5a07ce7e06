/*
 * Fills the injected fields of a VerificationPinFragment that already exists, for the case where
 * something other than VerificationPinFragment_Factory constructed it. injectMembers pulls one
 * value from each of the five providers and passes it to the inject methods of DaggerFragment,
 * BaseFragment and this class, in the same order the factory uses. injectParameters writes the
 * fragment's parameters field directly, so that field has to be visible within this package.
 */
package com.brivelia.mobileidlib.pin;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.util.Holder;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Provider;

public final class VerificationPinFragment_MembersInjector implements MembersInjector<VerificationPinFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Holder<VerificationPinParameters>> parametersProvider;

  private VerificationPinFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<Holder<VerificationPinParameters>> parametersProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.parametersProvider = parametersProvider;
  }

  /**
   * Superclass members are set before the subclass's parameters field. Calling this again on the
   * same fragment overwrites every field with new provider values.
   */
  @Override
  public void injectMembers(VerificationPinFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectParameters(instance, parametersProvider.get());
  }

  public static MembersInjector<VerificationPinFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<Holder<VerificationPinParameters>> parametersProvider) {
    return new VerificationPinFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, parametersProvider);
  }

  /**
   * Static so VerificationPinFragment_Factory can reuse it without a members injector instance; it
   * stores whatever holder it is given, with no null check.
   */
  public static void injectParameters(VerificationPinFragment instance,
      Holder<VerificationPinParameters> parameters) {
    // This plain field write is why parameters cannot be private in VerificationPinFragment.
    instance.parameters = parameters;
  }
}
