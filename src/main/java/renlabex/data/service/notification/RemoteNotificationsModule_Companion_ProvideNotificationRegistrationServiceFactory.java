/*
 * Builds the InternalNotificationRegistrationService, which the preferences factory in this
 * package takes as input, from eight dependencies. They are the context, session and user
 * services, the unauthenticated API, the background scheduler, the process-lifecycle and
 * locale-change event streams, and the secure store. get() resolves every provider and forwards
 * the values, in that order, to
 * RemoteNotificationsModule.Companion.provideNotificationRegistrationService. create() only
 * captures the providers. Nothing is cached, so each get() call runs the module method again.
 */
package renlabex.data.service.notification;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import kotlin.Unit;

import renlabex.data.api.util.UnauthedApi;
import renlabex.data.persistence.secure.SecureStore;
import renlabex.data.service.notification.registration.InternalNotificationRegistrationService;
import renlabex.data.service.user.UserService;
import renlabex.data.session.SessionService;

public final class RemoteNotificationsModule_Companion_ProvideNotificationRegistrationServiceFactory implements Factory<InternalNotificationRegistrationService> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<UnauthedApi> unauthenticatedApiProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Supplies the stream object of process lifecycle events; this factory hands it on without
   * subscribing to it.
   */
  private final Provider<Observable<Lifecycle.Event>> processLifecycleObservableProvider;

  /**
   * Emits Unit, so it carries only the fact that the locale changed, not the new locale; like the
   * lifecycle stream it is passed on unsubscribed.
   */
  private final Provider<Observable<Unit>> localeChangedObservableProvider;

  private final Provider<SecureStore> secureStoreProvider;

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
    // All eight providers are resolved eagerly, left to right, before the module method runs; if
    // any provider throws, the module is never called and the exception reaches the caller of
    // get().
    return provideNotificationRegistrationService(contextProvider.get(), sessionServiceProvider.get(), userServiceProvider.get(), unauthenticatedApiProvider.get(), backgroundSchedulerProvider.get(), processLifecycleObservableProvider.get(), localeChangedObservableProvider.get(), secureStoreProvider.get());
  }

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

  /**
   * Static so code that already holds the eight values can build the service without a factory
   * instance; the argument order must match the module method's.
   */
  public static InternalNotificationRegistrationService provideNotificationRegistrationService(
      Context context, SessionService sessionService, UserService userService,
      UnauthedApi unauthenticatedApi, Scheduler backgroundScheduler,
      Observable<Lifecycle.Event> processLifecycleObservable,
      Observable<Unit> localeChangedObservable, SecureStore secureStore) {
    // A null from the module becomes a NullPointerException here rather than a null service in the
    // graph.
    return Preconditions.checkNotNullFromProvides(RemoteNotificationsModule.Companion.provideNotificationRegistrationService(context, sessionService, userService, unauthenticatedApi, backgroundScheduler, processLifecycleObservable, localeChangedObservable, secureStore));
  }
}
