/*
 * Supplies a NotesEditorCategoryService.Factory by passing a SessionService and a background
 * Scheduler to NotesEditorModule.provideNotesEditorCategoryServiceFactory. get() resolves both
 * providers and forwards to the static method, which calls the module and throws
 * NullPointerException on a null result. Its inputs and flow match the CategoryService.Factory
 * provider in this package, but the type it provides differs.
 */
package com.renlabex.education.android.data.service.note.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.note.editor.category.NotesEditorCategoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotesEditorModule_ProvideNotesEditorCategoryServiceFactoryFactory implements Factory<NotesEditorCategoryService.Factory> {
  private final NotesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  // Keeps the providers for later; nothing is resolved at construction time.
  public NotesEditorModule_ProvideNotesEditorCategoryServiceFactoryFactory(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesEditorCategoryService.Factory get() {
    // Session provider is read before scheduler provider, and the module is called once for each
    // get().
    return provideNotesEditorCategoryServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static NotesEditorModule_ProvideNotesEditorCategoryServiceFactoryFactory create(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideNotesEditorCategoryServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  // Usable directly with ready values; the null check still applies.
  public static NotesEditorCategoryService.Factory provideNotesEditorCategoryServiceFactory(
      NotesEditorModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorCategoryServiceFactory(sessionService, backgroundScheduler));
  }
}
