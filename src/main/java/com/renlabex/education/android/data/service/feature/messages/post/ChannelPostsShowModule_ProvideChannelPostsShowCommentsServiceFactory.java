/*
 * Produces ChannelPostsShowCommentsServiceInternal.Factory from a session service, a user service
 * and a background scheduler. get() resolves the three providers in that order and passes the
 * values, with the stored module, to the static provide method, which calls the module and rejects
 * a null result. The same type is the input that
 * ChannelPostsShowModule_ProvideChannelPostsShowServiceFactoryFactory in this package takes
 * through its commentsServiceFactoryProvider.
 */
package com.renlabex.education.android.data.service.feature.messages.post;

import com.renlabex.common.android.data.service.user.UserService;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.messages.post.comments.ChannelPostsShowCommentsServiceInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ChannelPostsShowModule_ProvideChannelPostsShowCommentsServiceFactory implements Factory<ChannelPostsShowCommentsServiceInternal.Factory> {
  private final ChannelPostsShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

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
    // Argument order must match the module method's parameter list: session service, user service,
    // scheduler. Each provider is called once per get().
    return provideChannelPostsShowCommentsService(module, sessionServiceProvider.get(), userServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ChannelPostsShowModule_ProvideChannelPostsShowCommentsServiceFactory create(
      ChannelPostsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelPostsShowModule_ProvideChannelPostsShowCommentsServiceFactory(module, sessionServiceProvider, userServiceProvider, backgroundSchedulerProvider);
  }

  public static ChannelPostsShowCommentsServiceInternal.Factory provideChannelPostsShowCommentsService(
      ChannelPostsShowModule instance, SessionService sessionService, UserService userService,
      Scheduler backgroundScheduler) {
    // checkNotNullFromProvides turns a null return into a NullPointerException, so the result is
    // always non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsShowCommentsService(sessionService, userService, backgroundScheduler));
  }
}
