/*
 * Supplies a NotesEditorContentService.Factory by passing an Android Context, a SessionService, an
 * HtmlParser and a background Scheduler to
 * NotesEditorModule.provideNotesEditorContentServiceFactory. get() resolves the four providers and
 * forwards to the static method. That method calls the module and throws NullPointerException when
 * the module returns null. The constructor, create and both methods all use the same parameter
 * order: context, session, parser, scheduler.
 */
package com.renlabex.education.android.data.service.note.editor;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotesEditorModule_ProvideNotesEditorContentServiceFactoryFactory implements Factory<NotesEditorContentService.Factory> {
  private final NotesEditorModule module;

  // Context comes first in this class's parameter order, whereas the other providers in this
  // package that take a session service list it first.
  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public NotesEditorModule_ProvideNotesEditorContentServiceFactoryFactory(
      NotesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesEditorContentService.Factory get() {
    // The four providers are read left to right in the order context, session, parser, scheduler;
    // a failure in any of them stops the call before the module runs.
    return provideNotesEditorContentServiceFactory(module, contextProvider.get(), sessionServiceProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  // Static way to build this object, with providers in the same order as the constructor.
  public static NotesEditorModule_ProvideNotesEditorContentServiceFactoryFactory create(
      NotesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideNotesEditorContentServiceFactoryFactory(module, contextProvider, sessionServiceProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  // Lets callers that hold all four values skip the providers; the non-null check still applies.
  public static NotesEditorContentService.Factory provideNotesEditorContentServiceFactory(
      NotesEditorModule instance, Context context, SessionService sessionService,
      HtmlParser htmlParser, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorContentServiceFactory(context, sessionService, htmlParser, backgroundScheduler));
  }
}
