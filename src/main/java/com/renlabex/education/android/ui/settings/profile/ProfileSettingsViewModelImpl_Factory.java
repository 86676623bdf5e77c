/*
 * Builds ProfileSettingsViewModelImpl instances for Dagger. It holds providers for the Application
 * and the ProfileSettingsService, reads both on each get() call, and passes them to newInstance,
 * which runs the view model constructor.
 */
package com.renlabex.education.android.ui.settings.profile;

import android.app.Application;

import com.renlabex.education.android.data.service.feature.settings.profile.ProfileSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileSettingsViewModelImpl_Factory implements Factory<ProfileSettingsViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<ProfileSettingsService> profileSettingsServiceProvider;

  public ProfileSettingsViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<ProfileSettingsService> profileSettingsServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.profileSettingsServiceProvider = profileSettingsServiceProvider;
  }

  /**
   * Fetches both dependencies at call time, so each view model gets whatever instances the
   * providers' scoping yields.
   */
  @Override
  public ProfileSettingsViewModelImpl get() {
    return newInstance(applicationProvider.get(), profileSettingsServiceProvider.get());
  }

  public static ProfileSettingsViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<ProfileSettingsService> profileSettingsServiceProvider) {
    return new ProfileSettingsViewModelImpl_Factory(applicationProvider, profileSettingsServiceProvider);
  }

  /**
   * Constructs the view model directly from values already in hand, skipping the providers.
   */
  public static ProfileSettingsViewModelImpl newInstance(Application application,
      ProfileSettingsService profileSettingsService) {
    return new ProfileSettingsViewModelImpl(application, profileSettingsService);
  }
}
