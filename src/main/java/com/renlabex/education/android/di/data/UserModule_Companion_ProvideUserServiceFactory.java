/*
 * Supplies the EducationUserService, built from the SessionService, an Observable of Android
 * lifecycle events and a background Scheduler. get() resolves the three providers in that order
 * and passes the values to provideUserService. That method delegates to UserModule.Companion
 * rather than SessionModule and throws if the result is null. The lifecycle input is a stream of
 * Lifecycle.Event values, not a Lifecycle object.
 */
package com.renlabex.education.android.di.data;

import androidx.lifecycle.Lifecycle.Event;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.user.EducationUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class UserModule_Companion_ProvideUserServiceFactory implements Factory<EducationUserService> {
  private final Provider<SessionService> sessionServiceProvider;

  /**
   * The provider yields the stream itself, not a snapshot. Each get() uses whatever Observable the
   * provider returns at that call.
   */
  private final Provider<Observable<Event>> lifecycleObservableProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public UserModule_Companion_ProvideUserServiceFactory(Provider<SessionService> sessionServiceProvider,
      Provider<Observable<Event>> lifecycleObservableProvider,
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
      Provider<Observable<Event>> lifecycleObservableProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new UserModule_Companion_ProvideUserServiceFactory(sessionServiceProvider, lifecycleObservableProvider, backgroundSchedulerProvider);
  }

  /**
   * Static path taking the three values directly. A null from UserModule.Companion becomes an
   * exception here instead of a null user service.
   */
  public static EducationUserService provideUserService(SessionService sessionService,
      Observable<Event> lifecycleObservable, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(UserModule.Companion.provideUserService(sessionService, lifecycleObservable, backgroundScheduler));
  }
}
