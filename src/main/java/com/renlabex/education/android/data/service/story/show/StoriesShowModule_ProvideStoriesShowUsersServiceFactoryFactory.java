/*
 * Supplies a StoriesShowUsersService.Factory through StoriesShowModule from a SessionService and a
 * background Scheduler. get() resolves both providers each time and passes them to the static
 * method, which calls the module and throws NullPointerException if the module returns null.
 */
package com.renlabex.education.android.data.service.story.show;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesShowModule_ProvideStoriesShowUsersServiceFactoryFactory implements Factory<StoriesShowUsersService.Factory> {
  private final StoriesShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Keeps the providers unresolved; the session service and scheduler are first requested on
   * get().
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
    // With no caching here, two get() calls make two module calls.
    return provideStoriesShowUsersServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesShowModule_ProvideStoriesShowUsersServiceFactoryFactory create(
      StoriesShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesShowModule_ProvideStoriesShowUsersServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Lets a caller that already holds the values run the module method under the same null check
   * without building this class.
   */
  public static StoriesShowUsersService.Factory provideStoriesShowUsersServiceFactory(
      StoriesShowModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesShowUsersServiceFactory(sessionService, backgroundScheduler));
  }
}
