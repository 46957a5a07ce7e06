/*
 * Performs field injection on CredentialsFragment for dagger.android. create() stores eight
 * providers, and injectMembers fetches one value from each and assigns it. Each Provider.get()
 * runs at injection time, so scoped bindings return their shared instance and unscoped ones a new
 * object per fragment. The static inject methods can also be called alone to set a single field,
 * for example from a subclass's injector or a test.
 */
package com.brivelia.mobileidlib.credentials;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.store.ApplicationStore;
import com.brivelia.mobileidlib.store.UserPreferences;
import com.brivelia.mobileidlib.upgrade.UpdateHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

/**
 * Fills the injected fields of a CredentialsFragment that already exists, walking up through the
 * DaggerFragment and BaseFragment fields first.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CredentialsFragment_MembersInjector implements MembersInjector<CredentialsFragment> {
  // Feeds DaggerFragment's androidInjector field, which dagger.android uses to inject fragments
  // nested inside this one.
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  // This and the next two providers feed fields declared on BaseFragment. They are written through
  // BaseFragment_MembersInjector, so that class must stay in step with them.
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  // This and the next three providers feed fields declared on CredentialsFragment itself, each
  // written by one of the static inject methods below.
  private final Provider<ApplicationOptions> applicationOptionsProvider;

  private final Provider<ApplicationStore> applicationStoreProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UpdateHelper> updateHelperProvider;

  private CredentialsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider, Provider<ApplicationOptions> applicationOptionsProvider,
      Provider<ApplicationStore> applicationStoreProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UpdateHelper> updateHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.errorHandlerFactoryProvider = errorHandlerFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.applicationOptionsProvider = applicationOptionsProvider;
    this.applicationStoreProvider = applicationStoreProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.updateHelperProvider = updateHelperProvider;
  }

  // Takes providers rather than values, so the component can hand over scoped or lazily built
  // bindings; nothing is resolved until injectMembers runs.
  public static MembersInjector<CredentialsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider, Provider<ApplicationOptions> applicationOptionsProvider,
      Provider<ApplicationStore> applicationStoreProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UpdateHelper> updateHelperProvider) {
    return new CredentialsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider, applicationOptionsProvider, applicationStoreProvider, userPreferencesProvider, updateHelperProvider);
  }

  @Override
  public void injectMembers(CredentialsFragment instance) {
    // All eight fields are set before injectMembers returns. Fragment code should read none of
    // them until injection has run, normally in onAttach through AndroidSupportInjection.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    // The scope of these four values comes from the enclosing component's bindings; this injector
    // only copies whatever the providers return.
    injectApplicationOptions(instance, applicationOptionsProvider.get());
    injectApplicationStore(instance, applicationStoreProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectUpdateHelper(instance, updateHelperProvider.get());
  }

  // These write the fields directly, so they must not become private. The annotation strings must
  // keep matching the fields' full names.
  @InjectedFieldSignature("com.brivelia.mobileidlib.credentials.CredentialsFragment.applicationOptions")
  public static void injectApplicationOptions(CredentialsFragment instance,
      ApplicationOptions applicationOptions) {
    instance.applicationOptions = applicationOptions;
  }

  @InjectedFieldSignature("com.brivelia.mobileidlib.credentials.CredentialsFragment.applicationStore")
  public static void injectApplicationStore(CredentialsFragment instance,
      ApplicationStore applicationStore) {
    instance.applicationStore = applicationStore;
  }

  @InjectedFieldSignature("com.brivelia.mobileidlib.credentials.CredentialsFragment.userPreferences")
  public static void injectUserPreferences(CredentialsFragment instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  @InjectedFieldSignature("com.brivelia.mobileidlib.credentials.CredentialsFragment.updateHelper")
  public static void injectUpdateHelper(CredentialsFragment instance, UpdateHelper updateHelper) {
    instance.updateHelper = updateHelper;
  }
}
