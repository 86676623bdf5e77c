/*
 * Dagger module that builds the profile settings services from the session service, user service
 * and a background scheduler. The feature service is assembled from the particulars and image
 * services provided below, while the password service is provided separately and is not part of
 * it.
 */
package renlabex.data.service.feature.settings.profile

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.user.UserService
import renlabex.data.session.SessionService

@Module
class ProfileSettingsServiceModule {

    /**
     * None of these bindings carries a scope annotation, so Dagger calls the method again and
     * builds a new instance for each injection point.
     */
    @Provides
    fun provideProfileSettingsService(
        particularsService: ProfileSettingsParticularsService,
        imageService: ProfileSettingsImageService
    ): ProfileSettingsService = ProfileSettingsServiceImpl(
        particularsService = particularsService,
        imageService = imageService
    )

    @Provides
    fun provideProfileSettingsImageService(userService: UserService): ProfileSettingsImageService =
        ProfileSettingsImageServiceImpl(userService = userService)

    @Provides
    fun provideProfileSettingsParticularsService(
        sessionService: SessionService,
        userService: UserService,
        backgroundScheduler: Scheduler
    ): ProfileSettingsParticularsService = ProfileSettingsParticularsServiceImpl(
        sessionService = sessionService,
        userService = userService,
        backgroundScheduler = backgroundScheduler
    )

    @Provides
    fun provideProfileSettingsPasswordService(
        sessionService: SessionService,
        userService: UserService,
        backgroundScheduler: Scheduler
    ): ProfileSettingsPasswordService = ProfileSettingsPasswordServiceImpl(
        sessionService = sessionService,
        userService = userService,
        backgroundScheduler = backgroundScheduler
    )
}
