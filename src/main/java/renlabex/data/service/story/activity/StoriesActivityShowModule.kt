/*
 * Dagger module that supplies a factory rather than a service, because each activity service needs
 * a story descriptor only known at runtime.
 */
package renlabex.data.service.story.activity

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.session.SessionService

@Module
class StoriesActivityShowModule {

    @Provides
    fun provideStoriesActivityServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
    ): StoriesActivityShowService.Factory {
        return object : StoriesActivityShowService.Factory {
            override fun create(storyDescriptor: StoryDescriptor): StoriesActivityShowService {
                // Each call returns a new instance sharing the injected session service and
                // background scheduler, so nothing is cached per story.
                return StoriesActivityShowServiceImpl(
                    storyDescriptor,
                    sessionService,
                    backgroundScheduler,
                )
            }
        }
    }
}
