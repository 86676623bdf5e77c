/*
 * Hands Dagger a NotesEditorCategoryService.Factory. This is a different type from the
 * CategoryService.Factory provided alongside it, though both are built from a SessionService and a
 * background Scheduler. get() resolves those two providers and passes them to the static
 * provideNotesEditorCategoryServiceFactory, which asks NotesEditorModule and null-checks the
 * answer. Nothing is cached between calls.
 */
package renlabex.data.service.note.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.note.editor.category.NotesEditorCategoryService;
import renlabex.data.session.SessionService;

public final class NotesEditorModule_ProvideNotesEditorCategoryServiceFactoryFactory implements Factory<NotesEditorCategoryService.Factory> {
  private final NotesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Held as a provider rather than as a Scheduler, so the lookup waits until get() is called.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public NotesEditorModule_ProvideNotesEditorCategoryServiceFactoryFactory(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesEditorCategoryService.Factory get() {
    return provideNotesEditorCategoryServiceFactory(
        module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static NotesEditorModule_ProvideNotesEditorCategoryServiceFactoryFactory create(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideNotesEditorCategoryServiceFactoryFactory(
        module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static NotesEditorCategoryService.Factory provideNotesEditorCategoryServiceFactory(
      NotesEditorModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null return from the module surfaces as NullPointerException here rather than as a null
    // binding later.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorCategoryServiceFactory(sessionService, backgroundScheduler));
  }
}
