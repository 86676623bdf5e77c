/*
 * Wraps a single ChannelItem under the JSON key item.
 */
package renlabex.data.api.entity

data class ChannelItemResponse(
    val item: ChannelItem,
)
