/*
 * Supplies a NotesEditorDetailService.Factory by passing only a background Scheduler to
 * NotesEditorModule.provideNotesEditorDetailServiceFactory. get() reads the scheduler provider and
 * forwards to the static method, which calls the module and throws NullPointerException if the
 * module returns null.
 */
package com.renlabex.education.android.data.service.note.editor;

import com.renlabex.education.android.data.service.note.editor.detail.NotesEditorDetailService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotesEditorModule_ProvideNotesEditorDetailServiceFactoryFactory implements Factory<NotesEditorDetailService.Factory> {
  private final NotesEditorModule module;

  // Sole dependency; no session service is involved in building this result.
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public NotesEditorModule_ProvideNotesEditorDetailServiceFactoryFactory(NotesEditorModule module,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesEditorDetailService.Factory get() {
    // Reads the scheduler and asks the module for a new result on every call.
    return provideNotesEditorDetailServiceFactory(module, backgroundSchedulerProvider.get());
  }

  public static NotesEditorModule_ProvideNotesEditorDetailServiceFactoryFactory create(
      NotesEditorModule module, Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideNotesEditorDetailServiceFactoryFactory(module, backgroundSchedulerProvider);
  }

  // Callable with a scheduler in hand, without any provider.
  public static NotesEditorDetailService.Factory provideNotesEditorDetailServiceFactory(
      NotesEditorModule instance, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorDetailServiceFactory(backgroundScheduler));
  }
}
