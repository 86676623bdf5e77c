/*
 * Provides a StoriesEditorTemplateIndexService.Factory by resolving a Context, a session, an
 * HtmlParser and a background scheduler and passing them to StoriesEditorModule. A caller builds
 * one instance with create and then calls get per request. A caller holding the four values can
 * instead use the static provide method directly. The method names here omit Factory even though
 * the result is a Factory.
 */
package renlabex.data.service.story.editor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.service.story.editor.template.StoriesEditorTemplateIndexService;
import renlabex.data.session.SessionService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoriesEditorModule_ProvideStoriesEditorTemplateIndexServiceFactory implements Factory<StoriesEditorTemplateIndexService.Factory> {
  private final StoriesEditorModule module;

  // The Context, like every other input, is read anew on each get call, so this class never keeps
  // one itself.
  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  // The HtmlParser reaches the module unchanged; any parsing setup depends on the provider's
  // binding.
  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideStoriesEditorTemplateIndexServiceFactory(
      StoriesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEditorTemplateIndexService.Factory get() {
    // The arguments resolve left to right: Context, session, parser, scheduler. They are passed in
    // that order because it matches the module method's parameter order, and the distinct types
    // make a mismatch a compile error.
    return provideStoriesEditorTemplateIndexService(module, contextProvider.get(), sessionServiceProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorTemplateIndexServiceFactory create(
      StoriesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // create only stores the providers; nothing is resolved until get is called.
    return new StoriesEditorModule_ProvideStoriesEditorTemplateIndexServiceFactory(module, contextProvider, sessionServiceProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  public static StoriesEditorTemplateIndexService.Factory provideStoriesEditorTemplateIndexService(
      StoriesEditorModule instance, Context context, SessionService sessionService,
      HtmlParser htmlParser, Scheduler backgroundScheduler) {
    // A null returned by the module causes a NullPointerException here at provision time.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorTemplateIndexService(context, sessionService, htmlParser, backgroundScheduler));
  }
}
