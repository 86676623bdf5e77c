/*
 * Supplies Dagger bindings for the preview service factories. The stories, notes, moments and
 * planning cycles factories take a context value and hand a construction lambda to createOrResolve
 * from WeakFactory, so every service they produce is created through that shared helper rather
 * than built directly. The educator factory instead constructs a new implementation on each get
 * call. Application-wide dependencies such as the session service, HTML parser and background
 * scheduler are captured by the anonymous factories when Dagger runs a provider, and are passed to
 * every service those factories build.
 */
package renlabex.data.service.preview

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Singleton

import renlabex.data.html.HtmlParser
import renlabex.data.service.feature.checkpoints.stories.shareddrafts.StoriesPreviewIndexCheckpointService
import renlabex.data.service.storieseducator.previewindex.StoriesPreviewIndexEducatorService
import renlabex.data.service.storieseducator.previewindex.StoriesPreviewIndexEducatorServiceImpl
import renlabex.data.session.SessionService
import renlabex.di.WeakFactory

@Module
class PreviewServiceModule {
    /**
     * Unscoped, so Dagger runs this provider for each request of the factory; the returned object
     * holds nothing but the captured dependencies.
     */
    @Provides
    fun provideStoriesPreviewIndexEducatorServiceFactory(
        sessionService: SessionService,
        @ApplicationContext context: Context,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler
    ): StoriesPreviewIndexEducatorService.Factory {
        return object : StoriesPreviewIndexEducatorService.Factory {
            override fun get(): StoriesPreviewIndexEducatorService {
                // Every get call builds a new implementation; nothing is reused here.
                return StoriesPreviewIndexEducatorServiceImpl(context, sessionService, htmlParser, backgroundScheduler)
            }
        }
    }

    /**
     * Singleton scope keeps one factory object per component, and with it one WeakFactory instance
     * together with whatever state it holds.
     */
    @Provides
    @Singleton
    fun provideStoriesPreviewServiceFactory(
        checkpointServiceFactory: StoriesPreviewIndexCheckpointService.Factory,
        @ApplicationContext context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler
    ): StoriesPreviewService.Factory {
        return object : WeakFactory<StoriesPreviewContext, StoriesPreviewService>(), StoriesPreviewService.Factory {
            /**
             * The parameter is named previewContext because the Android application Context is
             * already captured as context, and both are passed to the implementation.
             */
            override fun get(previewContext: StoriesPreviewContext): StoriesPreviewService {
                // This line does not run the lambda itself; createOrResolve decides whether to
                // call it for this key.
                return createOrResolve(previewContext) {
                    StoriesPreviewServiceImpl(
                        context,
                        previewContext,
                        htmlParser,
                        checkpointServiceFactory,
                        sessionService,
                        backgroundScheduler
                    )
                }
            }
        }
    }

    @Provides
    @Singleton
    fun provideNotesPreviewServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): NotesPreviewService.Factory {
        return object : WeakFactory<NotesPreviewContext, NotesPreviewService>(), NotesPreviewService.Factory {
            /**
             * Here context is the notes key, not an Android Context; no application Context is
             * injected into this provider.
             */
            override fun get(context: NotesPreviewContext): NotesPreviewService {
                return createOrResolve(context) {
                    NotesPreviewServiceImpl(context, sessionService, backgroundScheduler)
                }
            }
        }
    }

    @Provides
    @Singleton
    fun provideMomentsPreviewServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): MomentsPreviewService.Factory {
        return object : WeakFactory<MomentsPreviewContext, MomentsPreviewService>(), MomentsPreviewService.Factory {
            override fun get(context: MomentsPreviewContext): MomentsPreviewService {
                return createOrResolve(context) {
                    MomentsPreviewServiceImpl(context, sessionService, backgroundScheduler)
                }
            }
        }
    }

    @Provides
    @Singleton
    fun providePlanningCyclesPreviewServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): PlanningCyclesPreviewService.Factory {
        return object : WeakFactory<PlanningCyclesPreviewContext, PlanningCyclesPreviewService>(),
            PlanningCyclesPreviewService.Factory {
            override fun get(context: PlanningCyclesPreviewContext): PlanningCyclesPreviewService {
                return createOrResolve(context) {
                    PlanningCyclesPreviewServiceImpl(context, sessionService, backgroundScheduler)
                }
            }
        }
    }
}
