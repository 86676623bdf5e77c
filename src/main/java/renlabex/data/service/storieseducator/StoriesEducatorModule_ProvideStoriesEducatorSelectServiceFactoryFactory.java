/*
 * Builds a StoriesEducatorSelectService.Factory from StoriesEducatorModule, which needs a
 * SessionService, an Android Context, an HtmlParser and a background Scheduler. The module and the
 * four providers are held as given, and nothing is requested from them until get() runs. get()
 * resolves all four dependencies and passes them to the static provide method. That method calls
 * the module and refuses a null return, so the injected value is always a real factory.
 */
package renlabex.data.service.storieseducator;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.session.SessionService;

public final class StoriesEducatorModule_ProvideStoriesEducatorSelectServiceFactoryFactory implements Factory<StoriesEducatorSelectService.Factory> {
  private final StoriesEducatorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEducatorModule_ProvideStoriesEducatorSelectServiceFactoryFactory(
      StoriesEducatorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.contextProvider = contextProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEducatorSelectService.Factory get() {
    // Every provider is read on each call, in the order session, context, parser, scheduler, which
    // matches the module method's parameters. This class adds no caching, so whether the same
    // factory comes back depends on the providers and the module.
    return provideStoriesEducatorSelectServiceFactory(module, sessionServiceProvider.get(), contextProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEducatorModule_ProvideStoriesEducatorSelectServiceFactoryFactory create(
      StoriesEducatorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEducatorModule_ProvideStoriesEducatorSelectServiceFactoryFactory(module, sessionServiceProvider, contextProvider, htmlParserProvider, backgroundSchedulerProvider);
  }

  /**
   * Throws NullPointerException through checkNotNullFromProvides when the module yields null.
   */
  public static StoriesEducatorSelectService.Factory provideStoriesEducatorSelectServiceFactory(
      StoriesEducatorModule instance, SessionService sessionService, Context context,
      HtmlParser htmlParser, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEducatorSelectServiceFactory(sessionService, context, htmlParser, backgroundScheduler));
  }
}
