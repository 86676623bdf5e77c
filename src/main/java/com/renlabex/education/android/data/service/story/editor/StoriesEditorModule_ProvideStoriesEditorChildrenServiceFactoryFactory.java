/*
 * Exposes a StoriesEditorChildrenService.Factory whose only input is another factory,
 * StoriesEditorSelectChildrenServiceImpl.Factory. StoriesEditorModule receives that concrete
 * factory and returns the StoriesEditorChildrenService.Factory that code asking for that type will
 * get.
 */
package com.renlabex.education.android.data.service.story.editor;

import com.renlabex.education.android.data.service.story.editor.child.StoriesEditorChildrenService;
import com.renlabex.education.android.data.service.story.editor.child.StoriesEditorSelectChildrenServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideStoriesEditorChildrenServiceFactoryFactory implements Factory<StoriesEditorChildrenService.Factory> {
  private final StoriesEditorModule module;

  /**
   * Supplies the concrete Impl factory; this class does not create it itself.
   */
  private final Provider<StoriesEditorSelectChildrenServiceImpl.Factory> storiesEditorSelectChildrenServiceFactoryProvider;

  public StoriesEditorModule_ProvideStoriesEditorChildrenServiceFactoryFactory(
      StoriesEditorModule module,
      Provider<StoriesEditorSelectChildrenServiceImpl.Factory> storiesEditorSelectChildrenServiceFactoryProvider) {
    this.module = module;
    this.storiesEditorSelectChildrenServiceFactoryProvider = storiesEditorSelectChildrenServiceFactoryProvider;
  }

  @Override
  public StoriesEditorChildrenService.Factory get() {
    // Fetches the Impl factory at call time and hands it straight to the module; nothing is kept
    // between calls.
    return provideStoriesEditorChildrenServiceFactory(module, storiesEditorSelectChildrenServiceFactoryProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorChildrenServiceFactoryFactory create(
      StoriesEditorModule module,
      Provider<StoriesEditorSelectChildrenServiceImpl.Factory> storiesEditorSelectChildrenServiceFactoryProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorChildrenServiceFactoryFactory(module, storiesEditorSelectChildrenServiceFactoryProvider);
  }

  /**
   * Static route for callers that already hold the Impl factory.
   */
  public static StoriesEditorChildrenService.Factory provideStoriesEditorChildrenServiceFactory(
      StoriesEditorModule instance,
      StoriesEditorSelectChildrenServiceImpl.Factory storiesEditorSelectChildrenServiceFactory) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorChildrenServiceFactory(storiesEditorSelectChildrenServiceFactory));
  }
}
