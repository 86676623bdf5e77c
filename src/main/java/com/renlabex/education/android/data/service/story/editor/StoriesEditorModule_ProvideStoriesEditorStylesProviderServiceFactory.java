/*
 * Supplies StoriesEditorStylesProviderService by passing a StoryStyleProvider from its provider to
 * the module and rejecting a null result. It is the only binding here that yields a service rather
 * than a factory. Its output type is the styles input of the editor-service binding in this
 * package.
 */
package com.renlabex.education.android.data.service.story.editor;

import com.renlabex.education.android.data.html.StoryStyleProvider;
import com.renlabex.education.android.data.service.story.editor.styles.StoriesEditorStylesProviderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideStoriesEditorStylesProviderServiceFactory implements Factory<StoriesEditorStylesProviderService> {
    private final StoriesEditorModule module;

    private final Provider<StoryStyleProvider> storyStyleProvider;

    public StoriesEditorModule_ProvideStoriesEditorStylesProviderServiceFactory(
    StoriesEditorModule module, Provider<StoryStyleProvider> storyStyleProvider) {
    this.module = module;
    this.storyStyleProvider = storyStyleProvider;
  }

    @Override
    public StoriesEditorStylesProviderService get() {
    // Each call asks the module again; no instance is held between calls.
    return provideStoriesEditorStylesProviderService(module, storyStyleProvider.get());
  }

    public static StoriesEditorModule_ProvideStoriesEditorStylesProviderServiceFactory create(
    StoriesEditorModule module, Provider<StoryStyleProvider> storyStyleProvider) {
    // Forwards to the constructor without checking either argument.
    return new StoriesEditorModule_ProvideStoriesEditorStylesProviderServiceFactory(module, storyStyleProvider);
  }

    public static StoriesEditorStylesProviderService provideStoriesEditorStylesProviderService(
    StoriesEditorModule instance, StoryStyleProvider storyStyleProvider) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorStylesProviderService(storyStyleProvider));
  }
}
