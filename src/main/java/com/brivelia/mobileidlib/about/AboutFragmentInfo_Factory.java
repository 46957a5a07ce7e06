/*
 * Builds fully wired AboutFragmentInfo instances. get() creates a bare fragment, then fills its
 * inherited fields and its own injected field from five providers held since the factory was
 * created. Each call to get() asks every provider again, so each fragment receives whatever the
 * providers hand out at that moment. Factory instances come only from create(), because the
 * constructor is private.
 */
package com.brivelia.mobileidlib.about;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AboutFragmentInfo_Factory implements Factory<AboutFragmentInfo> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ApplicationOptions> applicationOptionsProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until get().
   */
  private AboutFragmentInfo_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<ApplicationOptions> applicationOptionsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.applicationOptionsProvider = applicationOptionsProvider;
  }

  @Override
  public AboutFragmentInfo get() {
    // Starts from newInstance(), which sets no fields, so the injections below are what make the
    // fragment usable.
    AboutFragmentInfo instance = newInstance();
    // Order runs from the outermost base class down: first the Dagger fragment injector, then
    // BaseFragment's view-model factory, error handler factory and logger, then the class's own
    // options field through AboutFragmentInfo_MembersInjector.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    AboutFragmentInfo_MembersInjector.injectApplicationOptions(instance, applicationOptionsProvider.get());
    return instance;
  }

  public static AboutFragmentInfo_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<ApplicationOptions> applicationOptionsProvider) {
    return new AboutFragmentInfo_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, applicationOptionsProvider);
  }

  /**
   * Plain constructor call with no injection; callers using it must inject the members themselves.
   */
  public static AboutFragmentInfo newInstance() {
    return new AboutFragmentInfo();
  }
}
