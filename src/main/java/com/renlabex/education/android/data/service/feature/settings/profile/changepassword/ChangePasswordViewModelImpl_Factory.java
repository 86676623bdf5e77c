/*
 * Builds ChangePasswordViewModelImpl objects for Dagger. Each get() call asks both held providers
 * for their current values and passes them to newInstance, which calls the view model's
 * constructor.
 */
package com.renlabex.education.android.data.service.feature.settings.profile.changepassword;

import android.app.Application;

import com.renlabex.education.android.data.service.feature.settings.profile.ProfileSettingsPasswordService;

import dagger.internal.Factory;

import javax.inject.Provider;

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
    // This class adds no caching. Whether the Application and ProfileSettingsPasswordService are
    // shared across view models or made fresh depends only on how the two providers are scoped.
    return newInstance(applicationProvider.get(), changePasswordServiceProvider.get());
  }

  public static ChangePasswordViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<ProfileSettingsPasswordService> changePasswordServiceProvider) {
    return new ChangePasswordViewModelImpl_Factory(applicationProvider, changePasswordServiceProvider);
  }

  /**
   * Callers that already hold both dependencies can use newInstance to build the view model
   * without going through providers.
   */
  public static ChangePasswordViewModelImpl newInstance(Application application,
      ProfileSettingsPasswordService changePasswordService) {
    return new ChangePasswordViewModelImpl(application, changePasswordService);
  }
}
