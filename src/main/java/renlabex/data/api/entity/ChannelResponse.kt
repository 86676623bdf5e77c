/*
 * Wraps one Channel read from the JSON key channel.
 */
package renlabex.data.api.entity

data class ChannelResponse(
    val channel: Channel
)
