/*
 * Builds NoteEditorCategorySelectorViewModelImpl instances from four Dagger providers: the
 * Application, a SavedStateHandle, and factories for CategoryService and
 * NotesEditorPreloadService. get() reads one value from each provider per call and passes them to
 * newInstance, which calls the view model's constructor, so each call returns a new view model.
 * create wraps this factory's constructor. newInstance serves callers that already hold all four
 * values.
 */
package renlabex.ui.editor.note.categorySelect;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.note.editor.NotesEditorPreloadService;
import renlabex.data.service.note.editor.category.CategoryService;

public final class NoteEditorCategorySelectorViewModelImpl_Factory implements Factory<NoteEditorCategorySelectorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Supplies a service factory object, not a built service; the view model receives that factory
   * as it is.
   */
  private final Provider<CategoryService.Factory> categoryServiceFactoryProvider;

  private final Provider<NotesEditorPreloadService.Factory> preloadServiceFactoryProvider;

  public NoteEditorCategorySelectorViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CategoryService.Factory> categoryServiceFactoryProvider,
      Provider<NotesEditorPreloadService.Factory> preloadServiceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.categoryServiceFactoryProvider = categoryServiceFactoryProvider;
    this.preloadServiceFactoryProvider = preloadServiceFactoryProvider;
  }

  @Override
  public NoteEditorCategorySelectorViewModelImpl get() {
    // Providers are read left to right in newInstance's parameter order; if one throws, the later
    // providers are not read and no view model is created.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), categoryServiceFactoryProvider.get(), preloadServiceFactoryProvider.get());
  }

  public static NoteEditorCategorySelectorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CategoryService.Factory> categoryServiceFactoryProvider,
      Provider<NotesEditorPreloadService.Factory> preloadServiceFactoryProvider) {
    return new NoteEditorCategorySelectorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, categoryServiceFactoryProvider, preloadServiceFactoryProvider);
  }

  /**
   * Calls the constructor directly, so callers that hold every dependency, such as tests, can skip
   * the providers.
   */
  public static NoteEditorCategorySelectorViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, CategoryService.Factory categoryServiceFactory,
      NotesEditorPreloadService.Factory preloadServiceFactory) {
    return new NoteEditorCategorySelectorViewModelImpl(application, savedStateHandle, categoryServiceFactory, preloadServiceFactory);
  }
}
