/*
 * Builds SettingsViewModelImpl from an Application and a SettingsService. get resolves both
 * providers and passes the results to newInstance. create and newInstance let callers build the
 * factory or the view model without holding providers themselves.
 */
package renlabex.ui.settings;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.settings.SettingsService;

public final class SettingsViewModelImpl_Factory implements Factory<SettingsViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SettingsService> settingsServiceProvider;

  public SettingsViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SettingsService> settingsServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public SettingsViewModelImpl get() {
    // Each get fetches values from both providers and constructs a new view model. The arguments
    // follow the constructor's order, application first.
    return newInstance(applicationProvider.get(), settingsServiceProvider.get());
  }

  public static SettingsViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<SettingsService> settingsServiceProvider) {
    return new SettingsViewModelImpl_Factory(applicationProvider, settingsServiceProvider);
  }

  public static SettingsViewModelImpl newInstance(Application application,
      SettingsService settingsService) {
    return new SettingsViewModelImpl(application, settingsService);
  }
}
