/*
 * Supplies a StoriesEditorTemplateIndexService.Factory to Dagger by forwarding to
 * StoriesEditorModule. The constructor and create() store the module and four providers. Each
 * get() pulls a Context, SessionService, HtmlParser and background Scheduler from those providers
 * and passes them, with the module, to the static provide method, which calls the module and
 * rejects a null result. Nothing is cached, so every get() repeats the provider lookups and the
 * module call.
 */
package com.renlabex.education.android.data.service.story.editor;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.service.story.editor.template.StoriesEditorTemplateIndexService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideStoriesEditorTemplateIndexServiceFactory implements Factory<StoriesEditorTemplateIndexService.Factory> {
  private final StoriesEditorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Only stores its arguments and queries no provider, so building this object builds none of its
   * dependencies.
   */
  public StoriesEditorModule_ProvideStoriesEditorTemplateIndexServiceFactory(
      StoriesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEditorTemplateIndexService.Factory get() {
    // The providers are asked left to right in the order of the module method's parameters; an
    // exception from any provider or from the module passes straight out of get().
    return provideStoriesEditorTemplateIndexService(module, contextProvider.get(), sessionServiceProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  /**
   * Does the same as the constructor, as a static entry point that takes the providers still
   * unresolved.
   */
  public static StoriesEditorModule_ProvideStoriesEditorTemplateIndexServiceFactory create(
      StoriesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorTemplateIndexServiceFactory(module, contextProvider, sessionServiceProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  public static StoriesEditorTemplateIndexService.Factory provideStoriesEditorTemplateIndexService(
      StoriesEditorModule instance, Context context, SessionService sessionService,
      HtmlParser htmlParser, Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // get() never hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorTemplateIndexService(context, sessionService, htmlParser, backgroundScheduler));
  }
}
