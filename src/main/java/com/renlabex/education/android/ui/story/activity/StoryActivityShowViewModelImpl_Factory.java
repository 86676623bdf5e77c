/*
 * Builds StoryActivityShowViewModelImpl instances for Dagger from providers of the application,
 * saved state and an activity show service factory. create stores the providers, get resolves all
 * three on each call, and newInstance passes them to the constructor in that order.
 */
package com.renlabex.education.android.ui.story.activity;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.story.activity.StoriesActivityShowService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps providers so that resolution happens per get call rather than when the factory is built.
 */
public final class StoryActivityShowViewModelImpl_Factory implements Factory<StoryActivityShowViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StoriesActivityShowService.Factory> storiesActivityShowServiceFactoryProvider;

  public StoryActivityShowViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StoriesActivityShowService.Factory> storiesActivityShowServiceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.storiesActivityShowServiceFactoryProvider = storiesActivityShowServiceFactoryProvider;
  }

  /**
   * Produces a new view model on every call. The order of the arguments matches the constructor
   * parameters.
   */
  @Override
  public StoryActivityShowViewModelImpl get() {
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), storiesActivityShowServiceFactoryProvider.get());
  }

  /**
   * Only wraps the three providers; no dependency is looked up here.
   */
  public static StoryActivityShowViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StoriesActivityShowService.Factory> storiesActivityShowServiceFactoryProvider) {
    return new StoryActivityShowViewModelImpl_Factory(applicationProvider, savedStateHandleProvider, storiesActivityShowServiceFactoryProvider);
  }

  /**
   * Direct construction from resolved values, skipping the providers entirely.
   */
  public static StoryActivityShowViewModelImpl newInstance(Application application,
      SavedStateHandle savedStateHandle,
      StoriesActivityShowService.Factory storiesActivityShowServiceFactory) {
    return new StoryActivityShowViewModelImpl(application, savedStateHandle, storiesActivityShowServiceFactory);
  }
}
