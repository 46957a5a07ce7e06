/*
 * A Dagger factory that builds a fully injected WelcomeFragment. create stores one provider per
 * dependency. Each get() call makes a new fragment through the no-argument constructor and then
 * fills the fields in a fixed order: the Android injector, then the view model factory, error
 * handler factory and logger from BaseFragment, and last UpdateHelper. Providers are asked on
 * every get(), so how often values are shared depends on each provider's scope.
 */
package com.brivelia.mobileidlib.welcome;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.upgrade.UpdateHelper;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WelcomeFragment_Factory implements Factory<WelcomeFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<UpdateHelper> updateHelperProvider;

  // Private; instances are obtained only through create.
  private WelcomeFragment_Factory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider, Provider<UpdateHelper> updateHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.updateHelperProvider = updateHelperProvider;
  }

  @Override
  public WelcomeFragment get() {
    WelcomeFragment instance = newInstance();
    // Injection order follows the class hierarchy, from the DaggerFragment field up to the
    // WelcomeFragment field.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    // Reuses the members injector's static field setter, so both classes write updateHelper the
    // same way.
    WelcomeFragment_MembersInjector.injectUpdateHelper(instance, updateHelperProvider.get());
    return instance;
  }

  public static WelcomeFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider, Provider<UpdateHelper> updateHelperProvider) {
    return new WelcomeFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, updateHelperProvider);
  }

  // Builds the fragment without any injection; callers must inject members before use.
  public static WelcomeFragment newInstance() {
    return new WelcomeFragment();
  }
}
