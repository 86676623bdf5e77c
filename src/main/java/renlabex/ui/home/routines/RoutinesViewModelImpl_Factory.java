/*
 * Builds RoutinesViewModelImpl from an Application and a HomeContentService, with no preview
 * service. get() resolves both providers on every call and returns a new view model. create()
 * wraps providers, and newInstance() calls the constructor with values already in hand.
 */
package renlabex.ui.home.routines;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.home.content.HomeContentService;

public final class RoutinesViewModelImpl_Factory implements Factory<RoutinesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  private final Provider<HomeContentService> homeContentServiceProvider;

  public RoutinesViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.homeContentServiceProvider = homeContentServiceProvider;
  }

  /**
   * The application is resolved before the content service, since Java evaluates arguments left to
   * right.
   */
  @Override
  public RoutinesViewModelImpl get() {
    return newInstance(applicationProvider.get(), homeContentServiceProvider.get());
  }

  public static RoutinesViewModelImpl_Factory create(Provider<Application> applicationProvider,
      Provider<HomeContentService> homeContentServiceProvider) {
    return new RoutinesViewModelImpl_Factory(applicationProvider, homeContentServiceProvider);
  }

  public static RoutinesViewModelImpl newInstance(Application application,
      HomeContentService homeContentService) {
    return new RoutinesViewModelImpl(application, homeContentService);
  }
}
