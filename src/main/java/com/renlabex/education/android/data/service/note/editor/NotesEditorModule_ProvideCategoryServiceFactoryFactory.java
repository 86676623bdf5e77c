/*
 * Supplies a CategoryService.Factory by passing a SessionService and a background Scheduler to
 * NotesEditorModule.provideCategoryServiceFactory. Control runs from get() to the static
 * provideCategoryServiceFactory and then to the module. A null returned by the module becomes a
 * NullPointerException instead of reaching the caller.
 */
package com.renlabex.education.android.data.service.note.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.note.editor.category.CategoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotesEditorModule_ProvideCategoryServiceFactoryFactory implements Factory<CategoryService.Factory> {
  // The same module object serves every get() call on this instance.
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
    // Each call pulls fresh values from both providers and repeats the module call; any reuse of
    // the result depends on the caller or on the providers passed in.
    return provideCategoryServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static NotesEditorModule_ProvideCategoryServiceFactoryFactory create(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideCategoryServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  // Public and static, so code that holds both dependencies can call it without this class's
  // providers.
  public static CategoryService.Factory provideCategoryServiceFactory(NotesEditorModule instance,
      SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryServiceFactory(sessionService, backgroundScheduler));
  }
}
