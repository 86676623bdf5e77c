/*
 * Builds NotificationSettingsViewModelImpl instances for Dagger. The factory holds two providers,
 * and each get call takes an Application and a UserNotificationPreferencesService from them and
 * passes both to the constructor through newInstance. create wraps the given providers in a new
 * factory. newInstance lets callers that already hold both dependencies build the view model
 * without providers.
 */
package renlabex.ui.settings.notification;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.notification.UserNotificationPreferencesService;

public final class NotificationSettingsViewModelImpl_Factory implements Factory<NotificationSettingsViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserNotificationPreferencesService> preferencesServiceProvider;

  public NotificationSettingsViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<UserNotificationPreferencesService> preferencesServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesServiceProvider = preferencesServiceProvider;
  }

  @Override
  public NotificationSettingsViewModelImpl get() {
    // Each call asks both providers again, the Application first. Whether the two dependencies are
    // shared or fresh per view model therefore depends on how those providers are scoped.
    return newInstance(applicationProvider.get(), preferencesServiceProvider.get());
  }

  public static NotificationSettingsViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<UserNotificationPreferencesService> preferencesServiceProvider) {
    return new NotificationSettingsViewModelImpl_Factory(applicationProvider, preferencesServiceProvider);
  }

  public static NotificationSettingsViewModelImpl newInstance(Application application,
      UserNotificationPreferencesService preferencesService) {
    return new NotificationSettingsViewModelImpl(application, preferencesService);
  }
}
