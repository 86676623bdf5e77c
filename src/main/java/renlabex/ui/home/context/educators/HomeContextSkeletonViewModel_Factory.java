/*
 * Dagger factory that creates a HomeContextSkeletonViewModel through its constructor, which takes
 * a HomeContextInformationService. get() pulls the service from the provider on every call and
 * passes it to newInstance, so each call returns a new view model. create only wraps the provider
 * so that a component can hold it.
 */
package renlabex.ui.home.context.educators;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.feature.home.context.educators.HomeContextInformationService;

public final class HomeContextSkeletonViewModel_Factory implements Factory<HomeContextSkeletonViewModel> {
  private final Provider<HomeContextInformationService> homeContextInformationServiceProvider;

  public HomeContextSkeletonViewModel_Factory(
      Provider<HomeContextInformationService> homeContextInformationServiceProvider) {
    this.homeContextInformationServiceProvider = homeContextInformationServiceProvider;
  }

  @Override
  public HomeContextSkeletonViewModel get() {
    return newInstance(homeContextInformationServiceProvider.get());
  }

  public static HomeContextSkeletonViewModel_Factory create(
      Provider<HomeContextInformationService> homeContextInformationServiceProvider) {
    return new HomeContextSkeletonViewModel_Factory(homeContextInformationServiceProvider);
  }

  /**
   * Static so that a caller already holding a service can build the view model without a provider.
   */
  public static HomeContextSkeletonViewModel newInstance(
      HomeContextInformationService homeContextInformationService) {
    return new HomeContextSkeletonViewModel(homeContextInformationService);
  }
}
