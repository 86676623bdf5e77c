/*
 * Fills the viewModel field of an existing HomeContextSkeletonView. injectMembers draws a view
 * model from the stored provider and writes it through injectViewModel, which can also be called
 * directly with a given value.
 */
package com.renlabex.education.android.ui.home.context;

import dagger.MembersInjector;

import javax.inject.Provider;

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
    // Each injection draws from the provider again, so two views may or may not share a view model
    // depending on its scope.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(HomeContextSkeletonView instance,
      HomeContextSkeletonViewModel viewModel) {
    // Direct field assignment requires viewModel to be non-private and visible within this
    // package.
    instance.viewModel = viewModel;
  }
}
