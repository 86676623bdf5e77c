/*
 * Builds ChannelPostsShowService.Factory from a session service, a comments service factory, Gson
 * and a background scheduler. The comments factory is of the type that
 * ChannelPostsShowModule_ProvideChannelPostsShowCommentsServiceFactory produces. Through its
 * provider, this binding depends on that one. get() reads every provider at call time and forwards
 * the values to the module through the static provideChannelPostsShowServiceFactory, which rejects
 * a null result.
 */
package com.renlabex.education.android.data.service.feature.messages.post;

import com.google.gson.Gson;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.messages.post.comments.ChannelPostsShowCommentsServiceInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ChannelPostsShowModule_ProvideChannelPostsShowServiceFactoryFactory implements Factory<ChannelPostsShowService.Factory> {
  private final ChannelPostsShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Is read only inside get(), so the comments factory is obtained once per request for this
   * binding, just before Gson and the scheduler.
   */
  private final Provider<ChannelPostsShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public ChannelPostsShowModule_ProvideChannelPostsShowServiceFactoryFactory(
      ChannelPostsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<ChannelPostsShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider, Provider<Gson> gsonProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.commentsServiceFactoryProvider = commentsServiceFactoryProvider;
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsShowService.Factory get() {
    // Java evaluates these arguments from left to right, so the providers are invoked in the order
    // session, comments factory, Gson, scheduler. Each call builds a new argument set, and nothing
    // is stored between calls.
    return provideChannelPostsShowServiceFactory(module, sessionServiceProvider.get(), commentsServiceFactoryProvider.get(), gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ChannelPostsShowModule_ProvideChannelPostsShowServiceFactoryFactory create(
      ChannelPostsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<ChannelPostsShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider, Provider<Gson> gsonProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelPostsShowModule_ProvideChannelPostsShowServiceFactoryFactory(module, sessionServiceProvider, commentsServiceFactoryProvider, gsonProvider, backgroundSchedulerProvider);
  }

  public static ChannelPostsShowService.Factory provideChannelPostsShowServiceFactory(
      ChannelPostsShowModule instance, SessionService sessionService,
      ChannelPostsShowCommentsServiceInternal.Factory commentsServiceFactory, Gson gson, Scheduler backgroundScheduler) {
    // A null from the module raises NullPointerException here, so the injected
    // ChannelPostsShowService.Factory is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsShowServiceFactory(sessionService, commentsServiceFactory, gson, backgroundScheduler));
  }
}
