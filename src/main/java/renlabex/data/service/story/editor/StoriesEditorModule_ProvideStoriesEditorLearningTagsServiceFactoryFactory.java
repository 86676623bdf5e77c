/*
 * Builds a StoriesEditorLearningTagsService.Factory from four inputs: a session, a folder-service
 * factory, a search-service factory and a background scheduler. It resolves each input's provider
 * and delegates construction to StoriesEditorModule. The search-service factory is the type
 * produced by the learning-tags search binding, so resolving this binding can trigger that one
 * first. Its own result is the type the editor service factory binding takes as its learning-tags
 * input.
 */
package renlabex.data.service.story.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsFolderService;
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsSearchService;
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsService;
import renlabex.data.session.SessionService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoriesEditorModule_ProvideStoriesEditorLearningTagsServiceFactoryFactory implements Factory<StoriesEditorLearningTagsService.Factory> {
  private final StoriesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  // The folder-service factory is read from this provider on every get call, like every other
  // input, so this class never holds a factory instance of its own.
  private final Provider<StoriesEditorLearningTagsFolderService.Factory> folderServiceFactoryProvider;

  // This provider supplies the same StoriesEditorLearningTagsSearchService.Factory type that the
  // search binding produces. When the two are wired together, each get here asks the module for a
  // new search factory as well.
  private final Provider<StoriesEditorLearningTagsSearchService.Factory> searchServiceFactoryProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public StoriesEditorModule_ProvideStoriesEditorLearningTagsServiceFactoryFactory(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<StoriesEditorLearningTagsFolderService.Factory> folderServiceFactoryProvider,
      Provider<StoriesEditorLearningTagsSearchService.Factory> searchServiceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.folderServiceFactoryProvider = folderServiceFactoryProvider;
    this.searchServiceFactoryProvider = searchServiceFactoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public StoriesEditorLearningTagsService.Factory get() {
    // The five arguments are resolved left to right in the exact order of the static method's
    // parameters. Because every parameter type differs, a mismatched order fails to compile rather
    // than passing the wrong value.
    return provideStoriesEditorLearningTagsServiceFactory(module, sessionServiceProvider.get(), folderServiceFactoryProvider.get(), searchServiceFactoryProvider.get(), backgroundSchedulerProvider.get());
  }

  // create only stores the providers, so no dependency is resolved until get runs.
  public static StoriesEditorModule_ProvideStoriesEditorLearningTagsServiceFactoryFactory create(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<StoriesEditorLearningTagsFolderService.Factory> folderServiceFactoryProvider,
      Provider<StoriesEditorLearningTagsSearchService.Factory> searchServiceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorLearningTagsServiceFactoryFactory(module, sessionServiceProvider, folderServiceFactoryProvider, searchServiceFactoryProvider, backgroundSchedulerProvider);
  }

  public static StoriesEditorLearningTagsService.Factory provideStoriesEditorLearningTagsServiceFactory(
      StoriesEditorModule instance, SessionService sessionService,
      StoriesEditorLearningTagsFolderService.Factory folderServiceFactory,
      StoriesEditorLearningTagsSearchService.Factory searchServiceFactory,
      Scheduler backgroundScheduler) {
    // A null from the module becomes a NullPointerException here, at the point of provision,
    // instead of surfacing later inside the tags service.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorLearningTagsServiceFactory(sessionService, folderServiceFactory, searchServiceFactory, backgroundScheduler));
  }
}
