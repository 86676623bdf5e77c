/*
 * Builds HomeContextSkeletonViewModel directly through its constructor from a StoriesIndexService
 * provider. It is the constructor-based alternative to the module-based factory in this package,
 * and get() pulls a service on every call.
 */
package com.renlabex.education.android.ui.home.context;

import com.renlabex.education.android.data.service.story.index.StoriesIndexService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeContextSkeletonViewModel_Factory implements Factory<HomeContextSkeletonViewModel> {
  private final Provider<StoriesIndexService> storiesIndexServiceProvider;

  public HomeContextSkeletonViewModel_Factory(
      Provider<StoriesIndexService> storiesIndexServiceProvider) {
    this.storiesIndexServiceProvider = storiesIndexServiceProvider;
  }

  @Override
  public HomeContextSkeletonViewModel get() {
    // A service is fetched on each call, so whether instances are shared is up to the provider.
    return newInstance(storiesIndexServiceProvider.get());
  }

  public static HomeContextSkeletonViewModel_Factory create(
      Provider<StoriesIndexService> storiesIndexServiceProvider) {
    return new HomeContextSkeletonViewModel_Factory(storiesIndexServiceProvider);
  }

  public static HomeContextSkeletonViewModel newInstance(
      StoriesIndexService storiesIndexService) {
    // Passes the service through with no null check, unlike the module-based path.
    return new HomeContextSkeletonViewModel(storiesIndexService);
  }
}
