/*
 * Builds RoutinesChildIndexViewModelImpl objects for Dagger from three stored providers. Each
 * get() reads every provider once, in constructor order (application, home content service,
 * service factory), and passes the values to newInstance, which calls the view model constructor.
 * The static create method wraps providers in a new factory. Callers that already hold the three
 * dependencies can call newInstance directly and skip the providers.
 */
package renlabex.ui.home.routines.child;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.home.content.HomeContentService;
import renlabex.data.service.feature.routines.childindex.RoutinesChildIndexService;

public final class RoutinesChildIndexViewModelImpl_Factory implements Factory<RoutinesChildIndexViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<HomeContentService> homeContentServiceProvider;

  /**
   * Supplies the nested RoutinesChildIndexService.Factory type rather than a
   * RoutinesChildIndexService itself.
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
    // newInstance always calls the constructor, so each get() returns a new view model object.
    return newInstance(applicationProvider.get(), homeContentServiceProvider.get(), serviceFactoryProvider.get());
  }

  public static RoutinesChildIndexViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<HomeContentService> homeContentServiceProvider,
      Provider<RoutinesChildIndexService.Factory> serviceFactoryProvider) {
    return new RoutinesChildIndexViewModelImpl_Factory(applicationProvider, homeContentServiceProvider, serviceFactoryProvider);
  }

  /**
   * The argument order must match the view model constructor, which takes the application first
   * and the service factory last.
   */
  public static RoutinesChildIndexViewModelImpl newInstance(Application application,
      HomeContentService homeContentService, RoutinesChildIndexService.Factory serviceFactory) {
    return new RoutinesChildIndexViewModelImpl(application, homeContentService, serviceFactory);
  }
}
