/*
 * Supplies a MomentsShowLikesService.Factory for Dagger by passing a resolved SessionService and
 * background Scheduler to MomentsShowModule.provideMomentsShowLikesServiceFactory. get() and
 * create() work from the same stored fields, and a null from the module is rejected.
 */
package renlabex.data.service.moment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class MomentsShowModule_ProvideMomentsShowLikesServiceFactoryFactory implements Factory<MomentsShowLikesService.Factory> {
  private final MomentsShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Providers are stored rather than called, so construction does no work and dependencies are
   * resolved on each get().
   */
  public MomentsShowModule_ProvideMomentsShowLikesServiceFactoryFactory(
      MomentsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MomentsShowLikesService.Factory get() {
    // Each call resolves both providers afresh and calls the module again, because this class
    // keeps no instance between calls.
    return provideMomentsShowLikesServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static MomentsShowModule_ProvideMomentsShowLikesServiceFactoryFactory create(
      MomentsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new MomentsShowModule_ProvideMomentsShowLikesServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * A null module result becomes a NullPointerException from checkNotNullFromProvides.
   */
  public static MomentsShowLikesService.Factory provideMomentsShowLikesServiceFactory(
      MomentsShowModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideMomentsShowLikesServiceFactory(sessionService, backgroundScheduler));
  }
}
