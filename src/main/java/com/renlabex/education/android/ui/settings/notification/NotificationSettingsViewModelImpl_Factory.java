/*
 * Builds NotificationSettingsViewModelImpl instances for Dagger. The constructor stores two
 * providers, and each get() call asks both for an Application and a
 * UserNotificationPreferencesService, then passes them to newInstance, which runs the view model
 * constructor.
 */
package com.renlabex.education.android.ui.settings.notification;

import android.app.Application;

import com.renlabex.education.android.data.service.notification.UserNotificationPreferencesService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSettingsViewModelImpl_Factory implements Factory<NotificationSettingsViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserNotificationPreferencesService> preferencesServiceProvider;

  public NotificationSettingsViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<UserNotificationPreferencesService> preferencesServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
  }

  /**
   * Reads from both providers on every call. Whether the service is shared between view models or
   * fresh each time depends on how its provider is scoped, not on this class.
   */
  @Override
  public NotificationSettingsViewModelImpl get() {
    return newInstance(applicationProvider.get(), preferencesServiceProvider.get());
  }

  public static NotificationSettingsViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<UserNotificationPreferencesService> preferencesServiceProvider) {
    return new NotificationSettingsViewModelImpl_Factory(applicationProvider, preferencesServiceProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without any providers.
   */
  public static NotificationSettingsViewModelImpl newInstance(Application application,
      UserNotificationPreferencesService preferencesService) {
    return new NotificationSettingsViewModelImpl(application, preferencesService);
  }
}
