/*
 * Supplies a CentreShowService.Factory, a factory object and not a finished service, built by
 * CentreShowServiceModule from a SessionService and a background Scheduler. get resolves both
 * dependencies and passes them through the static provideCentreShowServiceFactory. That static
 * method is the single point that calls the module and turns a null return into an exception.
 */
package renlabex.data.service.feature.centre;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class CentreShowServiceModule_ProvideCentreShowServiceFactoryFactory implements Factory<CentreShowService.Factory> {
  private final CentreShowServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public CentreShowServiceModule_ProvideCentreShowServiceFactoryFactory(
      CentreShowServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public CentreShowService.Factory get() {
    // The SessionService provider is queried before the Scheduler provider, and both are queried
    // again on every get.
    return provideCentreShowServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static CentreShowServiceModule_ProvideCentreShowServiceFactoryFactory create(
      CentreShowServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new CentreShowServiceModule_ProvideCentreShowServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static CentreShowService.Factory provideCentreShowServiceFactory(
      CentreShowServiceModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null from the module ends in a NullPointerException here, so it never reaches the code
    // that asked for the factory.
    return Preconditions.checkNotNullFromProvides(instance.provideCentreShowServiceFactory(sessionService, backgroundScheduler));
  }
}
