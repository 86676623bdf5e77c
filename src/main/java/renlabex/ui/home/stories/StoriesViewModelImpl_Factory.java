/*
 * Builds StoriesViewModelImpl instances for Dagger. The constructor stores four providers, and
 * each get() call takes one value from every provider and hands them to newInstance, which calls
 * the view model constructor. create is a static shortcut for the constructor, and newInstance
 * serves callers that already hold all four dependencies. No instance is cached, so each get()
 * returns a new view model.
 */
package renlabex.ui.home.stories;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.home.content.HomeContentService;
import renlabex.data.service.preview.MomentsPreviewService;
import renlabex.data.service.preview.StoriesPreviewService;

public final class StoriesViewModelImpl_Factory implements Factory<StoriesViewModelImpl> {
  /**
   * Providers are only read inside get(), so nothing is resolved when the factory itself is built.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<StoriesPreviewService.Factory> storiesServiceFactoryProvider;

  private final Provider<MomentsPreviewService.Factory> momentsServiceFactoryProvider;

  private final Provider<HomeContentService> homeContentServiceProvider;

  public StoriesViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> storiesServiceFactoryProvider,
      Provider<MomentsPreviewService.Factory> momentsServiceFactoryProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.storiesServiceFactoryProvider = storiesServiceFactoryProvider;
    this.momentsServiceFactoryProvider = momentsServiceFactoryProvider;
    this.homeContentServiceProvider = homeContentServiceProvider;
  }

  @Override
  public StoriesViewModelImpl get() {
    // Arguments are fetched in constructor order: application, stories factory, moments factory,
    // home content service. A provider that throws aborts creation before any view model exists.
    return newInstance(applicationProvider.get(), storiesServiceFactoryProvider.get(), momentsServiceFactoryProvider.get(), homeContentServiceProvider.get());
  }

  public static StoriesViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> storiesServiceFactoryProvider,
      Provider<MomentsPreviewService.Factory> momentsServiceFactoryProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    return new StoriesViewModelImpl_Factory(applicationProvider, storiesServiceFactoryProvider, momentsServiceFactoryProvider, homeContentServiceProvider);
  }

  public static StoriesViewModelImpl newInstance(Application application,
      StoriesPreviewService.Factory storiesServiceFactory,
      MomentsPreviewService.Factory momentsServiceFactory,
      HomeContentService homeContentService) {
    return new StoriesViewModelImpl(application, storiesServiceFactory, momentsServiceFactory, homeContentService);
  }
}
