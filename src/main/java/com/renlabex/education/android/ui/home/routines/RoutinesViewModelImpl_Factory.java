/*
 * Builds RoutinesViewModelImpl objects from two dependencies, the application and the home content
 * service. get resolves both providers on each call and hands the values to newInstance, which
 * calls the constructor. create only stores the providers.
 */
package com.renlabex.education.android.ui.home.routines;

import android.app.Application;

import com.renlabex.education.android.data.service.feature.home.HomeContentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutinesViewModelImpl_Factory implements Factory<RoutinesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<HomeContentService> homeContentServiceProvider;

  public RoutinesViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.homeContentServiceProvider = homeContentServiceProvider;
  }

  @Override
  public RoutinesViewModelImpl get() {
    // Both providers are queried on every call, and the order must match the constructor:
    // application first, then the home content service.
    return newInstance(applicationProvider.get(), homeContentServiceProvider.get());
  }

  public static RoutinesViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    return new RoutinesViewModelImpl_Factory(applicationProvider, homeContentServiceProvider);
  }

  /**
   * Static, so the view model can be built from values that are already resolved.
   */
  public static RoutinesViewModelImpl newInstance(Application application,
      HomeContentService homeContentService) {
    return new RoutinesViewModelImpl(application, homeContentService);
  }
}
