/*
 * Builds UnexpectedErrorViewModel instances for Dagger. get constructs the view model, which
 * already sets its state to Idle, then sets its applicationOptions field. The value comes from the
 * stored provider and is passed to the members injector's static helper.
 */
package com.brivelia.mobileidlib.error;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnexpectedErrorViewModel_Factory implements Factory<UnexpectedErrorViewModel> {
  private final Provider<ApplicationOptions> applicationOptionsProvider;

  private UnexpectedErrorViewModel_Factory(Provider<ApplicationOptions> applicationOptionsProvider) {
    this.applicationOptionsProvider = applicationOptionsProvider;
  }

  @Override
  public UnexpectedErrorViewModel get() {
    UnexpectedErrorViewModel instance = newInstance();
    // The field is assigned after the constructor has run, so the constructor itself can never
    // read applicationOptions.
    UnexpectedErrorViewModel_MembersInjector.injectApplicationOptions(instance, applicationOptionsProvider.get());
    return instance;
  }

  public static UnexpectedErrorViewModel_Factory create(
      Provider<ApplicationOptions> applicationOptionsProvider) {
    return new UnexpectedErrorViewModel_Factory(applicationOptionsProvider);
  }

  public static UnexpectedErrorViewModel newInstance() {
    return new UnexpectedErrorViewModel();
  }
}
