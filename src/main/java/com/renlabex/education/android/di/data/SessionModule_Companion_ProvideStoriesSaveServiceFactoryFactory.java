/*
 * Supplies a StoriesSaveService.Factory from a Context, a Gson instance, an HtmlParser and a
 * background Scheduler, the same inputs in the same order as the notes save factory. get()
 * resolves the providers and forwards the values through provideStoriesSaveServiceFactory to
 * SessionModule.Companion. The module must not return null, or an exception is thrown. Nothing is
 * cached here, so each get() runs the module method anew.
 */
package com.renlabex.education.android.di.data;

import android.content.Context;

import com.google.gson.Gson;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.service.story.editor.save.StoriesSaveService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideStoriesSaveServiceFactoryFactory implements Factory<StoriesSaveService.Factory> {
  /**
   * Each provider is stored as given and read only inside get(), so constructing this class does
   * no work in the graph.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideStoriesSaveServiceFactoryFactory(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesSaveService.Factory get() {
    return provideStoriesSaveServiceFactory(contextProvider.get(), gsonProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideStoriesSaveServiceFactoryFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideStoriesSaveServiceFactoryFactory(contextProvider, gsonProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  /**
   * Static entry for callers that already hold the four values. Every parameter has a different
   * type, so passing them in the wrong order fails to compile rather than failing at run time.
   */
  public static StoriesSaveService.Factory provideStoriesSaveServiceFactory(Context context,
      Gson gson, HtmlParser htmlParser, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideStoriesSaveServiceFactory(context, gson, htmlParser, backgroundScheduler));
  }
}
