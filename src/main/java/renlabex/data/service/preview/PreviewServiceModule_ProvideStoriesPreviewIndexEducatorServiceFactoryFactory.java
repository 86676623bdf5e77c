/*
 * Supplies a StoriesPreviewIndexEducatorService.Factory by resolving four dependencies: the
 * session service, an Android Context, an HtmlParser and the background scheduler. These go to
 * provideStoriesPreviewIndexEducatorServiceFactory on the stored PreviewServiceModule. Unlike the
 * moments, notes and planning-cycles factories in this package, this one also needs a Context and
 * an HtmlParser. The module instance is fixed at construction, the providers are read again on
 * each get(), and a null result is rejected.
 */
package renlabex.data.service.preview;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.service.storieseducator.previewindex.StoriesPreviewIndexEducatorService;
import renlabex.data.session.SessionService;

public final class PreviewServiceModule_ProvideStoriesPreviewIndexEducatorServiceFactoryFactory implements Factory<StoriesPreviewIndexEducatorService.Factory> {
  private final PreviewServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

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
    // Arguments go out in the order session service, context, parser, scheduler, matching the
    // module method's parameter list; the providers are resolved in that same order.
    return provideStoriesPreviewIndexEducatorServiceFactory(module, sessionServiceProvider.get(), contextProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static PreviewServiceModule_ProvideStoriesPreviewIndexEducatorServiceFactoryFactory create(
      PreviewServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new PreviewServiceModule_ProvideStoriesPreviewIndexEducatorServiceFactoryFactory(module, sessionServiceProvider, contextProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  /**
   * Static entry point for callers that already hold all four values plus a module instance.
   */
  public static StoriesPreviewIndexEducatorService.Factory provideStoriesPreviewIndexEducatorServiceFactory(
      PreviewServiceModule instance, SessionService sessionService, Context context,
      HtmlParser htmlParser, Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesPreviewIndexEducatorServiceFactory(sessionService, context, htmlParser, backgroundScheduler));
  }
}
