/*
 * Builds ContentLinkerStoriesViewModelImpl instances from an application provider and a stories
 * preview service factory provider. get reads both providers on every call and passes the values
 * to newInstance, which invokes the constructor, so no view model is reused between calls.
 */
package renlabex.ui.editor.note.contentLinker;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.preview.StoriesPreviewService;

public final class ContentLinkerStoriesViewModelImpl_Factory implements Factory<ContentLinkerStoriesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  /**
   * Yields the factory type, so the view model gets a StoriesPreviewService.Factory rather than a
   * service.
   */
  private final Provider<StoriesPreviewService.Factory> storiesPreviewServiceProvider;

  public ContentLinkerStoriesViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> storiesPreviewServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.storiesPreviewServiceProvider = storiesPreviewServiceProvider;
  }

  @Override
  public ContentLinkerStoriesViewModelImpl get() {
    return newInstance(applicationProvider.get(), storiesPreviewServiceProvider.get());
  }

  public static ContentLinkerStoriesViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<StoriesPreviewService.Factory> storiesPreviewServiceProvider) {
    return new ContentLinkerStoriesViewModelImpl_Factory(applicationProvider, storiesPreviewServiceProvider);
  }

  /**
   * Skips the providers entirely; useful when the caller already holds both values.
   */
  public static ContentLinkerStoriesViewModelImpl newInstance(Application application,
      StoriesPreviewService.Factory storiesPreviewServiceFactory) {
    return new ContentLinkerStoriesViewModelImpl(application, storiesPreviewServiceFactory);
  }
}
