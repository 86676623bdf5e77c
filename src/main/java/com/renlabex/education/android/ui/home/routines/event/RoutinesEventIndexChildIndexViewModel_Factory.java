/*
 * Builds RoutinesEventIndexChildIndexViewModel instances from an Application, a HomeContentService
 * and a RoutinesEventIndexService.Factory provider. The constructor or create stores the
 * providers. get pulls one value from each in that order and hands them to newInstance, which
 * calls the view model constructor. newInstance can also be used directly with ready values.
 */
package com.renlabex.education.android.ui.home.routines.event;

import android.app.Application;

import com.renlabex.education.android.data.service.feature.home.HomeContentService;
import com.renlabex.education.android.data.service.feature.routines.eventindex.RoutinesEventIndexService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutinesEventIndexChildIndexViewModel_Factory implements Factory<RoutinesEventIndexChildIndexViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * How many view models share one HomeContentService depends on the provider, since it is asked
   * once per get.
   */
  private final Provider<HomeContentService> homeContentServiceProvider;

  private final Provider<RoutinesEventIndexService.Factory> serviceFactoryProvider;

  public RoutinesEventIndexChildIndexViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HomeContentService> homeContentServiceProvider,
      Provider<RoutinesEventIndexService.Factory> serviceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.homeContentServiceProvider = homeContentServiceProvider;
    this.serviceFactoryProvider = serviceFactoryProvider;
  }

  @Override
  public RoutinesEventIndexChildIndexViewModel get() {
    // Every call queries all three providers afresh and constructs a new view model.
    return newInstance(applicationProvider.get(), homeContentServiceProvider.get(), serviceFactoryProvider.get());
  }

  public static RoutinesEventIndexChildIndexViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<HomeContentService> homeContentServiceProvider,
      Provider<RoutinesEventIndexService.Factory> serviceFactoryProvider) {
    return new RoutinesEventIndexChildIndexViewModel_Factory(applicationProvider, homeContentServiceProvider, serviceFactoryProvider);
  }

  /**
   * Parameter order must match the view model constructor exactly, and get must pass values in the
   * same order.
   */
  public static RoutinesEventIndexChildIndexViewModel newInstance(Application application,
      HomeContentService homeContentService, RoutinesEventIndexService.Factory serviceFactory) {
    return new RoutinesEventIndexChildIndexViewModel(application, homeContentService, serviceFactory);
  }
}
