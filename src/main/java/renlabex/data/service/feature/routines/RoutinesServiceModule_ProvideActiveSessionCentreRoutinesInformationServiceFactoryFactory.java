/*
 * Supplies an ActiveSessionCentreRoutinesInformationService.Factory built by RoutinesServiceModule
 * from a session service and a CentreRoutinesInformationService.Factory. That second input is the
 * type the centre-routines provider class in this package produces, so the two form a chain that
 * is resolved inside get(). get() obtains both providers and calls the static
 * provideActiveSessionCentreRoutinesInformationServiceFactory, which invokes the module and throws
 * NullPointerException if the module returns null. No scheduler is passed to this module method.
 */
package renlabex.data.service.feature.routines;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService;
import renlabex.data.service.feature.routines.state.CentreRoutinesInformationService;
import renlabex.data.session.SessionService;

public final class RoutinesServiceModule_ProvideActiveSessionCentreRoutinesInformationServiceFactoryFactory implements Factory<ActiveSessionCentreRoutinesInformationService.Factory> {
  private final RoutinesServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Provides another factory rather than a service, so the module receives the factory object
   * itself.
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
    // Static, so callers holding ready instances can build the result without any Provider
    // wrappers; the null check still applies.
    return Preconditions.checkNotNullFromProvides(instance.provideActiveSessionCentreRoutinesInformationServiceFactory(sessionService, centreRoutinesInformationServiceFactory));
  }
}
