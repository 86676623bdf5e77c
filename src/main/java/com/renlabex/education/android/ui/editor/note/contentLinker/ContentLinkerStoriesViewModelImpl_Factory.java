/*
 * Builds ContentLinkerStoriesViewModelImpl instances for Dagger from two providers, the
 * Application and a StoriesPreviewService.Factory. get() resolves both providers on each call and
 * passes the values to newInstance in constructor order. create() wraps the same providers in a
 * new factory.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker;

import android.app.Application;

import com.renlabex.education.android.data.service.preview.StoriesPreviewService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentLinkerStoriesViewModelImpl_Factory implements Factory<ContentLinkerStoriesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  /**
   * Holds a provider of the factory type, so the view model is handed a factory rather than a
   * service instance.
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
   * Builds the view model directly from values that are already resolved.
   */
  public static ContentLinkerStoriesViewModelImpl newInstance(Application application,
      StoriesPreviewService.Factory storiesPreviewService) {
    return new ContentLinkerStoriesViewModelImpl(application, storiesPreviewService);
  }
}
