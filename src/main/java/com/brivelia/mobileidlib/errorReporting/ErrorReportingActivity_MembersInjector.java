/*
 * Fills the injected fields of an ErrorReportingActivity. injectMembers first sets the fields
 * inherited from the Dagger activity base class and from BaseActivity (the Android injector, the
 * ViewModelProvider factory and the logger). It then stores a Lazy handle for the fragment in the
 * activity's own field. The providers passed to the constructor or to create are held and are only
 * called when injectMembers runs.
 */
package com.brivelia.mobileidlib.errorReporting;

import androidx.lifecycle.ViewModelProvider;

import com.brivelia.mobileidlib.BaseActivity_MembersInjector;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ErrorReportingActivity_MembersInjector implements MembersInjector<ErrorReportingActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ErrorReportingFragment> mFragmentProvider;

  public ErrorReportingActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider, Provider<ErrorReportingFragment> mFragmentProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.mFragmentProvider = mFragmentProvider;
  }

  public static MembersInjector<ErrorReportingActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<Logger> loggerProvider, Provider<ErrorReportingFragment> mFragmentProvider) {
    return new ErrorReportingActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, loggerProvider, mFragmentProvider);
  }

  @Override
  public void injectMembers(ErrorReportingActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectLogger(instance, loggerProvider.get());
    // DoubleCheck.lazy wraps the provider, so no fragment is created here. The fragment is built
    // on the first get of that Lazy, and the same instance is returned on later calls.
    injectMFragment(instance, DoubleCheck.lazy(mFragmentProvider));
  }

  /**
   * Writes the activity's package-visible field directly. Assigning the Lazy never calls the
   * fragment provider.
   */
  public static void injectMFragment(ErrorReportingActivity instance,
      Lazy<ErrorReportingFragment> mFragment) {
    instance.mFragment = mFragment;
  }
}
