/*
 * Dagger module that builds a new, unscoped BaseActivityViewModel from the injected UserService
 * for each injection.
 */
package renlabex.ui.base

import dagger.Module
import dagger.Provides
import renlabex.data.service.user.UserService

@Module
class BaseActivityModule {

    @Provides
    fun provideBaseActivityViewModel(userService: UserService): BaseActivityViewModel {
        return BaseActivityViewModel(userService)
    }
}
