/*
 * Supplies a MomentsShowService.Factory by collecting six inputs (session service, comments
 * service factory, Android Context, HtmlParser, Gson and a background Scheduler) and passing them
 * to MomentsShowModule.provideMomentsShowServiceFactory. The comments input has the type that
 * MomentsShowModule_ProvideMomentsShowCommentsServiceFactory provides, so that binding has to be
 * resolvable before this one can produce a value. get() resolves all six providers on every call
 * and then delegates to the static method. That method calls the module and throws
 * NullPointerException when the module returns null.
 */
package com.renlabex.education.android.data.service.moment;

import android.content.Context;

import com.google.gson.Gson;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.service.moment.comments.MomentsShowCommentsServiceInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MomentsShowModule_ProvideMomentsShowServiceFactoryFactory implements Factory<MomentsShowService.Factory> {
  private final MomentsShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  // Provider of the comments service factory; on each request it is read second, after the session
  // provider and before the Context provider.
  private final Provider<MomentsShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public MomentsShowModule_ProvideMomentsShowServiceFactoryFactory(MomentsShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<MomentsShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.commentsServiceFactoryProvider = commentsServiceFactoryProvider;
    this.contextProvider = contextProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MomentsShowService.Factory get() {
    // All six providers are read anew in the written order before the module is called once;
    // nothing is memoized, so each call can return a different factory.
    return provideMomentsShowServiceFactory(module, sessionServiceProvider.get(), commentsServiceFactoryProvider.get(), contextProvider.get(), htmlParserProvider.get(), gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  // Static way to build this object, taking the same providers in the same order as the
  // constructor.
  public static MomentsShowModule_ProvideMomentsShowServiceFactoryFactory create(
      MomentsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<MomentsShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new MomentsShowModule_ProvideMomentsShowServiceFactoryFactory(module, sessionServiceProvider, commentsServiceFactoryProvider, contextProvider, htmlParserProvider, gsonProvider, backgroundSchedulerProvider);
  }

  public static MomentsShowService.Factory provideMomentsShowServiceFactory(
      MomentsShowModule instance, SessionService sessionService,
      MomentsShowCommentsServiceInternal.Factory commentsServiceFactory, Context context,
      HtmlParser htmlParser, Gson gson, Scheduler backgroundScheduler) {
    // checkNotNullFromProvides returns a non-null value unchanged, so a successful call yields
    // exactly the object the module built.
    return Preconditions.checkNotNullFromProvides(instance.provideMomentsShowServiceFactory(sessionService, commentsServiceFactory, context, htmlParser, gson, backgroundScheduler));
  }
}
