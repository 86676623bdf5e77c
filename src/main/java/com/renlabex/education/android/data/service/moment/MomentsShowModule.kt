/*
 * Provides per-moment service factories to Dagger. Each create call builds a fresh service for the
 * descriptor or type it is given, so no instance is shared between screens. The show service
 * factory makes its comments service through the comments factory with the same descriptor, so
 * both work on the same moment. All three factories share the session service and the background
 * scheduler.
 */
package com.renlabex.education.android.data.service.moment

import android.content.Context

import com.google.gson.Gson
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.moment.comments.MomentsShowCommentsServiceImpl
import com.renlabex.education.android.data.service.moment.comments.MomentsShowCommentsServiceInternal

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Scheduler

@Module
class MomentsShowModule {

    @Provides
    fun provideMomentsShowServiceFactory(
        sessionService: SessionService,
        commentsServiceFactory: MomentsShowCommentsServiceInternal.Factory,
        @ApplicationContext context: Context,
        htmlParser: HtmlParser,
        gson: Gson,
        backgroundScheduler: Scheduler
    ): MomentsShowService.Factory {
        return object : MomentsShowService.Factory {
            /**
             * Each call also creates a new comments service, so two show services for the same
             * moment never share comments state.
             */
            override fun create(momentDescriptor: MomentDescriptor): MomentsShowService {
                return MomentsShowServiceImpl(
                    momentDescriptor,
                    sessionService,
                    commentsServiceFactory.create(momentDescriptor),
                    context,
                    htmlParser,
                    gson,
                    backgroundScheduler
                )
            }
        }
    }

    @Provides
    fun provideMomentsShowCommentsService(
        sessionService: SessionService,
        userService: UserService,
        backgroundScheduler: Scheduler
    ): MomentsShowCommentsServiceInternal.Factory {
        // The internal comments type is returned because the show service calls accept, start and
        // stop on its comments service.
        return object : MomentsShowCommentsServiceInternal.Factory {
            override fun create(momentDescriptor: MomentDescriptor): MomentsShowCommentsServiceInternal {
                return MomentsShowCommentsServiceImpl(
                    momentDescriptor,
                    sessionService,
                    userService,
                    backgroundScheduler
                )
            }
        }
    }

    @Provides
    fun provideMomentsShowUsersServiceFactory(sessionService: SessionService, backgroundScheduler: Scheduler): MomentsShowUsersService.Factory {
        return object : MomentsShowUsersService.Factory {
            override fun create(type: MomentUsersServiceType): MomentsShowUsersService {
                // The type only selects which users are listed; session and scheduler are the same
                // ones the other factories use.
                return MomentsShowUsersServiceImpl(type, sessionService, backgroundScheduler)
            }
        }
    }
}
