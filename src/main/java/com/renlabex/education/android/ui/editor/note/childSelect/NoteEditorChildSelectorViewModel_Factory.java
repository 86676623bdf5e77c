/*
 * Builds NoteEditorChildSelectorViewModel instances for Dagger from three providers: the
 * Application, the SavedStateHandle and a NotesEditorPreloadService.Factory. The constructor only
 * stores the providers. Each get() call pulls a value from every provider and passes them to the
 * view model constructor through newInstance, in the same order as the constructor parameters.
 */
package com.renlabex.education.android.ui.editor.note.childSelect;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.note.editor.NotesEditorPreloadService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoteEditorChildSelectorViewModel_Factory implements Factory<NoteEditorChildSelectorViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NotesEditorPreloadService.Factory> preloadServiceFactoryProvider;

  public NoteEditorChildSelectorViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NotesEditorPreloadService.Factory> preloadServiceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.preloadServiceFactoryProvider = preloadServiceFactoryProvider;
  }

  @Override
  public NoteEditorChildSelectorViewModel get() {
    // Providers are read here rather than in the constructor, so values are resolved only when a
    // view model is requested, and once per request.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), preloadServiceFactoryProvider.get());
  }

  public static NoteEditorChildSelectorViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NotesEditorPreloadService.Factory> preloadServiceFactoryProvider) {
    return new NoteEditorChildSelectorViewModel_Factory(applicationProvider, savedStateHandleProvider, preloadServiceFactoryProvider);
  }

  /**
   * Static path that builds the view model directly from values that are already resolved, with no
   * providers involved.
   */
  public static NoteEditorChildSelectorViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle,
      NotesEditorPreloadService.Factory preloadServiceFactory) {
    return new NoteEditorChildSelectorViewModel(application, savedStateHandle, preloadServiceFactory);
  }
}
