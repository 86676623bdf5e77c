/*
 * Supplies StoryEditorChildSelectorViewModel to Dagger from providers of the Application, a
 * SavedStateHandle and a StoriesEditorPreloadService.Factory. create stores the three providers.
 * get reads each provider once per call and forwards the values to newInstance, which runs the
 * constructor, so each get builds a new view model.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.story.editor.StoriesEditorPreloadService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoryEditorChildSelectorViewModel_Factory implements Factory<StoryEditorChildSelectorViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Yields the preload service's Factory rather than a service, so the view model receives an
   * object that builds services instead of a built one.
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
    // Reads the providers in the constructor's parameter order. Because all three types differ,
    // putting these arguments in a different order fails to compile instead of wiring values to
    // the wrong parameters.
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
