/*
 * Supplies UserNotificationPreferencesService for dependency injection by handing a session
 * service, the internal notification registration service, a background scheduler and the process
 * lifecycle stream to a method on a UserNotificationPreferencesModule instance. The module object
 * is fixed at construction, while the four dependencies stay behind providers and are resolved on
 * each get(). The static provideUserNotificationPreferencesService lets callers skip the providers
 * and pass resolved values, with the same null check on the result.
 */
package com.renlabex.education.android.data.service.notification;

import androidx.lifecycle.Lifecycle;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.notification.registration.InternalNotificationRegistrationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class UserNotificationPreferencesModule_ProvideUserNotificationPreferencesServiceFactory implements Factory<UserNotificationPreferencesService> {
  /**
   * Held directly rather than through a Provider, because the provider method is an instance
   * method and needs this object on every call.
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
    // Four get() calls happen per invocation, in parameter order; the module itself is passed as
    // is, and no result is kept between calls.
    return provideUserNotificationPreferencesService(module, sessionServiceProvider.get(), notificationRegistrationServiceProvider.get(), backgroundSchedulerProvider.get(), processLifecycleObservableProvider.get());
  }

  /**
   * Same as the constructor; the module argument is kept as the same reference, not copied.
   */
  public static UserNotificationPreferencesModule_ProvideUserNotificationPreferencesServiceFactory create(
      UserNotificationPreferencesModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<InternalNotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider) {
    return new UserNotificationPreferencesModule_ProvideUserNotificationPreferencesServiceFactory(module, sessionServiceProvider, notificationRegistrationServiceProvider, backgroundSchedulerProvider, processLifecycleObservableProvider);
  }

  public static UserNotificationPreferencesService provideUserNotificationPreferencesService(
      UserNotificationPreferencesModule instance, SessionService sessionService,
      InternalNotificationRegistrationService notificationRegistrationService,
      Scheduler backgroundScheduler,
      Observable<Lifecycle.Event> processLifecycleObservable) {
    // Calls the instance method on the given module; a null return becomes a NullPointerException
    // from checkNotNullFromProvides instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideUserNotificationPreferencesService(sessionService, notificationRegistrationService, backgroundScheduler, processLifecycleObservable));
  }
}
