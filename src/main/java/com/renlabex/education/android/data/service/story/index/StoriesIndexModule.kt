/*
 * Dagger module that provides the stories index services as singletons. The index service is built
 * from the session service and the two sub-services. Dagger supplies those sub-services from the
 * other two providers here, so the index service and any other consumer share one instance of
 * each. Both sub-services receive the session service and the injected background Scheduler.
 */
package com.renlabex.education.android.data.service.story.index

import android.content.Context

import com.renlabex.common.android.data.session.SessionService
import com.renlabex.education.android.R

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Singleton

@Module
class StoriesIndexModule {

    @Singleton
    @Provides
    fun provideStoriesIndexService(
        sessionService: SessionService,
        classroomMembersService: StoriesClassroomMembersService,
        classroomSelectService: StoriesClassroomSelectService
    ): StoriesIndexService = StoriesIndexServiceImpl(
        sessionService,
        classroomSelectService,
        classroomMembersService
    )

    @Singleton
    @Provides
    fun provideStoriesClassroomSelectService(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): StoriesClassroomSelectService = StoriesClassroomSelectServiceImpl(
        sessionService,
        backgroundScheduler
    )

    @Singleton
    @Provides
    fun provideStoriesClassroomMembersService(
        sessionService: SessionService,
        @ApplicationContext context: Context,
        backgroundScheduler: Scheduler
    ): StoriesClassroomMembersService = StoriesClassroomMembersServiceImpl(
        context,
        sessionService,
        backgroundScheduler,
        R.string.home_context_all_children
    )
}
