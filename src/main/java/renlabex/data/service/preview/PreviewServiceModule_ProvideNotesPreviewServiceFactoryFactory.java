/*
 * Supplies a NotesPreviewService.Factory by taking the session service and background scheduler
 * from their providers and calling provideNotesPreviewServiceFactory on the stored
 * PreviewServiceModule. It has the same shape as the moments and planning-cycles factories in this
 * package, differing only in the factory type and module method it uses. The module object is set
 * once, and the providers are read on each get().
 */
package renlabex.data.service.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class PreviewServiceModule_ProvideNotesPreviewServiceFactoryFactory implements Factory<NotesPreviewService.Factory> {
  private final PreviewServiceModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public PreviewServiceModule_ProvideNotesPreviewServiceFactoryFactory(PreviewServiceModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesPreviewService.Factory get() {
    // Both providers are resolved left to right before the module runs; an exception from either
    // stops the module call.
    return provideNotesPreviewServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static PreviewServiceModule_ProvideNotesPreviewServiceFactoryFactory create(
      PreviewServiceModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new PreviewServiceModule_ProvideNotesPreviewServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static NotesPreviewService.Factory provideNotesPreviewServiceFactory(
      PreviewServiceModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null module result becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesPreviewServiceFactory(sessionService, backgroundScheduler));
  }
}
