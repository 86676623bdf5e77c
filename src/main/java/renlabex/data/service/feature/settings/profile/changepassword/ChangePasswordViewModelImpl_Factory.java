/*
 * Builds ChangePasswordViewModelImpl instances for Dagger. The get method takes an Application and
 * a ProfileSettingsPasswordService from the two providers held since construction. It passes them
 * to newInstance, which calls the view model constructor.
 */
package renlabex.data.service.feature.settings.profile.changepassword;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.settings.profile.ProfileSettingsPasswordService;

public final class ChangePasswordViewModelImpl_Factory implements Factory<ChangePasswordViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<ProfileSettingsPasswordService> changePasswordServiceProvider;

  public ChangePasswordViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<ProfileSettingsPasswordService> changePasswordServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.changePasswordServiceProvider = changePasswordServiceProvider;
  }

  @Override
  public ChangePasswordViewModelImpl get() {
    // Both providers are asked again on each call, so whether the dependencies are shared or fresh
    // depends on how those providers are scoped. The argument order must match the view model
    // constructor.
    return newInstance(applicationProvider.get(), changePasswordServiceProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It only stores the providers and resolves
   * nothing until get is called.
   */
  public static ChangePasswordViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<ProfileSettingsPasswordService> changePasswordServiceProvider) {
    return new ChangePasswordViewModelImpl_Factory(applicationProvider, changePasswordServiceProvider);
  }

  public static ChangePasswordViewModelImpl newInstance(Application application,
      ProfileSettingsPasswordService changePasswordService) {
    return new ChangePasswordViewModelImpl(application, changePasswordService);
  }
}
