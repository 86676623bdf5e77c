/*
 * Supplies a MediaShowService.Factory to the dependency graph by passing a SessionService and a
 * background Scheduler, each read from its provider, to
 * MediaShowModule.provideMediaShowServiceFactory. Control runs from get() to the static
 * provideMediaShowServiceFactory and then to the module method. If the module returns null, a
 * NullPointerException is thrown rather than null being returned.
 */
package com.renlabex.education.android.data.service.media.show;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MediaShowModule_ProvideMediaShowServiceFactoryFactory implements Factory<MediaShowService.Factory> {
  // The same module object handles every get() call made on this instance.
  private final MediaShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public MediaShowModule_ProvideMediaShowServiceFactoryFactory(MediaShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MediaShowService.Factory get() {
    // Nothing is cached here: each call reads both providers again, session first, and asks the
    // module for a new result.
    return provideMediaShowServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static MediaShowModule_ProvideMediaShowServiceFactoryFactory create(MediaShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new MediaShowModule_ProvideMediaShowServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static MediaShowService.Factory provideMediaShowServiceFactory(MediaShowModule instance,
      SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaShowServiceFactory(sessionService, backgroundScheduler));
  }
}
