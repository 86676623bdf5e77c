/*
 * Builds NoteEditorChildSelectorViewModel instances from three providers held since construction.
 * get pulls one value from each provider and hands them to newInstance, which calls the view model
 * constructor, so every get call yields a new view model. The static create and newInstance
 * methods let callers build the factory or the view model without going through get.
 */
package renlabex.ui.editor.note.childSelect;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.note.editor.NotesEditorPreloadService;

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
    // The arguments follow the constructor's parameter order: application, saved state handle,
    // then preload service factory.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), preloadServiceFactoryProvider.get());
  }

  public static NoteEditorChildSelectorViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NotesEditorPreloadService.Factory> preloadServiceFactoryProvider) {
    return new NoteEditorChildSelectorViewModel_Factory(applicationProvider, savedStateHandleProvider, preloadServiceFactoryProvider);
  }

  /**
   * Takes already-resolved values, so no provider is touched here; the constructor receives them
   * unchanged.
   */
  public static NoteEditorChildSelectorViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle,
      NotesEditorPreloadService.Factory preloadServiceFactory) {
    return new NoteEditorChildSelectorViewModel(application, savedStateHandle, preloadServiceFactory);
  }
}
