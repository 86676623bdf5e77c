/*
 * Supplies a KioskLoginService by resolving a KioskApi.Factory, an AuthenticationService and a
 * background Scheduler, then calling KioskServiceModule.provideKioskService with them.
 * Construction stores the providers only. Each time get runs it resolves all three in that order
 * and calls the module method, keeping nothing between calls.
 */
package renlabex.data.service.feature.attendancekiosk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.api.util.KioskApi;
import renlabex.data.authentication.AuthenticationService;

public final class KioskServiceModule_ProvideKioskServiceFactory implements Factory<KioskLoginService> {
  private final KioskServiceModule module;

  private final Provider<KioskApi.Factory> apiFactoryProvider;

  private final Provider<AuthenticationService> authServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Stores the module and the three providers without calling or null checking any of them.
   */
  public KioskServiceModule_ProvideKioskServiceFactory(KioskServiceModule module,
      Provider<KioskApi.Factory> apiFactoryProvider,
      Provider<AuthenticationService> authServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
    this.authServiceProvider = authServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public KioskLoginService get() {
    // If the API factory provider throws, the authentication and scheduler providers are never
    // asked.
    return provideKioskService(module, apiFactoryProvider.get(), authServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static KioskServiceModule_ProvideKioskServiceFactory create(KioskServiceModule module,
      Provider<KioskApi.Factory> apiFactoryProvider,
      Provider<AuthenticationService> authServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new KioskServiceModule_ProvideKioskServiceFactory(module, apiFactoryProvider, authServiceProvider, backgroundSchedulerProvider);
  }

  public static KioskLoginService provideKioskService(KioskServiceModule module,
      KioskApi.Factory apiFactory, AuthenticationService authService,
      Scheduler backgroundScheduler) {
    // Throws a NullPointerException when the module returns null, so get never hands out a null
    // login service.
    return Preconditions.checkNotNullFromProvides(module.provideKioskService(apiFactory, authService, backgroundScheduler));
  }
}
