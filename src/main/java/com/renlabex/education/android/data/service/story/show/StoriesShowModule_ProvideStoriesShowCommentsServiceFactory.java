/*
 * Supplies a StoriesShowCommentsServiceInternal.Factory, built by StoriesShowModule from a
 * SessionService, a UserService and a background Scheduler. Each get() resolves the three
 * providers and calls the static method, which asks the module and refuses a null result. An
 * instance of this class can be passed as the commentsServiceFactoryProvider of the show service
 * factory in this package.
 */
package com.renlabex.education.android.data.service.story.show;

import com.renlabex.common.android.data.service.user.UserService;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.story.show.comments.StoriesShowCommentsServiceInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which extends javax.inject.Provider, so it can stand in anywhere a
 * Provider of the comments factory is expected.
 */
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
    // Nothing from this call is stored, so every get() reaches the module again with freshly
    // resolved arguments.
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
    // A null from the module method ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesShowCommentsService(sessionService, userService, backgroundScheduler));
  }
}
