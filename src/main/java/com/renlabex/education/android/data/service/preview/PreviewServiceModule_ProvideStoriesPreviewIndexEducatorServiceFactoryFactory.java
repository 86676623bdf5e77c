/*
 * Supplies a StoriesPreviewIndexEducatorService.Factory for injection by collecting a session
 * service, an Android Context, an HtmlParser and a background scheduler and passing them to an
 * instance method of PreviewServiceModule. The four dependencies sit behind providers that are
 * resolved on every get(), while the module is held directly. Callers holding resolved values can
 * use the static provide method instead, which applies the same null check to the module's result.
 */
package com.renlabex.education.android.data.service.preview;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.service.storieseducator.previewindex.StoriesPreviewIndexEducatorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class PreviewServiceModule_ProvideStoriesPreviewIndexEducatorServiceFactoryFactory implements Factory<StoriesPreviewIndexEducatorService.Factory> {
  private final PreviewServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * The constructor parameter order (session, context, parser, scheduler) matches the order in
   * which the values are passed in get() and to the module, so adding a dependency means updating
   * all three places together.
   */
  public PreviewServiceModule_ProvideStoriesPreviewIndexEducatorServiceFactoryFactory(
      PreviewServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.contextProvider = contextProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesPreviewIndexEducatorService.Factory get() {
    // Resolves four providers on each call, with no caching here.
    return provideStoriesPreviewIndexEducatorServiceFactory(module, sessionServiceProvider.get(), contextProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static PreviewServiceModule_ProvideStoriesPreviewIndexEducatorServiceFactoryFactory create(
      PreviewServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new PreviewServiceModule_ProvideStoriesPreviewIndexEducatorServiceFactoryFactory(module, sessionServiceProvider, contextProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  public static StoriesPreviewIndexEducatorService.Factory provideStoriesPreviewIndexEducatorServiceFactory(
      PreviewServiceModule instance, SessionService sessionService, Context context,
      HtmlParser htmlParser, Scheduler backgroundScheduler) {
    // A null return from the module raises NullPointerException via checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesPreviewIndexEducatorServiceFactory(sessionService, context, htmlParser, backgroundScheduler));
  }
}
