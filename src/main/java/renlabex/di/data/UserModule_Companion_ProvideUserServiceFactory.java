/*
 * Supplies the EducationUserService by passing UserModule.Companion.provideUserService a
 * SessionService, an Observable of Android lifecycle events and a background Scheduler. Each get()
 * resolves the three dependencies in that order and calls the module method again. The class holds
 * only the providers passed to its constructor. create() and the static provide method give the
 * same wiring without an instance.
 */
package renlabex.di.data;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.user.EducationUserService;
import renlabex.data.session.SessionService;

public final class UserModule_Companion_ProvideUserServiceFactory implements Factory<EducationUserService> {
  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Provider of a stream of Lifecycle.Event values. get() takes the Observable itself from it and
   * passes it on without subscribing.
   */
  private final Provider<Observable<Lifecycle.Event>> lifecycleObservableProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public UserModule_Companion_ProvideUserServiceFactory(
      Provider<SessionService> sessionServiceProvider,
      Provider<Observable<Lifecycle.Event>> lifecycleObservableProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
    this.lifecycleObservableProvider = lifecycleObservableProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public EducationUserService get() {
    return provideUserService(sessionServiceProvider.get(), lifecycleObservableProvider.get(), backgroundSchedulerProvider.get());
  }

  public static UserModule_Companion_ProvideUserServiceFactory create(
      Provider<SessionService> sessionServiceProvider,
      Provider<Observable<Lifecycle.Event>> lifecycleObservableProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new UserModule_Companion_ProvideUserServiceFactory(sessionServiceProvider, lifecycleObservableProvider, backgroundSchedulerProvider);
  }

  public static EducationUserService provideUserService(SessionService sessionService,
      Observable<Lifecycle.Event> lifecycleObservable, Scheduler backgroundScheduler) {
    // If UserModule.Companion returns a null service, checkNotNullFromProvides throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(UserModule.Companion.provideUserService(sessionService, lifecycleObservable, backgroundScheduler));
  }
}
