/*
 * Creates fully injected RegAppFragment instances for Dagger. get() builds a fragment through the
 * no-argument constructor, then pushes four dependencies into it: first the Android injector
 * inherited from DaggerFragment, then the view model factory, error handler factory and logger
 * declared on BaseFragment. Each call asks every provider again, so whether instances are shared
 * is decided by the providers, not here.
 */
package com.brivelia.mobileidlib.regapp;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegAppFragment_Factory implements Factory<RegAppFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private RegAppFragment_Factory(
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
  public RegAppFragment get() {
    RegAppFragment instance = newInstance();
    // Fields are set in superclass order, DaggerFragment before BaseFragment.
    // RegAppFragment_MembersInjector.injectMembers repeats the same sequence, so the two should
    // change together.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    return instance;
  }

  public static RegAppFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider) {
    return new RegAppFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider);
  }

  /**
   * Bare construction with no injected fields set; get() fills them right after this returns.
   */
  public static RegAppFragment newInstance() {
    return new RegAppFragment();
  }
}
