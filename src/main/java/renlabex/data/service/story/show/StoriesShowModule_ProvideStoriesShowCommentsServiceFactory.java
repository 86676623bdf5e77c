/*
 * Builds a StoriesShowCommentsServiceInternal.Factory by resolving a session service, a user
 * service and a background Scheduler from their providers and handing them to StoriesShowModule.
 * Nothing is cached here: every get() resolves all three providers again and calls the module
 * again, so any reuse of one instance depends on how the providers and the module are scoped.
 */
package renlabex.data.service.story.show;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.story.show.comments.StoriesShowCommentsServiceInternal;
import renlabex.data.service.user.UserService;
import renlabex.data.session.SessionService;

public final class StoriesShowModule_ProvideStoriesShowCommentsServiceFactory implements Factory<StoriesShowCommentsServiceInternal.Factory> {
  private final StoriesShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesShowModule_ProvideStoriesShowCommentsServiceFactory(StoriesShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesShowCommentsServiceInternal.Factory get() {
    // Java evaluates arguments left to right, so the providers are resolved in the order session,
    // user, scheduler; a provider that throws stops the later ones from being asked.
    return provideStoriesShowCommentsService(module, sessionServiceProvider.get(), userServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesShowModule_ProvideStoriesShowCommentsServiceFactory create(
      StoriesShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesShowModule_ProvideStoriesShowCommentsServiceFactory(module, sessionServiceProvider, userServiceProvider, backgroundSchedulerProvider);
  }

  public static StoriesShowCommentsServiceInternal.Factory provideStoriesShowCommentsService(
      StoriesShowModule instance, SessionService sessionService, UserService userService,
      Scheduler backgroundScheduler) {
    // A null from the module method raises a NullPointerException here instead of being returned
    // to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesShowCommentsService(sessionService, userService, backgroundScheduler));
  }
}
