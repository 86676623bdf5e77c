/*
 * Supplies the StoriesShowService.Factory by gathering eight dependencies from providers and
 * passing them to StoriesShowModule: a session service, the comments and likes factories, audio
 * recording, an Android Context, an HTML parser, Gson and a background Scheduler. Control runs
 * from get() to the static helper to the module method, and the helper checks that the result is
 * not null. Each call repeats the whole resolution, so this class holds providers only and never
 * keeps a built object.
 */
package renlabex.data.service.story.show;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.service.media.AudioRecordingService;
import renlabex.data.service.story.show.comments.StoriesShowCommentsServiceInternal;
import renlabex.data.session.SessionService;

public final class StoriesShowModule_ProvideStoriesShowServiceFactoryFactory implements Factory<StoriesShowService.Factory> {
  private final StoriesShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Yields the same internal comments factory type that
   * StoriesShowModule_ProvideStoriesShowCommentsServiceFactory supplies.
   */
  private final Provider<StoriesShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider;

  private final Provider<StoriesShowLikesService.Factory> likesServiceFactoryProvider;

  private final Provider<AudioRecordingService> audioRecordingServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get() runs, and
   * constructing this object does nothing beyond assigning fields.
   */
  public StoriesShowModule_ProvideStoriesShowServiceFactoryFactory(StoriesShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<StoriesShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider,
      Provider<StoriesShowLikesService.Factory> likesServiceFactoryProvider,
      Provider<AudioRecordingService> audioRecordingServiceProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.commentsServiceFactoryProvider = commentsServiceFactoryProvider;
    this.likesServiceFactoryProvider = likesServiceFactoryProvider;
    this.audioRecordingServiceProvider = audioRecordingServiceProvider;
    this.contextProvider = contextProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesShowService.Factory get() {
    // The nine arguments are evaluated left to right, so dependencies are resolved in declared
    // order from session service to scheduler, and a failure in one leaves the later providers
    // unasked. The comments and likes factories are fetched fresh on each call.
    return provideStoriesShowServiceFactory(module, sessionServiceProvider.get(), commentsServiceFactoryProvider.get(), likesServiceFactoryProvider.get(), audioRecordingServiceProvider.get(), contextProvider.get(), htmlParserProvider.get(), gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  /**
   * Static entry equivalent to the constructor, taking the module and the eight providers in the
   * same order.
   */
  public static StoriesShowModule_ProvideStoriesShowServiceFactoryFactory create(
      StoriesShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<StoriesShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider,
      Provider<StoriesShowLikesService.Factory> likesServiceFactoryProvider,
      Provider<AudioRecordingService> audioRecordingServiceProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesShowModule_ProvideStoriesShowServiceFactoryFactory(module, sessionServiceProvider, commentsServiceFactoryProvider, likesServiceFactoryProvider, audioRecordingServiceProvider, contextProvider, htmlParserProvider, gsonProvider, backgroundSchedulerProvider);
  }

  /**
   * Lets code that already holds the resolved dependencies build the factory without any
   * providers; a null from the module method becomes a NullPointerException.
   */
  public static StoriesShowService.Factory provideStoriesShowServiceFactory(
      StoriesShowModule instance, SessionService sessionService,
      StoriesShowCommentsServiceInternal.Factory commentsServiceFactory,
      StoriesShowLikesService.Factory likesServiceFactory,
      AudioRecordingService audioRecordingService, Context context, HtmlParser htmlParser,
      Gson gson, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesShowServiceFactory(sessionService, commentsServiceFactory, likesServiceFactory, audioRecordingService, context, htmlParser, gson, backgroundScheduler));
  }
}
