/*
 * Dagger module that builds the settings service from the user and session services, notification
 * registration and a background scheduler. Callers see it only through the SettingsService
 * interface.
 */
package com.renlabex.education.android.data.service.feature.settings

import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.education.android.data.service.notification.registration.InternalNotificationRegistrationService

import dagger.Provides

import io.reactivex.rxjava3.core.Scheduler

@dagger.Module
internal class SettingsServiceModule {
    /**
     * This method is unscoped, so Dagger calls it, and builds a new instance, for every injection
     * of SettingsService.
     */
    @Provides
    fun provideSettingsService(
        userService: UserService,
        sessionService: SessionService,
        @Suppress("DEPRECATION") notificationRegistrationService: InternalNotificationRegistrationService,
        backgroundScheduler: Scheduler,
    ): SettingsService =
        SettingsServiceImpl(
            userService,
            sessionService,
            notificationRegistrationService,
            backgroundScheduler,
        )
}
