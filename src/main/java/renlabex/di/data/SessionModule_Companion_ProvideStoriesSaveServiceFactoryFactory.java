/*
 * Supplies a StoriesSaveService.Factory by taking an Android Context, a Gson, an HtmlParser and a
 * background Scheduler from providers and passing them to SessionModule.Companion. Each get()
 * resolves all four dependencies again and calls the module again. The class stores nothing beyond
 * the providers given to its constructor.
 */
package renlabex.di.data;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.service.story.editor.save.StoriesSaveService;

public final class SessionModule_Companion_ProvideStoriesSaveServiceFactoryFactory implements Factory<StoriesSaveService.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideStoriesSaveServiceFactoryFactory(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesSaveService.Factory get() {
    // The four providers are asked in the order Context, Gson, HtmlParser, Scheduler, which
    // matches the parameter order of provideStoriesSaveServiceFactory. Any reordering here must
    // keep matching that signature.
    return provideStoriesSaveServiceFactory(contextProvider.get(), gsonProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideStoriesSaveServiceFactoryFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideStoriesSaveServiceFactoryFactory(contextProvider, gsonProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  public static StoriesSaveService.Factory provideStoriesSaveServiceFactory(Context context,
      Gson gson, HtmlParser htmlParser, Scheduler backgroundScheduler) {
    // A null from the module is rejected with NullPointerException here instead of being passed on
    // to the injection site.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideStoriesSaveServiceFactory(context, gson, htmlParser, backgroundScheduler));
  }
}
