/*
 * Hands out a StoriesActivityShowService.Factory produced by StoriesActivityShowModule from a
 * SessionService and a background Scheduler. Creating this object, through the constructor or
 * create, resolves nothing. get() asks both providers and routes their values through the static
 * provide method, which invokes the module and checks the result for null.
 */
package renlabex.data.service.story.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class StoriesActivityShowModule_ProvideStoriesActivityServiceFactoryFactory implements Factory<StoriesActivityShowService.Factory> {
  private final StoriesActivityShowModule module;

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
    // Both providers are looked up again on every get(); whether the same factory comes back each
    // time is up to the module and providers, not this class.
    return provideStoriesActivityServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesActivityShowModule_ProvideStoriesActivityServiceFactoryFactory create(
      StoriesActivityShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesActivityShowModule_ProvideStoriesActivityServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static StoriesActivityShowService.Factory provideStoriesActivityServiceFactory(
      StoriesActivityShowModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null from the module surfaces as a NullPointerException here rather than at the injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesActivityServiceFactory(sessionService, backgroundScheduler));
  }
}
