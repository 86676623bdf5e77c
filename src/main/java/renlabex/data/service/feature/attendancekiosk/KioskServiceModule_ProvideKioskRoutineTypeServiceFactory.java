/*
 * Supplies a KioskRoutineTypeService by resolving a SessionService from its provider and passing
 * it to KioskServiceModule.provideKioskRoutineTypeService, repeating both steps on every get call.
 */
package renlabex.data.service.feature.attendancekiosk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.session.SessionService;

public final class KioskServiceModule_ProvideKioskRoutineTypeServiceFactory implements Factory<KioskRoutineTypeService> {
  private final KioskServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  public KioskServiceModule_ProvideKioskRoutineTypeServiceFactory(KioskServiceModule module,
      Provider<SessionService> sessionServiceProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  @Override
  public KioskRoutineTypeService get() {
    // The session service is fetched anew for each call, and this class holds no reference to the
    // result.
    return provideKioskRoutineTypeService(module, sessionServiceProvider.get());
  }

  public static KioskServiceModule_ProvideKioskRoutineTypeServiceFactory create(
      KioskServiceModule module, Provider<SessionService> sessionServiceProvider) {
    return new KioskServiceModule_ProvideKioskRoutineTypeServiceFactory(module, sessionServiceProvider);
  }

  public static KioskRoutineTypeService provideKioskRoutineTypeService(KioskServiceModule module,
      SessionService sessionService) {
    // A null result from the module method is rejected with a NullPointerException rather than
    // returned.
    return Preconditions.checkNotNullFromProvides(module.provideKioskRoutineTypeService(sessionService));
  }
}
