/*
 * Builds PostShowViewModelImpl instances for Dagger from seven injected providers. Construction
 * only records the providers. Each get() resolves all of them in parameter order and hands the
 * values to newInstance, which runs the view model constructor. Two providers yield factories,
 * ChannelPostsShowService.Factory and MediaShowService.Factory, rather than ready services. create
 * mirrors the constructor, and newInstance serves callers that already hold every value.
 */
package com.renlabex.education.android.ui.show.variant.post;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.media3.datasource.HttpDataSource;

import com.renlabex.education.android.data.service.feature.messages.post.ChannelPostsShowService;
import com.renlabex.education.android.data.service.media.show.MediaShowService;
import com.renlabex.education.android.data.service.notification.NotificationHelper;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Each get() call creates a new PostShowViewModelImpl, and the factory retains nothing but its
 * seven providers.
 */
public final class PostShowViewModelImpl_Factory implements Factory<PostShowViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * This provider supplies ChannelPostsShowService.Factory, the factory type for posts, while the
   * next one supplies the media factory.
   */
  private final Provider<ChannelPostsShowService.Factory> postsShowServiceFactoryProvider;

  private final Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider;

  private final Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public PostShowViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ChannelPostsShowService.Factory> postsShowServiceFactoryProvider,
      Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider,
      Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    // Only references are stored, and no provider is invoked until get() runs.
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.postsShowServiceFactoryProvider = postsShowServiceFactoryProvider;
    this.mediaDetailServiceFactoryProvider = mediaDetailServiceFactoryProvider;
    this.mediaDataSourceFactoryProvider = mediaDataSourceFactoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public PostShowViewModelImpl get() {
    // Providers are queried left to right: application, saved state handle, posts factory, media
    // factory, data source factory, scheduler, notification helper. A provider that throws stops
    // construction before the view model is created.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), postsShowServiceFactoryProvider.get(), mediaDetailServiceFactoryProvider.get(), mediaDataSourceFactoryProvider.get(), backgroundSchedulerProvider.get(), notificationHelperProvider.get());
  }

  public static PostShowViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ChannelPostsShowService.Factory> postsShowServiceFactoryProvider,
      Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider,
      Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new PostShowViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, postsShowServiceFactoryProvider, mediaDetailServiceFactoryProvider, mediaDataSourceFactoryProvider, backgroundSchedulerProvider, notificationHelperProvider);
  }

  public static PostShowViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle,
      ChannelPostsShowService.Factory postsShowServiceFactory,
      MediaShowService.Factory mediaDetailServiceFactory, HttpDataSource.Factory mediaDataSourceFactory,
      Scheduler backgroundScheduler, NotificationHelper notificationHelper) {
    // Values pass without checks into the PostShowViewModelImpl constructor in its parameter
    // order.
    return new PostShowViewModelImpl(application, savedStateHandle, postsShowServiceFactory, mediaDetailServiceFactory, mediaDataSourceFactory, backgroundScheduler, notificationHelper);
  }
}
