/*
 * Dagger module that builds the profile settings services. The combined service is assembled from
 * the particulars and image services provided here. The password service is provided separately
 * and is not part of the combined service. The session service, user service and background
 * scheduler must be bound elsewhere in the graph.
 */
package com.renlabex.education.android.data.service.feature.settings.profile

import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.session.SessionService

import dagger.Module
import dagger.Provides

import io.reactivex.rxjava3.core.Scheduler

@Module
class ProfileSettingsServiceModule {
    @Provides
    fun provideProfileSettingsService(
        particularsService: ProfileSettingsParticularsService,
        imageService: ProfileSettingsImageService
    ): ProfileSettingsService {
        return ProfileSettingsServiceImpl(particularsService, imageService)
    }

    @Provides
    fun provideProfileSettingsImageService(
        userService: UserService
    ): ProfileSettingsImageService {
        return ProfileSettingsImageServiceImpl(userService)
    }

    @Provides
    fun provideProfileSettingsParticularsService(
        sessionService: SessionService,
        userService: UserService,
        backgroundScheduler: Scheduler
    ): ProfileSettingsParticularsService {
        return ProfileSettingsParticularsServiceImpl(sessionService, userService, backgroundScheduler)
    }

    /**
     * Takes the same three dependencies as the particulars service. Because there is no scope
     * annotation, each injection creates a new instance.
     */
    @Provides
    fun provideProfileSettingsPasswordService(
        sessionService: SessionService,
        userService: UserService,
        backgroundScheduler: Scheduler
    ): ProfileSettingsPasswordService {
        return ProfileSettingsPasswordServiceImpl(sessionService, userService, backgroundScheduler)
    }
}
