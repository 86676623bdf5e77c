/*
 * Produces a StoriesEditorInformationService.Factory via StoriesEditorModule, giving it an Android
 * Context, a SessionService, an HtmlParser and a background Scheduler.
 * StoriesEditorInformationService lives in this package, so it needs no import. The providers are
 * stored untouched at construction. get() resolves all four and passes them to the static provide
 * method, which calls the module and refuses null.
 */
package renlabex.data.service.story.editor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.session.SessionService;

public final class StoriesEditorModule_ProvideStoriesEditorInformationServiceFactoryFactory implements Factory<StoriesEditorInformationService.Factory> {
  private final StoriesEditorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideStoriesEditorInformationServiceFactoryFactory(
      StoriesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEditorInformationService.Factory get() {
    // Resolution order is context, session service, parser, scheduler, the same as the module
    // method's parameters. A throwing provider halts get() before the module call, and nothing is
    // cached between calls.
    return provideStoriesEditorInformationServiceFactory(module, contextProvider.get(), sessionServiceProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorInformationServiceFactoryFactory create(
      StoriesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorInformationServiceFactoryFactory(module, contextProvider, sessionServiceProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  /**
   * The arguments go positionally straight to the module; a null return makes
   * checkNotNullFromProvides throw NullPointerException, so injection never sees a null factory.
   */
  public static StoriesEditorInformationService.Factory provideStoriesEditorInformationServiceFactory(
      StoriesEditorModule instance, Context context, SessionService sessionService,
      HtmlParser htmlParser, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorInformationServiceFactory(context, sessionService, htmlParser, backgroundScheduler));
  }
}
