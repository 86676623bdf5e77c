/*
 * Supplies a LorbeTraShowService.Factory by handing a session service, a background scheduler and
 * a Gson instance from their providers to LorbeTraShowModule. get() resolves the three providers
 * and delegates to the static provideLorbeTraShowServiceFactory, which calls the module and
 * rejects a null result with a NullPointerException. create is a plain alias for the constructor.
 */
package renlabex.data.service.feature.lorbetra.show;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

/**
 * Binds LorbeTraShowService.Factory to the module method taking the session service,
 * background scheduler and Gson.
 */
public final class LorbeTraShowModule_ProvideLorbeTraShowServiceFactoryFactory implements Factory<LorbeTraShowService.Factory> {
  /**
   * Module instance whose provide method builds the result; it is stored as given, with no null
   * check here.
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
    // Each call resolves all three providers again and calls the module again, so nothing is
    // cached at this level. Java evaluates the arguments left to right, so the session service is
    // obtained first and Gson last.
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
    return Preconditions.checkNotNullFromProvides(instance.provideLorbeTraShowServiceFactory(sessionService, backgroundScheduler, gson));
  }
}
