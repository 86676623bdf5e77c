/*
 * Supplies a DashboardBottomNavigationViewModel by passing a UserService to the module's
 * provideBottomNavigationViewModel method. get pulls a UserService from its provider on each call
 * and delegates to the static helper. Callers that already hold a module and a service can use
 * that helper directly.
 */
package renlabex.ui.dashboard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.user.UserService;

public final class DashboardBottomNavigationModule_ProvideBottomNavigationViewModelFactory implements Factory<DashboardBottomNavigationViewModel> {
    private final DashboardBottomNavigationModule module;
    private final Provider<UserService> userServiceProvider;

    public DashboardBottomNavigationModule_ProvideBottomNavigationViewModelFactory(DashboardBottomNavigationModule module, Provider<UserService> userServiceProvider) {
        this.module = module;
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public DashboardBottomNavigationViewModel get() {
        return provideBottomNavigationViewModel(this.module, this.userServiceProvider.get());
    }

    public static DashboardBottomNavigationModule_ProvideBottomNavigationViewModelFactory create(DashboardBottomNavigationModule module, Provider<UserService> userServiceProvider) {
        return new DashboardBottomNavigationModule_ProvideBottomNavigationViewModelFactory(module, userServiceProvider);
    }

    public static DashboardBottomNavigationViewModel provideBottomNavigationViewModel(DashboardBottomNavigationModule instance, UserService userService) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so consumers never receive a null view model.
        return Preconditions.checkNotNullFromProvides(instance.provideBottomNavigationViewModel(userService));
    }
}
