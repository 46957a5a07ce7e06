/*
 * Injects dependencies into a WelcomeFragment instance that was created elsewhere. It holds the
 * same five providers as WelcomeFragment_Factory. injectMembers fetches a value from each provider
 * on every call and writes it in the same order the factory uses: the DaggerFragment injector,
 * then the BaseFragment fields, then updateHelper. The static injectUpdateHelper sets the
 * fragment's package-visible field directly, which is why that field cannot be private.
 */
package com.brivelia.mobileidlib.welcome;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.upgrade.UpdateHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WelcomeFragment_MembersInjector implements MembersInjector<WelcomeFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<UpdateHelper> updateHelperProvider;

  // Private; instances are obtained through create, which returns the MembersInjector interface
  // type.
  private WelcomeFragment_MembersInjector(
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

  public static MembersInjector<WelcomeFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider, Provider<UpdateHelper> updateHelperProvider) {
    return new WelcomeFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, updateHelperProvider);
  }

  @Override
  public void injectMembers(WelcomeFragment instance) {
    // A new value is requested from every provider on each injection. Injecting the same fragment
    // twice replaces all five fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectUpdateHelper(instance, updateHelperProvider.get());
  }

  // The annotation records which field this setter fills, by its fully qualified name.
  @InjectedFieldSignature("com.brivelia.mobileidlib.welcome.WelcomeFragment.updateHelper")
  public static void injectUpdateHelper(WelcomeFragment instance, UpdateHelper updateHelper) {
    instance.updateHelper = updateHelper;
  }
}
