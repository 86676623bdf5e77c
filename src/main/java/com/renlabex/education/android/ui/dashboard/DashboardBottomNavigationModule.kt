/*
 * Dagger module that supplies the dashboard's bottom-navigation view model, building it from the
 * injected user service; the provider is unscoped.
 */
package com.renlabex.education.android.ui.dashboard

import com.renlabex.common.android.data.service.user.UserService
import dagger.Module
import dagger.Provides

@Module
class DashboardBottomNavigationModule {

  @Provides
  fun provideBottomNavigationViewModel(userService: UserService): DashboardBottomNavigationViewModel =
    DashboardBottomNavigationViewModel(userService)
}
