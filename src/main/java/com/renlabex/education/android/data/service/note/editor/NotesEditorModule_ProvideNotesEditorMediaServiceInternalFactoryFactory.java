/*
 * Supplies NotesEditorMediaServiceInternal.Factory objects. It takes a SessionService and a
 * background Scheduler from their providers and passes both to
 * NotesEditorModule.provideNotesEditorMediaServiceInternalFactory. The instance path (create, then
 * get) and the static provide method both end in the same module call and the same null check.
 */
package com.renlabex.education.android.data.service.note.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaServiceInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class NotesEditorModule_ProvideNotesEditorMediaServiceInternalFactoryFactory implements Factory<NotesEditorMediaServiceInternal.Factory> {
  private final NotesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * The constructor only stores the providers and resolves nothing until get(), so building this
   * object creates no session and no scheduler.
   */
  public NotesEditorModule_ProvideNotesEditorMediaServiceInternalFactoryFactory(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesEditorMediaServiceInternal.Factory get() {
    // Each call resolves both providers again, the session first and then the scheduler, and asks
    // the module again; no result is kept here.
    return provideNotesEditorMediaServiceInternalFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static NotesEditorModule_ProvideNotesEditorMediaServiceInternalFactoryFactory create(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideNotesEditorMediaServiceInternalFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static NotesEditorMediaServiceInternal.Factory provideNotesEditorMediaServiceInternalFactory(
      NotesEditorModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorMediaServiceInternalFactory(sessionService, backgroundScheduler));
  }
}
