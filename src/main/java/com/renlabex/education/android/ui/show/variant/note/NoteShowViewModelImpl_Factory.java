/*
 * Builds NoteShowViewModelImpl instances for Dagger from seven injected providers. Construction
 * only stores the providers. Each get() resolves them in parameter order and forwards the values
 * to newInstance, which invokes the view model constructor. Two of the providers yield service
 * factories, NotesShowService.Factory and MediaShowService.Factory, rather than services. create
 * mirrors the constructor, and newInstance serves callers that already hold the seven values.
 */
package com.renlabex.education.android.ui.show.variant.note;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.media3.datasource.HttpDataSource;

import com.renlabex.education.android.data.service.media.show.MediaShowService;
import com.renlabex.education.android.data.service.note.show.NotesShowService;
import com.renlabex.education.android.data.service.notification.NotificationHelper;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * The factory keeps no view model of its own, and each get() produces a fresh
 * NoteShowViewModelImpl.
 */
public final class NoteShowViewModelImpl_Factory implements Factory<NoteShowViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * This provider and mediaDetailServiceFactoryProvider hand over factory objects, so services are
   * built later from them by whatever receives them.
   */
  private final Provider<NotesShowService.Factory> notesShowServiceFactoryProvider;

  private final Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider;

  private final Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public NoteShowViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NotesShowService.Factory> notesShowServiceFactoryProvider,
      Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider,
      Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    // Providers are stored but not called here, so building this factory does not require their
    // dependencies to be ready yet.
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.notesShowServiceFactoryProvider = notesShowServiceFactoryProvider;
    this.mediaDetailServiceFactoryProvider = mediaDetailServiceFactoryProvider;
    this.mediaDataSourceFactoryProvider = mediaDataSourceFactoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public NoteShowViewModelImpl get() {
    // Resolution order is application, saved state handle, notes factory, media factory, data
    // source factory, scheduler, then notification helper, and a failing provider aborts before
    // the view model exists.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), notesShowServiceFactoryProvider.get(), mediaDetailServiceFactoryProvider.get(), mediaDataSourceFactoryProvider.get(), backgroundSchedulerProvider.get(), notificationHelperProvider.get());
  }

  public static NoteShowViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NotesShowService.Factory> notesShowServiceFactoryProvider,
      Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider,
      Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new NoteShowViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, notesShowServiceFactoryProvider, mediaDetailServiceFactoryProvider, mediaDataSourceFactoryProvider, backgroundSchedulerProvider, notificationHelperProvider);
  }

  public static NoteShowViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, NotesShowService.Factory notesShowServiceFactory,
      MediaShowService.Factory mediaDetailServiceFactory, HttpDataSource.Factory mediaDataSourceFactory,
      Scheduler backgroundScheduler, NotificationHelper notificationHelper) {
    // Arguments go unchecked straight into the NoteShowViewModelImpl constructor in the same order
    // as its parameters.
    return new NoteShowViewModelImpl(application, savedStateHandle, notesShowServiceFactory, mediaDetailServiceFactory, mediaDataSourceFactory, backgroundScheduler, notificationHelper);
  }
}
