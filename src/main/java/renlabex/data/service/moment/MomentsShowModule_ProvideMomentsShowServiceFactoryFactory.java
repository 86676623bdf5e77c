/*
 * Supplies a MomentsShowService.Factory for Dagger by gathering seven dependencies and passing
 * them to MomentsShowModule.provideMomentsShowServiceFactory. Two of these dependencies are a
 * MomentsShowCommentsServiceInternal.Factory and a MomentsShowLikesService.Factory, the same types
 * returned by the comments and likes module factories in this package. Each get() resolves every
 * provider in declared order, calls the module once and rejects null. No result is kept between
 * calls.
 */
package renlabex.data.service.moment;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.service.moment.comments.MomentsShowCommentsServiceInternal;
import renlabex.data.session.SessionService;

public final class MomentsShowModule_ProvideMomentsShowServiceFactoryFactory implements Factory<MomentsShowService.Factory> {
  private final MomentsShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Resolved again on every get(), so this class does nothing to share one comments factory
   * between calls.
   */
  private final Provider<MomentsShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider;

  private final Provider<MomentsShowLikesService.Factory> likesServiceFactoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * All eight arguments are stored without calling any provider, so a broken dependency surfaces
   * on the first get() and not at construction.
   */
  public MomentsShowModule_ProvideMomentsShowServiceFactoryFactory(MomentsShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<MomentsShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider,
      Provider<MomentsShowLikesService.Factory> likesServiceFactoryProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.commentsServiceFactoryProvider = commentsServiceFactoryProvider;
    this.likesServiceFactoryProvider = likesServiceFactoryProvider;
    this.contextProvider = contextProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MomentsShowService.Factory get() {
    // Providers run left to right: session, comments factory, likes factory, context, HTML parser,
    // Gson, scheduler. An exception from any one of them skips the rest and the module call.
    return provideMomentsShowServiceFactory(module, sessionServiceProvider.get(), commentsServiceFactoryProvider.get(), likesServiceFactoryProvider.get(), contextProvider.get(), htmlParserProvider.get(), gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  public static MomentsShowModule_ProvideMomentsShowServiceFactoryFactory create(
      MomentsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<MomentsShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider,
      Provider<MomentsShowLikesService.Factory> likesServiceFactoryProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new MomentsShowModule_ProvideMomentsShowServiceFactoryFactory(module, sessionServiceProvider, commentsServiceFactoryProvider, likesServiceFactoryProvider, contextProvider, htmlParserProvider, gsonProvider, backgroundSchedulerProvider);
  }

  /**
   * Static path that lets callers skip the providers. The module's return value passes through
   * untouched unless it is null, which throws NullPointerException.
   */
  public static MomentsShowService.Factory provideMomentsShowServiceFactory(MomentsShowModule instance,
      SessionService sessionService,
      MomentsShowCommentsServiceInternal.Factory commentsServiceFactory,
      MomentsShowLikesService.Factory likesServiceFactory, Context context, HtmlParser htmlParser,
      Gson gson, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideMomentsShowServiceFactory(sessionService, commentsServiceFactory, likesServiceFactory, context, htmlParser, gson, backgroundScheduler));
  }
}
