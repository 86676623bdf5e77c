/*
 * Gives Dagger a LorbeTraShowService.Factory whose create call pairs each descriptor with the
 * session service, background scheduler and Gson that were injected once into this provider.
 */
package com.renlabex.education.android.data.service.feature.lorbetra.show

import com.google.gson.Gson
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.session.SessionService
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler

@Module
class LorbeTraShowModule {
    @Provides
    fun provideLorbeTraShowServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
        gson: Gson
    ): LorbeTraShowService.Factory =
        object : LorbeTraShowService.Factory {
            // There is no caching here, so two calls with the same descriptor yield two separate
            // LorbeTraShowServiceImpl instances.
            override fun create(lorbeTraDescriptor: LorbeTraDescriptor):
                    LorbeTraShowService = LorbeTraShowServiceImpl(
                lorbeTraDescriptor,
                sessionService,
                backgroundScheduler,
                gson
            )
        }
}
