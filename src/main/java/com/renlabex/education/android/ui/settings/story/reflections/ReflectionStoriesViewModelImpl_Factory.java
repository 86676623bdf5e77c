/*
 * Supplies ReflectionStoriesViewModelImpl instances through Dagger's Factory contract. The stored
 * providers yield an Application and a StoriesPreviewService.Factory on each get(), and
 * newInstance passes them to the view model constructor. create() builds the factory from the two
 * providers, and newInstance lets code that already has both values skip the providers.
 */
package com.renlabex.education.android.ui.settings.story.reflections;

import android.app.Application;

import com.renlabex.education.android.data.service.preview.StoriesPreviewService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReflectionStoriesViewModelImpl_Factory implements Factory<ReflectionStoriesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<StoriesPreviewService.Factory> serviceFactoryProvider;

  public ReflectionStoriesViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> serviceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
  }

  @Override
  public ReflectionStoriesViewModelImpl get() {
    // Reads each provider once per call, then builds a new view model, so nothing is reused
    // between calls.
    return newInstance(applicationProvider.get(), serviceFactoryProvider.get());
  }

  public static ReflectionStoriesViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> serviceFactoryProvider) {
    return new ReflectionStoriesViewModelImpl_Factory(applicationProvider, serviceFactoryProvider);
  }

  public static ReflectionStoriesViewModelImpl newInstance(Application application,
      StoriesPreviewService.Factory serviceFactory) {
    return new ReflectionStoriesViewModelImpl(application, serviceFactory);
  }
}
