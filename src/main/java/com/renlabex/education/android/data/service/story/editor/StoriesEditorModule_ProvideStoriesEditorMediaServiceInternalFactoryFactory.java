/*
 * Yields a StoriesEditorMediaServiceInternal.Factory by resolving a session service and a
 * background scheduler and passing them to the module. The same static helper serves both get()
 * and any caller that already holds the two values, and it turns a null module result into a
 * NullPointerException. Its output type is one of the inputs taken by the StoriesEditorService
 * factory binding in this package.
 */
package com.renlabex.education.android.data.service.story.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaServiceInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideStoriesEditorMediaServiceInternalFactoryFactory implements Factory<StoriesEditorMediaServiceInternal.Factory> {
    private final StoriesEditorModule module;

    private final Provider<SessionService> sessionServiceProvider;

    private final Provider<Scheduler> backgroundSchedulerProvider;

    public StoriesEditorModule_ProvideStoriesEditorMediaServiceInternalFactoryFactory(
    StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
            Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

    @Override
    public StoriesEditorMediaServiceInternal.Factory get() {
    // Provider lookups happen fresh on every call, and no result is kept between calls.
    return provideStoriesEditorMediaServiceInternalFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

    public static StoriesEditorModule_ProvideStoriesEditorMediaServiceInternalFactoryFactory create(
    StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
            Provider<Scheduler> backgroundSchedulerProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorMediaServiceInternalFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

    public static StoriesEditorMediaServiceInternal.Factory provideStoriesEditorMediaServiceInternalFactory(
    StoriesEditorModule instance, SessionService sessionService, Scheduler backgroundScheduler) {
    // The call goes straight to the module instance. A null module fails here with
    // NullPointerException before the null check on the result runs.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorMediaServiceInternalFactory(sessionService, backgroundScheduler));
  }
}
