/*
 * Supplies a RoutinesChildIndexClassroomService itself, not a factory for one, by passing a
 * session service and a background scheduler to RoutinesServiceModule. get() resolves both
 * providers and calls the static provideRoutinesChildIndexClassroomService, which invokes the
 * module and turns a null return into a NullPointerException.
 */
package renlabex.data.service.feature.routines;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.routines.classroom.RoutinesChildIndexClassroomService;
import renlabex.data.session.SessionService;

public final class RoutinesServiceModule_ProvideRoutinesChildIndexClassroomServiceFactory implements Factory<RoutinesChildIndexClassroomService> {
  /**
   * Module whose method does the actual construction; it is held exactly as passed to the
   * constructor.
   */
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
    // Every call asks the module for a service again. This class keeps no reference to earlier
    // results, so whether callers share one instance is not decided here.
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
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesChildIndexClassroomService(sessionService, backgroundScheduler));
  }
}
