/*
 * Builds NoteEditorViewModelImpl for Dagger from five providers: the application, a
 * SavedStateHandle, factories for the note-editor preload service and the media show service, and
 * a background RxJava Scheduler. The constructor only stores the providers, so nothing is resolved
 * until get() runs. get() pulls one value from each provider and hands them to newInstance in
 * constructor order. create is the static entry point that wraps the providers, and newInstance
 * serves callers that already hold built dependencies.
 */
package com.renlabex.education.android.ui.editor.note;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.media.show.MediaShowService;
import com.renlabex.education.android.data.service.note.editor.NotesEditorPreloadService;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class NoteEditorViewModelImpl_Factory implements Factory<NoteEditorViewModelImpl> {
  /**
   * The providers are held unresolved, so no dependency is created before get() is called.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NotesEditorPreloadService.Factory> preloadServiceFactoryProvider;

  private final Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public NoteEditorViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NotesEditorPreloadService.Factory> preloadServiceFactoryProvider,
      Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.preloadServiceFactoryProvider = preloadServiceFactoryProvider;
    this.mediaDetailServiceFactoryProvider = mediaDetailServiceFactoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public NoteEditorViewModelImpl get() {
    // Resolves all five providers on every call and constructs a fresh view model each time, even
    // if the providers hand back shared objects.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), preloadServiceFactoryProvider.get(), mediaDetailServiceFactoryProvider.get(), backgroundSchedulerProvider.get());
  }

  public static NoteEditorViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NotesEditorPreloadService.Factory> preloadServiceFactoryProvider,
      Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new NoteEditorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, preloadServiceFactoryProvider, mediaDetailServiceFactoryProvider, backgroundSchedulerProvider);
  }

  /**
   * Bypasses the providers entirely, so the caller must supply ready dependencies, which are
   * passed through unchecked.
   */
  public static NoteEditorViewModelImpl newInstance(Application app, SavedStateHandle savedStateHandle,
      NotesEditorPreloadService.Factory preloadServiceFactory,
      MediaShowService.Factory mediaDetailServiceFactory, Scheduler backgroundScheduler) {
    return new NoteEditorViewModelImpl(app, savedStateHandle, preloadServiceFactory, mediaDetailServiceFactory, backgroundScheduler);
  }
}
