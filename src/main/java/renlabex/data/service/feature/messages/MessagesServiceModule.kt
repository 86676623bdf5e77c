/*
 * Supplies the messages feature's services to Dagger. The index service is built directly from the
 * checkpoint service, session service and background scheduler. The two per-channel services come
 * from factories instead, so a channel descriptor can be given at the point of use. The session
 * service and scheduler feed all three providers, and only the show-channel service also gets
 * Gson.
 */
package renlabex.data.service.feature.messages

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import io.reactivex.rxjava3.core.Scheduler

import renlabex.data.service.feature.checkpoints.messages.MessagesIndexCheckpointService
import renlabex.data.service.feature.messages.index.MessagesIndexService
import renlabex.data.service.feature.messages.index.MessagesIndexServiceImpl
import renlabex.data.service.feature.messages.showchannel.MessagesShowChannelService
import renlabex.data.service.feature.messages.showchannel.MessagesShowChannelServiceImpl
import renlabex.data.service.feature.messages.showchannel.MessagesShowRecipientsService
import renlabex.data.service.feature.messages.showchannel.MessagesShowRecipientsServiceImpl
import renlabex.data.session.SessionService

@Module
internal class MessagesServiceModule {

    /**
     * Unscoped, so Dagger runs this each time the service is requested and returns a new instance.
     */
    @Provides
    fun provideMessagesIndexService(
        checkpointService: MessagesIndexCheckpointService,
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): MessagesIndexService =
        MessagesIndexServiceImpl(
            checkpointService,
            sessionService,
            backgroundScheduler
        )

    /**
     * The lambda delays construction until a caller passes a channel descriptor, and each create
     * call returns a new service bound to that one channel.
     */
    @Provides
    fun provideMessagesShowChannelServiceFactory(
        sessionService: SessionService,
        gson: Gson,
        backgroundScheduler: Scheduler
    ): MessagesShowChannelService.Factory =
        MessagesShowChannelService.Factory { channelDescriptor ->
            MessagesShowChannelServiceImpl(
                channelDescriptor,
                sessionService,
                gson,
                backgroundScheduler
            )
        }

    /**
     * Same pattern as the show-channel factory, but this service takes no Gson.
     */
    @Provides
    fun provideMessagesShowRecipientsServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): MessagesShowRecipientsService.Factory =
        MessagesShowRecipientsService.Factory { channelDescriptor ->
            MessagesShowRecipientsServiceImpl(
                channelDescriptor,
                sessionService,
                backgroundScheduler
            )
        }
}
