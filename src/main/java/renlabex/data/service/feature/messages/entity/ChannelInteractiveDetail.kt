package renlabex.data.service.feature.messages.entity

import renlabex.data.api.entity.ChannelType

/**
 * Any required user-interactive details of a Channel.
 */
interface ChannelInteractiveDetail {

    /**
     * Is the user able to create a channel post on this channel.
     */
    val canCreatePost: Boolean

    /**
     * A title best used for display to the users
     */
    val displayTitle: String?

    /**
     * Any specific type of communication that the channel represents
     */
    val type: ChannelType?
}
