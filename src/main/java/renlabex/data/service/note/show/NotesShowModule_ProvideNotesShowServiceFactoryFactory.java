/*
 * Supplies NotesShowService.Factory by feeding NotesShowModule.provideNotesShowServiceFactory six
 * values: a session service, a comments-service factory, an Android Context, an HtmlParser, a Gson
 * instance and a background Scheduler. Construction only records the module and the six providers.
 * get() resolves all of them in declaration order and passes them through the static proxy, which
 * rejects a null result. Each get() calls the module method afresh, since no result is kept
 * between calls.
 */
package renlabex.data.service.note.show;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.service.note.show.comments.NotesShowCommentsServiceInternal;
import renlabex.data.session.SessionService;

public final class NotesShowModule_ProvideNotesShowServiceFactoryFactory implements Factory<NotesShowService.Factory> {
  private final NotesShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * The comments dependency arrives as a factory, not as a service, so the module receives
   * something that creates comment services rather than one fixed instance.
   */
  private final Provider<NotesShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider;

  /**
   * An Android Context handed straight to the module. Which context this is depends on the binding
   * that provides it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public NotesShowModule_ProvideNotesShowServiceFactoryFactory(NotesShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<NotesShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider,
      Provider<Context> contextProvider,
      Provider<HtmlParser> htmlParserProvider,
      Provider<Gson> gsonProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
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
    // Every call resolves all six providers, in the order listed, before the module method runs.
    // An exception from any provider ends the call without reaching the module.
    return provideNotesShowServiceFactory(
        module,
        sessionServiceProvider.get(),
        commentsServiceFactoryProvider.get(),
        contextProvider.get(),
        htmlParserProvider.get(),
        gsonProvider.get(),
        backgroundSchedulerProvider.get());
  }

  public static NotesShowModule_ProvideNotesShowServiceFactoryFactory create(NotesShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<NotesShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider,
      Provider<Context> contextProvider,
      Provider<HtmlParser> htmlParserProvider,
      Provider<Gson> gsonProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesShowModule_ProvideNotesShowServiceFactoryFactory(
        module,
        sessionServiceProvider,
        commentsServiceFactoryProvider,
        contextProvider,
        htmlParserProvider,
        gsonProvider,
        backgroundSchedulerProvider);
  }

  /** Proxies {@link NotesShowModule#provideNotesShowServiceFactory} */
  public static NotesShowService.Factory provideNotesShowServiceFactory(NotesShowModule instance,
      SessionService sessionService,
      NotesShowCommentsServiceInternal.Factory commentsServiceFactory,
      Context context,
      HtmlParser htmlParser,
      Gson gson,
      Scheduler backgroundScheduler) {
    // A null from the module method is turned into a NullPointerException, while a non-null
    // factory is returned unchanged.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNotesShowServiceFactory(
            sessionService,
            commentsServiceFactory,
            context,
            htmlParser,
            gson,
            backgroundScheduler));
  }
}
