/*
 * Supplies the messages feature services to Dagger: the index service directly, and the channel
 * and recipients services through factories. Each factory is an anonymous object capturing the
 * injected session service, scheduler and, for channels, Gson, so callers pass only a
 * ChannelDescriptor to get a service bound to that channel.
 */
package com.renlabex.education.android.data.service.feature.messages

import com.google.gson.Gson
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.education.android.data.service.feature.checkpoints.messages.MessagesIndexCheckpointService
import com.renlabex.education.android.data.service.feature.messages.index.MessagesIndexService
import com.renlabex.education.android.data.service.feature.messages.index.MessagesIndexServiceImpl
import com.renlabex.education.android.data.service.feature.messages.showchannel.MessagesShowChannelService
import com.renlabex.education.android.data.service.feature.messages.showchannel.MessagesShowChannelServiceImpl
import com.renlabex.education.android.data.service.feature.messages.showchannel.MessagesShowRecipientsService
import com.renlabex.education.android.data.service.feature.messages.showchannel.MessagesShowRecipientsServiceImpl

import dagger.Module
import dagger.Provides

import io.reactivex.rxjava3.core.Scheduler

@Module
class MessagesServiceModule {

    /**
     * Unscoped, so every injection site receives a new MessagesIndexServiceImpl.
     */
    @Provides
    fun provideMessagesIndexService(
        checkpointService: MessagesIndexCheckpointService,
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): MessagesIndexService = MessagesIndexServiceImpl(checkpointService, sessionService, backgroundScheduler)

    /**
     * A new factory object is returned per injection, and it builds a fresh
     * MessagesShowChannelServiceImpl on every create call.
     */
    @Provides
    fun provideMessagesShowChannelServiceFactory(
        sessionService: SessionService,
        gson: Gson,
        backgroundScheduler: Scheduler
    ): MessagesShowChannelService.Factory = object : MessagesShowChannelService.Factory {
        override fun create(channelDescriptor: ChannelDescriptor): MessagesShowChannelService =
            MessagesShowChannelServiceImpl(channelDescriptor, sessionService, gson, backgroundScheduler)
    }

    /**
     * Same pattern as the channel factory, but without Gson.
     */
    @Provides
    fun provideMessagesShowRecipientsServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): MessagesShowRecipientsService.Factory = object : MessagesShowRecipientsService.Factory {
        // Each call builds a separate MessagesShowRecipientsServiceImpl for the given descriptor,
        // sharing only the captured dependencies.
        override fun create(channelDescriptor: ChannelDescriptor): MessagesShowRecipientsService =
            MessagesShowRecipientsServiceImpl(channelDescriptor, sessionService, backgroundScheduler)
    }
}
