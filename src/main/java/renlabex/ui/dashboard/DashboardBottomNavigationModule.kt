/*
 * A Dagger module that builds a DashboardBottomNavigationViewModel from the injected UserService.
 */
package renlabex.ui.dashboard

import dagger.Module
import dagger.Provides
import renlabex.data.service.user.UserService

@Module
class DashboardBottomNavigationModule {
    @Provides
    fun provideBottomNavigationViewModel(userService: UserService) =
            DashboardBottomNavigationViewModel(userService)
}
