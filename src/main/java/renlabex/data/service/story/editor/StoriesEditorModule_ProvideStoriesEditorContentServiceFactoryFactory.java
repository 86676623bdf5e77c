/*
 * Produces a StoriesEditorContentService.Factory through StoriesEditorModule, feeding it an
 * Android Context, a SessionService, an HtmlParser, an HtmlSerializer and a background Scheduler.
 * The constructor and create store the module and the five providers without calling them. On
 * get(), all five are resolved and forwarded to the static provide method. That method performs
 * the module call and throws if the result is null.
 */
package renlabex.data.service.story.editor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.html.HtmlSerializer;
import renlabex.data.service.story.editor.content.StoriesEditorContentService;
import renlabex.data.session.SessionService;

public final class StoriesEditorModule_ProvideStoriesEditorContentServiceFactoryFactory implements Factory<StoriesEditorContentService.Factory> {
  /**
   * Module instance whose provide method runs on every get().
   */
  private final StoriesEditorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<HtmlSerializer> htmlSerializerProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideStoriesEditorContentServiceFactoryFactory(
      StoriesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<HtmlSerializer> htmlSerializerProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.htmlSerializerProvider = htmlSerializerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEditorContentService.Factory get() {
    // Arguments are resolved left to right, context first and scheduler last, matching the module
    // method's parameter order. If any provider throws, the later ones are not queried and the
    // module is not called.
    return provideStoriesEditorContentServiceFactory(module, contextProvider.get(), sessionServiceProvider.get(), htmlParserProvider.get(), htmlSerializerProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorContentServiceFactoryFactory create(
      StoriesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<HtmlSerializer> htmlSerializerProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorContentServiceFactoryFactory(module, contextProvider, sessionServiceProvider, htmlParserProvider, htmlSerializerProvider, backgroundSchedulerProvider);
  }

  /**
   * Parser and serializer are separate inputs, both passed straight to the module; a null module
   * result becomes a NullPointerException from checkNotNullFromProvides.
   */
  public static StoriesEditorContentService.Factory provideStoriesEditorContentServiceFactory(
      StoriesEditorModule instance, Context context, SessionService sessionService,
      HtmlParser htmlParser, HtmlSerializer htmlSerializer, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorContentServiceFactory(context, sessionService, htmlParser, htmlSerializer, backgroundScheduler));
  }
}
