/*
 * Builds the settings service by passing a user service, a session service, a notification
 * registration service and an RxJava Scheduler to the settings module. get() resolves the four
 * providers, then the static provide method calls the module and throws NullPointerException if
 * the module returns null. No result is kept, so every get() call goes through the module again.
 */
package com.renlabex.education.android.data.service.feature.settings;

import com.renlabex.common.android.data.service.user.UserService;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.notification.registration.InternalNotificationRegistrationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class SettingsServiceModule_ProvideSettingsServiceFactory implements Factory<SettingsService> {
  private final SettingsServiceModule module;

  private final Provider<UserService> userServiceProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider;

  /**
   * Supplies the Scheduler that is passed to the module as backgroundScheduler; this class does
   * not decide which Scheduler that is.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SettingsServiceModule_ProvideSettingsServiceFactory(SettingsServiceModule module,
      Provider<UserService> userServiceProvider, Provider<SessionService> sessionServiceProvider,
      Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.notificationRegistrationServiceProvider = notificationRegistrationServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public SettingsService get() {
    // The providers are asked left to right: user, session, notification registration, scheduler.
    // An exception from one skips the rest and the module call.
    return provideSettingsService(module, userServiceProvider.get(), sessionServiceProvider.get(), notificationRegistrationServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SettingsServiceModule_ProvideSettingsServiceFactory create(
      SettingsServiceModule module, Provider<UserService> userServiceProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new SettingsServiceModule_ProvideSettingsServiceFactory(module, userServiceProvider, sessionServiceProvider, notificationRegistrationServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Static path for callers that already hold all four values; the module's result is checked for
   * null, and a null result becomes a NullPointerException.
   */
  public static SettingsService provideSettingsService(SettingsServiceModule instance,
      UserService userService, SessionService sessionService,
      InternalNotificationRegistrationService notificationRegistrationService,
      Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsService(userService, sessionService, notificationRegistrationService, backgroundScheduler));
  }
}
