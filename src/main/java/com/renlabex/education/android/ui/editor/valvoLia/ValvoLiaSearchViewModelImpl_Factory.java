/*
 * Builds ValvoLiaSearchViewModelImpl instances for Dagger from the Application, a
 * StoriesEditorPreloadService.Factory and a SavedStateHandle. The view model receives the
 * service's Factory rather than a service instance. get() draws one value from each provider per
 * call and passes them to newInstance, which calls the constructor in the same order.
 */
package com.renlabex.education.android.ui.editor.valvoLia;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.story.editor.StoriesEditorPreloadService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValvoLiaSearchViewModelImpl_Factory implements Factory<ValvoLiaSearchViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<StoriesEditorPreloadService.Factory> storiesEditorPreloadServiceFactoryProvider;

  /**
   * SavedStateHandle is the AndroidX per-view-model state store, so its provider has to supply the
   * handle belonging to the view model being built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ValvoLiaSearchViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<StoriesEditorPreloadService.Factory> storiesEditorPreloadServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.storiesEditorPreloadServiceFactoryProvider = storiesEditorPreloadServiceFactoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ValvoLiaSearchViewModelImpl get() {
    // A new view model is constructed on every call; keeping an instance alive across calls is
    // left to the ViewModel store that calls this factory.
    return newInstance(applicationProvider.get(), storiesEditorPreloadServiceFactoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ValvoLiaSearchViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<StoriesEditorPreloadService.Factory> storiesEditorPreloadServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ValvoLiaSearchViewModelImpl_Factory(applicationProvider, storiesEditorPreloadServiceFactoryProvider, savedStateHandleProvider);
  }

  public static ValvoLiaSearchViewModelImpl newInstance(Application application,
      StoriesEditorPreloadService.Factory storiesEditorPreloadServiceFactory,
      SavedStateHandle savedStateHandle) {
    return new ValvoLiaSearchViewModelImpl(application, storiesEditorPreloadServiceFactory, savedStateHandle);
  }
}
