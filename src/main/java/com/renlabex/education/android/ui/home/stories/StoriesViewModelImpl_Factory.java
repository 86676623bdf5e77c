/*
 * Builds StoriesViewModelImpl instances from four providers: the Application, a
 * StoriesPreviewService.Factory, a MomentsPreviewService.Factory and a HomeContentService. The
 * constructor or create stores them. get pulls one value from each, in field order, and passes
 * them to newInstance, which calls the view model constructor. newInstance also serves callers
 * that already hold the four values and do not need providers.
 */
package com.renlabex.education.android.ui.home.stories;

import android.app.Application;

import com.renlabex.education.android.data.service.feature.home.HomeContentService;
import com.renlabex.education.android.data.service.preview.MomentsPreviewService;
import com.renlabex.education.android.data.service.preview.StoriesPreviewService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoriesViewModelImpl_Factory implements Factory<StoriesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  /**
   * Holds a provider of the stories Factory, so the view model receives a Factory rather than a
   * ready StoriesPreviewService.
   */
  private final Provider<StoriesPreviewService.Factory> storiesServiceFactoryProvider;

  /**
   * The moments Factory arrives the same way, as a Factory, not as a built service.
   */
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
    // Each call asks all four providers again and constructs a new view model, so repeated calls
    // never share an instance.
    return newInstance(applicationProvider.get(), storiesServiceFactoryProvider.get(), momentsServiceFactoryProvider.get(), homeContentServiceProvider.get());
  }

  public static StoriesViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> storiesServiceFactoryProvider,
      Provider<MomentsPreviewService.Factory> momentsServiceFactoryProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    return new StoriesViewModelImpl_Factory(applicationProvider, storiesServiceFactoryProvider, momentsServiceFactoryProvider, homeContentServiceProvider);
  }

  /**
   * The two Factory parameters have different types, so swapping them fails to compile. Their
   * order must still follow the view model constructor.
   */
  public static StoriesViewModelImpl newInstance(Application application,
      StoriesPreviewService.Factory storiesServiceFactory,
      MomentsPreviewService.Factory momentsServiceFactory, HomeContentService homeContentService) {
    return new StoriesViewModelImpl(application, storiesServiceFactory, momentsServiceFactory, homeContentService);
  }
}
