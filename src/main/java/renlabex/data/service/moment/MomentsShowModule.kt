/*
 * Supplies Dagger factories that build a fresh set of services for one moment each time `create`
 * is called, rather than shared instances. The show-service factory calls the comments and likes
 * factories provided further down, passing the same `MomentDescriptor`, so a show service and its
 * two sub-services are all built for one moment. Every factory captures the injected
 * `SessionService` and background `Scheduler` and hands them to each instance it builds.
 */
package renlabex.data.service.moment

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.html.HtmlParser
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.moment.comments.MomentsShowCommentsServiceImpl
import renlabex.data.service.moment.comments.MomentsShowCommentsServiceInternal
import renlabex.data.service.user.UserService
import renlabex.data.session.SessionService

@Module
class MomentsShowModule {

    /**
     * Each `create` call makes new comments and likes services through the injected factories, so
     * two show services for the same descriptor do not share them. Context, HTML parser and Gson
     * are captured once and passed to every instance.
     */
    @Provides
    fun provideMomentsShowServiceFactory(
        sessionService: SessionService,
        commentsServiceFactory: MomentsShowCommentsServiceInternal.Factory,
        likesServiceFactory: MomentsShowLikesService.Factory,
        @ApplicationContext context: Context,
        htmlParser: HtmlParser,
        gson: Gson,
        backgroundScheduler: Scheduler,
    ): MomentsShowService.Factory {
        return object : MomentsShowService.Factory {
            override fun create(momentDescriptor: MomentDescriptor): MomentsShowService {
                return MomentsShowServiceImpl(
                    momentDescriptor,
                    sessionService,
                    commentsServiceFactory.create(momentDescriptor),
                    likesServiceFactory.create(momentDescriptor),
                    context,
                    htmlParser,
                    gson,
                    backgroundScheduler
                )
            }
        }
    }

    /**
     * Returns a factory, not a service. Its return type is what satisfies the
     * `commentsServiceFactory` parameter of the show-service provider above. This is the only
     * factory here that also passes a `UserService`.
     */
    @Provides
    fun provideMomentsShowCommentsService(
        sessionService: SessionService,
        userService: UserService,
        backgroundScheduler: Scheduler,
    ): MomentsShowCommentsServiceInternal.Factory {
        return object : MomentsShowCommentsServiceInternal.Factory {
            override fun create(momentDescriptor: MomentDescriptor): MomentsShowCommentsServiceInternal {
                return MomentsShowCommentsServiceImpl(momentDescriptor, sessionService, userService, backgroundScheduler)
            }
        }
    }

    /**
     * Keyed by `MomentUsersServiceType` instead of a descriptor, and not used by the show-service
     * factory in this module.
     */
    @Provides
    fun provideMomentsShowUsersServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
    ): MomentsShowUsersService.Factory {
        return object : MomentsShowUsersService.Factory {
            override fun create(type: MomentUsersServiceType): MomentsShowUsersService {
                return MomentsShowUsersServiceImpl(type, sessionService, backgroundScheduler)
            }
        }
    }

    /**
     * Satisfies the `likesServiceFactory` parameter of the show-service provider above.
     */
    @Provides
    fun provideMomentsShowLikesServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler,
    ): MomentsShowLikesService.Factory {
        return object : MomentsShowLikesService.Factory {
            override fun create(momentDescriptor: MomentDescriptor): MomentsShowLikesService {
                return MomentsShowLikesServiceImpl(momentDescriptor, sessionService, backgroundScheduler)
            }
        }
    }
}
