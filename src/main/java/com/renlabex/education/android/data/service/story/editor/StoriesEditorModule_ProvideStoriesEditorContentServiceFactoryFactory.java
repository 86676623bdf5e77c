/*
 * Creates a StoriesEditorContentService.Factory from five inputs: an Android Context, a
 * SessionService, an HtmlParser, an HtmlSerializer and a background Scheduler. The constructor and
 * create only store providers. get() resolves all five and calls StoriesEditorModule through the
 * static provide method, which also rejects a null result. The constructor, create, get and the
 * module call all use the same argument order, with context before session.
 */
package com.renlabex.education.android.data.service.story.editor;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.html.HtmlSerializer;
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Instances hold no built factory, only the means to build one, so each get() reaches the module
 * again.
 */
public final class StoriesEditorModule_ProvideStoriesEditorContentServiceFactoryFactory
    implements Factory<StoriesEditorContentService.Factory> {
  private final StoriesEditorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<HtmlSerializer> htmlSerializerProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideStoriesEditorContentServiceFactoryFactory(
      StoriesEditorModule module,
      Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<HtmlParser> htmlParserProvider,
      Provider<HtmlSerializer> htmlSerializerProvider,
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
    // Resolution follows the argument list: context, session, parser, serializer, scheduler. If
    // any provider throws, the later ones are not asked and the module is not called.
    return provideStoriesEditorContentServiceFactory(module, contextProvider.get(), sessionServiceProvider.get(), htmlParserProvider.get(), htmlSerializerProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorContentServiceFactoryFactory create(
      StoriesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<HtmlSerializer> htmlSerializerProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorContentServiceFactoryFactory(module, contextProvider, sessionServiceProvider, htmlParserProvider, htmlSerializerProvider, backgroundSchedulerProvider);
  }

  /**
   * Usable without providers; takes already resolved values in the same order that get() passes
   * them.
   */
  public static StoriesEditorContentService.Factory provideStoriesEditorContentServiceFactory(
      StoriesEditorModule instance, Context context, SessionService sessionService,
      HtmlParser htmlParser, HtmlSerializer htmlSerializer, Scheduler backgroundScheduler) {
    // Wraps the module call in a null check that throws NullPointerException, so a null factory
    // never leaves this method.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorContentServiceFactory(context, sessionService, htmlParser, htmlSerializer, backgroundScheduler));
  }
}
