/*
 * Hands Dagger a NotesEditorPreloadService.Factory that NotesEditorModule builds from another
 * factory, NotesEditorService.Factory, plus a SessionService and a background Scheduler. get()
 * resolves the three providers in that order and passes them to the static
 * provideNotesEditorPreloadServiceFactory, which forwards to the module and null-checks the
 * result. The editor service factory comes through a provider, so whatever builds it runs only
 * when get() is called, not when this class is constructed.
 */
package renlabex.data.service.note.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.session.SessionService;

public final class NotesEditorModule_ProvideNotesEditorPreloadServiceFactoryFactory implements Factory<NotesEditorPreloadService.Factory> {
  private final NotesEditorModule module;

  /**
   * Yields the NotesEditorService.Factory that the preload factory is built on; it is resolved
   * afresh on every get().
   */
  private final Provider<NotesEditorService.Factory> notesEditorServiceFactoryProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public NotesEditorModule_ProvideNotesEditorPreloadServiceFactoryFactory(
      NotesEditorModule module,
      Provider<NotesEditorService.Factory> notesEditorServiceFactoryProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.notesEditorServiceFactoryProvider = notesEditorServiceFactoryProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesEditorPreloadService.Factory get() {
    return provideNotesEditorPreloadServiceFactory(
        module, notesEditorServiceFactoryProvider.get(), sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static NotesEditorModule_ProvideNotesEditorPreloadServiceFactoryFactory create(
      NotesEditorModule module,
      Provider<NotesEditorService.Factory> notesEditorServiceFactoryProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideNotesEditorPreloadServiceFactoryFactory(
        module, notesEditorServiceFactoryProvider, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static NotesEditorPreloadService.Factory provideNotesEditorPreloadServiceFactory(
      NotesEditorModule instance, NotesEditorService.Factory notesEditorServiceFactory,
      SessionService sessionService, Scheduler backgroundScheduler) {
    // The module receives the editor service factory first, then the session and the scheduler; a
    // null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorPreloadServiceFactory(notesEditorServiceFactory, sessionService, backgroundScheduler));
  }
}
