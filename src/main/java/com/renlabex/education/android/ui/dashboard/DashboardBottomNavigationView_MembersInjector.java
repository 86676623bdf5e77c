/*
 * Populates two fields of an existing DashboardBottomNavigationView, dashboardNavigationViewModel
 * and viewDefaults, and each comes from its own Provider. injectMembers performs both assignments.
 * The two static helpers let each field be set on its own with a value the caller supplies.
 */
package com.renlabex.education.android.ui.dashboard;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DashboardBottomNavigationView_MembersInjector implements MembersInjector<DashboardBottomNavigationView> {
  private final Provider<DashboardBottomNavigationViewModel> dashboardNavigationViewModelProvider;

  private final Provider<ViewDefaults> viewDefaultsProvider;

  public DashboardBottomNavigationView_MembersInjector(
      Provider<DashboardBottomNavigationViewModel> dashboardNavigationViewModelProvider,
      Provider<ViewDefaults> viewDefaultsProvider) {
    this.dashboardNavigationViewModelProvider = dashboardNavigationViewModelProvider;
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<DashboardBottomNavigationView> create(
      Provider<DashboardBottomNavigationViewModel> dashboardNavigationViewModelProvider,
      Provider<ViewDefaults> viewDefaultsProvider) {
    return new DashboardBottomNavigationView_MembersInjector(dashboardNavigationViewModelProvider, viewDefaultsProvider);
  }

  @Override
  public void injectMembers(DashboardBottomNavigationView instance) {
    // Each injectMembers call asks both providers for a value. Repeated injection can therefore
    // give the view different instances, unless the providers return the same one.
    injectDashboardNavigationViewModel(instance, dashboardNavigationViewModelProvider.get());
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectDashboardNavigationViewModel(DashboardBottomNavigationView instance,
      DashboardBottomNavigationViewModel dashboardNavigationViewModel) {
    // The view's field is named dashboardNavigationViewModel, while the injected type is
    // DashboardBottomNavigationViewModel.
    instance.dashboardNavigationViewModel = dashboardNavigationViewModel;
  }

  public static void injectViewDefaults(DashboardBottomNavigationView instance,
      ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
