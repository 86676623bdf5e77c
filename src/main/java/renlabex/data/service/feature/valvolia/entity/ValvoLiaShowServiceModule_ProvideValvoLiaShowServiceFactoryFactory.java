package renlabex.data.service.feature.valvolia.entity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

/**
 * Dagger factory whose product is itself ValvoLiaShowService.Factory, hence the doubled Factory
 * in the name; callers use that product to build services.
 */
public final class ValvoLiaShowServiceModule_ProvideValvoLiaShowServiceFactoryFactory implements Factory<ValvoLiaShowService.Factory> {
  private final ValvoLiaShowServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public ValvoLiaShowServiceModule_ProvideValvoLiaShowServiceFactoryFactory(
      ValvoLiaShowServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ValvoLiaShowService.Factory get() {
    // Session service and scheduler are fixed into the returned ValvoLiaShowService.Factory at
    // this point; per-service values are left to that factory.
    return provideValvoLiaShowServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ValvoLiaShowServiceModule_ProvideValvoLiaShowServiceFactoryFactory create(
      ValvoLiaShowServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ValvoLiaShowServiceModule_ProvideValvoLiaShowServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static ValvoLiaShowService.Factory provideValvoLiaShowServiceFactory(
      ValvoLiaShowServiceModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null ValvoLiaShowService.Factory from the module causes a NullPointerException here
    // rather than a later failure when building a service.
    return Preconditions.checkNotNullFromProvides(instance.provideValvoLiaShowServiceFactory(sessionService, backgroundScheduler));
  }
}
