/*
 * Supplies a PreviewIndexDisplayService.Factory by calling PreviewIndexDisplayServiceModule with a
 * SessionService and a background Scheduler. Construction only stores the module and the two
 * providers, so neither dependency is resolved until get() runs. get() fetches both dependencies
 * and forwards them to the static provide method, where the module call and the null check happen.
 */
package renlabex.data.service.preview.display;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class PreviewIndexDisplayServiceModule_ProvidePreviewIndexDisplayServiceFactoryFactory implements Factory<PreviewIndexDisplayService.Factory> {
  private final PreviewIndexDisplayServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public PreviewIndexDisplayServiceModule_ProvidePreviewIndexDisplayServiceFactoryFactory(
      PreviewIndexDisplayServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public PreviewIndexDisplayService.Factory get() {
    // Every call fetches both dependencies again, the session service before the scheduler because
    // Java evaluates arguments left to right; nothing is cached here.
    return providePreviewIndexDisplayServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static PreviewIndexDisplayServiceModule_ProvidePreviewIndexDisplayServiceFactoryFactory create(
      PreviewIndexDisplayServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new PreviewIndexDisplayServiceModule_ProvidePreviewIndexDisplayServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Static, so the module call can be made without a factory instance; checkNotNullFromProvides
   * throws NullPointerException if the module returns null.
   */
  public static PreviewIndexDisplayService.Factory providePreviewIndexDisplayServiceFactory(
      PreviewIndexDisplayServiceModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.providePreviewIndexDisplayServiceFactory(sessionService, backgroundScheduler));
  }
}
