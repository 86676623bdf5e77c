/*
 * Builds PendingStoriesViewModelImpl instances for Dagger from an Application provider and a
 * StoriesPreviewService.Factory provider. get() reads both providers and hands the values to
 * newInstance, which calls the constructor directly. Nothing is cached here, so each get() yields
 * a new view model.
 */
package renlabex.ui.settings.story.pending;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.preview.StoriesPreviewService;

public final class PendingStoriesViewModelImpl_Factory implements Factory<PendingStoriesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  /**
   * Yields a service factory rather than a service, so the view model receives a factory and not a
   * ready service.
   */
  private final Provider<StoriesPreviewService.Factory> serviceFactoryProvider;

  public PendingStoriesViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> serviceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
  }

  @Override
  public PendingStoriesViewModelImpl get() {
    // Both providers are read on every call, so two calls give two distinct view models.
    return newInstance(applicationProvider.get(), serviceFactoryProvider.get());
  }

  public static PendingStoriesViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> serviceFactoryProvider) {
    return new PendingStoriesViewModelImpl_Factory(applicationProvider, serviceFactoryProvider);
  }

  /**
   * Static path for a caller that already holds both dependencies.
   */
  public static PendingStoriesViewModelImpl newInstance(Application application,
      StoriesPreviewService.Factory serviceFactory) {
    return new PendingStoriesViewModelImpl(application, serviceFactory);
  }
}
