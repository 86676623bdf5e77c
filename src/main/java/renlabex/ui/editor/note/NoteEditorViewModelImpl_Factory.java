/*
 * Builds NoteEditorViewModelImpl instances for Dagger from five stored Provider objects. Each
 * get() call takes one value from every provider in a fixed order and passes them to newInstance,
 * which calls the view model's constructor, so every call returns a new view model. create is a
 * static wrapper around this factory's constructor. newInstance lets callers that already hold the
 * five values build the view model without providers. The stored providers are the only state, and
 * they are asked again on each call.
 */
package renlabex.ui.editor.note;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.media.show.MediaShowService;
import renlabex.data.service.note.editor.NotesEditorPreloadService;

public final class NoteEditorViewModelImpl_Factory implements Factory<NoteEditorViewModelImpl> {
    private final Provider<Application> applicationProvider;

    private final Provider<SavedStateHandle> savedStateHandleProvider;

    private final Provider<NotesEditorPreloadService.Factory> preloadServiceFactoryProvider;

    private final Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider;

    /**
     * RxJava Scheduler handed unchanged to the view model's constructor.
     */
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
        // Providers are read left to right in newInstance's parameter order; if one throws, the
        // later ones are not read and no view model is built.
        return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), preloadServiceFactoryProvider.get(), mediaDetailServiceFactoryProvider.get(), backgroundSchedulerProvider.get());
    }

    /**
     * Same result as calling the constructor; it gives callers a static entry point.
     */
    public static NoteEditorViewModelImpl_Factory create(
            Provider<Application> applicationProvider,
            Provider<SavedStateHandle> savedStateHandleProvider,
            Provider<NotesEditorPreloadService.Factory> preloadServiceFactoryProvider,
            Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider,
            Provider<Scheduler> backgroundSchedulerProvider) {
        return new NoteEditorViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, preloadServiceFactoryProvider, mediaDetailServiceFactoryProvider, backgroundSchedulerProvider);
    }

    /**
     * Needs no providers, so it suits callers that already hold every dependency, such as tests.
     */
    public static NoteEditorViewModelImpl newInstance(Application application,
                                                      SavedStateHandle savedStateHandle,
                                                      NotesEditorPreloadService.Factory preloadServiceFactory,
                                                      MediaShowService.Factory mediaDetailServiceFactory,
                                                      Scheduler backgroundScheduler) {
        return new NoteEditorViewModelImpl(application, savedStateHandle, preloadServiceFactory, mediaDetailServiceFactory, backgroundScheduler);
    }
}
