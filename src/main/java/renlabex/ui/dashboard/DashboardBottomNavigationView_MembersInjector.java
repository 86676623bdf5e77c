/*
 * Fills two fields of a DashboardBottomNavigationView, its view model and its ViewDefaults, each
 * from its own Provider. injectMembers fetches both values and assigns them through the static
 * setters. Those setters can also be called alone when the values are already at hand.
 */
package renlabex.ui.dashboard;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

public final class DashboardBottomNavigationView_MembersInjector implements MembersInjector<DashboardBottomNavigationView> {
    private final Provider<DashboardBottomNavigationViewModel> dashboardNavigationViewModelProvider;
    private final Provider<ViewDefaults> viewDefaultsProvider;

    public DashboardBottomNavigationView_MembersInjector(Provider<DashboardBottomNavigationViewModel> dashboardNavigationViewModelProvider, Provider<ViewDefaults> viewDefaultsProvider) {
        this.dashboardNavigationViewModelProvider = dashboardNavigationViewModelProvider;
        this.viewDefaultsProvider = viewDefaultsProvider;
    }

    public static MembersInjector<DashboardBottomNavigationView> create(Provider<DashboardBottomNavigationViewModel> dashboardNavigationViewModelProvider, Provider<ViewDefaults> viewDefaultsProvider) {
        return new DashboardBottomNavigationView_MembersInjector(dashboardNavigationViewModelProvider, viewDefaultsProvider);
    }

    @Override
    public void injectMembers(DashboardBottomNavigationView instance) {
        // The view model is assigned before viewDefaults, but the two writes are independent. Each
        // provider is asked exactly once per injectMembers call.
        injectDashboardNavigationViewModel(instance, this.dashboardNavigationViewModelProvider.get());
        injectViewDefaults(instance, this.viewDefaultsProvider.get());
    }

    public static void injectDashboardNavigationViewModel(DashboardBottomNavigationView instance, DashboardBottomNavigationViewModel dashboardNavigationViewModel) {
        // The field is written directly, so dashboardNavigationViewModel must stay accessible from
        // this package.
        instance.dashboardNavigationViewModel = dashboardNavigationViewModel;
    }

    public static void injectViewDefaults(DashboardBottomNavigationView instance, ViewDefaults viewDefaults) {
        instance.viewDefaults = viewDefaults;
    }
}
