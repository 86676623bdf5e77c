/*
 * Supplies Dagger with a single preview display service factory within its Singleton-scoped
 * component. Each get call hands the context to WeakFactory.createOrResolve, along with a builder
 * that wires a PreviewIndexDisplayServiceImpl from the context's classroom and child descriptors
 * and the injected session service and background scheduler. Whether an earlier instance is reused
 * is left to WeakFactory.
 */
package com.renlabex.education.android.data.service.preview.display

import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.di.WeakFactory
import com.renlabex.education.android.data.service.preview.NotesPreviewContext

import dagger.Module
import dagger.Provides

import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Singleton

@Module
class PreviewIndexDisplayServiceModule {

    @Singleton
    @Provides
    fun providePreviewIndexDisplayServiceFactory(sessionService: SessionService,
                                                 backgroundScheduler: Scheduler): PreviewIndexDisplayService.Factory =
            object : WeakFactory<NotesPreviewContext, PreviewIndexDisplayService>(), PreviewIndexDisplayService.Factory {
                override fun get(context: NotesPreviewContext): PreviewIndexDisplayService =
                        createOrResolve(context) { PreviewIndexDisplayServiceImpl(
                                classroomDescriptor = context.classroom,
                                childDescriptor = context.child,
                                sessionService = sessionService,
                                backgroundScheduler = backgroundScheduler)
                        }
            }
}
