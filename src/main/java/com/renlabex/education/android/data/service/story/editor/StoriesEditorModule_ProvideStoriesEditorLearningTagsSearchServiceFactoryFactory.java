/*
 * Supplies a StoriesEditorLearningTagsSearchService.Factory on demand. It takes a session service
 * and a background scheduler from their providers and hands them to the module's provide method.
 * Its output type is the same search-factory type that the learning-tags binding in this package
 * takes as an input.
 */
package com.renlabex.education.android.data.service.story.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideStoriesEditorLearningTagsSearchServiceFactoryFactory implements Factory<StoriesEditorLearningTagsSearchService.Factory> {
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
    // Both providers are resolved anew on every call, session first and then scheduler, because
    // Java evaluates arguments left to right. Nothing is cached, so repeated get() calls reach the
    // module method each time.
    return provideStoriesEditorLearningTagsSearchServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

    public static StoriesEditorModule_ProvideStoriesEditorLearningTagsSearchServiceFactoryFactory create(
    StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
            Provider<Scheduler> backgroundSchedulerProvider) {
    // This only wraps the constructor. Null arguments are not checked here and show up as a
    // NullPointerException when get() first dereferences them.
    return new StoriesEditorModule_ProvideStoriesEditorLearningTagsSearchServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

    public static StoriesEditorLearningTagsSearchService.Factory provideStoriesEditorLearningTagsSearchServiceFactory(
    StoriesEditorModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // never hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorLearningTagsSearchServiceFactory(sessionService, backgroundScheduler));
  }
}
