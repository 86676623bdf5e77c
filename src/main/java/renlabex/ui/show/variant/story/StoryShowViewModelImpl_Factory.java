/*
 * Builds StoryShowViewModelImpl instances for Dagger from six providers: an Application, a
 * SavedStateHandle, a StoriesShowService.Factory, a media3 HttpDataSource.Factory, an RxJava
 * Scheduler and a NotificationHelper. The constructor only stores the providers. Each get() call
 * draws one value from every provider and passes them, in constructor order, to newInstance, which
 * calls the view model's constructor. create is a static way to build the factory, and newInstance
 * serves callers that already hold the dependencies.
 */
package renlabex.ui.show.variant.story;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.media3.datasource.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.notification.NotificationHelper;
import renlabex.data.service.story.show.StoriesShowService;

public final class StoryShowViewModelImpl_Factory implements Factory<StoryShowViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StoriesShowService.Factory> storiesShowServiceFactoryProvider;

  private final Provider<HttpDataSource.Factory> mediaDataSourceFactoryProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  /**
   * Only keeps the providers without calling them, so no dependency is built until get() runs.
   */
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

  @Override
  public StoryShowViewModelImpl get() {
    // Nothing is cached here, so every call builds a new view model. Whether the six dependencies
    // are shared between view models depends on what each provider returns.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), storiesShowServiceFactoryProvider.get(), mediaDataSourceFactoryProvider.get(), backgroundSchedulerProvider.get(), notificationHelperProvider.get());
  }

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
   * Arguments are passed by position, so their order must stay in step with the
   * StoryShowViewModelImpl constructor; get() goes through this method so that order lives in one
   * place.
   */
  public static StoryShowViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle, StoriesShowService.Factory storiesShowServiceFactory,
      HttpDataSource.Factory mediaDataSourceFactory, Scheduler backgroundScheduler,
      NotificationHelper notificationHelper) {
    return new StoryShowViewModelImpl(application, savedStateHandle, storiesShowServiceFactory, mediaDataSourceFactory, backgroundScheduler, notificationHelper);
  }
}
