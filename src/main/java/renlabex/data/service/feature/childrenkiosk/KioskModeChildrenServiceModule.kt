/*
 * Dagger module that builds a KioskModeChildrenService, obtaining a KioskApi from the factory for
 * the given AuthenticationService and passing it, with the background Scheduler, to the
 * implementation.
 */
package renlabex.data.service.feature.childrenkiosk

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.api.util.KioskApi
import renlabex.data.authentication.AuthenticationService

@Module
internal class KioskModeChildrenServiceModule {

    /**
     * Unscoped, so Dagger calls this for each injection, and each instance has its own relays.
     */
    @Provides
    fun provideKioskService(
        apiFactory: KioskApi.Factory,
        authService: AuthenticationService,
        backgroundScheduler: Scheduler
    ): KioskModeChildrenService {
        val api = apiFactory.get(authService)

        return KioskModeChildrenServiceImpl(
            api,
            backgroundScheduler
        )
    }
}
