/*
 * Creates a PlanningCyclesPreviewService.Factory for injection from the session service and
 * background scheduler, delegating construction to the matching method on a held
 * PreviewServiceModule. get() resolves both providers anew each time and passes them, with the
 * module, to the static provide method, which rejects a null result.
 */
package com.renlabex.education.android.data.service.preview;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class PreviewServiceModule_ProvidePlanningCyclesPreviewServiceFactoryFactory implements Factory<PlanningCyclesPreviewService.Factory> {
  /**
   * Stored as given and reused for every get(); if it is null, the first get() fails when the
   * static method calls through it.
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
    // Two provider lookups per call, session before scheduler.
    return providePlanningCyclesPreviewServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static PreviewServiceModule_ProvidePlanningCyclesPreviewServiceFactoryFactory create(
      PreviewServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new PreviewServiceModule_ProvidePlanningCyclesPreviewServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static PlanningCyclesPreviewService.Factory providePlanningCyclesPreviewServiceFactory(
      PreviewServiceModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // Reachable without a factory object; the return value passes through
    // checkNotNullFromProvides, which throws on null.
    return Preconditions.checkNotNullFromProvides(instance.providePlanningCyclesPreviewServiceFactory(sessionService, backgroundScheduler));
  }
}
