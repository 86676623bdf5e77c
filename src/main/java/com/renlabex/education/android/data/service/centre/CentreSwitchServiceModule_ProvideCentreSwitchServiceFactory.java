/*
 * Supplies a CentreSwitchService to Dagger by resolving a SessionService and a background
 * Scheduler from providers and passing them to the module's provideCentreSwitchService. get()
 * delegates to the static provideCentreSwitchService, which holds the module call and the null
 * check. Each get() calls the module again, because the factory stores no result.
 */
package com.renlabex.education.android.data.service.centre;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class CentreSwitchServiceModule_ProvideCentreSwitchServiceFactory
    implements Factory<CentreSwitchService> {
  private final CentreSwitchServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Stores references without calling any provider.
   */
  public CentreSwitchServiceModule_ProvideCentreSwitchServiceFactory(
      CentreSwitchServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public CentreSwitchService get() {
    // The session service is resolved first and the scheduler second, in Java's left-to-right
    // argument order.
    return provideCentreSwitchService(
        module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static CentreSwitchServiceModule_ProvideCentreSwitchServiceFactory create(
      CentreSwitchServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new CentreSwitchServiceModule_ProvideCentreSwitchServiceFactory(
        module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Static path that takes arguments already resolved; it is also the path get() uses.
   */
  public static CentreSwitchService provideCentreSwitchService(
      CentreSwitchServiceModule instance,
      SessionService sessionService,
      Scheduler backgroundScheduler) {
    // Rejects a null result with a NullPointerException, so callers always get a
    // CentreSwitchService.
    return Preconditions.checkNotNullFromProvides(instance.provideCentreSwitchService(sessionService, backgroundScheduler));
  }
}
