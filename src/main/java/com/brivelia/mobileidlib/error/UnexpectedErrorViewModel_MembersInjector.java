/*
 * Sets the applicationOptions field of an existing UnexpectedErrorViewModel. This happens either
 * through injectMembers, with a value from the stored provider, or directly through the static
 * injectApplicationOptions, which the view-model factory also calls.
 */
package com.brivelia.mobileidlib.error;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnexpectedErrorViewModel_MembersInjector implements MembersInjector<UnexpectedErrorViewModel> {
  private final Provider<ApplicationOptions> applicationOptionsProvider;

  private UnexpectedErrorViewModel_MembersInjector(
      Provider<ApplicationOptions> applicationOptionsProvider) {
    this.applicationOptionsProvider = applicationOptionsProvider;
  }

  public static MembersInjector<UnexpectedErrorViewModel> create(
      Provider<ApplicationOptions> applicationOptionsProvider) {
    return new UnexpectedErrorViewModel_MembersInjector(applicationOptionsProvider);
  }

  @Override
  public void injectMembers(UnexpectedErrorViewModel instance) {
    injectApplicationOptions(instance, applicationOptionsProvider.get());
  }

  // Writes the field directly, which works because the field is package-private and this class is
  // in the view model's package. A null argument is stored as is.
  public static void injectApplicationOptions(UnexpectedErrorViewModel instance,
      ApplicationOptions applicationOptions) {
    instance.applicationOptions = applicationOptions;
  }
}
