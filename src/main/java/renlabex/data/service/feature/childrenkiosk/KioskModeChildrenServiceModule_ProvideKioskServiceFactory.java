/*
 * Supplies a KioskModeChildrenService by giving KioskModeChildrenServiceModule a KioskApi.Factory,
 * an AuthenticationService and a background Scheduler. Its shape matches the bulk-create factory,
 * except that the API dependency is a KioskApi.Factory and not an Api.Factory. get resolves the
 * providers and forwards them to the static provideKioskService, which calls the module and
 * refuses a null result.
 */
package renlabex.data.service.feature.childrenkiosk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.api.util.KioskApi;
import renlabex.data.authentication.AuthenticationService;

public final class KioskModeChildrenServiceModule_ProvideKioskServiceFactory implements Factory<KioskModeChildrenService> {
  private final KioskModeChildrenServiceModule module;

  /**
   * Holds a provider for the kiosk-specific API factory, which is what separates this binding's
   * inputs from the bulk-create one.
   */
  private final Provider<KioskApi.Factory> apiFactoryProvider;

  private final Provider<AuthenticationService> authServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public KioskModeChildrenServiceModule_ProvideKioskServiceFactory(
      KioskModeChildrenServiceModule module, Provider<KioskApi.Factory> apiFactoryProvider,
      Provider<AuthenticationService> authServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
    this.authServiceProvider = authServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public KioskModeChildrenService get() {
    // The api factory, auth service and scheduler providers are each asked once per call, left to
    // right, before the module runs.
    return provideKioskService(module, apiFactoryProvider.get(), authServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static KioskModeChildrenServiceModule_ProvideKioskServiceFactory create(
      KioskModeChildrenServiceModule module, Provider<KioskApi.Factory> apiFactoryProvider,
      Provider<AuthenticationService> authServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Stores the module and providers without resolving them.
    return new KioskModeChildrenServiceModule_ProvideKioskServiceFactory(module, apiFactoryProvider, authServiceProvider, backgroundSchedulerProvider);
  }

  public static KioskModeChildrenService provideKioskService(KioskModeChildrenServiceModule instance,
      KioskApi.Factory apiFactory, AuthenticationService authService,
      Scheduler backgroundScheduler) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideKioskService(apiFactory, authService, backgroundScheduler));
  }
}
