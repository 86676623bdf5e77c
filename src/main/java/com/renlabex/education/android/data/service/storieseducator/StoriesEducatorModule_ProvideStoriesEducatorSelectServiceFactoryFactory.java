/*
 * Supplies a StoriesEducatorSelectService.Factory by passing four inputs to StoriesEducatorModule:
 * a SessionService, an Android Context, an HtmlParser and a background Scheduler. Providers are
 * stored at construction but only read when get() runs, so the inputs are resolved each time a
 * factory is requested rather than up front.
 */
package com.renlabex.education.android.data.service.storieseducator;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesEducatorModule_ProvideStoriesEducatorSelectServiceFactoryFactory
    implements Factory<StoriesEducatorSelectService.Factory> {
  private final StoriesEducatorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Context> contextProvider;

  /**
   * Held as Providers rather than values, so building this object does not force any dependency to
   * be created.
   */
  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEducatorModule_ProvideStoriesEducatorSelectServiceFactoryFactory(
      StoriesEducatorModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Context> contextProvider,
      Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.contextProvider = contextProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEducatorSelectService.Factory get() {
    // Resolves the providers in parameter order (session, context, parser, scheduler) and returns
    // whatever the module builds; a second call repeats all four lookups and the module call.
    return provideStoriesEducatorSelectServiceFactory(module, sessionServiceProvider.get(), contextProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEducatorModule_ProvideStoriesEducatorSelectServiceFactoryFactory create(
      StoriesEducatorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEducatorModule_ProvideStoriesEducatorSelectServiceFactoryFactory(module, sessionServiceProvider, contextProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  /**
   * Lets code that already holds the four dependencies reach the module directly, bypassing the
   * providers, with the same null check on the result.
   */
  public static StoriesEducatorSelectService.Factory provideStoriesEducatorSelectServiceFactory(
      StoriesEducatorModule instance, SessionService sessionService, Context context,
      HtmlParser htmlParser, Scheduler backgroundScheduler) {
    // A null from the module ends in NullPointerException here rather than later inside the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEducatorSelectServiceFactory(sessionService, context, htmlParser, backgroundScheduler));
  }
}
