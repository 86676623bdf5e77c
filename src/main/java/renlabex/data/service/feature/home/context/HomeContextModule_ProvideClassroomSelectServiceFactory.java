/*
 * Supplies a ClassroomSelectService to Dagger through HomeContextModule, using a SessionService
 * and a background Scheduler. get() takes one value from each provider and passes them, with the
 * module, to the static provideClassroomSelectService, which calls the module and rejects a null
 * result.
 */
package renlabex.data.service.feature.home.context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.home.context.educators.ClassroomSelectService;
import renlabex.data.session.SessionService;

public final class HomeContextModule_ProvideClassroomSelectServiceFactory implements Factory<ClassroomSelectService> {
  private final HomeContextModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Source of the Scheduler passed to the module as its background scheduler.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public HomeContextModule_ProvideClassroomSelectServiceFactory(HomeContextModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ClassroomSelectService get() {
    // Both providers are queried on each call, session first, then scheduler; the factory keeps no
    // instance of its own.
    return provideClassroomSelectService(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static HomeContextModule_ProvideClassroomSelectServiceFactory create(
      HomeContextModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Only stores the providers; no dependency is resolved at this point.
    return new HomeContextModule_ProvideClassroomSelectServiceFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static ClassroomSelectService provideClassroomSelectService(HomeContextModule instance,
      SessionService sessionService, Scheduler backgroundScheduler) {
    // A null from the module throws NullPointerException here rather than reaching a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideClassroomSelectService(sessionService, backgroundScheduler));
  }
}
