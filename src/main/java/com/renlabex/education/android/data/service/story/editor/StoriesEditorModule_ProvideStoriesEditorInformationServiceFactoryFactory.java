/*
 * Supplies a StoriesEditorInformationService.Factory by passing an Android Context, a
 * SessionService, an HtmlParser and a background Scheduler to StoriesEditorModule. It needs the
 * same inputs as the content factory except the HtmlSerializer, in the same order with context
 * first. The providers are stored at construction and read only when get() runs.
 */
package com.renlabex.education.android.data.service.story.editor;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideStoriesEditorInformationServiceFactoryFactory
    implements Factory<StoriesEditorInformationService.Factory> {
  /**
   * The module whose method builds each result; because the field is final, one instance serves
   * every get() call.
   */
  private final StoriesEditorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideStoriesEditorInformationServiceFactoryFactory(
      StoriesEditorModule module,
      Provider<Context> contextProvider,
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
  public StoriesEditorInformationService.Factory get() {
    // Four provider lookups in argument order, then one module call; calling get() again repeats
    // them all, since no result is stored.
    return provideStoriesEditorInformationServiceFactory(module, contextProvider.get(), sessionServiceProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorInformationServiceFactoryFactory create(
      StoriesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorInformationServiceFactoryFactory(module, contextProvider, sessionServiceProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  /**
   * Static path for callers that hold resolved values; get() delegates here, so both paths share
   * the null check.
   */
  public static StoriesEditorInformationService.Factory provideStoriesEditorInformationServiceFactory(
      StoriesEditorModule instance, Context context, SessionService sessionService,
      HtmlParser htmlParser, Scheduler backgroundScheduler) {
    // NullPointerException is thrown when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorInformationServiceFactory(context, sessionService, htmlParser, backgroundScheduler));
  }
}
