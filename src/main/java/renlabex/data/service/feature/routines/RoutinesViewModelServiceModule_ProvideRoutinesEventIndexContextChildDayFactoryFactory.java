/*
 * Supplies a RoutinesEventIndexService.Factory through
 * RoutinesViewModelServiceModule.provideRoutinesEventIndexContextChildDayFactory, using a session
 * service, a background scheduler and a centre routines information factory. Construction only
 * stores the module and providers. Each get() resolves the three providers and routes them through
 * the static provide method, which calls the module and rejects null. No result is kept, so
 * repeated get() calls invoke the module again.
 */
package renlabex.data.service.feature.routines;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexService;
import renlabex.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService;
import renlabex.data.session.SessionService;

public final class RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildDayFactoryFactory implements Factory<RoutinesEventIndexService.Factory> {
  /**
   * Target of every provide call. A null value here only surfaces as a NullPointerException once
   * get() runs.
   */
  private final RoutinesViewModelServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Its values reach the module as the informationServiceFactory argument, the third and last one.
   */
  private final Provider<ActiveSessionCentreRoutinesInformationService.Factory> informationServiceFactoryProvider;

  public RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildDayFactoryFactory(
      RoutinesViewModelServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<ActiveSessionCentreRoutinesInformationService.Factory> informationServiceFactoryProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.informationServiceFactoryProvider = informationServiceFactoryProvider;
  }

  @Override
  public RoutinesEventIndexService.Factory get() {
    // Resolves the session, the scheduler and the information factory, in that order, to match the
    // module parameters. Each call asks each provider again rather than reusing earlier values.
    return provideRoutinesEventIndexContextChildDayFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get(), informationServiceFactoryProvider.get());
  }

  /**
   * Wraps the constructor without resolving anything, so dependency lookups are deferred to get().
   */
  public static RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildDayFactoryFactory create(
      RoutinesViewModelServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<ActiveSessionCentreRoutinesInformationService.Factory> informationServiceFactoryProvider) {
    return new RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildDayFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider, informationServiceFactoryProvider);
  }

  public static RoutinesEventIndexService.Factory provideRoutinesEventIndexContextChildDayFactory(
      RoutinesViewModelServiceModule instance, SessionService sessionService,
      Scheduler backgroundScheduler,
      ActiveSessionCentreRoutinesInformationService.Factory informationServiceFactory) {
    // Throws a NullPointerException if the module returns null; otherwise the module's factory is
    // returned as is.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesEventIndexContextChildDayFactory(sessionService, backgroundScheduler, informationServiceFactory));
  }
}
