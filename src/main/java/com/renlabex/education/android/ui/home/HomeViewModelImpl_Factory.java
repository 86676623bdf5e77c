/*
 * Creates HomeViewModelImpl for Dagger from two providers, an Application and a
 * HomeContentService. get() draws both and calls newInstance, which callers can also use directly
 * with ready values.
 */
package com.renlabex.education.android.ui.home;

import android.app.Application;

import com.renlabex.education.android.data.service.feature.home.HomeContentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModelImpl_Factory implements Factory<HomeViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<HomeContentService> homeContentServiceProvider;

  public HomeViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.homeContentServiceProvider = homeContentServiceProvider;
  }

  @Override
  public HomeViewModelImpl get() {
    // Both providers are queried on every call, so sharing of dependencies depends on them.
    return newInstance(applicationProvider.get(), homeContentServiceProvider.get());
  }

  public static HomeViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    return new HomeViewModelImpl_Factory(applicationProvider, homeContentServiceProvider);
  }

  public static HomeViewModelImpl newInstance(Application application,
      HomeContentService homeContentService) {
    // Values are passed straight to the constructor without checks.
    return new HomeViewModelImpl(application, homeContentService);
  }
}
