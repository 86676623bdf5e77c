/*
 * Supplies a MediaShowService.Factory for Dagger from MediaShowModule. Each get() resolves the
 * SessionService and background Scheduler providers, passes both to provideMediaShowServiceFactory
 * and rejects a null result. Nothing is cached, so repeated calls reach the module each time.
 */
package renlabex.data.service.media.show;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class MediaShowModule_ProvideMediaShowServiceFactoryFactory implements Factory<MediaShowService.Factory> {
  private final MediaShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Stores the module and both providers without calling them, so dependencies are first resolved
   * in get().
   */
  public MediaShowModule_ProvideMediaShowServiceFactoryFactory(MediaShowModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MediaShowService.Factory get() {
    // The session service is resolved before the scheduler. If either provider throws, the module
    // method is not called.
    return provideMediaShowServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static MediaShowModule_ProvideMediaShowServiceFactoryFactory create(
      MediaShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new MediaShowModule_ProvideMediaShowServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Usable without a factory instance when both dependencies are already in hand. A null from the
   * module raises NullPointerException.
   */
  public static MediaShowService.Factory provideMediaShowServiceFactory(MediaShowModule instance,
      SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaShowServiceFactory(sessionService, backgroundScheduler));
  }
}
