/*
 * Builds UserDraftStoriesViewModelImpl instances for Dagger. On each get() it reads the
 * Application and a StoriesPreviewService.Factory from its providers and passes both to
 * newInstance, which runs the view model constructor.
 */
package com.renlabex.education.android.ui.settings.story.draft;

import android.app.Application;

import com.renlabex.education.android.data.service.preview.StoriesPreviewService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDraftStoriesViewModelImpl_Factory implements Factory<UserDraftStoriesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<StoriesPreviewService.Factory> serviceFactoryProvider;

  public UserDraftStoriesViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> serviceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
  }

  /**
   * Hands over the service factory, not a service, so building a StoriesPreviewService is left to
   * the view model.
   */
  @Override
  public UserDraftStoriesViewModelImpl get() {
    return newInstance(applicationProvider.get(), serviceFactoryProvider.get());
  }

  public static UserDraftStoriesViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> serviceFactoryProvider) {
    return new UserDraftStoriesViewModelImpl_Factory(applicationProvider, serviceFactoryProvider);
  }

  /**
   * Direct construction from dependencies already in hand, with no providers involved.
   */
  public static UserDraftStoriesViewModelImpl newInstance(Application application,
      StoriesPreviewService.Factory serviceFactory) {
    return new UserDraftStoriesViewModelImpl(application, serviceFactory);
  }
}
