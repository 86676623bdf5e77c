/*
 * Supplies the ChannelPostsShowCommentsServiceInternal.Factory that ChannelPostsShowModule builds
 * from a session service, a user service and a background scheduler. get() resolves the three
 * providers and passes them through the static provideChannelPostsShowCommentsService, which calls
 * the module and fails with NullPointerException on a null result. The produced type is the one
 * the show-service factory class in this same package takes as its commentsServiceFactory
 * dependency.
 */
package renlabex.data.service.feature.messages.post;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.messages.post.comments.ChannelPostsShowCommentsServiceInternal;
import renlabex.data.service.user.UserService;
import renlabex.data.session.SessionService;

public final class ChannelPostsShowModule_ProvideChannelPostsShowCommentsServiceFactory implements Factory<ChannelPostsShowCommentsServiceInternal.Factory> {
  private final ChannelPostsShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Resolved only inside get(), so the UserService provider is not touched when this object is
   * created.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public ChannelPostsShowModule_ProvideChannelPostsShowCommentsServiceFactory(
      ChannelPostsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsShowCommentsServiceInternal.Factory get() {
    return provideChannelPostsShowCommentsService(module, sessionServiceProvider.get(), userServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ChannelPostsShowModule_ProvideChannelPostsShowCommentsServiceFactory create(
      ChannelPostsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Equivalent to the constructor; the static form lets wiring code build this object without
    // naming the constructor.
    return new ChannelPostsShowModule_ProvideChannelPostsShowCommentsServiceFactory(module, sessionServiceProvider, userServiceProvider, backgroundSchedulerProvider);
  }

  public static ChannelPostsShowCommentsServiceInternal.Factory provideChannelPostsShowCommentsService(
      ChannelPostsShowModule instance, SessionService sessionService, UserService userService,
      Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsShowCommentsService(sessionService, userService, backgroundScheduler));
  }
}
