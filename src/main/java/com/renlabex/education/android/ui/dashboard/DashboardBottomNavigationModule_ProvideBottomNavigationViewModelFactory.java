/*
 * Supplies a DashboardBottomNavigationViewModel to the Dagger graph. get() resolves a UserService
 * from its provider and hands it to
 * DashboardBottomNavigationModule.provideBottomNavigationViewModel through the static helper.
 * Callers may also invoke that helper directly with a module and service they have already
 * resolved.
 */
package com.renlabex.education.android.ui.dashboard;

import com.renlabex.common.android.data.service.user.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardBottomNavigationModule_ProvideBottomNavigationViewModelFactory implements Factory<DashboardBottomNavigationViewModel> {
  private final DashboardBottomNavigationModule module;

  private final Provider<UserService> userServiceProvider;

  public DashboardBottomNavigationModule_ProvideBottomNavigationViewModelFactory(
      DashboardBottomNavigationModule module, Provider<UserService> userServiceProvider) {
    this.module = module;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public DashboardBottomNavigationViewModel get() {
    return provideBottomNavigationViewModel(module, userServiceProvider.get());
  }

  public static DashboardBottomNavigationModule_ProvideBottomNavigationViewModelFactory create(
      DashboardBottomNavigationModule module, Provider<UserService> userServiceProvider) {
    return new DashboardBottomNavigationModule_ProvideBottomNavigationViewModelFactory(module, userServiceProvider);
  }

  public static DashboardBottomNavigationViewModel provideBottomNavigationViewModel(
      DashboardBottomNavigationModule instance, UserService userService) {
    // The module's result is checked for null here. A module that returns null therefore causes an
    // exception at provision time, rather than a null being handed to the consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideBottomNavigationViewModel(userService));
  }
}
