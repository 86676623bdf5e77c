/*
 * Builds ValvoLiaSelectorViewModelImpl instances for Dagger from the Application, a
 * StoriesEditorPreloadService.Factory and a SavedStateHandle, the same inputs the search view
 * model uses. get() draws one value from each provider per call and passes them to newInstance.
 * newInstance calls the constructor in that same order, so it can also be used without providers.
 */
package com.renlabex.education.android.ui.editor.valvoLia;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.story.editor.StoriesEditorPreloadService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValvoLiaSelectorViewModelImpl_Factory implements Factory<ValvoLiaSelectorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<StoriesEditorPreloadService.Factory> storiesEditorPreloadServiceFactoryProvider;

  /**
   * Supplies the AndroidX SavedStateHandle, which must be the handle of the view model currently
   * being created, not a shared one.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ValvoLiaSelectorViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<StoriesEditorPreloadService.Factory> storiesEditorPreloadServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.storiesEditorPreloadServiceFactoryProvider = storiesEditorPreloadServiceFactoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ValvoLiaSelectorViewModelImpl get() {
    // Each call constructs a fresh view model; reuse across calls depends on the ViewModel store
    // that invokes this factory.
    return newInstance(applicationProvider.get(), storiesEditorPreloadServiceFactoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ValvoLiaSelectorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<StoriesEditorPreloadService.Factory> storiesEditorPreloadServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ValvoLiaSelectorViewModelImpl_Factory(applicationProvider, storiesEditorPreloadServiceFactoryProvider, savedStateHandleProvider);
  }

  public static ValvoLiaSelectorViewModelImpl newInstance(Application application,
      StoriesEditorPreloadService.Factory storiesEditorPreloadServiceFactory,
      SavedStateHandle savedStateHandle) {
    return new ValvoLiaSelectorViewModelImpl(application, storiesEditorPreloadServiceFactory, savedStateHandle);
  }
}
