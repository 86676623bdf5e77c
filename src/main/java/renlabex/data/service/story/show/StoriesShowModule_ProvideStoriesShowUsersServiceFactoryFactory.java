/*
 * Produces a StoriesShowUsersService.Factory from StoriesShowModule, resolving a session service
 * and a background Scheduler on each get() and null-checking what the module returns.
 */
package renlabex.data.service.story.show;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class StoriesShowModule_ProvideStoriesShowUsersServiceFactoryFactory implements Factory<StoriesShowUsersService.Factory> {
  private final StoriesShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Keeps the providers unresolved, so nothing is built until get() is called.
   */
  public StoriesShowModule_ProvideStoriesShowUsersServiceFactoryFactory(StoriesShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesShowUsersService.Factory get() {
    // The session service is resolved before the scheduler because arguments are evaluated left to
    // right; neither result is kept, so a later call resolves both again.
    return provideStoriesShowUsersServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesShowModule_ProvideStoriesShowUsersServiceFactoryFactory create(
      StoriesShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesShowModule_ProvideStoriesShowUsersServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Passes the resolved values straight to the module method and throws a NullPointerException if
   * it yields null, rather than returning null.
   */
  public static StoriesShowUsersService.Factory provideStoriesShowUsersServiceFactory(
      StoriesShowModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesShowUsersServiceFactory(sessionService, backgroundScheduler));
  }
}
