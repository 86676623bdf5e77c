/*
 * Builds a StoriesEditorLearningTagsService.Factory from four dependencies: the session service, a
 * folder-service factory, a search-service factory and a background scheduler. Each get() call
 * resolves the four providers and passes their values to the module's provide method through a
 * static helper, which also rejects a null result. The search-factory input has the same type that
 * the learning-tags search binding in this package yields, so that binding sits upstream of this
 * one.
 */
package com.renlabex.education.android.data.service.story.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsFolderService;
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsSearchService;
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideStoriesEditorLearningTagsServiceFactoryFactory implements Factory<StoriesEditorLearningTagsService.Factory> {
    private final StoriesEditorModule module;

    private final Provider<SessionService> sessionServiceProvider;

    /**
     * This is the source of the folder-service factory. Its value becomes the module method's
     * foldersServiceFactory argument, matched by position and not by name.
     */
    private final Provider<StoriesEditorLearningTagsFolderService.Factory> folderServiceFactoryProvider;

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
    // Providers are resolved in argument order on each call. If one throws, the ones after it are
    // never asked, and nothing is kept between calls.
    return provideStoriesEditorLearningTagsServiceFactory(module, sessionServiceProvider.get(), folderServiceFactoryProvider.get(), searchServiceFactoryProvider.get(), backgroundSchedulerProvider.get());
  }

    public static StoriesEditorModule_ProvideStoriesEditorLearningTagsServiceFactoryFactory create(
    StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
            Provider<StoriesEditorLearningTagsFolderService.Factory> folderServiceFactoryProvider,
            Provider<StoriesEditorLearningTagsSearchService.Factory> searchServiceFactoryProvider,
            Provider<Scheduler> backgroundSchedulerProvider) {
    // Static entry that mirrors the constructor, with the same argument order and no argument
    // checks.
    return new StoriesEditorModule_ProvideStoriesEditorLearningTagsServiceFactoryFactory(module, sessionServiceProvider, folderServiceFactoryProvider, searchServiceFactoryProvider, backgroundSchedulerProvider);
  }

    public static StoriesEditorLearningTagsService.Factory provideStoriesEditorLearningTagsServiceFactory(
    StoriesEditorModule instance, SessionService sessionService,
            StoriesEditorLearningTagsFolderService.Factory foldersServiceFactory,
            StoriesEditorLearningTagsSearchService.Factory searchServiceFactory,
            Scheduler backgroundScheduler) {
    // Arguments go to the module in its signature order: session, folders, search, scheduler. A
    // null return raises NullPointerException instead of passing a null factory on to whoever
    // asked for it.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorLearningTagsServiceFactory(sessionService, foldersServiceFactory, searchServiceFactory, backgroundScheduler));
  }
}
