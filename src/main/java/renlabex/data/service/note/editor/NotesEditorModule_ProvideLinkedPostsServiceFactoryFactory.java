/*
 * Hands Dagger a NotesEditorLinkedPostsService.Factory that NotesEditorModule produces from a
 * SessionService and a background Scheduler. get() resolves both providers and delegates to the
 * static provideLinkedPostsServiceFactory, which forwards to the module and null-checks what it
 * returns. No result is stored, so repeated get() calls return whatever the module yields on that
 * call.
 */
package renlabex.data.service.note.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.note.editor.linkedposts.NotesEditorLinkedPostsService;
import renlabex.data.session.SessionService;

public final class NotesEditorModule_ProvideLinkedPostsServiceFactoryFactory implements Factory<NotesEditorLinkedPostsService.Factory> {
  private final NotesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public NotesEditorModule_ProvideLinkedPostsServiceFactoryFactory(NotesEditorModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NotesEditorLinkedPostsService.Factory get() {
    return provideLinkedPostsServiceFactory(
        module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  /**
   * Works like the constructor and keeps the providers unresolved, so nothing is fetched until
   * get() runs.
   */
  public static NotesEditorModule_ProvideLinkedPostsServiceFactoryFactory create(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NotesEditorModule_ProvideLinkedPostsServiceFactoryFactory(
        module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Can be called without providers when the caller already holds the dependencies; a null from
   * the module ends in NullPointerException.
   */
  public static NotesEditorLinkedPostsService.Factory provideLinkedPostsServiceFactory(
      NotesEditorModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideLinkedPostsServiceFactory(sessionService, backgroundScheduler));
  }
}
