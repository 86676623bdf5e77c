/*
 * Produces a NotesPreviewService.Factory by handing the session service and background scheduler
 * to PreviewServiceModule.provideNotesPreviewServiceFactory. The providers are kept unresolved
 * until get(), which reads both each time and delegates to the static method, the same path a
 * caller can use directly with ready values.
 */
package com.renlabex.education.android.data.service.preview;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class PreviewServiceModule_ProvideNotesPreviewServiceFactoryFactory implements Factory<NotesPreviewService.Factory> {
  private final PreviewServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Assignment only; neither provider is read here, so a dependency that cannot be built shows up
   * only on the first get().
   */
  public PreviewServiceModule_ProvideNotesPreviewServiceFactoryFactory(PreviewServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesPreviewService.Factory get() {
    return provideNotesPreviewServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static PreviewServiceModule_ProvideNotesPreviewServiceFactoryFactory create(
      PreviewServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Equivalent to calling the constructor with the same three arguments.
    return new PreviewServiceModule_ProvideNotesPreviewServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static NotesPreviewService.Factory provideNotesPreviewServiceFactory(
      PreviewServiceModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // Throws NullPointerException through checkNotNullFromProvides if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesPreviewServiceFactory(sessionService, backgroundScheduler));
  }
}
