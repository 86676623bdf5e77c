/*
 * Dagger module that provides the MediaShowService factory. The session service and background
 * scheduler are captured when the factory is provided, and each create call builds a new
 * MediaShowServiceImpl over the given items.
 */
package com.renlabex.education.android.data.service.media.show

import com.renlabex.common.android.data.service.media.MediaShowItem
import com.renlabex.common.android.data.session.SessionService

import dagger.Module
import dagger.Provides

import io.reactivex.rxjava3.core.Scheduler

@Module
class MediaShowModule {

    @Provides
    fun provideMediaShowServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): MediaShowService.Factory {
        return object : MediaShowService.Factory {
            override fun create(media: List<MediaShowItem>): MediaShowService {
                return MediaShowServiceImpl(media, sessionService, backgroundScheduler)
            }
        }
    }
}
