/*
 * Hands Dagger a NotesEditorContentService.Factory that NotesEditorModule assembles from an
 * Android Context, a SessionService, an HtmlParser and a background Scheduler. get() resolves the
 * four providers and passes them to the static provideNotesEditorContentServiceFactory, which
 * forwards them to the module in the same order and null-checks the result. The providers are held
 * unresolved, so none of the four is looked up until get() is called, and each later call asks
 * them again.
 */
package renlabex.data.service.note.editor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.service.note.editor.content.NotesEditorContentService;
import renlabex.data.session.SessionService;

public final class NotesEditorModule_ProvideNotesEditorContentServiceFactoryFactory implements Factory<NotesEditorContentService.Factory> {
  private final NotesEditorModule module;

  /**
   * Supplies the Context handed to the module; which Context that is depends on the binding
   * outside this class.
   */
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
    // The argument order follows the module method's parameters: context, session, parser,
    // scheduler. The providers are invoked in that order.
    return provideNotesEditorContentServiceFactory(
        module, contextProvider.get(), sessionServiceProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static NotesEditorModule_ProvideNotesEditorContentServiceFactoryFactory create(
      NotesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideNotesEditorContentServiceFactoryFactory(
        module, contextProvider, sessionServiceProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  public static NotesEditorContentService.Factory provideNotesEditorContentServiceFactory(
      NotesEditorModule instance, Context context, SessionService sessionService,
      HtmlParser htmlParser, Scheduler backgroundScheduler) {
    // A null factory from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorContentServiceFactory(context, sessionService, htmlParser, backgroundScheduler));
  }
}
