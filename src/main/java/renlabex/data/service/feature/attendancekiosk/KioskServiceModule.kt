/*
 * Dagger module that builds the kiosk login and routine type services from their API,
 * authentication, session and scheduler dependencies.
 */
package renlabex.data.service.feature.attendancekiosk

import dagger.Module
import dagger.Provides

import io.reactivex.rxjava3.core.Scheduler

import renlabex.data.api.util.KioskApi
import renlabex.data.authentication.AuthenticationService
import renlabex.data.session.SessionService

@Module
internal class KioskServiceModule {
    @Provides
    fun provideKioskService(
        apiFactory: KioskApi.Factory,
        authService: AuthenticationService,
        backgroundScheduler: Scheduler
    ): KioskLoginService {
        // The API client is made from the factory with the auth service. With no scope annotation
        // here, each injection builds a new service instance.
        return KioskLoginServiceImpl(apiFactory.get(authService), backgroundScheduler)
    }

    @Provides
    fun provideKioskRoutineTypeService(sessionService: SessionService
    ): KioskRoutineTypeService {
        return KioskRoutineTypeService(sessionService)
    }
}
