/*
 * Supplies a ContentActivityService by taking a SessionService and a background Scheduler from
 * their providers and forwarding them to
 * ContentActivityServiceModule.provideContentActivityService. Nothing is resolved at construction.
 * Each get call resolves both providers and calls the module method again.
 */
package renlabex.data.service.content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class ContentActivityServiceModule_ProvideContentActivityServiceFactory implements Factory<ContentActivityService> {
  private final ContentActivityServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * The module is stored without a null check, so a null module fails with a NullPointerException
   * only when get is first called.
   */
  public ContentActivityServiceModule_ProvideContentActivityServiceFactory(
      ContentActivityServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ContentActivityService get() {
    // Delegates to the static method, so the same null check covers both the provider path and
    // direct calls.
    return provideContentActivityService(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ContentActivityServiceModule_ProvideContentActivityServiceFactory create(
      ContentActivityServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ContentActivityServiceModule_ProvideContentActivityServiceFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static ContentActivityService provideContentActivityService(
      ContentActivityServiceModule module, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideContentActivityService(sessionService, backgroundScheduler));
  }
}
