/*
 * Sets the field-injected applicationOptions of an existing ErrorReportingViewModel from a
 * provider held since create.
 */
package com.brivelia.mobileidlib.error;

import com.brivelia.mobileidlib.basedependencies.ApplicationOptions;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ErrorReportingViewModel_MembersInjector implements MembersInjector<ErrorReportingViewModel> {
  private final Provider<ApplicationOptions> applicationOptionsProvider;

  private ErrorReportingViewModel_MembersInjector(
      Provider<ApplicationOptions> applicationOptionsProvider) {
    this.applicationOptionsProvider = applicationOptionsProvider;
  }

  public static MembersInjector<ErrorReportingViewModel> create(
      Provider<ApplicationOptions> applicationOptionsProvider) {
    return new ErrorReportingViewModel_MembersInjector(applicationOptionsProvider);
  }

  /**
   * Reads a value from the provider anew on every call.
   */
  @Override
  public void injectMembers(ErrorReportingViewModel instance) {
    injectApplicationOptions(instance, applicationOptionsProvider.get());
  }

  /**
   * Static so ErrorReportingViewModel_Factory can set the field directly on a new instance; it
   * writes a package-visible field, which requires this class to share the view model's package.
   */
  public static void injectApplicationOptions(ErrorReportingViewModel instance,
      ApplicationOptions applicationOptions) {
    instance.applicationOptions = applicationOptions;
  }
}
