/*
 * Builds ProfileSettingsViewModelImpl instances for Dagger. The factory keeps providers for an
 * Application and a ProfileSettingsService, and each get call pulls one of each and passes them to
 * the constructor through newInstance. create wraps the providers in a new factory. newInstance
 * builds the view model directly from values already in hand.
 */
package renlabex.ui.settings.profile;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.settings.profile.ProfileSettingsService;

public final class ProfileSettingsViewModelImpl_Factory implements Factory<ProfileSettingsViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<ProfileSettingsService> profileSettingsServiceProvider;

  public ProfileSettingsViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<ProfileSettingsService> profileSettingsServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.profileSettingsServiceProvider = profileSettingsServiceProvider;
  }

  @Override
  public ProfileSettingsViewModelImpl get() {
    // Both providers are queried on every call, the Application first. Their scoping decides
    // whether separate view models share the same service instance.
    return newInstance(applicationProvider.get(), profileSettingsServiceProvider.get());
  }

  public static ProfileSettingsViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<ProfileSettingsService> profileSettingsServiceProvider) {
    return new ProfileSettingsViewModelImpl_Factory(applicationProvider, profileSettingsServiceProvider);
  }

  public static ProfileSettingsViewModelImpl newInstance(Application application,
      ProfileSettingsService profileSettingsService) {
    return new ProfileSettingsViewModelImpl(application, profileSettingsService);
  }
}
