/*
 * Supplies a MomentsShowUsersService.Factory for Dagger from MomentsShowModule. Each get()
 * resolves a SessionService and a background Scheduler and forwards them to
 * provideMomentsShowUsersServiceFactory. A null from the module is rejected, and no result is
 * cached here.
 */
package renlabex.data.service.moment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class MomentsShowModule_ProvideMomentsShowUsersServiceFactoryFactory implements Factory<MomentsShowUsersService.Factory> {
  private final MomentsShowModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Stores references only, and the providers are first called from get().
   */
  public MomentsShowModule_ProvideMomentsShowUsersServiceFactoryFactory(
      MomentsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public MomentsShowUsersService.Factory get() {
    // The session service is obtained before the scheduler. Each call reaches the module again
    // instead of returning an earlier factory.
    return provideMomentsShowUsersServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static MomentsShowModule_ProvideMomentsShowUsersServiceFactoryFactory create(
      MomentsShowModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new MomentsShowModule_ProvideMomentsShowUsersServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so both get()
   * and direct callers see only non-null factories.
   */
  public static MomentsShowUsersService.Factory provideMomentsShowUsersServiceFactory(
      MomentsShowModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideMomentsShowUsersServiceFactory(sessionService, backgroundScheduler));
  }
}
