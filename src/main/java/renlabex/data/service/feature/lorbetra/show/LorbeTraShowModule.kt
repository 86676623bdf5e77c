/*
 * Binds LorbeTraShowService.Factory, which builds one LorbeTraShowServiceImpl per descriptor from
 * shared session, scheduler and Gson dependencies.
 */
package renlabex.data.service.feature.lorbetra.show

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.session.SessionService

@Module
class LorbeTraShowModule {
    @Provides fun provideLorbeTraShowServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
        gson: Gson
    ): LorbeTraShowService.Factory = object : LorbeTraShowService.Factory {
        // Nothing is cached, so each create call returns a new implementation using the
        // dependencies captured when the factory was provided.
        override fun create(lorbeTraDescriptor: LorbeTraDescriptor): LorbeTraShowService =
            LorbeTraShowServiceImpl(lorbeTraDescriptor, sessionService, backgroundScheduler, gson)
    }
}
