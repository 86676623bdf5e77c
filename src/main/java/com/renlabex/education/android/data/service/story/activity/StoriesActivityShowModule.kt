/*
 * Provides, through Dagger, a factory that builds a StoriesActivityShowServiceImpl for a given
 * story, passing in the session service and background scheduler taken from the graph.
 */
package com.renlabex.education.android.data.service.story.activity

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.session.SessionService
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler

@Module
class StoriesActivityShowModule {

    @Provides
    fun provideStoriesActivityServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): StoriesActivityShowService.Factory {
        // Each create call constructs a new instance with nothing cached, so two calls for the
        // same story give two separate services.
        return object : StoriesActivityShowService.Factory {
            override fun create(storyDescriptor: StoryDescriptor): StoriesActivityShowService {
                return StoriesActivityShowServiceImpl(
                    storyDescriptor,
                    sessionService,
                    backgroundScheduler
                )
            }
        }
    }
}
