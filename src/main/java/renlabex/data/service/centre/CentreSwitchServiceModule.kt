/*
 * Dagger module that binds the centre switch service to its implementation, built from the session
 * service and a background scheduler taken from the graph.
 */
package renlabex.data.service.centre

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.session.SessionService

@Module
class CentreSwitchServiceModule {

    @Provides
    fun provideCentreSwitchService(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): CentreSwitchService = CentreSwitchServiceImpl(
        sessionService = sessionService,
        backgroundScheduler = backgroundScheduler
    )
}
