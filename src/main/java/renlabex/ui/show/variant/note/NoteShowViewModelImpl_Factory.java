/*
 * Builds NoteShowViewModelImpl instances for Dagger from seven stored providers. Each get() call
 * resolves every provider in turn and passes the results to newInstance, which calls the view
 * model constructor. create wraps the providers in a new factory. newInstance serves callers that
 * already hold resolved values. The factory keeps only the providers between calls, so sharing of
 * dependency instances depends entirely on how each Provider was bound.
 */
package renlabex.ui.show.variant.note;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.media3.datasource.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.media.show.MediaShowService;
import renlabex.data.service.note.show.NotesShowService;
import renlabex.data.service.notification.NotificationHelper;

public final class NoteShowViewModelImpl_Factory implements Factory<NoteShowViewModelImpl> {
  /**
   * None of the provider fields is null-checked, so a null provider only surfaces as an exception
   * inside get().
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NotesShowService.Factory> notesShowServiceFactoryProvider;

  /**
   * Holds a MediaShowService.Factory, stored under the mediaDetail name, and passes it to the view
   * model as its fourth argument.
   */
  private final Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider;

  /**
   * Supplies the HttpDataSource.Factory that the view model receives as mediaDataSourceFactory.
   */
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
    // The arguments are resolved left to right in constructor order, and a fresh view model is
    // returned on each call with nothing cached here.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), notesShowServiceFactoryProvider.get(), mediaDetailServiceFactoryProvider.get(), mediaDataSourceFactoryProvider.get(), backgroundSchedulerProvider.get(), notificationHelperProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get() is called.
   */
  public static NoteShowViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NotesShowService.Factory> notesShowServiceFactoryProvider,
      Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider,
      Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new NoteShowViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, notesShowServiceFactoryProvider, mediaDetailServiceFactoryProvider, mediaDataSourceFactoryProvider, backgroundSchedulerProvider, notificationHelperProvider);
  }

  /**
   * The parameter order here must stay the same as the NoteShowViewModelImpl constructor's,
   * because the values are passed straight through.
   */
  public static NoteShowViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, NotesShowService.Factory notesShowServiceFactory,
      MediaShowService.Factory mediaDetailServiceFactory,
      HttpDataSource.Factory mediaDataSourceFactory, Scheduler backgroundScheduler,
      NotificationHelper notificationHelper) {
    return new NoteShowViewModelImpl(application, savedStateHandle, notesShowServiceFactory, mediaDetailServiceFactory, mediaDataSourceFactory, backgroundScheduler, notificationHelper);
  }
}
