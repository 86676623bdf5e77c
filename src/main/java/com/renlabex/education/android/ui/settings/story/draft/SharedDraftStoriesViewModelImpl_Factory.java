/*
 * Builds SharedDraftStoriesViewModelImpl instances for Dagger. Each get() reads the Application
 * and a StoriesPreviewService.Factory from stored providers and passes both to newInstance, which
 * calls the view model constructor.
 */
package com.renlabex.education.android.ui.settings.story.draft;

import android.app.Application;

import com.renlabex.education.android.data.service.preview.StoriesPreviewService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedDraftStoriesViewModelImpl_Factory implements Factory<SharedDraftStoriesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<StoriesPreviewService.Factory> serviceFactoryProvider;

  public SharedDraftStoriesViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> serviceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
  }

  /**
   * Passes the service factory itself rather than a built service, so creating any
   * StoriesPreviewService happens inside the view model, not here.
   */
  @Override
  public SharedDraftStoriesViewModelImpl get() {
    return newInstance(applicationProvider.get(), serviceFactoryProvider.get());
  }

  public static SharedDraftStoriesViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> serviceFactoryProvider) {
    return new SharedDraftStoriesViewModelImpl_Factory(applicationProvider, serviceFactoryProvider);
  }

  /**
   * Builds the view model directly from an application and factory the caller already holds,
   * skipping the providers.
   */
  public static SharedDraftStoriesViewModelImpl newInstance(Application application,
      StoriesPreviewService.Factory serviceFactory) {
    return new SharedDraftStoriesViewModelImpl(application, serviceFactory);
  }
}
