/*
 * Dagger module that provides factories for per-item channel post services. The show-service
 * factory builds a new comments service for the same item descriptor on every create call and
 * passes it, together with the session service, Gson and the background scheduler, into
 * ChannelPostsShowServiceImpl. As a result, each post service and its comments service share a
 * single descriptor. The comments factory provided below has the type that the first provider's
 * comments parameter requests.
 */
package renlabex.data.service.feature.messages.post

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import io.reactivex.rxjava3.core.Scheduler

import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.post.comments.ChannelPostsShowCommentsServiceImpl
import renlabex.data.service.feature.messages.post.comments.ChannelPostsShowCommentsServiceInternal
import renlabex.data.service.user.UserService
import renlabex.data.session.SessionService

@Module
class ChannelPostsShowModule {

    /**
     * Each create call returns a new service instance, so nothing is shared between items beyond
     * the injected dependencies.
     */
    @Provides
    fun provideChannelPostsShowServiceFactory(sessionService: SessionService,
                                              commentsServiceFactory: ChannelPostsShowCommentsServiceInternal.Factory,
                                              gson: Gson,
                                              backgroundScheduler: Scheduler):
            ChannelPostsShowService.Factory {
        return object : ChannelPostsShowService.Factory {
            override fun create(itemDescriptor: ChannelItemDescriptor):
                    ChannelPostsShowService {
                // The comments service is created here using the same descriptor, so the caller
                // never supplies one separately.
                return ChannelPostsShowServiceImpl(itemDescriptor, sessionService, commentsServiceFactory.create(itemDescriptor), gson, backgroundScheduler)
            }
        }
    }

    /**
     * Returns a factory rather than a service; each create call builds a new comments service for
     * the given item, using the session service, user service and background scheduler.
     */
    @Provides
    fun provideChannelPostsShowCommentsService(sessionService: SessionService,
                                                      userService: UserService,
                                                      backgroundScheduler: Scheduler):
            ChannelPostsShowCommentsServiceInternal.Factory {
        return object : ChannelPostsShowCommentsServiceInternal.Factory {
            override fun create(channelItemDescriptor: ChannelItemDescriptor):
                    ChannelPostsShowCommentsServiceInternal {
                return ChannelPostsShowCommentsServiceImpl(channelItemDescriptor, sessionService, userService, backgroundScheduler)
            }
        }
    }
}
