/*
 * Fills the injected fields of an AboutFragmentInfo that already exists, using five providers
 * supplied to create(). injectMembers covers the fields in the same order as
 * AboutFragmentInfo_Factory.get(). That factory also calls the static injectApplicationOptions for
 * the fragment's own field, so both paths set applicationOptions in one place.
 */
package com.brivelia.mobileidlib.about;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Provider;

public final class AboutFragmentInfo_MembersInjector implements MembersInjector<AboutFragmentInfo> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ApplicationOptions> applicationOptionsProvider;

  /**
   * Only holds the providers; the private constructor leaves create() as the sole way to build an
   * injector.
   */
  private AboutFragmentInfo_MembersInjector(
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

  public static MembersInjector<AboutFragmentInfo> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<ApplicationOptions> applicationOptionsProvider) {
    return new AboutFragmentInfo_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, applicationOptionsProvider);
  }

  @Override
  public void injectMembers(AboutFragmentInfo instance) {
    // Each provider's get() runs once per injectMembers call, so injecting the same fragment again
    // overwrites each of the five fields with what the providers return at that time.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectApplicationOptions(instance, applicationOptionsProvider.get());
  }

  /**
   * Writes the field directly. This works because applicationOptions in AboutFragmentInfo has
   * package access and this class is in the same package; making that field private would break
   * this.
   */
  public static void injectApplicationOptions(AboutFragmentInfo instance,
      ApplicationOptions applicationOptions) {
    instance.applicationOptions = applicationOptions;
  }
}
