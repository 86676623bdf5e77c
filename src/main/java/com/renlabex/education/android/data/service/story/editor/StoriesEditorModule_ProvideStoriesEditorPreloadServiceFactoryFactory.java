/*
 * Produces a StoriesEditorPreloadService.Factory from a StoriesEditorService.Factory, the session
 * service, a Gson instance and a background scheduler. get() reads the four providers and routes
 * the values through a static helper that calls the module and rejects null. Its first input has
 * the type yielded by the editor-service binding in this package, which itself takes eleven inputs
 * plus the module.
 */
package com.renlabex.education.android.data.service.story.editor;

import com.google.gson.Gson;
import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideStoriesEditorPreloadServiceFactoryFactory implements Factory<StoriesEditorPreloadService.Factory> {
    private final StoriesEditorModule module;

    /**
     * Same type that the editor-service binding in this package returns.
     */
    private final Provider<StoriesEditorService.Factory> storiesEditorServiceFactoryProvider;

    private final Provider<SessionService> sessionServiceProvider;

    /**
     * Gson is passed through unchanged; this class does no parsing of its own.
     */
    private final Provider<Gson> gsonProvider;

    private final Provider<Scheduler> backgroundSchedulerProvider;

    public StoriesEditorModule_ProvideStoriesEditorPreloadServiceFactoryFactory(
    StoriesEditorModule module,
            Provider<StoriesEditorService.Factory> storiesEditorServiceFactoryProvider,
            Provider<SessionService> sessionServiceProvider, Provider<Gson> gsonProvider,
            Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.storiesEditorServiceFactoryProvider = storiesEditorServiceFactoryProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.gsonProvider = gsonProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

    @Override
    public StoriesEditorPreloadService.Factory get() {
    // The editor-service factory is resolved first, before the session, Gson and scheduler,
    // following left-to-right argument evaluation. No value is cached, so every call repeats all
    // four lookups.
    return provideStoriesEditorPreloadServiceFactory(module, storiesEditorServiceFactoryProvider.get(), sessionServiceProvider.get(), gsonProvider.get(), backgroundSchedulerProvider.get());
  }

    public static StoriesEditorModule_ProvideStoriesEditorPreloadServiceFactoryFactory create(
    StoriesEditorModule module,
            Provider<StoriesEditorService.Factory> storiesEditorServiceFactoryProvider,
            Provider<SessionService> sessionServiceProvider, Provider<Gson> gsonProvider,
            Provider<Scheduler> backgroundSchedulerProvider) {
    // Plain forwarding to the constructor, with no null checks on the providers.
    return new StoriesEditorModule_ProvideStoriesEditorPreloadServiceFactoryFactory(module, storiesEditorServiceFactoryProvider, sessionServiceProvider, gsonProvider, backgroundSchedulerProvider);
  }

    public static StoriesEditorPreloadService.Factory provideStoriesEditorPreloadServiceFactory(
    StoriesEditorModule instance, StoriesEditorService.Factory storiesEditorServiceFactory,
            SessionService sessionService, Gson gson, Scheduler backgroundScheduler) {
    // Module output goes through checkNotNullFromProvides, so a null factory fails here with
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorPreloadServiceFactory(storiesEditorServiceFactory, sessionService, gson, backgroundScheduler));
  }
}
