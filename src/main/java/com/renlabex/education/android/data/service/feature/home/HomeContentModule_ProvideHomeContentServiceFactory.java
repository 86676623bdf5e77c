/*
 * Builds a HomeContentService for dependency injection by resolving a session service, a
 * background scheduler and an Android Context from their providers. It hands all three to
 * HomeContentModule. Construction, through the constructor or create, only stores the module and
 * the providers. The work happens in get, which goes through the static provideHomeContentService,
 * so the null check applies to either entry point.
 */
package com.renlabex.education.android.data.service.feature.home;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class HomeContentModule_ProvideHomeContentServiceFactory implements Factory<HomeContentService> {
  private final HomeContentModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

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
    // Each call asks every provider anew, left to right, and invokes the module method again, so
    // this factory caches nothing itself.
    return provideHomeContentService(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get(), contextProvider.get());
  }

  public static HomeContentModule_ProvideHomeContentServiceFactory create(HomeContentModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider, Provider<Context> contextProvider) {
    return new HomeContentModule_ProvideHomeContentServiceFactory(module, sessionServiceProvider, backgroundSchedulerProvider, contextProvider);
  }

  public static HomeContentService provideHomeContentService(HomeContentModule instance,
      SessionService sessionService, Scheduler backgroundScheduler, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // rather than letting null reach an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideHomeContentService(sessionService, backgroundScheduler, context));
  }
}
