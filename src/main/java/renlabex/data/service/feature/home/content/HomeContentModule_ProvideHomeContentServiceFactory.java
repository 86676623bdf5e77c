/*
 * Supplies a HomeContentService to Dagger through HomeContentModule, which needs a SessionService,
 * a background Scheduler and an Android Context. get() draws one value from each provider and
 * passes them, with the module, to the static provideHomeContentService, which calls the module
 * and rejects a null result.
 */
package renlabex.data.service.feature.home.content;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class HomeContentModule_ProvideHomeContentServiceFactory implements Factory<HomeContentService> {
  private final HomeContentModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Source of the Scheduler passed to the module as its background scheduler.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Source of the Android Context passed to the module.
   */
  private final Provider<Context> contextProvider;

  public HomeContentModule_ProvideHomeContentServiceFactory(HomeContentModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeContentService get() {
    // Java evaluates arguments left to right, so the providers are asked in the order session,
    // scheduler, context; nothing is cached between calls.
    return provideHomeContentService(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get(), contextProvider.get());
  }

  public static HomeContentModule_ProvideHomeContentServiceFactory create(HomeContentModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider, Provider<Context> contextProvider) {
    // Static entry point that wraps the providers without calling any of them; values are fetched
    // only when get() runs.
    return new HomeContentModule_ProvideHomeContentServiceFactory(module, sessionServiceProvider, backgroundSchedulerProvider, contextProvider);
  }

  public static HomeContentService provideHomeContentService(HomeContentModule instance,
      SessionService sessionService, Scheduler backgroundScheduler, Context context) {
    // The module method's result must not be null; a null throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideHomeContentService(sessionService, backgroundScheduler, context));
  }
}
