/*
 * Builds VerificationPinDialogFragment instances for Dagger, ready to use. get creates one through
 * the plain constructor, then sets the Android injector, the base dialog's view model factory,
 * error handler factory and logger, and finally the parameters holder. Each provider is asked for
 * a value on every get call, so whether two fragments share a dependency depends on how that
 * provider is scoped.
 */
package com.brivelia.mobileidlib.pin;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseDialogFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.util.Holder;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VerificationPinDialogFragment_Factory implements Factory<VerificationPinDialogFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Holder<VerificationPinParameters>> parametersProvider;

  /**
   * Private, so instances come only from create.
   */
  private VerificationPinDialogFragment_Factory(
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

  @Override
  public VerificationPinDialogFragment get() {
    // The bare constructor leaves every injected field unset, and all of the calls below must run
    // before the fragment is used.
    VerificationPinDialogFragment instance = newInstance();
    // Fields are filled from the superclass down: first the Dagger dialog base, then
    // BaseDialogFragment, and last this class's own parameters field.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseDialogFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseDialogFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    VerificationPinDialogFragment_MembersInjector.injectParameters(instance, parametersProvider.get());
    return instance;
  }

  public static VerificationPinDialogFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider,
      Provider<Holder<VerificationPinParameters>> parametersProvider) {
    return new VerificationPinDialogFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, parametersProvider);
  }

  /**
   * Returns a fragment with no injected fields; the caller has to inject its members itself.
   */
  public static VerificationPinDialogFragment newInstance() {
    return new VerificationPinDialogFragment();
  }
}
