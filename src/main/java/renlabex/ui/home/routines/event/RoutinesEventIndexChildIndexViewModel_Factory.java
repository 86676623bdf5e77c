/*
 * Builds RoutinesEventIndexChildIndexViewModel objects for Dagger from three stored providers.
 * Each get() reads every provider once, in constructor order (application, home content service,
 * event index service factory), and passes the values to newInstance, which calls the constructor.
 * The static create method wraps the providers in a new factory. newInstance lets callers that
 * already hold the dependencies construct the view model without providers.
 */
package renlabex.ui.home.routines.event;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.home.content.HomeContentService;
import renlabex.data.service.feature.routines.eventindex.RoutinesEventIndexService;

public final class RoutinesEventIndexChildIndexViewModel_Factory implements Factory<RoutinesEventIndexChildIndexViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HomeContentService> homeContentServiceProvider;

  /**
   * Supplies the nested RoutinesEventIndexService.Factory type, not a RoutinesEventIndexService
   * instance.
   */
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
    // newInstance always calls the constructor, so each get() produces a new view model object.
    return newInstance(applicationProvider.get(), homeContentServiceProvider.get(), serviceFactoryProvider.get());
  }

  public static RoutinesEventIndexChildIndexViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<HomeContentService> homeContentServiceProvider,
      Provider<RoutinesEventIndexService.Factory> serviceFactoryProvider) {
    return new RoutinesEventIndexChildIndexViewModel_Factory(applicationProvider, homeContentServiceProvider, serviceFactoryProvider);
  }

  /**
   * The argument order must match the view model constructor: application first, then the home
   * content service, then the service factory.
   */
  public static RoutinesEventIndexChildIndexViewModel newInstance(Application application,
      HomeContentService homeContentService, RoutinesEventIndexService.Factory serviceFactory) {
    return new RoutinesEventIndexChildIndexViewModel(application, homeContentService, serviceFactory);
  }
}
