/*
 * Supplies a BaseFragment with its injected fields. injectMembers resolves four providers in turn:
 * the dispatching Android injector, which goes through the DaggerFragment helper because
 * BaseFragment extends DaggerFragment, then the view-model factory, the error-handler factory and
 * the logger. The static setters assign the fragment's package-visible fields directly, which ties
 * this class to the fragment's package. BaseFragment reads these fields in onAttach to build its
 * FragmentSupport, so they must be set before that point.
 */
package com.brivelia.mobileidlib;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

public final class BaseFragment_MembersInjector<V extends BaseViewModel> implements MembersInjector<BaseFragment<V>> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Only create constructs this object. The four providers are held as they are and queried later.
   */
  private BaseFragment_MembersInjector(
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
  public void injectMembers(BaseFragment<V> instance) {
    // Every call pulls fresh values from the providers. Whether those values are shared instances
    // depends on how the providers were built.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * The V parameter is unconstrained beyond BaseViewModel, so the returned injector fits any
   * BaseFragment subtype.
   */
  public static <V extends BaseViewModel> MembersInjector<BaseFragment<V>> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider) {
    return new BaseFragment_MembersInjector<V>(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider);
  }

  /**
   * The assignment is unconditional: a null from the provider simply leaves the field null.
   */
  @InjectedFieldSignature("com.brivelia.mobileidlib.BaseFragment.viewModelFactory")
  public static <V extends BaseViewModel> void injectViewModelFactory(BaseFragment<V> instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.brivelia.mobileidlib.BaseFragment.errorHandlerFactory")
  public static <V extends BaseViewModel> void injectErrorHandlerFactory(BaseFragment<V> instance,
      ErrorHandlerFactory errorHandlerFactory) {
    instance.errorHandlerFactory = errorHandlerFactory;
  }

  @InjectedFieldSignature("com.brivelia.mobileidlib.BaseFragment.logger")
  public static <V extends BaseViewModel> void injectLogger(BaseFragment<V> instance,
      Logger logger) {
    instance.logger = logger;
  }
}
