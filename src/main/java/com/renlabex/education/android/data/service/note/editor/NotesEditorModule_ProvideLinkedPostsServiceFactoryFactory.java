/*
 * Supplies a NotesEditorLinkedPostsService.Factory by passing a SessionService and a background
 * Scheduler to NotesEditorModule.provideLinkedPostsServiceFactory. Control runs from get() through
 * the static provideLinkedPostsServiceFactory to the module. A null return from the module is
 * rejected with a NullPointerException.
 */
package com.renlabex.education.android.data.service.note.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.note.editor.linkedposts.NotesEditorLinkedPostsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotesEditorModule_ProvideLinkedPostsServiceFactoryFactory implements Factory<NotesEditorLinkedPostsService.Factory> {
  private final NotesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  // Stores the module and both providers without calling them; dependencies resolve only when
  // get() runs.
  public NotesEditorModule_ProvideLinkedPostsServiceFactoryFactory(NotesEditorModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesEditorLinkedPostsService.Factory get() {
    // Reads the session provider, then the scheduler provider, then calls the module; the result
    // is built anew on every call.
    return provideLinkedPostsServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static NotesEditorModule_ProvideLinkedPostsServiceFactoryFactory create(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideLinkedPostsServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  // Same work as get() but with values supplied directly, bypassing the providers.
  public static NotesEditorLinkedPostsService.Factory provideLinkedPostsServiceFactory(
      NotesEditorModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideLinkedPostsServiceFactory(sessionService, backgroundScheduler));
  }
}
