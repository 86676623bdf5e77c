/*
 * Supplies a RoutinesEventIndexService.Factory to a Dagger object graph. It passes a session
 * service, a background scheduler and an ActiveSessionCentreRoutinesInformationService.Factory to
 * RoutinesViewModelServiceModule.provideRoutinesEventIndexContextChildDayFactory. The instance
 * holds the module and three providers. get resolves each provider when it is called and hands the
 * values to the static provide method, which makes the module call and rejects a null result.
 * create and the constructor are two interchangeable ways to build the instance.
 */
package com.renlabex.education.android.data.service.feature.routines;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.routines.eventindex.RoutinesEventIndexService;
import com.renlabex.education.android.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildDayFactoryFactory implements Factory<RoutinesEventIndexService.Factory> {
  /**
   * Module whose provide method does the actual construction; the static method calls it, so it
   * must be non-null by the time get runs.
   */
  private final RoutinesViewModelServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<ActiveSessionCentreRoutinesInformationService.Factory> informationServiceFactoryProvider;

  public RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildDayFactoryFactory(
      RoutinesViewModelServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<ActiveSessionCentreRoutinesInformationService.Factory> informationServiceFactoryProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.informationServiceFactoryProvider = informationServiceFactoryProvider;
  }

  @Override
  public RoutinesEventIndexService.Factory get() {
    // Providers are read on every get call rather than at construction, so each request sees
    // whatever the providers return at that moment. This class caches nothing between calls.
    return provideRoutinesEventIndexContextChildDayFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get(), informationServiceFactoryProvider.get());
  }

  public static RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildDayFactoryFactory create(
      RoutinesViewModelServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<ActiveSessionCentreRoutinesInformationService.Factory> informationServiceFactoryProvider) {
    return new RoutinesViewModelServiceModule_ProvideRoutinesEventIndexContextChildDayFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider, informationServiceFactoryProvider);
  }

  public static RoutinesEventIndexService.Factory provideRoutinesEventIndexContextChildDayFactory(
      RoutinesViewModelServiceModule module, SessionService sessionService,
      Scheduler backgroundScheduler,
      ActiveSessionCentreRoutinesInformationService.Factory informationServiceFactory) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null factory never reaches a consumer of this binding.
    return Preconditions.checkNotNullFromProvides(module.provideRoutinesEventIndexContextChildDayFactory(sessionService, backgroundScheduler, informationServiceFactory));
  }
}
