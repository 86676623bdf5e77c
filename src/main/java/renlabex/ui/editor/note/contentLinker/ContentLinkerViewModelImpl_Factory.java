/*
 * Builds ContentLinkerViewModelImpl instances from providers of the application, a
 * SavedStateHandle and a ContentLinkerSelectionService. Each get call reads all three providers
 * afresh and routes the values through newInstance to the constructor, so each call creates a
 * separate view model. create and newInstance are static shortcuts for making the factory or the
 * view model without an instance of this class.
 */
package renlabex.ui.editor.note.contentLinker;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.linker.ContentLinkerSelectionService;

public final class ContentLinkerViewModelImpl_Factory implements Factory<ContentLinkerViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Unlike the other content linker factories here, this provider yields the service itself rather
   * than a service factory.
   */
  private final Provider<ContentLinkerSelectionService> contentLinkerServiceProvider;

  public ContentLinkerViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentLinkerSelectionService> contentLinkerServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contentLinkerServiceProvider = contentLinkerServiceProvider;
  }

  @Override
  public ContentLinkerViewModelImpl get() {
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), contentLinkerServiceProvider.get());
  }

  public static ContentLinkerViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentLinkerSelectionService> contentLinkerServiceProvider) {
    return new ContentLinkerViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, contentLinkerServiceProvider);
  }

  /**
   * Takes resolved values directly.
   */
  public static ContentLinkerViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, ContentLinkerSelectionService contentLinkerService) {
    return new ContentLinkerViewModelImpl(application, savedStateHandle, contentLinkerService);
  }
}
