/*
 * Creates HomeContextViewModelImpl for Dagger from an Application provider and a
 * StoriesIndexService provider. The constructor stores both providers. get() pulls fresh values
 * and hands them to newInstance, and create() is equivalent to calling the constructor.
 */
package com.renlabex.education.android.ui.home.context;

import android.app.Application;

import com.renlabex.education.android.data.service.story.index.StoriesIndexService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeContextViewModelImpl_Factory implements Factory<HomeContextViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<StoriesIndexService> storiesIndexServiceProvider;

  public HomeContextViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<StoriesIndexService> storiesIndexServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.storiesIndexServiceProvider = storiesIndexServiceProvider;
  }

  @Override
  public HomeContextViewModelImpl get() {
    // Both providers are asked on every call, in constructor-argument order.
    return newInstance(applicationProvider.get(), storiesIndexServiceProvider.get());
  }

  public static HomeContextViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<StoriesIndexService> storiesIndexServiceProvider) {
    return new HomeContextViewModelImpl_Factory(applicationProvider, storiesIndexServiceProvider);
  }

  public static HomeContextViewModelImpl newInstance(Application application,
      StoriesIndexService storiesIndexService) {
    // Arguments reach the constructor unchanged, with no null checks.
    return new HomeContextViewModelImpl(application, storiesIndexService);
  }
}
