/*
 * Builds SharedDraftStoriesViewModelImpl instances for Dagger from two providers, an Application
 * and a StoriesPreviewService.Factory. get() reads both providers on every call and hands them to
 * newInstance, which calls the constructor directly. create() only wraps the two providers in a
 * new factory and reads neither of them.
 */
package renlabex.ui.settings.story.draft;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.preview.StoriesPreviewService;

public final class SharedDraftStoriesViewModelImpl_Factory implements Factory<SharedDraftStoriesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<StoriesPreviewService.Factory> serviceFactoryProvider;

  public SharedDraftStoriesViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> serviceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
  }

  @Override
  public SharedDraftStoriesViewModelImpl get() {
    // Java evaluates arguments left to right, so the Application provider is queried before the
    // service factory provider.
    return newInstance(applicationProvider.get(), serviceFactoryProvider.get());
  }

  public static SharedDraftStoriesViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> serviceFactoryProvider) {
    return new SharedDraftStoriesViewModelImpl_Factory(applicationProvider, serviceFactoryProvider);
  }

  public static SharedDraftStoriesViewModelImpl newInstance(Application application,
      StoriesPreviewService.Factory serviceFactory) {
    // The constructor takes the service factory, not a built service.
    return new SharedDraftStoriesViewModelImpl(application, serviceFactory);
  }
}
