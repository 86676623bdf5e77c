/*
 * Builds ContentLinkerViewModelImpl instances for Dagger from providers of the Application, a
 * SavedStateHandle and a ContentLinkerSelectionService. Unlike the sibling factories, the third
 * dependency is the service itself rather than a factory for it. The providers are fixed at
 * construction. get() resolves them on every call and passes the values in constructor order to
 * newInstance.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.linker.ContentLinkerSelectionService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentLinkerViewModelImpl_Factory implements Factory<ContentLinkerViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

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
    // Each call resolves all three providers again and builds a new view model, and this factory
    // caches nothing.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), contentLinkerServiceProvider.get());
  }

  public static ContentLinkerViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContentLinkerSelectionService> contentLinkerServiceProvider) {
    return new ContentLinkerViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, contentLinkerServiceProvider);
  }

  /**
   * Direct construction path from values that are already resolved.
   */
  public static ContentLinkerViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, ContentLinkerSelectionService contentLinkerService) {
    return new ContentLinkerViewModelImpl(application, savedStateHandle, contentLinkerService);
  }
}
