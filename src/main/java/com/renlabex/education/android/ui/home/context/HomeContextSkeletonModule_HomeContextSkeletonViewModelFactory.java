/*
 * Produces HomeContextSkeletonViewModel through a method on a HomeContextSkeletonModule instance,
 * not through the view model's constructor. The module object and a StoriesIndexService provider
 * are stored at construction. Each get() draws a service and passes both to the static helper.
 * That helper rejects a null result from the module method.
 */
package com.renlabex.education.android.ui.home.context;

import com.renlabex.education.android.data.service.story.index.StoriesIndexService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeContextSkeletonModule_HomeContextSkeletonViewModelFactory implements Factory<HomeContextSkeletonViewModel> {
  private final HomeContextSkeletonModule module;

  private final Provider<StoriesIndexService> storiesIndexServiceProvider;

  public HomeContextSkeletonModule_HomeContextSkeletonViewModelFactory(
      HomeContextSkeletonModule module,
      Provider<StoriesIndexService> storiesIndexServiceProvider) {
    this.module = module;
    this.storiesIndexServiceProvider = storiesIndexServiceProvider;
  }

  @Override
  public HomeContextSkeletonViewModel get() {
    // The service provider is queried per call, while the same module instance is reused every
    // time.
    return homeContextSkeletonViewModel(module, storiesIndexServiceProvider.get());
  }

  public static HomeContextSkeletonModule_HomeContextSkeletonViewModelFactory create(
      HomeContextSkeletonModule module,
      Provider<StoriesIndexService> storiesIndexServiceProvider) {
    return new HomeContextSkeletonModule_HomeContextSkeletonViewModelFactory(module, storiesIndexServiceProvider);
  }

  public static HomeContextSkeletonViewModel homeContextSkeletonViewModel(
      HomeContextSkeletonModule instance, StoriesIndexService storiesIndexService) {
    // checkNotNullFromProvides throws if the module method returns null, so a null view model
    // never reaches injection sites.
    return Preconditions.checkNotNullFromProvides(instance.homeContextSkeletonViewModel(storiesIndexService));
  }
}
