/*
 * Hands Dagger a NotesEditorDetailService.Factory that NotesEditorModule builds from a background
 * Scheduler alone, unlike the editor factories that also take a SessionService. get() resolves the
 * scheduler provider and passes it to the static provideNotesEditorDetailServiceFactory, which
 * calls the module and rejects a null result.
 */
package renlabex.data.service.note.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.note.editor.detail.NotesEditorDetailService;

public final class NotesEditorModule_ProvideNotesEditorDetailServiceFactoryFactory implements Factory<NotesEditorDetailService.Factory> {
  private final NotesEditorModule module;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public NotesEditorModule_ProvideNotesEditorDetailServiceFactoryFactory(
      NotesEditorModule module, Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesEditorDetailService.Factory get() {
    // No instance is retained, so every call reaches the scheduler provider and the module afresh.
    return provideNotesEditorDetailServiceFactory(module, backgroundSchedulerProvider.get());
  }

  public static NotesEditorModule_ProvideNotesEditorDetailServiceFactoryFactory create(
      NotesEditorModule module, Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideNotesEditorDetailServiceFactoryFactory(module, backgroundSchedulerProvider);
  }

  public static NotesEditorDetailService.Factory provideNotesEditorDetailServiceFactory(
      NotesEditorModule instance, Scheduler backgroundScheduler) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorDetailServiceFactory(backgroundScheduler));
  }
}
