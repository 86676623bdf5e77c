/*
 * Builds LogoutDialogViewModelImpl instances from a single SettingsService provider. Each get call
 * asks the provider for a service and passes it to newInstance, which calls the constructor. No
 * instance is cached, so each get returns a new view model.
 */
package renlabex.ui.settings.logout;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.settings.SettingsService;

public final class LogoutDialogViewModelImpl_Factory implements Factory<LogoutDialogViewModelImpl> {
  private final Provider<SettingsService> settingsServiceProvider;

  public LogoutDialogViewModelImpl_Factory(Provider<SettingsService> settingsServiceProvider) {
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public LogoutDialogViewModelImpl get() {
    return newInstance(settingsServiceProvider.get());
  }

  public static LogoutDialogViewModelImpl_Factory create(
      Provider<SettingsService> settingsServiceProvider) {
    return new LogoutDialogViewModelImpl_Factory(settingsServiceProvider);
  }

  /**
   * Static so a caller with a SettingsService in hand can build the view model without a provider.
   */
  public static LogoutDialogViewModelImpl newInstance(SettingsService settingsService) {
    return new LogoutDialogViewModelImpl(settingsService);
  }
}
