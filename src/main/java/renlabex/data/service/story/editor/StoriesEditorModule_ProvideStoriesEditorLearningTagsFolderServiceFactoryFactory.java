/*
 * Supplies a StoriesEditorLearningTagsFolderService.Factory by calling StoriesEditorModule with a
 * SessionService and a background Scheduler. Neither provider is consulted when this object is
 * created. get() reads both and forwards them to the static provide method, which performs the
 * module call and raises an exception if the module returns null.
 */
package renlabex.data.service.story.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsFolderService;
import renlabex.data.session.SessionService;

public final class StoriesEditorModule_ProvideStoriesEditorLearningTagsFolderServiceFactoryFactory implements Factory<StoriesEditorLearningTagsFolderService.Factory> {
  /**
   * Module instance that every get() reaches through the static provide method.
   */
  private final StoriesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideStoriesEditorLearningTagsFolderServiceFactoryFactory(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEditorLearningTagsFolderService.Factory get() {
    // The session service is resolved before the scheduler by left-to-right evaluation; each call
    // repeats both lookups and the module call because no result is kept.
    return provideStoriesEditorLearningTagsFolderServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorLearningTagsFolderServiceFactoryFactory create(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorLearningTagsFolderServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  /**
   * Wraps the module call in checkNotNullFromProvides, which throws NullPointerException for a
   * null factory.
   */
  public static StoriesEditorLearningTagsFolderService.Factory provideStoriesEditorLearningTagsFolderServiceFactory(
      StoriesEditorModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorLearningTagsFolderServiceFactory(sessionService, backgroundScheduler));
  }
}
