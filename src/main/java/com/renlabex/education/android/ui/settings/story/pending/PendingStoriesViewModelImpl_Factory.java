/*
 * Creates PendingStoriesViewModelImpl instances for Dagger from an Application and a
 * StoriesPreviewService.Factory. The two providers given to the constructor are read in get(), and
 * their results go to newInstance, which runs the view model constructor. create() is the static
 * way to build this factory.
 */
package com.renlabex.education.android.ui.settings.story.pending;

import android.app.Application;

import com.renlabex.education.android.data.service.preview.StoriesPreviewService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendingStoriesViewModelImpl_Factory implements Factory<PendingStoriesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<StoriesPreviewService.Factory> serviceFactoryProvider;

  public PendingStoriesViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> serviceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
  }

  @Override
  public PendingStoriesViewModelImpl get() {
    // Both providers are queried on every call, and a new PendingStoriesViewModelImpl is built
    // each time.
    return newInstance(applicationProvider.get(), serviceFactoryProvider.get());
  }

  public static PendingStoriesViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> serviceFactoryProvider) {
    return new PendingStoriesViewModelImpl_Factory(applicationProvider, serviceFactoryProvider);
  }

  public static PendingStoriesViewModelImpl newInstance(Application application,
      StoriesPreviewService.Factory serviceFactory) {
    return new PendingStoriesViewModelImpl(application, serviceFactory);
  }
}
