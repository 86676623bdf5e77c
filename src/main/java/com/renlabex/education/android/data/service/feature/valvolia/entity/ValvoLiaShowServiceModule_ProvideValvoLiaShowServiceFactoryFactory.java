/*
 * Hands ValvoLiaShowServiceModule a session service and a background scheduler, both drawn from
 * providers when get runs. It returns what the module's provideValvoLiaShowServiceFactory gives
 * back, after a non-null check. The module and the providers are bound once at construction,
 * directly or through create, and never reassigned.
 */
package com.renlabex.education.android.data.service.feature.valvolia.entity;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Supplies ValvoLiaShowService.Factory, not the service itself. Callers get a factory and build
 * show services from it, so per-instance arguments stay out of the graph.
 */
public final class ValvoLiaShowServiceModule_ProvideValvoLiaShowServiceFactoryFactory implements Factory<ValvoLiaShowService.Factory> {
  private final ValvoLiaShowServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public ValvoLiaShowServiceModule_ProvideValvoLiaShowServiceFactoryFactory(
      ValvoLiaShowServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    // A null provider is stored as given and only fails, with a NullPointerException, when get
    // dereferences it.
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ValvoLiaShowService.Factory get() {
    // Every get resolves both providers again and calls the module again; this class keeps no copy
    // of the result.
    return provideValvoLiaShowServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ValvoLiaShowServiceModule_ProvideValvoLiaShowServiceFactoryFactory create(
      ValvoLiaShowServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ValvoLiaShowServiceModule_ProvideValvoLiaShowServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static ValvoLiaShowService.Factory provideValvoLiaShowServiceFactory(
      ValvoLiaShowServiceModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null from the module's method triggers a NullPointerException here, so injected code never
    // receives a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideValvoLiaShowServiceFactory(sessionService, backgroundScheduler));
  }
}
