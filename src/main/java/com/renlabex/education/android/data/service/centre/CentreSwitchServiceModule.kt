/*
 * Dagger module that binds CentreSwitchService to CentreSwitchServiceImpl, built from the session
 * service and the background scheduler in the graph.
 */
package com.renlabex.education.android.data.service.centre

import com.renlabex.common.android.data.session.SessionService
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler

@Module
class CentreSwitchServiceModule {
    @Provides
    fun provideCentreSwitchService(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
    ): CentreSwitchService {
        // The method has no scope annotation, so each injection request builds a new instance.
        return CentreSwitchServiceImpl(
            sessionService = sessionService,
            backgroundScheduler = backgroundScheduler,
        )
    }
}
