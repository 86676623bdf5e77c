/*
 * Supplies Dagger bindings for the factories that build preview services. The educator factory has
 * no scope, and each call to its get() constructs a new implementation. The stories, notes,
 * moments and planning-cycles factories are singletons that extend WeakFactory. Each of their
 * get() calls goes through createOrResolve, keyed by the preview context, with a lambda that
 * builds the implementation. The injected collaborators are captured by the anonymous factory
 * objects and reused for every service they build.
 */
package com.renlabex.education.android.data.service.preview

import android.content.Context

import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.di.WeakFactory
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.feature.checkpoints.stories.shareddrafts.StoriesPreviewIndexCheckpointService
import com.renlabex.education.android.data.service.storieseducator.previewindex.StoriesPreviewIndexEducatorService
import com.renlabex.education.android.data.service.storieseducator.previewindex.StoriesPreviewIndexEducatorServiceImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Singleton

/**
 * Holds no fields. Every dependency arrives as a provider-method parameter and lives on only
 * inside the factory object that method returns.
 */
@Module
class PreviewServiceModule {

    @Provides
    fun provideStoriesPreviewIndexEducatorServiceFactory(
        sessionService: SessionService,
        @ApplicationContext context: Context,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler
    ): StoriesPreviewIndexEducatorService.Factory {
        return object : StoriesPreviewIndexEducatorService.Factory {
            override fun get(): StoriesPreviewIndexEducatorService {
                // Constructor arguments are positional. Here the Android context comes before
                // sessionService, the reverse of the provider's parameter order.
                return StoriesPreviewIndexEducatorServiceImpl(
                    context,
                    sessionService,
                    htmlParser,
                    backgroundScheduler
                )
            }
        }
    }

    @Provides
    @Singleton
    fun provideStoriesPreviewServiceFactory(
        checkpointServiceFactory: StoriesPreviewIndexCheckpointService.Factory,
        @ApplicationContext context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler
    ): StoriesPreviewService.Factory {
        return object : WeakFactory<StoriesPreviewContext, StoriesPreviewService>(),
            StoriesPreviewService.Factory {
            override fun get(previewContext: StoriesPreviewContext): StoriesPreviewService {
                // The lambda passes the checkpoint service factory rather than a built checkpoint
                // service, so the implementation obtains one itself.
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
        return object : WeakFactory<NotesPreviewContext, NotesPreviewService>(),
            NotesPreviewService.Factory {
            override fun get(context: NotesPreviewContext): NotesPreviewService {
                // No Android Context is injected into this provider, so context here is the
                // NotesPreviewContext. It serves both as the createOrResolve key and as the first
                // constructor argument.
                return createOrResolve(context) {
                    NotesPreviewServiceImpl(
                        context,
                        sessionService,
                        backgroundScheduler
                    )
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
        return object : WeakFactory<MomentsPreviewContext, MomentsPreviewService>(),
            MomentsPreviewService.Factory {
            override fun get(context: MomentsPreviewContext): MomentsPreviewService {
                // Same pattern as notes: context is the MomentsPreviewContext, used as key and
                // argument.
                return createOrResolve(context) {
                    MomentsPreviewServiceImpl(
                        context,
                        sessionService,
                        backgroundScheduler
                    )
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
                // Same pattern: context is the PlanningCyclesPreviewContext, used as key and
                // argument.
                return createOrResolve(context) {
                    PlanningCyclesPreviewServiceImpl(
                        context,
                        sessionService,
                        backgroundScheduler
                    )
                }
            }
        }
    }

}
