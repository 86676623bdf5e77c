/*
 * Supplies a StoriesPreviewService.Factory by calling provideStoriesPreviewServiceFactory on the
 * stored PreviewServiceModule. It passes a StoriesPreviewIndexCheckpointService.Factory, an
 * Android Context, the session service, an HtmlParser and the background scheduler. The checkpoint
 * dependency is itself a factory, so the module receives a factory object rather than a ready
 * checkpoint service. get() reads all five providers on each call, and the module result is
 * null-checked before return.
 */
package renlabex.data.service.preview;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.service.feature.checkpoints.stories.shareddrafts.StoriesPreviewIndexCheckpointService;
import renlabex.data.session.SessionService;

public final class PreviewServiceModule_ProvideStoriesPreviewServiceFactoryFactory implements Factory<StoriesPreviewService.Factory> {
  private final PreviewServiceModule module;

  /**
   * Yields a factory for checkpoint services, not a checkpoint service; the stories preview
   * factory receives that factory as its first argument.
   */
  private final Provider<StoriesPreviewIndexCheckpointService.Factory> checkpointServiceFactoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public PreviewServiceModule_ProvideStoriesPreviewServiceFactoryFactory(
      PreviewServiceModule module,
      Provider<StoriesPreviewIndexCheckpointService.Factory> checkpointServiceFactoryProvider,
      Provider<Context> contextProvider, Provider<SessionService> sessionServiceProvider,
      Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.checkpointServiceFactoryProvider = checkpointServiceFactoryProvider;
    this.contextProvider = contextProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesPreviewService.Factory get() {
    // Context is passed before the session service here, the reverse of the stories educator
    // factory, because the order follows this module method's own parameter list.
    return provideStoriesPreviewServiceFactory(module, checkpointServiceFactoryProvider.get(), contextProvider.get(), sessionServiceProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static PreviewServiceModule_ProvideStoriesPreviewServiceFactoryFactory create(
      PreviewServiceModule module,
      Provider<StoriesPreviewIndexCheckpointService.Factory> checkpointServiceFactoryProvider,
      Provider<Context> contextProvider, Provider<SessionService> sessionServiceProvider,
      Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new PreviewServiceModule_ProvideStoriesPreviewServiceFactoryFactory(module, checkpointServiceFactoryProvider, contextProvider, sessionServiceProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  public static StoriesPreviewService.Factory provideStoriesPreviewServiceFactory(
      PreviewServiceModule instance,
      StoriesPreviewIndexCheckpointService.Factory checkpointServiceFactory, Context context,
      SessionService sessionService, HtmlParser htmlParser, Scheduler backgroundScheduler) {
    // A null return from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesPreviewServiceFactory(checkpointServiceFactory, context, sessionService, htmlParser, backgroundScheduler));
  }
}
