/*
 * Builds a DocumentReaderFragment for Dagger and fills in its injected fields at once. create
 * stores four providers, and each get call makes a new fragment through newInstance. It then pulls
 * one value from every provider and hands them to the DaggerFragment and BaseFragment injector
 * helpers, in the same order DocumentReaderFragment_MembersInjector uses. The providers are read
 * only inside get, so a provider that returns new objects gives each fragment its own
 * dependencies.
 */
package com.brivelia.mobileidlib.document;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseFragment_MembersInjector;
import com.brivelia.mobileidlib.dispacher.ErrorHandlerFactory;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DocumentReaderFragment_Factory implements Factory<DocumentReaderFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ErrorHandlerFactory> errorHandlerFactoryProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Private, so the factory can only be obtained through create.
   */
  private DocumentReaderFragment_Factory(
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
  public DocumentReaderFragment get() {
    // newInstance takes no arguments, so every dependency arrives by field injection after
    // construction, not through the constructor.
    DocumentReaderFragment instance = newInstance();
    // The Android injector belongs to DaggerFragment and is set before the three BaseFragment
    // fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectErrorHandlerFactory(instance, errorHandlerFactoryProvider.get());
    BaseFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    return instance;
  }

  public static DocumentReaderFragment_Factory create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ErrorHandlerFactory> errorHandlerFactoryProvider,
      Provider<Logger> loggerProvider) {
    return new DocumentReaderFragment_Factory(androidInjectorProvider, viewModelFactoryProvider, errorHandlerFactoryProvider, loggerProvider);
  }

  /**
   * Builds a bare fragment without injection; its fields stay unset until something injects them.
   */
  public static DocumentReaderFragment newInstance() {
    return new DocumentReaderFragment();
  }
}
