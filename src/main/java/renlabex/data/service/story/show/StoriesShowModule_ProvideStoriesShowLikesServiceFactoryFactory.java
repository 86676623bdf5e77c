/*
 * Wraps StoriesShowModule's builder of the StoriesShowLikesService.Factory: get() resolves the
 * session service and the background Scheduler, then delegates to the static helper, which calls
 * the module and rejects a null result.
 */
package renlabex.data.service.story.show;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class StoriesShowModule_ProvideStoriesShowLikesServiceFactoryFactory implements Factory<StoriesShowLikesService.Factory> {
  private final StoriesShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesShowModule_ProvideStoriesShowLikesServiceFactoryFactory(StoriesShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesShowLikesService.Factory get() {
    // Both providers are asked on every call and nothing is stored, so two calls may yield
    // distinct factories unless the module or the providers reuse one.
    return provideStoriesShowLikesServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesShowModule_ProvideStoriesShowLikesServiceFactoryFactory create(
      StoriesShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesShowModule_ProvideStoriesShowLikesServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Can be called directly with already resolved dependencies; it fails with a
   * NullPointerException if the module returns null.
   */
  public static StoriesShowLikesService.Factory provideStoriesShowLikesServiceFactory(
      StoriesShowModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesShowLikesServiceFactory(sessionService, backgroundScheduler));
  }
}
