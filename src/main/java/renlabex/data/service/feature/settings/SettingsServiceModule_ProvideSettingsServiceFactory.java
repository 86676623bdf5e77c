/*
 * Supplies the settings service to the dependency graph by resolving user, session, notification
 * registration and background scheduler providers and passing them to the module. Nothing is
 * resolved when the factory is built. Each get() call resolves all four providers afresh, with no
 * caching here, and the module's result passes a not-null check before it is returned.
 */
package renlabex.data.service.feature.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.notification.registration.InternalNotificationRegistrationService;
import renlabex.data.service.user.UserService;
import renlabex.data.session.SessionService;

public final class SettingsServiceModule_ProvideSettingsServiceFactory implements Factory<SettingsService> {
  private final SettingsServiceModule module;

  private final Provider<UserService> userServiceProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider;

  /**
   * The scheduler comes from the graph and is passed straight through, so which thread the
   * settings work uses is decided elsewhere.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SettingsServiceModule_ProvideSettingsServiceFactory(SettingsServiceModule module,
      Provider<UserService> userServiceProvider,
      Provider<SessionService> sessionServiceProvider,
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
    // The four providers are resolved in the order of the module method's parameters. Each call
    // produces a fresh set of arguments.
    return provideSettingsService(module, userServiceProvider.get(), sessionServiceProvider.get(), notificationRegistrationServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SettingsServiceModule_ProvideSettingsServiceFactory create(
      SettingsServiceModule module, Provider<UserService> userServiceProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Only stores the module and providers. No provider is resolved until get() is called.
    return new SettingsServiceModule_ProvideSettingsServiceFactory(module, userServiceProvider, sessionServiceProvider, notificationRegistrationServiceProvider, backgroundSchedulerProvider);
  }

  public static SettingsService provideSettingsService(SettingsServiceModule module,
      UserService userService, SessionService sessionService,
      InternalNotificationRegistrationService notificationRegistrationService,
      Scheduler backgroundScheduler) {
    // A null return from the module method makes checkNotNullFromProvides throw a
    // NullPointerException instead of passing null on.
    return Preconditions.checkNotNullFromProvides(module.provideSettingsService(userService, sessionService, notificationRegistrationService, backgroundScheduler));
  }
}
