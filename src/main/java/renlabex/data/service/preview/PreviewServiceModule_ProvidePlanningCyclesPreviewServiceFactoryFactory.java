/*
 * Supplies a PlanningCyclesPreviewService.Factory from the stored PreviewServiceModule, giving its
 * providePlanningCyclesPreviewServiceFactory method the session service and background scheduler
 * taken from providers. create() and the constructor only capture the module and providers. The
 * work happens in get(), which resolves both providers each time and returns a null-checked
 * result.
 */
package renlabex.data.service.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class PreviewServiceModule_ProvidePlanningCyclesPreviewServiceFactoryFactory implements Factory<PlanningCyclesPreviewService.Factory> {
  /**
   * Held as a plain reference, not a provider, so every get() calls into the same module object.
   */
  private final PreviewServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public PreviewServiceModule_ProvidePlanningCyclesPreviewServiceFactoryFactory(
      PreviewServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public PlanningCyclesPreviewService.Factory get() {
    return providePlanningCyclesPreviewServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static PreviewServiceModule_ProvidePlanningCyclesPreviewServiceFactoryFactory create(
      PreviewServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new PreviewServiceModule_ProvidePlanningCyclesPreviewServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Callers that already hold the session service and scheduler can use this static method to skip
   * the providers; the module must still be supplied as instance.
   */
  public static PlanningCyclesPreviewService.Factory providePlanningCyclesPreviewServiceFactory(
      PreviewServiceModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.providePlanningCyclesPreviewServiceFactory(sessionService, backgroundScheduler));
  }
}
