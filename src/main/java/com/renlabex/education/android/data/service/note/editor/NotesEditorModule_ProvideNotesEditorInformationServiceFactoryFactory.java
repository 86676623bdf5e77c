/*
 * Supplies a NotesEditorInformationService.Factory by passing a SessionService and a background
 * Scheduler to NotesEditorModule.provideNotesEditorInformationServiceFactory. The provided type
 * lives in this same package, so no import is needed for it. get() resolves both providers and
 * delegates to the static method, which calls the module and converts a null result into a
 * NullPointerException.
 */
package com.renlabex.education.android.data.service.note.editor;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotesEditorModule_ProvideNotesEditorInformationServiceFactoryFactory implements Factory<NotesEditorInformationService.Factory> {
  private final NotesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  // Holds the providers unresolved until get() asks for them.
  public NotesEditorModule_ProvideNotesEditorInformationServiceFactoryFactory(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesEditorInformationService.Factory get() {
    // Session provider first, then scheduler; the module is invoked on each call, so results are
    // not shared between calls here.
    return provideNotesEditorInformationServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static NotesEditorModule_ProvideNotesEditorInformationServiceFactoryFactory create(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideNotesEditorInformationServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  // Entry point for callers that already have both dependencies and want the same null check.
  public static NotesEditorInformationService.Factory provideNotesEditorInformationServiceFactory(
      NotesEditorModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorInformationServiceFactory(sessionService, backgroundScheduler));
  }
}
