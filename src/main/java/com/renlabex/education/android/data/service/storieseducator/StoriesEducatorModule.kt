/*
 * Provides a Dagger factory that builds an educator selection service for a given story, choosing
 * the implementation from the requested service type. The session, application context, HTML
 * parser and background scheduler are injected into the module method once. The anonymous factory
 * captures them, so every service it creates shares them.
 */
package com.renlabex.education.android.data.service.storieseducator

import android.content.Context

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.education.android.data.html.HtmlParser

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Scheduler

@Module
class StoriesEducatorModule {
    @Provides
    fun provideStoriesEducatorSelectServiceFactory(sessionService: SessionService,
                                                   @ApplicationContext context: Context,
                                                   htmlParser: HtmlParser,
                                                   backgroundScheduler: Scheduler)
        : StoriesEducatorSelectService.Factory {
        return object : StoriesEducatorSelectService.Factory {
            /**
             * This when is an expression with no else branch, so it must cover every service type.
             * Adding a type forces a new branch here.
             */
            override fun create(storyDescriptor: StoryDescriptor,
                                serviceType: StoriesEducatorsServiceType
            ): StoriesEducatorSelectService = when (serviceType) {
                StoriesEducatorsServiceType.DraftStoriesChangeAuthor -> {
                    StoriesEducatorsChangeAuthorSelectServiceImpl(
                        storyDescriptor,
                        context,
                        sessionService,
                        htmlParser,
                        backgroundScheduler)
                }
                StoriesEducatorsServiceType.DraftStoriesShareWithEducators -> {
                    // Receives the same dependencies as the author-change path, so the two cases
                    // differ only in the concrete class built.
                    StoriesEducatorSelectSharedWithServiceImpl(
                        storyDescriptor,
                        context,
                        sessionService,
                        htmlParser,
                        backgroundScheduler
                    )
                }
            }
        }
    }
}
