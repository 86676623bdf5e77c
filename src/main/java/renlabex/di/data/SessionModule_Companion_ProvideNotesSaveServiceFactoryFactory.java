/*
 * Supplies a NotesSaveService.Factory built from an Android Context, a Gson instance, an
 * HtmlParser and a background Scheduler. get() resolves the four providers in that order and hands
 * the results to SessionModule.Companion.provideNotesSaveServiceFactory. This is the only factory
 * shown here that also takes an HtmlParser, so a change to that module method's signature has to
 * be mirrored in the constructor, create and the static provide method together.
 */
package renlabex.di.data;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.service.note.editor.save.NotesSaveService;

public final class SessionModule_Companion_ProvideNotesSaveServiceFactoryFactory implements Factory<NotesSaveService.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Looked up only when get() runs, so no parser exists until a notes save factory is actually
   * requested.
   */
  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideNotesSaveServiceFactoryFactory(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesSaveService.Factory get() {
    // Argument order is context, gson, htmlParser, scheduler, and it must match the module
    // method's parameter order; no value is cached between calls.
    return provideNotesSaveServiceFactory(contextProvider.get(), gsonProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideNotesSaveServiceFactoryFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideNotesSaveServiceFactoryFactory(contextProvider, gsonProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  public static NotesSaveService.Factory provideNotesSaveServiceFactory(Context context, Gson gson,
      HtmlParser htmlParser, Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideNotesSaveServiceFactory(context, gson, htmlParser, backgroundScheduler));
  }
}
