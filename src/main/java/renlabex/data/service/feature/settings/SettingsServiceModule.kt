/*
 * Dagger module that builds the settings service from injected user, session and
 * notification-registration services and a scheduler.
 */
package renlabex.data.service.feature.settings

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.notification.registration.InternalNotificationRegistrationService
import renlabex.data.service.user.UserService
import renlabex.data.session.SessionService

/**
 * Provides Dagger definition for an instance of SettingsService.
 */
@Module
class SettingsServiceModule {

    @Provides
    fun provideSettingsService(
        userService: UserService,
        sessionService: SessionService,
        notificationRegistrationService: InternalNotificationRegistrationService,
        backgroundScheduler: Scheduler
    ): SettingsService {
        // With no scope annotation here, Dagger calls this for each injection, and each one gets a
        // new SettingsServiceImpl.
        return SettingsServiceImpl(userService, sessionService, notificationRegistrationService, backgroundScheduler)
    }
}
