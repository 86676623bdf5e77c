/*
 * Hands Dagger a NotesEditorInformationService.Factory, a type from this same package, which
 * NotesEditorModule builds from a SessionService and a background Scheduler. get() resolves both
 * providers, session first, and delegates to the static
 * provideNotesEditorInformationServiceFactory, which forwards to the module and null-checks the
 * result. The class keeps only the module and the two providers, so repeated get() calls repeat
 * the whole lookup.
 */
package renlabex.data.service.note.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class NotesEditorModule_ProvideNotesEditorInformationServiceFactoryFactory implements Factory<NotesEditorInformationService.Factory> {
  private final NotesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public NotesEditorModule_ProvideNotesEditorInformationServiceFactoryFactory(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesEditorInformationService.Factory get() {
    return provideNotesEditorInformationServiceFactory(
        module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  /**
   * Equivalent to the constructor; it fetches nothing from the providers.
   */
  public static NotesEditorModule_ProvideNotesEditorInformationServiceFactoryFactory create(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideNotesEditorInformationServiceFactoryFactory(
        module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static NotesEditorInformationService.Factory provideNotesEditorInformationServiceFactory(
      NotesEditorModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null from the module ends as NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorInformationServiceFactory(sessionService, backgroundScheduler));
  }
}
