/*
 * Pairs a stored channel post with the preview row of its user.
 */
package renlabex.data.service.feature.messages.post

import channel.data.ChannelPost

import renlabex.data.service.story.entity.UserPreviewRow

data class ChannelPostRequestInfo(
    val post: ChannelPost,
    val user: UserPreviewRow
)
