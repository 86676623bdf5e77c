/*
 * Yields a StoriesPreviewService.Factory for injection by gathering a
 * StoriesPreviewIndexCheckpointService.Factory, an Android Context, a session service, an
 * HtmlParser and a background scheduler and handing them to an instance method of
 * PreviewServiceModule. Providers are stored at construction and each is resolved on every get(),
 * which delegates to the static provide method. That method can also be called directly with
 * already resolved values, and it turns a null result into an exception.
 */
package com.renlabex.education.android.data.service.preview;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.service.feature.checkpoints.stories.shareddrafts.StoriesPreviewIndexCheckpointService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class PreviewServiceModule_ProvideStoriesPreviewServiceFactoryFactory implements Factory<StoriesPreviewService.Factory> {
  private final PreviewServiceModule module;

  /**
   * Yields another factory object rather than a service; it is resolved and passed along like the
   * other dependencies.
   */
  private final Provider<StoriesPreviewIndexCheckpointService.Factory> checkpointServiceFactoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * The parameter order here (checkpoint factory, context, session, parser, scheduler) differs
   * from the educator-service factory in this package, where session comes before context, so
   * positional calls to create() must follow this order.
   */
  public PreviewServiceModule_ProvideStoriesPreviewServiceFactoryFactory(
      PreviewServiceModule module,
      Provider<StoriesPreviewIndexCheckpointService.Factory> checkpointServiceFactoryProvider,
      Provider<Context> contextProvider, Provider<SessionService> sessionServiceProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.checkpointServiceFactoryProvider = checkpointServiceFactoryProvider;
    this.contextProvider = contextProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesPreviewService.Factory get() {
    // Five provider lookups per call, in parameter order; no value is reused across calls.
    return provideStoriesPreviewServiceFactory(module, checkpointServiceFactoryProvider.get(), contextProvider.get(), sessionServiceProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static PreviewServiceModule_ProvideStoriesPreviewServiceFactoryFactory create(
      PreviewServiceModule module,
      Provider<StoriesPreviewIndexCheckpointService.Factory> checkpointServiceFactoryProvider,
      Provider<Context> contextProvider, Provider<SessionService> sessionServiceProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new PreviewServiceModule_ProvideStoriesPreviewServiceFactoryFactory(module, checkpointServiceFactoryProvider, contextProvider, sessionServiceProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  public static StoriesPreviewService.Factory provideStoriesPreviewServiceFactory(
      PreviewServiceModule instance,
      StoriesPreviewIndexCheckpointService.Factory checkpointServiceFactory, Context context,
      SessionService sessionService, HtmlParser htmlParser, Scheduler backgroundScheduler) {
    // Throws NullPointerException from checkNotNullFromProvides if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesPreviewServiceFactory(checkpointServiceFactory, context, sessionService, htmlParser, backgroundScheduler));
  }
}
