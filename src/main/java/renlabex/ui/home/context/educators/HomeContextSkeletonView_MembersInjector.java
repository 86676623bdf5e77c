/*
 * Injects the viewModel field of a HomeContextSkeletonView. injectMembers asks the provider for a
 * view model on each call and hands it to injectViewModel. injectViewModel writes the field
 * directly, so the field must stay non-private and visible within this package.
 */
package renlabex.ui.home.context.educators;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HomeContextSkeletonView_MembersInjector implements MembersInjector<HomeContextSkeletonView> {
  private final Provider<HomeContextSkeletonViewModel> viewModelProvider;

  public HomeContextSkeletonView_MembersInjector(
      Provider<HomeContextSkeletonViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<HomeContextSkeletonView> create(
      Provider<HomeContextSkeletonViewModel> viewModelProvider) {
    return new HomeContextSkeletonView_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(HomeContextSkeletonView instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(HomeContextSkeletonView instance,
      HomeContextSkeletonViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
