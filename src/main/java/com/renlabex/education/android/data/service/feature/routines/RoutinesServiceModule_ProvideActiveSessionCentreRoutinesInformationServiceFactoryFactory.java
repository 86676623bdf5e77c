/*
 * Provides ActiveSessionCentreRoutinesInformationService.Factory by combining a session service
 * with a CentreRoutinesInformationService.Factory. That second input is the type that
 * RoutinesServiceModule_ProvideCentreRoutinesInformationServiceFactoryFactory produces, so
 * obtaining this binding also resolves that one through its provider. get() calls both providers
 * and forwards the values to the module via the static helper, which rejects null.
 */
package com.renlabex.education.android.data.service.feature.routines;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService;
import com.renlabex.education.android.data.service.feature.routines.state.CentreRoutinesInformationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoutinesServiceModule_ProvideActiveSessionCentreRoutinesInformationServiceFactoryFactory implements Factory<ActiveSessionCentreRoutinesInformationService.Factory> {
  private final RoutinesServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Is resolved lazily, so the CentreRoutinesInformationService.Factory is created or fetched only
   * when this binding's get() runs.
   */
  private final Provider<CentreRoutinesInformationService.Factory> centreRoutinesInformationServiceFactoryProvider;

  public RoutinesServiceModule_ProvideActiveSessionCentreRoutinesInformationServiceFactoryFactory(
      RoutinesServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<CentreRoutinesInformationService.Factory> centreRoutinesInformationServiceFactoryProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.centreRoutinesInformationServiceFactoryProvider = centreRoutinesInformationServiceFactoryProvider;
  }

  @Override
  public ActiveSessionCentreRoutinesInformationService.Factory get() {
    // The session service is fetched first, then the centre routines factory. Both are fetched
    // again on every call because nothing is cached here.
    return provideActiveSessionCentreRoutinesInformationServiceFactory(module, sessionServiceProvider.get(), centreRoutinesInformationServiceFactoryProvider.get());
  }

  public static RoutinesServiceModule_ProvideActiveSessionCentreRoutinesInformationServiceFactoryFactory create(
      RoutinesServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<CentreRoutinesInformationService.Factory> centreRoutinesInformationServiceFactoryProvider) {
    return new RoutinesServiceModule_ProvideActiveSessionCentreRoutinesInformationServiceFactoryFactory(module, sessionServiceProvider, centreRoutinesInformationServiceFactoryProvider);
  }

  public static ActiveSessionCentreRoutinesInformationService.Factory provideActiveSessionCentreRoutinesInformationServiceFactory(
      RoutinesServiceModule instance, SessionService sessionService,
      CentreRoutinesInformationService.Factory centreRoutinesInformationServiceFactory) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideActiveSessionCentreRoutinesInformationServiceFactory(sessionService, centreRoutinesInformationServiceFactory));
  }
}
