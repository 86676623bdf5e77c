/*
 * Dagger factory that supplies a CentreShowService.Factory by calling CentreShowServiceModule. The
 * constructor and create() only store the module and the two providers. get() resolves a
 * SessionService and a background Scheduler at call time and passes them, with the stored module,
 * to the static provide method. That method calls the module and turns a null result into an
 * exception.
 */
package com.renlabex.common.android.data.service.feature.centre;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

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
    // Both providers are read on every call and nothing is cached here, so each get() asks the
    // module again.
    return provideCentreShowServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static CentreShowServiceModule_ProvideCentreShowServiceFactoryFactory create(
      CentreShowServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new CentreShowServiceModule_ProvideCentreShowServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static CentreShowService.Factory provideCentreShowServiceFactory(
      CentreShowServiceModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws NullPointerException when the module's method returns null,
    // so this method never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCentreShowServiceFactory(sessionService, backgroundScheduler));
  }
}
