/*
 * Supplies a ChannelPostsShowService.Factory by combining a session service, a comments-service
 * factory, Gson and a background scheduler in ChannelPostsShowModule. The comments dependency is a
 * ChannelPostsShowCommentsServiceInternal.Factory, the type produced by the neighbouring comments
 * provider class in this package. Building this value therefore needs that type to be obtainable
 * first. get() pulls all four providers on each call and defers to the static
 * provideChannelPostsShowServiceFactory, which calls the module and throws NullPointerException if
 * the module returns null.
 */
package renlabex.data.service.feature.messages.post;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.messages.post.comments.ChannelPostsShowCommentsServiceInternal;
import renlabex.data.session.SessionService;

public final class ChannelPostsShowModule_ProvideChannelPostsShowServiceFactoryFactory implements Factory<ChannelPostsShowService.Factory> {
  private final ChannelPostsShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Yields a factory, not a comments service, so the module receives a means of creating comments
   * services rather than a finished one.
   */
  private final Provider<ChannelPostsShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public ChannelPostsShowModule_ProvideChannelPostsShowServiceFactoryFactory(
      ChannelPostsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<ChannelPostsShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider,
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.commentsServiceFactoryProvider = commentsServiceFactoryProvider;
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsShowService.Factory get() {
    // Nothing is memoised: two calls make two module invocations and may yield distinct factories,
    // depending on what the module and the providers return.
    return provideChannelPostsShowServiceFactory(module, sessionServiceProvider.get(), commentsServiceFactoryProvider.get(), gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ChannelPostsShowModule_ProvideChannelPostsShowServiceFactoryFactory create(
      ChannelPostsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<ChannelPostsShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider,
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelPostsShowModule_ProvideChannelPostsShowServiceFactoryFactory(module, sessionServiceProvider, commentsServiceFactoryProvider, gsonProvider, backgroundSchedulerProvider);
  }

  public static ChannelPostsShowService.Factory provideChannelPostsShowServiceFactory(
      ChannelPostsShowModule instance, SessionService sessionService,
      ChannelPostsShowCommentsServiceInternal.Factory commentsServiceFactory, Gson gson,
      Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsShowServiceFactory(sessionService, commentsServiceFactory, gson, backgroundScheduler));
  }
}
