/*
 * Supplies a BulkCreateService by fetching an Api.Factory, an AuthenticationService and a
 * background Scheduler from their providers and handing them to BulkCreateServiceModule. The
 * instance path (get) and the static path (provideBulkCreateService) both end in the module's own
 * provide method, so only the module decides how the service is built. Construction and create
 * only store references, and nothing is resolved until get runs. A null result from the module is
 * rejected with an exception instead of being passed on.
 */
package renlabex.data.service.feature.bulkcreate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.api.util.Api;
import renlabex.data.authentication.AuthenticationService;

public final class BulkCreateServiceModule_ProvideBulkCreateServiceFactory implements Factory<BulkCreateService> {
  /**
   * Every get call is routed to this module instance, which is fixed when the factory is created.
   */
  private final BulkCreateServiceModule module;

  private final Provider<Api.Factory> apiFactoryProvider;

  private final Provider<AuthenticationService> authServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public BulkCreateServiceModule_ProvideBulkCreateServiceFactory(BulkCreateServiceModule module,
      Provider<Api.Factory> apiFactoryProvider,
      Provider<AuthenticationService> authServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.apiFactoryProvider = apiFactoryProvider;
    this.authServiceProvider = authServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public BulkCreateService get() {
    // Each call asks all three providers again, evaluated left to right (api factory, auth
    // service, scheduler), so any reuse of instances comes from those providers or the module, not
    // from this class.
    return provideBulkCreateService(module, apiFactoryProvider.get(), authServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static BulkCreateServiceModule_ProvideBulkCreateServiceFactory create(
      BulkCreateServiceModule module, Provider<Api.Factory> apiFactoryProvider,
      Provider<AuthenticationService> authServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // The providers are stored here but not called, so building the factory triggers no dependency
    // resolution.
    return new BulkCreateServiceModule_ProvideBulkCreateServiceFactory(module, apiFactoryProvider, authServiceProvider, backgroundSchedulerProvider);
  }

  public static BulkCreateService provideBulkCreateService(BulkCreateServiceModule instance,
      Api.Factory apiFactory, AuthenticationService authService, Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers of this binding never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideBulkCreateService(apiFactory, authService, backgroundScheduler));
  }
}
