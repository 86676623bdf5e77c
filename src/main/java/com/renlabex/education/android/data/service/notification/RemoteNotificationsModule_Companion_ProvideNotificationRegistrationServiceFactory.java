/*
 * Builds the InternalNotificationRegistrationService for dependency injection by resolving eight
 * dependencies from their providers and passing them to the provider method on
 * RemoteNotificationsModule.Companion. A caller gets an instance either through create() and then
 * get(), or by calling the static provideNotificationRegistrationService directly with values it
 * already has. Providers are only stored at construction and are read on every get(), so each
 * request resolves context, session, user, API, scheduler, lifecycle stream, locale stream and
 * secure store afresh. A null result from the module method is turned into an exception rather
 * than handed on.
 */
package com.renlabex.education.android.data.service.notification;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.renlabex.common.android.data.api.util.UnauthedApi;
import com.renlabex.common.android.data.persistence.secure.SecureStore;
import com.renlabex.common.android.data.service.user.UserService;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.notification.registration.InternalNotificationRegistrationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import kotlin.Unit;

public final class RemoteNotificationsModule_Companion_ProvideNotificationRegistrationServiceFactory implements Factory<InternalNotificationRegistrationService> {
  /**
   * Like the seven providers below, this is held unresolved, and no value is fetched until get()
   * runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<UnauthedApi> unauthenticatedApiProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider;

  private final Provider<Observable<Unit>> localeChangedObservableProvider;

  private final Provider<SecureStore> secureStoreProvider;

  /**
   * Stores the providers only and calls none of them, so constructing the factory cannot fail
   * because a dependency is missing; that failure would surface at get().
   */
  public RemoteNotificationsModule_Companion_ProvideNotificationRegistrationServiceFactory(
      Provider<Context> contextProvider, Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<UnauthedApi> unauthenticatedApiProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider,
      Provider<Observable<Unit>> localeChangedObservableProvider,
      Provider<SecureStore> secureStoreProvider) {
    this.contextProvider = contextProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.unauthenticatedApiProvider = unauthenticatedApiProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.processLifecycleObservableProvider = processLifecycleObservableProvider;
    this.localeChangedObservableProvider = localeChangedObservableProvider;
    this.secureStoreProvider = secureStoreProvider;
  }

  @Override
  public InternalNotificationRegistrationService get() {
    // Arguments are evaluated left to right, so the providers are asked in declaration order,
    // context first and secure store last; nothing is cached, so two calls to get() make two calls
    // to the module method.
    return provideNotificationRegistrationService(contextProvider.get(), sessionServiceProvider.get(), userServiceProvider.get(), unauthenticatedApiProvider.get(), backgroundSchedulerProvider.get(), processLifecycleObservableProvider.get(), localeChangedObservableProvider.get(), secureStoreProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same eight providers in the same order.
   */
  public static RemoteNotificationsModule_Companion_ProvideNotificationRegistrationServiceFactory create(
      Provider<Context> contextProvider, Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<UnauthedApi> unauthenticatedApiProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider,
      Provider<Observable<Unit>> localeChangedObservableProvider,
      Provider<SecureStore> secureStoreProvider) {
    return new RemoteNotificationsModule_Companion_ProvideNotificationRegistrationServiceFactory(contextProvider, sessionServiceProvider, userServiceProvider, unauthenticatedApiProvider, backgroundSchedulerProvider, processLifecycleObservableProvider, localeChangedObservableProvider, secureStoreProvider);
  }

  public static InternalNotificationRegistrationService provideNotificationRegistrationService(
      Context context, SessionService sessionService, UserService userService,
      UnauthedApi unauthenticatedApi, Scheduler backgroundScheduler,
      Observable<Lifecycle.Event> processLifecycleObservable,
      Observable<Unit> localeChangedObservable, SecureStore secureStore) {
    // The module method is reached through the companion object, so unlike factories that hold a
    // module field, no module instance is needed; checkNotNullFromProvides throws
    // NullPointerException if it returns null.
    return Preconditions.checkNotNullFromProvides(RemoteNotificationsModule.Companion.provideNotificationRegistrationService(context, sessionService, userService, unauthenticatedApi, backgroundScheduler, processLifecycleObservable, localeChangedObservable, secureStore));
  }
}
