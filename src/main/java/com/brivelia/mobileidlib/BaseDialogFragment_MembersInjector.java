/*
 * Fills the injectable fields of a BaseDialogFragment from four providers. injectMembers asks each
 * provider for one value per call and assigns the results in a fixed order: first the dispatching
 * Android injector through the DaggerDialogFragment helper, then the view-model factory, the
 * error-handler factory and the logger. The static inject methods write straight into the
 * fragment's package-level fields, so this class must stay in the fragment's package. Each of them
 * can also be called alone to set a single field.
 */
package com.brivelia.mobileidlib;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

public final class BaseDialogFragment_MembersInjector<V extends BaseViewModel> implements MembersInjector<BaseDialogFragment<V>> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Private, so instances come only from create. The providers are stored without being resolved,
   * so values are fetched at each injectMembers call.
   */
  private BaseDialogFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public void injectMembers(BaseDialogFragment<V> instance) {
    // The Android injector is set before the fragment's own fields, in the same order on every
    // call.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * V is only carried through the types, so one provider set serves dialog fragments of any
   * view-model type.
   */
  public static <V extends BaseViewModel> MembersInjector<BaseDialogFragment<V>> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider) {
    return new BaseDialogFragment_MembersInjector<V>(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider);
  }

  /**
   * Assigns whatever value is passed, null included, with no check. The annotation records which
   * field this method writes.
   */
  @InjectedFieldSignature("com.brivelia.mobileidlib.BaseDialogFragment.viewModelFactory")
  public static <V extends BaseViewModel> void injectViewModelFactory(
      BaseDialogFragment<V> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.brivelia.mobileidlib.BaseDialogFragment.errorHandlerFactory")
  public static <V extends BaseViewModel> void injectErrorHandlerFactory(
      BaseDialogFragment<V> instance, ErrorHandlerFactory errorHandlerFactory) {
    instance.errorHandlerFactory = errorHandlerFactory;
  }

  @InjectedFieldSignature("com.brivelia.mobileidlib.BaseDialogFragment.logger")
  public static <V extends BaseViewModel> void injectLogger(BaseDialogFragment<V> instance,
      Logger logger) {
    instance.logger = logger;
  }
}
