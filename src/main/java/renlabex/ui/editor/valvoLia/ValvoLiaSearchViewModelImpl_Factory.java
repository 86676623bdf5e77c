/*
 * Supplies ValvoLiaSearchViewModelImpl to Dagger. get resolves an Application, a
 * StoriesEditorPreloadService.Factory and a SavedStateHandle, in that order, and passes them to
 * newInstance, which calls the view model constructor. Both create and newInstance are static, so
 * callers can wrap providers or build from values they already hold.
 */
package renlabex.ui.editor.valvoLia;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.story.editor.StoriesEditorPreloadService;

/**
 * Builds a ValvoLiaSearchViewModelImpl from three providers; each get call asks every provider
 * again, so nothing is cached here.
 */
public final class ValvoLiaSearchViewModelImpl_Factory implements Factory<ValvoLiaSearchViewModelImpl> {
  private final Provider<Application> applicationProvider;

  /**
   * Yields a StoriesEditorPreloadService.Factory rather than a service, and the view model
   * constructor takes that factory as its second argument.
   */
  private final Provider<StoriesEditorPreloadService.Factory> storiesEditorPreloadServiceFactoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Only stores the providers and calls none of them, so a bad provider fails later, in get.
   */
  public ValvoLiaSearchViewModelImpl_Factory(
      Provider<Application> applicationProvider,
      Provider<StoriesEditorPreloadService.Factory> storiesEditorPreloadServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.storiesEditorPreloadServiceFactoryProvider = storiesEditorPreloadServiceFactoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ValvoLiaSearchViewModelImpl get() {
    // The argument order must match newInstance: application first, then the preload service
    // factory, then the saved state handle.
    return newInstance(applicationProvider.get(), storiesEditorPreloadServiceFactoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ValvoLiaSearchViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<StoriesEditorPreloadService.Factory> storiesEditorPreloadServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ValvoLiaSearchViewModelImpl_Factory(applicationProvider, storiesEditorPreloadServiceFactoryProvider, savedStateHandleProvider);
  }

  /**
   * Skips the providers entirely. get delegates here, so a change to the constructor only needs
   * this call updated.
   */
  public static ValvoLiaSearchViewModelImpl newInstance(Application application,
      StoriesEditorPreloadService.Factory storiesEditorPreloadServiceFactory,
      SavedStateHandle savedStateHandle) {
    return new ValvoLiaSearchViewModelImpl(application, storiesEditorPreloadServiceFactory, savedStateHandle);
  }
}
