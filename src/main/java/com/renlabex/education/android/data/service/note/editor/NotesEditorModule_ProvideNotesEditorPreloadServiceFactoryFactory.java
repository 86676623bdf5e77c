/*
 * Supplies NotesEditorPreloadService.Factory objects from
 * NotesEditorModule.provideNotesEditorPreloadServiceFactory. It feeds that method a
 * NotesEditorService.Factory, a SessionService and a background Scheduler, each taken from a
 * provider. The editor-service factory it takes is the same type that
 * NotesEditorModule_ProvideNotesEditorServiceFactoryFactory yields. Both create-then-get and the
 * static provide method reach the same module call and the same null check.
 */
package com.renlabex.education.android.data.service.note.editor;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class NotesEditorModule_ProvideNotesEditorPreloadServiceFactoryFactory implements Factory<NotesEditorPreloadService.Factory> {
  private final NotesEditorModule module;

  private final Provider<NotesEditorService.Factory> notesEditorServiceFactoryProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Providers are stored, not called, so no dependency is built while this object is constructed;
   * a null provider only fails later, in get().
   */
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
    // Arguments are evaluated left to right, so on every call the editor-service factory is
    // resolved before the session and the scheduler; nothing is cached here.
    return provideNotesEditorPreloadServiceFactory(module, notesEditorServiceFactoryProvider.get(), sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static NotesEditorModule_ProvideNotesEditorPreloadServiceFactoryFactory create(
      NotesEditorModule module,
      Provider<NotesEditorService.Factory> notesEditorServiceFactoryProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideNotesEditorPreloadServiceFactoryFactory(module, notesEditorServiceFactoryProvider, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static NotesEditorPreloadService.Factory provideNotesEditorPreloadServiceFactory(
      NotesEditorModule instance, NotesEditorService.Factory notesEditorServiceFactory,
      SessionService sessionService, Scheduler backgroundScheduler) {
    // A null from the module method becomes a NullPointerException here rather than a null
    // binding.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorPreloadServiceFactory(notesEditorServiceFactory, sessionService, backgroundScheduler));
  }
}
