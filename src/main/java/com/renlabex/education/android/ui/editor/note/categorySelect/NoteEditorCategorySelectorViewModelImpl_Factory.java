/*
 * Builds NoteEditorCategorySelectorViewModelImpl for Dagger from the application, a
 * SavedStateHandle, and factories for the category service and the note-editor preload service.
 * The constructor only keeps the four providers. get() resolves all four and forwards the results
 * to newInstance, which calls the view model constructor with the same argument order. create
 * offers construction from providers, while newInstance serves callers that already hold the
 * dependencies.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.note.editor.NotesEditorPreloadService;
import com.renlabex.education.android.data.service.note.editor.category.CategoryService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoteEditorCategorySelectorViewModelImpl_Factory implements Factory<NoteEditorCategorySelectorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The view model receives factories, not services, so it gets the means to make service
   * instances rather than finished ones.
   */
  private final Provider<CategoryService.Factory> categoryServiceFactoryProvider;

  private final Provider<NotesEditorPreloadService.Factory> preloadServiceFactoryProvider;

  public NoteEditorCategorySelectorViewModelImpl_Factory(
      Provider<Application> applicationProvider,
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
    // Each call pulls all four providers and constructs a new view model; no instance is cached
    // here.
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
   * Takes ready dependencies and passes them unchanged to the constructor.
   */
  public static NoteEditorCategorySelectorViewModelImpl newInstance(Application app,
      SavedStateHandle savedStateHandle, CategoryService.Factory categoryServiceFactory,
      NotesEditorPreloadService.Factory preloadServiceFactory) {
    return new NoteEditorCategorySelectorViewModelImpl(app, savedStateHandle, categoryServiceFactory, preloadServiceFactory);
  }
}
