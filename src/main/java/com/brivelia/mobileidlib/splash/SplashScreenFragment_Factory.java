/*
 * Builds a SplashScreenFragment and fills its injected members in one step. The create method
 * captures four providers. Each get call constructs a bare fragment through newInstance, then sets
 * the Android injector first and the base fragment's view-model factory, error-handler factory and
 * logger after it. The setters come from the parent classes' member injectors, because all four
 * fields are declared above SplashScreenFragment itself.
 */
package com.brivelia.mobileidlib.splash;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SplashScreenFragment_Factory implements Factory<SplashScreenFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private SplashScreenFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider, Provider<Logger> loggerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SplashScreenFragment get() {
    // The constructor takes no arguments, so every dependency arrives through the field setters
    // below, and the instance is not ready until all four have run.
    SplashScreenFragment instance = newInstance();
    // The DaggerFragment field is set before the BaseFragment fields, parent before child, as the
    // class hierarchy runs.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    return instance;
  }

  public static SplashScreenFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider) {
    // The constructor is private, so this is the only way to get a factory; the providers are
    // stored unchanged.
    return new SplashScreenFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider);
  }

  /**
   * Plain construction with nothing injected, for callers that will inject the members themselves.
   */
  public static SplashScreenFragment newInstance() {
    return new SplashScreenFragment();
  }
}
