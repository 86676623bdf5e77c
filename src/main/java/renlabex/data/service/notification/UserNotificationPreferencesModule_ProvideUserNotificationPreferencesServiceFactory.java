/*
 * Produces the UserNotificationPreferencesService by calling
 * provideUserNotificationPreferencesService on a held UserNotificationPreferencesModule instance.
 * It feeds that method the session service, the InternalNotificationRegistrationService, the
 * background scheduler and the process-lifecycle event stream. The RemoteNotificationsModule
 * factories call a static companion, but this one needs the module object passed to its
 * constructor or create(). get() forwards that same object on every call, and the result is
 * null-checked before it is returned.
 */
package renlabex.data.service.notification;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.notification.registration.InternalNotificationRegistrationService;
import renlabex.data.session.SessionService;

public final class UserNotificationPreferencesModule_ProvideUserNotificationPreferencesServiceFactory implements Factory<UserNotificationPreferencesService> {
  /**
   * The module instance whose method builds the service; it is stored directly rather than behind
   * a provider, so every get() uses the same module object.
   */
  private final UserNotificationPreferencesModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider;

  public UserNotificationPreferencesModule_ProvideUserNotificationPreferencesServiceFactory(
      UserNotificationPreferencesModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.notificationRegistrationServiceProvider = notificationRegistrationServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.processLifecycleObservableProvider = processLifecycleObservableProvider;
  }

  @Override
  public UserNotificationPreferencesService get() {
    // Each call resolves the four providers afresh and invokes the module again; this factory
    // keeps no previous result.
    return provideUserNotificationPreferencesService(module, sessionServiceProvider.get(), notificationRegistrationServiceProvider.get(), backgroundSchedulerProvider.get(), processLifecycleObservableProvider.get());
  }

  public static UserNotificationPreferencesModule_ProvideUserNotificationPreferencesServiceFactory create(
      UserNotificationPreferencesModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider) {
    return new UserNotificationPreferencesModule_ProvideUserNotificationPreferencesServiceFactory(module, sessionServiceProvider, notificationRegistrationServiceProvider, backgroundSchedulerProvider, processLifecycleObservableProvider);
  }

  /**
   * The module arrives as the explicit instance parameter, so this static path works with any
   * module object the caller supplies, not only the stored one.
   */
  public static UserNotificationPreferencesService provideUserNotificationPreferencesService(
      UserNotificationPreferencesModule instance, SessionService sessionService,
      InternalNotificationRegistrationService notificationRegistrationService,
      Scheduler backgroundScheduler,
      Observable<Lifecycle.Event> processLifecycleObservable) {
    // checkNotNullFromProvides turns a null return into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserNotificationPreferencesService(sessionService, notificationRegistrationService, backgroundScheduler, processLifecycleObservable));
  }
}
