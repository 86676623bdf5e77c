/*
 * Supplies a ChannelPostsEditorContentService.Factory. It collects an Android Context, a
 * SessionService, an HtmlParser and a background Scheduler from their providers and passes them to
 * ChannelPostsEditorModule. The constructor and create keep only references. All four dependencies
 * are resolved inside get on each call.
 * ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory consumes the same
 * factory type through one of its providers.
 */
package renlabex.data.service.feature.messages.editor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.service.feature.messages.editor.content.ChannelPostsEditorContentService;
import renlabex.data.session.SessionService;

public final class ChannelPostsEditorModule_ProvideChannelPostsEditorContentServiceFactoryFactory implements Factory<ChannelPostsEditorContentService.Factory> {
  private final ChannelPostsEditorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Holds the four providers unresolved, so the Context and the other dependencies are not
   * requested until get runs.
   */
  public ChannelPostsEditorModule_ProvideChannelPostsEditorContentServiceFactoryFactory(
      ChannelPostsEditorModule module,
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
  public ChannelPostsEditorContentService.Factory get() {
    // Order of resolution is Context, session service, HTML parser, then scheduler. Each get
    // repeats all four lookups and calls the module again.
    return provideChannelPostsEditorContentServiceFactory(
        module,
        contextProvider.get(),
        sessionServiceProvider.get(),
        htmlParserProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static ChannelPostsEditorModule_ProvideChannelPostsEditorContentServiceFactoryFactory create(
      ChannelPostsEditorModule module,
      Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelPostsEditorModule_ProvideChannelPostsEditorContentServiceFactoryFactory(
        module,
        contextProvider,
        sessionServiceProvider,
        htmlParserProvider,
        backgroundSchedulerProvider);
  }

  /**
   * Static variant taking concrete instances. It lets callers that already hold a Context and the
   * other services skip the providers.
   */
  public static ChannelPostsEditorContentService.Factory provideChannelPostsEditorContentServiceFactory(
      ChannelPostsEditorModule instance,
      Context context,
      SessionService sessionService,
      HtmlParser htmlParser,
      Scheduler backgroundScheduler) {
    // A null result from the module raises a NullPointerException here, so no null factory
    // escapes.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsEditorContentServiceFactory(context, sessionService, htmlParser, backgroundScheduler));
  }
}
