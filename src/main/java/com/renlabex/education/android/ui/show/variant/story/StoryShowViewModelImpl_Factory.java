/*
 * Builds StoryShowViewModelImpl instances for Dagger from six providers, covering the application,
 * saved state, a stories service factory, a media HTTP data source factory, a background scheduler
 * and a notification helper. create only stores the providers. Each get call then resolves every
 * provider and passes the values to newInstance, which calls the view model constructor directly.
 */
package com.renlabex.education.android.ui.show.variant.story;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.media3.datasource.HttpDataSource;

import com.renlabex.education.android.data.service.notification.NotificationHelper;
import com.renlabex.education.android.data.service.story.show.StoriesShowService;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Holds providers rather than resolved objects, so each dependency is looked up at the moment a
 * view model is built, under whatever scope that provider has.
 */
public final class StoryShowViewModelImpl_Factory implements Factory<StoryShowViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StoriesShowService.Factory> storiesShowServiceFactoryProvider;

  private final Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public StoryShowViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StoriesShowService.Factory> storiesShowServiceFactoryProvider,
      Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.storiesShowServiceFactoryProvider = storiesShowServiceFactoryProvider;
    this.mediaDataSourceFactoryProvider = mediaDataSourceFactoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  /**
   * Each call asks all six providers again and builds a new view model. The argument order here
   * must match the parameter order of newInstance and of the constructor.
   */
  @Override
  public StoryShowViewModelImpl get() {
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), storiesShowServiceFactoryProvider.get(), mediaDataSourceFactoryProvider.get(), backgroundSchedulerProvider.get(), notificationHelperProvider.get());
  }

  /**
   * Static entry point that wraps the providers. Nothing is resolved until get runs.
   */
  public static StoryShowViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StoriesShowService.Factory> storiesShowServiceFactoryProvider,
      Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new StoryShowViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, storiesShowServiceFactoryProvider, mediaDataSourceFactoryProvider, backgroundSchedulerProvider, notificationHelperProvider);
  }

  /**
   * Builds the view model from values that are already resolved, without touching any provider,
   * for callers that already hold the dependencies.
   */
  public static StoryShowViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, StoriesShowService.Factory storiesShowServiceFactory,
      HttpDataSource.Factory mediaDataSourceFactory, Scheduler backgroundScheduler,
      NotificationHelper notificationHelper) {
    return new StoryShowViewModelImpl(application, savedStateHandle, storiesShowServiceFactory, mediaDataSourceFactory, backgroundScheduler, notificationHelper);
  }
}
