/*
 * Provides an EditorClassroomService.Factory by delegating to StoriesEditorModule, which receives
 * a SessionService and a background Scheduler. The constructor and create only keep references.
 * get() resolves both providers each time and calls the static provide method, where the module
 * does the work and a null result is rejected.
 */
package renlabex.data.service.story.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.story.editor.child.EditorClassroomService;
import renlabex.data.session.SessionService;

public final class StoriesEditorModule_ProvideEditorClassroomServiceFactoryFactory implements Factory<EditorClassroomService.Factory> {
  private final StoriesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideEditorClassroomServiceFactoryFactory(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public EditorClassroomService.Factory get() {
    // The session service is requested before the scheduler, following left-to-right argument
    // evaluation; a provider that throws stops get() before the module is called.
    return provideEditorClassroomServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideEditorClassroomServiceFactoryFactory create(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideEditorClassroomServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Callable directly with a module instance and already-resolved dependencies;
   * checkNotNullFromProvides turns a null module result into a NullPointerException.
   */
  public static EditorClassroomService.Factory provideEditorClassroomServiceFactory(
      StoriesEditorModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideEditorClassroomServiceFactory(sessionService, backgroundScheduler));
  }
}
