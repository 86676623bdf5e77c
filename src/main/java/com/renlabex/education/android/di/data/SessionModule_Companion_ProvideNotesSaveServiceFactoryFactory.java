/*
 * Supplies a NotesSaveService.Factory assembled from a Context, a Gson instance, an HtmlParser and
 * a background Scheduler. get() resolves the four providers and passes the values to
 * provideNotesSaveServiceFactory. That method forwards them to SessionModule.Companion and fails
 * fast on a null return. Only the providers are stored, so each get() yields whatever the module
 * method returns on that call, with no caching in this class.
 */
package com.renlabex.education.android.di.data;

import android.content.Context;

import com.google.gson.Gson;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.service.note.editor.save.NotesSaveService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideNotesSaveServiceFactoryFactory implements Factory<NotesSaveService.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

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
    // Java evaluates the arguments left to right, so the providers are queried in declaration
    // order. If one throws, the later ones are not called and no factory is built.
    return provideNotesSaveServiceFactory(contextProvider.get(), gsonProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideNotesSaveServiceFactoryFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideNotesSaveServiceFactoryFactory(contextProvider, gsonProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  /**
   * Can be called directly with ready-made values. A null from the module method surfaces here as
   * an exception instead of a null factory reaching the code that saves notes.
   */
  public static NotesSaveService.Factory provideNotesSaveServiceFactory(Context context,
      Gson gson, HtmlParser htmlParser, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideNotesSaveServiceFactory(context, gson, htmlParser, backgroundScheduler));
  }
}
