/*
 * Builds LogoutDialogViewModelImpl instances for Dagger from a single SettingsService provider.
 * get() resolves that provider and passes the result to newInstance, which calls the constructor.
 */
package com.renlabex.education.android.ui.settings.logout;

import com.renlabex.education.android.data.service.feature.settings.SettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutDialogViewModelImpl_Factory implements Factory<LogoutDialogViewModelImpl> {
  private final Provider<SettingsService> settingsServiceProvider;

  public LogoutDialogViewModelImpl_Factory(Provider<SettingsService> settingsServiceProvider) {
    this.settingsServiceProvider = settingsServiceProvider;
  }

  @Override
  public LogoutDialogViewModelImpl get() {
    // Resolves the provider on every call, so whether two dialogs share a service depends on its
    // scope.
    return newInstance(settingsServiceProvider.get());
  }

  public static LogoutDialogViewModelImpl_Factory create(
      Provider<SettingsService> settingsServiceProvider) {
    return new LogoutDialogViewModelImpl_Factory(settingsServiceProvider);
  }

  /**
   * Forwards to the one-argument constructor, so a change to the constructor's parameters must be
   * made here and in get().
   */
  public static LogoutDialogViewModelImpl newInstance(SettingsService settingsService) {
    return new LogoutDialogViewModelImpl(settingsService);
  }
}
