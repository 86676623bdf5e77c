/*
 * Supplies the StoriesShowService.Factory, the widest binding among these files. StoriesShowModule
 * builds it from seven dependencies: a SessionService, a comments service factory, an
 * AudioRecordingService, a Context, an HtmlParser, a Gson instance and a background Scheduler. The
 * constructor and create() only store the module and the seven providers. get() resolves them all
 * and forwards them to the static method, which calls the module and rejects null. The comments
 * factory can come from the comments factory class in this package, so one get() here can also run
 * that module method. No result is cached.
 */
package com.renlabex.education.android.data.service.story.show;

import android.content.Context;

import com.google.gson.Gson;
import com.renlabex.common.android.data.service.media.AudioRecordingService;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.service.story.show.comments.StoriesShowCommentsServiceInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesShowModule_ProvideStoriesShowServiceFactoryFactory implements Factory<StoriesShowService.Factory> {
  private final StoriesShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Holds a provider of the comments factory type, not of a comments service itself.
   */
  private final Provider<StoriesShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider;

  private final Provider<AudioRecordingService> audioRecordingServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * The parameter order must match the module method. The seven provider types all differ, so a
   * swapped argument fails to compile instead of passing a wrong value.
   */
  public StoriesShowModule_ProvideStoriesShowServiceFactoryFactory(StoriesShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<StoriesShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider,
      Provider<AudioRecordingService> audioRecordingServiceProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.commentsServiceFactoryProvider = commentsServiceFactoryProvider;
    this.audioRecordingServiceProvider = audioRecordingServiceProvider;
    this.contextProvider = contextProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesShowService.Factory get() {
    // All seven providers are called in parameter order on every get(); an exception from any of
    // them aborts the call before the module is reached.
    return provideStoriesShowServiceFactory(module, sessionServiceProvider.get(), commentsServiceFactoryProvider.get(), audioRecordingServiceProvider.get(), contextProvider.get(), htmlParserProvider.get(), gsonProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesShowModule_ProvideStoriesShowServiceFactoryFactory create(
      StoriesShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<StoriesShowCommentsServiceInternal.Factory> commentsServiceFactoryProvider,
      Provider<AudioRecordingService> audioRecordingServiceProvider,
      Provider<Context> contextProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Gson> gsonProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesShowModule_ProvideStoriesShowServiceFactoryFactory(module, sessionServiceProvider, commentsServiceFactoryProvider, audioRecordingServiceProvider, contextProvider, htmlParserProvider, gsonProvider, backgroundSchedulerProvider);
  }

  public static StoriesShowService.Factory provideStoriesShowServiceFactory(StoriesShowModule instance,
      SessionService sessionService,
      StoriesShowCommentsServiceInternal.Factory commentsServiceFactory,
      AudioRecordingService audioRecordingService, Context context, HtmlParser htmlParser,
      Gson gson, Scheduler backgroundScheduler) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesShowServiceFactory(sessionService, commentsServiceFactory, audioRecordingService, context, htmlParser, gson, backgroundScheduler));
  }
}
