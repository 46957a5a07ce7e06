/*
 * Fills the injectable fields of an UnexpectedErrorActivity from four providers passed to the
 * constructor or to create. injectMembers sets the inherited android injector, view-model factory
 * and logger first, then the activity's own fragment field. That field receives a DoubleCheck.lazy
 * wrapper around the fragment provider, so the fragment is created on the first get() call in
 * onCreate, not at injection time, and later get() calls on that Lazy return the same fragment.
 */
package com.brivelia.mobileidlib.unexpectedError;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseActivity_MembersInjector;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnexpectedErrorActivity_MembersInjector implements MembersInjector<UnexpectedErrorActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Logger> loggerProvider;

  // Supplies UnexpectedErrorFragment instances; during injection it is only wrapped, never called.
  private final Provider<UnexpectedErrorFragment> mFragmentProvider;

  public UnexpectedErrorActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider, Provider<UnexpectedErrorFragment> mFragmentProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.mFragmentProvider = mFragmentProvider;
  }

  public static MembersInjector<UnexpectedErrorActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider, Provider<UnexpectedErrorFragment> mFragmentProvider) {
    return new UnexpectedErrorActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, loggerProvider, mFragmentProvider);
  }

  @Override
  public void injectMembers(UnexpectedErrorActivity instance) {
    // Order runs from the top of the class hierarchy down, and each of these three providers is
    // asked for a value once per call.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectMFragment(instance, DoubleCheck.lazy(mFragmentProvider));
  }

  // Static and writing a package-visible field, so it must stay in the activity's package; it
  // stores the Lazy as given without calling get().
  public static void injectMFragment(UnexpectedErrorActivity instance,
      Lazy<UnexpectedErrorFragment> mFragment) {
    instance.mFragment = mFragment;
  }
}
