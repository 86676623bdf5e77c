/*
 * Produces the LorbeTraShowService.Factory binding on demand. get() pulls a session service, a
 * background scheduler and a Gson instance from their providers and passes them, with the held
 * module, to the static provide method. Nothing is cached, so every get() call asks each provider
 * again and calls the module again.
 */
package com.renlabex.education.android.data.service.feature.lorbetra.show;

import com.google.gson.Gson;
import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Supplies LorbeTraShowService.Factory from LorbeTraShowModule, using session, scheduler
 * and Gson.
 */
public final class LorbeTraShowModule_ProvideLorbeTraShowServiceFactoryFactory implements Factory<LorbeTraShowService.Factory> {
  /**
   * Holds the module whose provideLorbeTraShowServiceFactory builds the result; it is kept for the
   * life of this object.
   */
  private final LorbeTraShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<Gson> gsonProvider;

  public LorbeTraShowModule_ProvideLorbeTraShowServiceFactoryFactory(
      LorbeTraShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LorbeTraShowService.Factory get() {
    // The providers are read here and not in the constructor, so their values are resolved only
    // when the binding is requested, one at a time from left to right.
    return provideLorbeTraShowServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get(), gsonProvider.get());
  }

  public static LorbeTraShowModule_ProvideLorbeTraShowServiceFactoryFactory create(
      LorbeTraShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider, Provider<Gson> gsonProvider) {
    return new LorbeTraShowModule_ProvideLorbeTraShowServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider, gsonProvider);
  }

  public static LorbeTraShowService.Factory provideLorbeTraShowServiceFactory(
      LorbeTraShowModule instance, SessionService sessionService,
      Scheduler backgroundScheduler, Gson gson) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so no
    // caller receives a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideLorbeTraShowServiceFactory(sessionService, backgroundScheduler, gson));
  }
}
