/*
 * Hands Dagger a NotesEditorMediaServiceInternal.Factory that NotesEditorModule builds from a
 * SessionService and a background Scheduler. get() resolves the two providers and passes them to
 * the static provideNotesEditorMediaServiceInternalFactory, which calls the module and rejects a
 * null result. The providers stay unresolved until get(), so any failure in the session or
 * scheduler bindings shows up at get() time, not when this class is constructed.
 */
package renlabex.data.service.note.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.note.editor.media.NotesEditorMediaServiceInternal;
import renlabex.data.session.SessionService;

public final class NotesEditorModule_ProvideNotesEditorMediaServiceInternalFactoryFactory implements Factory<NotesEditorMediaServiceInternal.Factory> {
  private final NotesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Stored as a provider, so the scheduler is looked up on every get() call rather than once.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public NotesEditorModule_ProvideNotesEditorMediaServiceInternalFactoryFactory(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesEditorMediaServiceInternal.Factory get() {
    return provideNotesEditorMediaServiceInternalFactory(
        module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static NotesEditorModule_ProvideNotesEditorMediaServiceInternalFactoryFactory create(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideNotesEditorMediaServiceInternalFactoryFactory(
        module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static NotesEditorMediaServiceInternal.Factory provideNotesEditorMediaServiceInternalFactory(
      NotesEditorModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // Can be called directly with concrete arguments; a null from the module becomes
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorMediaServiceInternalFactory(sessionService, backgroundScheduler));
  }
}
