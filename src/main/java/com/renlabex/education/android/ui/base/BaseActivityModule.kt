/*
 * Dagger module that builds a BaseActivityViewModel from the injected UserService on each request.
 */
package com.renlabex.education.android.ui.base

import com.renlabex.common.android.data.service.user.UserService
import dagger.Module
import dagger.Provides

@Module
class BaseActivityModule {
    @Provides
    fun provideBaseActivityViewModel(userService: UserService) = BaseActivityViewModel(userService)
}
