/*
 * Creates StoryEditorChildSelectorViewModel objects for Dagger from three providers: the
 * Application, a SavedStateHandle and a StoriesEditorPreloadService.Factory. get asks each
 * provider once, in that order, and hands the results to newInstance, which calls the view model
 * constructor. create wraps the given providers in a new factory.
 */
package renlabex.ui.editor.story.childDateSelect;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.story.editor.StoriesEditorPreloadService;

public final class StoryEditorChildSelectorViewModel_Factory implements Factory<StoryEditorChildSelectorViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * This supplies a factory rather than a preload service, so the view model receives the means to
   * build a service, not a built one.
   */
  private final Provider<StoriesEditorPreloadService.Factory> preloadServiceFactoryProvider;

  public StoryEditorChildSelectorViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StoriesEditorPreloadService.Factory> preloadServiceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.preloadServiceFactoryProvider = preloadServiceFactoryProvider;
  }

  @Override
  public StoryEditorChildSelectorViewModel get() {
    // No instance is kept here, so every call returns a new view model.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), preloadServiceFactoryProvider.get());
  }

  public static StoryEditorChildSelectorViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StoriesEditorPreloadService.Factory> preloadServiceFactoryProvider) {
    return new StoryEditorChildSelectorViewModel_Factory(applicationProvider, savedStateHandleProvider, preloadServiceFactoryProvider);
  }

  public static StoryEditorChildSelectorViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle,
      StoriesEditorPreloadService.Factory preloadServiceFactory) {
    return new StoryEditorChildSelectorViewModel(application, savedStateHandle, preloadServiceFactory);
  }
}
