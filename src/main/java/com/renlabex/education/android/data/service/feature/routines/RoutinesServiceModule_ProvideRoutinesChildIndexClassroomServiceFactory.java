/*
 * Supplies RoutinesChildIndexClassroomService itself, not a Factory, built by the module from a
 * session service and a background scheduler. get() resolves both providers when called and passes
 * them through the static provideRoutinesChildIndexClassroomService, which rejects null. This
 * service type is what
 * RoutinesViewModelServiceModule_ProvideRoutinesChildIndexServiceFactoryFactory takes, through two
 * separate providers.
 */
package com.renlabex.education.android.data.service.feature.routines;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.routines.classroom.RoutinesChildIndexClassroomService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RoutinesServiceModule_ProvideRoutinesChildIndexClassroomServiceFactory implements Factory<RoutinesChildIndexClassroomService> {
  private final RoutinesServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public RoutinesServiceModule_ProvideRoutinesChildIndexClassroomServiceFactory(
      RoutinesServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public RoutinesChildIndexClassroomService get() {
    // The session service is obtained before the scheduler, and both are obtained anew on each
    // call.
    return provideRoutinesChildIndexClassroomService(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static RoutinesServiceModule_ProvideRoutinesChildIndexClassroomServiceFactory create(
      RoutinesServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new RoutinesServiceModule_ProvideRoutinesChildIndexClassroomServiceFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static RoutinesChildIndexClassroomService provideRoutinesChildIndexClassroomService(
      RoutinesServiceModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesChildIndexClassroomService(sessionService, backgroundScheduler));
  }
}
