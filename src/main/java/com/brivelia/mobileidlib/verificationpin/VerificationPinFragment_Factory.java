/*
 * Dagger factory that builds a VerificationPinFragment and fills its injected fields from five
 * providers.
 */
package com.brivelia.mobileidlib.verificationpin;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.util.Holder;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each provider is read once per get, so every built fragment receives whatever instance that
 * provider returns at that moment.
 */
public final class VerificationPinFragment_Factory implements Factory<VerificationPinFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Holder<VerificationPinParameters>> parametersProvider;

  public VerificationPinFragment_Factory(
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

  @Override
  public VerificationPinFragment get() {
    // Builds the fragment with its no-argument constructor and then injects its members, because
    // field injection can only happen on an existing object.
    VerificationPinFragment instance = newInstance();
    // Fills the superclass fields first, DaggerFragment's injector and then BaseFragment's view
    // model factory, error handler factory and logger, before this class's own parameters field.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    VerificationPinFragment_MembersInjector.injectParameters(instance, parametersProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the five providers in a new factory.
   */
  public static VerificationPinFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<Holder<VerificationPinParameters>> parametersProvider) {
    return new VerificationPinFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, parametersProvider);
  }

  /**
   * Bare construction with no fields injected; get adds the injection.
   */
  public static VerificationPinFragment newInstance() {
    return new VerificationPinFragment();
  }
}
