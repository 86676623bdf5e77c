/*
 * Supplies StoriesEditorLearningTagsSearchService.Factory instances by reading a SessionService
 * and a background Scheduler from their providers and passing both to StoriesEditorModule. A
 * caller builds one instance with create and then calls get for each request. A caller that
 * already holds the two values can skip the providers and call the static provide method directly.
 */
package renlabex.data.service.story.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsSearchService;
import renlabex.data.session.SessionService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoriesEditorModule_ProvideStoriesEditorLearningTagsSearchServiceFactoryFactory implements Factory<StoriesEditorLearningTagsSearchService.Factory> {
  // The same module instance serves every get call; only the two providers are asked again each
  // time.
  private final StoriesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideStoriesEditorLearningTagsSearchServiceFactoryFactory(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEditorLearningTagsSearchService.Factory get() {
    // Both providers are resolved on every call, session first and then scheduler, because Java
    // evaluates arguments left to right. No result is cached here, so any reuse depends on the
    // providers or the module.
    return provideStoriesEditorLearningTagsSearchServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorLearningTagsSearchServiceFactoryFactory create(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorLearningTagsSearchServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static StoriesEditorLearningTagsSearchService.Factory provideStoriesEditorLearningTagsSearchServiceFactory(
      StoriesEditorModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches consumers such as the learning-tags service factory binding.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorLearningTagsSearchServiceFactory(sessionService, backgroundScheduler));
  }
}
