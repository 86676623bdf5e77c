/*
 * Hilt module that supplies the factory for educator selection services in the singleton
 * component. The factory captures the session service, application context, HTML parser and
 * background scheduler once. Each create call then picks an implementation by service type and
 * returns a new instance bound to the given story.
 */
package renlabex.data.service.storieseducator

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import io.reactivex.rxjava3.core.Scheduler

import renlabex.data.html.HtmlParser
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.session.SessionService

@Module
@InstallIn(SingletonComponent::class)
class StoriesEducatorModule {

    /**
     * The method is unscoped, so Dagger runs it for each injection and each caller gets its own
     * factory object; the dependencies it captures come from the graph.
     */
    @Provides
    fun provideStoriesEducatorSelectServiceFactory(
        sessionService: SessionService,
        @ApplicationContext context: Context,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler
    ): StoriesEducatorSelectService.Factory {
        return object : StoriesEducatorSelectService.Factory {
            override fun create(
                storyDescriptor: StoryDescriptor,
                serviceType: StoriesEducatorsServiceType
            ): StoriesEducatorSelectService {
                // The when is used as an expression with no else branch, so it must cover every
                // StoriesEducatorsServiceType; adding a new type fails compilation until a branch
                // is added here.
                return when (serviceType) {
                    StoriesEducatorsServiceType.DraftStoriesShareWithEducators ->
                        StoriesEducatorSelectSharedWithServiceImpl(
                            storyDescriptor = storyDescriptor,
                            context = context,
                            sessionService = sessionService,
                            htmlParser = htmlParser,
                            backgroundScheduler = backgroundScheduler
                        )
                    StoriesEducatorsServiceType.DraftStoriesChangeAuthor ->
                        StoriesEducatorsChangeAuthorSelectServiceImpl(
                            storyDescriptor = storyDescriptor,
                            context = context,
                            sessionService = sessionService,
                            htmlParser = htmlParser,
                            backgroundScheduler = backgroundScheduler
                        )
                }
            }
        }
    }
}
