/*
 * Builds PostShowViewModelImpl instances for Dagger from seven stored providers. Each get() call
 * resolves every provider and hands the values to newInstance, which calls the view model
 * constructor. create wraps the providers in a new factory. newInstance accepts values that are
 * already resolved. Only the providers are kept between calls, so whether dependency instances are
 * shared depends on how each Provider was bound.
 */
package renlabex.ui.show.variant.post;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.media3.datasource.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.messages.post.ChannelPostsShowService;
import renlabex.data.service.media.show.MediaShowService;
import renlabex.data.service.notification.NotificationHelper;

public final class PostShowViewModelImpl_Factory implements Factory<PostShowViewModelImpl> {
  /**
   * None of the provider fields is null-checked, so a null provider only fails once get() runs.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Holds a ChannelPostsShowService.Factory, which reaches the view model as
   * postsShowServiceFactory, its third constructor argument.
   */
  private final Provider<ChannelPostsShowService.Factory> postsShowServiceFactoryProvider;

  /**
   * Holds a MediaShowService.Factory, stored under the mediaDetail name, and passes it as the
   * fourth argument.
   */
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
    // The arguments are evaluated left to right in constructor order, and every call builds a new
    // view model with nothing cached here.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), postsShowServiceFactoryProvider.get(), mediaDetailServiceFactoryProvider.get(), mediaDataSourceFactoryProvider.get(), backgroundSchedulerProvider.get(), notificationHelperProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static PostShowViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ChannelPostsShowService.Factory> postsShowServiceFactoryProvider,
      Provider<MediaShowService.Factory> mediaDetailServiceFactoryProvider,
      Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new PostShowViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, postsShowServiceFactoryProvider, mediaDetailServiceFactoryProvider, mediaDataSourceFactoryProvider, backgroundSchedulerProvider, notificationHelperProvider);
  }

  /**
   * The parameter order here must stay the same as the PostShowViewModelImpl constructor's,
   * because the values are forwarded unchanged.
   */
  public static PostShowViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle,
      ChannelPostsShowService.Factory postsShowServiceFactory,
      MediaShowService.Factory mediaDetailServiceFactory,
      HttpDataSource.Factory mediaDataSourceFactory, Scheduler backgroundScheduler,
      NotificationHelper notificationHelper) {
    return new PostShowViewModelImpl(application, savedStateHandle, postsShowServiceFactory, mediaDetailServiceFactory, mediaDataSourceFactory, backgroundScheduler, notificationHelper);
  }
}
