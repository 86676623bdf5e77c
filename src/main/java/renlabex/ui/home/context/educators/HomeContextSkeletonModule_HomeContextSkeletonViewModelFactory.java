/*
 * Dagger factory that builds a HomeContextSkeletonViewModel by calling the module's provider
 * method rather than a constructor. Each get() fetches a HomeContextInformationService from its
 * provider and passes it, with the stored module instance, to the static helper. No view model is
 * kept here, so every call returns whatever the module method returns.
 */
package renlabex.ui.home.context.educators;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.feature.home.context.educators.HomeContextInformationService;

public final class HomeContextSkeletonModule_HomeContextSkeletonViewModelFactory implements Factory<HomeContextSkeletonViewModel> {
  private final HomeContextSkeletonModule module;

  private final Provider<HomeContextInformationService> homeContextInformationServiceProvider;

  public HomeContextSkeletonModule_HomeContextSkeletonViewModelFactory(
      HomeContextSkeletonModule module,
      Provider<HomeContextInformationService> homeContextInformationServiceProvider) {
    this.module = module;
    this.homeContextInformationServiceProvider = homeContextInformationServiceProvider;
  }

  @Override
  public HomeContextSkeletonViewModel get() {
    return homeContextSkeletonViewModel(module, homeContextInformationServiceProvider.get());
  }

  /**
   * Static entry point that a component uses in place of the constructor; it only wraps the two
   * arguments.
   */
  public static HomeContextSkeletonModule_HomeContextSkeletonViewModelFactory create(
      HomeContextSkeletonModule module,
      Provider<HomeContextInformationService> homeContextInformationServiceProvider) {
    return new HomeContextSkeletonModule_HomeContextSkeletonViewModelFactory(module, homeContextInformationServiceProvider);
  }

  public static HomeContextSkeletonViewModel homeContextSkeletonViewModel(
      HomeContextSkeletonModule instance,
      HomeContextInformationService homeContextInformationService) {
    // checkNotNullFromProvides throws if the module method returns null, because a provides method
    // without a nullable mark must not yield null.
    return Preconditions.checkNotNullFromProvides(instance.homeContextSkeletonViewModel(homeContextInformationService));
  }
}
