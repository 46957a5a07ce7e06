/*
 * Injects the fields of a VerificationPinFragment that already exists, such as one created by the
 * Android framework rather than by Dagger. It keeps one provider for each dependency and reads all
 * of them on every injectMembers call, in the same order the factory uses.
 */
package com.brivelia.mobileidlib.verificationpin;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.util.Holder;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * The same five providers as the factory, held so injection can run again on any instance.
 */
public final class VerificationPinFragment_MembersInjector implements MembersInjector<VerificationPinFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Holder<VerificationPinParameters>> parametersProvider;

  public VerificationPinFragment_MembersInjector(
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

  public static MembersInjector<VerificationPinFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<Holder<VerificationPinParameters>> parametersProvider) {
    return new VerificationPinFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, parametersProvider);
  }

  @Override
  public void injectMembers(VerificationPinFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectParameters(instance, parametersProvider.get());
  }

  /**
   * Writes the field directly, so parameters in the fragment cannot be private.
   */
  public static void injectParameters(VerificationPinFragment instance,
      Holder<VerificationPinParameters> parameters) {
    instance.parameters = parameters;
  }
}
