/*
 * Builds a StoriesActivityShowService.Factory on demand: get() fetches a SessionService and a
 * background Scheduler from their providers and passes them to StoriesActivityShowModule, whose
 * result must not be null.
 */
package com.renlabex.education.android.data.service.story.activity;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesActivityShowModule_ProvideStoriesActivityServiceFactoryFactory
    implements Factory<StoriesActivityShowService.Factory> {
  private final StoriesActivityShowModule module;

  /**
   * Not read until get(); the constructor only stores the provider.
   */
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesActivityShowModule_ProvideStoriesActivityServiceFactoryFactory(
      StoriesActivityShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesActivityShowService.Factory get() {
    // Each call resolves both providers again and calls the module again, so whether the same
    // factory comes back depends on those providers and the module, not on this class.
    return provideStoriesActivityServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesActivityShowModule_ProvideStoriesActivityServiceFactoryFactory create(
      StoriesActivityShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesActivityShowModule_ProvideStoriesActivityServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Static so the module can be called with ready values, without wrapping them in providers.
   */
  public static StoriesActivityShowService.Factory provideStoriesActivityServiceFactory(
      StoriesActivityShowModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesActivityServiceFactory(sessionService, backgroundScheduler));
  }
}
