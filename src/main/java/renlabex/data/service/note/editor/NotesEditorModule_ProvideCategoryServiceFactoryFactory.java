/*
 * Hands Dagger a CategoryService.Factory built by NotesEditorModule. get() takes a SessionService
 * and a background Scheduler from their providers and passes them, with the module, to the static
 * provideCategoryServiceFactory. That method calls the module and rejects a null result. No
 * instance is kept, so every get() reaches the providers and the module again.
 */
package renlabex.data.service.note.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.note.editor.category.CategoryService;
import renlabex.data.session.SessionService;

public final class NotesEditorModule_ProvideCategoryServiceFactoryFactory implements Factory<CategoryService.Factory> {
  private final NotesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public NotesEditorModule_ProvideCategoryServiceFactoryFactory(NotesEditorModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public CategoryService.Factory get() {
    // Java evaluates arguments left to right, so the session provider is asked before the
    // scheduler provider.
    return provideCategoryServiceFactory(
        module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static NotesEditorModule_ProvideCategoryServiceFactoryFactory create(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideCategoryServiceFactoryFactory(
        module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static CategoryService.Factory provideCategoryServiceFactory(
      NotesEditorModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
    // missing factory fails here and not where it is later used.
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryServiceFactory(sessionService, backgroundScheduler));
  }
}
