/*
 * Builds the NotesShowService.Factory from six dependencies and the module, then passes them to
 * NotesShowModule.provideNotesShowServiceFactory. The dependencies are the session service, the
 * comments-service factory, a Context, an HtmlParser, a Gson instance and a background scheduler.
 * The get method resolves every provider each time it runs and then hands off to the static
 * provide method, which wraps the module's result in a null check. The factory produced is one of
 * the four show-service factories that the direct-reply service receives.
 */
package com.renlabex.education.android.data.service.note.show;

import android.content.Context;

import com.google.gson.Gson;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.service.note.show.comments.NotesShowCommentsServiceInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class NotesShowModule_ProvideNotesShowServiceFactoryFactory implements Factory<NotesShowService.Factory> {
  private final NotesShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Typed as the comments-service factory that the neighbouring NotesShowModule factory class
   * produces; which instance arrives depends on how this provider was wired.
   */
  private final Provider<NotesShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public NotesShowModule_ProvideNotesShowServiceFactoryFactory(NotesShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<NotesShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.commentsServiceFactoryProvider = commentsServiceFactoryProvider;
    this.contextProvider = contextProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesShowService.Factory get() {
    // Providers are resolved left to right in parameter order, and all six are fetched before the
    // module method is called; nothing is cached between calls.
    return provideNotesShowServiceFactory(module, sessionServiceProvider.get(), commentsServiceFactoryProvider.get(), contextProvider.get(), htmlParserProvider.get(), gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  public static NotesShowModule_ProvideNotesShowServiceFactoryFactory create(
      NotesShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<NotesShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesShowModule_ProvideNotesShowServiceFactoryFactory(module, sessionServiceProvider, commentsServiceFactoryProvider, contextProvider, htmlParserProvider, gsonProvider, backgroundSchedulerProvider);
  }

  public static NotesShowService.Factory provideNotesShowServiceFactory(NotesShowModule instance,
      SessionService sessionService,
      NotesShowCommentsServiceInternal.Factory commentsServiceFactory, Context context,
      HtmlParser htmlParser, Gson gson, Scheduler backgroundScheduler) {
    // A null from the module becomes a NullPointerException here rather than a null factory
    // reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesShowServiceFactory(sessionService, commentsServiceFactory, context, htmlParser, gson, backgroundScheduler));
  }
}
