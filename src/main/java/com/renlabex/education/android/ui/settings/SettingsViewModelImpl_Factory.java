/*
 * Builds SettingsViewModelImpl instances for Dagger from an Application provider and a
 * SettingsService provider. get() resolves both and passes them to newInstance, which calls the
 * constructor. create() wires up the factory without resolving anything.
 */
package com.renlabex.education.android.ui.settings;

import android.app.Application;

import com.renlabex.education.android.data.service.feature.settings.SettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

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
    // Every call resolves both providers again, so whether the service is shared depends on its
    // scope. The argument order must match newInstance and the constructor.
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
