/*
 * Supplies a CentreSwitchService by resolving a SessionService and a background Scheduler from
 * providers and passing them to CentreSwitchServiceModule.provideCentreSwitchService. Every get
 * call repeats the resolution and the module call. Whether one shared instance is used therefore
 * depends on the providers and the module, not on this class.
 */
package renlabex.data.service.centre;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class CentreSwitchServiceModule_ProvideCentreSwitchServiceFactory implements Factory<CentreSwitchService> {
  private final CentreSwitchServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public CentreSwitchServiceModule_ProvideCentreSwitchServiceFactory(
      CentreSwitchServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public CentreSwitchService get() {
    // The session service is resolved before the scheduler, in the module method's parameter
    // order.
    return provideCentreSwitchService(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  /**
   * Equivalent to calling the constructor, offered as a static creation path.
   */
  public static CentreSwitchServiceModule_ProvideCentreSwitchServiceFactory create(
      CentreSwitchServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new CentreSwitchServiceModule_ProvideCentreSwitchServiceFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static CentreSwitchService provideCentreSwitchService(CentreSwitchServiceModule module,
      SessionService sessionService, Scheduler backgroundScheduler) {
    // A null from the module method becomes a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideCentreSwitchService(sessionService, backgroundScheduler));
  }
}
