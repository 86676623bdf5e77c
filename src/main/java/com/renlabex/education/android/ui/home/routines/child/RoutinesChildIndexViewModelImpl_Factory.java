/*
 * Builds RoutinesChildIndexViewModelImpl objects on request. The factory holds providers for the
 * application, the home content service and the child-index service factory. get resolves all
 * three at call time and passes them to newInstance, which calls the constructor. create only
 * stores the providers.
 */
package com.renlabex.education.android.ui.home.routines.child;

import android.app.Application;

import com.renlabex.education.android.data.service.feature.home.HomeContentService;
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutinesChildIndexViewModelImpl_Factory implements Factory<RoutinesChildIndexViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<HomeContentService> homeContentServiceProvider;

  /**
   * Declared after the home content service, unlike the notes and planning-cycles factories,
   * because this view model's constructor takes the service factory last.
   */
  private final Provider<RoutinesChildIndexService.Factory> serviceFactoryProvider;

  public RoutinesChildIndexViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<HomeContentService> homeContentServiceProvider,
      Provider<RoutinesChildIndexService.Factory> serviceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.homeContentServiceProvider = homeContentServiceProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
  }

  @Override
  public RoutinesChildIndexViewModelImpl get() {
    // Argument order must match the constructor: application, home content service, then service
    // factory. Swapping the last two would not compile, since their types differ.
    return newInstance(applicationProvider.get(), homeContentServiceProvider.get(), serviceFactoryProvider.get());
  }

  public static RoutinesChildIndexViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<HomeContentService> homeContentServiceProvider,
      Provider<RoutinesChildIndexService.Factory> serviceFactoryProvider) {
    return new RoutinesChildIndexViewModelImpl_Factory(applicationProvider, homeContentServiceProvider, serviceFactoryProvider);
  }

  /**
   * A static path for building the view model from values that are already resolved.
   */
  public static RoutinesChildIndexViewModelImpl newInstance(Application application,
      HomeContentService homeContentService, RoutinesChildIndexService.Factory serviceFactory) {
    return new RoutinesChildIndexViewModelImpl(application, homeContentService, serviceFactory);
  }
}
