/*
 * Dagger module that provides the MediaShowService factory. Each create call builds a new
 * MediaShowServiceImpl for the given items, passing on the injected session service and background
 * scheduler.
 */
package renlabex.data.service.media.show

import dagger.Module
import dagger.Provides

import io.reactivex.rxjava3.core.Scheduler

import renlabex.data.service.media.MediaShowItem
import renlabex.data.session.SessionService

@Module
class MediaShowModule {
    @Provides
    fun provideMediaShowServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
    ): MediaShowService.Factory = object : MediaShowService.Factory {
        override fun create(media: List<MediaShowItem>): MediaShowService {
            return MediaShowServiceImpl(
                media,
                sessionService,
                backgroundScheduler,
            )
        }
    }
}
