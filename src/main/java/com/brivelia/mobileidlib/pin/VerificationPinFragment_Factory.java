/*
 * Builds a VerificationPinFragment and fills its injected fields from five providers, one per
 * dependency. create only stores the providers. Each get() makes a fresh fragment through
 * newInstance, then pulls one value from each provider in a fixed order: the Android injector
 * first, then the three BaseFragment members, then the parameters holder. It uses the same inject
 * methods as VerificationPinFragment_MembersInjector, so both paths leave a fragment with the same
 * fields set.
 */
package com.brivelia.mobileidlib.pin;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.util.Holder;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VerificationPinFragment_Factory implements Factory<VerificationPinFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Holder<VerificationPinParameters>> parametersProvider;

  private VerificationPinFragment_Factory(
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
    // newInstance only runs the no-argument constructor, and every dependency arrives afterwards
    // by field injection, so the fragment's constructor cannot rely on any of them.
    VerificationPinFragment instance = newInstance();
    // Each provider's get() is called once per fragment; whether it hands back a shared or a new
    // object is up to that provider.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    // The parameters holder is set last; it is the only member declared by this fragment class,
    // while the others go into superclass fields through the superclasses' own injectors.
    VerificationPinFragment_MembersInjector.injectParameters(instance, parametersProvider.get());
    return instance;
  }

  /**
   * Nothing is fetched here; the providers are first asked for values when get() runs.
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
   * Static so a fragment can be built without a factory instance; the result has no injected
   * fields yet.
   */
  public static VerificationPinFragment newInstance() {
    return new VerificationPinFragment();
  }
}
