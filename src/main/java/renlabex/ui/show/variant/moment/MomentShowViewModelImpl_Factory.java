/*
 * Builds MomentShowViewModelImpl instances for Dagger. The constructor stores one Provider per
 * dependency. Each get() call pulls a value from every provider and passes them to newInstance,
 * which calls the view model constructor. create is the static entry point that wraps the six
 * providers. newInstance can also be called directly with values that are already resolved. The
 * stored providers are the only state kept between calls, so whether a dependency instance is
 * reused depends on how its Provider was bound.
 */
package renlabex.ui.show.variant.moment;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.media3.datasource.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.moment.MomentsShowService;
import renlabex.data.service.notification.NotificationHelper;

public final class MomentShowViewModelImpl_Factory implements Factory<MomentShowViewModelImpl> {
  /**
   * The providers are held as given and are not null-checked here, so a null provider only fails
   * when get() runs.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MomentsShowService.Factory> momentsShowServiceFactoryProvider;

  /**
   * Supplies the HttpDataSource.Factory passed to the view model under the name
   * mediaDataSourceFactory.
   */
  private final Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public MomentShowViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MomentsShowService.Factory> momentsShowServiceFactoryProvider,
      Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.momentsShowServiceFactoryProvider = momentsShowServiceFactoryProvider;
    this.mediaDataSourceFactoryProvider = mediaDataSourceFactoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public MomentShowViewModelImpl get() {
    // Java evaluates the arguments left to right, so the providers are resolved in constructor
    // order, and every call returns a new view model rather than a cached one.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), momentsShowServiceFactoryProvider.get(), mediaDataSourceFactoryProvider.get(), backgroundSchedulerProvider.get(), notificationHelperProvider.get());
  }

  /**
   * Only stores the providers, so no dependency is resolved until get() is called.
   */
  public static MomentShowViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MomentsShowService.Factory> momentsShowServiceFactoryProvider,
      Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new MomentShowViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, momentsShowServiceFactoryProvider, mediaDataSourceFactoryProvider, backgroundSchedulerProvider, notificationHelperProvider);
  }

  /**
   * Calls the constructor with already resolved values; the parameter order must stay the same as
   * the view model constructor's.
   */
  public static MomentShowViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, MomentsShowService.Factory momentsShowServiceFactory,
      HttpDataSource.Factory mediaDataSourceFactory, Scheduler backgroundScheduler,
      NotificationHelper notificationHelper) {
    return new MomentShowViewModelImpl(application, savedStateHandle, momentsShowServiceFactory, mediaDataSourceFactory, backgroundScheduler, notificationHelper);
  }
}
