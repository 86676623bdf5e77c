/*
 * Supplies Dagger bindings for two factories that build per-item services for showing a channel
 * item's posts and their comments. The posts factory depends on the comments factory: each create
 * call first asks it for a comments service for the same descriptor, then hands that to the new
 * posts service along with the shared session, Gson and background scheduler. Neither factory
 * caches anything, so every create call builds fresh service instances.
 */
package com.renlabex.education.android.data.service.feature.messages.post

import com.google.gson.Gson
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.education.android.data.service.feature.messages.post.comments.ChannelPostsShowCommentsServiceImpl
import com.renlabex.education.android.data.service.feature.messages.post.comments.ChannelPostsShowCommentsServiceInternal
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Scheduler

@Module
internal class ChannelPostsShowModule {

    /**
     * Because the function is not private, its inferred return type is the object's supertype,
     * ChannelPostsShowService.Factory, which is what Dagger binds.
     */
    @Provides
    fun provideChannelPostsShowServiceFactory(
        sessionService: SessionService,
        commentsServiceFactory: ChannelPostsShowCommentsServiceInternal.Factory,
        gson: Gson,
        backgroundScheduler: Scheduler
    ) = object : ChannelPostsShowService.Factory {
        override fun create(itemDescriptor: ChannelItemDescriptor): ChannelPostsShowService {
            // Passing one descriptor to both services keeps posts and comments tied to the same
            // channel item.
            return ChannelPostsShowServiceImpl(
                itemDescriptor = itemDescriptor,
                sessionService = sessionService,
                commentsService = commentsServiceFactory.create(itemDescriptor),
                gson = gson,
                backgroundScheduler = backgroundScheduler
            )
        }
    }

    /**
     * Its Factory is the dependency that the posts factory above receives.
     */
    @Provides
    fun provideChannelPostsShowCommentsService(
        sessionService: SessionService,
        userService: UserService,
        backgroundScheduler: Scheduler
    ) = object : ChannelPostsShowCommentsServiceInternal.Factory {
        override fun create(channelItemDescriptor: ChannelItemDescriptor): ChannelPostsShowCommentsServiceInternal {
            return ChannelPostsShowCommentsServiceImpl(
                itemDescriptor = channelItemDescriptor,
                sessionService = sessionService,
                userService = userService,
                backgroundScheduler = backgroundScheduler
            )
        }
    }
}
